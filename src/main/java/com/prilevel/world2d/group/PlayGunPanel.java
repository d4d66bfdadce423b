/*
 * Shows the equipped gun's icon with the silencer and bullet counts, and toggles the silencer when
 * the panel is touched. updateUIView stores the army that the touch handler reads, so it must run
 * before the first touch. Each update swaps the silencer icon between on and off, sets the gun
 * icon, rewrites both counts and then re-centres the two icon-and-number pairs.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

public class PlayGunPanel extends CGroup{
	CImage gunImage;
	CImage mufflerImage;
	CImage bulletImage;
	
	Army army;
	
	LabelWidget mufferNumLabel;
	LabelWidget bulletNumLabel;	
	
	/**
	 * One icon per gun id, loaded by index, so getCurEquipGunId must lie between 0 and
	 * ShopData.gunNum minus 1.
	 */
	TextureRegion gunIconTexs[] = new TextureRegion[ShopData.gunNum];
	
	TextureRegion mufflerTexOn;
	TextureRegion mufflerTexOff;
	
	public PlayGunPanel(float x, float y, float width, float height) {
		super(x, y, width, height);
		initUIs();
		addTouchEvent();
		
	}

	private void addTouchEvent() {
		addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				TutorialPanel tutorialPanel = army.game.playScreen.getTutorialPanel();
				// A result other than -1 means the silence tutorial step is active, so the
				// silencer is forced on instead of toggled.
				int res = tutorialPanel.triggerNext_playSilenceTutorial(0);
				if(res != -1){ //教程
					army.setEquipMuffler(true);
					updateUIView(army);
				}
				else{
					// The new state is the opposite of the current one; tutorial step 9 follows an
					// install and step 10 a removal.
					boolean mufflerIsInstall = !army.isEquipMuffler();
					army.setEquipMuffler(mufflerIsInstall);
					updateUIView(army);
					if(mufflerIsInstall)
						tutorialPanel.triggerNext_playTutorial_muffler(9);
					else
						tutorialPanel.triggerNext_playTutorial_muffler(10);
				}
				return super.touchDown(event, x, y, pointer, button);
			}	
		});
	}
	
	private void setWidgetToCenter(){
		float mufflerNumWidth = mufferNumLabel.getFontWidth();
		float bulletNumWidth = bulletNumLabel.getFontWidth();
		// Width of the whole row is both icons, a 10 gap after each icon, a 20 gap between the
		// pairs, and both label texts. The row is centred in 230. Example: icons 20 and 20, texts
		// 30 and 40 give 150, so the row starts at (230 - 150) / 2 = 40.
		float widgetTotalWidth = mufflerImage.getDrawW() + bulletImage.getDrawW() + 2 * 10 + 20 + mufflerNumWidth + bulletNumWidth;
		float initPosX = (230 - widgetTotalWidth) * 0.5f;
		
		// With the numbers above: silencer icon at 40, its label at 70, bullet icon at 120, and
		// bullet label at 40 + 150 - 40 = 150, which is 10 past the bullet icon.
		mufflerImage.setX(initPosX + 0);
		mufferNumLabel.setX(mufflerImage.getDrawW() + initPosX + 0 + 10);
		bulletImage.setX(mufflerImage.getDrawW() + initPosX + 0 + 10 + 20 + mufflerNumWidth);
		bulletNumLabel.setX(initPosX + widgetTotalWidth - bulletNumWidth);
		
	}
	
	@Override
	public void initStates() {
		
	}

	@Override
	public void initUIs() {
		for(int i = 0; i < gunIconTexs.length; i++){
			gunIconTexs[i] = Resource2d.getTextureRegion("main/gun_icon" + i);
		}
		gunImage = new CImage(20, 21, gunIconTexs[0]);
		addActor(gunImage);
		
		
		mufflerTexOff = Resource2d.getTextureRegion("main/" + "mufflerIconOff");		
		mufflerTexOn = Resource2d.getTextureRegion("main/" + "mufflerIconOn");		
		mufflerImage = new CImage(15, 1, mufflerTexOff);
		addActor(mufflerImage);
		
		bulletImage = new CImage(118, 1, Resource2d.getTextureRegion("main/" + "bulletIcon"));
		addActor(bulletImage);
		
		mufferNumLabel = new LabelWidget(55, 1, 58, 20, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.left);
		addActor(mufferNumLabel);
		
		bulletNumLabel = new LabelWidget(144, 1, 100, 20, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.left);
		addActor(bulletNumLabel);
	}
	
	public void updateUIView(Army army){
		this.army = army;
		if(army.isEquipMuffler())
			mufflerImage.updateBg(mufflerTexOn);
		else
			mufflerImage.updateBg(mufflerTexOff);
		int curEquipGunId = army.getCurEquipGunId();
		gunImage.setTextureRegion(gunIconTexs[curEquipGunId]);
		// Joins the two counts with a slash, for example 12 and 30 give "12/30".
		String bulletNumStr = army.getLeftBulletNum() + "/" + army.getCurMagazineBulletNum();
		bulletNumLabel.update(bulletNumStr);
		mufferNumLabel.update(army.getMufflerNum());
		
		// Runs last because centring reads the label widths of the texts just set.
		setWidgetToCenter();
	}

}
