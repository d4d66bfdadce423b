/*
 * Armour is a shop item that is handed to an Army when bought. sell picks the money or bullion
 * path from priceType and checks that the owner can pay. If so, it calls consumed to give the
 * armour and then takes the cost; if not, it sends the owner to the matching store. sell also
 * keeps the owner, so the dialog callback on_ok can run consumed again later.
 */
package com.prilevel.world2d;

import com.prilevel.resource.Setting;
import com.prilevel.util.Print;

public class Armour extends CGoods {
	/**
	 * Set by sell and read by on_ok; it stays null until sell has run.
	 */
	COwner owner; 
	
	public Armour(int id, int type, int priceType, float price, float value,
			float num, int allUseTimes, int leftUseTimes) {
		super(id, type, priceType, price, value, num, allUseTimes, leftUseTimes);
	}
	public Armour(int id, int type, int priceType, float price, float value,
			float num, int allUseTimes, int leftUseTimes, int unlockLevel, float unlockPrice) {
		super(id, type, priceType, price, value, num, allUseTimes, leftUseTimes, unlockLevel, unlockPrice);
	}
	@Override
	public void add(CGoods goods) {
		//do nothing;
		
	}

	@Override
	public boolean consumed(COwner owner) {
		((Army)owner).purchaseArmour(this); 
		return false;
	}

	@Override
	public CGoods createGoods() {
		return new Armour(id, type, priceType, price, value, num, allUseTimes, leftUseTimes);
	}

	@Override
	public float getLeftPercent() {
		// Fraction of durability left, e.g. 3 left of 4 gives 0.75.
		return (float) leftUseTimes/allUseTimes;
	}

	@Override
	public boolean isUnLock(COwner owner) {
		Army army  = (Army)owner; 
		// Reaching unlockLevel is enough; e.g. with unlockLevel 5, an army at level 3 falls
		// through to the army's own unlock record for this id.
		boolean unlock = army.getLevel() >= unlockLevel ;  
		if (unlock) {
			return unlock; 
		} else {
			return army.isUnlockArmour(getId());
		}
	}

	@Override
	public boolean isValidate() {
		return leftUseTimes > 0;
	}

	

	@Override
	public void use() {
		leftUseTimes--; 
	}
	@Override
	public boolean sell(COwner owner) {
		this.owner = owner; 
		Army army = (Army)owner; 
		boolean bok = false; 
		Print.println("sell", "id="+id + "pricetype="+priceType);
		  
		// A priceType matching neither case leaves bok false and changes nothing.
		switch (priceType) {
		case ShopData.priceType_money:
			if (owner.checkEnoughMoney(this)) {
				consumed(owner); 
				bok = true;
				// Money is taken straight from the saved setting data, while bullion is charged
				// through owner.useBullion.
				Setting.settingData.money -= getPrice(); 
				// The logged value is the id plus one, so id 0 is logged as "1".
				Print.flurryLog_shop("shopInf_buyArmour", "" + (getId()+1));
			}else {
				//没钱 
				owner.gotoMoneyStore(false);
			}
			break;
		case ShopData.priceType_bullion:
			if (owner.checkEnoughBullion(this)) {
				consumed(owner); 
				owner.useBullion(this); 
				bok = true;
				//flurry 统计
				Print.flurryLog_shop("shopInf_buyArmour", "" + (getId()+1));
			} else {
				//没金条 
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
	@Override
	public void on_ok() {
		consumed(owner);
	}
	

}
