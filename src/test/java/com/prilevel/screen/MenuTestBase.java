package com.prilevel.screen;

import org.junit.Before;

import com.prilevel.GameTestBase;
import com.prilevel.resource.Setting;

/** The menu tests start here: the game loads into the menu, and the role is made as the create-role panel and its
 * reward dialog make it (game.createRole, then onRewardOver). Menu tap points: Character 502,426; Achievements 193,436;
 * Settings 104,436; Help 710,426; Rate 632,426; More games 620,360; Lottery 60,55; Limit-time 64,144. On a frame panel:
 * back 46,23 and "+" 774,20. */
public abstract class MenuTestBase extends GameTestBase {
	MenuScreen menu;

	@Before
	public void withRole() {
		menu = game.menuScreen;
		// Made directly, not by taps, so each test starts on the bare menu with a role.
		createRole();
	}

	boolean shows(String text) {
		return start.shown.contains(text);
	}

	/** Leaves a story level as the victory panel's exit does (levelId names the level, won with a star) and waits for the
	 * menu. */
	void wonLevel(int levelId) {
		game.levelId = levelId;
		game.army.setCurLevelStar(1);
		// Set before onExit, which takes the level and its star from them.
		game.playScreen.victoryPanel.onExit();
		// The exit goes through the loading screen before the menu; the 30 frames give the menu's
		// advice time to show.
		step("until LoadingScreen 5", "until MenuScreen", "frames 30");
	}

	static int money() {
		return Setting.settingData.money;
	}

	static int bullion() {
		return Setting.settingData.bullion;
	}
}
