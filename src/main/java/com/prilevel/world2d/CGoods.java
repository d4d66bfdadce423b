/*
 * CGoods is the shared base for shop goods. It holds the catalogue values (price and how it is
 * paid, value, count, durability, unlock level and price) and declares the buying and using steps
 * each kind of goods supplies. Subclasses run sell against a COwner, hand the goods over in
 * consumed, and wear them down in use.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public abstract class CGoods implements CDialogListener {
	int id;
	int type;
	int priceType;
	/**
	 * Taken from the owner's money or bullion, depending on priceType.
	 */
	float price; // 价格

	float value;
	/**
	 * A float count for stackable goods; Bullet adds to it and spends from it.
	 */
	float num;

	int allUseTimes;
	int leftUseTimes;
	TextureRegion icon;
	
	int unlockLevel; 
	float unlockPrice; 

	public CGoods() {

	}

	public CGoods(int id, int type, int priceType, float price, float value,
			float num, int allUseTimes, int leftUseTimes) {
		// Goods made this way have unlockLevel 0 and unlockPrice 0.
		this(id, type, priceType, price, value, num, allUseTimes, leftUseTimes, 0, 0); 
	}

	
	public CGoods(int id, int type, int priceType, float price, float value,
			float num, int allUseTimes, int leftUseTimes, int unlockLevel, float unlockPrice) {
		super();
		this.id = id;
		this.type = type;
		this.priceType = priceType;
		this.price = price;
		this.value = value;
		this.num = num;
		this.allUseTimes = allUseTimes;
		this.leftUseTimes = leftUseTimes;
		this.unlockLevel = unlockLevel; 
		this.unlockPrice = unlockPrice;
	}

	public void setIcon(TextureRegion icon) {
		this.icon = icon;
	}

	public abstract void add(CGoods goods);

	/**
	 * Hands the goods to the owner after payment.
	 */
	public abstract boolean consumed(COwner owner);

	public abstract void use();

	public abstract boolean isUnLock(COwner owner);

	public abstract boolean isValidate();

	/**
	 * Builds a new instance of the same kind with the current field values.
	 */
	public abstract CGoods createGoods();

	public abstract boolean sell(COwner owner);

	public float getLeftPercent() {
		// 1.0 means full; goods with durability override this with left over total use times.
		return 1.0f;
	}

	public TextureRegion getIcon() {
		return icon;
	}

	public float getNum() {
		return num;
	}

	public float getPrice() {
		return price;
	}

	public int getAllUseTimes() {
		return allUseTimes;
	}

	public int getleftUseTimes() {
		return leftUseTimes;
	}

	public int getType() {
		return type;
	}

	public int getId() {
		return id;
	}

	public float getValue() {
		return value;
	}

	public int getPriceType() {
		return priceType;
	}

	public int getUnlockLevel() {
		return unlockLevel;
	}

	public float getUnlockPrice() {
		return unlockPrice;
	}
	
}
