package com.prilevel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.prilevel.GameTestBase;
import com.prilevel.resource.Setting;
import com.xs.start.Start;

/** The first login of a calendar day counts a login day and, on a later start, offers a free lottery spin. */
public class DailyLoginTest extends GameTestBase {
	/**
	 * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000.
	 */
	static final long DAY = 24 * 3600 * 1000L;
	String loginDays (ArmySniperGame game) {
		// Achievement 17 counts login days; its text begins with the count, as in "1/".
		return game.achManager.getAch(17).getPercentStr();
	}

	/** The first day is counted when the role is created and its lottery offered at the next start; a start on the next
	 * day counts again. */
	@Test
	public void newDayOffersAFreeLotteryOnTheNextStart () {
		createRoleByTaps(start);
		assertTrue(loginDays(game), loginDays(game).startsWith("1/"));
		// The time checked in this process is saved, so the next start sees the same day.
		assertEquals(Setting.lastLoginTime, Setting.settingData.lastLoginTime);
		assertFalse(start.shown, start.shown.contains("Daily Bonus"));
		start.step("pause");

		Start second = new Start();
		ArmySniperGame again = launch(second);
		assertTrue(second.shown, second.shown.contains("Daily Bonus"));
		// the same day counts no second login day
		assertTrue(loginDays(again), loginDays(again).startsWith("1/"));
		tap(second, "CTipDialog CButton");
		second.step("frames 30");
		assertTrue(second.shown, second.shown.contains("TurntablePanel"));
		assertTrue(Setting.settingData.canTurntabelPlay);

		// the next start comes a day after this one
		Setting.settingData.lastLoginTime -= DAY;
		second.step("pause");
		Start third = new Start();
		ArmySniperGame later = launch(third);
		assertTrue(loginDays(later), loginDays(later).startsWith("2/"));
		assertTrue(third.shown, third.shown.contains("Daily Bonus"));
	}

	/** The check runs once a process: a day that turns while the game runs counts nothing. */
	@Test
	public void onlyTheFirstCheckOfTheProcessCounts () {
		createRoleByTaps(start);
		// A day later by the clock, yet the second check in this process adds nothing.
		Setting.lastLoginTime += DAY;
		game.checkLoginOnline();
		assertTrue(loginDays(game), loginDays(game).startsWith("1/"));
	}

	/** Without the host's online time nothing is counted or offered. */
	@Test
	public void offlineLoginCountsNothing () {
		// Set before the role is created, where the first check runs.
		Setting.online = false;
		createRoleByTaps(start);
		assertTrue(loginDays(game), loginDays(game).startsWith("0/"));
		assertFalse(Setting.settingData.needHandleDiffrentDayEvent);
	}
}
