/*
 * Builds one BullionGroup per bullion item in a grid of three columns and hands a chosen owner to
 * each of them.
 */
package com.prilevel.world2d.group;

import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.xs.common.CGroup;

public class ShopGroupBullion extends CGroup {
	BullionGroup[] bgs;
	ShopData shopData;
	COwner customer;
	ShopElementSelectPanel shopElementSelectPanel;
	public ShopGroupBullion(float x, float y, float width, float height, ShopElementSelectPanel shopElementSelectPanel, ShopData shopData) {
		super(x, y, width, height);
		this.shopData = shopData;
		this.shopElementSelectPanel = shopElementSelectPanel;
		initUIs();
		initStates();
	}
	@Override
	public void initStates() {
		
	}
	@Override
	public void initUIs() {
		float w = 177 + 39;
		float h = 154 + 16;
		
		bgs = new BullionGroup[shopData.bullionGoods.size()];
		
		// Columns step 216 right and rows step 170 down from 176, so item 4 sits at x 245, y 6.
		for(int i = 0; i < shopData.bullionGoods.size(); i++){
			bgs[i] = new BullionGroup(29 + (i%3) * w, 176 - (i/3) * h,
					177, 154, shopData.bullionGoods.get(i));
			addActor(bgs[i]);
		}
	}
	/**
	 * Works on the bgs array that the constructor has already filled.
	 */
	public void setCustomer(COwner customer) {
		this.customer = customer;
		for(int i = 0; i < bgs.length; i++){
			bgs[i].setCustomer(customer);
		}
	}

}
