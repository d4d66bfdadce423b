/*
 * Panel for the turntable screen: it places a background, the Turntable widget, two tip images, a
 * play button, a translucent mask and a buy-again button, and switches between a can-play state
 * and a spent state. show stores the Army and applies the saved canTurntabelPlay flag through
 * setCanPlay. onPlay forwards to the turntable, onPlayOver clears the flag, and onSlideAgain
 * charges playOnceCost bullion to restore it or sends the player to the bullion store. The
 * turntable is given this panel when it is built, and while it rotates canBack returns false,
 * which blocks onAddMoney.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.util.Print;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.Turntable;
import com.xs.common.CButton;
import com.xs.common.CScreen;

public class TurntablePanel extends FramePanel {

	String resourcePrefix = "turntable/";

	Turntable turntable;
	
	CImage bg;
	CImage costMoney;
	CButton playBtn;
	CImage tip_down;
	CImage tip_up;
	Army army;
	CButton slideAgainBtn;
	
	/**
	 * Bullion that onSlideAgain charges for each extra spin.
	 */
	int playOnceCost = 10;
	public TurntablePanel(float x, float y, float width, float height, CScreen screen) {
		super(x, y, width, height, screen);
		
		initUIs();
		initStates();
		// addTouchListener needs playBtn and slideAgainBtn, which initExtends creates, to be
		// non-null.
		addTouchListener();
	}
	
	public void addTouchListener() {
		playBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onPlay();
				super.clicked(event, x, y);
			}
		});
		
		slideAgainBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onSlideAgain();
				super.clicked(event, x, y);
			}
		});
	}
	
	public void boundStart() {
		mask.setVisible(true);
		slideAgainBtn.setVisible(true);
		AudioProcess.playSound("data/audio/tbBound.ogg", 1);
	}
	
	public boolean canBack() {
		// Returns false for as long as the turntable reports it is rotating.
		return turntable.isRotating ? false : true;
	}
	
	@Override
	public void initExtends() {
		bg = new CImage(21, 9, Resource2d.getTextureRegion(resourcePrefix + "bg"));
		addActor(bg);
		turntable = new Turntable(341, 9, 390, 390, screen, this);
		addActor(turntable);
		tip_down = new CImage(481, 107, Resource2d.getTextureRegion(resourcePrefix + "tip_down"));
		addActor(tip_down);
		tip_up = new CImage(502, -2, Resource2d.getTextureRegion(resourcePrefix + "tip_up"));
		addActor(tip_up);
		
		
		TextureRegion upRegion = Resource2d.getTextureRegion(resourcePrefix + "payBtn_up");
		TextureRegion downRegion = Resource2d.getTextureRegion(resourcePrefix + "payBtn_down");
		// A second button is then created at the same spot and replaces the field, so this first
		// one, which has only the pressed texture, stays in the group unreferenced and setCanPlay
		// never changes its visibility; the same holds for the again button added just below.
		playBtn = new CButton(58, 249, null, downRegion, downRegion, CButton.HitStyle.zoomOriginal);
		addActor(playBtn);
		
		playBtn = new CButton(58, 249, null, upRegion, downRegion, CButton.HitStyle.zoomOriginal);
		addActor(playBtn);
		
		
		// The mask is added after the play button but before slideAgainBtn and costMoney, so it is
		// drawn over the turntable and play button and under those two.
		mask = new CImage(0, 0, 800, 480, Resource2d.getTextureRegion(getResourcePath("shadePiece")));
		mask.setStretch(true);
		mask.getColor().a = .3f;
		addActor(mask);
		
		upRegion = Resource2d.getTextureRegion(resourcePrefix + "againBtn_up");
		downRegion = Resource2d.getTextureRegion(resourcePrefix + "againBtn_down");
		addActor(new CButton(58, 52, null, downRegion, downRegion, CButton.HitStyle.zoomOriginal));
		slideAgainBtn = new CButton(58, 52, null, upRegion, downRegion, CButton.HitStyle.zoomOriginal);
		addActor(slideAgainBtn);
		
		costMoney = new CImage(63, 179, Resource2d.getTextureRegion(resourcePrefix + "money"));
		addActor(costMoney);
	}
	
	@Override
	public void initStates() {
		tip_down.setTouchable(Touchable.disabled);
		tip_up.setTouchable(Touchable.disabled);
		storeBtn.setVisible(false);
		fr_down.setVisible(false);
	}
	
	@Override
	public void initUIs() {
		super.initUIs();
	}
	
	@Override
	public void onAddMoney() {
		if(canBack()) {
			screen.onShopBullion(true);
			super.onAddMoney();
		}
	}
	
	@Override
	public void onBack() {
		screen.on_backKey();
		super.onBack();
	}
	
	public void onPlay() {
		turntable.onPlay();
	}
	
	public void onPlayOver() {
		Setting.settingData.canTurntabelPlay = false;
		playBtn.setVisible(false);
	}
	
	public void onSlideAgain() {
		// army is assigned only in show, so show must run first; when the check fails, no bullion
		// is taken and the store opens instead.
		if(army.checkEnoughBullion(playOnceCost)) {
			army.useBullion(playOnceCost);
			Setting.settingData.canTurntabelPlay = true;
			setCanPlay(true);
			AudioProcess.playSound("data/audio/tbBuy.ogg", 1);
			Print.flurryLog_turntable("lotteryInf_cost", "" + Setting.settingData.isBilling);
		} else {
			army.gotoBullionStore(true);
			Print.setRequestBullionFromState(1);
		}
	}
	
	public void setCanPlay(boolean canPlay) {
		// The two states exclude each other: either the play button alone, or the again button
		// plus the mask.
		if(canPlay) {
			playBtn.setVisible(true);
			slideAgainBtn.setVisible(false);
			mask.setVisible(false);
		} else {
			playBtn.setVisible(false);
			slideAgainBtn.setVisible(true);
			mask.setVisible(true);
		}
	}
	
	public void show(Army army) {
		setVisible(true);
		this.army = army;
		updateLevelUI(army.getLevel());
		setCanPlay(Setting.settingData.canTurntabelPlay);
	}

	public void updateUI_menuBar(Army army) {
		updateLevelUI(army.getLevel());
	}
}
