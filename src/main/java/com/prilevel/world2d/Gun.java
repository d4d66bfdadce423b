/*
 * Gun is a shop item an Army can buy and then upgrade stat by stat. sell picks a path by
 * priceType: bullion and money purchases call consumed, which registers the gun with the army and
 * logs a shop event, and only then deduct the currency. Turntable and assemble purchases charge
 * nothing and depend on what the army already holds. Every getProperty* method reads the
 * GunProperty array installed by setGunProperty, so that array must be set before any of them is
 * called.
 */
package com.prilevel.world2d;

import com.prilevel.resource.Setting;
import com.prilevel.util.Print;
import com.prilevel.world2d.group.CTipWidget;

public class Gun extends CGoods {
	/**
	 * Indexed by property index, like gunProperty; it stays null until setAllProertyMaxValue is
	 * called.
	 */
	float[] allPropertyMaxValue;
	COwner owner;
	GunProperty[] gunProperty;

	public Gun(int id, int type, int priceType, float price, float value, float num, int allUseTimes, int leftUseTimes) {
		super(id, type, priceType, price, value, num, allUseTimes, leftUseTimes);
	}

	public Gun(int id, int type, int priceType, float price, float value, float num, int allUseTimes, int leftUseTimes, int unlockLevel, float unlockPrice) {
		super(id, type, priceType, price, value, num, allUseTimes, leftUseTimes, unlockLevel, unlockPrice);
	}

	@Override
	public void add(CGoods goods) {

	}

	@Override
	public boolean consumed(COwner owner) {
		// The owner must be an Army; any other COwner makes this cast throw ClassCastException.
		Army army = (Army)owner;
		army.purchaseGun(this);
		if(!Setting.settingData.isBilling){
			// The logged id is one-based, so gun id 0 is logged as "1". Billing users are logged
			// under a separate event name.
			Print.flurryLog_shop("shopInf_buyGun", (this.getId() + 1) + "");
		}else{
			Print.flurryLog_shop("shopInf_buyGun_payUser", (this.getId() + 1) + "");
		}
		// Always returns false; sell ignores the result and decides success itself.
		return false;
	}

	@Override
	public CGoods createGoods() {
		return null;
	}

	public GunProperty[] getAllProperty() {
		return gunProperty;
	}

	public float getAllPropertymaxValue(int index) {
		return allPropertyMaxValue[index];
	}

	public GunProperty getProperty(int index) {
		return gunProperty[index];
	}

	public float getPropertyCurValue(int index) {
		return gunProperty[index].getCurValue();
	}

	public float getPropertyMaxValue(int index) {
		return gunProperty[index].getMaxValue();
	}

	public float getPropertyNextNextValue(int index) {
		return gunProperty[index].getNextNextValue();
	}

	public float getPropertyNextUpgradeMoney(int index) {
		return gunProperty[index].getNextUpgradeMoney();
	}

	public float getPropertyNextUpgradeValue(int index) {
		return gunProperty[index].getNextUpgradeValue();
	}

	public float getPropertyNextValue(int index) {
		return gunProperty[index].getNextValue();
	}

	@Override
	public boolean isUnLock(COwner owner) {
		
		Army army = (Army)owner;
		// Unlocked once the army's level reaches unlockLevel or the gun was unlocked separately;
		// for example, level 5 with unlockLevel 5 gives true.
		return army.getLevel() >= unlockLevel || army.isUnlockGun(this.getId());
	}

	@Override
	public boolean isValidate() {
		return false;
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
		// Keeps the buyer in the field before delegating to the general sell.
		this.owner = owner;
		return sell(owner, this);
	}

	public boolean sell(COwner owner, CGoods goods) {
		boolean isBuy = false;
		
		switch (goods.priceType) {
		case ShopData.priceType_bullion:
			// The purchase is registered through consumed before the bullion is deducted by
			// useBullion.
			if (owner.checkEnoughBullion(goods)) {
				goods.consumed(owner);
				owner.useBullion(goods);
				isBuy = true;
			} else {
				owner.gotoBullionStore(false);
				Print.setRequestBullionFromState(5);
			}
			break;
		case ShopData.priceType_money:
			if (owner.checkEnoughMoney(goods)) {
				goods.consumed(owner);
				owner.useMoney(goods);
				isBuy = true;
			} else {
				owner.gotoMoneyStore(false);
			}
			break;
		// For turntable guns, nothing is charged; success rests only on the army already holding
		// weapon 2.
		case ShopData.pricetype_turntable:
			Army army = (Army)owner;
			if(army.hasOwnGoods(ShopData.goodsType_weapon, 2)){
				isBuy = true;
			}else{
				army.tipNeedTurntable();
			}
			break;
		case ShopData.priceType_assemble:
			army = (Army )owner;
			if (army.hasOwnAssmebleGun(id)){
				army.tipGetAssembleGun(id);
				isBuy = true;
			}
			else {
				army.tipNeedAssemble();
			}
			break;
		}
		// Stays false when priceType matches none of the four cases.
		return isBuy;
	}

	public void setAllProertyMaxValue(float[] allPropertyMaxValue) {
		this.allPropertyMaxValue = allPropertyMaxValue;
	}

	public void setGunProperty(GunProperty[] gunProperty) {
		this.gunProperty = gunProperty;
	}

	@Override
	public void use() {

	}

	public boolean upgradeProperty(COwner owner, int index) {
		boolean result = false;
		Army army = (Army) owner;
		// Ownership is checked with this gun's own type and id; without it, the buyer only sees a
		// tip and nothing is charged.
		if (!army.hasOwnGoods(type, id)) {
			army.game.showTipWidget(CTipWidget.Type.bottom_move, "Need buy the gun first!", 20, 1);
		} else if (Setting.settingData.money > getProperty(index).getNextUpgradeMoney()) {
			army.upgradeGunProperty(this, index);
			// The event name carries the one-based gun id, and the property index is turned into
			// its name through ShopData.
			Print.flurryLog_gun("gunInf_upgrade_gunId" + (getId() + 1), ShopData.getGunPropertyName(index));
			result = true;
		} else {
			army.gotoMoneyStore(false);
		}
		return result;
	}

}
