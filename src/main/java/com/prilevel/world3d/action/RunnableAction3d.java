package com.prilevel.world3d.action;

import com.badlogic.gdx.utils.Pool;

/** Runs a Runnable once, then finishes; used as the last step of a sequence. */
public class RunnableAction3d extends Action3d {
	private Runnable runnable;
	private boolean ran;

	public RunnableAction3d() {
	}

	public boolean act(float delta) {
		if (!ran) {
			// ran is set before running, so act never runs the runnable twice; the action finishes
			// on its first act.
			ran = true;
			run();
		}
		return true;
	}

	public void reset() {
		super.reset();
		// ran is not cleared here; restart() clears it.
		runnable = null;
	}

	public void restart() {
		ran = false;
	}

	/** Runs the runnable with the pool held aside, since it may clear this action's target. */
	public void run() {
		Pool pool = getPool();
		setPool(null); // Ensure this action can't be returned to the pool inside the runnable.
		try {
			runnable.run();
		} finally {
			// The pool is restored even when the runnable throws.
			setPool(pool);
		}
	}

	public void setRunnable(Runnable runnable) {
		this.runnable = runnable;
	}
}
