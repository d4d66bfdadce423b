/*
 * Waits until the accumulated time reaches duration, then runs the wrapped action, if there is
 * one, each frame until it reports done; finish jumps the timer to the end.
 */
package com.prilevel.world3d.action;

public class DelayAction3d extends DelegateAction3d {
	private float duration;
	private float time;

	public DelayAction3d() {
	}

	public DelayAction3d(float duration) {
		this.duration = duration;
	}

	protected boolean delegate(float delta) {
		if (time < duration) {
			time += delta;
			if (time < duration)
				return false;
			// With duration 1, time 0.9 and delta 0.3, time becomes 1.2, so 0.2 goes to the
			// wrapped action.
			delta = time - duration;
		}
		return action == null ? true : action.act(delta);
	}

	public void finish() {
		time = duration;
	}

	public float getDuration() {
		return duration;
	}

	public float getTime() {
		return time;
	}

	public void restart() {
		super.restart();
		time = 0;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setTime(float time) {
		this.time = time;
	}
}
