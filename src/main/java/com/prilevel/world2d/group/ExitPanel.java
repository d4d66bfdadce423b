/*
 * Builds the menu screen's exit dialog: a dark backdrop, a title image, and a row of three buttons
 * (exit, more games, cancel) grouped in btnPanel. show makes the panel visible and calls layout.
 * layout asks the game whether a small full-screen ad can be shown. If it can, layout shows the ad
 * and moves the title and button row out of its way; otherwise they take the no-ad positions.
 * onADClose_layout later slides both back to those positions. hide closes the panel together with
 * the ad.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CButton;
import com.xs.common.CButtonHandle;
import com.xs.common.CGroup;

public class ExitPanel extends CGroup {

	MenuScreen screen;
	Group btnPanel;

	CButton okBtn;
	CButton moregameBtn;
	CButton cancleBtn;
	CImage title;
	CImage bg;

	Vector2 title_loc_ad = new Vector2();
	Vector2 title_loc = new Vector2();

	float title_noAd_x = 192;
	float title_noAd_y = 290;
	
	float btnPanel_noAd_x = 0;
	float btnPanel_noAd_y = 165;

	public ExitPanel(float x, float y, float width, float height,
			MenuScreen screen) {
		super(x, y, width, height);
		this.screen = screen;
		initUIs();
		initStates();
	}

	/**
	 * Each click calls handle.click first, then ClickListener's own clicked. Buttons are added to
	 * btnPanel rather than to this group, so the whole row moves as one.
	 */
	public CButton addBtn(float x, float y, TextureRegion upRegion,
			TextureRegion downRegion, TextureRegion middleRegion,
			CButton.HitStyle hitStyle, final CButtonHandle handle) {
		CButton btn = new CButton(x, y, upRegion, null, downRegion,
				middleRegion, hitStyle);
		btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				handle.click();
				super.clicked(event, x, y);
			}
		});
		btnPanel.addActor(btn);
		return btn;
	}

	/**
	 * Closing the ad here means cancel also dismisses any ad opened by layout.
	 */
	public void hide() {
		this.setVisible(false);
		screen.game.closeFullScreenAD();
	}

	public void initBtns() {
		// btnPanel must exist before the first addBtn call, because addBtn adds to it. Its 800 by
		// 60 bounds hold the row at y = 10.
		btnPanel = new Group();
		addActor(btnPanel);
		btnPanel.setBounds(0, 0, 800, 60);

		float okBtn_x = 120;
		float btn_y = 10;
		float moregameBtn_x = 340;
		float cancleBtn_x = 500;

		// The exit and cancel buttons share these up and down images and differ only in the middle
		// image. The more-games button loads its own up and down images and has no middle image.
		TextureRegion upRegion = Resource2d.getTextureRegion(getResourcePath(
				"dg/", "btn"));
		TextureRegion downRegion = Resource2d.getTextureRegion(getResourcePath(
				"dg/", "btn_up"));
		TextureRegion middleRegion = null;
		CButton.HitStyle hitStyle = CButton.HitStyle.zoomOriginal;

		middleRegion = Resource2d.getTextureRegion(getResourcePath("dg/",
				"ok"));
		okBtn = addBtn(okBtn_x, btn_y, upRegion, downRegion, middleRegion,
				hitStyle, new CButtonHandle() {
					@Override
					public void click() {
						onOk();
					}

					@Override
					public void touchDown() {

					}

					@Override
					public void touchUp() {

					}
				});

		middleRegion = Resource2d.getTextureRegion(getResourcePath("dg/",
				"cancel"));
		cancleBtn = addBtn(cancleBtn_x, btn_y, upRegion, downRegion,
				middleRegion, hitStyle, new CButtonHandle() {
					@Override
					public void click() {
						onCancle();
					}

					@Override
					public void touchDown() {

					}

					@Override
					public void touchUp() {

					}
				});
		
		upRegion = Resource2d.getTextureRegion(getResourcePath("menu/",
				"moreGameUp"));
		downRegion = Resource2d.getTextureRegion(getResourcePath("menu/",
				"moreGameDown"));
		middleRegion = null;
		moregameBtn = addBtn(moregameBtn_x, btn_y, upRegion, downRegion,
				middleRegion, CButton.HitStyle.zoomOriginal, new CButtonHandle() {
					@Override
					public void click() {
						onMoreGame();
					}

					@Override
					public void touchDown() {

					}

					@Override
					public void touchUp() {

					}
				});
	}

	public void initImages() {
		// Stretched over the whole panel at 0.8 alpha. It is added first, so it draws behind the
		// title and buttons.
		bg = new CImage(0, 0, getWidth(), getHeight(),
				Resource2d.getTextureRegion("sp/shadePiece"));
		bg.setStretch(true);
		bg.getColor().a = 0.8f;
		addActor(bg);
		// Created at the origin; layout places it.
		title = new CImage(0, 0,
				Resource2d.getTextureRegion("menu/exitTitle"));
		addActor(title);
	}

	@Override
	public void initStates() {

	}

	@Override
	public void initUIs() {
		initImages();
		initBtns();
	}

	/**
	 * Pending moves are cleared first. Otherwise a slide started by onADClose_layout could pull
	 * the title or row away from the positions set here.
	 */
	public void layout() {
		title.clearActions();
		btnPanel.clearActions();
		
		// With an ad, the title goes to (192, 416) and the row to (0, 0). Without one, they go to
		// (192, 290) and (0, 165).
		if(screen.game.checkShowFullScreenAD_small()){
			screen.game.showFullScreenAD_small();
			setLoc(title, 192, 416);
			setLoc(btnPanel, 0, 0);
		}else{
			setLoc(title, title_noAd_x, title_noAd_y);
			setLoc(btnPanel, btnPanel_noAd_x, btnPanel_noAd_y);
		}
	}
	
	/**
	 * Slides back over 0.5 s to the same spots layout uses when no ad is shown.
	 */
	public void onADClose_layout(){
		title.addAction(Actions.moveTo(title_noAd_x, title_noAd_y,
				0.5f));
		btnPanel.addAction(Actions.moveTo(btnPanel_noAd_x, btnPanel_noAd_y,0.5f));
	}
	
	
	public void onCancle() {
		hide();
	}

	public void onMoreGame(){
		screen.game.onMoreGame();
	}
	
	public void onOk() {
		screen.game.exit();
	}

	public void setLoc(Actor actor, float x, float y) {
		actor.setX(x);
		actor.setY(y);
	}

	public void show() {
		this.setVisible(true);
		layout();
	}

}
