/*
 * Drives the limit-time package through its menu button with taps and frame steps, then checks
 * what the purchase grants. One test checks a purchase with enough bullion, one checks a purchase
 * without enough bullion, and one checks a purchase after the offer has expired. The clock is
 * moved by idling Robolectric's main looper.
 */
package com.prilevel.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;

import android.os.Looper;

import com.prilevel.resource.Setting;

/** The 48-hour limit-time package, opened from its menu button. */
public class LimitTimeTest extends MenuTestBase {
	/**
	 * Screen tap points: the menu's Limit-time button and the panel's buy button.
	 */
	static final String OPEN = "tap 64 144", BUY = "tap 385 415";

	@Test
	public void fiftyBullionBuyTheWholePackageOnce() {
		int bullets = game.army.getLeftBulletNum(), silencers = game.army.getMufflerNum(), aid = game.army.getLifeRecoveryNum();
		game.army.addBullion(60);
		step(OPEN, "frames 30");
		assertTrue(start.shown, shows("LimitTimePanel"));
		step(BUY, "frames 30");
		// 60 was added, and the 50 the package costs was taken, leaving 10.
		assertEquals(10, bullion());
		assertTrue(game.army.hasOwnGoods(0, 2));
		assertTrue(game.army.hasOwnGoods(1, 1));
		assertEquals(silencers + 20, game.army.getMufflerNum());
		assertEquals(bullets + 200, game.army.getLeftBulletNum());
		assertEquals(aid + 10, game.army.getLifeRecoveryNum());
		assertTrue(start.shown, shows("Limit-time Package"));
		assertTrue(Setting.settingData.limitTimeOver);
		assertFalse(start.shown, shows("LimitTimeBtn") || shows("LimitTimePanel"));
	}

	@Test
	public void buyingWithoutFiftyBullionOpensTheBullionStore() {
		step(OPEN, "frames 30", BUY, "frames 10");
		assertFalse(Setting.settingData.limitTimeOver);
		assertTrue(start.shown, shows("ShopGroupBullion"));
	}

	@Test
	public void afterFortyEightHoursBuyDoesNothing() {
		game.army.addBullion(50);
		// Idling the looper for 49 hours passes the offer's 48-hour end. Two frames let the game
		// see the new time and set limitTimeOver.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(49));
		step("frames 2");
		assertTrue(Setting.settingData.limitTimeOver);
		step(OPEN, "frames 30", BUY, "frames 10");
		// The balance is still the 50 added, so nothing was charged.
		assertEquals(50, bullion());
		assertFalse(game.army.hasOwnGoods(0, 2));
	}
}
