/*
 * Saved player profile: name, level, skill levels, experience and equipped gun and armour ids. It
 * is written out as pretty-printed libGDX JSON.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.utils.Json;

class BaseData { 
	String name; 
	int level = 1;
	int levelSkill_breathHold = 0 ; 
	int levelSkill_fillMagazine = 0; 
	int exp = 0; 
	int curEquipGunId ; 
	int curEquipArmourId; 
	
	public BaseData() {
	}
	public void equipGun(int gunId) {
		curEquipGunId = gunId; 
	}
	
	public void equipArmour(int armourId) {
		curEquipArmourId = armourId; 
	}
	public String toJsonString() {
		return new Json().prettyPrint(this);  
	}

}
