package com.prilevel.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.prilevel.GameTestBase;
import com.prilevel.resource.Setting;

/** On the menu: the over-long name, the panel stack with the Back key and close buttons, and the exit dialog. */
public class MenuTest extends GameTestBase {
	MenuScreen menu;

	@Before
	public void onMenu () {
		menu = game.menuScreen;
	}

	/** A letter past the tenth is refused with a tip. */
	@Test
	public void overLongNameIsRefused () {
		// Eleven Q taps: ten fit, the eleventh is refused.
		for (int i = 0; i < 11; i++)
			start.step("tap 76 262");
		assertTrue(start.shown, start.shown.contains("Name is too long!"));
		assertTrue(start.shown, start.shown.contains("\"QQQQQQQQQQ\""));
		// Back is ignored while the panel is up
		start.step("back");
		assertTrue(menu.createRolePanel.isVisible());
	}

	/** Back or a panel's own back button pops the top panel and shows the menu again. */
	@Test
	public void backAndCloseButtonsReturnToTheMenu () {
		createRoleByTaps(start);
		assertTrue(menu.menuPanel.isVisible());
		start.step("tap 620 212");
		start.step("frames 60");
		assertTrue(menu.scenePanel.isVisible());
		assertFalse(menu.menuPanel.isVisible());
		start.step("back");
		start.step("frames 60");
		assertFalse(menu.scenePanel.isVisible());
		assertTrue(menu.menuPanel.isVisible());

		start.step("tap 277 436");
		start.step("frames 60");
		// The shop is on top of the panel stack.
		assertSame(menu.shopPanel, menu.queuePanels.get(menu.queuePanels.size() - 1));
		// The shop's own back button.
		tap(start, "ShopPanel \"1\" \"0\" CButton");
		start.step("frames 60");
		assertFalse(menu.shopPanel.isVisible());
		// Only the menu panel is left in the stack.
		assertEquals(1, menu.queuePanels.size());
		assertTrue(menu.menuPanel.isVisible());
	}

	/** A dialog without Cancel swallows Back; one with Cancel is closed by it and nothing beneath moves. */
	@Test
	public void openDialogTakesTheBackKey () {
		start.step("tap 76 262");
		// Creating the role opens its reward dialog, which has no Cancel.
		start.step("tap 583 436");
		start.step("frames 60");
		start.step("back");
		assertTrue(menu.tipDialog.isVisible());

		// Ends the reward dialog, then opens a dialog that has Cancel.
		menu.onRewardOver();
		menu.createRoleAsk();
		start.step("frames 30");
		start.step("back");
		start.step("frames 30");
		assertFalse(menu.tipDialog.isVisible());
		// Only the menu panel remains and Back reached no exit dialog.
		assertEquals(1, menu.queuePanels.size());
		assertFalse(menu.exitPanel.isVisible());
	}

	/** A visible tutorial or a spinning lottery wheel blocks Back. */
	@Test
	public void tutorialAndSpinningWheelBlockBack () {
		createRoleByTaps(start);
		menu.tutorialPanel.setVisible(true);
		start.step("back");
		assertFalse(menu.exitPanel.isVisible());
		menu.tutorialPanel.setVisible(false);

		Setting.settingData.canTurntabelPlay = true;
		menu.onTurntable();
		start.step("frames 30");
		// The wheel is now spinning; Back must leave it and the stack of two.
		menu.turntablePanel.onPlay();
		start.step("back");
		assertTrue(menu.turntablePanel.isVisible());
		assertEquals(2, menu.queuePanels.size());
	}

	/** Back on the bare menu asks to exit; More games and Back leave the game running, Cancel closes the dialog, OK
	 * closes the app. */
	@Test
	public void exitDialogClosesTheAppOnlyOnOk () {
		createRoleByTaps(start);
		start.step("back");
		assertTrue(menu.exitPanel.isVisible());
		// More games leaves the dialog up.
		start.step("tap 410 280");
		assertTrue(menu.exitPanel.isVisible());
		// Cancel closes it.
		start.step("tap 575 277");
		assertFalse(menu.exitPanel.isVisible());
		// Back opens the dialog, a second Back closes it.
		start.step("back");
		start.step("back");
		assertFalse(menu.exitPanel.isVisible());
		assertEquals(1, menu.queuePanels.size());
		assertFalse(start.app.isFinishing());

		start.step("back");
		// OK.
		start.step("tap 195 277");
		assertTrue(start.app.isFinishing());
	}
}
