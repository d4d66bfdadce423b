/*
 * Draws the in-game fire control: a gun frame holding the magazine's bullets, a short firing
 * animation, and a fire button with a cooldown ring. A click calls onFire, which asks the Army to
 * fire. On success, onFire spends a bullet, plays the animation, triggers the screen's fire and
 * shakes playPanel.gunLen. It then starts a cooldown from the attack rate, or a reload if the
 * magazine is now empty. If no bullets remain at all, it shows a tip and opens the shop, and the
 * shop's back callback tries the reload again. act advances the animation and the magazine every
 * frame.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.widget.BulletMagazine;
import com.prilevel.world2d.widget.CircularProgress;
import com.prilevel.world2d.widget.PropButton;
import com.xs.common.CGroup;

public class FirePanel extends CGroup {

	PlayPanel playPanel;
	TextureRegion bg;
	TextureRegion bg_right;
	TextureRegion bgFr_left;
	TextureRegion bgFr_bottom;
	TextureRegion bgFr_right;
	PropButton fireBtn;

	BulletMagazine bulletMagazie;

	public FirePanel(float x, float y, float width, float height,
			PlayPanel playPanel) {
		// playPanel and the bounds are set before initUIs runs, and the panel starts hidden.
		this.playPanel = playPanel;
		this.setX(x);
		this.setY(y);
		this.setWidth(width);
		this.setHeight(height);
		initUIs();
		initStates();
		this.setVisible(false);
	}

	/**
	 * Eleven frames at 0.07 s each take roughly 11 × 0.07 = 0.77 s per shot, a bit longer when
	 * frame deltas overshoot each step.
	 */
	float animationDuration = 0.07f;
	TextureRegion[] animationTexs = new TextureRegion[11];
	boolean startAnimation = false;
	float time = 0;
	int curAnimationIndex = 0;

	@Override
	public void act(float delta) {
		updateAnimaiton(delta);
		bulletMagazie.act(delta);
		super.act(delta);
	}

	/**
	 * Acts only when the magazine is empty. It then either tips that no spare bullets remain or
	 * starts a reload.
	 */
	public void checkFillingMagazine(Army army) {
		if (army.getCurMagazineBulletNum() < 1) {// curbullet not enough
			if (army.getLeftBulletNum() < 1) {// nothing left to reload, ask the player to buy
				playPanel.screen
						.showTipWidget(
								CTipWidget.Type.bottom_apha,
								"Not enough bullet, please buy !",
								20, 1);
			} else {
				fillingMagazineAnimation(army);
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Draw order: bullet background, the bullets for the current magazine count, the frame
		// pieces, the animation frame, then children such as the fire button on top.
		batch.draw(bg, 0 + getX() + 8, getY() + 30
				+ bgFr_bottom.getRegionHeight());
		bulletMagazie.drawBullet(batch, parentAlpha, getX(), getY(), playPanel.screen.getArmy().getCurMagazineBulletNum());
		drawFr(batch, parentAlpha);
		drawAnimaiton(batch, parentAlpha);
		super.draw(batch, parentAlpha);
	}

	public void drawAnimaiton(SpriteBatch batch, float parentAlpha) {

		// When idle, the index rests at 0, so the first animation frame is still drawn.
		batch.draw(animationTexs[curAnimationIndex], 0 + getX(),
				126 + getY());

	}

	public void drawFr(SpriteBatch batch, float parentAlpha) {

		batch.draw(bgFr_left, 0 + getX(), getY() + 30);
		batch.draw(bgFr_bottom, getX() + bgFr_left.getRegionWidth(),
				getY() + 30);
		// bgFr_right is stacked directly beneath bg_right, both measured down from y + 130.
		batch.draw(bgFr_right, getX() + 81,
				getY() + 130 - bg_right.getRegionHeight()
						- bgFr_right.getRegionHeight());
		batch.draw(bg_right, getX() + 81,
				getY() + 130 - bg_right.getRegionHeight());

	}

	public void fillingMagazineAnimation(Army army) {
		// Returns early while a reload is running, so the screen reload and the sound happen once
		// per reload.
		if (army.isFillMagazining()) {
			return;
		}
		playPanel.screen.magazineReload(army);
		army.startFillMagazine();
		AudioProcess.playSound("data/audio/reloadBullet2.ogg", 1f);

	}

	public void init() {
		bulletMagazie.init();
		fireBtn.init();
	}

	@Override
	public void initStates() {

	}

	@Override
	public void initUIs() {
		for (int i = 0; i < animationTexs.length; i++) {
			animationTexs[i] = Resource2d.getTextureRegion("main/gunAn"
					+ (i + 1));
		}

		bg = Resource2d.getTextureRegion("main/" + "gun_bullet_bg");
		bgFr_left = Resource2d.getTextureRegion("main/" + "gun_bg_frl");
		bgFr_bottom = Resource2d.getTextureRegion("main/" + "gun_bg_frb");
		bgFr_right = Resource2d.getTextureRegion("main/" + "gun_bg_frr");
		bg_right = Resource2d.getTextureRegion("main/" + "gun_bg_r");

		TextureRegion fireBtnRegion = Resource2d.getTextureRegion("main/"
				+ "gun_btn");
		float fireBtnWidth = fireBtnRegion.getRegionWidth();
		float firebtnHeight = fireBtnRegion.getRegionHeight();

		fireBtn = new PropButton(84, 30, fireBtnWidth, firebtnHeight,
				fireBtnRegion);
		fireBtn.setExtend(80, 0, 0, 0);
		fireBtn.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				onFire();
				super.clicked(event, x, y);
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Stopping the touch-down event keeps it from propagating further, while this
				// listener still takes part in the click.
				event.stop();
				return super.touchDown(event, x, y, pointer, button);
			}
			
		});
		addActor(fireBtn);

		TextureRegion reloadFgRegion = null;
		TextureRegion reloadBgRegion = Resource2d
				.getTextureRegion("main/reload_bg");
		CircularProgress coolDownProgress = new CircularProgress(
				fireBtnWidth / 2, firebtnHeight / 2, fireBtnWidth / 2,
				firebtnHeight / 2 - 1, reloadFgRegion, null, reloadBgRegion,
				CircularProgress.Type.Down);
		fireBtn.setCoolDownProgress(coolDownProgress);

		bulletMagazie = new BulletMagazine(8, 25);

	}

	public void onFire() {

		// Presses during cooldown do nothing.
		if(fireBtn.isCoolDown())
			return;
		
		boolean playTutorial_fire = playPanel.screen.getTutorialPanel().isPlayTutorial_fire();
		final Army army = playPanel.screen.getArmy();
		// A result of -1 from army.onFire counts as a failed shot. During the fire tutorial, the
		// shot goes ahead anyway.
		if (army.onFire() == -1&& !playTutorial_fire) {
			// The shop opens only when no spare bullets remain. With spares but an empty magazine,
			// the method just returns.
			if (army.getLeftBulletNum() < 1) {
				playPanel.screen
						.showTipWidget(
								CTipWidget.Type.bottom_apha,
								"Out of bullet, you have to purchase.",
								20, 1);
				army.onShop(ShopPanel.powerUp_shop, 0);
				final ShopPanel shopPanel = playPanel.screen.getShopPanel();
				// The listener removes itself in back, so it runs once per shop visit.
				shopPanel.setResponListener(new ShopListener() {
					@Override
					public void back() {
						checkFillingMagazine(army);
						shopPanel.setResponListener(null);
					}
				});
			}
			return;
		}

		bulletMagazie.useBullet();
		startAnimation();
		playPanel.screen.fire();
		playPanel.gunLen.shake(playPanel.screen.getArmy());
		playPanel.screen.updateInfPanel_gunBulletNum(army);

		// If rounds remain, the cooldown starts. Firing the last round triggers a reload instead.
		if (army.getCurMagazineBulletNum() > 0) {
			fireBtn.coolDown(army.getAttackRate());
		} else {
			checkFillingMagazine(army);
		}

		// The second sound plays half a second after the shot.
		addAction(Actions
				.sequence(Actions.delay(.5f, Actions.run(playSound))));
	}

	public void onPause() {
		fireBtn.onPause();
	}

	public void onResume() {
		fireBtn.onResume();
	}

	public void setCanFire() {
	}

	/**
	 * Resets the frame and timer, so a new shot replays the animation from frame 0 even if one is
	 * still running.
	 */
	public void startAnimation() {
		time = 0;
		startAnimation = true;
		curAnimationIndex = 0;
	}

	Runnable playSound = new Runnable() {

		@Override
		public void run() {
			AudioProcess.playSound("data/audio/bulletOnBg.ogg", 1f);
		}
	};

	public void updateAnimaiton(float delta) {
		if (!startAnimation) {
			return;
		}
		time += delta;
		if (time > animationDuration) {
			curAnimationIndex++;
			time = 0;
		}

		// After the last frame (index 10), the index goes back to 0 and the animation stops.
		if (curAnimationIndex > animationTexs.length - 1) {
			curAnimationIndex = 0;
			startAnimation = false;
		}
	}

}
