package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Interpolation;

/** 数值缓动 */
public class ValueAction {
	private float duration, time;
	private Interpolation interpolation;
	private boolean reverse, began, complete;
	/** 更新值 */
	float curValue;
	/**上一值，即-1级*/
	float start;
	/**目标值，0级*/
	float end;

	public ValueAction () {
		// The default duration is 1 second, unlike the other constructors, which take it as given.
		duration = 1;
	}

	public ValueAction (float duration) {
		this.duration = duration;
	}

	public ValueAction (float duration, Interpolation interpolation) {
		this.duration = duration;
		this.interpolation = interpolation;
	}

	/** 更新 */
	public boolean act (float delta) {
		if (complete)
			return true;

		if (!began) {
			begin();
			began = true;
		}
		time += delta;
		// A duration of zero or less completes on the first act and jumps straight to end.
		complete = time >= duration;
		float percent;
		if (complete)
			percent = 1;
		else {
			percent = time / duration;
			if (interpolation != null) percent = interpolation.apply(percent);
		}
		update(reverse ? 1 - percent : percent);
		if (complete) end();
		return complete;
	}

	/** 初始化 */
	protected void begin () {
	}

	/** 结束 */
	protected void end () {
	}

	public void set (float start, float end) {
		this.start = start;
		this.end = end;
	}

	/** 每帧更新 更新curValue
	 * @param percent 0->1 */
	public void update (float percent) {
		// Linear in the eased percent; e.g. start 10, end 20, percent 0.25 gives 12.5.
		curValue = start + (end - start) * percent;
	}

	/** 转到终点 */
	public void finish () {
		time = duration;
	}

	/**
	 * Timing is not cleared here; restart resets time and the completion flags.
	 */
	public void reset () {
		reverse = false;
		interpolation = null;
	}

	public float getDuration () {
		return duration;
	}

	/** 设置时长 重要可影响速度 */
	public void setDuration (float duration) {
		this.duration = duration;
	}

	/** 根据速度自动设置时长 */
	public void setDurationByVelocity (float velocity2) {
		// Call after set(start, end), since it uses the current range; e.g. 0 to 50 at velocity 25
		// gives 2 seconds. A velocity of zero yields an infinite or NaN duration.
		this.duration = Math.abs(end - start) / velocity2;

	}

	public Interpolation getInterpolation () {
		return interpolation;
	}

	public void setInterpolation (Interpolation interpolation) {
		this.interpolation = interpolation;
	}

	public boolean isReverse () {
		return reverse;
	}

	/** If true, the action's progress will go from 100% to 0%. */
	public void setReverse (boolean reverse) {
		this.reverse = reverse;
	}

	/** Gets the current time for this action. This is the accumulated delta
	 * time from { @link #act(float)}.
	 * 
	 * @return May be > = 0 or > {@link #getDuration()} if this action has
	 *         completed or this action hasn't started. */
	public float getTime () {
		return time;
	}

	/** Sets the current time for this action. This is used to set the time
	 * directly or rarely to reuse an action. Setting the time to 0 is the same
	 * as calling {@link #restart()}. The run time will record extra time if
	 * the time is > {@link #getDuration()}. Setting the time to
	 * {@link #getDuration()} will cause this action to be considered complete.
	 */
	public void setTime (float time) {
		this.time = time;
	}

	/** Resets this action to be used again. */
	public void restart () {
		time = 0;
		began = false;
		complete = false;
	}

	/** 更新值 */
	public float getVaule () {

		return curValue;
	}

	public float getStart () {
		return start;
	}

	public float getEnd () {
		return end;
	}

}
