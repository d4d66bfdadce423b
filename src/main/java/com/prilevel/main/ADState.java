package com.prilevel.main;

/**
 * The ad state recorded when the game pauses; type 0, the only state without an ad SDK, is the normal
 * path after every loading screen.
 */
public class ADState {
	/**
	 * Starts at 0, the normal path after a loading screen.
	 */
	public int type = 0;
}
