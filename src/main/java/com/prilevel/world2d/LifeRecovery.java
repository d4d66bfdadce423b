/*
 * LifeRecovery is a stackable consumable counted by num. add merges counts, use spends one, and
 * the item stays valid while num is above zero. It can be bought with bullion or money, and a
 * purchase registers the item with the Army through consumed.
 */
package com.prilevel.world2d;

import com.prilevel.resource.Setting;
import com.prilevel.util.Print;

public class LifeRecovery extends CGoods {
	COwner owner;

	public LifeRecovery(int id, int type, int priceType, float price, float value, float num, int allUseTimes, int leftUseTimes) {
		super(id, type, priceType, price, value, num, allUseTimes, leftUseTimes);
	}

	@Override
	public void add(CGoods goods) {
		// Stacking adds counts: holding 2 and adding a stack of 3 gives 5.
		num += goods.num;
	}

	@Override
	public boolean consumed(COwner owner) {
		Army army = (Army)owner;
		army.purchaseLifeRecovery(this);
		return false;
	}

	@Override
	public CGoods createGoods() {
		// Builds a new instance from this one's fields, so the copy's count changes apart from the
		// template's.
		return new LifeRecovery(id, type, priceType, price, value, num, allUseTimes, leftUseTimes);
	}

	@Override
	public boolean isUnLock(COwner owner) {
		return true;
	}

	@Override
	public boolean isValidate() {
		return num > 0;
	}

	@Override
	public void on_cancle() {

	}

	@Override
	public void on_close() {

	}

	@Override
	public void on_ok() {

	}

	@Override
	public boolean sell(COwner owner) {
		this.owner = owner;
		return sell(owner, this);
	}

	public boolean sell(COwner owner, CGoods goods) {
		boolean buySuccess = false;
		switch (goods.priceType) {
		case ShopData.priceType_bullion:
			if (owner.checkEnoughBullion(goods)) {
				goods.consumed(owner);
				owner.useBullion(goods);
				buySuccess = true;
			} else {
				owner.gotoBullionStore(false);
			}
			break;
		case ShopData.priceType_money:
			if (owner.checkEnoughMoney(goods)) {
				goods.consumed(owner);
				// This path subtracts the price from the saved money directly instead of calling
				// owner.useMoney.
				Setting.settingData.money -= goods.getPrice();
				buySuccess = true;
				// Event ids are one-based; id 0 is logged as "1".
				Print.flurryLog_shop("shopInf_buyAD", (this.getId() + 1) + "");
			} else {
				owner.gotoMoneyStore(false);
			}
			break;
		}
		// Any price type other than bullion or money returns false without opening a store.
		return buySuccess;
	}

	@Override
	public void use() {
		num--;
	}

}
