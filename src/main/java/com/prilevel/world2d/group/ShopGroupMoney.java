/*
 * Builds one MoneyGroup per money item in a grid of three columns and passes a chosen owner on to
 * each of them.
 */
package com.prilevel.world2d.group;

import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.xs.common.CGroup;

public class ShopGroupMoney extends CGroup {
	MoneyGroup[] mgs;
	ShopData shopData;
	COwner customer;
	ShopElementSelectPanel shopElementSelectPanel;
	public ShopGroupMoney(float x, float y, float width, float height, ShopElementSelectPanel shopElementSelectPanel, ShopData shopData) {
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
		
		mgs = new MoneyGroup[shopData.moneyGoods.size()];
		
		// Column is i % 3 and row is i / 3, so item 5 sits at x 29 + 2 * 216 = 461 and y 6.
		for(int i = 0; i < shopData.moneyGoods.size(); i++){
			mgs[i] = new MoneyGroup(29 + (i%3) * w, 176 - (i/3) * h,
					177, 154, shopData.moneyGoods.get(i));
			addActor(mgs[i]);
		}
	}
	/**
	 * Relies on mgs, which the constructor fills through initUIs.
	 */
	public void setCustomer(COwner customer) {
		this.customer = customer;
		for(int i = 0; i < mgs.length; i++){
			mgs[i].setCustomer(customer);
		}
	}

}
