package com.prilevel.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Setting;

/** A story level picked on the chapter strip and started from its target panel, energy bought with bullion
 * when it runs short, and endless mode; with the gates they rest on. */
public class StoryModeTest extends MenuTestBase {
	/** Story button, first card, then Start on the target panel. */
	void startFirstLevel() {
		start.step("tap 620 212");
		start.step("frames 40");
		start.step("tap 113 247");
		start.step("frames 40");
		start.step("tap 448 345");
	}

	@Test
	public void targetPanelStartsTheLevelForItsEnergy() {
		start.step("tap 620 212");
		start.step("frames 40");
		start.step("tap 113 247");
		// The -2 is the energy the start takes: 25 becomes 23.
		assertTrue(start.shown, start.shown.contains("TargetPanel") && start.shown.contains("\"Kill the enemies in time\" \"+100\" \"+10\" \"-2\""));
		start.step("tap 448 345");
		start.step("until PlayScreen");
		// A new role holds 25 energy; the level took 2.
		assertEquals(23, Setting.settingData.egCur);
		assertEquals(ArmySniperGame.gameMode_level, game.gameMode);
		assertEquals(0, game.level.levelMode);
	}

	/** A player who has passed every level is offered a replay's reward. */
	@Test
	public void everyLevelPassedOffersTheReplayReward() {
		// One star on every level marks them all passed.
		java.util.Arrays.fill(Setting.settingData.stars, 1);
		game.menuScreen.showTarget(0, 0);
		start.step("frames 40");
		assertTrue(start.shown, start.shown.contains("\"Kill the enemies in time\" \"+50\""));
	}

	/** A locked card, and a drag of the chapter strip that ends on a card, open no target panel; the first chapter has no left arrow. */
	@Test
	public void lockedOrMovingCardOpensNoTargetPanel() {
		step("tap 620 212", "frames 40");
		// No left arrow on the first chapter.
		assertFalse(start.shown, start.shown.contains("CButton@26,236"));
		// The second card is still locked for a new role.
		step("tap 253 247", "frames 10");
		assertFalse(start.shown, start.shown.contains("TargetPanel"));
		// The drag ends on the first card, which must not open as a tap would.
		step("drag 113 247 400 247", "frames 10");
		assertFalse(start.shown, start.shown.contains("TargetPanel"));
	}

	/** With bullion for a full refill the dialog offers it; confirming pays and refills, and the level waits for a new tap. */
	@Test
	public void outOfEnergyRefillsWithBullion() {
		// Leaves 1 of 25 energy, less than the 2 a level takes.
		game.useEg(24);
		game.army.addBullion(100);
		startFirstLevel();
		assertTrue(start.shown, start.shown.contains("\"Out of Energy\" \"No enough Energy to start. Would you like to fill in with :\" \"24\""));
		// A full refill is 24 points for 24 bullion: 100 becomes 76.
		step("frames 40", "tap 596 313", "frames 40");
		assertEquals(25, Setting.settingData.egCur);
		assertEquals(76, Setting.settingData.bullion);
		assertFalse(start.shown, start.shown.contains("Out of Energy"));
		// The refill does not start the level; it waits for another tap on Start.
		assertEquals("MenuScreen", game.getScreen().getClass().getSimpleName());
	}

	@Test
	public void outOfEnergyShortOfBullionOpensTheBullionShopOrSellsThePointMissing() {
		// With no bullion neither the full refill nor the single point can be paid.
		game.useEg(24);
		startFirstLevel();
		assertTrue(start.shown, start.shown.contains("Would you like to add 1 energy with :\" \"1\""));
		step("frames 40", "tap 596 324", "frames 40");
		assertTrue(start.shown, start.shown.contains("ShopGroupBullion"));
		assertEquals(1, Setting.settingData.egCur);
		// short of a full refill, the one missing energy point is sold
		game.army.addBullion(1);
		// Back out of the shop, open the card, Start again and confirm.
		step("back", "frames 40", "tap 113 247", "frames 40", "tap 448 345", "frames 40", "tap 596 324", "frames 40");
		// 1 energy held, 2 needed: the one missing point costs the 1 bullion added.
		assertEquals(2, Setting.settingData.egCur);
		assertEquals(0, Setting.settingData.bullion);
	}

	/** Level 6 is a silent mission: with 4 silencers it is not started and the power-up shop is offered. */
	@Test
	public void silentMissionNeedsMoreThanFourSilencers() {
		game.army.setEquipMuffler(true);
		// Six uses leave four silencers, one short of what the mission needs.
		for (int i = 0; i < 6; i++)
			game.army.useMuffler();
		game.menuScreen.showTarget(1, 0);
		step("frames 40", "tap 448 345");
		assertTrue(start.shown, start.shown.contains("SILENCER is required in this mission."));
		step("frames 40", "tap 596 324", "frames 40");
		assertTrue(start.shown, start.shown.contains("ShopGroupPowerUp"));
		// The refused start takes no energy.
		assertEquals(25, Setting.settingData.egCur);
		assertEquals("MenuScreen", game.getScreen().getClass().getSimpleName());
	}

	/** From level 5 the Endless button starts a challenge fight on one of the endless scenes, for no energy. */
	@Test
	public void endlessStartsFromLevelFiveForNoEnergy() {
		// 10 + 18 + 26 + 34 = 88 experience takes the role from level 1 to 5.
		game.army.addExp(10 + 18 + 26 + 34);
		game.army.upgradeLv();
		start.step("tap 620 284");
		start.step("until PlayScreen");
		assertEquals(ArmySniperGame.gameMode_endless, game.gameMode);
		assertEquals(4, game.level.levelMode);
		// Endless mode takes no energy: still the full 25.
		assertEquals(25, Setting.settingData.egCur);
	}

	@Test
	public void endlessIsLockedBelowLevelFive() {
		start.step("tap 620 284");
		assertTrue(start.shown, start.shown.contains("\"Unlock on Level 5\""));
		// The lock tip passes and the menu stays.
		start.step("frames 60");
		assertEquals("MenuScreen", game.getScreen().getClass().getSimpleName());
	}
}
