/*
 * Builds a chapter-selection screen panel: a ChapterSelectPanel holding the chapter list, a
 * "chapter" title image followed by up to two digit images for the 1-based chapter number, and
 * left and right arrow buttons whose clicks reach the chapter panel through one click listener
 * keyed by button id. initUIs must run before initStates, because initStates positions the chapter
 * panel that initUIs creates. Showing the panel refreshes the menu bar from an Army owner and
 * shows the game's feature view, and hiding hides that view again.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CButton;
import com.xs.common.CButton.HitStyle;
import com.xs.common.CScreen;

public class ScenePanel extends FramePanel{
	public ChapterSelectPanel chapterSelectPanel;
	CImage chapterImage;
	CButton forwardBtn,backwardBtn;
	/**
	 * These ids are compile-time constants, which lets them serve as case labels in the switches
	 * of addBtn1 and the click listener.
	 */
	final int forwardBtnId=20;
	final int backwardBtnId=21;
	CImage[] numImage=new CImage[2];
	/**
	 * Digit textures "menu/0" to "menu/9", indexed by digit value.
	 */
	TextureRegion[] numTexs=new TextureRegion[10];
	public ScenePanel(float x, float y, float width, float height,
			CScreen screen) {
		super(x, y, width, height, screen);
		initUIs();
		initStates();
	}	
	/**
	 * Creates a button and stores it in the field matching btnId; any other id leaves both fields
	 * unchanged. It then sizes the button to 36 by 61, wires its click listener and adds it to
	 * this group.
	 */
	public void addBtn1(float x,float y,String texPath,String pressedTexPath, HitStyle hitStyle,int btnId) {
		CButton btn1=new CButton(x,y, null, Resource2d.getTextureRegion(texPath), Resource2d.getTextureRegion(pressedTexPath), hitStyle);
		switch (btnId) {
		case forwardBtnId:
			forwardBtn=btn1;
			break;
		case backwardBtnId:
			backwardBtn=btn1;
			backwardBtn.setFlip(true, false);
			break;
		default:
			break;
		}
		btn1.setWH(36, 61);
		setListener1(btn1, btnId);
		addActor(btn1);
	}
	@Override
	public void hide(boolean active) {
		setVisible(false);
		screen.game.hideFeatureView();
	}

	public void initBtns() {
	}

	@Override
	public void initStates() {
		chapterSelectPanel.initLocate();
	}

	@Override
	public void initUIs() {
		super.initUIs();
		chapterSelectPanel=new ChapterSelectPanel(0, 100, 800, 270, screen, this);
		addActor(chapterSelectPanel);
		chapterImage=new CImage(0, 375, 800, 38, Resource2d.getTextureRegion("menu/chapter"));
		addActor(chapterImage);
		for(int i=0;i<numTexs.length;i++) {
			numTexs[i]=Resource2d.getTextureRegion("menu/"+i);
		}
		for(int i=0;i<numImage.length;i++) {
			// Digit slots sit at x = 477 + i * (width of texture i + 3), so the second slot's
			// offset uses the width of the "1" texture.
			numImage[i]=new CImage((numTexs[i].getRegionWidth()+3)*i+477, 375,numTexs[i]);
			addActor(numImage[i]);
		}
		updateChapterTitle(0);
		// The left button at x=8 reuses the forward texture and is registered as backward, so
		// addBtn1 mirrors it horizontally.
		addBtn1(8, 214, "fr/forward_btn", "fr/forward_btn", HitStyle.zoomSmall, backwardBtnId);
		addBtn1(757, 214, "fr/forward_btn", "fr/forward_btn", HitStyle.zoomSmall, forwardBtnId);
	}

	@Override
	public void onAddMoney() {
		screen.onShopBullion(true);
		super.onAddMoney();
	}

	@Override
	public void onBack() {
		screen.on_backKey();
		super.onBack();
	}
	public void onBackward() {
		chapterSelectPanel.onForward();
	}
	public void onForward() {
		chapterSelectPanel.onBackward();
	}

	@Override
	public void onShop(int shopType) {
		screen.onShop(shopType);
	}
	
	public void setListener1(Actor actor, final int btnId) {
		actor.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				switch (btnId) {
				case forwardBtnId:
					onForward();
					break;
				case backwardBtnId:
					onBackward();
					break;
				default:
					break;
				}
				super.clicked(event, x, y);
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}
	@Override
	public void show(COwner owner) {
		setVisible(true);
		// The owner must be an Army; any other COwner type throws ClassCastException here.
		updateUI_menuBar((Army)owner);
		screen.game.showFeatureView();
	}
	public void showNextChapter(Army army) {
		chapterSelectPanel.onBackward();
		updateUI_menuBar(army);
	}
	public void unLockNextLv() {
		chapterSelectPanel.unLockNextLv();
	}
	/**
	 * Shows chapterId + 1 in decimal. chapterId 0 shows "1" with the second slot hidden, and
	 * chapterId 11 gives i=12, shown as "1" then "2". Only values of i from 0 to 99 index valid
	 * digit textures, so chapterId must lie between -1 and 98.
	 */
	public void updateChapterTitle(int chapterId) {
		int i=chapterId+1;
		if(i<10) {
			numImage[0].updateBg(numTexs[i]);
			numImage[1].setVisible(false);
		}else{
			int i1=i/10;
			int i2=i%10;
			numImage[0].updateBg(numTexs[i1]);
			numImage[1].updateBg(numTexs[i2]);
			numImage[1].setVisible(true);
		}
	}
	public void updateUI_menuBar(Army army) {
		updateLevelUI(army.getLevel());
		chapterSelectPanel.updateUI();
	}

}
