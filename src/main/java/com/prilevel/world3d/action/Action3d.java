package com.prilevel.world3d.action;

import com.badlogic.gdx.utils.Pool;
import com.prilevel.world3d.SPModelInstance;

/** An action attaches to an SPModelInstance (target) and modifies it in some way. Actions have a pool so they can be reused
 * without allocation.
 * @see Actions3d */
public abstract class Action3d implements Pool.Poolable {
	Pool pool;
	SPModelInstance target;
	Action3dListener listener;

	/**
	 * Returns true once the action is finished.
	 */
	public abstract boolean act(float delta);

	/** Returns the actor that the action is attached to, or null. */
	public SPModelInstance getActor () {
		return target;
	}

	/** Gets the pool the action was obtained from. May be null. */
	public Pool getPool () {
		return pool;
	}

	/** Removes this action from its target and clears the target. */
	public void remove () {
		// Expects a non-null target; the target is told to drop its action first, then the link is
		// cleared.
		target.removeAction();
		target = null;
	}

	/** Called to reset a pooled action. The default implementation clears the listener and calls {@link #restart()}. */
	public void reset () {
		listener = null;
		restart();
	}

	/** The default implementation does nothing. */
	public void restart () {
	}

	/** Sets the pool the action was obtained from. */
	public void setPool (Pool pool) {
		this.pool = pool;
	}

	/** Sets the listener that will be notified when this action completes. */
	public Action3d setListener (Action3dListener listener) {
		this.listener = listener;
		return this;
	}

	/** Sets the target; a null target returns the action to its pool, if it has one. */
	public void setTarget (SPModelInstance target) {
		// Clearing the target is what frees a pooled action; the pool is then dropped so it can't
		// be freed twice.
		this.target = target;
		if (target == null && pool != null) {
			pool.free(this);
			pool = null;
		}
	}

	public void update (float delta) {
	}

	public void updateTest(float delta) {
		
	}
	/**update 曲线*/
	public void updateCurve(float delta) {
		
	}
	public String toString () {
		String name = getClass().getName();
		int dotIndex = name.lastIndexOf('.');
		if (dotIndex != -1) name = name.substring(dotIndex + 1);
		return name.endsWith("Action3d") ? name.substring(0, name.length() - "Action3d".length()) : name;
	}
}
