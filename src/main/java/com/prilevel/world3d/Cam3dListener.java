/*
 * Callback that Cam3d invokes when its squat-to-scope zoom finishes.
 */
package com.prilevel.world3d;

public interface Cam3dListener{
	
	public void endScale();
	
	
}
