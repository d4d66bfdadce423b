/*
 * Hands out shots from a pool that builds new ones with the shared shot model. getShot sets up a
 * pooled shot, and free returns one. The shots list only holds the two instances made the first
 * time prepareInstances runs.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.resource.Resource3d;

import java.util.ArrayList;

public class ShotManager {
	ArrayList<Shot> shots;
	boolean prepare = false;

	public ShotManager() {
		shots = new ArrayList<Shot>();
	}
	
	public void clear(){
		// On the first clear, two shots are created and then freed straight back, so the pool
		// starts with spare instances. Later clears find prepare set and the list already empty.
		prepareInstances();
		for(int i=0;i<shots.size();i++){
			shootPool.free(shots.get(i));
		}	
		shots.clear();
	}
	
	public void free(Shot shot) {
		shootPool.free(shot);
	}
	
	public Shot getShot(Vector3 startPos,Vector3 dir){
		Shot shot = shootPool.obtain();
		shot.position.set(startPos);
		shot.dir.set(dir);		
		// setToTranslation replaces the whole transform, so any rotation or scale left from
		// earlier use is dropped.
		shot.transform.setToTranslation(startPos);
		return shot;
	}	
	
	
	protected final Pool<Shot> shootPool = new Pool<Shot>() {
		@Override
		protected Shot newObject() {
			return new Shot(Resource3d.shotModel);
		}
	};	
	
	public void prepareInstances(){
		if(prepare==false){
			for(int i=0;i<2;i++){
				Shot shot = shootPool.obtain();
				shots.add(shot);			
			}
			prepare=true;
		}	
	}	
	
	
	public void reset(){
		clear();
	}
	
}
