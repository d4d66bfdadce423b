/*
 * GunProperty is one upgradeable gun stat. value is indexed by level, from 0 up to maxLevel, and
 * upgradeMoney[level] is the cost of moving to the next level. Callers change the level only
 * through updateLevel.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.math.MathUtils;

public class GunProperty {
	/**
	 * These type codes also serve as the middle index of ShopData.gunPorpertyData and as the index
	 * into ShopData.gunPorpertyDataMax.
	 */
	public static final int power = 0;
	public static final int magazineSize = 1;
	public static final int fireRate = 2;
	public static final int stability = 3;
	int type;
	int level;
	int maxLevel;
	float[] value;
	float[] upgradeMoney;

	public GunProperty() {

	}

	public GunProperty(int type, int level, int maxLevel, float[] value, float[] upgradeMoney) {
		this.type = type;
		this.level = level;
		this.maxLevel = maxLevel;
		this.value = value;
		this.upgradeMoney = upgradeMoney;
	}

	public float getCurValue() {
		return value[level];
	}

	public float getMaxValue() {
		return value[maxLevel];
	}
	
	public float getMaxValueAll(){
		return ShopData.gunPorpertyDataMax[type];
	}

	public float getNextNextValue() {
		// The index is clamped to maxLevel, so near the top it returns the maximum: level 4 with
		// maxLevel 5 reads value[5].
		return value[MathUtils.clamp(level + 2, 0, maxLevel)];
	}

	public float getNextUpgradeMoney() {
		return upgradeMoney[level];
	}

	public float getNextUpgradeValue() {
		return value[level + 1] - value[level];
	}

	public float getNextValue() {
		return value[MathUtils.clamp(level + 1, 0, maxLevel)];
	}

	public boolean isMaxLevel() {
		// Uses >=, so any level at or above maxLevel counts as maxed.
		return level >= maxLevel;
	}

	public void updateLevel(int level) {

		this.level = level;
	}
}
