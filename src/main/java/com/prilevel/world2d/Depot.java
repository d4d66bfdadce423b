/*
 * Depot is the inventory: owned guns and armour, the ids unlocked for each, and the part records
 * for guns built from parts. Owning a gun or armour also unlocks it. Gun property levels run 0 to
 * 4 per property. The whole object can be written as pretty JSON.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;

public class Depot {
	/**
	 * Not read by any code here.
	 */
	public int size = 10;
	public ArrayList<GunData> gunDatas = new ArrayList<GunData>();
	/**
	 * 已经拥有的
	 */
	public ArrayList<ArmourData> armourDatas = new ArrayList<ArmourData>();
	public ArrayList<Integer> unlockArmours = new ArrayList<Integer>();

	public ArrayList<Integer> unlockGuns = new ArrayList<Integer>();
	public ArrayList<AssembleGunData> assembleGunDatas = new ArrayList<AssembleGunData>();

	public boolean hasOwnArmour(int armourId) {
		boolean has = false;
		for (int i = 0; i < armourDatas.size(); i++) {
			if (armourDatas.get(i).id == armourId) {
				has = true;
				break;
			}
		}
		return has;
	}

	public void addArmour(CGoods goods) {
		// Armour is owned at most once per id; a second add is ignored.
		if (hasOwnArmour(goods.getId()))
			return;
		// Copies the goods' durability and value into a separate saved record.
		ArmourData ad = new ArmourData(goods.getId(), goods.getleftUseTimes(),
				goods.getAllUseTimes(), goods.getValue());
		armourDatas.add(ad);

		// Checked first because addUnlockArmour does not skip duplicates.
		if (!isUnLockArmour(goods.getId())) {
			addUnlockArmour(goods.getId());
		}

	}

	public ArmourData getArmour(int id) {
		for (int i = 0; i < armourDatas.size(); i++) {
			if (armourDatas.get(i).id == id) {
				return armourDatas.get(i);
			}
		}

		return null;

	}

	

	public boolean hasOwnGun(int id) {
		boolean has = false;
		for (int i = 0; i < gunDatas.size(); i++) {
			if (gunDatas.get(i).id == id) {
				has = true;
				break;
			}

		}
		return has;
	}

	public void addGun(int id) {
		if (hasOwnGun(id)) {
			return;
		}
		GunData g = new GunData(id);
		gunDatas.add(g);

		if (!isUnLockGun(id)) {
			addUnlockGun(id);
		}

	}

	/**
	 * partNum is used only when the first part creates the record; later calls keep the stored
	 * count.
	 */
	public void addGunPart(int gunId, int itemId, int partNum) {
		AssembleGunData agd = getAssembleGunData(gunId);
		if (agd == null) {
			agd = new AssembleGunData(gunId, partNum);
			assembleGunDatas.add(agd);
		}
		agd.addPart(gunId, itemId);

	}

	public void addGunPart(GunPartData data) {
		AssembleGunData agd = getAssembleGunData(data);

		if (agd == null) {
			// The record is made with partNum 0, so it counts as complete while it holds no part.
			agd = new AssembleGunData();
			agd.gunId = data.gunId;
			assembleGunDatas.add(agd);
		}
		agd.addPart(data);

	}

	/**
	 * 检测枪的零件是否全了。
	 */
	public boolean isAssembleGunCompleted(int gunId) {
		// Only a record for this gun whose distinct part count equals its partNum counts as
		// complete.
		for (AssembleGunData agd : assembleGunDatas) {
			if (agd.gunId == gunId && agd.isAssembleCompleted()) {
				return true;
			}
		}
		return false;
	}

	public void assembleGun(int gunId) {
		AssembleGunData agd = getAssembleGunData(gunId);
		// Without a part record for this gun the call does nothing.
		if (agd != null) {
			agd.assemble();
		}
	}
	
	public boolean isAssembleGun(int gunId) {
		AssembleGunData agd = getAssembleGunData(gunId);
		
		if (agd != null) {
			return agd.isAssembled;
		} else {
			return false; 
		}
		
	}

	public boolean isHasGunPart(int gunId, int itemId) {
		// Any record can match, since containParts compares both gunId and partId.
		for (AssembleGunData agd : assembleGunDatas) {
			if (agd.containParts(gunId, itemId)) {
				return true;
			}
		}
		return false;
	}

	public boolean isHasGunPart(GunPartData data) {
		return isHasGunPart(data.gunId, data.partId);
	}

	public AssembleGunData getAssembleGunData(int gunId) {
		for (AssembleGunData data : assembleGunDatas) {
			// Returns the first record for the gun; addGunPart creates one per gun.
			if (data.gunId == gunId)
				return data;
		}
		return null;
	}

	public AssembleGunData getAssembleGunData(GunPartData data) {
		return getAssembleGunData(data.gunId);
	}

	public void addUnlockArmour(int id) {
		// Adds even when the id is already present; the add methods check isUnLockArmour first.
		unlockArmours.add(id);
	}

	public void addUnlockGun(int id) {
		unlockGuns.add(id);
	}

	public boolean isUnLockGun(int gunId) {
		boolean unlock = false;
		for (int i = 0; i < unlockGuns.size(); i++) {
			if (gunId == unlockGuns.get(i)) {
				unlock = true;
				break;
			}
		}
		return unlock;
	}

	public boolean isUnLockArmour(int armourId) {
		boolean unlock = false;
		for (int i = 0; i < unlockArmours.size(); i++) {
			if (armourId == unlockArmours.get(i)) {
				unlock = true;
				break;
			}
		}
		return unlock;
	}

	public String toJsonString() {
		return new Json().prettyPrint(this);
	}

	// 获得当前拥有 枪的数量。
	public int getGunNum() {
		return gunDatas.size();
	}

	// 获得当前拥有 护甲的数量。
	public int getArmourNum() {
		return armourDatas.size();
	}

	/**
	 * Returns null when the gun is not owned.
	 */
	public GunData getGunData(int gunId) {

		for (int i = 0; i < gunDatas.size(); i++) {
			if (gunDatas.get(i).id == gunId) {
				return gunDatas.get(i);
			}
		}

		return null;
	}

	public void upgradeGunPropertyLv(int gunId, int type) {
		// The gun must be owned, or getGunData returns null and the level update throws.
		GunData g = getGunData(gunId);
		// An unknown type changes nothing; a level already at 4 stays at 4 after clamping.
		switch (type) {
		case GunProperty.power:

			g.level_power = MathUtils.clamp(g.level_power + 1, 0, 4);
			break;
		case GunProperty.magazineSize:
			g.level_magazineSize = MathUtils.clamp(g.level_magazineSize + 1, 0,
					4);
			break;
		case GunProperty.fireRate:
			g.level_fireRate = MathUtils.clamp(g.level_fireRate + 1, 0, 4);
			break;
		case GunProperty.stability:
			g.level_stability = MathUtils.clamp(g.level_stability + 1, 0, 4);
			break;
		}

	}

	public boolean isUpgradeMax(int gunId) {
		// Needs an owned gun, like upgradeGunPropertyLv.
		GunData g = getGunData(gunId);

		// True only when all four property levels have reached the cap of 4.
		return g.level_power == 4 && g.level_magazineSize == 4
				&& g.level_fireRate == 4 && g.level_stability == 4;

	}

}
