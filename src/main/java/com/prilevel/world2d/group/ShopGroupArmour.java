/*
 * Lays out armour goods in pages of three side by side and tracks which page is selected. initUIs
 * builds one ArmourGroup per item and sets the group width to cover every page. The page index
 * moves with backward, forward and setSelectId, or is read from the group's current x by
 * getSelectedId_ByX, and getX_BySeletedId turns it back into an x. setCustomer and updateUIView
 * pass an owner down to every item.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.math.MathUtils;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.xs.common.CGroup;

/**
 * 装备选择面板
 * 
 *
 */
public class ShopGroupArmour extends CGroup {
	ArmourGroup[] ags;
	/**
	 * Holds the item count only while initUIs runs, then the page count, which every selection
	 * method clamps to.
	 */
	public int maxNum = 5;
	float startX = 0;
	ShopData shopData;
	COwner customer;
	ShopElementSelectPanel shopElementSelectPanel;
	public final int cellWidth = 675;
	public final int cellHeight = 354;

	public ShopGroupArmour(float x, float y, float width, float height, ShopElementSelectPanel shopElementSelectPanel,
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
		// Adding half a cell before the truncating division picks the nearest page: with startX 0
		// and x at -1000, (1000 + 337.5) / 675 gives page 1.
		selectId = (int) ((startX - getX() + this.cellWidth / 2f) / this.cellWidth);
		selectId = MathUtils.clamp(selectId, 0, maxNum - 1);
		return selectId;
	}

	public float getX_BySeletedId() {
		// Page 2 gives -1350, which shifts the group left so that page sits at startX.
		return -selectId * this.cellWidth + startX;
	}

	@Override
	public void initStates() {

	}

	@Override
	public void initUIs() {
		float w = 207 + 16;
		float h = 155 + 2;
		maxNum = shopData.armourGoods.size();
		ags = new ArmourGroup[maxNum];
		// three items per page
		int _maxNum = maxNum % 3 == 0 ? maxNum / 3 : (maxNum / 3 + 1);
		for (int i = 0; i < ags.length; i++) {
			float xOffset = 9 + (i / 3) * cellWidth;
			// Item 4 is page 1, column 1, so x is 9 + 675 + 223 = 907.
			float x = xOffset + (i % 3) * w;
			ags[i] = new ArmourGroup(x, 10, 207, 155, shopData.armourGoods.get(i), this);
			addActor(ags[i]);
		}
		maxNum = _maxNum;
		if (maxNum == 1) {
			setWidth(getWidth());
		} else {
			setWidth(maxNum * cellWidth);
		}
	}

	public boolean isMaxSelectedId() {
		return selectId == maxNum - 1;
	}

	public boolean isMinSelectedId() {
		return selectId == 0;
	}

	public void setCustomer(COwner customer) {
		this.customer = customer;
		for (int i = 0; i < ags.length; i++) {
			ags[i].setCustomer(customer);
		}
	}

	public void setSelectId(int selectId) {
		this.selectId = selectId;
		this.selectId = MathUtils.clamp(selectId, 0, maxNum - 1);
	}

	public void updateUIView(COwner customer) {
		for (int i = 0; i < ags.length; i++) {
			ags[i].updateUI(customer);
		}
	}
}
