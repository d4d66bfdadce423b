/*
 * Shows one gun as a shop entry: a goods widget, a name image, an info panel and three buttons
 * stacked at the same spot, with only one of them visible at a time. Button clicks go through
 * setListener to onBuy or onEquip, and both first check checkCanResponedEvent against the shop's
 * selection panel. Buying a locked gun asks the customer to unlock it. Buying an unlocked gun
 * sells it, saves the data and refreshes the whole shop. The customer field is used by onBuy, so
 * setCustomer must be called before any buy click.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.Gun;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CButton;
import com.xs.common.CGroup;

public class WeaponPanel extends CGroup {

	CButton buyBtn;
	CButton equipBtn;
	CButton equipedBtn;
	
	/**
	 * These ids pick which field addBtn fills and which handler the listener calls. They are
	 * constant fields, so they can serve as switch case labels.
	 */
	final int buyBtnId = 0;
	final int equipBtnId = 1;
	final int equipedBtnId = 2;
	
	final String resourcePrefix="sp/";
	Gun gun;
	CImage nameImage;
	
	int id;
	WeaponInfPanel gunInfPanel;
	WeaponInfPanel weaponInfPanel;
	COwner customer;
	WeaponGoods weaponGoods;
	ShopGroupWeapon shopGroupWeapon;

	public WeaponPanel(float x, float y, float w, float h, int id,
			ShopGroupWeapon shopGroupWeapon,Gun gun) {
		super(x, y, w, h);
		this.id=id;
		this.shopGroupWeapon = shopGroupWeapon;
		this.gun = gun;
		// initUIs runs last because the widgets it builds read id, gun and
		// shopGroupWeapon.shopData.
		initUIs();
	}

	/**
	 * Both click handlers and drag handling check this, so while the selection panel reports
	 * false, buy and equip do nothing.
	 */
	public boolean checkCanResponedEvent() {
		
		return shopGroupWeapon.shopElementSelectPanel.getCanResponse();
	}

	@Override
	public void initStates() {
		
	}

	@Override
	public void initUIs() {

		weaponGoods=new WeaponGoods(90, 180, 600, 140, id, gun, shopGroupWeapon.shopData);
		addActor(weaponGoods);
		TextureRegion gunname=Resource2d
				.getTextureRegion("sp/gunName"+gun.getId());
		
		nameImage = new CImage(5, 148, 662, 28, gunname);
		addActor(nameImage);
		initBtns();
		
		gunInfPanel=new WeaponInfPanel(5, 7, 520, 145, id, shopGroupWeapon, gun);
		addActor(gunInfPanel);
		
	}

	public void addBtn(float x, float y, TextureRegion bgTexture,TextureRegion borderTexture,
			TextureRegion btnTexture, CButton.HitStyle hitStyle, final int curBtnId) {
		CButton cButton = new CButton(x, y, null, bgTexture,borderTexture, btnTexture,
				hitStyle);
		switch (curBtnId) {
		case buyBtnId:
			buyBtn = cButton;
			break;
		case equipBtnId:
			equipBtn = cButton;
			break;
		case equipedBtnId:
			equipedBtn = cButton;
			break;
		}
		setListener(cButton, curBtnId);
		addActor(cButton);

	}

	public void setListener(final CButton cButton, final int curBtnId) {
		cButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				switch (curBtnId) {
				case  buyBtnId:
					onBuy();
					break;
				case equipBtnId:
					onEquip();
					break;
				case  equipedBtnId:
					onEquiped();
					break;
				}
				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				// A drag while the shop cannot respond releases the button through onTouchUp
				// instead of passing the drag on.
				if(!checkCanResponedEvent())
				{
					cButton.onTouchUp();
				}else{
					super.touchDragged(event, x, y, pointer);
				}
			}
		});

	}
	
	public void initBtns() {
		
		TextureRegion bg=Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"bg_bg"));
		TextureRegion bdTexture =Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"bt_bg_l"));
		TextureRegion buyTexture;
		// gun 6 shows "assemble" instead of "buy"
		if (gun.getId()==ShopData.assembleGunId) {
			buyTexture=Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"assenmble"));
		} else {
			buyTexture=Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"buy"));
		}
		
		// All three buttons share position (524, 18), so only visibility decides which one the
		// player sees and can press.
		addBtn(524, 18, bg,bdTexture, buyTexture,
				CButton.HitStyle.zoomOriginal, buyBtnId);
		
		TextureRegion equipTexture=Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"equip"));
		addBtn(524, 18, bg,bdTexture, equipTexture,
				CButton.HitStyle.zoomOriginal, equipBtnId);
		
		TextureRegion equipedTexture=Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"equiped"));
		addBtn(524, 18, bg,bdTexture, equipedTexture,
				CButton.HitStyle.zoomOriginal, equipedBtnId);
		
		
		// The panel starts in the buy state, the same as setBuyShow.
		buyBtn.setVisible(true);
		equipBtn.setVisible(false);
		equipedBtn.setVisible(false);
	}
	
	public void setCustomer(COwner customer) {
		this.customer = customer;
	}
	
	public void updateView(COwner customer) {
		gunInfPanel.updateView(customer);
		// The cast needs customer to be an Army, or it throws ClassCastException.
		updateGoodsUI((Army)customer);
	}   

	public void updateGoodsUI(Army customer) {
		weaponGoods.updateUI(customer);
	}
	
	public void onBuy() {

		if (checkCanResponedEvent()) {
			// A locked gun hands this panel to the customer's unlock request instead of selling.
			if(!gun.isUnLock(customer))
			{
				((Army)customer).askUnlockGun(gun, this);
			}else{
				// The state switches to equip, the data is saved and the shop is refreshed only
				// when sell reports success.
				if (gun.sell(customer)) {
					setEquipShow();
					customer.saveData();
					shopGroupWeapon.updateUIView(customer);
				}
			}
		}
		
		
	}

	public void onEquip() {
		
		if (checkCanResponedEvent()) {
			// This panel shows equipped before the shop group is told about the new gun.
			setEquipedShow();
			shopGroupWeapon.onEquip(gun);
		}
			
	}

	public void onEquiped() {
		
	}

	public void setBuyShow() {
		buyBtn.setVisible(true);
		equipBtn.setVisible(false);
		equipedBtn.setVisible(false);
	}
	
	public void setEquipShow() {
		buyBtn.setVisible(false);
		equipedBtn.setVisible(false);
		equipBtn.setVisible(true);
	}
	
	public void setEquipedShow() {
		buyBtn.setVisible(false);
		equipBtn.setVisible(false);
		equipedBtn.setVisible(true);
	}

	public int getGunId() {
		
		return gun.getId();
	}
	
}
