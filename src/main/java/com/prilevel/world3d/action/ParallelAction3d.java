/*
 * Steps every child action on each act and reports completion only for a call in which every child
 * returned true; after that, the cached flag skips the children until restart. Children get the
 * target when added to an action that already has one, and setTarget forwards it to all of them
 * before storing it.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.world3d.SPModelInstance;

/** Runs multiple actions at the same time. ParallelActions finish when all actions have completed. */
public class ParallelAction3d extends Action3d {
	Array<Action3d> actions = new Array(4);
	private boolean complete;

	public ParallelAction3d () {
	}

	public ParallelAction3d (Action3d action1) {
		addAction(action1);
	}

	public ParallelAction3d (Action3d action1, Action3d action2) {
		addAction(action1);
		addAction(action2);
	}

	public ParallelAction3d (Action3d action1, Action3d action2, Action3d action3) {
		addAction(action1);
		addAction(action2);
		addAction(action3);
	}

	public ParallelAction3d (Action3d action1, Action3d action2, Action3d action3, Action3d action4) {
		addAction(action1);
		addAction(action2);
		addAction(action3);
		addAction(action4);
	}

	public ParallelAction3d (Action3d action1, Action3d action2, Action3d action3, Action3d action4, Action3d action5) {
		addAction(action1);
		addAction(action2);
		addAction(action3);
		addAction(action4);
		addAction(action5);
	}

	public boolean act (float delta) {
		if (complete) return true;
		// Assumed true, then cleared by any child still running.
		complete = true;

		Pool pool = getPool();
		setPool(null); // Ensure this action can't be returned to the pool while executing.
		try {
			Array<Action3d> actions = this.actions;
			// n is read once, so children added during the loop wait for the next call; a null
			// target means this action was removed and the loop stops.
			for (int i = 0, n = actions.size; i < n && target != null; i++) {
				if (!actions.get(i).act(delta)) complete = false;
				if (target == null) return true; // Officially empty.
			}
		} finally {
			setPool(pool);
		}
		return complete;
	}

	public void addAction (Action3d action) {
		actions.add(action);

		if (target != null) {
		
			 action.setTarget(target);
		}
	}

	public Array<Action3d> getActions () {
		return actions;
	}

	/**
	 * Clears the children as well, whereas restart keeps them and restarts each one.
	 */
	public void reset () {
		super.reset();
		actions.clear();
	}

	public void restart () {
		complete = false;
		Array<Action3d> actions = this.actions;
		for (int i = 0, n = actions.size; i < n; i++)
			actions.get(i).restart();
	}

	@Override
	public void setTarget (SPModelInstance target) {
		Array<Action3d> actions = this.actions;
		for (int i = 0, n = actions.size; i < n; i++){
		
			actions.get(i).setTarget(target);
		}
		super.setTarget(target);
	}

	public String toString () {
		StringBuilder buffer = new StringBuilder(64);
		buffer.append(super.toString());
		buffer.append('(');
		Array<Action3d> actions = this.actions;
		for (int i = 0, n = actions.size; i < n; i++) {
			if (i > 0) buffer.append(", ");
			buffer.append(actions.get(i));
		}
		buffer.append(')');
		return buffer.toString();
	}
}
