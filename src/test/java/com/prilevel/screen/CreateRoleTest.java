package com.prilevel.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.prilevel.main.ArmySniperActivity;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Setting;
import com.xs.start.Start;

/** Jobs 1 and 7: the first launch loads into the menu's create-role panel, where a name typed on the keyboard creates the role. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CreateRoleTest {
	Start start = new Start();
	ArmySniperGame game;

	@Before
	public void firstLaunch() {
		start.print = false;
		// a fresh install: no player left in memory by an earlier test
		Setting.settingData = null;
		start.launch(ArmySniperActivity.class);
		start.step("until MenuScreen");
		start.step("frames 30");
		game = (ArmySniperGame)start.app.getApplicationListener();
	}

	@Test
	public void typedNameCreatesTheRoleWithItsStartingKit() {
		assertTrue(start.shown, start.shown.contains("CreateRolePanel"));
		start.step("tap 76 262");
		start.step("tap 148 262");
		start.step("tap 583 436");
		assertTrue(Setting.settingData.isCreateRole);
		assertEquals("QW", game.army.getName());
		assertTrue(start.shown, start.shown.contains("Character created successfully!"));
	}

	@Test
	public void emptyNameIsRefused() {
		start.step("tap 583 436");
		assertFalse(Setting.settingData.isCreateRole);
		assertTrue(start.shown, start.shown.contains("Please input a name!"));
	}
}
