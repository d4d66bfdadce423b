package com.prilevel.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The advice after a won level (next chapter, a newly affordable gun) and after a lost one (better equipment);
 * the "Upgrade Skill" advice is in MenuTutorialTest. */
public class AdviceTest extends MenuTestBase {
	@Test
	public void clearingAChapterTurnsToTheNext() {
		// Levels 0 to 3 won with a star, so winning level 4 completes the first chapter.
		for (int id = 0; id < 4; id++) {
			game.levelId = id;
			game.army.setCurLevelStar(1);
		}
		wonLevel(4);
		// Index 1 is the second chapter.
		assertEquals(1, menu.getScenePanel().chapterSelectPanel.getCurSelectedId());
	}

	@Test
	public void newGunIsOfferedOnceAndOnlyAfterLevelIndexThree() {
		// a skill already upgraded, so that the skill advice stays away
		game.army.addMoney(500);
		game.army.upgradeBreathHoldSkill();
		// Exactly the price of goods (0, 1), which makes it affordable.
		game.army.addMoney((int)game.shopData.getGoods(0, 1).getPrice());
		wonLevel(3);
		assertFalse(start.shown, shows("New Weapon Available"));
		wonLevel(4);
		assertTrue(start.shown, shows("New Weapon Available"));
		step("tap 594 300", "frames 30");
		assertTrue(start.shown, shows("ShopGroupWeapon"));
		// Offered once: a later win with the gun still affordable shows no advice.
		wonLevel(5);
		assertFalse(start.shown, shows("New Weapon Available"));
	}

	@Test
	public void deathInALevelAdvisesBetterArmour() {
		menu.showTarget(0, 1);
		menu.startGame();
		step("until PlayScreen", "frames 60");
		// the player dies: the world ends the level as lost, with the failure code of a death
		game.playScreen.world3d.gameOver(1);
		step("frames 60");
		assertTrue(start.shown, shows("FailedPanel") && shows("Equipment Underpowered"));
		step("tap 594 311", "frames 30");
		assertTrue(start.shown, shows("ShopGroupArmour"));
	}
}
