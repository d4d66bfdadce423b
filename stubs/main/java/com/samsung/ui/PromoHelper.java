package com.samsung.ui;

/**
 * Stand-in for the promo SDK's helper (outside code). Plain: there is no promo, so no dialog is asked
 * of the main thread.
 */
public class PromoHelper {

	/** Would ask the Android main thread to show the promo dialog; there is none. */
	public static void sendDialogMessageToMain() {
	}
}
