/*
 * Bullion is the premium-currency item. sell does not charge anything itself: it passes the
 * request to Army.requestBuyBullion and returns false, so the outcome is handled there. Its
 * consumed and dialog callbacks do nothing.
 */
package com.prilevel.world2d;

public class Bullion extends CGoods {
	COwner owner ; 
	public Bullion(int id, int type, int priceType, float price, float value,
			float num, int allUseTimes, int leftUseTimes) {
		super(id, type, priceType, price, value, num, allUseTimes, leftUseTimes);
	}

	@Override
	public void add(CGoods goods) {
		//do nothing;
	}

	@Override
	public boolean consumed(COwner owner) {
		return false;
	}

	@Override
	public CGoods createGoods() {
		return new Bullion(id, type, priceType, price, value, num, allUseTimes, leftUseTimes);
	}

	@Override
	public float getLeftPercent() {
		// Fraction of use times left, e.g. 1 of 2 gives 0.5.
		return (float) leftUseTimes/allUseTimes;
	}

	@Override
	public void on_close() {
		//do nothing;
		
	}

	@Override
	public void on_ok() {
		//DO NOTHING.
		
	}

	@Override
	public void on_cancle() {
		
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
	public boolean sell(COwner owner) {
		this.owner = owner; 
		// The owner must be an Army or the cast throws.
		Army army = (Army)owner; 
		army.requestBuyBullion(this); 
		return false;
	}

	
	
	

	@Override
	public void use() {
		leftUseTimes--; 
		
	}
	
	

}
