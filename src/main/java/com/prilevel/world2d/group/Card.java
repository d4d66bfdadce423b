/*
 * Selectable level card built from a background image, an optional bonus badge, three star slots,
 * a lock mask and, for the four bonus levels, a countdown label. Its 1-based level number lvId is
 * chapterId * Chapter.maxLevelNum + id + 1, while the lock test compares the 0-based index
 * chapterId * maxLevelNum + id with unLockMinLevelId. Allowed clicks go to levelGroup.onCard();
 * others play a shake and an error sound. The constructor needs levelGroup set before initUIs, and
 * initUIs before initStates, which reads mask and lock.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.util.TimeUtil;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

public class Card extends CGroup {
	final String resourcePrefix = "menu/";

	CImage card, bounsImage, mask, lock;
	boolean isLock = true;
	LevelGroup levelGroup;
	CImage[] star, starBg;
	int chapterId;
	int id;
	LabelWidget leftTimeLW;
	int lvId = 0;

	public Card(float x, float y, float width, float height, int chapterId, int id, LevelGroup levelGroup) {
		super(x, y, width, height);
		this.levelGroup = levelGroup;
		this.chapterId = chapterId;
		this.id = id;
		// Example: chapter 2, card 3 gives lvId 14 and lock index 13, unlocked once
		// unLockMinLevelId reaches 13.
		this.lvId = chapterId * Chapter.maxLevelNum + id + 1;

		initUIs();
		initStates();
	}

	private void initLabel() {
		// Only the four bonus levels get a timer label; leftTimeLW stays null for every other
		// card, which the click, draw and update code check.
		if (lvId == Setting.bounsLv1 || lvId == Setting.bounsLv2 || lvId == Setting.bounsLv3 || lvId == Setting.bounsLv4) {
			leftTimeLW = new LabelWidget(0, 10, 140, 42, Resource2d.font.getFont(), LabelWidget.DrawStyle.mid);
			addActor(leftTimeLW);

			// Initial text only; draw() overwrites it with the remaining time while the countdown
			// runs.
			leftTimeLW.update("12:33:44");
		}
	}

	/** 设置星星数量可见性 */

	private void setStarVisible(boolean vis) {
		// Hiding clears both stars and their backgrounds; showing defers to updateStar so only
		// earned stars appear.
		if (!vis) {
			for (int i = 0; i < star.length; i++) {
				star[i].setVisible(vis);
				starBg[i].setVisible(vis);
			}
			return;
		}
		updateStar();
	}

	public void addClickListener() {
		this.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Test mode opens any card, ignoring lock and countdown.
				if (Setting.test) {
					levelGroup.onCard();
				} else if (isLock == false) {
					// An unlocked bonus level is refused while its countdown is running.
					if (leftTimeLW != null && Setting.settingData.startCountBounsTimes[Setting.getBounsLvId(lvId)]) {
						lockAnimation();
						AudioProcess.playSound("data/audio/invalid.ogg", 1);
					} else {
						levelGroup.onCard();
						AudioProcess.playSound("data/audio/btn.ogg", 1);
					}
				} else {// 未解锁
					lockAnimation();
					AudioProcess.playSound("data/audio/invalid.ogg", 1);
				}
				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The centred origin and transform set in initStates make the card shrink about
				// its middle.
				setScale(0.92f);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				setScale(1f);
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// 限时 HH:hh:ss 更新直接取值绘制即可
		if (leftTimeLW != null && leftTimeLW.isVisible()) {
			if (Setting.settingData.startCountBounsTimes[Setting.getBounsLvId(lvId)]) {
				leftTimeLW.update(
						TimeUtil.getTimeString_hms(Setting.settingData.leftBounsTimes[Setting.getBounsLvId(lvId)]));
			}
		}
		super.draw(batch, parentAlpha);
	}

	public void initLock() {
		if ((chapterId * Chapter.maxLevelNum + id) > Setting.settingData.unLockMinLevelId) {
			mask.setVisible(true);
			lock.setVisible(true);
			isLock = true;
		} else {
			mask.setVisible(false);
			lock.setVisible(false);
			isLock = false;
		}
	}

	public void initStars() {
		starBg = new CImage[3];
		star = new CImage[3];
		for (int i = 0; i < starBg.length; i++) {
			// Stars sit 30 apart at x = 20, 50 and 80, each 45 wide, so neighbours overlap; each
			// background is added before its star so the star draws on top.
			starBg[i] = new CImage(i * 30 + 20, 12, 45, 42, Resource2d.getTextureRegion(resourcePrefix + "starBg"));
			star[i] = new CImage(i * 30 + 20, 12, 45, 42, Resource2d.getTextureRegion(resourcePrefix + "star"));
			addActor(starBg[i]);
			addActor(star[i]);
		}
		updateStar();
	}

	@Override
	public void initStates() {
		initLock();
		this.setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
		// Transform must be on for the group's scale to affect how its children are drawn.
		this.setTransform(true);
		this.addClickListener();
	}

	@Override
	public void initUIs() {
		// Placed 20 below the card's origin; the texture varies with the level group's scene id.
		card = new CImage(0, -20, Resource2d.getTextureRegion(resourcePrefix + "card" + this.levelGroup.getSceneId()));
		addActor(card);

		if (Setting.isBounsLv(lvId)) {// 是奖励关卡
			bounsImage = new CImage(10, 52, 127, 150, Resource2d.getTextureRegion("sp/" + "bouns"));
			addActor(bounsImage);
		}
		// 3个星
		initStars();
		// Mask and lock are added after the stars so they cover them on locked cards.
		mask = new CImage(10, 5, 127, 206, Resource2d.getTextureRegion("sp/mask"));
		mask.setStretch(true);
		addActor(mask);

		lock = new CImage(10, 5, 127, 206, Resource2d.getTextureRegion("sp/Lock"));
		addActor(lock);

		initLabel();
	}

	public void lockAnimation() {
		// Clearing first restarts the 0.2 s pop on repeated clicks instead of stacking sequences.
		this.clearActions();
		this.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.05f, Interpolation.linear),
				Actions.scaleTo(0.96f, 0.96f, 0.05f, Interpolation.linear),
				Actions.scaleTo(1, 1, 0.1f, Interpolation.linear)));
	}

	public void onCard() {

	}

	public void onTouchUp() {
		this.setScale(1);
	}

	public void unLockAnimation() {
	}

	public void unlock() {
		// Acts only on a locked card that current progress now covers, so the unlock sound plays
		// once per card.
		if (isLock && (chapterId * Chapter.maxLevelNum + id) <= Setting.settingData.unLockMinLevelId) {
			// 后面的东西一下就显示出来了
			mask.setVisible(false);
			lock.setVisible(false);
			isLock = false;

			unLockAnimation();
			AudioProcess.playSound("data/audio/unLock.ogg", 1f);
		}
	}

	/** 更新界面上奖励关卡 奖励时间 */
	public void updateLeftTimeUI() {
		if (leftTimeLW != null) {
			boolean control = Setting.settingData.startCountBounsTimes[Setting.getBounsLvId(lvId)];
			leftTimeLW.setVisible(control);
			// Stars show only while the countdown is not running.
			setStarVisible(!control);
		}
	}

	public void updateStar() {
		// getStarNum takes the 0-based index; with 2 stars, star[0] and star[1] show, star[2]
		// hides, and all three backgrounds show.
		int index = Setting.settingData.getStarNum(lvId - 1);
		for (int i = 0; i < star.length; i++) {
			if (i < index) {
				star[i].setVisible(true);
			} else {
				star[i].setVisible(false);
			}
			starBg[i].setVisible(true);
		}
	}
}
