/*
 * Builds a character panel on top of FramePanel: a background with a hero icon, four stat rows,
 * two skill rows with level stars, upgrade buttons and prices, and framed weapon and armour slots
 * with shop buttons. The constructor creates every widget with fixed initial text. show then takes
 * an Army, stores it, and the update methods overwrite the text, stars, prices and icons from it.
 * Each button gets its own listener keyed by an integer id, which routes to the shop or to the two
 * skill-upgrade handlers; those call into Army and refresh the skill rows. Positions are absolute
 * scene2d coordinates with y growing upward, and actors draw in the order they are added.
 */
package com.prilevel.test;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.FloatFormat;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.group.FramePanel;
import com.prilevel.world2d.group.ShopPanel;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.LevelStar;
import com.prilevel.world2d.widget.PriceLabel;
import com.xs.common.CButton;
import com.xs.common.CScreen;

public class RolePanelold extends FramePanel {
	CImage heroIcon;
	CImage ibg;

	/**
	 * Sizes the four stat arrays; updatePropertyUI writes exactly indexes 0 to 3, so changing this
	 * count means changing that method too.
	 */
	final int propertyNum = 4;
	CImage[] propertybg = new CImage[propertyNum];
	CImage[] propertyName = new CImage[propertyNum];
	LabelWidget[] propertyValue = new LabelWidget[propertyNum];
	CImage skillIcon;
	CImage skillLine;

	/**
	 * Sizes the per-skill arrays; index 0 is breath hold and index 1 is fill magazine in both the
	 * listeners and updateSkillUI.
	 */
	final int skillNum = 2;
	CImage[] skillName = new CImage[skillNum];
	LevelStar[] levelStar = new LevelStar[skillNum];
	CButton[] skillUpgradeBtn = new CButton[skillNum];;
	LabelWidget[] skillDesp = new LabelWidget[skillNum];
	LabelWidget[] skillValue = new LabelWidget[skillNum]; // 技能的属性值，例如 4s
	LabelWidget[] skillVaule_upgrade = new LabelWidget[skillNum];
	PriceLabel[] upgradePrice = new PriceLabel[skillNum];

	String[] skillDespStr = { "Add breath hold time",
			"Reduce fill magazine time" };

	TextureRegion[] ninebg = new TextureRegion[9];
	TextureRegion[] greenbg = new TextureRegion[3];

	TextureRegion[] gunIcons = new TextureRegion[ShopData.gunNum];
	TextureRegion[] gunNames = new TextureRegion[ShopData.gunNum];
	TextureRegion[] armourIcons = new TextureRegion[ShopData.armourNum];

	CImage gunIcon;
	CImage gunName;
	CImage armourIcon;

	CButton selectWeaponBtn;
	CButton selectArmourBtn;

	CImage durationCImage;
	LabelWidget durationValue;

	/**
	 * These ids are constant variables, which lets them serve as case labels in the listener's
	 * switch; they only need to differ from one another.
	 */
	final int selectWeaponBtnId = 20;
	final int selectArmourBtnId = 21;
	final int upgradeSkill_holdBreathId = 22;
	final int upgradeSkill_fillMagazineId = 23;

	final String resourcePrefix_i = "role/";

	/**
	 * Set only by show; the upgrade handlers and update methods read it, so they rely on show
	 * having run first.
	 */
	Army army;

	public RolePanelold(float x, float y, float width, float height,
			CScreen screen) {
		super(x, y, width, height, screen);
		// The widgets are built before initStates runs, so the frame state is applied to a fully
		// populated panel.
		initUIs();
		initStates();
	}

	/**
	 * Runs last in initUIs because every button passed here must already exist; an earlier call
	 * would pass null buttons.
	 */
	public void addBtnListener() {
		setBtnListener(skillUpgradeBtn[0], upgradeSkill_holdBreathId);
		setBtnListener(skillUpgradeBtn[1], upgradeSkill_fillMagazineId);
		setBtnListener(selectWeaponBtn, selectWeaponBtnId);
		setBtnListener(selectArmourBtn, selectArmourBtnId);
	}

