/*
 * Wraps a ParticleManager in a zero-sized CGroup that ignores touches, so particle bursts can sit
 * in the UI tree. showParticle starts an effect at a point, and draw renders the live effects and
 * retires finished ones.
 */
package com.prilevel.particle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.xs.common.CGroup;

public class ParticleUI extends CGroup {
	ParticleManager particleManager;

	public ParticleUI(int type) {
		super(0, 0, 0, 0);
		particleManager = new ParticleManager(type);
	}

	public void clearParticle() {
		particleManager.clearParticle();
	}

	@Override
	public void draw(SpriteBatch batch, float delaTime) {
		particleManager.draw(batch, delaTime);
	}

	@Override
	public void initStates() {
		setTouchable(Touchable.disabled);
	}

	@Override
	public void initUIs() {

	}

	public void showParticle(float x, float y) {
		particleManager.applayParticle(x, y);
	}
}
