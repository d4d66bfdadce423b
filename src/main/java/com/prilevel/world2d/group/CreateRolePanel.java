/*
 * Shows a role-creation screen on a FramePanel: a background, a hero icon, shaded name areas, a
 * TextBar typed into through an on-screen KeyBoardPanel, and a done button. If the text is too
 * long, the TextBar listener shows a tip. Done shows a tip when the name is empty and otherwise
 * passes the name to MenuScreen.createRoleOver. The constructor builds the UI first, then
 * initStates hides the frame bottom, the level and money display, and the back button.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.keyboard.KeyBoardPanel;
import com.prilevel.keyboard.TextBar;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.xs.common.CButton;
import com.xs.common.CScreen;

public class CreateRolePanel extends FramePanel{
	CImage bgg,nameInput,nameInputBg,textBarBg;
	CNineImage kbBg;
	TextBar textBar;
	CButton doneBtn;
	KeyBoardPanel keyBoardPanel;
	CImage roleIcon;
	final String resourcePrefix_i = "role/";
	
	public CreateRolePanel(float x, float y, float width, float height,
			CScreen screen) {
		super(x, y, width, height, screen);
		initUIs();
		initStates();
	}
	
	public String getResourcePath_i(String str) {
		// For example "bg" becomes "role/bg".
		return resourcePrefix_i+str;
	}
	public void initBgs() {
		bgg = new CImage(0, 0, Resource2d.getTextureRegion(getResourcePath_i("bg")));
		addActor(bgg);
		
		roleIcon = new CImage(93+80, 262, 137, 157, Resource2d.getTextureRegion(getResourcePath_i("heroIcon")));
		roleIcon.setStretch(true);
		addActor(roleIcon);
		// Most x positions carry a +80 shift, so this name column starts at 317.
		float nameX = 237+80;
		TextureRegion shadePiece = Resource2d.getTextureRegion(getResourcePath_i("shadePiece"));
		nameInputBg = new CImage(nameX, 359, 300, 30, shadePiece);
		nameInputBg.setStretch(true);
		nameInputBg.getColor().a = 0.6f;
		addActor(nameInputBg);
		textBarBg = new CImage(nameX, 280, 300, 66, shadePiece);
		textBarBg.setStretch(true);
		textBarBg.getColor().a = 0.6f;
		addActor(textBarBg);
		nameInput = new CImage(253+80, 359, Resource2d.getTextureRegion(getResourcePath_i("enter")));
		addActor(nameInput);
		
		initkeyBoardBG();
	}

	public void initBtn() {
		TextureRegion btnReleasedTex = 
				Resource2d.getTextureRegion("ds/done_l");
		doneBtn = new CButton(508, 16, null, 
				Resource2d.getTextureRegion("ds/done"), 
				btnReleasedTex,
				CButton.HitStyle.zoomOriginal);
		addActor(doneBtn);
		doneBtn.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				onDone();
				super.clicked(event, x, y);
			}
		});
		
	}
	public void initKeyBoard() {
		// The text bar sits over textBarBg (317, 280, 300x66) at 1.5x font scale.
		textBar = new TextBar(315, 280, 300, 60,Resource2d.numFont.getFont());
		addActor(textBar);
		textBar.setFontScale(1.5f);
		textBar.setListerner(new com.prilevel.keyboard.TextBar.TextBarListener() {
			@Override
			public void over() {
				((MenuScreen)screen).showTipWidget(CTipWidget.Type.bottom_apha,"Name is too long!" ,20,1);
			}
		});
		// The keyboard fills the bottom 800x257 strip, the same area that kbBg covers.
		keyBoardPanel = new KeyBoardPanel(textBar, 0, 0, 800, 257);
		addActor(keyBoardPanel);
	}
	public void initStates() {
		hideFrameBottom();
		hideLevelAndMoney();
		backBtn.setVisible(false);
	}
	public void initUIs() {
		// Parent UI comes first, then the backgrounds, so that the keyboard and button are added
		// later and drawn above them.
		super.initUIs();
		initBgs();
		initKeyBoard();
		initBtn();
	}

	

	public void initkeyBoardBG() {
		TextureRegion[] texs = new TextureRegion[9];
		for (int i = 0; i < texs.length; i++) {
			// Fetches the nine keyboard frame pieces fr0 through fr8 under "dg/".
			texs[i] = Resource2d.getTextureRegion(getResourcePath("dg/", "fr"+i));
		}
		kbBg = new CNineImage(2, 0, 797-1, 257-1, texs, CNineImage.Style.nine);
		addActor(kbBg);
	}
	
	public void onBack() {
		screen.on_backKey();
	}

	/**完成角色创建*/
	public void onDone() {
		// An empty name only shows a tip and returns, so createRoleOver is never called with "".
		if(textBar.getText().equals("") || textBar.getText() == null){
			((MenuScreen)screen).showTipWidget(CTipWidget.Type.bottom_apha,"Please input a name!" ,20,1);
			return;
		}
		((MenuScreen)screen).createRoleOver(textBar.getText());
	}
	
}