	public String getResourcePath_i(String texName) {
		return resourcePrefix_i + texName;
	}

	/**
	 * Added first so the background draws beneath every later actor.
	 */
	public void initBgUI() {
		ibg = new CImage(0, 0, Resource2d
				.getTextureRegion(getResourcePath_i("bg")));
		addActor(ibg);

		heroIcon = new CImage(29, 237, Resource2d
				.getTextureRegion(getResourcePath_i("heroIcon")));
		addActor(heroIcon);
	}

	public void initPropertyUI() {
		TextureRegion shadePiece = Resource2d
				.getTextureRegion(getResourcePath_i("shadePiece"));
		float spaceX = 184, spaceY = 247;
		float x = spaceX, y;
		float w = 250, h = 29;
		float dis_y = 50;
		for (int i = 0; i < propertyNum; i++) {
			// With spaceY 247, h 29 and dis_y 50 this gives rows at y 384, 334, 284 and 234, so
			// index 0 is the top row.
			y = spaceY + h * 3 + dis_y - dis_y * i;
			propertybg[i] = new CImage(x, y, w, h, shadePiece);
			propertybg[i].setStretch(true);
			propertybg[i].getColor().a = 0.6f;
			addActor(propertybg[i]);

			// The name and value sit 4 pixels above the shaded bar's bottom edge.
			y = y + 4;
			TextureRegion tempRegion = Resource2d
					.getTextureRegion(getResourcePath_i("p" + i));
			propertyName[i] = new CImage(x + 4, y, tempRegion);
			addActor(propertyName[i]);

			// The value is right-aligned in the same row as the left-side name, inset 5 pixels
			// from the bar's right edge.
			propertyValue[i] = new LabelWidget(x, y, w - 5, h, Resource2d.numFont
					.getFont(), LabelWidget.DrawStyle.right);
			propertyValue[i].update("123");
		}
		// Adding the values in a second pass puts them after every background and name in draw
		// order.
		for (int i = 0; i < propertyNum; i++) {
			addActor(propertyValue[i]);
		}

	}

