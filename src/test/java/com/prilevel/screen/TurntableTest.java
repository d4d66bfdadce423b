package com.prilevel.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.prilevel.resource.Setting;

/** The lottery turntable, its daily free spin and the paid re-spin. */
public class TurntableTest extends MenuTestBase {
	/**
	 * SPIN_OUT gives the wheel time to stop and show its reward.
	 */
	static final String PLAY = "tap 128 206", AGAIN = "tap 128 403", SPIN_OUT = "frames 600";

	@Test
	public void nextStartOffersAFreeSpinAndTheFirstSpinEverWins15Bullion() {
		// the role's first login left the new-day event pending; the next start shows it
		step("pause");
		launch();
		assertTrue(start.shown, shows("Daily Bonus"));
		step("tap 400 300", "frames 30");
		assertTrue(start.shown, shows("TurntablePanel"));
		step(PLAY, SPIN_OUT);
		// A new role has no bullion, so all 15 came from the spin.
		assertEquals(15, bullion());
		assertFalse(Setting.settingData.canTurntabelPlay);
		assertTrue(start.shown, shows("Lottery Reward"));
	}

	@Test
	public void paidRespinCosts10BullionAndNothingElseRunsWhileTheWheelTurns() {
		game.army.addBullion(10);
		// Opens the turntable; AGAIN buys a re-spin for the 10 bullion.
		step("tap 60 55", "frames 30", AGAIN);
		assertEquals(0, bullion());
		assertTrue(Setting.settingData.canTurntabelPlay);
		step(PLAY, "frames 30");
		// while it turns: a drag on the wheel starts no second spin, back and "+" do nothing
		step("drag 536 150 650 276", "back", "tap 774 20");
		// Still one spin: the drag started no other.
		assertEquals(1, Setting.settingData.turntablePlayNum);
		assertFalse(start.shown, shows("ShopPanel"));
		assertTrue(start.shown, shows("TurntablePanel"));
		step(SPIN_OUT);
		assertTrue(start.shown, shows("Lottery Reward"));
		// 10 paid and 15 won: 0 + 15.
		assertEquals(15, bullion());
		assertFalse(Setting.settingData.canTurntabelPlay);
	}

	@Test
	public void respinWithoutBullionOpensTheBullionStore() {
		step("tap 60 55", "frames 30", AGAIN);
		assertFalse(Setting.settingData.canTurntabelPlay);
		assertTrue(start.shown, shows("ShopGroupBullion"));
	}
}
