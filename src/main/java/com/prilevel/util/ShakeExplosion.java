/*
 * Plays a short explosion shake by stepping through fixed tables of offsets and view change. Each
 * entry is held for span seconds. begin starts the shake only if it is not already running, and
 * update ends it itself after all_index steps.
 */
package com.prilevel.util;

/** 爆炸*/
public class ShakeExplosion {
	public float dx;
	public float dy;
	public float view_d;
	float time;

	float[] dxs = { 0.05f, -0.02f, 0, 0, 0 };
	float[] dys = { 0.3f, -0.1f, 0, 0, 0 };
	float[] view_ds = { -0.2f, 0.06f, 0, 0, 0 };

	float span = 0.2f; // 缩放变化周期
	int index;
	int all_index = 3;

	boolean start = false;

	public void begin() {
		if (!start) {
			init();
			start = true;
		}
	}

	public void end() {
		init();
		start = false;
	}

	public void init() {
		dx = dy = view_d = 0;
		index = 0;
		time = 0;
	}

	/** 返回true表明震动仍在进行，false表明未开始或已经结束*/
	public boolean update(float delta) {
		if (!start) {
			return false;
		}
		time += delta;
		// Leftover time is discarded when the step advances, so each step lasts at least span
		// seconds.
		if (time > span) {
			time = 0;
			index++;
		}

		// With all_index at 3, only the first three table entries are used, and the shake lasts
		// about 0.6 seconds at a span of 0.2.
		if (index >= all_index) {
			end();
			return false;
		} else {
			dx = dxs[index];
			dy = dys[index];
			view_d = view_ds[index];
		}
		return true;
	}

}
