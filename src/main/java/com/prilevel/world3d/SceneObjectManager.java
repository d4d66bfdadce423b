/*
 * Holds the level's cars, buckets, collision boxes and view boxes, and runs their update, drawing,
 * reset and clearing. addBox puts a box in the collision list or the view list according to its
 * boxType. addBucket puts each bucket in both a live list and a master list, so reset can bring
 * back buckets that were removed after dying. A bucket explosion marks nearby buckets and queues a
 * delayed event for each. update fires each event when it is due, calls world3d.bucketOnBreakDown
 * and marks the bucket dead, and the next update removes that bucket from the live list.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.InstanceInf;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.util.DelayEvent;

import java.util.ArrayList;

public class SceneObjectManager {
	ArrayList<Mood> moods = new ArrayList<Mood>();
	ArrayList<Car> cars = new ArrayList<Car>();
	ArrayList<Box> boxs = new ArrayList<Box>();
	ArrayList<Bucket> buckets = new ArrayList<Bucket>();
	ArrayList<Box> viewBoxs = new ArrayList<Box>();
	ArrayList<Bucket> allBuckets = new ArrayList<Bucket>();
	ArrayList<DelayEvent> delayEvents = new ArrayList<DelayEvent>();
	InstanceManager instanceManager;
	public SceneObjectManager(InstanceManager instanceManager) {
		this.instanceManager = instanceManager;
	}
	
	public ModelInstance addBox(Model model,InstanceInf instanceInf){
		Box box = new Box(model, instanceInf, true, false);
		// A box whose boxType matches neither constant is still returned, but it is kept in no
		// list, so this manager never updates, resets or clears it.
		if(instanceInf.boxType==Box.type_collision)boxs.add(box);
		if(instanceInf.boxType==Box.type_view)viewBoxs.add(box);
		return box;
	}	
	public SPModelInstance addBucket(Model model,InstanceInf instanceInf){
		Bucket bucket = new Bucket(model, instanceInf, true);
		buckets.add(bucket);
		// allBuckets keeps every bucket that was added. buckets shrinks as buckets die, and reset
		// refills it from allBuckets.
		allBuckets.add(bucket);
		return bucket;
	}
	public ModelInstance addCar(Model model,Vector3 position,Vector3 euler,Vector3 size){
		Car car = new Car(model, position, euler, size, false, Car.DirStatic);
		cars.add(car);
		return car;
	}
	public SPModelInstance addCar(Model model,InstanceInf instanceInf,int matType){
		Car car = new Car(model, instanceInf, matType);
		cars.add(car);
		return car;
	}	
	
	public void clear(){
		int i;
		for(i=0;i<cars.size();i++)cars.get(i).clear();
		cars.clear();
		for(i=0;i<boxs.size();i++)boxs.get(i).clear();
		boxs.clear();
		for(i=0;i<buckets.size();i++)buckets.get(i).clear();
		buckets.clear();
		for(i=0;i<viewBoxs.size();i++)viewBoxs.get(i).clear();
		viewBoxs.clear();
		allBuckets.clear();
	}
	
	public void draw(ModelBatch modelBatch) {
		int i;
		for(i=0;i<moods.size();i++)modelBatch.render(moods.get(i));		
		for(i=0;i<cars.size();i++)modelBatch.render(cars.get(i));		
		for(i=0;i<buckets.size();i++)modelBatch.render(buckets.get(i));
		// In debug mode the invisible collision and view boxes are drawn as well.
		if(ArmySniperGame.isDebug){
			modelBatch.render(boxs);
			modelBatch.render(viewBoxs);
		}
	}
	
	public void drawDebug(ModelBatch modelBatchDebug) {
		//测试
		for(Box box:boxs)modelBatchDebug.render(box.debugInstances);
		for(Car car:cars)modelBatchDebug.render(car.debugInstances);
		for(Bucket bucket:buckets)modelBatchDebug.render(bucket.debugInstances);
		for(Box box:viewBoxs)modelBatchDebug.render(box.debugInstances);
	}	

	public void init() {
		initCars();
	}

	public void initCars() {
	}
	
	/**
	 * 检测射线是否和视截边相交.
	 */
	public boolean isIntersectViewBox(Vector3 startPos,Vector3 endPos,Vector3 dir){
	  // Copies of the vectors are passed, so the box check cannot change the caller's vectors. The
	  // loop returns true at the first view box the segment crosses, and false when there are no
	  // view boxes.
	  for(Box box:viewBoxs)if(box.checkIntersectLineSegement(new Vector3(startPos),new Vector3(endPos),new Vector3(dir)))return true;
	  return false;
	}

	public void onBucketExplosion_trigger(Bucket broken,float dt) {
		  for(Bucket bucket:buckets){
			  // Buckets already marked willDead are skipped, so a bucket is queued at most once
			  // per chain. The broken bucket itself is left out by the equals check.
			  if(bucket.willDead)continue;
			  if(!bucket.equals(broken)){
				  Vector3 pos1 = broken.getCenterPosition();
				  Vector3 pos2 = bucket.getCenterPosition();				  
				  float dst = pos2.dst(pos1);
				  // Only the distance between centres counts. A bucket exactly triggerRaduis away
				  // is not triggered.
				  if(dst<Bucket.triggerRaduis){
					  bucket.willDead = true;
					  // The event carries the bucket and a 0.1f delay, which update counts down
					  // with dt.
					  DelayEvent delayEvent = new DelayEvent(bucket,0.1f);
					  delayEvents.add(delayEvent);
				  }
			  }
		  }		  
	}

	public void reset() {
		for(Car car:cars)car.reset();
		// Pending events are dropped and the live list is rebuilt from allBuckets, so buckets that
		// exploded come back after their own reset.
		buckets.clear();delayEvents.clear();
		for(Bucket bucket:allBuckets){bucket.reset();buckets.add(bucket);}
		for(Box box:boxs)box.reset();
		for(Box box:viewBoxs)box.reset();
	}

	public void update(float dt) {
		int i;
		for(i=0;i<cars.size();i++)cars.get(i).update(dt);
		for(i=0;i<boxs.size();i++)boxs.get(i).update(dt);
		for(i=0;i<viewBoxs.size();i++)viewBoxs.get(i).update(dt);
		for(i=0;i<buckets.size();i++){
			if(buckets.get(i).isDied){
				buckets.remove(i);
				// The index is stepped back so that the element shifted into slot i is not
				// skipped.
				i--;
			}else{
				buckets.get(i).update(dt);
			}
		}
		for(i=0;i<delayEvents.size();i++){
			DelayEvent delayEvent = delayEvents.get(i);
			if(delayEvent.update(dt)){
				Bucket broken = (Bucket)delayEvent.getObject();			
				instanceManager.world3d.bucketOnBreakDown(dt,broken);
				// The bucket is flagged here, but it stays in buckets until the removal loop above
				// runs on the next update.
				broken.isDied = true;
				delayEvents.remove(i);
				i--;
			}
		}
		
		// This runs on every frame that has no pending events, not only on the frame where the
		// last event fires.
		if(delayEvents.size()==0){
			instanceManager.world3d.checkBucketExplosionOver();
		}		
		
	}
}
