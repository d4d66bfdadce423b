package com.prilevel.world2d;

import com.prilevel.resource.Setting;
import com.prilevel.util.Print;

/**
 * Bullet is a stackable shop item counted by num. Buying runs the same money-or-bullion check as
 * other goods and then hands the bullets to an Army. Equipping a second batch adds its count to
 * the first.
 */
public class Bullet extends CGoods {

	COwner owner;

	public Bullet(int id, int type, int priceType, float price, float value,
			float num, int allUseTimes, int leftUseTimes) {
		super(id, type, priceType, price, value, num, allUseTimes, leftUseTimes);
	}

	@Override
	public void add(CGoods goods) {
		// Stacks by count; e.g. 30 held plus 20 bought gives 50.
		num = num + goods.num;
	}

	@Override
	public boolean consumed(COwner owner) {
		// The owner must be an Army or the cast throws.
		Army army = (Army) owner;
		army.purchaseBullet(this);
		return false;
	}

	@Override
	public CGoods createGoods() {
		return new Bullet(id, type, priceType, price, value, num, allUseTimes,
				leftUseTimes);
	}

	@Override
	public boolean isUnLock(COwner owner) {
		return true;

	}

	@Override
	public boolean isValidate() {
		return num > 0.0f;
	}

	@Override
	public void use() {
		// Each shot spends one from num; isValidate is false once num reaches 0.
		num = num - 1;

	}

	@Override
	public boolean sell(COwner owner) {
		this.owner = owner;
		return sell(owner, this);
	}

	/**
	 * Uses the price type and price of the given goods, but logs this bullet's id plus one. A
	 * priceType matching neither case returns false.
	 */
	public boolean sell(COwner owner, CGoods goods) {
		boolean bok = false;
		switch (goods.priceType) {
		case ShopData.priceType_money:
			if (owner.checkEnoughMoney(goods)) {
				goods.consumed(owner);
				bok = true;
				Setting.settingData.money -= goods.getPrice();

				Print.flurryLog_shop("shopInf_buyBullet", "" + (getId() + 1));

			} else {
				// 没钱
				owner.gotoMoneyStore(false);
			}
			break;
		case ShopData.priceType_bullion:
			if (owner.checkEnoughBullion(goods)) {
				goods.consumed(owner);
				// Only the money path writes a shop log entry.
				owner.useBullion(goods);
				bok = true;

			} else {
				// 没金条
				owner.gotoBullionStore(false);
			}
			break;
		}
		return bok;
	}

	@Override
	public void on_close() {

	}

	@Override
	public void on_cancle() {

	}

	/**
	 * Confirming a dialog does not buy bullets; only sell does.
	 */
	@Override
	public void on_ok() {

	}

}
