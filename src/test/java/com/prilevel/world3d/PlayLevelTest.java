package com.prilevel.world3d;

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
import com.prilevel.world2d.Army;
import com.xs.start.Start;

/** Jobs 34 to 39: a story level played through the play screen's own controls, with the game's own aiming. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PlayLevelTest {
	Start start = new Start();
	ArmySniperGame game;
	World3d world;
	Army army;

	@Before
	public void launch() {
		start.print = false;
		start.launch(ArmySniperActivity.class);
		start.step("until MenuScreen");
		start.step("frames 30");
		game = (ArmySniperGame)start.app.getApplicationListener();
		game.createRole("QW");
		game.menuScreen.onRewardOver();
		start.step("frames 30");
		army = game.army;
	}

	/** Chapter 2, level 2 (a wipe-out in scene 2) from its target panel's Start. */
	void play() {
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
		throw new AssertionError("no weak enemy");
	}

	/** Turns the camera to the enemy's head box, as the shot tutorial turns it to an enemy, and presses fire. */
	void shoot(Enemy e) {
		world.cam3d.setToDircetion(e.renderObbs.get(0).c.cpy().sub(world.cam3d.cam_Position));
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
		int bullets = army.getCurMagazineBulletNum();
		shoot(e);
		GameRunningData data = world.getGameRunningData();
		assertFalse(e.isLive());
		assertEquals(1, data.getKillingEnemyNum());
		assertEquals(1, data.getHeadShotNum());
		assertTrue(data.getMoney() > 0);
		assertEquals(bullets - 1, army.getCurMagazineBulletNum());
		for (int i = 0; i < 40 && army.getLivePercent() == 1; i++)
			start.step("frames 60");
		assertTrue(army.getLivePercent() < 1);
		start.step("tap 45 313");
		assertEquals(4, army.getLifeRecoveryNum());
		assertEquals(1, army.getLivePercent(), 0.001f);
	}
}
