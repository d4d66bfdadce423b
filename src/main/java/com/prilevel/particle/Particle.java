/*
 * Loads one particle effect definition from an internal file using a texture atlas, then hands out
 * pooled copies placed at given coordinates. load must run before applayParticle, because the pool
 * exists only after it. dispose frees the loaded template and empties the pool.
 */
package com.prilevel.particle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Particle {
	ParticleEffect particle;
	ParticleEffectPool particlepool;

	/**
	 * 获得一个特效
	 */
	public ParticleEffect applayParticle(float x, float y) {
		ParticleEffect tem = particlepool.obtain();
		tem.setPosition(x, y);
		return tem;
	}

	public void dispose() {
		if (particle != null) {
			particle.dispose();
			particle = null;
		}
		if (particlepool != null) {
			particlepool.clear();
			particlepool = null;
		}
	}

	public void load(String path, TextureAtlas atlas) {
		particle = new ParticleEffect();
		particle.load(Gdx.files.internal(path), atlas);
		// The pool starts with room for 5 free effects and keeps at most 10 freed ones.
		particlepool = new ParticleEffectPool(particle, 5, 10);
	}
}
