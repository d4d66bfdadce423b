/*
 * Keeps the short-lived gunfire effects of a scene: muzzle fires (GunFire), tracer lights
 * (GunFireLight) that fly to an end point, and delay events that launch a tracer after a wait.
 * addGunFire and addDelayEvent queue work, update advances delays, tracers and fires each frame
 * and hands finished objects back to their pools, and draw renders what is left. Every object
 * comes from a libGDX Pool and is returned with free, so a freed object must not stay in any list.
 * Tracers leave through the removes list rather than straight from gunFireLights, so a removal
 * asked for during an action never edits the list being walked.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.DeltaTime;
import com.prilevel.world3d.action.Actions3d;

import java.util.ArrayList;

public class GunFireManager {

	ArrayList<GunFireLight> gunFireLights = new ArrayList<GunFireLight>();
	/**
	 * Tracers whose flight has ended; remove fills it during update, and it is emptied after the
	 * tracer loop.
	 */
	ArrayList<GunFireLight> removes = new ArrayList<GunFireLight>();
	ArrayList<DelayEvent> delayEvents = new ArrayList<DelayEvent>();
	ArrayList<GunFire> gunFires = new ArrayList<GunFire>();
	
	Model gunfireLightmodel = GunFireLight.getModel(0.03f, 2.0f, 0.03f);
	
	protected final Pool<GunFireLight> gunFireLightPool = new Pool<GunFireLight>() {
		@Override
		protected GunFireLight newObject() {
			return new GunFireLight(Resource3d.gunFireLightModel);
		}
	};
	
	protected final Pool<GunFire> gunFirePool = new Pool<GunFire>() {
		@Override
		protected GunFire newObject() {
			return new GunFire(Resource3d.gunFireModel);
		}
	};
	
	protected final Pool<DelayEvent> delayEventPool = new Pool<DelayEvent>() {
		@Override
		protected DelayEvent newObject() {
			return new DelayEvent();
		}
	};
	
	/**
	 * Takes a fire from the pool, places it and sets its lifetime, then plays the shot sound. The
	 * instance is returned so the caller can tie delay events to it.
	 */
	public GunFire addGunFire(Vector3 translation, Vector3 endPoint , Vector3 dir , float liveTime){
		GunFire gunFire = gunFirePool.obtain();
		gunFire.setTransform(translation, endPoint, dir);
		gunFire.setLiveTime(liveTime);
		gunFires.add(gunFire);
		AudioProcess.playSound("data/audio/enemyshoot.ogg", 1.0f);
		return gunFire;
	}
	
	/**
	 * The three vectors are copied into the event by set, so the caller may reuse its own
	 * afterwards.
	 */
	public void addDelayEvent(GunFire gunFire , float delayTime , Vector3 translation , Vector3 endPoint , Vector3 dir){
		DelayEvent delayEvent = delayEventPool.obtain();
		delayEvent.set(gunFire , delayTime , translation , endPoint , dir);
		delayEvents.add(delayEvent);
	}
	
	/**
	 * Drops each list entry equal to gunFire, frees it, and drops every pending delay event tied
	 * to it, so no delay event later calls setVisible on a freed fire. The i-- and j-- keep the
	 * index on the element that slid into the removed slot.
	 */
	public void removeGunFire(GunFire gunFire){
		for (int i = 0; i < gunFires.size(); i ++){
			GunFire gunFire2 = gunFires.get(i);
			if (gunFire2.equals(gunFire)){
				gunFires.remove(i);
				gunFirePool.free(gunFire2);
				i--;
				for (int j = 0; j < delayEvents.size(); j++){
					DelayEvent delayEvent = delayEvents.get(j);
					if (delayEvent.gunFire.equals(gunFire)){
						delayEventPool.free(delayEvent);
						delayEvents.remove(j);
						j--;
					}
				}
			}
		}
	}
	
	public void draw(ModelBatch modelBatch){
		for (int i = 0; i < gunFireLights.size(); i++){
			GunFireLight gunFireLight = gunFireLights.get(i);
			modelBatch.render(gunFireLight);
		}
		
		for (int i = 0; i < gunFires.size(); i++){
			gunFires.get(i).draw(modelBatch);
		}
	}
	
	public void reset(){
		clear();
	}
	
	public void update(float deltaTime){
		// A delay event fires once its summed time passes delayTime. It launches a tracer from
		// position to endPoisition, makes its fire visible and leaves the list.
		for (int i = 0; i < delayEvents.size(); i ++){
			DelayEvent delayEvent = delayEvents.get(i);
			if (delayEvent.update(deltaTime)){
				addGunFireLight(delayEvent.position , delayEvent.endPoisition , delayEvent.dir);
				delayEvents.remove(i);
				delayEvent.gunFire.setVisible(true);
				i--;
			}
		}
		
		for (int i = 0; i < gunFireLights.size(); i++){
			GunFireLight gunFireLight = gunFireLights.get(i);
			gunFireLight.update(deltaTime);
		}
		// Deferred removal: tracers that reached their end point called remove during the loop
		// above, and only now are they taken out and pooled.
		for (int i = 0; i < removes.size(); i++){
			gunFireLights.remove(removes.get(i));
			gunFireLightPool.free(removes.get(i));
		}
		removes.clear();
			
		// A fire flagged dead is pooled on the next pass through this loop; a live one is
		// advanced.
		for (int i = 0; i < gunFires.size(); i++){
			GunFire gunFire = gunFires.get(i);
			if (!gunFire.isDead){
				gunFire.update(deltaTime);
			}else{
				gunFires.remove(i);
				gunFirePool.free(gunFire);
				i--;
			}
		}
	}
	
	
	/**
	 * The pooled tracer's transform and direction are reset before use, because a reused instance
	 * still holds its last flight.
	 */
	public GunFireLight addGunFireLight(Vector3 translation, Vector3 endPoint , Vector3 dir) {
		final GunFireLight gunFireLight = gunFireLightPool.obtain();
		gunFireLights.add(gunFireLight);
		gunFireLight.transform.idt();
		gunFireLight.originalDir.set(dir);
		gunFireLight.dir.set(dir);
		gunFireLight.translation.set(translation);
		gunFireLight.transform.translate(translation);
		
		// Flight time assumes a fixed speed of 300 units per second, so an end point 60 units away
		// gives 60 / 300 = 0.2 s. The jitter taken off the end point is within -0.05..0.05 on x,
		// -0.1..0.05 on y and zero on z.
		float dst = endPoint.dst(translation);
		float expectTime = dst / 300.0f;
		// fly to a slightly jittered end point, then hand the light back for removal
		gunFireLight.addAction3d(Actions3d.sequence(Actions3d.moveTo(new Vector3().set(endPoint).sub(MathUtils.random(-0.05f , 0.05f) , MathUtils.random(2 * -0.05f , 0.05f) , MathUtils.random(-0.0f , 0.0f)), expectTime, Interpolation.linear).setChangeDirection(true), Actions3d.run(new Runnable() {
			@Override
			public void run() {
				remove(gunFireLight);
			}
		})));
		// Advances the new tracer once right away, using the value DeltaTime.setDefaultDeltatime
		// returns for this frame's delta.
		gunFireLight.update(DeltaTime.setDefaultDeltatime(Gdx.graphics.getDeltaTime()));
		return gunFireLight;
	}

	public void remove(GunFireLight gunFireLight) {
		removes.add(gunFireLight);
	}

	/**
	 * Runs once. It obtains 6 fires, 18 tracers and 18 delay events into the lists, so the clear
	 * that follows frees them all and leaves the pools stocked before play begins.
	 */
	public void prepareInstances(){
		if (!prepare){
			for (int i = 0; i < 6; i++){
				GunFire gunFire = gunFirePool.obtain();
				gunFires.add(gunFire);
			}
			for (int i = 0; i < 18; i++){
				GunFireLight gunFireLight = gunFireLightPool.obtain();
				gunFireLights.add(gunFireLight);
			}
			for (int i = 0; i < 18; i++){
				DelayEvent delayEvent = delayEventPool.obtain();
				delayEvents.add(delayEvent);
			}
			prepare = true;
		}
	}
	boolean prepare = false;
	
	/**
	 * Frees every listed object to its pool before the lists are emptied; the first call also
	 * stocks the pools through prepareInstances.
	 */
	public void clear(){
		prepareInstances();
		
		for (int i = 0; i < gunFires.size(); i++){
			gunFirePool.free(gunFires.get(i));
		}
		for (int i = 0; i < gunFireLights.size(); i++){
			gunFireLightPool.free(gunFireLights.get(i));
		}
		for (int i = 0; i < delayEvents.size(); i ++){
			delayEventPool.free(delayEvents.get(i));
		}
		gunFires.clear();
		gunFireLights.clear();
		delayEvents.clear();
		removes.clear();
	}

	/**
	 * A wait tied to a fire. update adds each frame's delta to startTime and reports true once the
	 * sum is strictly above delayTime. For example, a delay of 0.1 with 0.05 frames fires on the
	 * third frame, since the second gives exactly 0.1.
	 */
	class DelayEvent implements Pool.Poolable{
		float startTime = 0;
		float delayTime;
		GunFire gunFire;
		Vector3 position = new Vector3();
		Vector3 endPoisition = new Vector3();
		Vector3 dir = new Vector3();
		
		public DelayEvent() {
		}
		public DelayEvent (GunFire gunFire , float delayTime , Vector3 position , Vector3 endPoint , Vector3 dir){
			this.gunFire = gunFire;
			startTime = 0;
			this.delayTime = delayTime;
			this.position.set(position);
			this.endPoisition.set(endPoint);
			this.dir.set(dir);
		}
		
		/**
		 * Pooled instances are set up again here, with startTime put back to 0.
		 */
		public void set(GunFire gunFire , float delayTime , Vector3 position , Vector3 endPoint , Vector3 dir) {
			this.gunFire = gunFire;
			startTime = 0;
			this.delayTime = delayTime;
			this.position.set(position);
			this.endPoisition.set(endPoint);
			this.dir.set(dir);
		}
		public boolean update(float deltaTime){
			startTime += deltaTime;
			return startTime > delayTime;
		}
		
		@Override
		public void reset() {
		}
		
	}

}
