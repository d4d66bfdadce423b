package com.prilevel.world2d;

/**
 * Holds no state, and its constructor does nothing.
 */
public class CDialog {

	public CDialog() { 
	}
	
}
