/*
 * Drives the menu's settings, credits, help and rate controls with taps and drags. It checks the
 * saved Setting flags, whether the menu music is playing and which panels are shown. The last test
 * plays a level to a victory to reach the rate prompt on the victory panel.
 */
package com.prilevel.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.audio.Music;
import com.prilevel.resource.Setting;

/** Settings (music, sound, credits), help, and rating: the menu's Rate button and the prompt after a victory. */
public class SettingHelpRateTest extends MenuTestBase {
	/**
	 * Tap points on the menu and on the settings panel; CLOSE shuts the credits page.
	 */
	static final String SETTINGS = "tap 104 436", MUSIC = "tap 251 173", SOUND = "tap 251 270", CREDITS = "tap 358 351",
		CLOSE = "tap 636 76";

	/**
	 * Reads the menu track from the game's asset manager, so the test sees whether switching music
	 * off really stops playback.
	 */
	boolean menuMusicPlays() {
		return game.mAssetManager.get("data/audio/menu.ogg", Music.class).isPlaying();
	}

	@Test
	public void musicAndSoundSwitchOffAndOn() {
		assertTrue(menuMusicPlays());
		step(SETTINGS, "frames 30", MUSIC, SOUND);
		assertFalse(Setting.settingData.musicOn);
		assertFalse(Setting.settingData.soundOn);
		assertFalse(menuMusicPlays());
		step(MUSIC);
		assertTrue(Setting.settingData.musicOn);
		assertTrue(menuMusicPlays());
	}

	@Test
	public void settingsReopenOnTheSettingsPageAfterCredits() {
		step(SETTINGS, "frames 30", CREDITS, "frames 30");
		assertFalse(start.shown, shows("SettingGroup"));
		assertTrue(start.shown, shows("CreditGroup"));
		step(CLOSE, "frames 30", SETTINGS, "frames 30");
		assertTrue(start.shown, shows("SettingGroup"));
		assertFalse(start.shown, shows("CreditGroup"));
	}

	@Test
	public void helpOpensAtTheTopEveryTimeAndBackClosesIt() {
		step("tap 710 426", "frames 30");
		assertTrue(start.shown, shows("\"1.\" \"GAME INTERFACE\""));
		// The drag scrolls the help text so its first heading leaves the screen; the reopened help
		// must show it again.
		step("drag 400 400 400 100", "frames 60");
		assertFalse(start.shown, shows("\"1.\" \"GAME INTERFACE\""));
		step("back", "frames 30");
		assertFalse(start.shown, shows("HelpPanel"));
		assertEquals(1, menu.queuePanels.size());
		step("tap 710 426", "frames 30");
		assertTrue(start.shown, shows("\"1.\" \"GAME INTERFACE\""));
	}

	@Test
	public void rateButtonEndsRated() {
		step("tap 632 426", "frames 5");
		assertTrue(Setting.settingData.isRate);
	}

	@Test
	public void victoryOnLevelIndexTwoAsksToRateOnlyOnce() {
		menu.showTarget(0, 2);
		menu.startGame();
		step("until PlayScreen", "frames 60");
		// gameOver(0) ends the fight, here as a victory, and 400 frames give the victory panel
		// time to show its rate prompt.
		game.playScreen.world3d.gameOver(0);
		step("frames 400");
		assertTrue(start.shown, shows("\"RATE\""));
		// not now; the victory panel of this level asks no more
		step("tap 206 300", "frames 30");
		game.playScreen.victoryPanel.showRateTip();
		step("frames 30");
		assertFalse(start.shown, shows("\"RATE\""));
		assertFalse(Setting.settingData.isRate);
	}
}
