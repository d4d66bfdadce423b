/*
 * Shows each weapon in its own WeaponPanel, one full cell per gun, and tracks which cell is
 * selected. maxNum stays the gun count, so an index is both a page and a gun. onEquip and
 * updateUIView cast the owner to Army and set each panel to equipped, equip or buy according to
 * what the owner holds. onEquip uses the owner stored by setCustomer, so setCustomer must come
 * first.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.math.MathUtils;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.CGoods;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.Gun;
import com.prilevel.world2d.ShopData;
import com.xs.common.CGroup;

/**
 * 装备选择面板
 * 
 *
 */
public class ShopGroupWeapon extends CGroup {
	WeaponPanel[] wps;
	/**
	 * Set to the gun count in initUIs; with one gun per cell it is also the page count.
	 */
	public int maxNum = 5;
	float startX = 0;
	ShopData shopData;
	COwner customer;
	public ShopElementSelectPanel shopElementSelectPanel;
	public final int cellWidth = 675;
	public final int cellHeight = 354;

	public ShopGroupWeapon(float x, float y, float width, float height, ShopElementSelectPanel shopElementSelectPanel,
			ShopData shopData) {
		super(x, y, width, height);
		this.shopElementSelectPanel = shopElementSelectPanel;
		this.shopData = shopData;
		initUIs();
	}

	int selectId = 0;

	public void backward() {
		selectId++;
		if (selectId > maxNum - 1)
			selectId = maxNum - 1;
	}

	public void forward() {
		selectId--;
		if (selectId < 0)
			selectId = 0;
	}

	public int getSelectedId_ByX() {
		// Rounds to the nearest cell by adding half a cell, then clamps to a valid gun index.
		selectId = (int) ((startX - getX() + this.cellWidth / 2f) / this.cellWidth);
		selectId = MathUtils.clamp(selectId, 0, maxNum - 1);
		return selectId;
	}

	public float getX_BySeletedId() {
		return -selectId * this.cellWidth + startX;
	}

	@Override
	public void initStates() {

	}

	@Override
	public void initUIs() {
		maxNum = shopData.weaponGoods.size();
		wps = new WeaponPanel[maxNum];
		for (int i = 0; i < wps.length; i++) {
			// Each weapon item is cast to Gun, so any other goods type in the list throws
			// ClassCastException.
			Gun gun = (Gun) shopData.weaponGoods.get(i);
			// Panel i starts i cells right of startX, for example panel 2 at 1350.
			wps[i] = new WeaponPanel(startX + i * cellWidth, 0, cellWidth, cellHeight, i, this, gun);
			addActor(wps[i]);
		}
		setWidth(maxNum * cellWidth);
	}

	public boolean isMaxSelectedId() {
		return selectId == maxNum - 1;
	}

	public boolean isMinSelectedId() {
		return selectId == 0;
	}

	/**
	 * Equips g for the stored owner, which must be an Army. Every other panel then shows equip if
	 * the owner holds that gun and buy if not. The panel for g is not changed here.
	 */
	public void onEquip(CGoods g) {
		Army customer = (Army) this.customer;
		customer.equipGun(g);
		customer.updateGunLenAndGunIcon(g.getId());
		for (int i = 0; i < wps.length; i++) {
			if (wps[i].getGunId() != g.getId()) {
				if (this.customer.hasOwnGoods(wps[i].gun.getType(), wps[i].gun.getId())) {
					wps[i].setEquipShow();
				} else {
					wps[i].setBuyShow();
				}
			}
		}
	}

	public void setCustomer(COwner customer) {
		this.customer = customer;
		for (int i = 0; i < wps.length; i++) {
			wps[i].setCustomer(customer);
		}
	}

	public void setSelectId(int selectId) {
		this.selectId = selectId;
		this.selectId = MathUtils.clamp(selectId, 0, maxNum - 1);
	}

	public void updateUIView(COwner customer) {
		Army army = (Army) customer;
		// A value of -1 means no gun is equipped, so no panel gets the equipped state.
		int curEquipGunId = army.getCurEquipGunId();
		for (int i = 0; i < wps.length; i++) {
			if (curEquipGunId != -1 && wps[i].getGunId() == curEquipGunId) {
				wps[i].setEquipedShow();
			} else {
				if (army.hasOwnGoods(wps[i].gun.getType(), wps[i].gun.getId())) {
					wps[i].setEquipShow();
				} else {
					wps[i].setBuyShow();
				}
			}
			// Runs after the state is chosen, for every panel.
			wps[i].updateView(customer);
		}
	}
}
