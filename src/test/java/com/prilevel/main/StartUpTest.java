package com.prilevel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.os.SystemClock;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Json;
import com.prilevel.GameTestBase;
import com.prilevel.resource.Setting;
import com.prilevel.resource.SettingData;
import com.xs.common.CGame;
import com.xs.start.Start;

/** Start-up into the menu, the host's pause and resume, the reset of all progress, and the ad state
 * after each loading. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartUpTest {
	Start start = new Start();
	ArmySniperGame game;

	/** The settings as saved in the preferences. */
	static SettingData saved () {
		// Read from the preferences, not from Setting.settingData, so it shows what the pause
		// wrote.
		return new Json().fromJson(SettingData.class, Setting.mPreferences.getString("settingData", ""));
	}

	boolean shows (Start start, String panel) {
		// Only a line that starts with two spaces and the panel's name counts, not the name
		// anywhere in the dump.
		return start.shown.contains("\n  " + panel);
	}

	/** Back during loading is swallowed; the menu then comes up with its music, the launch counted and the limited
	 * offer's end set two days ahead. */
	@Test
	public void firstLaunchIgnoresBackWhileLoadingAndOpensTheMenu () {
		// Seconds of elapsed realtime, the base the offer's end time is compared on.
		long now = SystemClock.elapsedRealtime() / 1000;
		GameTestBase.open(start);
		start.step("frames 10");
		// Back while loading must neither leave the loading screen nor finish the Activity.
		start.step("back");
		assertTrue(start.shown, start.shown.contains("screen: LoadingScreen"));
		assertFalse(start.app.isFinishing());
		start.step("until MenuScreen");
		game = (ArmySniperGame)start.app.getApplicationListener();
		start.step("frames 30");
		assertTrue(shows(start, "CreateRolePanel"));
		assertTrue(game.mAssetManager.get("data/audio/menu.ogg", Music.class).isPlaying());
		assertEquals(1, Setting.settingData.startGameNum);
		// 48 h = 172,800 s after launch; the delta of 1 covers a second ticking over during
		// loading.
		assertEquals(now + 172800, Setting.settingData.limitTimeEndTime, 1);
		// the first launch's first load shows no ad
		assertTrue(game.isCreated);
	}

	/** Pause saves the role; resume goes back through the loading screen to the menu as it was. */
	@Test
	public void pauseSavesAndResumeReloadsTheMenu () {
		game = GameTestBase.launch(start);
		GameTestBase.createRoleByTaps(start);
		start.step("tap 620 212");
		start.step("pause");
		assertTrue(saved().isCreateRole);
		// A created role also writes baseData.
		assertFalse(Setting.mPreferences.getString("baseData", "").isEmpty());
		start.step("resume");
		assertTrue(start.shown, start.shown.contains("screen: LoadingScreen"));
		start.step("until MenuScreen");
		assertTrue(start.shown, shows(start, "ScenePanel"));
	}

	/** Without a role, pause saves the settings only. */
	@Test
	public void pauseBeforeARoleSavesNoArmy () {
		game = GameTestBase.launch(start);
		start.step("pause");
		assertFalse(Setting.mPreferences.getString("settingData", "").isEmpty());
		// No role, so neither baseData nor achData is written.
		assertEquals("", Setting.mPreferences.getString("baseData", ""));
		assertEquals("", Setting.mPreferences.getString("achData", ""));
	}

	/** A later launch brings the saved role back to the bare menu; after a reset the next launch asks for a role
	 * again. */
	@Test
	public void relaunchKeepsTheRoleUntilReset () {
		game = GameTestBase.launch(start);
		GameTestBase.createRoleByTaps(start);
		start.step("pause");

		Start second = new Start();
		ArmySniperGame again = GameTestBase.launch(second);
		assertTrue(second.shown, shows(second, "MenuPanel"));
		assertFalse(second.shown, second.shown.contains("CreateRolePanel"));
		assertEquals("Q", again.army.getName());
		// The launch count survives in the saved settings: 1 + 1 = 2.
		assertEquals(2, Setting.settingData.startGameNum);
		// Not the first launch, so isCreated stays false.
		assertFalse(again.isCreated);

		again.reset();
		// reset drops the army at once and writes isCreateRole false to the preferences.
		assertNull(again.army);
		assertFalse(saved().isCreateRole);
		second.step("pause");
		Start third = new Start();
		GameTestBase.launch(third);
		assertTrue(third.shown, shows(third, "CreateRolePanel"));
		// The settings survive the reset; only the role is gone.
		assertNotNull(Setting.settingData);
	}

	/** Starts the level of the first chapter's card at x (Setting.test opens every card), leaves the game and comes back. */
	void leaveAndComeBackInLevel (int x) {
		game = GameTestBase.launch(start);
		GameTestBase.createRoleByTaps(start);
		// Reset in finally, since the flag is static and a failed step would otherwise leave every
		// card open for later tests.
		Setting.test = true;
		try {
			start.step("tap 620 212");
			start.step("frames 60");
			// The card at x 113 starts level 0, the tutorial; the one at 253 starts level 1.
			start.step("tap " + x + " 247");
			start.step("frames 60");
			start.step("tap 448 344");
			start.step("until PlayScreen");
			start.step("frames 60");
		} finally {
			Setting.test = false;
		}
		start.step("pause");
		start.step("resume");
		start.step("until PlayScreen");
		start.step("frames 30");
	}

	/** Pause and resume in a level: it comes back behind the pause panel. */
	@Test
	public void resumeInALevelPausesIt () {
		leaveAndComeBackInLevel(253);
		assertEquals(1, game.levelId);
		assertTrue(start.shown, shows(start, "PausePanel"));
	}

	/** The level-0 tutorial comes back without the pause panel. */
	@Test
	public void resumeInTheTutorialDoesNotPause () {
		leaveAndComeBackInLevel(113);
		assertEquals(0, game.levelId);
		assertTrue(start.shown, shows(start, "TutorialPanel"));
		assertFalse(start.shown, shows(start, "PausePanel"));
	}

	/** The host hands the display's size to the game, which picks its texture formats by it. */
	@Test
	@Config(qualifiers = "w800dp-h480dp-land-hdpi")
	public void displaySizeReachesTheGame () {
		game = GameTestBase.launch(start);
		// 800 dp at hdpi's density of 1.5 gives 1200 px.
		assertEquals(1200, game.real_DeviceWidth);
		assertEquals(1.5f, CGame.screen_scaleY, 0.001f);
		assertEquals(1.5f, CGame.density, 0.001f);
		assertEquals(CGame.screen_lager, CGame.screen_size);
	}
}
