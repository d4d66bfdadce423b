package com.prilevel.world3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prilevel.GameTestBase;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Setting;
import com.prilevel.world2d.widget.EnemyPositionDirection;
import com.prilevel.util.RenderOBB;

/** Each level mode, started from the menu, won and lost as World3d.checkGameOver decides. */
public class LevelModesTest extends GameTestBase {
	World3d world;
	GameRunningData data;

	@Before
	public void steadyScopeAndStrongGun() {
		// the scope holds still (as in the editor's run mode), so that a shot goes where it is aimed
		ArmySniperGame.isCamShake = false;
		game.menuScreen.createRoleOver("QW");
		// a gun that kills any common enemy with one hit, and fires every 1.85 s
		game.army.addGun(5);
		game.army.equipGun(game.shopData.getGoods(0, 5));
		start.step("frames 30");
	}

	/** Leaves the camera shake on for the tests that follow. */
	@After
	public void shakeAgain() {
		ArmySniperGame.isCamShake = true;
	}

	/** Starts the story level of that index from its target panel, then opens the scope. */
	void play(int levelId) {
		// The index splits into five levels per chapter: 6 shows target panel (1, 1), and 9 shows
		// (1, 4).
		game.menuScreen.showTarget(levelId / 5, levelId % 5);
		game.menuScreen.startGame();
		start.step("until PlayScreen");
		assertEquals(ArmySniperGame.play_playing, game.play_state);
		world = game.playScreen.world3d;
		data = world.gameRunningData;
		start.step("tap 45 443");
		start.step("frames 40");
	}

	/** Aims at the enemy's neck and taps the fire button; whether a shot went off. */
	boolean fireAt(Enemy enemy) {
		int shots = data.getShotNum();
		for (RenderOBB obb : enemy.renderObbs)
			if ("neck".equals(obb.boneId)) world.cam3d.setToDircetion(new Vector3(obb.c).sub(world.cam3d.cam_Position));
		start.step("tap 744 425");
		// A tap during the gun's cooldown fires nothing, so only a change in the shot count tells
		// that a shot went off.
		return data.getShotNum() > shots;
	}

	/** Fires at the enemy as soon as the gun is ready. */
	void shoot(Enemy enemy) {
		// This allows up to 100 tries of 3 frames each, about 300 frames, well over the 1.85 s
		// reload at the 60 frames a second that powerChallenge's 150 frames for 2.5 s assume.
		for (int i = 0; !fireAt(enemy); i++) {
			assertTrue("no shot, play state " + game.play_state + ", failed code " + data.getFailedCode(), i < 100);
			start.step("frames 3");
		}
		start.step("frames 2");
	}

	void kill(Enemy enemy) {
		// Five shots at most; a common enemy should need one.
		for (int i = 0; enemy.isLive(); i++) {
			assertTrue("still alive", i < 5);
			shoot(enemy);
		}
	}

	/** The first live enemy on the scene that is (or, with false, is not) a boss; null means either. */
	Enemy enemy(Boolean boss) {
		for (Enemy enemy : world.instanceManager.enemyManager.curInstances)
			if (enemy.isLive() && (boss == null || enemy.isBoss() == boss)) return enemy;
		return null;
	}

	/** The live common enemy farthest from that one, so that a shot at it cannot pass through that one too. */
	Enemy farthestFrom(Enemy other) {
		Enemy far = null;
		for (Enemy enemy : world.instanceManager.enemyManager.curInstances)
			if (enemy.isLive() && !enemy.isBoss()
				&& (far == null || enemy.translation.dst(other.translation) > far.translation.dst(other.translation))) far = enemy;
		return far;
	}

	void frames(int n) {
		start.step("frames " + n);
	}

	/** Brings the level clock to the time limit, as that many seconds of frames would. */
	void timeUp() {
		data.setCostTime(game.level.timeLimit);
		frames(1);
	}

