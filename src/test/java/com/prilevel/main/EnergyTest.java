package com.prilevel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;

import android.os.Looper;

import com.prilevel.GameTestBase;
import com.prilevel.resource.DataStr;
import com.prilevel.resource.Setting;

/** Energy comes back one point every 360 s while the game runs and for the time spent away, up to 25. */
public class EnergyTest extends GameTestBase {
	/** Lets seconds pass on the device's clock, then draws the five frames over which libGDX spreads that delta. */
	void pass (int seconds) {
		// Advances the clock without drawing; the frames below then see the whole delta.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		start.step("frames 5");
	}

	/** The story panel's meter shows the count, after five seconds the time to the next point, and the tip when full. */
	@Test
	public void energyComesBackWhileTheGameRuns () {
		createRoleByTaps(start);
		start.step("tap 620 212");
		assertTrue(game.costEg(2));
		start.step("frames 1");
		assertTrue(start.shown, start.shown.contains("EnergyPanel \"23/25\""));
		start.step("frames 320");
		// About five seconds of frames into the 360 s countdown, the meter shows 05 minutes and
		// seconds in the fifties.
		assertTrue(start.shown, start.shown.contains("EnergyPanel \"05: 5"));

		// With the five seconds already drawn this reaches just past 360 s: one point.
		pass(355);
		assertEquals(24, Setting.settingData.egCur);
		// Just short of 720 s: still only one point.
		pass(359);
		assertEquals(24, Setting.settingData.egCur);
		assertFalse(start.shown.contains("Energy is restored!"));
		// One second more passes 720 s and fills the meter.
		pass(1);
		assertEquals(25, Setting.settingData.egCur);
		start.step("frames 20");
		assertTrue(start.shown, start.shown.contains("Energy is restored!"));
	}

	/** Time spent paused is credited on the way back to the menu; the refill tip waits for a role. */
	@Test
	public void timeAwayIsCreditedOnResume () {
		game.useEg(5);
		start.step("pause");
		// 725 s away is two full points and 5 s toward a third.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(725));
		start.step("resume");
		// Still 20 on resume: the time away is credited only on the way back to the menu.
		assertEquals(20, Setting.settingData.egCur);
		start.step("until MenuScreen");
		// 20 + 2 points for 725 s = 22, with 5 s carried.
		assertEquals(22, Setting.settingData.egCur);
		for (int i = 0; i < 3; i++)
			pass(360);
		// 22 + 3 points = 25, the cap.
		assertEquals(25, Setting.settingData.egCur);
		// The meter filled while no role existed, so no refill tip is shown.
		start.step("frames 20");
		assertFalse(start.shown, start.shown.contains("Energy is restored!"));
	}

	/** The time counted toward the next point before a pause is kept through a later pause and resume. */
	@Test
	public void aSecondResumeKeepsTheTimeCountedBefore () {
		game.useEg(5);
		start.step("pause");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
		start.step("resume");
		start.step("until MenuScreen");
		start.step("pause");
		start.step("resume");
		start.step("until MenuScreen");
		// The 300 s away was not yet a point, and the second pause and resume add nothing, so
		// still 20.
		assertEquals(20, Setting.settingData.egCur);
		// 300 s kept from before + 60 s = 360 s, one point.
		pass(60);
		assertEquals(21, Setting.settingData.egCur);
	}

	/** A reference time ahead of the clock (saved on another boot) counts as no time away. */
	@Test
	public void clockBehindTheSavedTimeCreditsNothing () {
		game.useEg(5);
		start.step("pause");
		// A reference time ahead of now would give negative time away; it must count as zero.
		Setting.settingData.egLastResumeTime = game.getCurTime() + 1000000;
		start.step("resume");
		start.step("until MenuScreen");
		assertEquals(20, Setting.settingData.egCur);
		// A whole 360 s to the next point: nothing was credited toward it.
		assertEquals(360f, game.energy.getLeftResumeTime(), 0.1f);
	}

	/** Gaining a level at the end of a level refills the energy that starting it took. */
	@Test
	public void levelUpRefillsEnergy () {
		createRoleByTaps(start);
		start.step("tap 620 212");
		start.step("frames 60");
		start.step("tap 113 247");
		start.step("frames 60");
		start.step("tap 448 344");
		start.step("until PlayScreen");
		// Starting the level took 2 points: 25 - 2 = 23.
		assertEquals(23, Setting.settingData.egCur);
		// Exactly the experience of the first level step, so the victory raises the level to 2.
		game.army.addExp(DataStr.lv_exp[0]);
		game.playScreen.gameVictory_test();
		start.step("frames 300");
		assertEquals(2, game.army.getLevel());
		assertEquals(25, Setting.settingData.egCur);
	}
}
