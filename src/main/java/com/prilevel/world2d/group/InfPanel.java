/*
 * Builds and drives the in-game heads-up layer of the play screen. It shows the soldier's health
 * and armour bars, the remaining level time, weapon info, enemy info, hit and direction markers,
 * reward effects and a reload dial, all laid out in an 800x480 space. The play code pushes events
 * in through the show and on methods, and each one forwards to the matching child widget. Each
 * frame, act() refreshes the countdown before the children act. draw() then paints the particles
 * over the children and dims everything while the game is paused.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.particle.ParticleManager;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.PlayScreen;
import com.prilevel.util.RenderBackLayer;
import com.prilevel.util.TimeUtil;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.widget.AttackedBleed;
import com.prilevel.world2d.widget.AttackedDirction;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.EnemyPositionDirection;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world3d.Enemy;
import com.prilevel.world3d.RewardEffectData;
import com.xs.common.CGroup;

public class InfPanel extends CGroup
{

	/**
	 * Source of the remaining time, the pause flag and the current army.
	 */
	PlayScreen playScreen;

	/** 战场信息 */
	ArmyBleed armybleed;
	AttackedBleed attackedBleed;
	AttackedDirction attackedDirction;
	EnemyPositionDirection enemyPositionDirection;

	EnemyInfPanel enemyInfPanel;
	MagainzeLoadPanel magainzeLoadPanel;
	PlayGunPanel playGunPanel;

	RewardEffectPanel rewardEffectPanel;

	LabelWidget timeWidget;
	CImage timeIcon;

	/**
	 * Owned here and drawn after the children, so particle bursts appear above the widgets.
	 */
	ParticleManager particleManager = new ParticleManager();

	/**
	 * The order matters: test() creates the reload panel, and init() and magazineReload() both
	 * need it.
	 */
	public InfPanel(PlayScreen playScreen)
	{
		this.playScreen = playScreen;
		initUIs();
		initStates();
		test();

	}

	@Override
	public void act(float delta)
	{
		// Updated before the children act, so the time label shows this frame's value.
		actTime();
		super.act(delta);
	}

	public void actTime()
	{
		/* 剩余时间 */
		float time = playScreen.world3d.getLeftTime();

		timeWidget.update(TimeUtil.getTimeString(time));
	}

	public void caulateEnemyPositionDircetion()
	{

	}

	/**
	 * The body is empty, so the clear() call in init() does nothing and the widgets added in
	 * initUIs stay in place.
	 */
	@Override
	public void clear()
	{
	}

	@Override
	public void draw(SpriteBatch batch, float delta)
	{
		super.draw(batch, delta);
		particleManager.draw(batch, delta);
		// The 50% black overlay is drawn last, so it covers both the widgets and the particles
		// while paused.
		if (playScreen.isPause())
		{
			RenderBackLayer.renderFilledRect(getStage(), 0f, 0f, 0f, 0.5f, 0, 0, 800f, 480f);
		}
	}

	/**
	 * Resets the panel for a new round: the bars, the time and the gun view for the given army. It
	 * also hides the reload dial and resets the reward and hit effects.
	 */
	public void init(Army army)
	{
		clear();
		armybleed.init();
		initTime();
		updateUIView(army);
		magainzeLoadPanel.init();
		rewardEffectPanel.init();
		attackedBleed.init();
	}

	@Override
	public void initStates()
	{

	}

	public void initTime()
	{
		timeWidget.update(0);
	}

	@Override
	public void initUIs()
	{
		enemyInfPanel = new EnemyInfPanel(150, 380, 100, 100);
		rewardEffectPanel = new RewardEffectPanel(0, 0, 800, 480);
		attackedBleed = new AttackedBleed();
		attackedDirction = new AttackedDirction();
		enemyPositionDirection = new EnemyPositionDirection();

		addActor(attackedBleed);
		addActor(enemyInfPanel);
		addActor(rewardEffectPanel);
		addActor(attackedDirction);
		addActor(enemyPositionDirection);

		/* 时间 */
		final float t = 26f;
		// The label starts 26 px right of the clock icon at x=360, giving x=386. Its y of 450 puts
		// it 30 px below the top edge.
		timeWidget = new LabelWidget(360 + t, 480 - 30, 100, 20, Resource2d.numFont.getFont(),
				LabelWidget.DrawStyle.left);
		addActor(timeWidget);
		timeIcon = new CImage(360, 480 - 30 - 3, Resource2d.getTextureRegion("main/time_icon"));
		addActor(timeIcon);

		armybleed = new ArmyBleed(60, 406, 252, 60);
		addActor(armybleed);

		playGunPanel = new PlayGunPanel(560, 410, 240, 70);
		addActor(playGunPanel);

	}

	public void magazineReload(final Army army)
	{
		magainzeLoadPanel.show(this, army);
	}

	public void onMedical(Army army)
	{
		armybleed.setBleedProgress(army.getLivePercent());
		// The burst is placed at the horizontal centre of the bottom edge of the health bar.
		particleManager.applayParticle(armybleed.getX() + 0.5f * armybleed.getWidth(), armybleed.getY());

	}

	public void showArmyAttacked(Army army)
	{
		// A life fraction below 0.1, for example 0.05, plays the dying effect instead of the
		// normal hit flash.
		if (army.getLivePercent() < 0.1f)
		{
			attackedBleed.showDieing();
		}
		else
		{
			attackedBleed.show();
		}
		armybleed.setBleedProgress(army.getLivePercent());
		armybleed.setArmourProgress(army.getArmourPercent());
	}

	public void showEnemyAttaked(Enemy enemy)
	{
		enemyInfPanel.showAttacked(enemy);
	}

	public void showEnemyDirection(boolean show, float angle, Vector3 light)
	{
		attackedDirction.show(show, angle, light);
	}

	public void showEnemyInf(Enemy enemy)
	{
		enemyInfPanel.show(enemy);
	}

	public void showEnemyPostionDirection(Enemy enemy)
	{
		enemyPositionDirection.show(enemy);
	}

	public void showRewardEffect(RewardEffectData effectData)
	{
		rewardEffectPanel.showEffect(effectData);
	}

	public void test()
	{
		// Centres the 77x77 dial in 800x480: 400-38.5=361.5 and 240-38.5=201.5.
		magainzeLoadPanel = new MagainzeLoadPanel(400 - 77f / 2, 240 - 77f / 2, 77, 77);
		addActor(magainzeLoadPanel);
	}

	/**
	 * Reads the army from the play screen and refreshes both the gun panel and the health bar. The
	 * overload below refreshes only the gun panel.
	 */
	public void udpateUIView()
	{
		playGunPanel.updateUIView(playScreen.getArmy());
		armybleed.updateUIView(playScreen.getArmy());
	}

	public void updateUIView(Army army)
	{
		playGunPanel.updateUIView(army);
	}

}
