/*
 * Builds a modal settings panel: a dimming shade, a nine-piece background, the settings page and
 * the credits page stacked at the same spot, plus a close button. onCredit and show choose which
 * page is visible, and show always reopens on the settings page. Closing runs the fade-out
 * animation and then calls the screen's popUpPanel. The constructor runs initUIs before
 * initStates, which centres the origin so the scale animations grow and shrink around the middle.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.xs.common.CButton;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class SettingPanel extends CGroup {
	CImage bg;
	CImage shadow;
	CreditGroup creditGroup;
	final int closeBtnId = 0;
	CButton closeBtn;
	final int creditBtnId = 1;
	CButton creditBtn;
	
	/**
	 * Offset of the background, both pages and the close button inside the full-screen shade.
	 */
	float baseX = 132, baseY = 80;
	
	final String resourcePrefix = "menu/";
	
	Color oldColor = new Color();
	CNineImage nineBg;
	CScreen screen;
	
	SettingGroup settingGroup;
	
	public SettingPanel(float x, float y, float width, float height,
			CScreen screen) {
		super(x, y, width, height);
		this.screen = screen;
		initUIs();
		initStates();
	}
	
	public CButton addBtn(float x, float y, String imgPathUp, String imgPathDown, final CButton.HitStyle style,
			final int btnId) {
		CButton button = new CButton(x, y, null,
				Resource2d.getTextureRegion(imgPathUp),
                Resource2d.getTextureRegion(imgPathDown), style);
		
		setListenser(button, btnId);
		addActor(button);
		return button;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		
        oldColor.set(batch.getColor());
		// Tints the batch with this group's colour for its children and restores it afterwards.
		// parentAlpha is passed down but not multiplied in here.
		batch.setColor(getColor());
		
		super.draw(batch, parentAlpha);
		
		batch.setColor(oldColor);
		
	}
	
	@Override
    public void hide(boolean isAnimation) {
        // Resets scale and alpha so the animation starts from full size and opacity. It scales to
        // 1.1, then to 1.05 while fading out over 0.1 s each, then hides the panel; isAnimation is
        // not read.
        setScale(1f);
		getColor().a = 1f;
        addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.1f), Actions.parallel(
				Actions.scaleTo(1.05f, 1.05f, 0.1f), Actions.alpha(0f, 0.1f)),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						setVisible(false);
					}
				})));
    }
	
	@Override
	public void initStates() {
		// Without a centred origin and transform enabled, setScale in show and hide would not
		// visibly scale the children around the middle.
		setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
        setTransform(true);
	}
	
	@Override
	public void initUIs() {
		// An 800 by 480 shade at 60% alpha, added first so everything else draws over it.
		shadow = new CImage(0, 0, 800, 480,
				Resource2d.getTextureRegion("sp/shadePiece"));
		shadow.setStretch(true);
		shadow.getColor().a = 0.6f;
		addActor(shadow);
		
		// The background is built from nine regions named dg/bg0 to dg/bg8, in array order.
		TextureRegion[] nineImageRegions = new TextureRegion[9];
		for (int i = 0; i < nineImageRegions.length; i++) {
			nineImageRegions[i] = Resource2d
					.getTextureRegion("dg/bg" + i);
		}
		nineBg = new CNineImage(baseX, baseY, 543, 365,
				nineImageRegions, CNineImage.Style.nine);
		addActor(nineBg);
		
		settingGroup = new SettingGroup(baseX, baseY, 534, 560, screen,this);
		addActor(settingGroup);
		
		creditGroup = new CreditGroup(baseX, baseY, 534, 560);
		addActor(creditGroup);
		
		closeBtn = addBtn(480 + baseX, baseY + 302,
				"ds/cancel",
				"ds/cancel",
				CButton.HitStyle.zoomSmall, closeBtnId);
        
	}
	
	private void onClose() {
		
		// The panel starts fading before popUpPanel is called, and the Runnable in hide makes it
		// invisible when the fade ends.
		hide(false);
		screen.popUpPanel();
	}
	
	//查看制作人员名单
	public void onCredit() {
		settingGroup.setVisible(false);
		creditGroup.setVisible(true);
	}
	
	//按钮的事件侦听
	public void setListenser(Actor actor, final int btnId) {
		actor.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				switch (btnId) {
				case closeBtnId:
					onClose();
					break;
				case creditBtnId:
					onCredit();
					break;
				}
				
				super.clicked(event, x, y);
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}
	
    public void show() {
		setVisible(true);
	    // The settings page is refreshed from the stored audio flags and the credits page is
	    // hidden, so reopening always lands on the settings page.
	    settingGroup.show_noAnimation();

		creditGroup.setVisible(false);
		
		setScale(1f);
		getColor().a = 1f;
		addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.1f),
									 Actions.scaleTo(1f, 1f, 0.1f)));
	}
}
