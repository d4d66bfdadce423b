package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Pool;

/**
 * Base for actions that run over a fixed duration and map elapsed time to a 0..1 progress.
 */
abstract public class TemporalAction3d extends Action3d {
	private float duration, time;
	private Interpolation interpolation;
	private boolean reverse, began, complete;

	public TemporalAction3d () {
	}

	public TemporalAction3d (float duration) {
		this.duration = duration;
	}

	public TemporalAction3d (float duration, Interpolation interpolation) {
		this.duration = duration;
		this.interpolation = interpolation;
	}

	public boolean act (float delta) {
		if (complete)
			return true;
		Pool pool = getPool();
		setPool(null); // Ensure this action can't be returned to the pool
						// while executing.
		try {
			if (!began) {
				begin();
				began = true;
			}
			time += delta;
			// A zero or negative duration completes on the first act, with progress 1.
			complete = time >= duration;
			float percent;
			// The final frame always uses exactly 1, so the end state is hit even if time
			// overshoots or the interpolation does not end at 1.
			if (complete)
				percent = 1;
			else {
				percent = time / duration;
				if (interpolation != null) percent = interpolation.apply(percent);
			}
			update(reverse ? 1 - percent : percent);
			if (complete) end();
			return complete;
		} finally {
			setPool(pool);
		}
	}

	/** Called the first time {@link #act(float)} is called. This is a good place to query the target's starting state. */
	protected void begin () {
	}

	/** Called the last time {@link #act(float)} is called. */
	protected void end () {
	}

	/** Called each frame.
	 * @param percent The percentage of completion for this action, growing from 0 to 1 over the duration. If
	 *           {@link #setReverse(boolean) reversed}, this will shrink from 1 to 0. */
	@Override
	abstract public void update (float percent);

	/** Skips to the end of the transition of this action. */
	public void finish () {
		time = duration;
	}

	public void reset () {
		// Duration and time are left unchanged here; restart clears the timing state.
		super.reset();
		reverse = false;
		interpolation = null;
	}

	/** Gets the transition time for this action. */
	public float getDuration () {
		return duration;
	}

	/** Sets the length in seconds of the transition for this action. */
	public void setDuration (float duration) {
		this.duration = duration;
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

	/** Gets the current time for this action. This is the accumulated delta time from { @link #act(float)}.
	 * @return May be > = 0 or > {@link #getDuration()} if this action has completed or this action hasn't started. */
	public float getTime () {
		return time;
	}

	/** Sets the current time for this action. This is used to set the time directly or rarely to reuse an action. Setting the time to 0 is the
	 * same as calling {@link #restart()}. The run time will record extra time if the time is > {@link #getDuration()}. Setting the
	 * time to {@link #getDuration()} will cause this action to be considered complete. */
	public void setTime (float time) {
		this.time = time;
	}

	/** Resets this action to be used again. */
	public void restart () {
		time = 0;
		began = false;
		complete = false;
	}
}
