/*
 * Builds the character panel, drawn inside the framed base panel: a background with a hero
 * portrait, property rows with a level progress bar, and two skill slots that each have an upgrade
 * button. The constructor creates every actor once. After that, the update methods only rewrite
 * label text, star counts and progress from an Army. show(owner) stores that Army, and the click
 * handlers read it later. Button clicks are sent through setBtnListener, which switches on an
 * integer id, and each upgrade either raises the skill and refreshes the skill rows or leaves the
 * panel for a store.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.MenuScreen;
import com.prilevel.util.FloatFormat;
import com.prilevel.world2d.AchievementManager;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.AnimationProgress;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.LevelStar;
import com.xs.common.CButton;
import com.xs.common.CScreen;

public class RolePanel extends FramePanel{
	CButton selectWeaponBtn;
	CButton selectArmourBtn;
		
	CImage skillIcon;
	CImage skillLineLeft,skillLineRight;
	
	CImage heroIcon;
	
	/**
	 * These ids are compile-time constants so they can be case labels in the switch inside
	 * setBtnListener, and they must stay distinct from the two skill ids 22 and 23.
	 */
	final int selectWeaponBtnId=20;
	final int selectArmourBtnId=21;
	
	/**
	 * Indexed by skill slot: slot 0 is breath hold and slot 1 is fill magazine, the same order
	 * addBtnListener uses for the upgrade buttons.
	 */
	String[] skillDespStr={"Add breath hold time[s]","Reduce fill magazine time[%]"};
	
	final int propertyNum=5;
	/**
	 * Slots: 0 name, 1 attack power, 2 defense, 3 attack rate, 4 experience text, as filled by
	 * updatePropertyUI and updateExpUI.
	 */
	LabelWidget[] propertyValue=new LabelWidget[propertyNum];
	
	final int skillNum=2;
	/**
	 * Each per-skill array below is parallel, so index i always refers to the same skill slot.
	 */
	CImage[] skillName=new CImage[skillNum];
	LevelStar[] levelStar=new LevelStar[skillNum];
	CButton[] skillUpgradeBtn=new CButton[skillNum];
	LabelWidget[] skillDesp=new LabelWidget[skillNum];
	LabelWidget[] skillValue=new LabelWidget[skillNum];
	LabelWidget[] skillVaule_upgrade=new LabelWidget[skillNum];
	LabelWidget[] skillUpgradeCash=new LabelWidget[skillNum];
	
	CImage[] cashImage=new CImage[skillNum];
	CImage[] nextImage=new CImage[skillNum];
	CImage[] maxMark=new CImage[skillNum];
	CNineImage nineBg;
	CImage ibg;
	
	CImage gunIcon;
	CImage gunName;
	
	CImage armourIcon;
	CImage durationCImage;
	LabelWidget durationValue;
	
	AnimationProgress lvProgress;
	
	/**
	 * Stays null until show is called, and the upgrade handlers and update methods all dereference
	 * it.
	 */
	Army army;
	
	TextureRegion[] ninebg=new TextureRegion[9];
	TextureRegion[] greenbg=new TextureRegion[3];
	
	/**
	 * Sized by the shop counts, and updateEquipUI indexes these by the equipped ids, so those ids
	 * must be below these lengths.
	 */
	TextureRegion[] gunIcons=new TextureRegion[ShopData.gunNum];
	TextureRegion[] gunNames=new TextureRegion[ShopData.gunNum];
	
	TextureRegion[] armourIcons=new TextureRegion[ShopData.armourNum];
	
	final int upgradeSkill_holdBreathId=22;
	final int upgradeSkill_fillMagazineId=23;
	
	final String resourcePrefix_i="role/";
	
	/**
	 * For example, "heroIcon" becomes "role/heroIcon".
	 */
	public String getResourcePath_i(String resoucePath_i) {
		return resourcePrefix_i+resoucePath_i;
	}
	
	public RolePanel(float x,float y,float width,float height,CScreen screen) {
		// The base panel is built first; initUIs then adds this panel's actors and initStates
		// adjusts the frame.
		super(x,y,width,height,screen);
		initUIs();
		initStates();
	}
	
	public void initBgUI()
	{		
		TextureRegion[] bg=new TextureRegion[9];
		// Loads nine slices, "dg/bg0" through "dg/bg8", for the nine-patch style.
		for(int i=0;i<bg.length;i++)
			bg[i]=Resource2d.getTextureRegion("dg/bg"+i);

		nineBg=new CNineImage(3,2,794,426,bg,CNineImage.Style.nine);
		addActor(nineBg);
		
		// The position is written as differences: 88-59 gives x 29 and 392-155 gives y 237.
		heroIcon=new CImage(88-59,392-155,Resource2d.getTextureRegion(getResourcePath_i("heroIcon")));
		addActor(heroIcon);
	}
	
	public void initPropertyBg(float x,float y,float width, float height,TextureRegion bg,float alpha)
	{
		CImage ibg=new CImage(x,y,width,height,bg);
		ibg.setStretch(true);
		// Only the actor's alpha is changed, so the strip shows translucently over the background
		// added earlier.
		ibg.getColor().a=alpha;
		addActor(ibg);
	}
	
	public void initPropertyName(float x,float y,float width, float height,TextureRegion name)
	{
		CImage iname=new CImage(x,y,name);
		addActor(iname);
	}
	
	public void initPropertyUI()
	{
		float shadePieceAlpha=0.6f;
		//-----------------------------property-------------------------------------------
		TextureRegion shadePiece=Resource2d.getTextureRegion(getResourcePath_i("shadePiece"));
		// Three translucent strips sit behind the name row, the level row and the stats row; they
		// are added before the labels so the labels draw on top.
		initPropertyBg(199,355,416,46,shadePiece,shadePieceAlpha);
		initPropertyBg(199,303,560,36,shadePiece,shadePieceAlpha);
		initPropertyBg(199,252,560,36,shadePiece,shadePieceAlpha);
		
		float lvprBgx=290,lvprBgy=308;
		float lvprWidth=320;
		// A single-layer bar 320 wide; the 0.2 progress set below is a starting value until
		// updateExpUI sets the real one.
		lvProgress=new AnimationProgress(lvprBgx,lvprBgy,lvprWidth,26,
				new TextureRegion[]{Resource2d.getTextureRegion(getResourcePath_i("lv_prbg"))},
				new float[]{lvprWidth},new boolean[]{true},true);
		addActor(lvProgress);
		lvProgress.setProgress(0.2f, false);
		
		TextureRegion[] green=new TextureRegion[3];
		for(int i=0;i<green.length;i++){
			green[i]=Resource2d.getTextureRegion(getResourcePath_i(
					"prfr"+(i+1)));
		}
		// Added after the bar so the three-part frame draws over it; it starts 3 px left of the
		// bar and is 6 px wider, leaving a 3 px margin on each side.
		CNineImage lvProgressBg=new CNineImage(287,306,lvprWidth+6,30,green,CNineImage.Style.three_w);
		addActor(lvProgressBg);
		
		initPropertyName(201+5,360,0,0,Resource2d.getTextureRegion(getResourcePath_i("p0")));
		initPropertyName(197+5,260,0,0,Resource2d.getTextureRegion(getResourcePath_i("p1")));
		initPropertyName(355+7,260,0,0,Resource2d.getTextureRegion(getResourcePath_i("p2")));
		initPropertyName(527+7,260,0,0,Resource2d.getTextureRegion(getResourcePath_i("p3")));
		initPropertyName(209+5,311,0,0,Resource2d.getTextureRegion(getResourcePath_i("lv")));
		
		float valueWidth=297;
		float value_fontScale=1;
		// x is 508-205, which is 303, and the 297-wide label centers the name in the top strip.
		propertyValue[0]=new LabelWidget(508-205,355,valueWidth,46,Resource2d.numFont.getFont(),LabelWidget.DrawStyle.mid);
		addActor(propertyValue[0]);

		float valueWidth1=70;
		float valueHeight=36;
		propertyValue[1]=new LabelWidget(280,252,valueWidth1,valueHeight,
				Resource2d.numFontSmall.getFont(),LabelWidget.DrawStyle.mid);
		propertyValue[1].setColor(222/255f, 1, 143/255f, 1);
		addActor(propertyValue[1]);
		
		propertyValue[2]=new LabelWidget(450,252,valueWidth1,valueHeight,value_fontScale,
				Resource2d.numFontSmall.getFont(),LabelWidget.DrawStyle.mid);
		propertyValue[2].setColor(222/255f, 1, 143/255f, 1);
		addActor(propertyValue[2]);
		
		propertyValue[3]=new LabelWidget(665,252,valueWidth1,valueHeight,value_fontScale,
				Resource2d.numFontSmall.getFont(),LabelWidget.DrawStyle.mid);
		propertyValue[3].setColor(222/255f, 1, 143/255f, 1);
		addActor(propertyValue[3]);
		
		propertyValue[4]=new LabelWidget(735-105,303,112,36,Resource2d.numFont.getFont(),LabelWidget.DrawStyle.mid);
		addActor(propertyValue[4]);
		// Placeholder text that updateExpUI replaces with the Army's experience string.
		propertyValue[4].update("100/1000");
	}
	
	public void initSkillUI()
	{
		// 390-196 gives y 194, just above the skill lines at y 209.
		float skillIconY=390-196;
		skillIcon=new CImage(469-243,skillIconY,352,34,
				Resource2d.getTextureRegion(getResourcePath_i("skill")));
		addActor(skillIcon);
		
		TextureRegion skill_line=Resource2d.getTextureRegion(getResourcePath_i("skill_line"));
		float skillLineShortWidh=300;
		skillLineLeft=new CImage(501-446,209,skillLineShortWidh,4,skill_line);
		skillLineLeft.setStretch(true);
		addActor(skillLineLeft);
		
		skillLineRight=new CImage(445,209,skillLineShortWidh,4,skill_line);
		skillLineRight.setStretch(true);
		addActor(skillLineRight);
		
		TextureRegion shadePiece=Resource2d.getTextureRegion(getResourcePath_i("shadePiece"));
		TextureRegion star1=Resource2d.getTextureRegion(getResourcePath_i("star1"));
		TextureRegion star0=Resource2d.getTextureRegion(getResourcePath_i("star0"));
		
		TextureRegion upgrade_up=Resource2d.getTextureRegion(getResourcePath_i("upgrade_up"));
		TextureRegion upgrade_down=Resource2d.getTextureRegion(getResourcePath_i("upgrade_down"));
		
		TextureRegion cash_props=Resource2d.getTextureRegion("sp/cash_props");
		TextureRegion arrow=Resource2d.getTextureRegion(getResourcePath_i("arrow"));
		
		float shadePieceAlpha=0.6f;
		float skillAreaX_start=70;
		float skillAreaY=158;
		float skillBgWidth=293;
		float skillBgHeight=26;
		
		// rows from top to bottom: name, description, value/price
		float skillName_y=skillAreaY;
		// Rows of each skill slot: the name at 158, the description at 128, and the value, arrow
		// and price at 88.
		float skillSchedule_y=skillAreaY-30;
		float skillDesp_y=skillAreaY-70;
		float nextImageHeight=26;
		
		float skillValueWidth=40;
		float skillValueHeight=26;
		float skillStartX=62;
		float skillEndX=130;
		float skillUpgradeCashX=156;

		float skillWidth=365;
		for(int i=0;i<skillNum;i++)
		{
			// Slot 0 starts at x 70 and slot 1 at 70+365, which is 435.
			float bgX=skillAreaX_start+i*skillWidth;
			CImage bg0=new CImage(bgX,skillName_y,skillBgWidth,skillBgHeight,shadePiece);
			bg0.setStretch(true);
			bg0.getColor().a=shadePieceAlpha;
			addActor(bg0);
			
			CImage bg1=new CImage(bgX,skillAreaY-33,skillBgWidth,skillBgHeight,shadePiece);
			bg1.setStretch(true);
			bg1.getColor().a=shadePieceAlpha;
			addActor(bg1);
			
			CImage bg2=new CImage(bgX,skillDesp_y,skillBgWidth,skillBgHeight,shadePiece);
			bg2.setStretch(true);
			bg2.getColor().a=shadePieceAlpha;
			addActor(bg2);
			
			TextureRegion skillNameRegion=Resource2d.getTextureRegion(getResourcePath_i("s"+i));
			skillName[i]=new CImage(bgX+4,skillName_y+4,skillNameRegion);
			addActor(skillName[i]);
			
			// Five stars placed 130 px into the slot; the 3 here is a placeholder until
			// updateSkillUI sets the level.
			levelStar[i]=new LevelStar(bgX+skillEndX,skillName_y+2,0,0,star1,star0,5);
			levelStar[i].updateStarUpNum(3);
			addActor(levelStar[i]);
			
			// y is fixed at 18 rather than tied to the row values, so both upgrade buttons sit on
			// the same bottom line.
			skillUpgradeBtn[i]=new CButton(bgX+24,18,null,upgrade_up,upgrade_down,CButton.HitStyle.zoomOriginal);
			addActor(skillUpgradeBtn[i]);
			
			nextImage[i]=new CImage(bgX+40,skillDesp_y,23,nextImageHeight,arrow);
			addActor(nextImage[i]);
			
			cashImage[i]=new CImage(bgX+skillUpgradeCashX,skillDesp_y,53,skillValueHeight,cash_props);
			addActor(cashImage[i]);
		
			float skillValueWidth0=293;
			skillDesp[i]=new LabelWidget(bgX+4,skillSchedule_y,skillValueWidth0,skillValueHeight,Resource2d.numFontSmall.getFont(),LabelWidget.DrawStyle.left);
			// The text comes from skillDespStr with the same index, so the array order must match
			// the slot order.
			skillDesp[i].update(skillDespStr[i]);
			skillDesp[i].setFontScale(0.9f);
			skillDesp[i].setColor(222/255f, 1, 143/255f, 1);
			addActor(skillDesp[i]);
			
			skillValue[i]=new LabelWidget(bgX,skillDesp_y,skillValueWidth,skillValueHeight,Resource2d.numFontSmall.getFont(),LabelWidget.DrawStyle.mid);
			// Placeholder texts for the current value, the upgraded value and the price;
			// updateSkillUI overwrites them from the Army.
			skillValue[i].update("4s ");
			skillValue[i].setColor(222/255f, 1, 143/255f, 1);
			addActor(skillValue[i]);
			
			skillVaule_upgrade[i]=new LabelWidget(bgX+skillStartX,skillDesp_y,skillValueWidth,skillValueHeight,Resource2d.numFontSmall.getFont(),LabelWidget.DrawStyle.mid);
			skillVaule_upgrade[i].update("+2.5s");
			skillVaule_upgrade[i].setColor(Color.GREEN);
			addActor(skillVaule_upgrade[i]);
			
			skillUpgradeCash[i]=new LabelWidget(bgX+220,skillDesp_y,68,skillValueHeight,Resource2d.numFontSmall.getFont(),LabelWidget.DrawStyle.mid);
			skillUpgradeCash[i].update("4s ");
			addActor(skillUpgradeCash[i]);
		}
	}
	
	@Override
	public void initStates()
	{
		// The base state is set first, and then the bottom of the frame is hidden for this panel.
		super.initStates();
		super.hideFrameBottom();
	}
	
	@Override
	public void initUIs() {
		// The order matters: base actors first, then this panel's actors in drawing order, and
		// addBtnListener last, because it reads skillUpgradeBtn, which only initSkillUI creates.
		super.initUIs();
		initBgUI();
		initPropertyUI();
		initSkillUI();
		addBtnListener();
	}
	
	public void initWeaponAndArmourUI()
	{
		// Fills the texture fields that updateEquipUI indexes, so it must run before
		// updateEquipUI.
		for(int i=0;i<ninebg.length;i++)
			ninebg[i]=Resource2d.getTextureRegion(getResourcePath_i("black"+i));
		for(int i=0;i<greenbg.length;i++)
			greenbg[i]=Resource2d.getTextureRegion(getResourcePath_i("green"+i));
		for(int i=0;i<gunIcons.length;i++)
			gunIcons[i]=Resource2d.getTextureRegion("sp/gun");
		for(int i=0;i<gunNames.length;i++)
			gunNames[i]=Resource2d.getTextureRegion("sp/gunName"+1);
		for(int i=0;i<armourIcons.length;i++)
			armourIcons[i]=Resource2d.getTextureRegion("sp/armour_icon0");
		
		// 320 wide, which is used for both the weapon box and the armour box.
		float wtWidth=240+80;
		float wtHeight=178;
		
		//weapon
		float wtX=469;
		float wtY1=234;
		CNineImage weaponBg=new CNineImage(wtX,wtY1,wtWidth,wtHeight,ninebg,CNineImage.Style.nine);
		addActor(weaponBg);
		//weapon nameBg
		float namebgHeight=94;
		CNineImage weaponNameBg=new CNineImage(wtX,wtY1+78,wtWidth-4,namebgHeight,greenbg,CNineImage.Style.three_h);
		addActor(weaponNameBg);
		
		gunIcon=new CImage(wtX,wtY1+90,wtWidth,wtHeight-90,gunIcons[0]);
		// The icon keeps a 320 x 88 area but is drawn 277 x 70.
		gunIcon.setDrawWH(wtWidth-43,70);
		addActor(gunIcon);
		
		
		gunName=new CImage(469,234+57,wtWidth,20,gunNames[0]);
		gunName.setDrawWH(107,20);
		addActor(gunName);
		
		TextureRegion w_up=Resource2d.getTextureRegion(getResourcePath_i("weapon_up"));
		TextureRegion w_down=Resource2d.getTextureRegion(getResourcePath_i("weapon_down"));
		selectWeaponBtn=new CButton(wtX+16,wtY1+8, null,w_up,w_down,CButton.HitStyle.zoomOriginal);
		addActor(selectWeaponBtn);
		
		//armour
		float armourHeight=198;
		float armourBgY=30;
		CNineImage armourBg=new CNineImage(wtX,armourBgY,wtWidth,armourHeight,ninebg,CNineImage.Style.nine);
		addActor(armourBg);
		
		float alBgHeight=116;
		CNineImage alBg=new CNineImage(wtX,armourBgY+78,wtWidth-4,alBgHeight,greenbg,CNineImage.Style.three_h);
		addActor(alBg);
		
		armourIcon=new CImage(wtX,armourBgY+64,190,armourHeight-80+12,armourIcons[0]);
		armourIcon.setStretch(true);
		// Centers the 194-wide icon in the 316-wide inner area: 469 + 0.5*(316-194) gives x 530.
		armourIcon.setX(wtX+0.5f*(wtWidth-4-194));
		addActor(armourIcon);
	
		TextureRegion duration=Resource2d.getTextureRegion(getResourcePath_i("duration"));		
		durationCImage=new CImage(wtX,armourBgY+62,duration);
		addActor(durationCImage);
		
		TextureRegion a_up=Resource2d.getTextureRegion(getResourcePath_i("armour_up"));
		TextureRegion a_down=Resource2d.getTextureRegion(getResourcePath_i("armour_down"));
		selectArmourBtn=new CButton(wtX+16,armourBgY+8, null,a_up,a_down,CButton.HitStyle.zoomOriginal);
		addActor(selectArmourBtn);
		
		
		float valueFScale=0.9f;
		durationValue=new LabelWidget(wtX+210,armourBgY+62,105,20,valueFScale,Resource2d.numFont.getFont(),LabelWidget.DrawStyle.mid);
		addActor(durationValue);
		durationValue.update("1000/1000");
	}
	
	public void addBtnListener()
	{
		// Slot 0 maps to id 22 (breath hold) and slot 1 maps to id 23 (fill magazine).
		setBtnListener(skillUpgradeBtn[0], upgradeSkill_holdBreathId);
		setBtnListener(skillUpgradeBtn[1], upgradeSkill_fillMagazineId);
	}
	
	/**
	 * btnId is final so the anonymous listener can capture it; each button gets its own listener
	 * with its own id.
	 */
	public void setBtnListener(CButton btn,final int btnId)
	{
		btn.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Only delegates to ClickListener, so press tracking stays intact and clicked
				// still fires on release.
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Ids with no matching case do nothing, and the base click handling below still
				// runs for them.
				switch (btnId) {	
				case selectWeaponBtnId:
					// The panel hides before switching to the shop so the two are not shown at
					// once.
					hide(false);
					screen.onShop(ShopPanel.weapon_shop);
					break;
				case selectArmourBtnId:
					hide(false);
					screen.onShop(ShopPanel.armour_shop);
					break;
				case upgradeSkill_holdBreathId:
					onUpgrade_breathHold();
					break;
				case upgradeSkill_fillMagazineId:
					onUpgrade_fillMagazine();
					break;
				default:
					break;
				}
				
				super.clicked(event, x, y);
			}
		});
	}
	
	/**
	 * There are three outcomes: at max level a tip is shown; with enough money the skill is
	 * raised, the rows are refreshed and the achievement check runs; otherwise the panel hides and
	 * the money store opens.
	 */
	public void onUpgrade_breathHold()
	{
		if(army.isMaxSkillLevel(Army.skillType_breathHold))
		{
			screen.showTipWidget(CTipWidget.Type.bottom_apha, "Is max Level!", 20, 1);
		}else
		{
			if(army.checkEnoughMoneyUpgradeSkill(Army.skillType_breathHold))
			{
				army.upgradeBreathHoldSkill();
				updateSkillUI();
				checkNewUnlockAch();
			}else
			{
				hide(false);
				army.gotoMoneyStore(true);
			}
		}
		
	}
	
	public void onUpgrade_fillMagazine()
	{
		((MenuScreen)screen).getTutorialPanel().triggerNext_menuTutorial(1);
		if(army.isMaxSkillLevel(Army.skillType_fillMagazine))
		{
			screen.showTipWidget(CTipWidget.Type.bottom_apha, "Is max Level!", 20, 1);
		}else
		{
			if(army.checkEnoughMoneyUpgradeSkill(Army.skillType_fillMagazine))
			{
				army.upgradeFillMagazineSkill();
				updateSkillUI();
				checkNewUnlockAch();
			}else
			{
				hide(false);
				army.gotoMoneyStore(true);
			}
		}
	}
	
	@Override
	public void onAddMoney() {
		hide(false);
		screen.onShopBullion(true);
		super.onAddMoney();
	}
	
	@Override
	public void onBack() {
		screen.on_backKey();
	}
	
	/**
	 * Uses the passed-in Army, not the stored field, so this works before show has set it.
	 */
	public void updateUI_menuBar(Army army) {
		updateLevelUI(army.getLevel());
	}
	
	public void updateExpUI()
	{
		// Text and bar come from the same Army, so they stay in step.
		propertyValue[4].update(army.getExpPercentStr());
		lvProgress.setProgress(army.getExpPercent(), false);
	}
	
	public void updateEquipUI()
	{
		durationValue.update(army.getCurArmourDuration());
		// The equipped ids index the texture arrays directly, which needs initWeaponAndArmourUI to
		// have filled them.
		armourIcon.updateBg(armourIcons[army.getCurEquipArmourId()]);
		gunIcon.updateBg(gunIcons[army.getCurEquipGunId()]);
	}
	
	public void updatePropertyUI()
	{
		propertyValue[0].update(army.getName());
		// Each number goes through FloatFormat.getFloat with 1 and is turned into text by
		// concatenation with an empty string.
		propertyValue[1].update(""+(FloatFormat.getFloat(army.getAttackPower(),1)));
		propertyValue[2].update(""+FloatFormat.getFloat(army.getDefense(),1));
		propertyValue[3].update(""+(FloatFormat.getFloat(army.getAttackRate(),1)));
	}
	
	public void updateSkillUI()
	{

		levelStar[0].updateStarUpNum(army.getSkillLevel(Army.skillType_breathHold));
		// The next value is the formatted increment plus the current value, formatted again; for
		// example, a current value of 4.0 and an increment of 2.5 show as 6.5.
		float skillValue0=FloatFormat.getFloat(army.getSkillVaule(Army.skillType_breathHold),1);
		float skillValue_next0=FloatFormat.getFloat(FloatFormat.getFloat(
				army.getSkillValue_next_add(Army.skillType_breathHold),1)+skillValue0,1);
		skillValue[0].update(""+skillValue0);
		// At max level the next label reads MAX, the price reads 0 and the arrow is hidden.
		if(army.isMaxSkillLevel(Army.skillType_breathHold)){
			skillVaule_upgrade[0].update("MAX");
			skillUpgradeCash[0].update("0");
			nextImage[0].setVisible(false);
		}else
		{	
			skillVaule_upgrade[0].update(""+skillValue_next0);
			// The cast to int drops any fraction, so a price of 149.9 shows as 149.
			skillUpgradeCash[0].update(""+(int)army.getUpgradeSkillPirce(Army.skillType_breathHold));
		}
		
		levelStar[1].updateStarUpNum(army.getSkillLevel(Army.skillType_fillMagazine));
		float skillValue1=FloatFormat.getFloat(
				army.getSkillVaule(Army.skillType_fillMagazine),1);
		float skillValue_next1=FloatFormat.getFloat(FloatFormat.getFloat(
				army.getSkillValue_next_add(Army.skillType_fillMagazine),1)+skillValue1,1);

		skillValue[1].update(""+skillValue1);
		if(army.isMaxSkillLevel(Army.skillType_fillMagazine)){
			skillVaule_upgrade[1].update("MAX");
			skillUpgradeCash[1].update("0");
			nextImage[1].setVisible(false);
		}else
		{
			skillVaule_upgrade[1].update(""+skillValue_next1);
			skillUpgradeCash[1].update(""+(int)army.getUpgradeSkillPirce(Army.skillType_fillMagazine));
		}
	}

	@Override
	public void show(COwner owner) {
		setVisible(true);
		// The owner must be an Army or the cast throws; it is stored because the click handlers
		// use it later.
		army=(Army)owner;
		
		// Refreshes the level, then the properties, skills and experience, all from the same Army.
		updateLevelUI(army.getLevel());
		
		updatePropertyUI();
		updateSkillUI();
		updateExpUI();
	}
	
	public void checkNewUnlockAch() {
		// Adds one step toward the role-skill achievement after each successful upgrade.
		army.checkNewUnlockAch_addTye(AchievementManager.achId_roleSkill, 1);
	}
	
}
