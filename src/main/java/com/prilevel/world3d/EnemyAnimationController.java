package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;

/**
 * The enemy's animation controller. On top of libGDX's it has a time event: once the clip started
 * last reaches the time set with setEventTime, its listener's onTimeEvent runs, once. An attack
 * clip uses it for the moment the shot hits the player.
 */
public class EnemyAnimationController extends AnimationController {

	/** A listener that is also told of the time event. */
	public interface AnimationListener extends AnimationController.AnimationListener {
		void onTimeEvent(AnimationDesc animation);
	}

	float eventTime;
	/** The listener of the clip that the event belongs to; each animate call passes a new one. */
	AnimationController.AnimationListener eventListener;
	/**
	 * True until setEventTime, so no event fires before one is set.
	 */
	boolean eventFired = true;

	public EnemyAnimationController(ModelInstance target) {
		super(target);
	}

	/** Sets the time event of the current clip, in seconds from its start. */
	public void setEventTime(float time) {
		eventTime = time;
		// current must not be null; an animate with a new listener ends the event, since update
		// compares the listeners.
		eventListener = current.listener;
		eventFired = false;
	}

	/**
	 * The event fires before the clip moves on, so that it comes before onEnd when it is at the
	 * clip's end. A time past the end counts as the end.
	 */
	@Override
	public void update(float delta) {
		// loopCount 0 means the clip has ended.
		if(!eventFired && current != null && current.listener == eventListener && current.loopCount != 0) {
			// For example, an event time of 2 on a 1.5 second clip fires at 1.5.
			float time = Math.min(eventTime, current.animation.duration);
			// Fires on the frame whose step crosses the time; if the clip is already past it when
			// the event is set, the event never fires.
			if(current.time < time && time <= current.time + current.speed * delta) {
				eventFired = true;
				if(eventListener instanceof AnimationListener) ((AnimationListener) eventListener).onTimeEvent(current);
			}
		}
		super.update(delta);
	}

	/** Forgets every clip, so the next animate starts its clip at once, without a blend. */
	public void reset() {
		// These are AnimationController's protected fields.
		current = previous = queued = null;
		inAction = false;
		transitionCurrentTime = transitionTargetTime = 0;
		eventFired = true;
	}
}
