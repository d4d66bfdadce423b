/*
 * Records a BlockRange with an intersection point p0, a second point p1 that neither constructor
 * sets, and an IntersectState that stays null until assigned.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.math.Vector3;

class IntersectRecord{
	BlockRange blockRange;
	Vector3 p0;
	Vector3 p1;
	public IntersectRecord(BlockRange blockRange, Vector3 p0){
		this.blockRange = blockRange;
		this.p0 = p0;
	}
	public IntersectRecord(){
		
	}
	IntersectState state = null;
	enum IntersectState{
		i0112,i1223,i2330,i3001,
		i0123,i1230,i1201,i2312,
		i3023,i0130,i2301,i3012
	}
}
