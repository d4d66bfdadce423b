package com.prilevel.world3d.action;

import com.badlogic.gdx.utils.Pool;
import com.prilevel.world3d.SPModelInstance;

/**
 * Base for actions that wrap another action and pass act calls through.
 */
public abstract class DelegateAction3d extends Action3d {
	protected Action3d action;

	public final boolean act(float delta) {
		Pool pool = getPool();
		// The pool is held aside while delegate runs, so clearing the target inside it can't free
		// this action mid-call; it is restored even when delegate throws.
		setPool(null); // Ensure this action can't be returned to the pool
		// inside the delegate action.
		try {
			return delegate(delta);
		} finally {
			setPool(pool);
		}
	}

	/**Returns true if the action is finished.*/
	abstract protected boolean delegate(float delta);

	public Action3d getAction3d() {
		return action;
	}

	public void reset() {
		super.reset();
		action = null;
	}

	public void restart() {
		if (action != null)
			action.restart();
	}

	public void setAction3d(Action3d action) {
		this.action = action;
	}

	public void setTarget(SPModelInstance actor) {
		if (action != null)
			action.setTarget (actor);
		super.setTarget(actor);
	}

	public String toString() {
		return super.toString() + (action == null ? "" : "(" + action + ")");
	}
}