	/** Frames while the level is played (a death is counted when its animation ends), at most n. */
	void playOn(int n) {
		// It steps in blocks of 5 and rounds n up to a multiple of 5, checking the state only
		// between blocks, so up to 4 frames can follow the end.
		for (int i = 0; i < n && game.play_state == ArmySniperGame.play_playing; i += 5)
			frames(5);
	}

	void assertFailed(int failedCode) {
		assertEquals(ArmySniperGame.play_failed, game.play_state);
		assertEquals(failedCode, data.getFailedCode());
		assertTrue(start.shown, start.shown.contains("FailedPanel"));
	}

	void assertWon() {
		assertEquals(ArmySniperGame.play_victory, game.play_state);
		assertTrue(start.shown, start.shown.contains("VictoryPanel"));
	}

	@Test
	public void wipeOutIsWonAtTheKillTarget() {
		play(6);
		assertEquals(0, game.level.levelMode);
		int target = game.level.targetKillNum;
		kill(enemy(null));
		playOn(60);
		// a shot can go through two enemies
		assertTrue(start.shown, start.shown.contains("Left " + (target - data.getKillingEnemyNum()) + " enemy"));
		// the dead come back from the refresh points until the target is reached
		for (int i = 0; game.play_state == ArmySniperGame.play_playing; i++) {
			assertTrue("no enemy comes after " + data.getKillEnemyNum(), i < 300);
			if (enemy(null) != null)
				kill(enemy(null));
			playOn(10);
		}
		assertWon();
		assertEquals(target, data.getKillEnemyNum());
	}

	@Test
	public void wipeOutFailsOneSecondAfterTheTimeLimitAfterAWarning() {
		play(6);
		timeUp();
		// 50 frames is under the one second of grace, so the level still plays but the time
		// warning is up.
		frames(50);
		assertEquals(ArmySniperGame.play_playing, game.play_state);
		assertTrue(data.timeTip);
		// At 70 frames the grace is over.
		frames(20);
		assertFailed(GameRunningData.failedCode_timeOut);
	}

	/** The enemies' own attack path, until the player's life is gone. */
	void die() {
		Enemy enemy = enemy(null);
		for (int i = 0; game.army.getLivePercent() > 0; i++) {
			assertTrue("no death", i < 500);
			// Each call is one enemy hit; 500 bounds the loop should the life never reach 0.
			world.attacked(enemy);
		}
		frames(2);
	}

	@Test
	public void strikeIsWonByTheBossAlone() {
		play(9);
		assertEquals(1, game.level.levelMode);
		Enemy boss = enemy(true);
		assertEquals(game.levelInf.getBossId(9), boss.getIdInBossType());
		// A common enemy's death must not end a strike level.
		kill(enemy(false));
		playOn(100);
		assertEquals(ArmySniperGame.play_playing, game.play_state);
		kill(boss);
		playOn(300);
		assertWon();
	}

	@Test
	public void strikeFailsWhenTheBossEscapes() {
		play(9);
		kill(enemy(false));
		// At 60 frames a second this is 25 s, long enough for the boss to reach its escape.
		playOn(1500);
		assertFailed(GameRunningData.failedCode_targetRunned);
	}

	@Test
	public void assassinateIsWonByTheMarkedTarget() {
		play(1);
		assertEquals(2, game.level.levelMode);
		Enemy target = null;
		for (Enemy enemy : world.instanceManager.enemyManager.curInstances)
			if (enemy.isSpecified()) target = enemy;
		kill(target);
		playOn(300);
		assertWon();
		assertEquals(1, data.getKillEnemyNum());
	}

	@Test
	public void assassinateFailsWhenTheTargetReachesItsRunEnd() {
		play(1);
		// The shot goes at the common enemy farthest from the boss, so it cannot hit the boss too;
		// it alarms the level without deciding it.
		kill(farthestFrom(enemy(true)));
		playOn(1500);
		assertFailed(GameRunningData.failedCode_targetRunned);
	}

	@Test
	public void surviveIsWonWhenTheTimeRunsOut() {
		play(2);
		assertEquals(3, game.level.levelMode);
		timeUp();
		frames(2);
		assertWon();
	}

