/*
 * A help dialog for the menu screen, made of a shaded backdrop, a framed content area, a title, a
 * close button and a scroll pane that holds the taller HelpGroup, with shadow strips over its top
 * and bottom edges. Opening the dialog zooms it briefly to 1.05 and back and resets the scroll.
 * Closing it zooms, fades it to transparent and then hides it, while the menu screen is told to
 * pop the panel. Actors are added in draw order, so later ones cover earlier ones.
 */
package com.prilevel.world2d.group;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.xs.common.CButton;
import com.xs.common.CGroup;

/**
 * 帮助界面dialog
 * @ClassName: HelpPanel
 *
 */
public class HelpPanel extends CGroup{
	MenuScreen screen;
	COwner owner;

	CImage shadowTop,shadowBottom;
	/**
	 * These are the origin and width of the framed content area; the frame, title, button, scroll
	 * pane and shadows are all placed from them.
	 */
	float sX = 6,sY=0;
	float contentW = 787;

	CImage bg,title,titleBg;
	CNineImage contentBg;
	CButton closeBtn;

	ScrollPane scrollPanel;
	HelpGroup helpGroup;

	public HelpPanel(float x, float y, float width, float height,MenuScreen screen) {
		super(x, y, width, height);
		this.screen = screen;
		initUIs();
		initStates();
	}

	boolean isShowContentAnimation = false;
	/**
	 * Space kept below the scroll view inside the frame: the pane and its backdrop start 10 higher
	 * and are 10 shorter.
	 */
	float dy = 10;
	Color oldColor = new Color();
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Children are drawn with the batch tinted by this panel's color, whose alpha hide
		// animates to 0; the earlier batch color is restored afterwards.
		oldColor.set(batch.getColor());
		batch.setColor(getColor());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}

	@Override
	public void hide(boolean isAnimationing) {
		// Scale and alpha are reset first so the close animation starts from full size and full
		// opacity.
		this.setScale(1f);
		getColor().a = 1f;
		addAction(sequence(
				scaleTo(1.05f,1.05f,0.1f),
				parallel(
						scaleTo(1f, 1f,0.1f),
						alpha(0f,0.1f)
				),
				run(new Runnable() {
			@Override
			public void run() {
				setVisible(false);
			}
		})));
	}

	public void initBg(){

		bg = new CImage(0, 0, 800, 480, Resource2d.getTextureRegion("sp/shadePiece"));
		bg.setStretch(true);
		bg.getColor().a = 1;
		addActor(bg);

		TextureRegion[] tex = new TextureRegion[9];
		for (int i = 0; i < tex.length; i++) {
			// Nine pieces for the nine-patch frame, loaded in index order.
			tex[i] = Resource2d.getTextureRegion(getResourcePath("dg/","fr"+i));
		}
		contentBg = new CNineImage(sX,sY+0, contentW, 425, tex, CNineImage.Style.nine);
		addActor(contentBg);

		TextureRegion titleTex = Resource2d.getTextureRegion(getResourcePath("ach/","hpTitle"));
		titleBg = new CImage(sX,sY+626-200, titleTex);
		titleBg.setStretch( true);
		addActor(titleBg);

		// A shaded backdrop behind the scroll area that matches its rectangle: x 15, y 12, 766 by
		// 409.
		CImage lineImage = new CImage(15,sY+2+dy,
				766,419-dy, Resource2d.getTextureRegion("sp/shadePiece"));
		lineImage.setStretch(true);
		addActor(lineImage);
	}

	public void initBtn(){
		TextureRegion cancelTex = Resource2d.getTextureRegion(getResourcePath("ds/","cancel"));
		closeBtn = new CButton(sX+722+19,sY+626-198,
				null, cancelTex, cancelTex, CButton.HitStyle.zoomSmall);
		closeBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onClose();
				super.clicked(event, x, y);
			}
		});
		closeBtn.setWH(44, 42);
		addActor(closeBtn);
	}

	public void initScrollPanel(){
		// The 1100-tall content in a 409-tall view gives 691 of scroll range.
		helpGroup = new HelpGroup(0, 0, 766,1100);
		scrollPanel = new ScrollPane(helpGroup);
		scrollPanel.setX(sX+9);
		scrollPanel.setY(sY+2+dy);
		scrollPanel.setWidth(766);
		scrollPanel.setHeight(419-dy);

		addActor(scrollPanel);
	}

	public void initShadowAndCompleted(){
		// The top strip is flipped vertically and sits at y 406, ending at 426. Both strips are
		// added after the scroll pane, so they are drawn over its edges.
		shadowTop = new CImage(sX, sY+424+2-20,contentW, 20, Resource2d.getTextureRegion("main/play_shadow"));
		shadowTop.setStretch( true);
		shadowTop.setFlip(false, true);
		addActor(shadowTop);
		shadowBottom = new CImage(sX, sY+0,contentW, 20, Resource2d.getTextureRegion("main/play_shadow"));
		shadowBottom.setStretch( true);
		addActor(shadowBottom);
	}

	@Override
	public void initStates() {
		// Scale actions only take effect on a group when transform is on, and the centered origin
		// makes the zoom grow out from the middle.
		setOrigin(getWidth()*0.5f,getHeight()*0.5f);
		setTransform(true);
	}

	@Override
	public void initUIs() {
		initBg();
		initBtn();
		initScrollPanel();
		initShadowAndCompleted();
	}

	public void onClose(){
		hide(false);
		screen.popUpPanel();
	}

	@Override
	public void show(COwner owner) {
		this.owner = owner;
		showAnimation();
		// The scroll position is reset to the top each time the dialog opens, so a previously
		// scrolled view is not kept.
		// The view starts 500 down and smooth scrolling glides it up to the top.
		scrollPanel.validate();
		scrollPanel.setScrollY( 500);
		scrollPanel.updateVisualScroll();
		scrollPanel.setScrollY(0);
		super.show(owner);
	}

	public void showAnimation(){
		this.setScale( 1f);
		this.getColor().a = 1;
		addAction(sequence(
				scaleTo(1.05f,1.05f,0.1f),
				scaleTo(1f, 1f,0.1f)
		));
	}
}
