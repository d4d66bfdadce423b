/*
 * Money is a money pack bought only with bullion. sell checks the bullion balance, calls consumed
 * so the Army requests the money credit, and then deducts bullion. A shortage opens the bullion
 * store instead. Each use spends one of leftUseTimes, and the pack stays valid while that count is
 * above zero.
 */
package com.prilevel.world2d;

import com.prilevel.resource.Setting;
import com.prilevel.util.Print;

public class Money extends CGoods {
	COwner owner;

	public Money(int id, int type, int priceType, float price, float value, float num, int allUseTimes, int leftUseTimes) {
		super(id, type, priceType, price, value, num, allUseTimes, leftUseTimes);
	}

	@Override
	public void add(CGoods goods) {

	}

	@Override
	public boolean consumed(COwner owner) {
		Army army = (Army)owner;
		army.requestBuyMoney(this);
		return false;
	}

	@Override
	public CGoods createGoods() {
		return new Money(id, type, priceType, price, value, num, allUseTimes, leftUseTimes);
	}

	@Override
	public float getLeftPercent() {
		return leftUseTimes / allUseTimes;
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

	}

	@Override
	public boolean sell(COwner owner) {
		boolean buySuccess = false;
		this.owner = owner;
		// The priceType field is not consulted; this pack always costs bullion.
		if(owner.checkEnoughBullion(this)){
			consumed(owner);
			owner.useBullion(this);
			// The shop event is logged only for billing users.
			if(Setting.settingData.isBilling){
				Print.flurryLog_shop("shopInf_buyMoney_payUser", (this.getId() + 1) + "");
			}
			buySuccess = true;
		}else{
			owner.gotoBullionStore(false);
			Print.setRequestBullionFromState(3);
		}
		return buySuccess;
	}

	@Override
	public void use() {
        // Once leftUseTimes reaches 0, isValidate returns false.
        leftUseTimes --;
	}

}