	@Test
	public void surviveFailsOnDeath() {
		play(2);
		die();
		assertFailed(GameRunningData.failedCode_die);
	}

	@Test
	public void bonusStageStartsItsCooldownAndIsWonAtTimeUpEvenAfterDeath() {
		play(4);
		assertEquals(5, game.level.levelMode);
		// The bonus cooldown starts on entry, not at the end.
		assertTrue(Setting.settingData.startCountBounsTimes[0]);
		die();
		// In a bonus stage a death does not end the level.
		assertEquals(ArmySniperGame.play_playing, game.play_state);
		timeUp();
		frames(2);
		assertWon();
		// the rewards' panel offers no retry: its one button goes on
		String panel = start.shown.substring(start.shown.indexOf("VictoryPanel")).split("\n")[0];
		// Buttons show as "@x,y" in the panel's line, so one "@" means one button.
		assertEquals(panel, 1, panel.split("@").length - 1);
	}

	@Test
	public void allInSilenceNeedsMoreThanFourSilencers() {
		game.army.setEquipMuffler(true);
		// Six charges are used, so that fewer are left than the silent mission asks.
		for (int i = 0; i < 6; i++)
			game.army.useMuffler();
		game.menuScreen.showTarget(1, 0);
		game.menuScreen.startGame();
		start.step("frames 10");
		assertTrue(start.shown, start.shown.contains("SILENCER is required"));
		assertEquals("MenuScreen", game.getScreen().getClass().getSimpleName());
	}

	@Test
	public void allInSilenceIsNotEndedByDeathButByBeingDiscovered() {
		play(5);
		assertEquals(6, game.level.levelMode);
		// the first silent mission's tutorial: the silencer goes on; a second tap takes it off
		start.step("tap 680 35");
		start.step("tap 680 35");
		start.step("tap 45 443");
		frames(40);
		assertFalse(game.army.isEquipMuffler());
		die();
		// In all-in-silence a death alone does not fail the level.
		assertEquals(ArmySniperGame.play_playing, game.play_state);
		shoot(enemy(null));
		playOn(300);
		assertFailed(GameRunningData.failedCode_discover);
	}

	@Test
	public void allInSilenceIsWonWithTheStartingGun() {
		// the gun a new player starts with, not upgraded
		game.army.equipGun(game.shopData.getGoods(0, 0));
		play(5);
		// This is the weakest gun's power, yet each shot below must still kill.
		assertEquals(10, game.army.getAttackPower(), 0);
		// the tutorial's silencer goes on
		start.step("tap 680 35");
		start.step("tap 45 443");
		frames(40);
		// Each pass takes the next live enemy until none is left; a survivor would fail at the
		// assertion below.
		for (Enemy enemy; (enemy = enemy(null)) != null;) {
			shoot(enemy);
			assertFalse(enemy.isLive());
		}
		playOn(300);
		assertWon();
	}

	@Test
	public void powerChallengeShowsOneStrongEnemyAtATimeWithAPointer() {
		play(3);
		assertEquals(7, game.level.levelMode);
		for (int killed = 0; killed < game.level.targetKillNum; killed++) {
			int waited = 0;
			boolean pointer = false;
			for (; enemy(null) == null; waited += 10) {
				assertTrue("no enemy comes after " + killed, waited < 1000);
				frames(10);
				for (Actor actor : game.playScreen.getInfPanel().getChildren())
					pointer |= actor instanceof EnemyPositionDirection && actor.isVisible();
			}
			// Only one enemy is on the scene at a time.
			assertEquals(1, world.instanceManager.enemyManager.curInstances.size());
			if (killed > 0) {
				// 2.5 s after the last one's death, which the pointer marks meanwhile
				assertTrue("came after " + waited + " frames", waited >= 150);
				assertTrue(pointer);
			}
			kill(enemy(null));
		}
		playOn(300);
		assertWon();
	}
}
