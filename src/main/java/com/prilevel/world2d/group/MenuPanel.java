/*
 * Builds and runs the main menu screen's button panel, and sends every button press to the owning
 * MenuScreen. The constructor calls initUIs and then initStates. initUIs adds the background, then
 * the buttons through addBtn, and then the achievement tip. initStates hides the tip, so it must
 * run after the tip exists. addBtn keeps each button in the field that matches its id and attaches
 * a ClickListener that switches on the same id. show fades the whole group in. The custom draw
 * applies the group colour to the batch so the fade reaches every child. The tip and the
 * limit-time button are refreshed from Setting and the game's managers.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.ScaleButton;
import com.xs.common.CButton;
import com.xs.common.CGroup;

public class MenuPanel extends CGroup {

	/**
	 * The button fields are filled only by addBtn, so they are null until initUIs has run.
	 */
	CButton storyBtn;
	CButton endlessBtn;
	CButton moreGameBtn;
	CButton shopBtn;
	CButton achBtn;
	CButton settingBtn;
	CButton helpBtn;
	CButton rateBtn;
	CButton roleBtn;
	ScaleButton turntableBtn;
	LimitTimeBtn limitTimeBtn;

	CImage bg;
	CImage achNewTip;

	final String resourcePrefix = "menu/";

	/**
	 * The ids are switch labels in both addBtn and setListener; a new button needs a case in each.
	 */
	final int storyBtnId = 0;
	final int endlessBtnId = 1;
	final int moreGameBtnId = 2;
	final int shopBtnId = 3;
	final int achBtnId = 4;
	final int settingBtnId = 5;
	final int helpBtnId = 6;
	final int rateBtnId = 7;
	final int roleBtnId = 8;
	final int turntableBtnId = 9;
	final int exitBtnId = 10;
	MenuScreen menuScreen;
	boolean createRole = false;
	/**
	 * The scratch colour reused by every draw, so no Color is created per frame.
	 */
	int i = 0;

	public MenuPanel(float x, float y, float width, float height,
			MenuScreen menuScreen) {
		super(x, y, width, height);
		this.menuScreen = menuScreen;
		initUIs();
		initStates();
	}

	/**
	 * Together with decA this makes an endless pulse. The alpha goes to 0.3 over 1s, then to 0
	 * over 1.5s, then back again, because each step's final Runnable starts the other step.
	 */
	public void addA() {
		addAction(Actions.sequence(Actions.alpha(0.3f, 1, Interpolation.linear),
				Actions.run(new Runnable() {

					@Override
					public void run() {
						decA();
					}
				})));
	}

	public void addBtn(float x, float y, TextureRegion up, TextureRegion sel,
			TextureRegion down, CButton.HitStyle style, final int btnId) {
		// The down texture is passed on here; for the turntable button it is dropped, since
		// ScaleButton gets only up and sel.
		CButton btn = new CButton(x, y, null, up, sel, down, style);
		switch (btnId) {
		case storyBtnId:
			storyBtn = btn;
			break;
		case endlessBtnId:
			endlessBtn = btn;
			break;
		case moreGameBtnId:
			moreGameBtn = btn;
			break;
		case shopBtnId:
			shopBtn = btn;
			break;
		case achBtnId:
			achBtn = btn;
			break;
		case settingBtnId:
			settingBtn = btn;
			break;
		case helpBtnId:
			helpBtn = btn;
			break;
		case rateBtnId:
			rateBtn = btn;
			break;
		case roleBtnId:
			roleBtn = btn;
			break;
		case turntableBtnId:
			turntableBtn = new ScaleButton(x, y, null, up, sel, style);
			btn = turntableBtn;
			break;
		// An exit button is still created, listened to and added, but no field keeps it.
		case exitBtnId:
			break;
		}
		setListener(btn, btnId);
		addActor(btn);
	}

	public boolean checkShowDayBouns() {
		// Needs all three conditions; for example startGameNum 1 returns false even when online
		// with the flag set.
		return Setting.online && Setting.settingData.needHandleDiffrentDayEvent
				&& Setting.settingData.startGameNum > 1;
	}

	public void decA() {
		addAction(Actions.sequence(Actions.alpha(0, 1.5f, Interpolation.linear),
				Actions.run(new Runnable() {

					@Override
					public void run() {
						addA();
					}
				})));
	}

	Color oldColor = new Color();

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Saves the batch tint, applies this group's colour (including the alpha animated by show)
		// while the children draw, then restores it so later actors are not tinted.
		oldColor.set(batch.getColor());
		batch.setColor(getColor());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}
	public void drawTestMask(SpriteBatch batch, float parentAlpha) {
		// Draws t untinted, then t_mask tinted with the group colour, both at the origin, and
		// restores the batch colour afterwards.
		batch.draw(Resource2d.t, 0, 0);
		oldColor.set(batch.getColor());
		batch.setColor(getColor());
		batch.draw(Resource2d.t_mask, 0, 0);
		batch.setColor(oldColor);
	}
	public void handleDayEvent() {
		if (checkShowDayBouns()) {
			// The flag is cleared before the army check, so if army is null the day event is used
			// up without a free turntable.
			Setting.settingData.needHandleDiffrentDayEvent = false;
			if (menuScreen.game.army != null) {
				Setting.settingData.canTurntabelPlay = true;
				menuScreen.game.army.askFreeTurntable();
				updateAchTip();
			}
		}
	}

	@Override
	public void hide(boolean anim) {
		// The anim argument is ignored; the panel just disappears at once.
		setVisible(false);
	}

	public void initBtns() {
		TextureRegion storyModeimg = Resource2d.getTextureRegion(getResourcePath(
				resourcePrefix, "story_btn"));
		// The three mode buttons stack in a column at x 500, 72 to 76 units apart; the smaller
		// buttons form a bottom row.
		addBtn(500, 236, storyModeimg, storyModeimg, null,
				CButton.HitStyle.zoomSmall, storyBtnId);
		TextureRegion endlessModeimg = Resource2d.getTextureRegion(getResourcePath(
				resourcePrefix, "endless_btn"));
		addBtn(500, 164, endlessModeimg, endlessModeimg, null,
				CButton.HitStyle.zoomSmall, endlessBtnId);
		TextureRegion moreGameimg = Resource2d.getTextureRegion(getResourcePath(
				resourcePrefix, "moregame_btn"));
		addBtn(500, 88, moreGameimg, moreGameimg, null,
				CButton.HitStyle.zoomSmall, moreGameBtnId);

		TextureRegion settingimg = Resource2d.getTextureRegion(getResourcePath(
				resourcePrefix, "setting_btn"));
		addBtn(60, 14, settingimg, settingimg, null, CButton.HitStyle.zoomSmall,
				settingBtnId);
		TextureRegion shopimg = Resource2d.getTextureRegion(getResourcePath(
				resourcePrefix, "shop_btn"));
		addBtn(237, 14, shopimg, shopimg, null, CButton.HitStyle.zoomSmall,
				shopBtnId);
		TextureRegion rateimg = Resource2d.getTextureRegion(getResourcePath(
				resourcePrefix, "rate_btn"));
		addBtn(595, 24, rateimg, rateimg, null, CButton.HitStyle.zoomSmall,
				rateBtnId);
		TextureRegion achiemg = Resource2d.getTextureRegion(getResourcePath(
				resourcePrefix, "ach_btn"));
		addBtn(154, 14, achiemg, achiemg, null, CButton.HitStyle.zoomSmall,
				achBtnId);
		TextureRegion roleimg = Resource2d.getTextureRegion(getResourcePath(
				resourcePrefix, "character_btn"));
		addBtn(463, 24, roleimg, roleimg, null, CButton.HitStyle.zoomSmall,
				roleBtnId);

		TextureRegion ruleimg = Resource2d.getTextureRegion(getResourcePath(
				resourcePrefix, "help_btn"));
		addBtn(672, 24, ruleimg, ruleimg, null, CButton.HitStyle.zoomSmall,
				helpBtnId);

		TextureRegion turntableimg = Resource2d.getTextureRegion(getResourcePath(
				resourcePrefix, "turntable"));
		addBtn(20, 385, turntableimg, turntableimg, null,
				CButton.HitStyle.zoomSmall, turntableBtnId);

		Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "help_btn"));
		// The limit-time button opens the 48-hour offer and shows its countdown; it is hidden once
		// the offer is over.
		limitTimeBtn = new LimitTimeBtn(2,284, 123, 104, menuScreen);
		addActor(limitTimeBtn);
		// Runs right after creation so an offer that has already ended never shows its button.
		updateLimitTimeBtn();
	}

	@Override
	public void initStates() {
		achNewTip.setVisible(false);
		achNewTip.setTouchable(Touchable.disabled);
	}

	@Override
	public void initUIs() {
		bg = new CImage(0, 0, Resource2d.loading.findRegion("loading_bg"));
		addActor(bg);
		initBtns();
		// Added after the buttons, so it is drawn over the achievement button near it.
		achNewTip = new CImage(173, 34,
				Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "newTip")));
		addActor(achNewTip);
	}

	public void onAch() {
		menuScreen.onAch();
	}

	public void onEndlessMode() {
		menuScreen.onEndlessMode();
	}

	public void onExit() {
		menuScreen.onExit();
	}

	public void onHelp() {
		menuScreen.onHelp();
	}
	public void onLimitTime() {
		menuScreen.onLimitTime();
	}
	public void onMoreGame() {
		menuScreen.onMoreGame();
	}

	public void onRate() {
		menuScreen.onRate();
	}

	public void onRole() {
		menuScreen.onRole();
	}

	public void onSetting() {
	 menuScreen.onSettingPanel();
	}

	public void onShop(int tab) {
		menuScreen.onShop(tab);
	}

	public void onStoryMode() {
		menuScreen.onStoryMode();
	}

	public void onTurntabel() {
		menuScreen.onTurntable();
	}

	public void setAchNewTipVisible(boolean visible) {
		achNewTip.setVisible(visible);
	}

	public void setListener(CButton btn, final int btnId) {
		btn.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				switch (btnId) {
				case storyBtnId:
					onStoryMode();
					break;
				case endlessBtnId:
					onEndlessMode();
					break;
				case moreGameBtnId:
					onMoreGame();
					break;
				case shopBtnId:
					// The shop always opens on the weapon tab from this menu.
					onShop(ShopPanel.weapon_shop);
					break;
				case achBtnId:
					onAch();
					break;
				case settingBtnId:
					onSetting();
					break;
				case helpBtnId:
					onHelp();
					break;
				case rateBtnId:
					onRate();
					break;
				case roleBtnId:
					onRole();
					break;
				case turntableBtnId:
					onTurntabel();
					break;
				case exitBtnId:
					onExit();
					break;
				}
				// The superclass handler runs after the action, so screen changes start before
				// ClickListener updates its own state.
				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}

	@Override
	public void show(COwner caller) {
		setVisible(true);
		// Alpha is reset to 0 before the 1s linear fade to 1, so every show fades in from fully
		// transparent.
		getColor().a = 0.0f;
		addAction(Actions.sequence(Actions.alpha(1, 1, Interpolation.linear)));
		updateAchTip();
	}

	public void updateAchTip() {
		// The tip mirrors whether the achievement manager has a reward waiting, and it is
		// refreshed on every show and after a day bonus.
		if(menuScreen.game.achManager.isRewardAch()){
			achNewTip.setVisible(true);
		}else{
			achNewTip.setVisible(false);
		}
	}
	public void updateLimitTimeBtn(){
		// This only ever hides the button; nothing here makes it visible again.
		if(Setting.settingData.limitTimeOver){
			limitTimeBtn.setVisible(false);
		}
	}
}
