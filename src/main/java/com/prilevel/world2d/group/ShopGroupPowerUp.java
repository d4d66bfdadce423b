/*
 * Lays out power-up goods in pages of six, two rows of three, and tracks the selected page.
 * initUIs builds one PropsGroup per item, sets the width to whole pages and then leaves maxNum
 * holding the page count. backward, forward, setSelectId and getSelectedId_ByX keep the page index
 * within 0 to maxNum - 1, and getX_BySeletedId gives the x that shows that page.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.math.MathUtils;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.xs.common.CGroup;

public class ShopGroupPowerUp extends CGroup {
	PropsGroup[] pgs;
	/**
	 * Item count during initUIs, page count afterwards.
	 */
	public int maxNum = 5;
	float startX = 0;
	ShopData shopData;
	COwner customer;
	ShopElementSelectPanel shopElementSelectPanel;
	public final int cellWidth = 675;
	public final int cellHeight = 354;
	public ShopGroupPowerUp(float x, float y, float width, float height, ShopElementSelectPanel shopElementSelectPanel,
			ShopData shopData) {
		super(x, y, width, height);
		this.shopData = shopData;
		this.shopElementSelectPanel = shopElementSelectPanel;
		initUIs();
		initStates();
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
		// Half a cell is added first, so an x past the middle of a page rounds to the next page.
		selectId = (int) ((startX - getX() + this.cellWidth/2f) / this.cellWidth);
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
		float w = 207 + 16;
		float h = 155 + 2;
		maxNum = shopData.propsGoods.size();
		pgs = new PropsGroup[maxNum];
		// six items per page, laid out in two rows of three
		int _maxNum = maxNum % 6 == 0 ? maxNum / 6 : (maxNum / 6 + 1);
		for (int i = 0; i < pgs.length; i++) {
			float xOffset = 6 + (i /6) * cellWidth;
			float x = xOffset + (i % 3) * w;
			// The row is (i % 6) / 3, so slots 0 to 2 of a page take y 158 and slots 3 to 5 take y
			// 1; item 10 lands at x 904, y 1.
			float y = 158 - (i%6/3) * h;
			pgs[i] = new PropsGroup(x, y, 207, 155, shopData.propsGoods.get(i), this);
			addActor(pgs[i]);
		}
		// Even a partly filled last page gets its full width.
		setWidth(_maxNum * cellWidth);
		maxNum = _maxNum;
	}

	public boolean isMaxSelectedId() {
		return selectId == maxNum - 1;
	}

	public boolean isMinSelectedId() {
		return selectId == 0;
	}

	public void setCustomer(COwner customer) {
		this.customer = customer;
		for(int i = 0; i < pgs.length; i++){
			pgs[i].setCustomer(customer);
		}
	}

	public void setSelectId(int selectId) {
		this.selectId = selectId;
		this.selectId = MathUtils.clamp(selectId, 0, maxNum-1);
	}

}
