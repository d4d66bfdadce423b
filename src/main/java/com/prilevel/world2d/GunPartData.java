/*
 * Pairs a gun id with a part id; the no-argument constructor leaves both at 0.
 */
package com.prilevel.world2d;

class GunPartData {
	public GunPartData() {

	}

	int gunId;
	int partId;

	public GunPartData(int gunId, int partId) {
		this.gunId = gunId;
		this.partId = partId;
	}

}
