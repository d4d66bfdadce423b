/*
 * Drives the menu's character page with taps, opened by a tap at 502,426. After each upgrade it
 * checks the skill levels, the money left and the text shown. The tests cover a paid upgrade, the
 * refusal at level 5 and the redirect when money is short.
 */
package com.prilevel.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.prilevel.world2d.Army;

/** The character page and its two skill upgrades. */
public class RolePanelTest extends MenuTestBase {
	/**
	 * Tap points of the breath hold and reload upgrade buttons on the character page.
	 */
	static final String BREATH = "tap 164 437", RELOAD = "tap 529 437";

	@Test
	public void upgradesBothSkillsForMoneyAndCountsTheAchievement() {
		game.army.addMoney(1000);
		step("tap 502 426");
		assertTrue(start.shown, shows("RolePanel") && shows("\"QW\"") && shows("\"2.0\" \"2.6\" \"500\""));
		// The two upgrades together use the whole 1000, leaving 0.
		step(BREATH, RELOAD, "frames 20");
		assertEquals(1, game.army.getSkillLevel(Army.skillType_breathHold));
		assertEquals(1, game.army.getSkillLevel(Army.skillType_fillMagazine));
		assertEquals(0, money());
		// breath hold 2.0 -> 2.6 s, reload time reduced 0 -> 5 %
		assertTrue(start.shown, shows("\"2.6\" \"3.2\" \"2000\"") && shows("\"5.0\" \"10.0\" \"2000\""));
		assertTrue(start.shown, shows("New Achievement: Skill Master"));
	}

	@Test
	public void maxLevelIsRefusedWithATip() {
		game.army.addMoney(1000000);
		step("tap 502 426");
		for (int i = 0; i < 5; i++)
			step(BREATH);
		// Money after five paid levels, kept to prove that the refused sixth tap charges nothing.
		int left = money();
		step(BREATH, "frames 30");
		assertEquals(5, game.army.getSkillLevel(Army.skillType_breathHold));
		assertEquals(left, money());
		assertTrue(start.shown, shows("Is max Level!") && shows("\"MAX\""));
	}

	@Test
	public void tooLittleMoneyOpensTheMoneyStoreInstead() {
		step("tap 502 426", RELOAD);
		assertEquals(0, game.army.getSkillLevel(Army.skillType_fillMagazine));
		assertFalse(start.shown, shows("RolePanel"));
		assertTrue(start.shown, shows("ShopGroupMoney"));
	}
}
