package com.prilevel.world3d.action;

import com.badlogic.gdx.utils.Pool;

/** Runs multiple actions one after another. SequenceActions finish when the last action has completed. */
public class SequenceAction3d extends ParallelAction3d {
	private int index;

	public SequenceAction3d () {
	}

	public SequenceAction3d (Action3d action1) {
		addAction(action1);
	}

	public SequenceAction3d (Action3d action1, Action3d action2) {
		addAction(action1);
		addAction(action2);
	}

	public SequenceAction3d (Action3d action1, Action3d action2, Action3d action3) {
		addAction(action1);
		addAction(action2);
		addAction(action3);
	}

	public SequenceAction3d (Action3d action1, Action3d action2, Action3d action3, Action3d action4) {
		addAction(action1);
		addAction(action2);
		addAction(action3);
		addAction(action4);
	}

	public SequenceAction3d (Action3d action1, Action3d action2, Action3d action3, Action3d action4, Action3d action5) {
		addAction(action1);
		addAction(action2);
		addAction(action3);
		addAction(action4);
		addAction(action5);
	}

	public boolean act (float delta) {
		// An empty sequence completes on its first act.
		if (index >= actions.size) return true;
		Pool pool = getPool();
		setPool(null); // Ensure this action can't be returned to the pool while executing.
		try {
			if (actions.get(index).act(delta)) {
				// A child may clear this action's target while acting; the index then stays
				// unchanged.
				if (target == null) return true; // This action was removed.
				index++;
				if (index >= actions.size) return true;
			}
			return false;
		} finally {
			setPool(pool);
		}
	}

	public void restart () {
		super.restart();
		// Children are restarted by the parent call before the index goes back to the first one.
		index = 0;
	}

}
