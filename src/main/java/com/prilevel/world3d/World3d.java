/*
 * Runs one 3D sniper level: render(delta) calls update, which moves the camera, managers and
 * shots, resolves hits, advances level time and checks the mode's end rules, then calls draw. A
 * collision pass casts a ray from the camera along each shot against windows, enemies, boxes,
 * cars, background and buckets, and collects hits in collisionRecords and nearestUnBreakDownRecord
 * before resolving them. Scratch vectors such as intersectPos, position, tmpV and ray are shared
 * across methods, so one call must finish before another reuses them. Levels are prepared with
 * perpare, then built by load or loadForEndlessNext.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.prilevel.level.InstanceInf;
import com.prilevel.level.Level;
import com.prilevel.level.SceneInf;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource3d;
import com.prilevel.resource.Setting;
import com.prilevel.util.Alias;
import com.prilevel.util.Collision;
import com.prilevel.util.CollisionRecord;
import com.prilevel.util.Math3d;
import com.prilevel.util.OBB;
import com.prilevel.util.Print;
import com.prilevel.util.Probability;
import com.prilevel.util.RenderAABB;
import com.prilevel.util.RenderOBB;
import com.prilevel.world2d.AchievementManager;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.group.CTipWidget;

import java.util.ArrayList;

public class World3d {

	/**
	 * Scratch vector for explosion placement; its value only holds within a single method call.
	 */
	final Vector3 tmpV=new Vector3();
	
	public WindowManager windowManager;
	
	ShotManager shotManager;
	
	/**
	 * Shots in flight: addShot appends, updateShots advances them, and clearShots removes them at
	 * the end of each collision pass.
	 */
	public ArrayList<Shot> shots=new ArrayList<Shot>();
	/**
	 * Shots queued for removal; checkCollision_shot2 clears it and then queues every shot, so each
	 * shot takes part in exactly one collision pass.
	 */
	private ArrayList<Shot> removedShots=new ArrayList<Shot>();
	
	/**
	 * Hits on instances whose isBreakDown() is true during the current collision pass, in the
	 * order they were found.
	 */
	public ArrayList<CollisionRecord> collisionRecords=new ArrayList<CollisionRecord>();
	/**
	 * Nearest hit on an instance whose isBreakDown() is false; it blocks breakable hits behind it,
	 * and null means no such hit this pass.
	 */
	public CollisionRecord nearestUnBreakDownRecord;
	
	/**
	 * Box tested only by checkCollision_shotAndTestModel.
	 */
	BoundingBox testBoundingBox=new BoundingBox();
	ModelInstance shotInstance;
	ModelInstance testModelInstance;
	/**
	 * When true, update returns at once but draw still runs, so the frozen scene stays on screen.
	 */
	boolean pause=false;
	/**
	 * When true, draw returns before clearing, so nothing is redrawn; checkMode_challengeFight
	 * sets it and initStateForEndlessNext clears it.
	 */
	boolean pauseOnEnldess=false;
	
	GunFireManager gunFireManager;
	BlockRangeManager blockRangeManager;
	
	/**
	 * Counts consecutive hits and kills across shots; reset by checkComboReward when a shot misses
	 * every enemy.
	 */
	ComboKillCount comboKillCount=new ComboKillCount();
	/**
	 * Tracks what a single shot achieved, from onceShotCount.start() in shot() until end() in
	 * checkComboReward.
	 */
	OnceShotCount onceShotCount=new OnceShotCount();
	GameRunningData gameRunningData;
	
	public InstanceManager instanceManager;
	ShadowManager shadowManager;
	MarkManager markManager;
	ExplosionManager explosionManager;
	
	ArrayList<ModelInstance> sceneIntances=new ArrayList<ModelInstance>();
	ModelInstance sceneInstance;
	
	ArmySniperGame game;
	
	Plane plane;
	boolean isGameOver;
	
	CoordinateAxis coordinateAixs;
	
	Cam3d cam3d;
	
	ModelBatch modelBatch;
	
	Environment lights ;
	
	SceneBg sceneBg;
	
	/**
	 * Called by checkComboReward only when listener is set, because listener is used here without
	 * a null check. Bonus money and experience come from onceShotCount, scaled by the current
	 * combo number.
	 */
	public void caculateComboReward() {
		int addMoney=onceShotCount.getBounsMoney(comboKillCount.comboNum);
		gameRunningData.addMoney(addMoney);
		int addExp=onceShotCount.getBounsExp(comboKillCount.comboNum);
		gameRunningData.addExp(addExp);
		gameRunningData.maxComboKillNum=comboKillCount.maxComboNum;
		RewardEffectData data=RewardEffectData.getRewardEffectData(onceShotCount.isHeadKill
				,onceShotCount.isSecKill, comboKillCount.comboNum,addMoney);
		listener.showRewardEffect(data);
		checkComboAch();
	}
	
	public void caculateGameResultReward() {
	}

	/**
	 * achId_maxCombo stores a best value, so it is only set when the new max combo beats the
	 * recorded one.
	 */
	public void checkComboAch() {
		int newCombo=comboKillCount.maxComboNum;
		int curComboAchNum=getArmy().game.achManager.getAchCurNum(AchievementManager.achId_maxCombo);
		if(curComboAchNum<newCombo){
			getArmy().checkNewUnlockAch_setTye(AchievementManager.achId_maxCombo, newCombo);
		}
	}

	/**
	 * Adds one to the head-shot achievement counter on each call.
	 */
	public void checkHeadShotAch(Enemy enemy) {
		getArmy().checkNewUnlockAch_addTye(AchievementManager.achId_headShot, 1);
	}

	/**
	 * Every kill adds one to the kill counter; a silent kill also adds one to the silent-kill
	 * counter.
	 */
	public void checkKillAch(Enemy enemy) {
		getArmy().checkNewUnlockAch_addTye(AchievementManager.achId_kill, 1);
		if(enemy.isSilentKill()){
			getArmy().checkNewUnlockAch_addTye(AchievementManager.achId_silentKill, 1);
		}
	}

	/**
	 * Height gap in world units beyond which two enemies count as standing on different levels.
	 */
	final float spaceY=5;
	final int spaceRelation_UP=2;
	final int spaceRelation_SAME=1;
	final int spaceRelation_DOWN=0;
	
	/**
	 * Compares enemy2 with enemy1 using strict tests. Example: enemy1Y=0, enemy2Y=6 gives 6>5, so
	 * UP; enemy2Y=5 is not above 5, so SAME; enemy2Y=-6 gives DOWN.
	 */
	private int caculateTowEnemySpaceRelation(float enemy1Y,float enemy2Y){
		if (enemy2Y-enemy1Y>spaceY) {
			return spaceRelation_UP;
		}else if (enemy1Y-enemy2Y>spaceY) {
			return spaceRelation_DOWN;
		}
		return spaceRelation_SAME;
	}

	/**
	 * An enemy fires at the player. The listener decides whether the shot spreads; with no
	 * listener spread stays false, and shotEffective then offsets the tracer end point at random.
	 */
	public void attacked(Enemy enemy) {
		boolean isShotSpread=false;
		if (listener!=null) {
			isShotSpread=listener.attacked(getArmy(),enemy);
		}
		shotEffective(enemy,isShotSpread);
	}

	/**
	 * Reset at the start of each checkCollision. onExplosionSound sets it so a bucket explosion
	 * alerts all enemies only once per pass, and dealGunSound reads it to skip a second alert.
	 */
	boolean dealedExplosionSound=false;
	/**
	 * Runs inside dealCollisionRecords, before clearShots empties shots. For each shot it alerts
	 * at most one live enemy, the first one found: with a blocker, an enemy within 3 units of the
	 * blocker's hit point, or one nearer the camera than that point whose AABB meets the ray; with
	 * no blocker, any enemy whose AABB meets the ray. enemyAlert then spreads the alert to the
	 * rest.
	 */
	private void checkAlert() {
		for (int i = 0; i < shots.size(); i++) {
			Shot shot=shots.get(i);
			ray.set(cam3d.cam_Position, shot.dir);
			
			for (int j = 0; j < instanceManager.enemyManager.curInstances.size(); j++) {
				Enemy enemy=instanceManager.enemyManager.curInstances.get(j);
				if (enemy.isLive()) {
					if (nearestUnBreakDownRecord!=null) {
						if (enemy.getCenterPosition().dst(nearestUnBreakDownRecord.intersect)<3) {
							enemyAlert(enemy);
							break;
						}else if(ray.origin.dst(enemy.getCenterPosition())<ray.origin.dst(nearestUnBreakDownRecord.intersect)){
							if(enemy.isAabbIntersect(ray))
							{
								enemyAlert(enemy);
								break;
							}						
						}
					}else if(enemy.isAabbIntersect(ray)){
						enemyAlert(enemy);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Same search as checkAlert, except that an enemy qualifies by its center lying within 3 units
	 * of the ray instead of by an AABB test.
	 */
	private void checkAlert_old() {
		for (Shot shot : shots) {
			ray.set(cam3d.cam_Position, shot.dir);
			
			for (int j = 0; j < instanceManager.enemyManager.curInstances.size(); j++) {
				Enemy enemy=instanceManager.enemyManager.curInstances.get(j);
				if (enemy.isLive()) {
					if (nearestUnBreakDownRecord!=null) {
						if (enemy.getCenterPosition().dst(nearestUnBreakDownRecord.intersect)<3) {
							enemyAlert(enemy);
							break;
						}else if(ray.origin.dst(enemy.getCenterPosition())<ray.origin.dst(nearestUnBreakDownRecord.intersect)){
							if(Math3d.point2RayDst(enemy.getCenterPosition(), ray)<3)
							{
								enemyAlert(enemy);
								break;
							}
						}
					}else if(Math3d.point2RayDst(enemy.getCenterPosition(), ray)<3){
						enemyAlert(enemy);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Alerts this enemy and then every other enemy that is not yet alert, with no distance or
	 * sight test.
	 */
	public void enemyAlert(Enemy enemy) {
		enemy.onAlert();
		notifyAllEnemey(enemy);
	}
	
	/**
	 * The explosion sits at the hit point pulled back toward the camera by 2*shotVelocity*delta;
	 * with shotVelocity 100 and delta 0.016 that is 3.2 units. A live enemy raises a general
	 * alert, while a dead one only alerts enemies that could have seen the body.
	 */
	public void enemyOnBreakDown(Enemy enemy,CollisionRecord record,float delta){
		position.set(record.intersect).sub(tmpV.set(cam3d.cam.direction).scl(2*shotVelocity*delta));
		
		initPosition.set(0, 0, 0);
		scaleExplosion.set(0.3f, 0.3f, 1);
		Explosion explosion=explosionManager.addExplosion(cam3d.cam.direction,position, scaleExplosion, initPosition);
		explosion.setLiveTime(1);
		explosion.setTexture_fireExplosion();
		if (enemy.isLive()) {
			enemyAlert(enemy);
		}else {
			notifyAllEnemy_checkDieEnemy(enemy);
		}
	}
	
	public void allEnemyAlert(){
		for (Enemy enemy : instanceManager.enemyManager.curInstances) {
			if (!enemy.isAlertState()) {
				enemy.onAlert();
			}
		}
	}

	/**
	 * Distance is measured from the camera. Breakable hits are all kept; among unbreakable hits
	 * only the nearest is kept, and a tie leaves the earlier record in place.
	 */
	private void addCollisionRecord(Vector3 intersect,SPModelInstance instance){
		CollisionRecord record=new CollisionRecord(intersect,cam3d.cam.position.dst(intersect),instance);
		if (instance.isBreakDown()) {
			collisionRecords.add(record);
		}else {
			Print.printlnDebuge("debug", "add a un break down");
			if (nearestUnBreakDownRecord==null) {
				nearestUnBreakDownRecord=record;
			}else if(nearestUnBreakDownRecord.distance>record.distance){
				nearestUnBreakDownRecord=record;
			}
		}
	}
	
	/**
	 * Must run before a pass gathers new hits, or last frame's records would be resolved again.
	 */
	private void clearCollisionRecord(){
		collisionRecords.clear();
		nearestUnBreakDownRecord=null;
	}
	
	public Shadow addCircleShadow(SPModelInstance instance,String bindMatrixName){
		return shadowManager.addShadow(instance, bindMatrixName).setTexture_circle();
	}
	
	public Shadow addRectangleShadow(SPModelInstance instance,String bindMatrixName){
		return shadowManager.addShadow(instance, bindMatrixName).setTexture_rectangle();
	}
	
	public void bucketOnBreakDown_trigger(float delta,Bucket bucket){
		bucketOnBreakDown(delta, bucket);
	}
	
	/**
	 * The explosion is centered on the bucket, pulled back toward the camera by
	 * shotVelocity*delta, raised 2 units and scaled 5x. Damage to nearby objects and enemies is
	 * applied before the alert.
	 */
	public void bucketOnBreakDown(float delta,Bucket bucket){
		position.set(bucket.getCenterPosition()).sub(tmpV.set(cam3d.cam.direction).scl(shotVelocity*delta)).add(0, 2f, 0);
		initPosition.set(0, 0, 0);
		scaleExplosion.set(5f, 5f, 1);
		Explosion explosion=explosionManager.addExplosion(cam3d.cam.direction,position, scaleExplosion, initPosition);
		explosion.setLiveTime(1.5f);
		explosion.setTexture_bucketExplosion();
		onBucketExplosion_trigger(bucket,delta);
		onExplosionSound();//need under onBucketExplosion_trigger()
		
		AudioProcess.playSound("data/audio/bomb.ogg", 1);
		
		cam3d.beginShakeExplosion();
		
		// Marks this shot as having a bucket explosion; checkBucketExplosionOver ends that mark
		// and settles the combo.
		onceShotCount.explosion();
	}
	
	public void checkBucketExplosionOver() {
		if (onceShotCount.isBucketExplosion()) {
			onceShotCount.explosionEnd();
			checkComboReward();
		}
	}
	
	/**
	 * Only the last assignment to position takes effect, so the explosion is placed at the hit
	 * point itself.
	 */
	public void defalutOnBreakDown(CollisionRecord record,float delta){
		position.set(cam3d.cam.position).add(tmpV.set(cam3d.cam.direction).scl(100));
		position.set(record.intersect).sub(tmpV.set(cam3d.cam.direction).scl(2*shotVelocity*delta));
		position.set(record.intersect);
		initPosition.set(0, 1, 0);
		scaleExplosion.set(1, 1, 1);
		Explosion explosion=explosionManager.addExplosion(cam3d.cam.direction,position, scaleExplosion, initPosition);
		explosion.setLiveTime(0.8f);
		explosion.setTexture_defalutExplosion();
	}
	
	/**
	 * The hit instance decides its own reaction; it receives this world and the army so it can
	 * call back into methods such as the *OnBreakDown ones here.
	 */
	private void onBreakDown(CollisionRecord record,float delta){
		record.instance.onBreakDown(this, getArmy(),record,delta);
	}
	
	/**
	 * Scene objects react first. Then each live enemy whose center lies strictly within
	 * Bucket.demageRaduis of the bucket's center gets onBucketExplosion.
	 */
	public void onBucketExplosion_trigger(Bucket bucket, float delta) {
		instanceManager.sceneObjectManager.onBucketExplosion_trigger(bucket,delta);
		for (Enemy enemy : instanceManager.enemyManager.curInstances) {
			if (enemy.isLive() &&
					bucket.getCenterPosition().dst(enemy.getCenterPosition())<Bucket.demageRaduis) {
				enemy.onBucketExplosion(bucket);
			}
		}
			
	}

	/**
	 * Guard that allows at most one general alert per collision pass, however many buckets
	 * explode.
	 */
	public void onExplosionSound(){
		if (!dealedExplosionSound) {
			allEnemyAlert();
			dealedExplosionSound=true;
		}
	}
	
	/**
	 * Only in the camera's normal state: resets the zoom to the equipped gun's base factor and
	 * restores the maximum rotation.
	 */
	public void camResume() {
		if (cam3d.isNormalState()) {
			adjust_camScale(1);
			cam3d.resumeMaxRotate();
		}
	}
	
	public void playGunSound(){
		// A valid muffler loses one use on every shot and swaps in the muffled sound.
		if (getArmy().isEquipMufflerValid()) {
			getArmy().useMuffler();
			AudioProcess.playSound("data/audio/gunmuffler.ogg", 1);
		}else {
			AudioProcess.playSound("data/audio/gun.ogg", 1);
		}
	}

	/**
	 * pos2 holds the current shot's translation during a pass; intersectPos receives each ray hit
	 * and is overwritten by the next check.
	 */
	Vector3 pos1=new Vector3();
	Vector3 pos2=new Vector3();
	Vector3 intersectPos=new Vector3();
	/**
	 * The order matters: reset the flag and records, gather hits for all shots, resolve them
	 * (which may run checkAlert on the shots), then remove the shots.
	 */
	private void checkCollision(float delta) {
		dealedExplosionSound=false;
		clearCollisionRecord();
		
		checkCollision_shot2(delta);
		checkCollision_object(delta);
		dealCollisionRecords(delta);
		clearShots();
	}
	
	/**
	 * Each queued shot is taken out of shots and handed back to shotManager. removedShots itself
	 * is emptied at the start of the next checkCollision_shot2.
	 */
	public void clearShots() {
		for (int i = 0; i < removedShots.size(); i++) {
			shots.remove(removedShots.get(i));
			shotManager.free(removedShots.get(i));
		}
	}

	/**
	 * With no blocker, every breakable hit breaks. With a blocker, only breakable hits strictly
	 * nearer than it break, and the blocker breaks only if none did. Example: blocker at 40 and
	 * breakable hits at 20 and 60, so 20 breaks, checked becomes false, and neither 60 nor the
	 * blocker breaks.
	 */
	private void dealCollisionRecords(float delta) {
		if (nearestUnBreakDownRecord==null) {
			for (int i = 0; i < collisionRecords.size(); i++) {
				onBreakDown(collisionRecords.get(i),delta);
			}
		}else {
			boolean checked=true;
			for (int i = 0; i < collisionRecords.size(); i++) {
				if (nearestUnBreakDownRecord.distance>collisionRecords.get(i).distance) {
					onBreakDown(collisionRecords.get(i),delta);
					checked=false;
				}
			}
			if (checked) {
				onBreakDown(nearestUnBreakDownRecord,delta);
			}
		}
		// Passes 0.3 at night and 0.8 otherwise to Probability.independentProbability; checkAlert
		// runs only when it returns true.
		if(Probability.independentProbability(game.isNight()?0.3f:0.8f)){
			checkAlert();
		}
	}
	
	/**
	 * A shot counts as a hit if its position pos2 is inside the box, or if the ray hit lies before
	 * the shot's next-step point pos2+dir*100*delta. Example: dir=(0,0,1), pos2.z=10, delta=0.016
	 * gives next z 11.6; a hit at z=11 leaves -0.6, and -0.6/1<0 counts as a hit. intersectPos is
	 * changed in place.
	 */
	private boolean checkCollision_shotAndTestModel(Shot shot,
			float delta) {
		if (!Collision.intersectRayBox(testBoundingBox, cam3d.cam_Position, shot.dir, intersectPos)) return false;
		System.out.println(" intersetct...");
		if (testBoundingBox.contains(pos2)) {
			createExplosion(shot, delta);
			return true;
		}else{
			//this check not to exact, must adjust
			intersectPos.sub(new Vector3().set(pos2).add(
					new Vector3().set(shot.dir).scl(100*delta)));
			if(intersectPos.x/shot.dir.x<0 ||
				intersectPos.y/shot.dir.y<0||	
				intersectPos.z/shot.dir.z<0){
					createExplosion(shot, delta);
					return true;
			}else {
				return false;
			}
		}
	}
	
	/**
	 * A window hit is recorded and returns true, which makes checkCollision_shot2 skip every other
	 * target for that shot.
	 */
	private boolean checCollision_window(Shot shot, float delta) {
		ray.set(cam3d.cam_Position, shot.dir);
		SPModelInstance instance= windowManager.checkCollision(ray, intersectPos);
		if(instance!=null){
			addCollisionRecord(intersectPos, instance);
			AudioProcess.playSound("data/audio/hitground.ogg", 1);
			return true;
		}
		return false;
	}

	/**
	 * Records every enemy the ray meets and always returns false, so the later checks still run
	 * for the same shot.
	 */
	private boolean checkCollision_shotAndEnemyNew2(Shot shot, float delta) {
		ray.set(cam3d.cam_Position, shot.dir);
		for (int i = 0; i < instanceManager.enemyManager.curInstances.size(); i++) {
			Enemy enemy=instanceManager.enemyManager.curInstances.get(i);
			if(enemy.checkIntersect(ray, intersectPos)){
				addCollisionRecord(intersectPos, enemy);
			}
		}
		return false;
	}
	
	/**
	 * For each enemy AABB the ray meets, the OBBs are tested when the shot is inside the AABB or
	 * passes it this step. The first OBB confirmed the same way kills the enemy and returns true.
	 * If the ray met an AABB without such a kill, enemy.run() is called.
	 */
	private boolean checkCollision_shotAndArmyNew(Shot shot, float delta) {
		for (int i = 0; i < instanceManager.enemyManager.curInstances.size(); i++) {
			Enemy enemy=instanceManager.enemyManager.curInstances.get(i);
			for (RenderAABB renderAABB : enemy.renderAabbs) {
				if (Collision.intersectRayBox(renderAABB, cam3d.cam_Position, shot.dir, intersectPos)) {
					
					if (renderAABB.contains(pos2)) {
						ray.set(cam3d.cam_Position, shot.dir);
						for (RenderOBB renderObb : enemy.renderObbs) {
							if (renderObb.intersectRay(ray, intersectPos)) {
								if (renderObb.getCurBoundingBox().contains(pos2)) {
									createExplosion(enemy, shot, delta);
									return true;
								}else {
									//this check not to exact, must adjust
									intersectPos.sub(new Vector3().set(pos2).add(
											new Vector3().set(shot.dir).scl(100*delta)));
									if(intersectPos.x/shot.dir.x<0 ||
											intersectPos.y/shot.dir.y<0||	
											intersectPos.z/shot.dir.z<0){
										createExplosion(enemy, shot, delta);
										return true;
									}else {
										continue;
									}
								}
							}
						}
					}else {
						//this check not to exact, must adjust
						intersectPos.sub(new Vector3().set(pos2).add(
								new Vector3().set(shot.dir).scl(100*delta)));
						if(intersectPos.x/shot.dir.x<0 ||
							intersectPos.y/shot.dir.y<0||	
							intersectPos.z/shot.dir.z<0){
								ray.set(cam3d.cam_Position, shot.dir);
								for (RenderOBB renderObb : enemy.renderObbs) {
									if (renderObb.intersectRay(ray, intersectPos)) {
										if (renderObb.getCurBoundingBox().contains(pos2)) {
											createExplosion(enemy, shot, delta);
											return true;
										}else {
											//this check not to exact, must adjust
											intersectPos.sub(new Vector3().set(pos2).add(
													new Vector3().set(shot.dir).scl(100*delta)));
											if(intersectPos.x/shot.dir.x<0 ||
													intersectPos.y/shot.dir.y<0||	
													intersectPos.z/shot.dir.z<0){
												createExplosion(enemy, shot, delta);
												return true;
											}else {
												continue;
											}
										}
									}
								}
						}
					}
					
					enemy.run();
				}
			}
		}
		return false;
	}
	
	/**
	 * An AABB hit that the shot is inside or passes this step kills at once; otherwise `continue`
	 * moves on to the next AABB. The enemy's OBBs are then tried the same way. isCollision never
	 * changes, so true comes only from the early returns.
	 */
	private boolean checkCollision_shotAndArmy(Shot shot, float delta) {
		boolean isCollision=false;
		for (int i = 0; i < instanceManager.enemyManager.curInstances.size(); i++) {
			Enemy enemy=instanceManager.enemyManager.curInstances.get(i);
			for (RenderAABB renderAABB : enemy.renderAabbs) {
				if (Collision.intersectRayBox(renderAABB, cam3d.cam_Position, shot.dir, intersectPos)) {
					if (renderAABB.contains(pos2)) {
							createExplosion(enemy, shot, delta);
							return true;
					}else {
						//this check not to exact, must adjust
						intersectPos.sub(new Vector3().set(pos2).add(
								new Vector3().set(shot.dir).scl(100*delta)));
						if(intersectPos.x/shot.dir.x<0 ||
							intersectPos.y/shot.dir.y<0||	
							intersectPos.z/shot.dir.z<0){
								createExplosion(enemy, shot, delta);
								return true;
						}else {
							continue;
						}
					}
					
				}
			}
			ray.set(cam3d.cam_Position, shot.dir);
			for (RenderOBB renderObb : enemy.renderObbs) {
				if (renderObb.intersectRay(ray, intersectPos)) {
					if (renderObb.getCurBoundingBox().contains(pos2)) {
						createExplosion(enemy, shot, delta);
						return true;
					}else {
						//this check not to exact, must adjust
						intersectPos.sub(new Vector3().set(pos2).add(
								new Vector3().set(shot.dir).scl(100*delta)));
						if(intersectPos.x/shot.dir.x<0 ||
								intersectPos.y/shot.dir.y<0||	
								intersectPos.z/shot.dir.z<0){
							createExplosion(enemy, shot, delta);
							return true;
						}else {
							continue;
						}
					}
				}
			}
		}
		return isCollision;
	}
	
	/**
	 * Any shot for which plane.isOnOver(pos2) is false explodes and is queued for removal.
	 */
	private boolean checkCollision_shotAndPlane(Shot shot,float delta){
		if (plane.isOnOver(pos2)) {
			return false;
		}else {
			createExplosion(shot, delta);
			return true;
		}
	}
	
	/**
	 * Each box is recorded at most once per shot: the break stops after its first OBB hit.
	 */
	private boolean checkCollision_shotAndBox(Shot shot,
			float delta) {
		for (int i = 0; i < instanceManager.sceneObjectManager.boxs.size(); i++) {
			Box box=instanceManager.sceneObjectManager.boxs.get(i);
			ray.set(cam3d.cam_Position, shot.dir);
			for (int j = 0; j < box.renderObbs.size(); j++) {
				if (box.renderObbs.get(j).intersectRay(ray, intersectPos)) {
					addCollisionRecord(intersectPos, box);
					break;
				}
			}
		}
		return false;
	}
	
	
	/**
	 * Same inside-or-passing test as checkCollision_shotAndTestModel, applied to each OBB of each
	 * mood.
	 */
	private boolean checkCollision_shotAndMood(Shot shot,
			float delta) {
		ray.set(cam3d.cam_Position, shot.dir);
		for (Mood mood:instanceManager.sceneObjectManager.moods) {
			for (RenderOBB renderObb : mood.renderObbs) {
				if (renderObb.intersectRay(ray, intersectPos)) {
					System.out.println("is obb ray intersect...");
					if (renderObb.getCurBoundingBox().contains(pos2)) {
						createExplosion(shot, delta);
						return true;
					}else{
						//this check not to exact, must adjust
						intersectPos.sub(new Vector3().set(pos2).add(
								new Vector3().set(shot.dir).scl(100*delta)));
						if(intersectPos.x/shot.dir.x<0 ||
							intersectPos.y/shot.dir.y<0||	
							intersectPos.z/shot.dir.z<0){
								createExplosion(shot, delta);
								return true;
						}else {
							continue;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Records each car whose nearest intersection with the ray is found; returns false so other
	 * targets are still tested.
	 */
	private boolean checkCollision_car(Shot shot, float delta) {
		ray.set(cam3d.cam_Position, shot.dir);
		for (int i = 0; i < instanceManager.sceneObjectManager.cars.size(); i++) {
			Car car=instanceManager.sceneObjectManager.cars.get(i);
			if(car.checkIntersect_nearset(ray, intersectPos)){
				addCollisionRecord(intersectPos, car);
			}
		}
		return false;
	}
	
	private boolean checkCollision_bucket(Shot shot, float delta) {
		ray.set(cam3d.cam_Position, shot.dir);
		for (int i = 0; i < instanceManager.sceneObjectManager.buckets.size(); i++) {
			Bucket bucket=instanceManager.sceneObjectManager.buckets.get(i);
			if(bucket.checkIntersect_nearset(ray, intersectPos)){
				addCollisionRecord(intersectPos, bucket);
			}
		}
		return false;
	}

	/**
	 * Like the window check, but checkCollision_shot2 ignores the result, so later checks still
	 * run.
	 */
	private boolean checkCollision_secneBg(Shot shot, float delta) {
		ray.set(cam3d.cam_Position, shot.dir);
		SPModelInstance instance= sceneBg.checkCollision(ray, intersectPos);
		if(instance!=null){
			addCollisionRecord(intersectPos, instance);
			AudioProcess.playSound("data/audio/hitground.ogg", 1);
			return true;
		}
		return false;
	}

	/**
	 * All hits are found by rays from the camera, so how far a shot has travelled does not limit
	 * what it can reach. A window hit hides every other target for that shot.
	 */
	private void checkCollision_shot2(float delta){
		removedShots.clear();
		for (int i = 0; i < shots.size(); i++) {
			Shot shot=shots.get(i);
			shot.transform.getTranslation(pos2);
			
			if(!checCollision_window(shot, delta)){
				checkCollision_shotAndEnemyNew2(shot, delta);
				checkCollision_shotAndBox(shot, delta);
				checkCollision_car(shot, delta);
				checkCollision_secneBg(shot, delta);
				checkCollision_bucket(shot, delta);
			}
			removedShots.add(shot);
		}
	}
	/**
	 * Plane-only check; it removes queued shots from shots without handing them back to
	 * shotManager.
	 */
	private void checkCollision_shot(float delta){
		for (int i = 0; i < shots.size(); i++) {
			Shot shot=shots.get(i);
			shot.transform.getTranslation(pos2);
			checkCollision_shotAndPlane(shot, delta);
		}
		
		for (int i = 0; i < removedShots.size(); i++) {
			shots.remove(removedShots.get(i));
		}
	}
	
	private void checkCollision_object(float delta) {
	}

	/**
	 * pos2.sub changes pos2 in place, so after this call pos2 no longer holds the shot's
	 * translation. The explosion is built directly rather than through explosionManager.
	 */
	private void createExplosion(Shot shot,
			float delta){
		new Explosion(Resource3d.explosionModel,pos2.sub(
				new Vector3(shot.dir).scl(2*shotVelocity*delta)));
		removedShots.add(shot);
	}
	
	/**
	 * pos is copied first, so the caller's vector is left as it was; the explosion faces along the
	 * camera direction.
	 */
	private Explosion createExplosion(Vector3 pos,float delta){
		Explosion explosion=new Explosion(Resource3d.explosionModel,
				new Vector3().set(pos).sub(
						new Vector3(cam3d.cam.direction).scl(2*shotVelocity*delta))
				);
		explosion.setRotate(cam3d.cam.direction);
		return explosion;
	}
	
	/**
	 * Besides the explosion, marks the enemy dead in enemyManager by its id.
	 */
	private void createExplosion(Enemy enemy,Shot shot,
			float delta) {
		createExplosion(shot, delta);
		instanceManager.enemyManager.died(enemy.id, enemy);
	}

	/**
	 * Uses the last ray hit in intersectPos instead of pos2, and leaves the shot in the shots
	 * list.
	 */
	private void createExplosion2(Shot shot,
			float delta){
		new Explosion(Resource3d.explosionModel,
				new Vector3().set(intersectPos).sub(
						new Vector3(shot.dir).scl(2*shotVelocity*delta))
				).setRotate(cam3d.cam.direction);
	}
	
	private void createExplosion2(Enemy enemy,Shot shot,
			float delta) {
		new Explosion(Resource3d.explosionModel,
				new Vector3().set(intersectPos).sub(
						new Vector3(shot.dir).scl(2*shotVelocity*delta)))
				.setRotate(cam3d.cam.direction);
		instanceManager.enemyManager.died(enemy.id, enemy);
	}
	
	/**
	 * eyeToEye holds the vector from a watching enemy's eye to the dead enemy's eye during
	 * notifyAllEnemy_checkDieEnemy.
	 */
	Vector3 eyeToEye=new Vector3();
	Vector3 eyeToFoot=new Vector3();
	Vector3 footToFoot=new Vector3();
	
	/**
	 * Looks for the first calm enemy that could see the body. It is skipped if the body lies more
	 * than spaceY above it (watcher eye y=0, body eye y=7 gives UP) or if view boxes block both
	 * the eye and foot sight lines. Otherwise it notices if within alertRudias or if the body is
	 * in its view; that enemy then alerts all others.
	 */
	private void notifyAllEnemy_checkDieEnemy(Enemy died_enemy){
		Enemy alertEnemey=null;
		
		Vector3 diedEnemyFootPos=died_enemy.getFootPosition();
		Vector3 diedEnemyEyePos=died_enemy.getEyePosition();
		for (Enemy enemy : instanceManager.enemyManager.curInstances) {
			if(!enemy.isAlertState() && !enemy.equals(died_enemy)){
				Vector3 enemyPos=enemy.getEyePosition();
				eyeToEye.set(diedEnemyEyePos).sub(enemyPos);
				int spaceRelation=caculateTowEnemySpaceRelation(enemyPos.y, diedEnemyEyePos.y);
				Print.printlnDebuge("---debug notify---", "spaceRelation="+spaceRelation);
				if (spaceRelation==spaceRelation_UP) {//can't view
					Print.printlnDebuge("---debug notify---", "the up enemy is die");
					continue;
				}else if (instanceManager.sceneObjectManager.isIntersectViewBox(enemyPos, diedEnemyEyePos, intersectPos)
						&& instanceManager.sceneObjectManager.isIntersectViewBox(enemyPos, diedEnemyFootPos, intersectPos)
						) {//can't view
					Print.printlnDebuge("---debug notify---", "can't view");
					continue;
				}
				
				if (eyeToEye.len()<enemy.alertRudias) {
					alertEnemey=enemy;
					Print.printlnDebuge("---debug notify---", "in alertRudias");
					break;
				}else if(enemy.checkInPerspective(eyeToEye)){
					alertEnemey=enemy;
					Print.printlnDebuge("---debug notify---", "in eye");
					break;
				}
			}
		}
		if (alertEnemey!=null)	{
			alertEnemey.onAlert();
			notifyAllEnemey(alertEnemey);
		}
	}
	
	/**
	 * Works on transform translations. A calm enemy notices the alerted one if it is within
	 * alertRudias, or if it faces toward it (dot product not negative) with no view box between
	 * them. The first enemy that notices spreads the alert to everyone. Allocates new vectors on
	 * every call.
	 */
	public void notifyAllEnemy_checked(Enemy alertEnemy){
		Vector3 pos=new Vector3();
		Vector3 currentEnemyPos=new Vector3();
		Vector3 alertEnemyPos=new Vector3();
		Enemy currentEnemy=null;
		for (Enemy enemy : instanceManager.enemyManager.curInstances) {
			if(!enemy.isAlertState() && !enemy.equals(alertEnemy)){
				enemy.transform.getTranslation(currentEnemyPos);
				alertEnemy.transform.getTranslation(alertEnemyPos);
				pos.set(alertEnemyPos).sub(currentEnemyPos);
				if (pos.len()<enemy.alertRudias) {
					currentEnemy=enemy;
					break;
				}
				if (enemy.dir.dot(pos)<0) {
					continue;
				}
				if (instanceManager.sceneObjectManager.isIntersectViewBox(currentEnemyPos, alertEnemyPos, new Vector3())) {
					continue;
				}
				System.out.println("is can view");
				currentEnemy=enemy;
				break;
			}
		}
		if (currentEnemy!=null)	{
			currentEnemy.onAlert();
			notifyAllEnemey(currentEnemy);
		}
	}
	
	/**
	 * Alerts every enemy except alertEnemy that is not yet alert, with no distance or sight test.
	 */
	public void notifyAllEnemey(Enemy alertEnemy){
		for (Enemy enemy : instanceManager.enemyManager.curInstances) {
			if(!enemy.isAlertState() && !enemy.equals(alertEnemy)){
				enemy.onAlert();
			}
		}
	}
	
	/**
	 * Enemies with killedObject_bucket do not count as gun hits. A second hit in a row or more counts
	 * toward achId_continusShooting.
	 */
	public void hitEnemy_byGun(Enemy enemy){
		if (enemy.killedObject!=Enemy.killedObject_bucket) {
			gameRunningData.hitEnemy();
			comboKillCount.hit();
			if (comboKillCount.continusHitNum>=2) {
				checkContinusShootingAch();
			}
		}
	}
	
	public void checkContinusShootingAch() {
		getArmy().checkNewUnlockAch_addTye(AchievementManager.achId_continusShooting, 1);
	}

	/**
	 * isLive is read after listener.attack has run. Every hit marks the current shot as having hit
	 * an enemy; a kill also updates kill, combo, head-shot and quick-kill counts before being
	 * added to the shot's record.
	 */
	public void attack(Army army,Enemy enemy){
		if (listener!=null) {
			listener.attack(army,enemy);
		}
		if (enemy.killedObject!=Enemy.killedObject_bucket) {
			hitEnemy_byGun(enemy);
		}
		onceShotCount.hitEnemy();
		
		if (!enemy.isLive()) {
			gameRunningData.killingEnemy();
			comboKillCount.kill();
			
			if (enemy.isHeadShot()) {
				gameRunningData.headShot();
				onceShotCount.headKill();
				checkHeadShotAch(enemy);
			}
			
			if (enemy.isSecKill()) {
				onceShotCount.secKill();
			}
			onceShotCount.killEnemy(enemy);
		}
	}

	/**
	 * Strike mode (1) counts a target kill when the enemy's boss-type id equals the level's boss
	 * id; assassinate mode (2) counts one when enemy.isSpecified(). Kill achievements are checked
	 * in every mode.
	 */
	public void killEnemy(Enemy enemy) {
		gameRunningData.killEnemy();
		
		switch (game.level.levelMode) {
		case 1://strike
			if(game.levelInf.getBossId(game.levelId)==enemy.getIdInBossType() ){
				gameRunningData.killSpecifiedEnemyNum();
			}
			break;
		case 2://assassinate
			if (enemy.isSpecified()) {
				gameRunningData.killSpecifiedEnemyNum();
			}
			break;
		default:
			break;
		}
		checkKillAch(enemy);
	}

	/**
	 * The muzzle position is the gun node's world transform followed by a local offset of (-0.938,
	 * 0.751, 0.334). If the node is missing, positionTmp keeps its previous value.
	 */
	public void shotEffective(Enemy enemy,boolean spread){
		GunFire gunFire=null;
		Node node=enemy.getNode("gun_01_mesh");
		if (node!=null) {
			node.calculateWorldTransform();
			tempM.set(enemy.transform).mul(node.globalTransform).translate(-0.938f, 0.751f, 0.334f);
			tempM.getTranslation(positionTmp);
			dirTmp.set(cam3d.cam.position).sub(positionTmp).nor();
		}
		gunFire=gunFireManager.addGunFire(cam3d.cam.direction,positionTmp, 
				new Vector3(1, 1, 1), 2);
		
		enemy.setGunFire(gunFire);
		// dirTmp is set to up here, so the direction computed above is not what the delay events
		// receive.
		dirTmp.set(0, 1, 0);
		endPositionTmp.set(cam3d.cam.position);
		float spreadX=0;
		float spreadY=0;
		// Without spread, x is taken from [-0.6,0.6]. Outside ±0.3, y comes from [-0.3,0.15];
		// inside, y comes from [0,0.15] or [-0.3,-0.15]. Example: x=0.1 and the negative branch
		// gives the end point as the camera position minus (0.1, y, 0) with y between -0.3 and
		// -0.15.
		if (!spread) {
			spreadX=MathUtils.random(-0.6f, 0.6f);
			if (spreadX<-0.3f || spreadX>0.3f) {
				spreadY=MathUtils.random(-0.3f, 0.15f);
			}else {
				if (MathUtils.randomBoolean()) {
					spreadY=MathUtils.random(0f, 0.15f);
				}else {
					spreadY=-MathUtils.random(0.15f, 0.3f);
				}
			}
		}
		endPositionTmp.sub(spreadX, spreadY, 0);
		// Three tracer events use delay arguments 0, 0.2 and 0.4, all with the same start and end
		// points.
		gunFireManager.addDelayEvent(gunFire,0,positionTmp, endPositionTmp,  dirTmp);
		gunFireManager.addDelayEvent(gunFire,0.2f,positionTmp, endPositionTmp, dirTmp);
		gunFireManager.addDelayEvent(gunFire,0.4f,positionTmp, endPositionTmp, dirTmp);
	}
	/**
	 * A null gunFire is ignored.
	 */
	public void removeShotEffective(GunFire gunFire){
		if (gunFire!=null) {
			gunFireManager.removeGunFire(gunFire);
		}
	}
	
	/**
	 * Loads the level into game.level, then queues its assets; load must be called afterwards to
	 * build the scene.
	 */
	public void perpare(String levelPath) {
		game.level=Level.loadLevel(levelPath);
		perpareNeedLoadResource();
	}
	/**
	 * Scene model and texture paths are added without removing duplicates or nulls; instance paths
	 * skip nulls and duplicates. Scene ids 1 to 6 add their own window model and texture, and any
	 * other id adds none.
	 */
	public void perpareNeedLoadResource() {
		ArrayList<String> needLoadModels=new ArrayList<String>();
		ArrayList<String> needLoadTexs=new ArrayList<String>();
		int sceneId=game.level.sceneId;
		for (SceneInf sceneInf : game.level.sceneInfs) {
			needLoadModels.add(Alias.getName(sceneInf.modelPath_alias));
			needLoadTexs.add(Alias.getName(sceneInf.texturePath_alias));
		}
		
		for (InstanceInf instanceInf : game.level.instanceInfs) {
			String modelPath = Alias.getName(instanceInf.modelPath_alias);
			if (modelPath!=null) {
				if (!needLoadModels.contains(modelPath)) {
					needLoadModels.add(modelPath);
				}
			}
			String texPath = Alias.getName(instanceInf.texturePath_alias);
			if (texPath!=null) {
				if (!needLoadTexs.contains(texPath)) {
					needLoadTexs.add(texPath);
				}
			}
		}
		
		switch (sceneId) {
		case 1:
			String bgTexPath1="data/model/props_window_b.obj";
			String groundTexPath="data/model/props_window_a.obj";
			String windowTexPath="data/texs/bg/props_window1.jpg";
			needLoadModels.add(bgTexPath1);
			needLoadModels.add(groundTexPath);
			needLoadTexs.add(windowTexPath);
			break;
		case 2:
			String bgTexPath2="data/model/props_window2.obj";
			String windowTexPath2="data/texs/bg/props_window2.jpg";
			needLoadModels.add(bgTexPath2);
			needLoadTexs.add(windowTexPath2);
			break;
		case 3:
			String bgTexPath3="data/model/props_window3.obj";
			String windowTexPath3="data/texs/bg/props_window3.jpg";
			needLoadModels.add(bgTexPath3);
			needLoadTexs.add(windowTexPath3);
			break;
		case 4:
			String bgTexPath4="data/model/props_window4.obj";
			String windowTexPath4="data/texs/bg/props_window4.jpg";
			needLoadModels.add(bgTexPath4);
			needLoadTexs.add(windowTexPath4);
			break;
		case 5:
			String bgTexPath5="data/model/props_window5.obj";
			String windowTexPath5="data/texs/bg/props_window4.jpg";
			needLoadModels.add(bgTexPath5);
			needLoadTexs.add(windowTexPath5);
			break;
		case 6:
			String bgTexPath6="data/model/props_window6.obj";
			String windowTexPath6="data/texs/bg/props_window1.jpg";
			needLoadModels.add(bgTexPath6);
			needLoadTexs.add(windowTexPath6);
			break;
		default:
			break;
		}
		
		Resource3d.loadLevelAsset(sceneId, needLoadModels, needLoadTexs, game.mAssetManager);
	}
	

	/**
	 * Pauses enemies and turns the camera toward the first live enemy's position raised 2 units.
	 * head_pos.sub changes head_pos in place, so dir is the same vector. With no live enemy,
	 * enemies stay paused and the camera does not move.
	 */
	public void changeCamToEnemy(){
		instanceManager.enemyManager.pause();
		Enemy enemy=instanceManager.enemyManager.getFirstLiveEnemy();
		if (enemy!=null) {
			Vector3 head_pos;
			head_pos=new Vector3(enemy.getPosition()).add(0,2,0);
			Vector3 dir=head_pos.sub(cam3d.cam_Position);
			cam3d.setToDircetion(dir);
		}
	}

	/**
	 * The background and windows go in one batch and instances in a second batch; the effects
	 * follow in draw_upperLayer.
	 */
	private void draw() {
		if (pauseOnEnldess) {
			return;
		}
		GLCommon gl=Gdx.gl;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		modelBatch.begin(cam3d.cam);
		sceneBg.draw(modelBatch);
		windowManager.draw(modelBatch);
		
		modelBatch.end();
		modelBatch.begin(cam3d.cam);
		instanceManager.draw();
		modelBatch.end();
		draw_upperLayer(gl);
	}
	
	/**
	 * Debug drawing comes first, in its own batches; then one batch draws block ranges, gun fire,
	 * explosions, marks and shadows.
	 */
	private void draw_upperLayer(GLCommon gl){
		draw_debug(gl);
		
		modelBatch.begin(cam3d.cam);
		
		blockRangeManager.draw(modelBatch);
		gunFireManager.draw(modelBatch);
		explosionManager.draw(modelBatch);
		markManager.draw(modelBatch);
		shadowManager.draw(modelBatch);
		
		modelBatch.end();
	}
	
	private void draw_debug(GLCommon gl){
		if (ArmySniperGame.isDebug) {
			draw_debugModel();
			draw_coordAixs(gl);
		}
	}

	private void draw_coordAixs(GLCommon gl) {
		coordinateAixs.draw(modelBatch);
	}

	private void draw_debugModel() {
		modelBatch.begin(cam3d.cam);
		instanceManager.drawDebug(modelBatch);
		modelBatch.end();
	}

	/**
	 * Drawing runs even while update is paused.
	 */
	public void render(float delta){
		update(delta);
		draw();
	}

	/**
	 * The camera is updated before checkCollision reads cam3d.cam_Position for its rays, and shots
	 * move before they are tested.
	 */
	private void update(float delta) {
		if(pause) return;
		cam3d.update(delta,getArmy());
		windowManager.update(delta);
		instanceManager.update(delta);
		
		markManager.update(delta);
		shadowManager.update(delta);
		
		explosionManager.update(delta);
		gunFireManager.update(delta);
		blockRangeManager.update(delta);
		updateShots(delta);
		checkCollision(delta);
		
		updateLevel(delta);
		
		comboKillCount.update(delta);
		
		checkComboReward();
	}

	/**
	 * Runs only once onceShotCount reports the shot is over. With a listener, a kill earns the
	 * reward and the remaining-enemy tip, and a shot that hit no enemy resets the combo. end()
	 * always runs, so a shot is settled at most once.
	 */
	public void checkComboReward() {
		if (onceShotCount.isOnceOver()) {
			if (listener!=null) {
				if (onceShotCount.isKillEnemy) {
					caculateComboReward();
					tipLeftEnemy();
				}
				if (!onceShotCount.isHitEnemy) {
					comboKillCount.reset();
				}
			}
			onceShotCount.end();
		}
	}

	public void updateLevel(float delta) {
		// the tutorial level only counts once its tutorial is over
		if (game.levelId!=0 || Setting.settingData.playTutorialOver) {
			gameRunningData.update(delta);
			checkGameOver();
		}
	}
	
	/**
	 * Victory is tested first, so a target kill and a target escape in the same frame count as
	 * victory.
	 */
	public boolean checkKillSpecifiedEnemy(){
		if (gameRunningData.getkillSpecifiedEnemyNum()>=1) {
			isGameOver=true;
			gameOver(GameResult.vectory);
			return true;
		}else if(gameRunningData.getRunnedSpecifiedEnemyNum()>=1){
			isGameOver=true;
			gameRunningData.failedCode=GameRunningData.failedCode_targetRunned;
			gameOver(GameResult.failed);
			return true;
		}
		return false;
	}
	
	/**
	 * A target of 0 ends the level with victory on the first check.
	 */
	public boolean checkKillTargetEnemy(){
		if (gameRunningData.getKillEnemyNum()>=game.level.targetKillNum) {
			isGameOver=true;
			gameOver(GameResult.vectory);
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Failure only once costTime exceeds timeLimit+1, a one-second grace. Example timeLimit 60:
	 * costTime 55 sets timeTip, 60.5 still passes, and 61.2 fails.
	 */
	public boolean checkTimeOver(){
		if (gameRunningData.costTime>(game.level.timeLimit+1)) {
			isGameOver=true;
			gameRunningData.failedCode=GameRunningData.failedCode_timeOut;
			gameOver(GameResult.failed);
			return true;
		}else if (game.level.timeLimit-gameRunningData.costTime<10) {
			gameRunningData.timeTip=true;
		}
		return false;
	}
	
	/**
	 * Bonus (5), all-silence (6) and power-challenge (7) modes skip the army health check; unknown
	 * modes never end here.
	 */
	public void checkGameOver(){
		switch (game.level.levelMode) {
		case 0://wipe out
			checkMode_wipeOut();
			checkArmyBleed();
			break;
		case 5://bouns stage
			checkMode_bouns();
			break;
		case 1://strike
			checkMode_strike();
			checkArmyBleed();
			break;
		case 2://assassinate
			checkMode_assassinate();
			checkArmyBleed();
			break;
		case 3://survive
			checkMode_survive();
			checkArmyBleed();
			break;
		case 4://challenge fight
			checkMode_challengeFight();
			checkArmyBleed();
			break;
		case 6://all silence
			checkMode_allSlience();
			break;
		case 7://power challenge
			checkMode_powerChallenge();
			break;
		default:
			break;
		}
	}
	
	/**
	 * The kill target is checked only while time remains.
	 */
	private void checkMode_powerChallenge() {
		if (!checkTimeOver()) {
			checkKillTargetEnemy();
		}
	}

	private void checkMode_allSlience() {
		if (!checkTimeOver()) {
			checkKillTargetEnemy();
		}
	}

	/**
	 * Fails the level with failedCode_discover whenever game.isAllInSillenceMode() returns true.
	 */
	public boolean checkDiscover(){
		if (game.isAllInSillenceMode()) {
			isGameOver=true;
			gameRunningData.failedCode=GameRunningData.failedCode_discover;
			gameOver(GameResult.failed);
			return true;
		}
		return false;
	}
	
	/**
	 * Level 0 never fails by health; otherwise a live percent of 0 or below fails.
	 */
	public void checkArmyBleed() {
		if (game.levelId==0) {
			return;
		}
		Army army=getArmy();
		if  (army.getLivePercent()<=0){
			isGameOver=true;
			gameRunningData.failedCode=GameRunningData.failedCode_die;
			gameOver(GameResult.failed);
		}
	}
	
	/**
	 * Reaching the time limit is a victory here, with no grace second; under 10 seconds left sets
	 * the tip flag.
	 */
	public void checkMode_bouns() {
		if (gameRunningData.costTime>game.level.timeLimit) {
			isGameOver=true;
			gameOver(GameResult.vectory);
		}else {
			if (game.level.timeLimit-gameRunningData.costTime<10) {
				gameRunningData.timeTip=true;
			}
		}
	}

	
	public void checkMode_wipeOut() {
		if (!checkTimeOver()) {
			checkKillTargetEnemy();
		}
	}
	
	public void checkMode_strike() {
		if (!checkTimeOver()) {
			checkKillSpecifiedEnemy();
		}
	}
	
	public void checkMode_assassinate() {
		if (!checkTimeOver()) {
			checkKillSpecifiedEnemy();
		}
	}
	
	/**
	 * Survival: victory once costTime exceeds timeLimit; no tip flag is set.
	 */
	public void checkMode_survive() {
		if (gameRunningData.costTime>game.level.timeLimit) {
			isGameOver=true;
			gameOver(GameResult.vectory);
		}
	}
	
	/**
	 * Records the best hold time in settings. When the stage kill count reaches
	 * endlessEnemyKillNum, drawing stops and the menu screen moves on to the next stage; gameOver
	 * is never called here.
	 */
	public void checkMode_challengeFight() {
		if (Setting.settingData.endlessHoldTime<gameRunningData.costTime) {
			Setting.settingData.endlessHoldTime=gameRunningData.costTime;
			checkEndlessHoldTimeAch();
		}
		
		if (gameRunningData.getKillEnemyNum_inEndlessStage()>=ArmySniperGame.endlessEnemyKillNum) {
			pauseOnEnldess=true;
			game.menuScreen.onEndlessMode_next();
		}
	}
	
	public void checkEndlessHoldTimeAch() {
		// The cast drops fractions: 95.7 seconds is stored as 95.
		int newHoldTime=(int) Setting.settingData.endlessHoldTime;
		getArmy().checkNewUnlockAch_setTye(AchievementManager.achId_holdTimeInEndless, newHoldTime);
	}

	/**
	 * getCurEquipGunId must be a valid index into gunFieldViewScaleFactor. Example: factor 0.5
	 * with scale 1 gives cam3d.scale 0.5.
	 */
	public void adjust_camScale(float scale) {
		int gunId=getArmy().getCurEquipGunId();
		float gunScale=ShopData.gunFieldViewScaleFactor[gunId];
		cam3d.scale=gunScale*scale;
	}
	
	/**
	 * Each shot moves shotVelocity*delta per frame: 100*0.016 gives 1.6 units.
	 */
	private void updateShots(float delta) {
		for (int i = 0; i < shots.size(); i++) {
			shots.get(i).update(shotVelocity*delta);
		}
	}


	float spanTime=0;
	/**
	 * Units per second for shot movement; also sets how far explosions are pulled back toward the
	 * camera.
	 */
	float shotVelocity=100;

	
	/**
	 * shot() calls this before playGunSound uses up a muffler charge, so the muffler is tested
	 * before this shot's use. An unmuffled shot alerts everyone unless an explosion already did so
	 * in the last collision pass.
	 */
	public void dealGunSound(){
		if (!dealedExplosionSound && !getArmy().isEquipMufflerValid()) {
			onGunSound();
		}
	}
	
	public void onGunSound() {
		allEnemyAlert();
	}
	
	/**
	 * Keeps the totals from initBaseData, resets only the endless-stage data, clears the scene and
	 * rebuilds it from the same game.level.
	 */
	public void loadForEndlessNext(){
		initStateForEndlessNext();
		loadInf();
		instanceManager.enemyManager.tipEnemyLv();
	}
	
	public void load() {
		// With no level loaded, nothing is reset or built.
		if (game.level==null) {
			return;
		}
		initState();
		loadInf();
	}
	
	/**
	 * The camera is set only when both translation and rotation exist. When a texture is found, it
	 * replaces material 0's diffuse and adds blending. enemyManager.init runs after all instances,
	 * so refresh points and enemies are already registered.
	 */
	public void loadInf(){
		if (game.level.camTranslation!=null && game.level.camRotate!=null) {
			cam3d.setCamParameter(game.level.camTranslation, game.level.camRotate, game.level.camViewAngle);
		}
		windowManager.addWindow(game.level.sceneId);
		for (SceneInf sceneInf : game.level.sceneInfs) {
			sceneBg.addInstance(sceneInf,game.level);
		}
		for (InstanceInf instanceInf : game.level.instanceInfs) {
			String texPath=Alias.getName(instanceInf.texturePath_alias);
			String modelPath=Alias.getName(instanceInf.modelPath_alias);
			
			Texture tex = Resource3d.getTexture(texPath);
			switch (InstanceType.getType(instanceInf.modelPath_alias)) {
			case InstanceType.enemy:
				Model enemyModel= Resource3d.getModel(modelPath,true);
				instanceManager.enemyManager.addEnemy(enemyModel,instanceInf);
				break;
			case InstanceType.car:
				Model carModel= Resource3d.getModel(modelPath,true);
				SPModelInstance car=instanceManager.sceneObjectManager.addCar(carModel,instanceInf,Car.type_car);
				if(tex!=null){
					car.materials.get(0).set(
						TextureAttribute.createDiffuse(tex),
						new BlendingAttribute());
				}
				car.setShadow(addRectangleShadow(car, ShadowManager.shadowBindMatrix4_car01));
				break;

			case InstanceType.taxi:
				Model taxiModel= Resource3d.getModel(modelPath,true);
				SPModelInstance taxi=instanceManager.sceneObjectManager.addCar(taxiModel,instanceInf,Car.type_taix);
				if(tex!=null){
					taxi.materials.get(0).set(
						TextureAttribute.createDiffuse(tex),
						new BlendingAttribute());
				}
				taxi.setShadow(addRectangleShadow(taxi, ShadowManager.shadowBindMatrix4_taxi01));
				break;
			case InstanceType.box:
				Model boxModel=Resource3d.getBoxModel(Box.sizeX, Box.sizeY, Box.sizeZ);
				instanceManager.sceneObjectManager.addBox(boxModel, instanceInf);
				break;
			
			case InstanceType.bucket:
				Model bucketModel= Resource3d.getModel(modelPath, true);
				SPModelInstance bucket=instanceManager.sceneObjectManager.addBucket(bucketModel, instanceInf);
				if(tex!=null){
					bucket.materials.get(0).set(
							TextureAttribute.createDiffuse(tex),
							new BlendingAttribute());
				}
				bucket.setShadow(addCircleShadow(bucket, ShadowManager.shadowBindMatrix4_bucket01));
				break;
			case InstanceType.blockRange:
				blockRangeManager.addBlockRange(instanceInf);
				break;
			case InstanceType.refreshPoint:
				instanceManager.enemyManager.addRefreshPoint(instanceInf);
				break;
			default:
				break;
			}
		}
		instanceManager.enemyManager.init();
	}

	public void changeArmyState(int type){
		Army army=getArmy();
		army.changeState(type, cam3d, this);
	}
	
	public void mark(Enemy enemy) {
		if (listener!=null) {
			listener.mark(enemy);
		}
	}
	
	/**
	 * Shot tracking starts before the shot is added, so everything the shot causes is counted; the
	 * bullet and achievement are counted next, then sound alert, sound and camera shake.
	 */
	public void shot() {
		if (getArmy().shotTutorialNumOver()) {
			shotTorialOver(getArmy(),null);
		}
		
		onceShotCount.start();
		addShot();
		onceShot();
		dealGunSound();
		playGunSound();
		cam3d.startShotShake();
	}
	
	public void onceShot() {
		gameRunningData.onceShot();
		getArmy().checkNewUnlockAch_addTye(AchievementManager.achId_useBullet, 1);
	}
	
	public void onBreathHoldEnd(boolean isAutoEnd) {
		getArmy().onBreathHoldEnd(cam3d, isAutoEnd);
	}
	public void onBreathHold(boolean isBegin) {
		getArmy().onBreathHold(cam3d, isBegin);
	}

	/**
	 * With a collideEnemy, every other calm enemy is alerted; without one, all calm enemies are.
	 * Enemies then resume and the tutorial panels advance.
	 */
	public void shotTorialOver(Army army, Enemy collideEnemy) {
		army.endShotTutorial();
		if (collideEnemy!=null) {
			notifyAllEnemey(collideEnemy);
		}else{
			allEnemyAlert();
		}
		instanceManager.enemyManager.resume();
		game.playScreen.getTutorialPanel().triggerNext_playTutorial_fire();
		game.playScreen.getPlayPanel().getBreathHold().tutorialOver();
	}

	/**
	 * Scratch inputs shared by the explosion placement methods; each fills them just before
	 * calling explosionManager.addExplosion.
	 */
	Vector3 position=new Vector3();

	Vector3 initPosition=new Vector3();

	Vector3 scaleExplosion=new Vector3();

	/**
	 * Reused by every ray cast; each check resets it from cam3d.cam_Position and the shot
	 * direction.
	 */
	Ray ray=new Ray(new Vector3(),new Vector3());

	/**
	 * A tiny explosion pulled back 0.1 units toward the camera so it stays in front of the glass.
	 */
	public void windowOnBreakDown(CollisionRecord record, float delta) {
		position.set(record.intersect).sub(tmpV.set(cam3d.cam.direction).scl(0.1f,0.1f,0.1f));
		
		initPosition.set(0, 0.05f, 0);
		scaleExplosion.set(0.05f, 0.05f, 1);
		Explosion explosion=explosionManager.addExplosion(cam3d.cam.direction,position, scaleExplosion, initPosition);
		explosion.setLiveTime(0.8f);
		explosion.setTexture_defalutExplosion();
	}
	
	/**
	 * The shot starts at the camera position and points along cam3d.getDirection(shotDir).
	 */
	private void addShot() {
		Shot shot=shotManager.getShot(cam3d.cam.position, cam3d.getDirection(shotDir));
		shots.add(shot);
	}
	
	OBB shotObb=new OBB();
	Vector3 shotDir=new Vector3();
	
	int levelId=-1;
	public GameRunningData getGameRunningData() {
		return gameRunningData;
	}

	/**
	 * Uses killingEnemyNum, clamped to 0..1000. Example: target 10 with 12 kills gives 0.
	 */
	public int getLeftEnemy() {
		return MathUtils.clamp(game.level.targetKillNum-gameRunningData.killingEnemyNum, 0, 1000);
	}
	
	/**
	 * Challenge fight (4) returns elapsed time; other modes return remaining time clamped to
	 * 0..3600 and also store it in gameRunningData.leftTime.
	 */
	public float getLeftTime() {
		float leftTime=0;
		if (game.level.levelMode==4) {//challenge fight counts up
			leftTime=gameRunningData.costTime;
		}else {
			leftTime=MathUtils.clamp(game.level.timeLimit-gameRunningData.costTime, 0, 60*60);
			gameRunningData.leftTime=leftTime;
		}
		return leftTime;
	}

	public Camera getCamera() {
		return cam3d.cam;
	}

	public Army getArmy() {
		return game.army;
	}

	OBB testModelObb=new OBB();
	
	public void touchdrage_editor(Vector3 stageCoord) {
	}
	public void touchdrage(Vector3 stageCoord) {
		cam3d.onTouchDrag(stageCoord);
	}
	public void touchup_editor(Vector3 stageCoord) {
	}
	
	public void touchup(Vector3 stageCoord) {
		cam3d.onTouchUp(stageCoord);
	}
	
	public void touchdown_editor(Vector3 stageCoord) {
	}
	public void touchdown(Vector3 stageCoord) {
		cam3d.onTouchDown(stageCoord);
	}
	
	public void keydown_editor(int keycode) {
	}

	public void keyup_editor(int keycode) {
	}

	/**
	 * Leaves game, managers, camera and gameRunningData null, so nothing else here can run after
	 * this constructor alone.
	 */
	public World3d() {
	}
	
	public void initBaseData(){
		pause=false;
		onceShotCount.init();
		isGameOver=false;
		comboKillCount.init();
		gameRunningData.init();
	}
	/**
	 * Resets counters and then empties every manager; loadInf must follow to rebuild the scene.
	 */
	public void initState(){
		initBaseData();
		clear();
	}
	
	public void initStateForEndlessNext(){
		pauseOnEnldess=false;
		gameRunningData.initEndlessStage();
		clear();
	}
	
	/**
	 * Empties each manager's content and then asks the JVM for garbage collection.
	 */
	public void clear(){
		instanceManager.clear();
		markManager.clear();
		shadowManager.clear();
		sceneBg.clear();
		blockRangeManager.clear();
		windowManager.clear();
		gunFireManager.clear();
		shotManager.clear();
		explosionManager.clear();
		System.gc();
	}
	
	public void onPause()
	{
		pause=true;
	}
	
	public void onResume(){
		pause=false;
	}

	/**
	 * cam3d must exist before initEnv, because the light takes its direction from the camera.
	 */
	public World3d(ArmySniperGame game) {
		this.game = game;
		cam3d=new Cam3d();
		initEnv();
		initInstance();		
		plane=new Plane();
		
		coordinateAixs=new CoordinateAxis(cam3d,new Vector3(0,0,0));
		gameRunningData=new GameRunningData();
	}

	
	private void initEnv(){
		lights = new Environment();
		lights.add(new DirectionalLight().set(Color.WHITE, cam3d.cam.direction));
		modelBatch = new ModelBatch();
	}
	
	private void initInstance(){
		sceneBg=new SceneBg();
		windowManager=new WindowManager();
		instanceManager=new InstanceManager(this);
		markManager=new MarkManager(this);
		shadowManager=new ShadowManager(this);
		explosionManager=new ExplosionManager();
		gunFireManager=new GunFireManager();
		blockRangeManager=new BlockRangeManager();
		shotManager=new ShotManager();
	}

	/**
	 * Turns on line smoothing and standard alpha blending on the given GL context.
	 */
	public void setAnti_alias(GLCommon gl){
		gl.glEnable(GL10.GL_LINE_SMOOTH);
		gl.glHint(GL10.GL_LINE_SMOOTH_HINT, GL10.GL_NICEST);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	/**
	 * Resets state rather than clearing it, so the loaded instances stay in place for a replay of
	 * the same level.
	 */
	public void restart() {
		Print.println("restart", "________________");
		initBaseData();
		cam3d.reset();
		gameRunningData.reset();
		shadowManager.reset();
		blockRangeManager.reset();
		instanceManager.reset();
		markManager.reset();
		sceneBg.reset();
		windowManager.reset();
		gunFireManager.reset();
		shotManager.reset();
	}
	
	public void setCam3dListener(Cam3dListener listener) {
		cam3d.setListener(listener);
	}
	
	public void setCamParameter(Vector3 trans,Vector3 rotate,float viewAngle){
		cam3d.setCamParameter(trans, rotate, viewAngle);
	}

	World3dListener listener;
	public void setListener(World3dListener listener) {
		this.listener=listener;
	}

	/**
	 * Always returns true. game.levelId comes from the path and is set after load, so load runs
	 * with the previous id.
	 */
	public boolean loadLevelInEditor(String path) {
		game.level=Level.loadLevel(path);
		load();
		int id=getLvIdByLevelName(path);
		game.levelId=id;
		Print.println("editor lvId", ""+id);
		return true;
	}

	/**
	 * Reads names like "A_B_..." as level (A-1)*5+B-1: "3_2_x" gives 10+1=11. With fewer than two
	 * underscores the id is 0. A non-numeric prefix such as a leading directory makes parseInt
	 * throw NumberFormatException.
	 */
	private int getLvIdByLevelName(String levelName) {
		int id=0;
		int first_=levelName.indexOf("_");
		if (first_!=-1) {
			int last_=levelName.indexOf("_",first_+1);
			if (last_!=-1) {
				int lv1=Integer.parseInt(levelName.substring(0, first_));
				int lv2=Integer.parseInt(levelName.substring(first_+1, last_));
				id=(lv1-1)*5+lv2-1;
			}
			
		}
		return id;
	}
	
	/**
	 * Without a listener the result is dropped.
	 */
	public void gameOver(int result) {
		if (listener!=null) {
			listener.gameOver(result,gameRunningData,game.army);
		}
	}

	public int getGameMode() {
		return game.level.levelMode;
	}

	/**
	 * Wipe-out (0), all-silence (6) and power-challenge (7) modes show the remaining-enemy tip,
	 * but only while the game is running and enemies remain.
	 */
	@SuppressWarnings("static-access")
	public void tipLeftEnemy() {
		switch (game.level.levelMode) {
		case 6:
		case 0:
		case 7:
			if (!isGameOver && getLeftEnemy()>0) {
				game.showTipWidget(CTipWidget.Type.left_move, "Left "+getLeftEnemy()+" enemy", 300, 1);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Tells whether num more kills would reach the target. Survive never does; challenge uses the
	 * endless-stage count; other modes use the level total. Example: target 10, 8 killed, num 2
	 * gives true.
	 */
	public boolean rechTheTrargetKillNum(int num) {
		boolean result=false;
		
		switch (game.level.levelMode) {
		case 3://survive
			break;
		case 4://challenge fight
			if ((gameRunningData.getKillEnemyNum_inEndlessStage()+num)>=ArmySniperGame.endlessEnemyKillNum) {
				result=true;
				break;
			}else {
				break;
			}
		default:
			int killEnemyNum=gameRunningData.getKillEnemyNum();
			if ((killEnemyNum+num)>=game.level.targetKillNum) {
				result=true;
				break;
			}
			break;
		}
		
		return result;
	}

	/**
	 * Scratch values for shotEffective; positionTmp keeps its last muzzle position between calls.
	 */
	Matrix4 tempM=new Matrix4();
	Vector3 positionTmp=new Vector3();
	Vector3 dirTmp=new Vector3();
	Vector3 endPositionTmp=new Vector3();
}
