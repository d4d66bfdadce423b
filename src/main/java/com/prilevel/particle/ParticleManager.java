/*
 * Keeps the live particle effects of one kind and draws them until they finish. The static load
 * builds two shared Particle templates from Resource2d's atlas. Constructors pick a template by
 * type, so load must run first or the chosen template is null. applayParticle takes a pooled
 * effect into the list, and draw advances each effect and drops finished ones.
 */
package com.prilevel.particle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.prilevel.resource.Resource2d;

import java.util.ArrayList;

public class ParticleManager {
	ArrayList<ParticleEffect> particlelist = new ArrayList<ParticleEffect>();
	ParticleEffect tem;
	/**
	 * Shared by every manager of this type; set by load and cleared by destory.
	 */
	public static Particle particle_add;
	public static Particle particle_fire;
	public static final int type_add = 0;
	public static final int type_fire = 1;

	int type = type_add;

	public Particle particle;

	/**
	 * A type other than type_add or type_fire leaves particle null, so a later applayParticle call
	 * would throw.
	 */
	public ParticleManager(int type) {
		this.type = type;
		switch (type) {
		case type_add:
			particle = particle_add;
			break;

		case type_fire:
			particle = particle_fire;
			break;

		default:
			break;
		}
	}

	public ParticleManager() {
		type = type_add;
		particle = particle_add;
	}

	/**
	 * Frees the shared add template and nulls it, so a later load builds it again.
	 */
	public static void destory() {
		if (particle_add != null) {
			particle_add.dispose();
			particle_add = null;
		}

	}

	public static void load() {
		if (particle_add == null) {
			particle_add = new Particle();
			particle_add.load("data/ui2d/particleAdd", Resource2d.playAsset.getTextureAtlas());
		}
		if (particle_fire == null) {
			particle_fire = new Particle();
			particle_fire.load("data/ui2d/particleFire", Resource2d.playAsset.getTextureAtlas());
		}
	}

	public void applayParticle(float x, float y) {// 获得一个颗粒
		tem = particle.applayParticle(x, y);
		tem.setPosition(x, y);
		particlelist.add(tem);
	}

	public void clearParticle() {
		particlelist.clear();
	}

	public void draw(SpriteBatch batch, float delaTime) {
		for (int i = 0; i < particlelist.size(); i++) {
			ParticleEffect temppe = particlelist.get(i);
			// The frame time comes from Gdx.graphics.getDeltaTime() rather than the delaTime
			// argument.
			particlelist.get(i).draw(batch, Gdx.graphics.getDeltaTime());
			if (temppe.isComplete()) {
				particlelist.remove(i);
				// Stepping the index back after a removal makes sure the element that shifted into
				// slot i is still drawn this pass.
				i--;
			}
		}
	}
}
