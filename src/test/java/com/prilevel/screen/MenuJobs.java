package com.prilevel.screen;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.prilevel.main.ArmySniperActivity;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Setting;
import com.xs.start.Start;

/** The menu jobs' tests start here: the game loads into the menu, and the role is made as the create-role panel and its
 * reward dialog make it (game.createRole, then onRewardOver). Menu tap points: Character 502,426; Achievements 193,436;
 * Settings 104,436; Help 710,426; Rate 632,426; More games 620,360; Lottery 60,55; Limit-time 64,144. On a frame panel:
 * back 46,23 and "+" 774,20. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class MenuJobs {
	Start start;
	ArmySniperGame game;
	MenuScreen menu;

	@Before
	public void launchWithRole() {
		// an earlier test class may have left its player data behind
		if (Setting.settingData != null) Setting.resetData();
		launch();
		game.createRole("QW");
		menu.onRewardOver();
		step("frames 30");
	}

	/** Setting.settingData is static and a launch keeps the one it finds: the game's own reset gives the next test a
	 * first launch again. */
	@After
	public void resetProgress() {
		game.reset();
	}

	/** Starts the game (again) and waits until the menu has slid in. */
	void launch() {
		start = new Start();
		start.print = false;
		start.launch(ArmySniperActivity.class);
		step("until MenuScreen", "frames 30");
		game = (ArmySniperGame)start.app.getApplicationListener();
		menu = game.menuScreen;
	}

	void step(String... lines) {
		for (String line : lines)
			start.step(line);
	}

	boolean shows(String text) {
		return start.shown.contains(text);
	}

	/** Leaves a story level as the victory panel's exit does (levelId names the level, won with a star) and waits for the
	 * menu. */
	void wonLevel(int levelId) {
		game.levelId = levelId;
		game.army.setCurLevelStar(1);
		game.playScreen.victoryPanel.onExit();
		step("until LoadingScreen 5", "until MenuScreen", "frames 30");
	}

	static int money() {
		return Setting.settingData.money;
	}

	static int bullion() {
		return Setting.settingData.bullion;
	}
}
