package com.prilevel;

import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Setting;
import com.xs.start.Start;

/** The tests that drive the game through the start driver start here: each test launches the game as on a fresh
 * install and waits for the menu (a first launch: the create-role panel); a class that needs the role makes it in its
 * own @Before with createRole(). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameTestBase {
	protected Start start = new Start();
	protected ArmySniperGame game;

	/** Starts the game as a fresh process would: Setting.settingData is static and a launch keeps the one it finds, so
	 * the player data an earlier test left in memory is dropped first (the preferences stay, for a relaunch). The launch
	 * fixes the seed of the game's chances (see Start.launch). */
	public static void open(Start start) {
		Setting.settingData = null;
		// Keeps the driver from printing while stepping.
		start.print = false;
		start.launch();
	}

	/** Opens the game and waits until the menu has slid in. */
	public static ArmySniperGame launch(Start start) {
		open(start);
		// Waits for the menu screen, then 30 more frames for its slide-in.
		start.step("until MenuScreen");
		start.step("frames 30");
		return (ArmySniperGame)start.app.getApplicationListener();
	}

	/** Creates the role "Q" on the create-role panel and taps through the five newbie rewards to the bare main menu. */
	public static void createRoleByTaps(Start start) {
		// The two taps type Q and confirm it, so they depend on the create-role panel's layout.
		start.step("tap 76 262");
		start.step("tap 583 436");
		for (int i = 0; i < 5; i++) {
			// Gives each reward dialog 60 frames to show before its button is tapped.
			start.step("frames 60");
			tap(start, "CTipDialog CButton");
		}
		start.step("frames 30");
	}

	/** Taps the actor that the screen shows as text followed by @x,y. */
	public static void tap(Start start, String shown) {
		// Pattern.quote matches the text literally; the first match on the screen is tapped.
		Matcher m = Pattern.compile(Pattern.quote(shown) + "@(\\d+),(\\d+)").matcher(start.shown);
		// On failure the message is the whole screen text.
		assertTrue(start.shown, m.find());
		start.step("tap " + m.group(1) + " " + m.group(2));
	}

	@Before
	public void launch() {
		game = launch(start);
	}

	/** The game's own reset leaves no role in the statics for a later test. */
	@After
	public void resetProgress() {
		// Runs after every test, so no role carries over.
		game.reset();
	}

	/** Makes the role "QW" as the create-role panel and its reward dialog make it (game.createRole, then onRewardOver)
	 * and waits for the bare menu. */
	protected void createRole() {
		game.createRole("QW");
		game.menuScreen.onRewardOver();
		step("frames 30");
	}

	protected void step(String... lines) {
		for (String line : lines)
			start.step(line);
	}
}
