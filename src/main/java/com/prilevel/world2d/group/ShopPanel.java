/*
 * Builds the shop screen on top of FramePanel. It has five category tabs across the top, two arrow
 * buttons and a ShopElementSelectPanel that lists the items. show stores the customer, makes the
 * panel visible and sends the type through setType to one of the on* handlers. Each handler hides
 * every front tab image, shows the chosen one, sets whether the arrows are visible and passes the
 * shop type and item id to the select panel. The customer field is shared by setType and the tab
 * listeners, and both cast it to Army, so show must run before any tab is touched.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.MenuScreen;
import com.prilevel.util.DrawNinePath;
import com.prilevel.util.Print;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CButton;
import com.xs.common.CScreen;

public class ShopPanel extends FramePanel {

	/**
	 * Shop type codes used by show and setType and forwarded to ShopElementSelectPanel.setType;
	 * armour_shop is also passed to the tutorial trigger.
	 */
	public final static int weapon_shop = 0;
	public final static int powerUp_shop = 1;
	public final static int money_shop = 2;
	public final static int armour_shop = 3;
	public final static int bullion_shop = 4;

	CButton backwardBtn, forwardBtn;
	/**
	 * The "_b" images are the clickable tab icons that stay on screen. Each "_f" copy sits
	 * imageSpanY higher and is added after the select panel, so it draws above it, and only the
	 * selected tab's copy is visible.
	 */
	CImage weaponImage_b, armourImage_b, powerUpImage_b, moneyImage_b, bullionImage_b;

	CImage weaponImage_f, armourImage_f, powerUpImage_f, moneyImage_f,
			bullionImage_f;

	/**
	 * These ids are switch case labels, so they must stay compile-time constants; they pick which
	 * field a new actor is stored in and which handler its listener calls.
	 */
	final int backwardBtnId = 30, forwardBtnId = 31;

	final int weaponImageId = 41, powerUpImageId = 42, moneyImageId = 43,
			armourImageId = 44, bullionImageId = 45;

	ShopListener listener;
	final String resourcePrefix_i = "sp/";
	ShopElementSelectPanel shopElementSelectPanel;

	/**
	 * Assigned only by show, so it stays null until then; the tab listeners and setType cast it to
	 * Army.
	 */
	COwner customer;
	ShopData shopData;
	/**
	 * Vertical lift of a front tab image over its back image; for example, the weapon back image
	 * at y=383 gives a front copy at y=388.
	 */
	final float imageSpanY = 5.0f;

	public ShopPanel(float x, float y, float width, float height,
			CScreen screen, ShopData shopData) {
		super(x, y, width, height, screen);
		this.shopData = shopData;
		initUIs();
		initStates();
	}

	/**
	 * Ids other than the two arrow ids are stored in no field, but the button still gets a
	 * listener and is added to the group.
	 */
	public void addBtn_internal(float x, float y, String normalPath,
			String pressedPath, CButton.HitStyle hitStyle, int id) {
		CButton cButton = new CButton(x, y, null,
				Resource2d.getTextureRegion(normalPath),
				Resource2d.getTextureRegion(pressedPath), hitStyle);
		switch (id) {
		case backwardBtnId:
			backwardBtn = cButton;
			break;

		case forwardBtnId:
			forwardBtn = cButton;
			break;

		default:
			break;
		}
		setListener_internael(cButton, id);
		addActor(cButton);
	}

	/**
	 * Only the back image gets a click listener and is added here. The front copy shares the same
	 * region and x and is added later by addImage_f; an unknown id leaves every front field unset.
	 */
	public void addImage(float x, float y, TextureRegion region, int id) {
		CImage cImage = new CImage(x, y, region);
		switch (id) {
		case weaponImageId:
			weaponImage_b = cImage;
			weaponImage_f = new CImage(x, y + imageSpanY, region);
			break;

		case powerUpImageId:
			powerUpImage_b = cImage;
			powerUpImage_f = new CImage(x, y + imageSpanY, region);
			break;
		case moneyImageId:
			moneyImage_b = cImage;
			moneyImage_f = new CImage(x, y + imageSpanY, region);
			break;
		case armourImageId:
			armourImage_b = cImage;
			armourImage_f = new CImage(x, y + imageSpanY, region);
			break;
		case bullionImageId:
			bullionImage_b = cImage;
			bullionImage_f = new CImage(x, y + imageSpanY, region);
			break;
		default:
			break;
		}
		cImage.setExtend(0, 0, 0, 30);
		addActor(cImage);
		setImageLister(cImage, id);
	}

	@Override
	public void drawBg(SpriteBatch batch, float parentAlpha) {
		// The second copy starts 400 px to the right of the first, so the two halves only meet
		// edge to edge when the region is 400 px wide.
		if (bg != null) {
			// left half as is, right half mirrored horizontally
			DrawNinePath.drawTexureRegion(batch, bg, getX(), getY() + 30, bg.getRegionWidth(), bg.getRegionHeight() + 50, false,
					false);
			DrawNinePath.drawTexureRegion(batch, bg, getX() + 400, getY() + 30, bg.getRegionWidth(), bg.getRegionHeight() + 50,
					true, false);
		}
	}

	@Override
	public void initStates() {
		// Hides FramePanel's inherited storeBtn and makes it untouchable before the parent sets
		// its own state; the panel stays hidden until show is called.
		setVisible(false);
		storeBtn.setTouchable(Touchable.disabled);
		storeBtn.setVisible(false);
		super.initStates();
	}

	public void setImageLister(CImage image, final int id) {
		image.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Tabs react on touchDown, not on click. The armour tab first asks the tutorial
				// panel for the next shop tutorial step and uses the returned index as the item
				// id. The other tabs pass -1 straight to the select panel, skipping setType's
				// fallback to the equipped item.
				switch (id) {
				case weaponImageId:
					onWeapon(customer);
					AudioProcess.playSound("data/audio/btn.ogg", 1.0f);
					break;
				case powerUpImageId:
					onPowerUp(customer);
					AudioProcess.playSound("data/audio/btn.ogg", 1.0f);
					break;
				case moneyImageId:
					onMoney(customer);
					AudioProcess.playSound("data/audio/btn.ogg", 1.0f);
					break;
				case armourImageId:
					int index = ((Army) customer).game.getMenuScreen()
							.getTutorialPanel()
							.triggerNext_shopTutorial(armour_shop);
					onArmour(customer, index);
					AudioProcess.playSound("data/audio/btn.ogg", 1.0f);
					break;
				case bullionImageId:
					onBullion(customer);
					AudioProcess.playSound("data/audio/btn.ogg", 1.0f);
					Print.setRequestBullionFromState(2);
					break;
				default:
					break;
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}

	public void setListener_internael(Actor a, final int id) {
		a.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				return super.touchDown(event, x, y, pointer, button);
			}

			public void clicked(InputEvent event, float x, float y) {
				// Arrow buttons act in clicked, which fires only when the press is released over
				// the button.
				switch (id) {
				case forwardBtnId:
					onForward();
					break;
				case backwardBtnId:
					onBackward();
				default:
					break;
				}
				super.clicked(event, x, y);
			}
		});
	}

	public void onForward() {
		shopElementSelectPanel.onBackward();
	}

	public void onBackward() {
		shopElementSelectPanel.onForward();
	}

	public void hide(boolean animated) {
		setVisible(false);
	}

	/**
	 * Refreshes the item view and the level display from the owner; the owner must be an Army or
	 * the cast fails.
	 */
	public void updateUI_menuBar(COwner owner) {
		shopElementSelectPanel.updateView(owner);
		updateLevelUI(((Army) owner).getLevel());
	}

	public void onWeapon(COwner owner) {
		onWeapon(owner, -1);
	}

	/**
	 * Weapon, power-up and armour tabs show both arrows, while money and bullion hide them; itemId
	 * is forwarded unchanged, including -1.
	 */
	public void onWeapon(COwner owner, int itemId) {
		showArrowBtn();
		hideImageIcon();
		weaponImage_f.setVisible(true);
		shopElementSelectPanel.setType(weapon_shop, owner, itemId);

	}

	public void onPowerUp(COwner owner) {
		onPowerUp(owner, -1);
	}

	public void onPowerUp(COwner owner, int itemId) {
		showArrowBtn();
		hideImageIcon();
		powerUpImage_f.setVisible(true);
		shopElementSelectPanel.setType(powerUp_shop, owner, itemId);

	}

	public void onMoney(COwner owner) {
		onMoney(owner, -1);
	}

	public void onMoney(COwner owner, int itemId) {
		hideArrowBtn();
		hideImageIcon();
		moneyImage_f.setVisible(true);
		shopElementSelectPanel.setType(money_shop, owner, itemId);
	}

	/**
	 * Switches to the bullion tab for the stored customer before FramePanel runs its own add-money
	 * handling.
	 */
	public void onAddMoney() {
		setType(bullion_shop, customer);
		super.onAddMoney();
	}

	public void onArmour(COwner owner) {
		onArmour(owner, -1);
	}

	public void onArmour(COwner owner, int itemId) {
		showArrowBtn();
		hideImageIcon();
		armourImage_f.setVisible(true);
		shopElementSelectPanel.setType(armour_shop, owner, itemId);

	}

	public void onBullion(COwner owner) {
		onBullion(owner, -1);
	}

	public void onBullion(COwner owner, int itemId) {
		hideArrowBtn();
		hideImageIcon();
		bullionImage_f.setVisible(true);
		shopElementSelectPanel.setType(bullion_shop, owner, itemId);

	}

	/**
	 * Replaces the frame strips with a top strip at y=420 and a bottom strip at y=-40, using
	 * FramePanel's getResourcePath rather than the "sp/" prefix.
	 */
	public void initFr() {

		fr_up = new CImage(0, 420, Resource2d.getTextureRegion(getResourcePath("fr_up")));
		fr_down = new CImage(0, -40, Resource2d.getTextureRegion(getResourcePath("fr_down")));

		addActor(fr_up);
		addActor(fr_down);

	}

	/**
	 * Order matters. The arrows must exist before addImage_f, because onWeapon shows them. The
	 * back images go in before the select panel and the front images after it, so the list draws
	 * between them. addImage_f also needs shopElementSelectPanel to be set.
	 */
	public void initUIs() {
		super.initUIs();
		addBtn_internal(4, 205 - 30,
				getResourcePath_i("arrow_L"), getResourcePath_i("arrow_L"), CButton.HitStyle.zoomSmall,
				backwardBtnId);
		addBtn_internal(744, 205 - 30, getResourcePath_i("arrow_R"),
				getResourcePath_i("arrow_R"), CButton.HitStyle.zoomSmall, forwardBtnId);

		addImage_b();
		shopElementSelectPanel = new ShopElementSelectPanel(62, 60 - 30, 677, 355, shopData, this);
		addActor(shopElementSelectPanel);
		addImage_f();

	}

	public void addImage_f() {

		addActor(weaponImage_f);
		addActor(armourImage_f);
		addActor(powerUpImage_f);
		addActor(moneyImage_f);
		addActor(bullionImage_f);

		// On the menu screen this opens the weapon tab for the game's army with item -1, while the
		// customer field is still null.
		if (screen instanceof MenuScreen) {
			Army army = ((MenuScreen) screen).game.army;
			onWeapon(army);
		}
	}

	public void addImage_b() {

		// Tab x positions: weapon 135, armour 235, power-up 335, money 435, bullion 535, all at
		// y=383.
		float offsetX = 135;
		float offsetX_1 = 100;

		addImage(offsetX + offsetX_1 * 4, 383, Resource2d.getTextureRegion(getResourcePath_i("bullion")), bullionImageId);

		addImage(offsetX + offsetX_1 * 3, 383, Resource2d.getTextureRegion(getResourcePath_i("money")), moneyImageId);
		addImage(offsetX + offsetX_1 * 2, 383, Resource2d.getTextureRegion(getResourcePath_i("powerUp")), powerUpImageId);
		addImage(offsetX + offsetX_1, 383, Resource2d.getTextureRegion(getResourcePath_i("armour")), armourImageId);
		addImage(offsetX, 383, Resource2d.getTextureRegion(getResourcePath_i("weapon")), weaponImageId);

	}

	public String getResourcePath_i(String name) {
		return resourcePrefix_i + name;
	}

	public void hideArrowBtn() {
		backwardBtn.setVisible(false);
		forwardBtn.setVisible(false);

	}

	public void hideBackWardBtn() {
		backwardBtn.setVisible(false);
	}

	public void hideForwardBtn() {
		forwardBtn.setVisible(false);
	}

	public void showArrowBtn() {
		backwardBtn.setVisible(true);
		forwardBtn.setVisible(true);
	}

	public void showBackWardBtn() {
		backwardBtn.setVisible(true);
	}

	public void showForwardBtn() {
		forwardBtn.setVisible(true);
	}

	public void hideImageIcon() {
		weaponImage_f.setVisible(false);
		powerUpImage_f.setVisible(false);
		moneyImage_f.setVisible(false);
		armourImage_f.setVisible(false);
		bullionImage_f.setVisible(false);
	}

	public void setResponListener(ShopListener listener) {
		this.listener = listener;
	}

	/**
	 * Sends the back key to the screen first, then runs FramePanel's onBack, then notifies the
	 * listener if one is set.
	 */
	public void onBack() {
		screen.on_backKey();
		super.onBack();
		if (this.listener != null) {
			listener.back();
		}
	}

	public void setType(int type, COwner customer) {
		setType(type, customer, -1);
	}

	public void show(int type, COwner customer) {
		show(type, customer, -1);
	}

	/**
	 * customer must be stored before setType, because the weapon and armour defaults read
	 * this.customer.
	 */
	public void show(int type, COwner customer, int itemId) {
		this.customer = customer;
		setVisible(true);
		setType(type, this.customer, itemId);
		updateUI_menuBar(customer);
	}

	/**
	 * An itemId of -1 becomes the equipped gun id for weapons, or the equipped armour id divided
	 * by 3 for armour (for example, 7 becomes 2). Other types pass -1 through, and an unknown type
	 * does nothing.
	 */
	public void setType(int type, COwner customer, int itemId) {

		switch (type) {
		case weapon_shop:
			if(itemId == -1) itemId = ((Army) this.customer).getCurEquipGunId();
			onWeapon(customer,itemId);
			break;
		case powerUp_shop:
			onPowerUp(customer,itemId);
			break;
		case money_shop:
			onMoney(customer,itemId);
			break;
		case armour_shop:
			if(itemId == -1) itemId = ((Army) this.customer).getCurEquipArmourId()/3;
			onArmour(customer,itemId);
			break;
		case bullion_shop:
			onBullion(customer,itemId);
			break;
		default:
			break;
		}
	}
}
