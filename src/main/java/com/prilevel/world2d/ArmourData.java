/*
 * Holds the saved state of one owned armour: its id, durability counts and protection value.
 * Protection counts only while use times remain.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.math.MathUtils;

class ArmourData {
	int id; 
	int leftUseTimes;
	int allUseTimes;
	float value; //护甲属性
	public ArmourData() {
	}
	public ArmourData(int id, int leftUseTimes, int allUseTimes, float value) {
		super();
		this.id = id;
		this.leftUseTimes = leftUseTimes;
		this.allUseTimes = allUseTimes;
		this.value = value;
	}
	public void updateValue(CGoods goods) {
		// leftUseTimes is kept, so refreshing from catalogue goods never restores used durability.
		allUseTimes = goods.allUseTimes; 
		value = goods.value; 
		
	}
	public float getArmourValue() {
		if (leftUseTimes >0)
		return value ;
		else 
			return 0.0f; 
		
	}
	public void consumeDrability_armour() {
		// Stops at zero, so repeated calls never drive the count negative.
		if (leftUseTimes > 0) {
			leftUseTimes--; 
		}
	}
	public boolean isLeftUseTime() {
		return leftUseTimes >0;
	}
	public float getLeftPrecent() {
		// Clamped to 0..1, e.g. 5 left of 4 gives 1.0.
		return MathUtils.clamp((float)leftUseTimes/allUseTimes, 0.0f, 1.0f);
	}

}
