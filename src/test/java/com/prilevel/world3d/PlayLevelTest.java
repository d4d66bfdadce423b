/*
 * Drives one story level through the play screen's controls and asserts on the role's Army, the
 * level's GameRunningData, Setting.settingData and the text of the panels shown. withRole creates
 * a role before each test, and play() must run before weakEnemy or shoot, because it is what sets
 * world. Each test steps frames through the start driver. It mixes screen taps and drags with
 * direct calls to panel handlers such as onFire and onMedical. shoot aims the camera at an enemy's
 * first render OBB and presses fire, so a kill needs no touch aiming.
 */
package com.prilevel.world3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.math.Vector3;
import com.prilevel.GameTestBase;
import com.prilevel.resource.Setting;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.group.ShopPanel;

/** A story level played through the play screen's own controls, with the game's own aiming. */
public class PlayLevelTest extends GameTestBase {
	/**
	 * Stays null until play() or the endless test reads it from the play screen.
	 */
	World3d world;
	Army army;

	@Before
	public void withRole() {
		createRole();
		army = game.army;
	}

	/** Chapter 2, level 2 (a wipe-out in scene 2) from its target panel's Start. */
	void play() {
		// Chapter index 1, level index 1 is level id 6 (1 × 5 + 1), which is why the victory test
		// checks stars[6] and expects id 7 to unlock.
		game.menuScreen.showTarget(1, 1);
		start.step("frames 30");
		start.step("tap 448 344");
		start.step("until PlayScreen");
		start.step("frames 100");
		world = game.playScreen.world3d;
	}

	/** A live enemy without head armour, whom one head shot kills. */
	Enemy weakEnemy() {
		for (Enemy e : world.instanceManager.enemyManager.curInstances)
			if (e.isLive() && e.headDefense == 0) return e;
		// Failing with a message here stops shoot from getting a null enemy when no unarmoured
		// enemy is live.
		throw new AssertionError("no weak enemy");
	}

	/** Turns the camera to the enemy's head box, as the shot tutorial turns it to an enemy, and presses fire. */
	void shoot(Enemy e) {
		// cpy keeps the enemy's own box centre unchanged; the direction is that centre minus the
		// camera position.
		world.cam3d.setToDircetion(e.renderObbs.get(0).c.cpy().sub(world.cam3d.cam_Position));
		// Calls the fire handler directly, so no tap position is involved; the five frames that
		// follow let the shot resolve.
		game.playScreen.getPlayPanel().getFirePanel().onFire();
		start.step("frames 5");
	}

	@Test
	public void scopedHeadShotKillsEnemyFireHurtsFirstAidHeals() {
		play();
		start.step("tap 45 443");
		start.step("frames 60");
		assertTrue(start.shown, start.shown.contains("FirePanel"));
		start.step("tap 175 438");
		Enemy e = weakEnemy();
		// Kept so that the test can check the shot took exactly one round from the magazine.
		int bullets = army.getCurMagazineBulletNum();
		shoot(e);
		GameRunningData data = world.getGameRunningData();
		assertFalse(e.isLive());
		assertEquals(1, data.getKillingEnemyNum());
		assertEquals(1, data.getHeadShotNum());
		assertTrue(data.getMoney() > 0);
		assertEquals(bullets - 1, army.getCurMagazineBulletNum());
		// Waits up to 40 × 60 = 2400 frames for enemy fire to bring life below full.
		for (int i = 0; i < 40 && army.getLivePercent() == 1; i++)
			start.step("frames 60");
		assertTrue(army.getLivePercent() < 1);
		// the first aid button's own handler, checked before the next frame's enemy fire
		game.playScreen.getPlayPanel().onMedical();
		// One kit used: five become four, and life is back to full.
		assertEquals(4, army.getLifeRecoveryNum());
		assertEquals(1, army.getLivePercent(), 0.001f);
	}

	@Test
	public void shotCooldownAndAimLimit() {
		play();
		start.step("tap 45 443");
		start.step("frames 60");
		shoot(weakEnemy());
		// Fired straight after the first shot, inside the cooldown, so the shot count stays at 1.
		game.playScreen.getPlayPanel().getFirePanel().onFire();
		start.step("frames 5");
		assertEquals(1, world.getGameRunningData().getShotNum());
		// Three 600-pixel drags would turn the view past the limit, so all_rotate_x is held at
		// -30.
		for (int i = 0; i < 3; i++)
			start.step("drag 100 240 700 240");
		assertEquals(-30, world.cam3d.all_rotate_x, 0.001f);
		// turned past the limit, as the tutorial turns the view to an enemy, a drag still turns it
		Cam3d cam = world.cam3d;
		// A 45-degree turn about the original up axis puts the view beyond the 30-degree limit
		// without a drag.
		cam.setToDircetion(new Vector3(cam.original_camDir).rotate(cam.original_camUp, 45));
		start.step("drag 400 240 500 240");
		assertTrue(cam.all_rotate_x + "", Math.abs(cam.all_rotate_x) <= 30);
	}

