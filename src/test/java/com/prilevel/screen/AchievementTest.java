package com.prilevel.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Achievement unlocks, the list, and claiming a reward. */
public class AchievementTest extends MenuTestBase {
	/** The "new" badge: the menu panel's last actor, over the Achievements button. */
	boolean badge() {
		// peek() gives the last child, so the badge must stay the panel's last actor.
		return menu.getMenuPanel().getChildren().peek().isVisible();
	}

	@Test
	public void unlockIsAnnouncedAndItsClaimPaysOnce() {
		// two skill upgrades, as the character page counts them
		game.army.checkNewUnlockAch_addTye(12, 2);
		step("frames 30");
		assertTrue(start.shown, shows("New Achievement: Skill Master"));
		// the list opens at the first claimable achievement, whose claim button shows
		step("tap 193 436", "frames 30");
		// The one unlock makes 1 of 60; its claim button sits at 369,146.
		assertTrue(start.shown, shows("\"Completed: 1/60\"") && shows("AchievementWidget CButton@369,146 \"Skill Master\""));
		step("tap 769 31", "frames 30");
		// Closed with the reward still unclaimed, so the badge stays.
		assertTrue(badge());
		step("tap 193 436", "frames 30", "tap 369 146", "frames 30");
		// One claim pays 1000.
		assertEquals(1000, money());
		assertTrue(start.shown, shows("Achievement Reward"));
		// the next tier is not claimable yet: progress and no button
		assertTrue(start.shown, shows("AchievementWidget \"Skill Master\" \"Character Skill Upgraded: 5 times\" \"2/5\""));
		// With nothing left to claim, closing the tip and the list clears the badge.
		step("tap 400 361", "frames 30", "tap 769 31", "frames 30");
		assertFalse(badge());
	}

	@Test
	public void fifthUnlockedTierGrantsAnExcaliburPartAndCompletedOnesShowNoButton() {
		// Five tiers unlocked, so the claim below is of the fifth.
		for (int type : new int[] { 3, 7, 11, 12, 13 })
			game.army.checkNewUnlockAch_setTye(type, 10);
		// Marked completed so the list shows it without a button.
		game.achManager.getAch(0).test_setCompleted();
		step("tap 193 436", "frames 30");
		assertTrue(start.shown, shows("CButton@369,146 \"Cold Blood\""));
		step("tap 369 146", "frames 30");
		assertTrue(game.army.hasOwnAssmeblePart(6, 2));
		assertTrue(start.shown, shows("Part of The Excalibur has been collected!"));
		step("tap 400 361", "frames 30");
		// Dragging down scrolls the list to the completed achievement.
		step("drag 400 150 400 450", "frames 60");
		assertTrue(start.shown, shows("AchievementWidget \"Professional Killer\" \"Total Kills: 10000\" \"Achievement Completed!\""));
	}
}
