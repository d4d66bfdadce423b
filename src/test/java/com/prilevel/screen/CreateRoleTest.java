package com.prilevel.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.prilevel.GameTestBase;
import com.prilevel.resource.Setting;

/** The first launch loads into the menu's create-role panel, where a name typed on the keyboard creates the role. */
public class CreateRoleTest extends GameTestBase {
	@Test
	public void typedNameCreatesTheRoleWithItsStartingKit() {
		assertTrue(start.shown, start.shown.contains("CreateRolePanel"));
		// Q and W on the on-screen keyboard; 583,436 is the create button.
		start.step("tap 76 262");
		start.step("tap 148 262");
		start.step("tap 583 436");
		assertTrue(Setting.settingData.isCreateRole);
		assertEquals("QW", game.army.getName());
		assertTrue(start.shown, start.shown.contains("Character created successfully!"));
	}

	@Test
	public void emptyNameIsRefused() {
		// Create with no letter typed.
		start.step("tap 583 436");
		assertFalse(Setting.settingData.isCreateRole);
		assertTrue(start.shown, start.shown.contains("Please input a name!"));
	}
}
