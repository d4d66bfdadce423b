package com.prilevel.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.prilevel.resource.Setting;
import com.prilevel.world2d.Army;

/** The shop tutorial after level 0 and the character tutorial after the "Upgrade Skill" prompt; each step is a tap
 * on its lit area. */
public class MenuTutorialTest extends MenuTestBase {
	/**
	 * After level 0 is won, the store tutorial must come up before anything else on the menu.
	 */
	@Test
	public void shopTutorialLeadsThroughTheStoreAfterLevelZero() {
		game.army.addMoney(5000);
		wonLevel(0);
		assertTrue(start.shown, shows("check what is available in the Store"));
		// Back does nothing while the tutorial shows
		step("back");
		assertTrue(menu.getTutorialPanel().isVisible());
		// Back leaves two queued panels, the tutorial's and the one under it; a pop would leave
		// one.
		assertEquals(2, menu.queuePanels.size());
		// store, weapon property, upgrade, armour tab, armour maintenance, then a tap anywhere
		step("tap 640 447", "frames 30", "tap 155 341", "frames 30", "tap 516 397", "frames 30", "tap 305 76", "frames 30",
			"tap 184 352", "frames 30", "tap 400 240");
		assertTrue(Setting.settingData.shopTutorialOver);
		assertFalse(menu.getTutorialPanel().isVisible());
	}

	@Test
	public void shopTutorialWaitsUntilLevelZeroIsPassed() {
		game.levelId = 0;
		// Leaving the failed panel of level 0 is no win, so the shop tutorial must stay unstarted.
		game.playScreen.failedPanel.onExit();
		step("until LoadingScreen 5", "until MenuScreen", "frames 30");
		assertTrue(start.shown, shows("ScenePanel"));
		assertFalse(menu.getTutorialPanel().isVisible());
		assertFalse(Setting.settingData.shopTutorialOver);
	}

	@Test
	public void characterTutorialLeadsToASkillUpgrade() {
		// 500 pays exactly for the first reload upgrade that the tutorial ends on.
		game.army.addMoney(500);
		wonLevel(1);
		assertTrue(start.shown, shows("Upgrade Skill"));
		step("tap 400 300", "frames 30");
		assertTrue(start.shown, shows("Tap to see the Character Information Page."));
		step("tap 524 436", "frames 30", "tap 529 437", "frames 30", "tap 400 240");
		assertEquals(1, game.army.getSkillLevel(Army.skillType_fillMagazine));
		assertTrue(Setting.settingData.menuTutorialOver);
		assertFalse(menu.getTutorialPanel().isVisible());
	}
}
