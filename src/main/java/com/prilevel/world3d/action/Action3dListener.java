/*
 * Callback for when an action reaches its end.
 */
package com.prilevel.world3d.action;

public interface Action3dListener {
	void onEnd();
}
