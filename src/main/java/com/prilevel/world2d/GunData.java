/*
 * Holds a gun id and four upgrade levels. Each getter reads
 * ShopData.gunPorpertyData[id][property][level], using the GunProperty constants as the middle
 * index.
 */
package com.prilevel.world2d;

class GunData {
	public GunData() {
	}

	int id;
	int level_power;
	int level_magazineSize;
	int level_fireRate;
	int level_stability;

	/**
	 * All levels start at 0, which selects the first entry of each table row.
	 */
	public GunData(int id) {
		this.id = id;
		level_power = 0;
		level_magazineSize = 0;
		level_fireRate = 0;
		level_stability = 0;
	}

	public float getFireSpanTime() {
		return ShopData.gunPorpertyData[id][GunProperty.fireRate][level_fireRate];
	}

	public int getMagazineSize() {
		// The table stores floats, so the magazine size is truncated to an int.
		return (int) ShopData.gunPorpertyData[id][GunProperty.magazineSize][level_magazineSize];
	}

	public float getPower() {
		return ShopData.gunPorpertyData[id][GunProperty.power][level_power];
	}

	public float getStablilty() {
		return ShopData.gunPorpertyData[id][GunProperty.stability][level_stability];
	}

}
