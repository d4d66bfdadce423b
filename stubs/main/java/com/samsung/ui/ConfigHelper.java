package com.samsung.ui;

/**
 * Stand-in for the promo SDK's config helper (outside code). Plain: no promo is configured, so getIg()
 * answers 0, and TargetPanel's start button starts the level.
 */
public class ConfigHelper {

	/** The promo gate; 0 or less lets a level start without a promo dialog. */
	public static int getIg() {
		return 0;
	}
}