	@Test
	public void silencerMufflesShotsWhileChargesLast() {
		play();
		start.step("tap 680 35");
		// The tap toggles the silencer, so a second tap at the end takes it off.
		assertTrue(army.isEquipMuffler());
		start.step("tap 45 443");
		start.step("frames 60");
		skyShot();
		// One muffled shot uses one charge, leaving 9.
		assertEquals(9, army.getMufflerNum());
		for (Enemy e : world.instanceManager.enemyManager.curInstances)
			assertFalse(e.isAlertState());
		// Nine more uses spend the last charges, so the next shot is not muffled even though the
		// silencer stays equipped, and every enemy turns alert.
		for (int i = 0; i < 9; i++)
			army.useMuffler();
		skyShot();
		assertEquals(2, world.getGameRunningData().getShotNum());
		assertTrue(army.isEquipMuffler());
		for (Enemy e : world.instanceManager.enemyManager.curInstances)
			assertTrue(e.isAlertState());
		start.step("tap 680 35");
		assertFalse(army.isEquipMuffler());
	}

	/** A shot into the sky, after the fire button's cooldown. */
	void skyShot() {
		// 300 frames wait out the fire button's cooldown from any earlier shot.
		start.step("frames 300");
		// The direction has a positive y part, so it points upward at the sky.
		world.cam3d.setToDircetion(new Vector3(0, 1, -1));
		game.playScreen.getPlayPanel().getFirePanel().onFire();
		start.step("frames 5");
	}

	@Test
	public void emptyKitsOrGunOpenTheShopWhichResumesOnlyALiveLevel() {
		play();
		// Five taps use up all five kits; a sixth tap with none left opens the shop and pauses the
		// level.
		for (int i = 0; i < 5; i++)
			start.step("tap 45 313");
		assertEquals(0, army.getLifeRecoveryNum());
		start.step("tap 45 313");
		assertTrue(game.playScreen.getShopPanel().isVisible());
		assertTrue(game.playScreen.isPause());
		start.step("back");
		assertFalse(game.playScreen.getShopPanel().isVisible());
		assertFalse(game.playScreen.isPause());

		// onFire returns -1 on an empty magazine, which is then refilled from the reserve; the
		// loop ends only when both are zero.
		while (army.getLeftBulletNum() > 0 || army.getCurMagazineBulletNum() > 0)
			if (army.onFire() == -1) army.fillMagazine();
		start.step("tap 45 443");
		start.step("frames 60");
		game.playScreen.getPlayPanel().getFirePanel().onFire();
		start.step("frames 1");
		assertTrue(start.shown, start.shown.contains("Out of bullet, you have to purchase."));
		assertTrue(game.playScreen.getShopPanel().isVisible());
		// Bullets are added while the shop is open; after leaving the shop and 200 frames, the
		// magazine has been reloaded.
		army.addBulletNum(20);
		start.step("frames 30");
		start.step("tap 46 23");
		start.step("frames 200");
		assertTrue(army.getCurMagazineBulletNum() > 0);

		// A cost time of 1000 ends the level by time-out, so going back from the shop leaves the
		// screen paused.
		world.getGameRunningData().setCostTime(1000);
		start.step("frames 5");
		game.playScreen.onShop(ShopPanel.powerUp_shop, 0);
		start.step("back");
		assertTrue(game.playScreen.isPause());
	}

	@Test
	public void pauseFreezesAndOffersTargetRestartAndExit() {
		play();
		start.step("tap 35 29");
		start.step("tap 35 29");
		start.step("frames 60");
		float time = world.getGameRunningData().getCostTime();
		start.step("frames 60");
		// The level clock does not advance while paused.
		assertEquals(time, world.getGameRunningData().getCostTime(), 0);
		start.step("tap 110 162");
		assertTrue(start.shown, start.shown.contains("TargetPanel"));
		start.step("frames 30");
		start.step("tap 448 344");
		start.step("frames 30");
		assertTrue(start.shown, start.shown.contains("PausePanel"));
		// A shot while paused is not counted: the shot count below is still 0 after the restart.
		shoot(weakEnemy());
		start.step("tap 355 252");
		// The restart took energy, leaving 21; a retry after victory goes from 25 to 20, so each
		// one costs 5.
		assertEquals(21, Setting.settingData.egCur);
		start.step("frames 30");
		assertEquals(0, world.getGameRunningData().getShotNum());
		assertFalse(game.playScreen.isPause());

		start.step("tap 35 29");
		start.step("frames 60");
		// 21 − 20 leaves 1, below the cost, so the restart is refused with "Out of Energy".
		game.useEg(20);
		start.step("tap 355 252");
		assertTrue(start.shown, start.shown.contains("Out of Energy"));
		start.step("tap 201 326");
		start.step("frames 30");
		start.step("tap 355 342");
		start.step("until MenuScreen");
	}

