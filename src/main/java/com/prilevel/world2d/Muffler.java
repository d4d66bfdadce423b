/*
 * Muffler is a limited-use item. use spends one of leftUseTimes, isValidate holds while that count
 * is above zero, and getLeftPercent gives the fraction left. sell stores the buyer and charges
 * bullion or money according to priceType. A successful purchase calls consumed, which passes the
 * item to the Army. on_ok depends on the owner that sell stored.
 */
package com.prilevel.world2d;

import com.prilevel.resource.Setting;
import com.prilevel.util.Print;

public class Muffler extends CGoods {
	COwner owner;

	public Muffler(int id, int type, int priceType, float price, float value, float num, int allUseTimes, int leftUseTimes) {
		super(id, type, priceType, price, value, num, allUseTimes, leftUseTimes);
	}

	@Override
	public void add(CGoods goods) {

	}

	@Override
	public boolean consumed(COwner owner) {
		Army army = (Army)owner;
		army.purchaseMuffler(this);
		return false;
	}

	@Override
	public CGoods createGoods() {
		// Copies every field into a new Muffler, including the current leftUseTimes.
		return new Muffler(id, type, priceType, price, value, num, allUseTimes, leftUseTimes);
	}

	@Override
	public float getLeftPercent() {
		// Float division: 2 / 4 yields 0.5.
		return (float) leftUseTimes / allUseTimes;
	}

	@Override
	public boolean isUnLock(COwner owner) {
		return true;
	}

	@Override
	public boolean isValidate() {
		return leftUseTimes > 0;
	}

	@Override
	public void on_cancle() {

	}

	@Override
	public void on_close() {

	}

	@Override
	public void on_ok() {
		// Uses the owner stored by sell; before any sell that field is null, and consumed then
		// fails when it calls the Army.
		consumed(owner);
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
				// Money is subtracted directly from the saved setting rather than through
				// owner.useMoney.
				Setting.settingData.money -= goods.getPrice();
				buySuccess = true;
				// Logged with the one-based item id.
				Print.flurryLog_shop("shopInf_buyMuffler", (this.getId() + 1) + "");
			} else {
				owner.gotoMoneyStore(false);
			}
			break;
		}
		// Returns false for any price type other than bullion or money, without opening a store.
		return buySuccess;
	}

	@Override
	public void use() {
		 leftUseTimes --;

	}

}
