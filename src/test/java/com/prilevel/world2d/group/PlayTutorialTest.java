/*
 * Opens chapter levels from the target panel and walks the in-game tutorial through its steps with
 * taps, drags and a shot, checking the panel's step after each action. play must run first, since
 * it sets the tutorial field that expect reads.
 */
package com.prilevel.world2d.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.prilevel.GameTestBase;
import com.prilevel.resource.Setting;

/** The first mission's tutorial on level 0 and the silent mission's on a mode 6 level (with the check that a silent mission needs more than four silencers). */
public class PlayTutorialTest extends GameTestBase {
	TutorialPanel tutorial;

	@Before
	public void withRole() {
		createRole();
	}

	void play(int chapter, int level) {
		game.menuScreen.showTarget(chapter, level);
		start.step("frames 30");
		start.step("tap 448 344");
		start.step("until PlayScreen");
		start.step("frames 100");
		tutorial = game.playScreen.getTutorialPanel();
	}

	/**
	 * Acts, waits 40 frames for the panel to advance, then checks the step reached.
	 */
	void expect(int step, String action) {
		start.step(action);
		start.step("frames 40");
		assertEquals(start.shown, step, tutorial.step);
	}

	@Test
	public void firstMissionTutorialRunsItsStepsOnce() {
		play(0, 0);
		assertTrue(start.shown, start.shown.contains("Weclome to tutorial!"));
		assertFalse(start.shown, start.shown.contains("@35,29"));
		// Back during the tutorial must neither pause the game nor let this elapsed time grow.
		float time = game.playScreen.world3d.getGameRunningData().getCostTime();
		start.step("back");
		start.step("frames 60");
		assertFalse(game.playScreen.isPause());
		assertEquals(time, game.playScreen.world3d.getGameRunningData().getCostTime(), 0);

		expect(TutorialPanel.playStep_viewLeft, "tap 400 240");
		expect(TutorialPanel.playStep_viewRight, "drag 500 240 300 240");
		expect(TutorialPanel.playStep_openLen, "drag 300 240 500 240");
		expect(TutorialPanel.playStep_scaleLen, "tap 45 443");
		expect(TutorialPanel.playStep_breathHold, "drag 741 310 741 180");
		expect(TutorialPanel.playStep_fire, "tap 175 438");
		// The shot is fired on the fire panel directly and must kill one enemy.
		game.playScreen.getPlayPanel().getFirePanel().onFire();
		expect(TutorialPanel.playStep_closeLen, "frames 10");
		assertEquals(1, game.playScreen.world3d.getGameRunningData().getKillingEnemyNum());
		expect(TutorialPanel.playStep_bulletNum, "tap 45 443");
		expect(TutorialPanel.playStep_mufflerOpen, "tap 400 240");
		expect(TutorialPanel.playStep_mufflerClose, "tap 680 35");
		expect(TutorialPanel.playStep_life, "tap 680 35");
		// Waits up to 40 rounds of 30 frames for the tutorial to return, which the assert below
		// ties to life at half or less.
		for (int i = 0; i < 40 && !tutorial.isVisible(); i++)
			start.step("frames 30");
		assertTrue(game.army.getLivePercent() <= 0.5f);
		expect(TutorialPanel.playStep_medical, "tap 400 240");
		expect(TutorialPanel.playStep_over, "tap 45 313");
		start.step("tap 400 240");
		assertTrue(Setting.settingData.playTutorialOver);
		assertTrue(start.shown, start.shown.contains("@35,29"));
		assertTrue(game.playScreen.world3d.getGameRunningData().getCostTime() > time);
	}

	@Test
	public void silentMissionTutorialOnlySwitchesTheSilencerOn() {
		play(1, 0);
		assertTrue(tutorial.isVisible());
		game.army.setEquipMuffler(true);
		start.step("tap 680 35");
		assertTrue(game.army.isEquipMuffler());
		assertEquals(-1, tutorial.typeTutorial);
		start.step("tap 680 35");
		assertFalse(game.army.isEquipMuffler());

		// a silent mission restarts only with more than 4 silencers
		game.army.setEquipMuffler(true);
		for (int i = 0; i < 6; i++)
			game.army.useMuffler();
		start.step("tap 35 29");
		start.step("frames 60");
		// Energy stays at 23, where the first start left it, and the game stays paused, so the
		// restart was refused.
		start.step("tap 355 252");
		assertEquals(23, Setting.settingData.egCur);
		assertTrue(game.playScreen.isPause());
	}
}