	public void initSkillUI() {
		float x, y;
		float w, h;

		skillIcon = new CImage(31, 191, Resource2d
				.getTextureRegion(getResourcePath_i("skill")));
		addActor(skillIcon);

		skillLine = new CImage(31, 185, 412, 2, Resource2d
				.getTextureRegion(getResourcePath_i("skill_line")));
		skillLine.setStretch(true);
		addActor(skillLine);

		TextureRegion shadePiece = Resource2d
				.getTextureRegion(getResourcePath_i("shadePiece"));
		w = 293;
		h = 26;
		float space_x = 31, space_y = 141;
		x = space_x;

		TextureRegion star1Region = Resource2d
				.getTextureRegion(getResourcePath_i("star1"));
		TextureRegion star0Region = Resource2d
				.getTextureRegion(getResourcePath_i("star0"));
		TextureRegion upgrade_up = Resource2d
				.getTextureRegion(getResourcePath_i("upgrade_up"));
		TextureRegion upgrade_down = Resource2d
				.getTextureRegion(getResourcePath_i("upgrade_down"));

		TextureRegion priceIcon = Resource2d
				.getTextureRegion("sp/cash");
		// The loop runs skillNum times, so it relies on skillDespStr
		// having one entry per skill.
		for (int i = 0; i < skillNum; i++) {
			// Rows step down 76 pixels: y is 141 for the first skill and 65 for the second, and
			// each row gets a second shaded bar 30 pixels lower for its description.
			y = space_y - 76 * i;
			CImage image1 = new CImage(x, y, w, h, shadePiece);
			image1.setStretch(true);
			image1.getColor().a = 0.6f;
			addActor(image1);

			CImage image = new CImage(x, y - 30, w, h, shadePiece);
			image.setStretch(true);
			image.getColor().a = 0.6f;
			addActor(image);

			TextureRegion tempRegion = Resource2d
					.getTextureRegion(getResourcePath_i("s" + i));
			skillName[i] = new CImage(x + 4, y + 4, tempRegion);
			addActor(skillName[i]);

			// Five stars in total; updateSkillUI later sets how many are lit.
			levelStar[i] = new LevelStar(165, y + 2, 0, 0, star1Region,
					star0Region, 5);
			levelStar[i].updateStarUpNum(3);
			addActor(levelStar[i]);

			skillUpgradeBtn[i] = new CButton(333, y - 32, null, upgrade_up,
					upgrade_down, CButton.HitStyle.zoomOriginal);
			addActor(skillUpgradeBtn[i]);

			w = 293;
			h = 26;
			skillDesp[i] = new LabelWidget(x + 4, y - 28, w, h, Resource2d.numFontSmall
					.getFont(), LabelWidget.DrawStyle.left);
			skillDesp[i].update(skillDespStr[i]);
			skillDesp[i].setFontScale(0.9f);
			skillDesp[i].setColor(222 / 255f, 1, 143 / 255f, 1);
			addActor(skillDesp[i]);
			
			
			skillVaule_upgrade[i] = new LabelWidget(x + 4, y - 28, w - 5, h, Resource2d.numFontSmall
					.getFont(), LabelWidget.DrawStyle.right);
			skillVaule_upgrade[i].update("+2.5s");
			skillVaule_upgrade[i].setColor(222 / 255f, 1, 143 / 255f, 1);
			addActor(skillVaule_upgrade[i]);

			skillValue[i] = new LabelWidget(x + 4, y - 28, w - 5, h, Resource2d.numFontSmall
					.getFont(), LabelWidget.DrawStyle.right);
			skillValue[i].update("4s ");
			// Shrinking this right-aligned label by the pixel width of the "+2.5s" text makes the
			// current value end where the upgrade delta begins, so the two read side by side.
			skillValue[i].setWidth(w - skillVaule_upgrade[i].getFontWidth());
			
			addActor(skillValue[i]);

			// The price sits at the skill's top bar level, directly above that skill's upgrade
			// button at y - 32.
			upgradePrice[i] = new PriceLabel(333, y, 108, h, priceIcon,
					Resource2d.numWhiteFont, LabelWidget.DrawStyle.mid);
			addActor(upgradePrice[i]);
			upgradePrice[i].update("1000");
		}
	}

	@Override
	public void initStates() {
		// hideFrameBottom runs after the parent's state setup so that setup cannot show the bottom
		// again.
		super.initStates();

		super.hideFrameBottom();
	}

	@Override
	public void initUIs() {
		// The parent's widgets are created first, so this panel's actors are added after them.
		super.initUIs();

		initBgUI();
		initPropertyUI();
		initSkillUI();

		initWeaponAndArmourUI();
		addBtnListener();
	}

