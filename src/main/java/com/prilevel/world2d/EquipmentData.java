/*
 * Saved equipment counts: reserve and magazine bullets, muffler durability and life recovery
 * stock. It is written out as pretty-printed libGDX JSON.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.utils.Json;

class EquipmentData {
	int bulletNum;
	int curMagazineBulletNum;

	boolean isEquipMuffler = false;
	int mufflerAllUseTimes; // 消音器的全部耐久时间
	int mufflerLeftUseTimes; // 剩余耐久时间

	int lifeRecoveryNum; // 恢复生命数量
	float lifeRecoveryValue; // 恢复生命值

	public EquipmentData() {
	}

	public void addBullet(int addNum) {
		bulletNum += addNum;
	}

	public void addMuffer(int addNum) {
		mufflerLeftUseTimes += addNum;
	}

	public void addLifeRecovery(int addNum) {
		lifeRecoveryNum += addNum;
	}

	public void fetchBullet() {
		// Moves the magazine back to the reserve, e.g. 20 in reserve and 5 loaded gives 25 and 0.
		bulletNum += curMagazineBulletNum;
		curMagazineBulletNum = 0;
	}

	public void setEquipMuffler(boolean isEquipMuffler) {
		this.isEquipMuffler = isEquipMuffler;
	}

	public void useMuffler() {
		// Durability is spent only while the muffler is equipped.
		if (isEquipMuffler) {
			mufflerLeftUseTimes--;
		}
	}

	public boolean isMufflerValidate() {
		// Needs both the muffler equipped and durability left.
		return isEquipMuffler && mufflerLeftUseTimes > 0;
	}

	public String toJsonString() {
		return new Json().prettyPrint(this);
	}

}
