/*
 * Produces a screen-shake offset in dx and dy that traces a figure eight. Each call to update
 * advances an angle from 0 to 360 degrees, and count alternates between the two halves. The first
 * half draws a loop with dy at or above zero; the second half mirrors it below zero. x_radius sets
 * the vertical size and y_radius sets the horizontal size. Freezing, breath-hold and screen-scale
 * calls change the radii and speed between updates.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.MathUtils;
import com.xs.common.CGame;

/** 8字形的震屏模式*/
public class Shake8Type {
	float angle = 0;
	float x_radius = 0.4f;
	float y_radius = 0.2f;
	public float dx = 0;
	public float dy = 0;
	int count = 0; // 计数，0与1交替表示前后两个半程

	float velocity = 100;

	/**按屏幕缩放调整晃动*/
	public void adjustValue() {
		float dsx = CGame.screen_scaleX;
		float dsy = CGame.screen_scaleY;
		x_radius *= dsx;
		y_radius *= dsy;
		// Speed scales by the length of the scale vector; for example, scales 1 and 1 multiply it
		// by about 1.414. The radii multiply cumulatively on each call. endFreezing and
		// onBreathHoldEnd restore 0.2, 0.1 and 100 without this scaling.
		velocity *= Math.sqrt(dsx*dsx + dsy*dsy);
	}
	
	boolean freezing = false;
	/**晃动的冰冻停止*/
	public void endFreezing(){
		freezing = false;
		x_radius = 0.2f;
		y_radius = 0.1f;
		velocity = 100;
		init();
	}
	
	/** 冻结晃动*/
	public void freezing(){
		x_radius = 0;
		y_radius = 0;
		velocity = 0;
		init();
		freezing = true;
	}
	
	public void init() {
		count = 0;
		angle = 0;
		dx = dy = 0;
	}
	
	public void onBreathHold() {
		x_radius = 0.1f;
		y_radius = 0.05f;
		velocity = 50;
	}
	
	public void onBreathHoldEnd() {
		x_radius = 0.2f;
		y_radius = 0.1f;
		velocity = 100;
	}

	/**
	 * Each call advances the angle by velocity*delta*(1-myDamp) degrees, so a myDamp of 1 holds
	 * the shake still. For example, 100*0.016*0.5 gives 0.8 degrees per frame, so both halves (720
	 * degrees) take 900 frames.
	 */
	public void update(float delta, float myDamp) {
		if(freezing){
			dx = 0;
			dy = 0;
			return;
		}
		if (count == 0) {
			angle = MathUtils.clamp(angle, 0, 360);
			// Here dy equals x_radius*(1-cos), which is 0 at 0 and 360 degrees and peaks at
			// 2*x_radius at 180 degrees. Both halves therefore start and end at the origin.
			dy = -(x_radius * MathUtils.cosDeg(angle) - x_radius);
			dx = y_radius * MathUtils.sinDeg(angle);
			angle += velocity * delta * (1 - myDamp);
			// The overshoot past 360 is dropped rather than carried into the next half.
			if (angle > 360) {
				count = 1;
				angle = 0;
			}
		} else if (count == 1) {
			angle = MathUtils.clamp(angle, 0, 360);
			dy = (x_radius * MathUtils.cosDeg(angle) - x_radius);
			dx = y_radius * MathUtils.sinDeg(angle);
			angle += velocity * delta * (1 - myDamp);
			if (angle > 360) {
				count = 0;
				angle = 0;
			}
		}

	}

	/**
	 * A second pattern with fixed amplitudes of 0.5 and 0.2 that ignores the radii and the
	 * freezing flag. The angle sweeps from -90 to 90 degrees at half speed. Because dy is a
	 * cos-squared term, one half bulges up and the other bulges down.
	 */
	public void update_1(float delta, float myDamp) {
		if (count == 0) {
			angle = MathUtils.clamp(angle, -90, 90);
			dy = 0.5f * MathUtils.cosDeg(angle) * MathUtils.cosDeg(angle);
			dx = 0.2f * MathUtils.cosDeg(angle) * MathUtils.sinDeg(angle);
			angle += velocity * delta * (1 - myDamp) * 0.5f;
			if (angle > 90) {
				angle = -90;
				count = 1;
			}
		} else if (count == 1) {
			angle = MathUtils.clamp(angle, -90, 90);
			dy = -0.5f * MathUtils.cosDeg(angle) * MathUtils.cosDeg(angle);
			dx = 0.2f * MathUtils.cosDeg(angle) * MathUtils.sinDeg(angle);
			angle += velocity * delta * (1 - myDamp) * 0.5f;
			if (angle > 90) {
				angle = -90;
				count = 0;
			}
		}

		Print.println("dx,dy", " dx=" + dx + " dy=" + dy);
	}

}
