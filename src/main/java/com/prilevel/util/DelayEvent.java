/*
 * Times a delay for one SPModelInstance: each update adds t and returns true once the total
 * strictly exceeds delay, e.g. delay 1 in 0.5 steps turns true on the third call.
 */
package com.prilevel.util;

import com.prilevel.world3d.SPModelInstance;

public class DelayEvent {
	SPModelInstance object;
	float startTime = .0f;
	float delayTime;

	public DelayEvent(SPModelInstance o, float delay) {
		object = o;
		startTime = 0.0f;
		delayTime = delay;
	}
	
	public SPModelInstance getObject() {
		return object;
	}

	public boolean update(float t) {
		startTime += t;
		return startTime > delayTime;
	}

}
