/*
 * setDefaultDeltatime stores the raw frame time in originalDelta and returns it capped at
 * defaultDelta, e.g. 0.05 becomes about 0.0333 while 0.02 passes through.
 */
package com.prilevel.util;

public class DeltaTime {
	public static float originalDelta = 1 / 30f;
	public static final float defaultDelta = 1 / 30f;
	public static final float minDelta = 1 / 60f;
	public static final float maxDelta = 1 / 20f;

	public static float setDefaultDeltatime(float deltaTime) {
		originalDelta = deltaTime;
		return deltaTime < defaultDelta ? deltaTime : defaultDelta;
	}
}
