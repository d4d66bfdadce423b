/*
 * Kicks the view along a random direction up to 10 degrees from vertical. valueAction ramps the
 * offset from 0 to radius, then backValueAction returns it to 0 over 1.5 times the duration.
 * startShake must be called for update to produce nonzero dx and dy.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.MathUtils;
import com.prilevel.world3d.action.ValueAction;

public class ShotShake {
	boolean start = false;
	public float dx = 0;
	public float dy = 0;
	
	/**
	 * Starts at 0.5, but init sets it to 0.2, and startShake uses whichever value is current.
	 */
	float radius = 0.5f;
	final float angleRange = 10;
	float angle = 0;
	float duration = 0.1f; // 震动周期
	ValueAction valueAction = new ValueAction();
	ValueAction backValueAction = new ValueAction(); // 用于恢复到原点
	float intensity = 1; // 强度，>1则强度大

	/**
	 * These random values use intensity, which update never applies.
	 */
	public float getMaxDx() {
		return radius * MathUtils.sinDeg(angle) *intensity* MathUtils.random(1f);
	}

	public float getMaxDy() {
		return radius * MathUtils.cosDeg(angle) *intensity* MathUtils.random(1f);
	}

	public void init() {
		dx = 0;
		dy = 0;
		start = false;
		radius = 0.2f;
		angle = 0;
	}

	public void startShake() {
		start = true;
		angle = MathUtils.random(-angleRange, angleRange);
		valueAction.set(0, radius);
		valueAction.setDuration(duration);
		valueAction.restart();
		backValueAction.set(radius, 0);
		backValueAction.setDuration(duration * 1.5f);
		backValueAction.restart();
	}

	public void update(float delta, float myDamping) {
		if (start) {
			float dti = (1.0f - myDamping);
			// The return back starts only once act on the first action reports true. The shake
			// stops after the second action also reports true.
			if (!valueAction.act(delta)) {
				// Both phases scale by (1-myDamping), so a damping of 1 keeps the offset at zero
				// while the actions still run.
				dx = valueAction.getVaule() * MathUtils.sinDeg(angle) * dti;
				dy = valueAction.getVaule() * MathUtils.cosDeg(angle) * dti;
			} else if (!backValueAction.act(delta)) {
				dx = backValueAction.getVaule() * MathUtils.sinDeg(angle) * dti;
				dy = backValueAction.getVaule() * MathUtils.cosDeg(angle) * dti;
			}else{
				start = false;
			}
		} else {
			dx = 0;
			dy = 0;
		}
	}

}