	public void initWeaponAndArmourUI() {
		// Loads regions named black0 to black8 for the nine-patch frame and green0 to green2 for
		// the three-part strip.
		for (int i = 0; i < ninebg.length; i++) {
			ninebg[i] = Resource2d.getTextureRegion(getResourcePath_i("black"
					+ i));
		}

		for (int i = 0; i < greenbg.length; i++) {
			greenbg[i] = Resource2d.getTextureRegion(getResourcePath_i("green"
					+ i));
		}

		// Every slot loads the same region, so updateEquipUI shows the same gun and armour art
		// whatever id is equipped.
		for (int i = 0; i < gunIcons.length; i++) {
			gunIcons[i] = Resource2d.getTextureRegion("sp/gun");
		}

		for (int i = 0; i < gunNames.length; i++) {
			gunNames[i] = Resource2d.getTextureRegion("sp/gunName1");
		}

		for (int i = 0; i < armourIcons.length; i++) {
			armourIcons[i] = Resource2d.getTextureRegion("sp/armour_icon0");
		}

		// The weapon frame spans y 234 to 412; its green strip runs from 312 to 406, inside the
		// frame's top edge.
		float x = 469, y = 234, w = 320, h = 178;
		CNineImage ninebg1 = new CNineImage(x, y, w, h, ninebg,
				CNineImage.Style.nine);
		addActor(ninebg1);

		CNineImage greenbg1 = new CNineImage(x, y + 78, w - 4, 94, greenbg,
				CNineImage.Style.three_h);
		addActor(greenbg1);

		gunIcon = new CImage(x, y + 90, w, h - 90, gunIcons[0]);
		gunIcon.setDrawWH(277, 70);
		addActor(gunIcon);

		gunName = new CImage(x, y + 57, w, 20, gunNames[0]);
		gunName.setDrawWH(107, 20);
		addActor(gunName);

		TextureRegion weapon_up = Resource2d
				.getTextureRegion(getResourcePath_i("weapon_up"));
		TextureRegion weapon_down = Resource2d
				.getTextureRegion(getResourcePath_i("weapon_down"));

		selectWeaponBtn = new CButton(x + 16, y + 8, null, weapon_up,
				weapon_down, CButton.HitStyle.zoomOriginal);
		addActor(selectWeaponBtn);

		// The armour frame spans y 30 to 228, just under the weapon frame, with its green strip
		// from 108 to 224.
		y = 30;
		CNineImage ninebg2 = new CNineImage(x, y, w, 198, ninebg,
				CNineImage.Style.nine);
		addActor(ninebg2);

		CNineImage greenbg2 = new CNineImage(x, y + 78, w - 4, 116, greenbg,
				CNineImage.Style.three_h);
		addActor(greenbg2);

		armourIcon = new CImage(x, y + 64, 190, 130, armourIcons[0]);
		armourIcon.setStretch(true);
		// Centres a 194-pixel span in the 316-pixel green strip: 469 + (320 - 4 - 194) * 0.5 =
		// 530.
		armourIcon.setX(x + (w - 4 - 194) * 0.5f);
		addActor(armourIcon);

		TextureRegion duration = Resource2d
				.getTextureRegion(getResourcePath_i("duration"));
		
		durationCImage = new CImage(x, y + 62, duration);
		addActor(durationCImage);

		TextureRegion armour_up = Resource2d
				.getTextureRegion(getResourcePath_i("armour_up"));
		TextureRegion armour_down = Resource2d
				.getTextureRegion(getResourcePath_i("armour_down"));

		selectArmourBtn = new CButton(x + 16, y + 8, null, armour_up,
				armour_down, CButton.HitStyle.zoomOriginal);
		addActor(selectArmourBtn);
		
		
		durationValue = new LabelWidget(x + 210, y + 62, 105, 20, 0.9f, Resource2d.numFont
				.getFont(), LabelWidget.DrawStyle.mid);
		addActor(durationValue);
		durationValue.update("1000/1000");
		
	}

	@Override
	public void onAddMoney() {
		// The panel hides before the parent handler runs, so whatever that handler opens is not
		// covered by this panel.
		hide(false);
		super.onAddMoney();
	}

	@Override
	public void onBack() {
		screen.on_backKey();
	}

	public void onUpgrade_breathHold() {
		// At max level the click does nothing. If money is short, the panel hides and the money
		// store opens. On success only the skill row is refreshed, not the stat rows.
		if (army.isMaxSkillLevel(Army.skillType_breathHold) == false) {
			if (army
					.checkEnoughMoneyUpgradeSkill(Army.skillType_breathHold) == true) {
				army.upgradeBreathHoldSkill();

				updateSkillUI();
			} else {
				hide(false);
				army.gotoMoneyStore(true);
			}
		}
	}

	public void onUpgrade_fillMagazine() {
		// Same flow as the breath-hold handler, applied to the fill-magazine skill.
		if (army.isMaxSkillLevel(Army.skillType_fillMagazine) == false) {
			if (army
					.checkEnoughMoneyUpgradeSkill(Army.skillType_fillMagazine) == true) {
				army.upgradeFillMagazineSkill();

				updateSkillUI();
			} else {
				hide(false);
				army.gotoMoneyStore(true);
			}
		}
	}

