/*
 * Spawn-point timer. update adds frame time and raises a flag once the span has passed, and the
 * flag stays up until reset. isRefreshBoss rolls the boss chance on each call.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.util.Print;

public class RefreshPoint {
	int regionNo;
	Vector3 position;
	float refreshBossProbability=0.2f;
	float refreshTimeCount=0;
	float refreshTimeSpan=10;
	boolean isCanRefresh=false;
	public boolean isRefreshBoss(){
		Print.println("pb", ""+refreshBossProbability);
		// MathUtils.random(1f) is uniform in [0,1), so 0.2 gives true about one call in five; 0
		// never gives true, and 1 or more always does.
		if(MathUtils.random(1.0f)<refreshBossProbability){
			return true;
		}
		else{
			return false;
		}
	}
	public void reset(){
		isCanRefresh=false;
		refreshTimeCount=0;
	}
	public boolean update(float delta){
		
		refreshTimeCount=refreshTimeCount+delta;
		// Strictly greater: with span 10 and steps of 5 the flag rises on the third step (15), and
		// the counter restarts at 0, so the extra 5 is not carried over.
		if(refreshTimeCount>refreshTimeSpan){
			isCanRefresh=true;
			refreshTimeCount=0;
		}
		return isCanRefresh;
		
	}
	public RefreshPoint(Vector3  position, int regionNo,float refreshBossProbability,float refreshTimeSpan){
		this.position=position;
		this.regionNo=regionNo;
		this.refreshBossProbability=refreshBossProbability;
		this.refreshTimeSpan=refreshTimeSpan;
	}
}
