/*
 * Shop card for one armour item, showing its icon, bonus value, durability, price, a lock overlay
 * and five stacked buttons. Textures are looked up under the "sp/" prefix. Each button is stored
 * in its field by a numeric id, and one shared listener sends clicks to onBuy, onEquip, onMaintain
 * or onUnMaintain. Clicks are ignored while the parent selection panel says it cannot respond.
 * setCustomer must be called before any handler runs, since each one casts the customer to Army.
 * updateUI chooses which buttons and which price and durability to show, based on whether the army
 * owns, equips or must maintain this armour.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.CGoods;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.NumLabel;
import com.prilevel.world2d.widget.PriceLabel;
import com.xs.common.CButton;
import com.xs.common.CGroup;

public class ArmourGroup extends CGroup {
	CImage bg;
	CImage icon;
	CImage mask;
	CImage lock;
	PriceLabel price;
	NumLabel num;
	LabelWidget durance;

	// buttons
	CButton buyBtn, equipBtn, equipedBtn, maintainBtn, unMaintainBtn;
	/**
	 * These are compile-time constants, so they can serve as case labels in addBtn and in the
	 * click switch.
	 */
	final int buyBtnId = 0, equipBtnId = 1, equipedBtnId = 2,
			maintainBtnId = 3, unMaintainBtnId = 4;
	COwner customer;
	String prefix = "sp/";
	CGoods armour;
	/**
	 * Parent shop group; it gives access to the selection panel's response flag and is refreshed
	 * in full when armour is equipped.
	 */
	ShopGroupArmour shopGroupArmour;

	public ArmourGroup(float x, float y, float width, float height,
			CGoods armour, ShopGroupArmour shopGroup) {
		super(x, y, width, height);
		this.armour = armour;
		this.shopGroupArmour = shopGroup;
		initUIs();
		initStates();
	}

	/**
	 * Creates the button, stores it in the field that matches btnIndex and attaches the shared
	 * listener. An id outside 0 to 4 still gets a listener and is added as a child, but no field
	 * holds it.
	 */
	public void addBtn(float x, float y, TextureRegion texture,
			TextureRegion texture2, TextureRegion texture3, CButton.HitStyle style,
			int btnIndex) {
		CButton btn = new CButton(x, y, null, texture, texture2, texture3,
				style);
		switch (btnIndex) {
		case buyBtnId:
			buyBtn = btn;
			break;
		case equipBtnId:
			equipBtn = btn;
			break;
		case equipedBtnId:
			equipedBtn = btn;
			break;
		case maintainBtnId:
			maintainBtn = btn;
			break;
		case unMaintainBtnId:
			unMaintainBtn = btn;
			break;
		}
		setListener(btn, btnIndex);
		addActor(btn);
	}

	public boolean checkCanResponedEvent() {
		return shopGroupArmour.shopElementSelectPanel.getCanResponse();
	}

	/**
	 * For example, "mask" becomes "sp/mask".
	 */
	public String getResourcePath(String resourceStr) {
		return prefix + resourceStr;
	}

	public void hideAllBtn() {
		buyBtn.setVisible(false);
		equipBtn.setVisible(false);
		equipedBtn.setVisible(false);
		maintainBtn.setVisible(false);
		unMaintainBtn.setVisible(false);
	}

	/**
	 * Buy, equip and equipped share the spot (6, 10), and maintain and unMaintain share (6, 60).
	 * updateUI leaves exactly one button visible at each spot.
	 */
	public void initBtn() {
		this.addBtn(6, 10, Resource2d.getTextureRegion(getResourcePath("buy_down")),
				Resource2d.getTextureRegion(getResourcePath("buy_up")), null,
				CButton.HitStyle.zoomOriginal, buyBtnId);
		addBtn(6, 10, Resource2d.getTextureRegion(getResourcePath("equip_down")),
				Resource2d.getTextureRegion(getResourcePath("equip_up")), null,
				CButton.HitStyle.zoomOriginal, equipBtnId);

		TextureRegion equipedTexture = Resource2d.getTextureRegion(getResourcePath("equiped_armour"));
		addBtn(6, 10, equipedTexture, equipedTexture, null,CButton.HitStyle.zoomOriginal , equipedBtnId);

		addBtn(6, 60, Resource2d.getTextureRegion(getResourcePath("m_btn_down")),
				Resource2d.getTextureRegion(getResourcePath("m_btn_up")), null,CButton.HitStyle.zoomOriginal,maintainBtnId);

		TextureRegion maintainTexture = Resource2d.getTextureRegion(getResourcePath("m_btn_off"));
		addBtn(6, 60, maintainTexture, maintainTexture, null,CButton.HitStyle.zoomOriginal , unMaintainBtnId);
	}

	@Override
	public void initStates() {

	}

	@Override
	public void initUIs() {
		bg = new CImage(0, 0, Resource2d.getTextureRegion(getResourcePath("armour_bg")));
		addActor(bg);
		int id = armour.getId();
		// The icon name ends with the armour id, so id 3 loads "sp/armour_icon3". The same region
		// is stored on the goods object.
		TextureRegion iconImg = Resource2d.getTextureRegion(getResourcePath("armour_icon") + id);
		icon = new CImage(3, 165, 198, 130, iconImg);
		addActor(icon);
		armour.setIcon(iconImg);

		mask = new CImage(3, 165, 198, 130, Resource2d.getTextureRegion(getResourcePath("mask")));
		mask.setStretch(true);
		addActor(mask);

		lock = new CImage(3, 165, 198, 130, Resource2d.getTextureRegion(getResourcePath("Lock")));
		addActor(lock);
		initBtn();

		float width = getWidth();
		// Armour priced in bullion shows the bullion0 icon; any other price type shows the cash
		// icon.
		TextureRegion priceTexture = armour.getPriceType() == ShopData.priceType_bullion ? Resource2d
				.getTextureRegion(getResourcePath("bullion0")) :  Resource2d.getTextureRegion(getResourcePath("cash"));

		price =  new PriceLabel(0, 112, width, 20, priceTexture, Resource2d.numWhiteFont,LabelWidget.DrawStyle.mid);
		addActor(price);
		price.update("" + (int) armour.getPrice());

		num = new NumLabel(135, 295, 66, 22, Resource2d.numYellowFont,LabelWidget.DrawStyle.mid);
		addActor(num);
		num.update("+" + (int) armour.getValue());

		durance = new LabelWidget(105, 146, 98, 20, 0.9f, Resource2d.numFont.getFont(),LabelWidget.DrawStyle.mid);
		addActor(durance);
		// Placeholder durability until updateUI writes the real value.
		durance.update("1000/1000");

	}

	/**
	 * Locked armour starts the army's unlock request and nothing is bought. Otherwise, if the sale
	 * succeeds, the buy button is swapped for the equip button without a full refresh.
	 */
	public void onBuy() {
		if (!armour.isUnLock(customer)) {
			((Army) customer).askUnlockArmour(armour, this);
			return;
		}
		if (armour.sell(customer)) {
			buyBtn.setVisible(false);
			equipBtn.setVisible(true);
		}
	}

	public void onEquip() {
		((Army) customer).equipArmour(armour);
		// The whole shop is refreshed because equipping this item can change the equipped button
		// on other cards.
		shopGroupArmour.updateUIView(customer);
	}

	/**
	 * The card is redrawn only when maintenance succeeds. The shop tutorial is advanced whether or
	 * not it succeeds.
	 */
	public void onMaintain() {
		if (((Army) customer).maintainArmour(armour)) {
			updateUI(customer);
		}
		onUnMaintain();
	}

	/**
	 * Advances the shop tutorial, passing step value 4.
	 */
	public void onUnMaintain() {
		((Army) customer).game.getMenuScreen().getTutorialPanel()
				.triggerNext_shopTutorial(4);
	}

	public void setCustomer(COwner customer) {
		this.customer = customer;
	}

	public void setListener(final CButton btn, final int btnId) {
		btn.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				// While the panel cannot respond, a drag releases the button's pressed look and
				// stops the drag.
				if (!checkCanResponedEvent()) {
					btn.onTouchUp();
					return;
				}
				super.touchDragged(event, x, y, pointer);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!checkCanResponedEvent())
					return;
				// The equipped button has no case, so clicking it does nothing beyond the default
				// handling.
				switch (btnId) {
				case buyBtnId:
					onBuy();
					break;
				case equipBtnId:
					onEquip();
					break;
				case maintainBtnId:
					onMaintain();
					break;
				case unMaintainBtnId:
					onUnMaintain();
					break;
				}
				super.clicked(event, x, y);
			}

		});
	}

	public void updateUI(COwner customer) {
		hideAllBtn();
		Army army = (Army) customer;
		// An owned item shows equipped or equip, its own durability and its maintenance price as
		// the price. An unowned item shows buy, the goods' remaining and total use counts, and its
		// purchase price.
		if (army.hasOwnGoods(armour.getType(), armour.getId())) {
			if (army.getCurEquipArmourId() == armour.getId()) {
				equipedBtn.setVisible(true);
			} else {
				equipBtn.setVisible(true);
			}
			durance.update(army.getArmourDuration(armour.getId()));
			price.update("" + (int)army.getMaintainArmourPrice(armour));
			if (army.armourNeedMaintain(armour.getId())) {
				maintainBtn.setVisible(true);
			} else {
				unMaintainBtn.setVisible(true);
			}
		} else {
			buyBtn.setVisible(true);
			durance.update(armour.getleftUseTimes() + "/" + armour.getAllUseTimes());
			price.update("" + (int)armour.getPrice());
			unMaintainBtn.setVisible(true);
		}

		// The lock icon and mask show or hide together, based only on whether the army has
		// unlocked this armour.
		if (armour.isUnLock(army)) {
			lock.setVisible(false);
			mask.setVisible(false);
		} else {
			lock.setVisible(true);
			mask.setVisible(true);
		}

	}
}
