/*
 * Modal achievements panel made of a framed background, a close button, a scroll pane over an
 * AchievementGroup and a completed-count label fed by the AchievementManager. show stores the
 * owner, refreshes the rows, scrolls to the first claimable achievement and plays a short pop.
 * Closing fades the panel out and asks the screen to pop it and refresh its tip.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.AchievementManager;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CButton;
import com.xs.common.CGroup;

public class AchievementPanel extends CGroup {
	COwner owner;
	MenuScreen screen;
	CImage title, shadowTop, shadowBottom;
	CNineImage contentBg, bottomBg;
	CButton closeBtn;
	CImage titleBg;
	CImage bg;
	LabelWidget completedLabel; 
	ScrollPane scrollPanel;
	AchievementGroup achGroup;
	AchievementManager achManager;

	float sX = 6, sY = 0, contentW = 787;

	public AchievementPanel(float x, float y, float width, float height, MenuScreen screen, AchievementManager acm) {
		super(x, y, width, height);
		this.screen = screen;
		this.achManager = acm;
		initUIs();
		initStates();
	}

	/**
	 * Reused on every draw to restore the batch colour.
	 */
	Color oldColor = new Color();

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Tints the children with the panel colour so the alpha animation in hide fades
		// everything, then restores the batch colour so later actors are unaffected.
		oldColor.set(batch.getColor());
		batch.setColor(this.getColor());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}

	public void hide(final boolean onStart) {
		this.setScale(1);
		this.getColor().a = 1;
		// Grows to 1.05 over 0.1 s, then shrinks back while fading to 0. Only after both does it
		// hide the actor and, if onStart is set, call screen.take(0).
		this.addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.1f), 
				Actions.parallel(Actions.scaleTo(1, 1, 0.1f), Actions.alpha(0, 0.1f)),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						setVisible(false);
						if(onStart) {
							screen.take(0);
						}
					}
				})));
	}

	public void initBg() {
		bg = new CImage(0, 0, 800, 480, Resource2d.getTextureRegion("sp/shadePiece"));
		bg.setStretch(true);
		bg.getColor().a = 1;
		addActor(bg);

		TextureRegion[] frameRegions = new TextureRegion[9];
		for (int i = 0; i < frameRegions.length; i++) {
			frameRegions[i] = Resource2d.getTextureRegion(getResourcePath("dg/", "frb" + i));
		}
		// The bottom strip spans y 0 to 30, the content frame 32 to 422, and the title bar starts
		// at 426.
		bottomBg = new CNineImage(sX, sY, contentW, 30, frameRegions, CNineImage.Style.nine);
		addActor(bottomBg);

		frameRegions = new TextureRegion[9];
		for (int i = 0; i < frameRegions.length; i++) {
			frameRegions[i] = Resource2d.getTextureRegion(getResourcePath("dg/", "fr" + i));
		}
		contentBg = new CNineImage(sX, sY + 32, contentW, 390, frameRegions, CNineImage.Style.nine);
		addActor(contentBg);

		TextureRegion reg = Resource2d.getTextureRegion(getResourcePath("ach/", "achtop"));
		titleBg = new CImage(sX, sY + 426, reg);
		titleBg.setStretch(true);
		addActor(titleBg);
		
		CImage temp = new CImage(60f, sY+35, 676, 386, Resource2d.getTextureRegion("sp/shadePiece"));
		temp.setStretch(true);
		addActor(temp);
	}

	public void initBtn() {
		TextureRegion reg = Resource2d.getTextureRegion(getResourcePath("ds/", "cancel"));
		closeBtn = new CButton(sX + 741, sY + 428, null, reg, reg, CButton.HitStyle.zoomSmall);
		closeBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onClose();
				super.clicked(event, x, y);
			}
		});
		closeBtn.setWH(44, 42);
		addActor(closeBtn);
		
	}

	/**
	 * The group is built from the manager's achievement array; the pane is 605 wide for a 600-wide
	 * list.
	 */
	public void initScrollPanel() {
		achGroup = new AchievementGroup(achManager.achs, this);
		scrollPanel = new ScrollPane(achGroup);
		scrollPanel.setX(sX + 93);
		scrollPanel.setY(sY + 33);
		scrollPanel.setWidth(605);
		scrollPanel.setHeight(388);
		addActor(scrollPanel);
	}

	public void initShadowAndCompleted() {
		// The shadows and the label are added after the scroll pane, so they draw over its edges.
		shadowTop = new CImage(sX, sY + 424 - 20+2, contentW, 20, Resource2d.getTextureRegion("main/play_shadow"));
		shadowTop.setStretch(true);
		shadowTop.setFlip(false, true);
		this.addActor(shadowTop);
		shadowBottom = new CImage(sX, sY + 30, contentW, 20, Resource2d.getTextureRegion("main/play_shadow"));
		shadowBottom.setStretch(true);
		this.addActor(shadowBottom);
		completedLabel = new LabelWidget(sX + 10, sY + 10, contentW, 40, 0.9f, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.left);
		completedLabel.update("Completed: " + achManager.getUnlockAchNum() + "/"+ achManager.getWholeAchNum());
		addActor(completedLabel);
	}
	@Override
	public void initStates() {
		// A centred origin plus transform let the scale actions grow the panel about its middle.
		this.setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
		this.setTransform(true);
	}

	@Override
	public void initUIs() {
		// This order sets the draw order, because each actor added later is drawn above the
		// earlier ones.
		initBg();
		initBtn();
		initScrollPanel();
		initShadowAndCompleted();
	}

	public void onClose() {
		// The fade starts first, while popUpPanel and updateAchTip run immediately without waiting
		// for it.
		hide(false);
		screen.popUpPanel();
		screen.updateAchTip();
	}

	public void show(COwner owner) {
		// owner must be set before updateUIAndLoc, which passes it to every row.
		this.owner = owner;
		updateUIAndLoc();
		super.show(owner);
	}

	public void showAnimation() {
		this.setScale(1);
		this.getColor().a = 1;
		this.addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.1f),Actions.scaleTo(1, 1, 0.1f)));
	}

	public void updateAchCompleted() {
		completedLabel.update("Completed: " + achManager.getUnlockAchNum() + "/"+ achManager.getWholeAchNum());
	}

	public void updateScrollPanel() {
		// Laid out first, so that setScrollY clamps against the real list height.
		scrollPanel.validate();
		scrollPanel.setScrollY(0);
		// Halving the fling time halves the fling distance.
		scrollPanel.setFlingTime(0.5f);
		// Rows are refreshed before the target index is read.
		achGroup.updateUI(owner);
		// 放到第一个可以领取的成就位置
		int index = achManager.getFirstRewardAchIndex();
		// Index 2 gives scrollY 249; ScrollPane clamps the value to the scrollable range.
		scrollPanel.setScrollY(achGroup.getLocY(index));
		// Jumps the visible position straight to the target instead of easing toward it.
		scrollPanel.updateVisualScroll();
	}

	/**
	 * Refreshes the rows and the count without moving the scroll or animating.
	 */
	public void updateUI() {
		achGroup.updateUI(owner);
		updateAchCompleted();
	}

	public void updateUIAndLoc() {
		updateScrollPanel();
		updateAchCompleted();
		showAnimation();
	}
}
