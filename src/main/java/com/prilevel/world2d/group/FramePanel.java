/*
 * A heads-up frame for a screen: it draws a background strip, then its child actors, which include
 * top and bottom frame images, number labels for level and bullion, a money widget, an energy
 * panel and three image buttons. Each button carries an integer id, and one click listener per
 * button maps that id to the onBack, onShop or onAddMoney hook. The constructor must store screen
 * before initUIs runs, because the energy panel reads screen.game.energy. updateLevelUI and the
 * hide methods use fields that only initUIs creates, so they must be called after it.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.util.DrawNinePath;
import com.prilevel.util.Print;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.LabelWidget.DrawStyle;
import com.prilevel.world2d.widget.MoneyWidget;
import com.xs.common.CButton;
import com.xs.common.CButton.HitStyle;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class FramePanel extends CGroup {

	public CScreen screen;
	
	public FramePanel(float x, float y, float width, float height,
			CScreen screen) {
		super(x, y, width, height);
		this.screen = screen;
	}


	MoneyWidget moneyWidget;
	LabelWidget levelInf;
	LabelWidget moneyInf;
	LabelWidget bullionInf;
	
	
	CImage fr_up;
	CImage fr_down;
	
	CButton backBtn;
	/**
	 * The ids are final ints with constant initialisers, which lets both switch statements use
	 * them as case labels.
	 */
	final int backBtnId=0;
	CButton storeBtn;
	final int shopBtnId=1;
	
	CButton addMoneyBtn;
	final int addMoneyBtnId=2;
	
	TextureRegion bg;
	
	EnergyPanel  energyPanel;
	
	/**
	 * The up and down regions are looked up by full resource name. A second call with the same id
	 * replaces the stored field, but the earlier button stays a child and keeps its listener.
	 */
	public void addBtn(float x,float y,String upName,String downName,HitStyle style,int btnId){
		CButton btn=new CButton(x, y,null, Resource2d.getTextureRegion(upName),Resource2d.getTextureRegion(downName),style);
		// An unknown id still gets a listener and is added, but no field keeps it.
		switch (btnId) {
		case backBtnId:
			backBtn=btn;
			break;
		case shopBtnId:
			storeBtn=btn;
			break;
		case addMoneyBtnId:
			addMoneyBtn=btn;
			break;

		default:
			break;
		}
		
		setListener(btn,btnId);
		addActor(btn);
	}

	
	@Override
	public void initStates() {
		
	}
	@Override
	public void initUIs() {
		bg=Resource2d.getTextureRegion(getResourcePath("bg"));
		// initExtends does nothing here and is called before initFr, so any actors an override
		// adds go into the group ahead of the frame images.
		initExtends();
		initFr();
		
		levelInf=new LabelWidget(390, 445, 70, 20,Resource2d.numFont.getFont(), DrawStyle.mid);
		addActor(levelInf);
		
		moneyInf=new LabelWidget(510, 445, 100, 20,Resource2d.numFont.getFont(), DrawStyle.mid);
		
		bullionInf=new LabelWidget(670, 445, 80, 20,Resource2d.numFont.getFont(), DrawStyle.mid);
		addActor(bullionInf);
		bullionInf.update("");
		
		// The money widget takes the same position and size as moneyInf.
		moneyWidget=new MoneyWidget(510, 445, 100, 20,Resource2d.getTextureRegion(getResourcePath("money")));
		addActor(moneyWidget);
		
		addBtn(11, 437, getResourcePath("back"), getResourcePath("back"), HitStyle.zoomSmall, backBtnId);
		
		addBtn(565, 5, getResourcePath("store"), getResourcePath("store_l"), HitStyle.zoomOriginal, shopBtnId);
		
		addBtn(754, 442, getResourcePath("plus"), getResourcePath("plus"), HitStyle.zoomSmall, addMoneyBtnId);
		
		energyPanel=new EnergyPanel(128, 443, 167, 244,screen.game.energy);
		addActor(energyPanel);
	}
	
	/**
	 * The level is turned into text by string concatenation. Money and bullion are read from
	 * Setting at call time, not from arguments.
	 */
	public void updateLevelUI(int level){
		levelInf.update(""+level);
		moneyInf.update(""+Setting.settingData.money);
		bullionInf.update(Setting.settingData.bullion+"");
	}
	
	public void setListener(Actor actor,final int btnId){
		actor.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				switch (btnId) {
				// These case labels are compile-time constants and must match the ids that initUIs
				// passes to addBtn, or a click does nothing.
				case backBtnId:
					onBack();
					break;
				case shopBtnId:
					onShop(ShopPanel.weapon_shop);
					break;
				case addMoneyBtnId:
					onAddMoney();
					break;
				default:
					break;
				}
				// Custom handling runs first, then the base ClickListener behaviour.
				super.clicked(event, x, y);
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}
	
	/**
	 * onBack and onShop are empty hooks, so the back and store buttons do nothing unless a
	 * subclass overrides them.
	 */
	public void onBack(){
		
	}
	
	public void onShop(int shopId){
		
	}
	
	public void onAddMoney(){
		Print.setRequestBullionFromState(2);
	}
	
	@Override
	public void draw(SpriteBatch batch, float delta) {
		// Each draw passes the current bullion value to its label, so that label follows Setting
		// changes without a call to updateLevelUI.
		bullionInf.onChangeListener(Setting.settingData.bullion);
		drawBg(batch,delta);
		super.draw(batch, delta);
	}
	
	public void drawBg(SpriteBatch batch, float delta) {
		if(bg!=null){
			// Both copies sit 70 above the group's origin and are 10 taller than the region. The
			// second copy is placed 400 to the right and sets the first boolean flag, so with x =
			// 0 the copies start at 0 and 400.
			DrawNinePath.drawTexureRegion(batch, bg, getX(), getY()+70, bg.getRegionWidth(), bg.getRegionHeight()+10, false, false);
			DrawNinePath.drawTexureRegion(batch, bg, getX()+400, getY()+70, bg.getRegionWidth(), bg.getRegionHeight()+10, true, false);
		}
	}
	
	public void initExtends(){
		
	}
	
	public void initFr(){
		fr_up=new CImage(0, 420,Resource2d.getTextureRegion(getResourcePath("fr_up")));
		fr_down=new CImage(0, 0,Resource2d.getTextureRegion(getResourcePath("fr_down")));
		addActor(fr_up);
		addActor(fr_down);
	}
	
	public String getResourcePath(String name){
		// For example, "bg" becomes "fr/bg".
		return resourcePrefix+name;
	}
	
	/**
	 * This only hides actors. They stay in the group and can be shown again with setVisible(true).
	 */
	public void hideLevelAndMoney(){
		levelInf.setVisible(false);
		moneyWidget.setVisible(false);
		addMoneyBtn.setVisible(false);
	}
	
	public void hideFrameBottom(){
		fr_down.setVisible(false);
		storeBtn.setVisible(false);
	}
	
	final String resourcePrefix="fr/";
	
	CImage mask;
}
