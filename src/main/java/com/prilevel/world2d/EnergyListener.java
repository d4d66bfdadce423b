package com.prilevel.world2d;

/**
 * Notified when the energy count reaches its maximum.
 */
public interface EnergyListener {
	public void full();
}
