/*
 * Factory helpers that take actions from libGDX pools keyed by class and set them up in one call.
 * Each helper goes through the generic Action3d method, which obtains an instance from
 * Pools.get(type). That method records the pool on the action, so clearing its target later frees
 * it back. The delay, path, move, rotate and scale helpers set their parameters. The parallel and
 * sequence helpers add the given children in argument order.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

import java.util.ArrayList;

public class Actions3d {
	/**
	 * Pool.free resets Poolable objects, so an obtained action starts cleared. The setPool call is
	 * what lets setTarget(null) return it later.
	 */
	static public <T extends Action3d> T Action3d (Class<T> type) {
		Pool<T> pool = Pools.get(type);
		T action = pool.obtain();
		action.setPool(pool);
		return action;
	}

	/**
	 * With no wrapped action, the delay just reports completion once duration has elapsed.
	 */
	static public DelayAction3d delay (float duration) {
		DelayAction3d action = Action3d(DelayAction3d.class);
		action.setDuration(duration);
		return action;
	}

	/**
	 * The wrapped action starts only after duration, and the time that overshoots duration on the
	 * finishing frame is passed on to it.
	 */
	static public DelayAction3d delay (float duration, Action3d action) {
		DelayAction3d delay = Action3d(DelayAction3d.class);
		delay.setDuration(duration);
		delay.setAction3d(action);
		return delay;
	}

	/**
	 * Both path helpers configure their action through setLinePath with the given points and
	 * velocity.
	 */
	static public MoveCurveAction3d moveCurve (ArrayList<Vector3> path, float velocity) {
		MoveCurveAction3d action = Action3d(MoveCurveAction3d.class);
		action.setLinePath(path,velocity);
		return action;
	}
	
	static public MoveLinesAction3d moveLines (ArrayList<Vector3> path, float velocity) {
		MoveLinesAction3d action = Action3d(MoveLinesAction3d.class);
		action.setLinePath(path,velocity);
		return action;
	}
	/**
	 * The move, rotate and scale helpers all set a goal value, a duration and an interpolation
	 * before returning.
	 */
	static public MoveToAction3d moveTo (Vector3 position, float duration, Interpolation interpolation) {
		MoveToAction3d action = Action3d(MoveToAction3d.class);
		action.setPosition(position);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	/** Gets an {@link ParallelAction3d} from the pool. */
	static public ParallelAction3d parallel () {
		return Action3d(ParallelAction3d.class);
	}

	/**
	 * Fixed-arity overloads avoid allocating a varargs array; children are added in argument
	 * order.
	 */
	static public ParallelAction3d parallel (Action3d action1) {
		ParallelAction3d action = Action3d(ParallelAction3d.class);
		action.addAction(action1);
		return action;
	}

	static public ParallelAction3d parallel (Action3d action1, Action3d action2) {
		ParallelAction3d action = Action3d(ParallelAction3d.class);
		action.addAction(action1);
		action.addAction(action2);
		return action;
	}

	static public ParallelAction3d parallel (Action3d action1, Action3d action2, Action3d action3) {
		ParallelAction3d action = Action3d(ParallelAction3d.class);
		action.addAction(action1);
		action.addAction(action2);
		action.addAction(action3);
		return action;
	}

	static public ParallelAction3d parallel (Action3d action1, Action3d action2, Action3d action3, Action3d action4) {
		ParallelAction3d action = Action3d(ParallelAction3d.class);
		action.addAction(action1);
		action.addAction(action2);
		action.addAction(action3);
		action.addAction(action4);
		return action;
	}

	static public ParallelAction3d parallel (Action3d action1, Action3d action2, Action3d action3, Action3d action4, Action3d action5) {
		ParallelAction3d action = Action3d(ParallelAction3d.class);
		action.addAction(action1);
		action.addAction(action2);
		action.addAction(action3);
		action.addAction(action4);
		action.addAction(action5);
		return action;
	}

	/**
	 * An empty array yields a parallel action with no children.
	 */
	static public ParallelAction3d parallel (Action3d... actions) {
		ParallelAction3d action = Action3d(ParallelAction3d.class);
		for (Action3d a : actions)
			action.addAction(a);
		return action;
	}

	/** Returns an action that rotates the target to the specified rotation. */
	static public RotateToAction3d rotateTo (Vector3 rotation, float duration, Interpolation interpolation) {
		RotateToAction3d action = Action3d(RotateToAction3d.class);
		action.setRotation(rotation);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	/** Executes a {@link Runnable}. */
	static public RunnableAction3d run (Runnable runnable) {
		RunnableAction3d action = Action3d(RunnableAction3d.class);
		action.setRunnable(runnable);
		return action;
	}

	/** Returns an action that scales the target to the specified scale. */
	static public ScaleToAction3d scaleTo (Vector3 scale, float duration, Interpolation interpolation) {
		ScaleToAction3d action = Action3d(ScaleToAction3d.class);
		action.setScale(scale);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	/** Gets an {@link SequenceAction3d} from the pool. */
	static public SequenceAction3d sequence () {
		return Action3d(SequenceAction3d.class);
	}

	static public SequenceAction3d sequence (Action3d action1, Action3d action2) {
		SequenceAction3d action = Action3d(SequenceAction3d.class);
		action.addAction(action1);
		action.addAction(action2);
		return action;
	}

	static public SequenceAction3d sequence (Action3d action1, Action3d action2, Action3d action3) {
		SequenceAction3d action = Action3d(SequenceAction3d.class);
		action.addAction(action1);
		action.addAction(action2);
		action.addAction(action3);
		return action;
	}

	static public SequenceAction3d sequence (Action3d action1, Action3d action2, Action3d action3, Action3d action4) {
		SequenceAction3d action = Action3d(SequenceAction3d.class);
		action.addAction(action1);
		action.addAction(action2);
		action.addAction(action3);
		action.addAction(action4);
		return action;
	}

	static public SequenceAction3d sequence (Action3d action1, Action3d action2, Action3d action3, Action3d action4, Action3d action5) {
		SequenceAction3d action = Action3d(SequenceAction3d.class);
		action.addAction(action1);
		action.addAction(action2);
		action.addAction(action3);
		action.addAction(action4);
		action.addAction(action5);
		return action;
	}

	/**
	 * An empty array yields a sequence with no children.
	 */
	static public SequenceAction3d sequence (Action3d... actions) {
		SequenceAction3d action = Action3d(SequenceAction3d.class);
		for (Action3d a : actions)
			action.addAction(a);
		return action;
	}
}
