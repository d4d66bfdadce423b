/*
 * Owns the live explosions and recycles them through a libGDX pool: addExplosion takes one and
 * places it, update ages them and frees dead ones, draw renders the list, and clear frees
 * everything.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.resource.Resource3d;

import java.util.ArrayList;

public class ExplosionManager {

	boolean perpare = false;
	public ArrayList<Explosion> explosions = new ArrayList<Explosion>();
	public ArrayList<Explosion> removedExplosions = new ArrayList<Explosion>();
	
	protected final Pool<Explosion> explosionPool = new Pool<Explosion>() {
		@Override
		protected Explosion newObject() {
			return new Explosion(Resource3d.explosionModel);
		}
	};
	
	public Explosion addExplosion(Vector3 bulletDir, Vector3 position, Vector3 scale, Vector3 offset){
		
		Explosion e = explosionPool.obtain();
		e.setTransform(bulletDir, position, scale);
		// trn shifts the translation after rotation and scale are applied, so the offset is in
		// world space.
		e.transform.trn(offset);
		explosions.add(e);
		return e;
	}
	
	public void clear(){
		// On the first call this adds five new explosions to the list, so the loop below frees
		// them and stocks the pool.
		perpareInstances();
		
		for(Explosion e: this.explosions){
			explosionPool.free(e);
		}
		explosions.clear();
		removedExplosions.clear();
	}
	
	public void draw(ModelBatch modelBatch){
		for(int i=0; i<explosions.size(); i++){
			modelBatch.render(explosions.get(i));
		}
	}
	
	/***
	 * 为pool预先创建几个Explosion对象
	 */
	public void perpareInstances(){
		if(!perpare){
			for(int i=0; i<5; i++){
				Explosion e = explosionPool.obtain();
				explosions.add(e);
			}
			perpare = true;
		}
	}
	
	public void update(float deltaTime){
		removedExplosions.clear();
		for(int i=0; i<explosions.size(); i++){
			Explosion e = explosions.get(i);
			// Explosions age 1.5 times faster than real time, so a liveTime of 1 ends after about
			// 0.67 s.
			e.update(deltaTime*1.5f);
			if(e.isDead)
				removedExplosions.add(e);
		}
		
		
		// Dead entries are removed in a second pass because removing inside the first loop would
		// shift indices and skip entries.
		for(int i=0; i<removedExplosions.size(); i++){
			explosions.remove(removedExplosions.get(i));
			explosionPool.free(removedExplosions.get(i));
		}
	}
}