	public void setBtnListener(CButton btn, final int btnId) {
		btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// btnId is captured per button, so each listener runs only its own case; an
				// unknown id falls to default and only the base click handling runs.
				switch (btnId) {
				case selectWeaponBtnId: {
					hide(false);
					// The shop opens on its weapon or armour tab; the panel hides first
					// so the shop is not drawn underneath it.
					screen.onShop(ShopPanel.weapon_shop);
					break;
				}

				case selectArmourBtnId: {
					hide(false);
					screen.onShop(ShopPanel.armour_shop);
					break;
				}

				case upgradeSkill_holdBreathId: {
					onUpgrade_breathHold();
					break;
				}

				case upgradeSkill_fillMagazineId: {
					onUpgrade_fillMagazine();
					break;
				}

				default:
					break;
				}
				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Delegates to ClickListener, whose touchDown result lets clicked fire on release.
				return super.touchDown(event, x, y, pointer, button);
			}

		});
	}

	@Override
	public void show(COwner owner) {
		// The cast throws ClassCastException for any owner that is not an Army.
		Army army = (Army) owner;
		setVisible(true);
		// Stored before the updates because each update method reads this field.
		this.army = army;
		updateLevelUI(army.getLevel());
		updatePropertyUI();
		updateSkillUI();
		updateEquipUI();
	}

	
	
	public void updateEquipUI(){
		durationValue.update(army.getCurArmourDuration());
		// The equipped ids index directly into the arrays, so they must lie within
		// ShopData.armourNum and ShopData.gunNum.
		armourIcon.updateBg(armourIcons[army.getCurEquipArmourId()]);
		gunIcon.updateBg(gunIcons[army.getCurEquipGunId()]);
	}

	public void updatePropertyUI() {
		// Row 0 shows the name. Rows 1 to 3 pass attack power, defense and attack rate through
		// FloatFormat.getFloat with 1 before turning them into text.
		propertyValue[0].update(army.getName());
		propertyValue[1].update(FloatFormat.getFloat(army.getAttackPower(), 1)
				+ "");
		propertyValue[2].update(FloatFormat.getFloat(army.getDefense(), 1) + "");
		propertyValue[3].update(FloatFormat.getFloat(army.getAttackRate(), 1)
				+ "");
	}

	public void updateSkillUI() {
		// 更新屏住呼吸技能
		levelStar[0]
				.updateStarUpNum(army.getSkillLevel(Army.skillType_breathHold) + 1);
		float value = FloatFormat.getFloat(army
				.getSkillVaule(Army.skillType_breathHold), 1);
		float value_add = FloatFormat.getFloat(army
				.getSkillValue_next_add(Army.skillType_breathHold), 1);
		
		
		skillValue[0].update(value + "");
		if (army.isMaxSkillLevel(Army.skillType_breathHold) == true) {
			skillVaule_upgrade[0].update("MAX");
			upgradePrice[0].update("0");
		} else {
			// A non-negative delta gets a leading plus, so 2.5 shows as "+2.5"; a negative one
			// keeps its own sign, as in "-0.5".
			skillVaule_upgrade[0].update((value_add >= 0) ? "+" + value_add
					: value_add + "");
			// The cast to int truncates, so a price of 1250.7 shows as "1250".
			upgradePrice[0].update((int) army
					.getUpgradeSkillPirce(Army.skillType_breathHold) + "");
		}

		// 更新快速装弹技能
		levelStar[1]
				.updateStarUpNum(army.getSkillLevel(Army.skillType_fillMagazine)+1);

		value = FloatFormat
				.getFloat(
						army.getSkillVaule(Army.skillType_fillMagazine), 1);
		value_add = FloatFormat.getFloat(army
				.getSkillValue_next_add(Army.skillType_fillMagazine), 1);
		skillValue[1].update(value + "");

		// At max level the delta reads "MAX" and the price reads "0" instead of a next-level cost.
		if (army.isMaxSkillLevel(Army.skillType_fillMagazine) == true) {
			skillVaule_upgrade[1].update("MAX");
			upgradePrice[1].update("0");
		} else {
			skillVaule_upgrade[1].update((value_add >= 0) ? "+" + value_add
					: value_add + "");
			upgradePrice[1].update((int) army
					.getUpgradeSkillPirce(Army.skillType_fillMagazine) + "");
		}
	}
}