	@Test
	public void victoryRatesPaysLevelsUpAndUnlocksTheNextLevel() {
		play();
		start.step("tap 45 443");
		start.step("frames 60");
		shoot(weakEnemy());
		// one more hit, as a shot through a second enemy counts: the hit rate still shows at most 100%
		world.getGameRunningData().hitEnemy();
		// Code 0 ends the level as a victory; the endless test uses code 1 for a failure.
		world.gameOver(0);
		start.step("tap 486 369");
		assertTrue(start.shown, start.shown.contains("VictoryPanel"));
		start.step("frames 400");
		// Two hits from one shot still show at most 100%.
		assertTrue(start.shown, start.shown.contains("\"100.0%\""));
		assertTrue(Setting.settingData.stars[6] >= 1);
		assertEquals(7, Setting.settingData.unLockMinLevelId);
		assertEquals(2, army.getLevel());
		assertEquals(25, Setting.settingData.egCur);
		assertTrue(Setting.settingData.money > world.getGameRunningData().getMoney());
		start.step("tap 224 369");
		assertEquals(20, Setting.settingData.egCur);
		start.step("frames 30");
		assertFalse(game.playScreen.isPause());
		world.gameOver(0);
		start.step("frames 400");
		// a level won without a shot shows a hit rate of 0
		assertTrue(start.shown, start.shown.contains("\"0.0%\""));
		start.step("tap 486 369");
		start.step("until MenuScreen");
		start.step("frames 60");
		// Level id 7, now unlocked, starts from its target panel.
		game.menuScreen.showTarget(1, 2);
		start.step("frames 30");
		start.step("tap 448 344");
		start.step("until PlayScreen");
	}

	@Test
	public void timeOutFailsWithItsReasonAndRetryCostsEnergy() {
		play();
		world.getGameRunningData().setCostTime(1000);
		start.step("frames 200");
		assertTrue(start.shown, start.shown.contains("FailedPanel"));
		assertEquals(GameRunningData.failedCode_timeOut, world.getGameRunningData().getFailedCode());
		assertTrue(start.shown, start.shown.contains("Equipment Underpowered"));
		start.step("tap 206 311");
		start.step("frames 30");
		start.step("tap 224 369");
		// The retry costs energy just as the pause panel's restart does; useEg(20) then leaves too
		// little for a second retry.
		assertEquals(21, Setting.settingData.egCur);
		start.step("frames 30");
		assertFalse(game.playScreen.isPause());
		game.useEg(20);
		world.getGameRunningData().setCostTime(1000);
		start.step("frames 200");
		start.step("tap 206 311");
		start.step("frames 30");
		start.step("tap 224 369");
		assertTrue(start.shown, start.shown.contains("Out of Energy"));
		start.step("tap 201 326");
		start.step("frames 30");
		start.step("tap 486 369");
		start.step("until MenuScreen");
	}

	@Test
	public void endlessRestartAndRetryAreFreeAndShowNoTarget() {
		// An endless run needs no target panel, so play() is not used here.
		game.menuScreen.startEndless(false);
		start.step("until PlayScreen");
		start.step("frames 100");
		world = game.playScreen.world3d;
		start.step("tap 35 29");
		start.step("frames 60");
		// The pause panel has no button at the target-panel point used in the story tests.
		assertFalse(start.shown, start.shown.contains("@110,162"));
		start.step("tap 355 252");
		start.step("until PlayScreen");
		start.step("frames 100");
		assertFalse(game.playScreen.isPause());
		world.gameOver(1);
		start.step("frames 200");
		assertTrue(start.shown, start.shown.contains("FailedPanel"));
		start.step("tap 224 369");
		start.step("until PlayScreen");
		start.step("frames 100");
		assertFalse(game.playScreen.isPause());
		// Energy stays at 25 after both the restart and the retry, so neither one cost anything.
		assertEquals(25, Setting.settingData.egCur);
	}
}
