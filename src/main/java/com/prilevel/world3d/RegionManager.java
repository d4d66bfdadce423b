/*
 * Holds a region number, an available count and a current enemy count for one region.
 */
package com.prilevel.world3d;

public class RegionManager {
	int available_provideNum=0;
	int regionNo;
	public void canAdd2Rengion(int num){
	}
	public void freeAAvailable_provideNum(int num){
		
	}
	int curEnemeyNum=0;
}
