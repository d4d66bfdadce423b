/*
 * Pooled countdown that ties an enemy to a delay; update adds each frame's delta and reports when
 * the total strictly exceeds delayTime.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.utils.Pool;

class DelayEvent implements Pool.Poolable {
	float startTime;
	float delayTime;
	Enemy enemy;

	public DelayEvent(Enemy enemy, float delayTime) {
		this.enemy = enemy;
		startTime = 0;
		this.delayTime = delayTime;
	}

	public DelayEvent() {
		startTime = 0;
	}

	@Override
	public void reset() {
		// Only the elapsed time is cleared; set must be called to give a new enemy and delay.
		startTime = 0;
	}

	public void set(Enemy enemy, float delayTime) {
		this.enemy = enemy;
		startTime = 0;
		this.delayTime = delayTime;
	}

	/**
	 * 计时
	 * 
	 * @param delta
	 * @return 计时是否结束
	 */
	public boolean update(float delta) {
		startTime += delta;
		if (startTime > delayTime)
			return true;
		else
			return false;
	}
}
