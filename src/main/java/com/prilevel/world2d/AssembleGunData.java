/*
 * Tracks the parts collected for one gun and whether it has been put together. Parts are unique by
 * gunId and partId, and the gun counts as complete when the number of stored parts equals partNum.
 */
package com.prilevel.world2d;

import java.util.ArrayList;

class AssembleGunData {
	ArrayList<GunPartData> parts = new ArrayList<GunPartData>();
	boolean isAssembled = false;
	int gunId ; 
	int partNum; 
	
	
	
	public AssembleGunData() {
	}

	public AssembleGunData(int gunId, int partNum) {
		super();
		this.gunId = gunId;
		this.partNum = partNum;
	}

	public void assemble() {
		isAssembled = true; 
		
	}
	public void depart() {isAssembled = false;}
	
	public void addPart(GunPartData data) {
		// A duplicate part is ignored, so parts.size() counts distinct parts only.
		if (!containParts(data)) {
			parts.add(data);
		}
	}
	public void addPart(int gunId, int partId) {
		if (!containParts(gunId, partId)) {
			parts.add(new GunPartData(gunId, partId));
		}
		
	}
	
	public boolean containParts(int gunId, int partId) {
		for (GunPartData pd :parts) {
			if (pd.gunId==gunId && pd.partId==partId) {
				return true; 
			}
		}
		return false; 
	}
	
	public boolean containParts(GunPartData data) {
		return containParts(data.gunId, data.partId); 
	}

	public boolean isAssembleCompleted() {
		// Exact equality: with partNum 3, three distinct parts complete it. A record made by the
		// no-argument constructor has partNum 0 and counts as complete only while it is empty.
		return this.partNum==parts.size();
	}
	
}
