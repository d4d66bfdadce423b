/*
 * Holds a position with an attack type and an occupied flag; reset makes the point free again.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.math.Vector3;

class HidePoint {
	Vector3 p;
	int attackType;
	boolean isOccupy;
	
	public HidePoint(){
		
	}
	
	public HidePoint(Vector3 p, int attackType){
		this.p = p;
		this.attackType = attackType;
		this.isOccupy = false;
	}
	
	public void reset(){
		this.isOccupy = false;
	}
}
