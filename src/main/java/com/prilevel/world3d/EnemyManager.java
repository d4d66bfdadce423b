/*
 * Pools and schedules the enemy instances of a 3D level. Each enemy moves between a free pool, the
 * visible list `curInstances`, the delayed list `delayEnemys` and the self-refresh list
 * `refreshSelfEnemys`. `addEnemy` builds the starting set from level data, and `classifyEnemy`
 * decides whether each enemy shows at once or waits. `update` then runs in a fixed order each
 * frame: per-enemy updates, delayed showing, collecting deaths queued by `died`/`runnedEnemy`,
 * respawning by level mode, and the power-challenge reveal. `firstInstanceInfs` keeps the starting
 * layout so `reset` can rebuild it from the same pooled objects. Counters such as `deadNum`,
 * `isAlert` and `perRefreshCount` decide when new enemies may appear.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.InstanceInf;
import com.prilevel.level.RangeInf;
import com.prilevel.util.Axis;
import com.prilevel.util.Math3d;
import com.prilevel.util.Print;
import com.prilevel.world2d.group.CTipWidget;

import java.util.ArrayList;
import java.util.Iterator;

public class EnemyManager {
	/**
	 * `maxNum` is how many Enemy objects `initFreeInstances` creates up front for the pool.
	 */
	final int maxNum = 7, maxRefreshNum = 1;

   		/**
   		 * Caps `curInstances` for immediate classification, for delayed showing through
   		 * `isCanShow` and for respawning through `isCanRefresh`.
   		 */
   		final int showMaxNum = 6;    // 实时显示时，最多能显示的数量    
   		/**
   		 * Below this count, delayed enemies get the immediate-show flag and respawns skip their
   		 * timers (`isImmediatelyRefresh`).
   		 */
   		final int showMinNum = 2;    // 实时显示时，最少能显示的数量    

        /**
         * Bone updates are spread across frames: `update` moves `curRenderNo` through 0..2 and
         * zeroes `renderCount`, and `updateBoneBySpan` updates only every third caller.
         */
        int renderSpan = 3;
        int curRenderNo = 0, renderCount = 0;

        /**
         * Holds every pre-created pooled enemy; `reset` returns all of them to `freeInstances`,
         * and `clear` calls `clear()` on each.
         */
        ArrayList<Enemy> prepareAllInstances = new ArrayList<Enemy>(); // instances prepare
   	 	/**
   	 	 * Holds deaths and escapes queued during the frame; `dealDeadEnemy` drains it after the
   	 	 * per-enemy updates.
   	 	 */
   	 	ArrayList<Enemy> remove_instances = new ArrayList<Enemy>(); 
   		ArrayList<Enemy> freeInstances = new ArrayList<Enemy>();    // 可重复使用的instance
   		ArrayList<Enemy> curInstances = new ArrayList<Enemy>();    // 当前要显示的instance
   		/**
   		 * Pairs each starting enemy with its level data so `reset` can re-run `initFirstAddEnemy`
   		 * on it.
   		 */
   		ArrayList<EnemyInf> firstInstanceInfs = new ArrayList<EnemyInf>(); // 初始化arraylist;用于数据的恢复
 
   		ArrayList<RefreshPoint> refreshPoints = new ArrayList<RefreshPoint>();

   		ArrayList<Enemy> refreshSelfEnemys = new ArrayList<Enemy>();

   		ArrayList<Enemy> delayEnemys = new ArrayList<Enemy>();

   		/**
   		 * `immediatleyNum` counts the enemies shown at classification time; once it reaches
   		 * `showMaxNum`, further immediate enemies are delayed.
   		 */
   		int immediatleyNum = 0, delayNum = 0;
 		int refreshSelfNum = 0;
 		int deadNum = 0;
 		Enemy die;

   		int refreshEnemyLv = 0;    // 刷新时的士兵的等级

   		int lvUpNum = 5;
   		/**
   		 * Set by `initTriggerBoss_killNum`; `deadNum` must exceed it before `isDelayTimeTrigger`
   		 * reports true.
   		 */
   		int bossShow_LeastKillNum = 0;
   		boolean isAlert = false, isInitFreeInstances = false;
   		ArrayList<EnemyActiviesRange> enemyActiviesRanges = new ArrayList<EnemyActiviesRange>();
   		ArrayList<Vector3> runEndPositions = new ArrayList<Vector3>();	
   		InstanceManager instanceManager;
   		boolean isPause = false;	
   		Enemy powerChallengeEnemy = null;
   		DelayEvent delayEvent;

   		/**
   		 * Reset at the start of each `refresh` call and raised by every respawn, so at most
   		 * `perRefresh_maxNum` (3) enemies appear per frame while `isConsiderRefreshNum` holds.
   		 */
   		int perRefreshCount = 0;
   		final int perRefresh_maxNum = 3;
   		boolean isConsiderRefreshNum = true;

   	    // 用于查看是否有新的士兵死亡
   		boolean  isNewEnemyDie = false;

  		/**
  		 * Turned on by the first death in `dealDeadEnemy`; until then `refresh` does nothing.
  		 */
  		boolean isStartRefresh = false;
  		float refresh_commonTime = 0, refresh_bossTime = 0;

		public EnemyManager(){
		}
		
		public EnemyManager(InstanceManager instanceManager){
			this();
			this.instanceManager = instanceManager;
		}

		/**
		 * The half-extent is scale × 10 × 0.5, so `scale.x` = 2 gives a half-width of 10 with zero
		 * height. The X and Z axes are rotated by the range's transform and normalized; the origin
		 * refers to the same vector object as `rangeInf.translation`.
		 */
		private EnemyActiviesRange generateRange(RangeInf rangeInf){
			Vector3 range_ori = rangeInf.translation;
			Vector3 range_size = new Vector3(rangeInf.scale.x * 10 * 0.5f, 0, rangeInf.scale.z * 10 * 0.5f);
			
			Vector3 range_x = new Vector3(Axis.axis_x);
			Vector3 range_z = new Vector3(Axis.axis_z);

			Matrix4 rangeMatrix = Math3d.generateMatrix4(rangeInf.translation, rangeInf.rotate, rangeInf.scale);
			range_x.rot(rangeMatrix).nor();
			range_z.rot(rangeMatrix).nor();
						
			EnemyActiviesRange enemyActiviesRange = new EnemyActiviesRange(range_ori, range_size, range_x, range_z);
			enemyActiviesRange.setMatrix4(rangeMatrix);
			
			return enemyActiviesRange;
		}

		/**
		 * The first call fills the pool with seven enemies built from `model`. Each call then
		 * takes a pooled enemy, or makes a new one when the pool is empty, records its level data
		 * for `reset` and classifies it.
		 */
		public SPModelInstance addEnemy(Model model, InstanceInf instanceInf){
			initFreeInstances(model);
			Enemy enemy = getFreeEnemy(model);
			initFirstAddEnemy(enemy, instanceInf);
			firstInstanceInfs.add(new EnemyInf(enemy, instanceInf));
			classifyEnemy(enemy);
			return enemy;
		}

		public void addRefreshPoint(InstanceInf instanceInf){
			RefreshPoint refreshPoint = new RefreshPoint(instanceInf.translation, instanceInf.regionNo, instanceInf.rpRefreshBossPb, instanceInf.rpRefreshTimeSpan);
			refreshPoints.add(refreshPoint);
		}

		/**
		 * 根据显示类型，立即显示或放入延时显示的列表
		 */
		public void classifyEnemy(Enemy enemy){
			preHandlePowerChanllengeMode(enemy);
			
			// Overflow immediates and delay-time enemies go to the front of the delayed list, and
			// kill-all enemies go to the end, so kill-all enemies are checked last. With eight
			// immediates, six show and the eighth sits ahead of the seventh.
			switch(enemy.showType){
				case Enemy.showType_immediately:
					if(immediatleyNum < showMaxNum){
						curInstances.add(enemy);
						immediatleyNum++;
						setShadow(enemy, true);
					}
					else{
						delayEnemys.add(0, enemy);
						delayNum++;
						setShadow(enemy, false);
					}
					break;
				case Enemy.showType_delayTime:
					delayEnemys.add(0, enemy);
					delayNum++;
					setShadow(enemy, false);
					break;
				case Enemy.showType_killAllEnemy:
					delayEnemys.add(enemy);
					delayNum++;
					setShadow(enemy, false);
					break;
			}
			countAllSpecifiedNum(enemy);
		}

		/**
		 * Full teardown. Resetting `isInitFreeInstances` makes the next `addEnemy` build a new
		 * pool; refresh points and run-end positions are dropped too.
		 */
		public void clear(){
			for(Enemy enemy : prepareAllInstances){
				enemy.clear();
			}			
			clearList();
				
			prepareAllInstances.clear();
			firstInstanceInfs.clear();
			
			isInitFreeInstances = false;
			
			immediatleyNum = 0;
			delayNum = 0;
			refreshSelfNum = 0;
			
			refresh_commonTime = 0;
			refresh_bossTime = 0;
			
			isStartRefresh = false;
			isNewEnemyDie = false;
			
			curRenderNo = 0;
			deadNum = 0;
			refreshEnemyLv = 0;
			isAlert = false;
			powerChallengeEnemy = null;
			delayEvent = null;
			
			refreshPoints.clear();
			runEndPositions.clear();
		}

		/**
		 * Empties only the per-run lists; `prepareAllInstances` and `firstInstanceInfs` survive so
		 * `reset` can rebuild from them.
		 */
		public void clearList(){
			curInstances.clear();
   	 	 	remove_instances.clear();
			freeInstances.clear();
			refreshSelfEnemys.clear();
			delayEnemys.clear();
		}	

		public void countAllSpecifiedNum(Enemy enemy){
			if(enemy.isSpecified())
				instanceManager.world3d.gameRunningData.addAllSpecifiedEnemyNum();
		}

		/**
		 * 用于统计当前已经死亡士兵的数量
		 */

		public void dealDeadEnemy(){
			
			// Self-refresh enemies go once into `refreshSelfEnemys` with a boss or common respawn
			// timer taken from the level. Refresh-point enemies go back to the free pool unless
			// they are already waiting to self-refresh.
			for(int i = 0; i < remove_instances.size(); ++i){
				Enemy enemy = remove_instances.get(i);			
				switch(enemy.refreshType){
					case Enemy.refreshType_self:   // 该类型，放入refreshSelfEnemy进行管理
						
						// Stops an enemy queued twice in one frame from getting two entries or a
						// restarted timer.
						if(!refreshSelfEnemys.contains(enemy)){ // 只放入一次
							float refreshTime = 0;
							if(enemy.isBoss())
								refreshTime = instanceManager.world3d.game.level.refreshBossTime;
							else
								refreshTime = instanceManager.world3d.game.level.refreshEnemyTime;
							
							enemy.resetRefreshState(refreshTime);					
							refreshSelfEnemys.add(enemy);
						}
						break;
					
					 case Enemy.refreshType_refreshPoint: // 放入freeInstances中进行管理
						
						if(!refreshSelfEnemys.contains(enemy))	 
							freeInstances.add(enemy); 					
						break;
				}
				
				// `isStartRefresh` turns on respawning, and `isNewEnemyDie` lets timed respawns
				// fire.
				isStartRefresh = true;
				isNewEnemyDie = true;
				deadNum ++;

				curInstances.remove(enemy);
				// In power-challenge mode each death picks a new delayed enemy to reveal after 2.5
				// seconds.
				tipThePowerEnemyPosition();
			}
			remove_instances.clear();
		}

		/**
		 * Skipped in power-challenge mode, where reveals go through `delayEvent` instead.
		 */
		public void dealDelayEnemy(float deltaTime){
				
			if(instanceManager.world3d.game.isPowerChallengeMode())
				return;
			
			for(int i = 0; i < delayEnemys.size(); ++i){
				Enemy enemy = delayEnemys.get(i);	
				// The enemy's own trigger gets the min-count, last-enemy and kill-threshold flags;
				// showing also needs room below `showMaxNum` and either an alert or at least three
				// deaths.
				if(enemy.showTrigger(isImmediatelyShow(), isLastEnemy(), isDelayTimeTrigger(), deltaTime) && isCanShow() && isCanRefreshAddCondition()){
					curInstances.add(enemy);
					delayEnemys.remove(i);
					// Steps the index back because `remove(i)` shifts the next enemy into slot i.
					i--;

					enemy.update(deltaTime);
					setShadow(enemy, true);
					enemy.setRunState();
					instanceManager.world3d.allEnemyAlert();
				}
			}
		}

		/**
		 * Removal from `curInstances` waits for `dealDeadEnemy`; only the range's occupant count
		 * and the world's kill handling happen now.
		 */
		public void died(int id, Enemy enemy) {
			remove_instances.add(enemy);
			
			enemy.activiesRange.num--;
			
			instanceManager.world3d.killEnemy(enemy);
		}

		public void draw(ModelBatch batch){
			if(curInstances.size() > 0){
				for(int i = 0; i < curInstances.size(); i++){
						batch.render(curInstances.get(i));
				}
			}
		}
		
		public void drawDebug(ModelBatch batch){
			for(Enemy enemy : curInstances){
				enemy.drawDebug(batch);
			}
		}

		/**
		 * Returns a new vector, so callers may change it without moving the camera.
		 */
		public Vector3 getCamPosition(){
			return new Vector3().set(instanceManager.getCamera().position);
		}
		
		/**
		 * 获取敌人等级
		 * isRefresh参数为true,表示刷出新的敌人，即在上一基础上进行增加
		 */
		public int getEnemyLv(boolean isRefresh){
			return instanceManager.world3d.game.getEnemyLv(isRefresh);
		}

		public Enemy getFirstLiveEnemy(){
			return curInstances.size() > 0 ? curInstances.get(0) : null;
		}
		
		/**
		 * Pooled enemies are reused from the front. A null model means pool-only, which is how
		 * `handleRefreshPoint` calls it, so respawns never create new objects.
		 */
		public Enemy getFreeEnemy(Model model){
			
			if(freeInstances.size() > 0){
				return freeInstances.remove(0);
			}
			else{
				if(model == null){
					return null;
				}
				else{
					int instance_no = curInstances.size();
					
					// True when GL20 is reported unavailable.
					boolean isPlatform_Android = !Gdx.graphics.isGL20Available();
					
					return new Enemy(model, instance_no, isPlatform_Android, this);
				}
			}
		}

		/**
		 * Returns false outside power-challenge mode or with nothing delayed. Otherwise it picks
		 * an index from 0 to count−1, both ends included (four delayed gives 0..3), and schedules
		 * a 2.5 second reveal.
		 */
		public boolean getRandomEnemy_powerChallenge(){
			if(instanceManager.world3d.game.isPowerChallengeMode() == false)
				return false;
				
			int delayCount = delayEnemys.size();

			if(delayCount == 0){
				return false;
				
			}
			int powerEnemyNo = MathUtils.random(0, delayCount -1);
			
			powerChallengeEnemy = delayEnemys.get(powerEnemyNo);
			delayEvent = new DelayEvent(powerChallengeEnemy, 2.5f);
			return true;
		}

		public boolean hasEnemyLive(){
			boolean hasLive = false;
			
			for(int i = 0; i < curInstances.size(); ++i){
				if(curInstances.get(i).isLive()){
					hasLive = true;
					break;
				}
			}
			return hasLive;
		}
		
		/**
		 * Must follow all `addEnemy` calls, because the boss kill threshold is drawn from the size
		 * of `firstInstanceInfs`.
		 */
		public void init(){
			specifiedEnemyInitAct();
			
			initTriggerBoss_killNum();
			tipThePowerEnemyPosition();
		}

		/**
		 * Without a `rangeInf`, the enemy gets a 1×1 range at its own position. Run-end positions
		 * are collected once each, compared with `contains`.
		 */
		public void initFirstAddEnemy(Enemy enemy, InstanceInf instanceInf){
			/**
			对lv 进行设置
			1， 判断当前的是否为初始化的敌人
			*/
			enemy.lv = getEnemyLv(false); 
			enemy.init(instanceInf.translation, instanceInf.rotate, instanceInf.scale, new Vector3(0,0,1), instanceInf.enemyType);
			
			enemy.attackType = instanceInf.attackType;
			enemy.regionNo = instanceInf.regionNo;
			enemy.hideType = instanceInf.hideType;
			
			enemy.refreshType = instanceInf.refreshType;
			enemy.showType = instanceInf.showType;
			enemy.showDelayTime = instanceInf.showDelayTime;	
			
			EnemyActiviesRange activiesRange = null;
			if(instanceInf.rangeInf != null){
				activiesRange = generateRange(instanceInf.rangeInf);
			}
			else{
				activiesRange = new EnemyActiviesRange(enemy.translation, new Vector3(1,0,1));	
			}
			
			if(instanceInf.runEndPosition != null){
				enemy.setRunEndPosition(instanceInf.runEndPosition);
				if(!runEndPositions.contains(instanceInf.runEndPosition))
					runEndPositions.add(instanceInf.runEndPosition);
			}			
			// 加入管理系统中
			enemyActiviesRanges.add(activiesRange);
			enemy.setActivesRange(activiesRange);
			if(instanceInf.movePath != null && instanceInf.movePath.size() > 0){
				enemy.setHidePath(instanceInf.movePath);
			}
			enemy.setWalkTypeAndPath_random(instanceInf);
		}

		/**
		 * Runs once until `clear`, numbering the seven enemies 0..6.
		 */
		public void initFreeInstances(Model model){
			if(!isInitFreeInstances){
				int instance_no = 0;
				for(int i = 0; i < maxNum; ++i){	
					boolean isPlatform_Android = !Gdx.graphics.isGL20Available();
					Enemy enemy = new Enemy(model, instance_no++, isPlatform_Android, this);
					
					freeInstances.add(enemy);
					prepareAllInstances.add(enemy);
				}
				
				isInitFreeInstances = true;	
			}
		}

		/**
		 * The level rises as for a refreshed enemy. A range is built only the first time the enemy
		 * is respawned; after that the existing one is rejoined.
		 */
		public void initRefreshEnemy(Enemy enemy, RefreshPoint refreshPoint, int enemyType){
			enemy.lv = getEnemyLv(true); 			
			Print.println("the lv", enemy.lv + "");

			enemy.translation.set(refreshPoint.position);
			enemy.initMatrix4();
			
			if(enemy.activiesRange == null){
				EnemyActiviesRange activiesRange = new EnemyActiviesRange(enemy.translation, new Vector3(1,0,1));
				enemyActiviesRanges.add(activiesRange);
				enemy.setActivesRange(activiesRange);
			}
			enemy.type = enemyType;
			enemy.regionNo = refreshPoint.regionNo;
			enemy.hideType = Enemy.hideType_random;
			
			enemy.init();
			enemy.activiesRange.join(enemy);   // 把该敌人添加到活动范围中	
		}
	
		/**
		 * Nine starting enemies give `totalNum` 8 and a threshold drawn from 4..8 inclusive.
		 */
		private void initTriggerBoss_killNum(){
			int totalNum = firstInstanceInfs.size() - 1;
			bossShow_LeastKillNum = MathUtils.random((int)(totalNum * 0.5f), totalNum);
		}

		/**
		 * True when every starting enemy is waiting in the self-refresh list; only the bonus mode
		 * reads it, while `refresh` reads the field of the same name.
		 */
		private boolean isStartRefresh(){
			return refreshSelfEnemys.size() == firstInstanceInfs.size();
		}

		private void preHandlePowerChanllengeMode(Enemy enemy){
			if(instanceManager.world3d.game.isPowerChallengeMode())
				enemy.showType = Enemy.showType_delayTime;
		}

		/**
		 * For example: alerted, five visible, kill target not reached and two respawns this frame
		 * gives true; a third respawn makes it false.
		 */
		public boolean isCanRefresh(){
				
			boolean enemyConditionSatisFied = isCanRefreshAddCondition() && curInstances.size() < showMaxNum;
			boolean isCanRefresh_TargetKillNum = !instanceManager.world3d.rechTheTrargetKillNum(curInstances.size() + delayEnemys.size());
			return  enemyConditionSatisFied && isCanRefresh_TargetKillNum && (!isConsiderRefreshNum || perRefreshCount < perRefresh_maxNum) ;
		}

		public boolean isCanRefreshAddCondition(){
			return isAlert || deadNum >= 3;
		}
		
		/**
		 * 场景中的敌人数量是否在上限以下
		 * @return
		 */
		public boolean isCanShow(){
			return curInstances.size() < showMaxNum;
		}

		/**
		 * Strictly greater: a threshold of 4 needs five deaths.
		 */
		public boolean isDelayTimeTrigger(){
			return deadNum > bossShow_LeastKillNum;
		}

		/**
		 * Kill-target check counts visible plus delayed enemies.
		 */
		public boolean isImmediatelyRefresh(){
			return curInstances.size() < showMinNum 
					&& !instanceManager.world3d.rechTheTrargetKillNum(curInstances.size() + delayEnemys.size()) ;
		}

		public boolean isImmediatelyShow() {

			return curInstances.size() < showMinNum;
		}

		public boolean isLastEnemy(){
			// True when deaths are exactly one fewer than the starting enemies.
			return deadNum == firstInstanceInfs.size() -1;
		}

		public void pause(){	
			isPause = true;
		}

		/**
		 * 当有敌人死亡时，则进行刷新
		 */
		public void refresh(float deltaTime){
			// Modes 0, 3 and 4 run self respawns and then refresh points; mode 5 runs only the
			// bonus respawn; other modes respawn nothing.
			if(isStartRefresh){
				
				perRefreshCount = 0;
				
				switch(instanceManager.world3d.game.level.levelMode){
				
					case 0:
						
						updateRefresh_self(deltaTime);
						updateRefresh_refresPoint(deltaTime);
						break;
						
					case 3:
						
						updateRefresh_self(deltaTime);
						updateRefresh_refresPoint(deltaTime);
						break;
					
					case 4:
						
						updateRefresh_self(deltaTime);
						updateRefresh_refresPoint(deltaTime);
						break;
						
					case 5:
						
						updateRefresh_self_bouns(deltaTime);
						break;
				}
			}
		}

		/**
		 * Restarts the level without making new objects: counters and lists are emptied, every
		 * pooled enemy returns to the free list, and each starting enemy is taken back, rejoins
		 * its range, is re-initialised and classified, before `init` runs again.
		 */
		public void reset(){
			
			refresh_commonTime = 0;
			refresh_bossTime = 0;
			
			isStartRefresh = false;
			isNewEnemyDie = false;

			curRenderNo = 0;
			deadNum = 0;
			immediatleyNum = 0;
			refreshEnemyLv = 0;
			isAlert = false;
			powerChallengeEnemy = null;
			delayEvent = null;
			
			clearList();		
			
			for(Enemy enemy : prepareAllInstances){
				freeInstances.add(enemy);
			}			
			
			for(EnemyInf enemyInf : firstInstanceInfs){
				Enemy enemy = enemyInf.enemy;
				InstanceInf ii = enemyInf.ii;
				
				freeInstances.remove(enemy);
				enemy.activiesRange.join(enemy);
				initFirstAddEnemy(enemy, ii);	
				classifyEnemy(enemy);
			}
			
			init();
		}
		public void resume(){	
			isPause = false;
		}

		/**
		 * 重复利用敌人（自身）
		 */
		
		public void reuseSelf(Enemy enemy){
			enemy.lv = getEnemyLv(true); 
			enemy.reset();
			enemy.activiesRange.join(enemy);		
			
			if(enemy.getShadow() != null)
				enemy.getShadow().reset();
		}

		/**
		 * Handles an enemy that reached its run end: it is counted as escaped, marked dead and
		 * then follows the normal death path.
		 */
		public void runnedEnemy(Enemy enemy) {
			instanceManager.world3d.gameRunningData.runnedSpecifiedEnemyNum();
			enemy.setDied();
			remove_instances.add(enemy);
			Print.println("run end", ".....");
		}

		/**
		 * The first call creates a circle shadow and later calls reset it; `update(0)` refreshes
		 * it with zero elapsed time before visibility is set.
		 */
		public void setShadow(Enemy enemy, boolean isVisible){
			if(enemy.getShadow() != null){
				enemy.getShadow().reset();
				enemy.getShadow().update(0);
			}
			else{
				enemy.setShadow(instanceManager.world3d.addCircleShadow(enemy, ShadowManager.shadowBindMatrix4_enemy01));
				
				enemy.getShadow().update(0);
			}
			enemy.getShadow().setVisible(isVisible);
		}

				// 高级模式
		public void showEnemy_powerChallenge(float deltaTime){
			if(powerChallengeEnemy != null){
				curInstances.add(powerChallengeEnemy);
				delayEnemys.remove(powerChallengeEnemy);  
				
				powerChallengeEnemy.setImmediatelyUpdateBone();
				powerChallengeEnemy.update(deltaTime);
				
				setShadow(powerChallengeEnemy, true);
				
				powerChallengeEnemy.setRunState();
			}
		}

		/**
		 * 被保护的敌人或物件的初始化活动
		 */
		
		public void specifiedEnemyInitAct(){
			int levelMode = instanceManager.world3d.game.level.levelMode;
			
			for(Enemy enemy : curInstances){
				
				switch(levelMode){
					case 3:
					case 4:
						enemy.setRunState();
						break;
						
					case 5:
						enemy.setRunState();
						break;
				}
			}
		}

		public void tipEnemyLv(){
			instanceManager.world3d.game.showTipWidget(CTipWidget.Type.bottom_apha, "Caution! Enemies Level Up.", 350, 2);
		}
		
		public void tipThePowerEnemyPosition(){
			
			boolean haspower = getRandomEnemy_powerChallenge();
			
			if(haspower){
				instanceManager.world3d.game.tipThePowerEnemyPosition(powerChallengeEnemy);
			}
		}

		/**
		 * The per-enemy update runs only when GL20 is unavailable; its result then feeds delayed
		 * showing, death handling and respawning in this order.
		 */
		public void update(float deltaTime){
			if(!isPause){
				for(int i = 0; i < curInstances.size(); ++i){
					Enemy enemy = curInstances.get(i);
					boolean isPlatform_Android = (!Gdx.graphics.isGL20Available()) ; 
					if(isPlatform_Android)
						enemy.update(deltaTime);				
				}
				
				// Cycles 1, 2, 0, 1, … across frames.
				curRenderNo = ++curRenderNo % renderSpan;
				renderCount = 0;			
					
				dealDelayEnemy(deltaTime);
				
				dealDeadEnemy();
				
				refresh(deltaTime);
				
				// The power-challenge reveal fires once, then the event is dropped.
				if(delayEvent != null){
					if(delayEvent.update(deltaTime)){
						showEnemy_powerChallenge(deltaTime);
						delayEvent = null;
					}
				}
			}
		}
		
		/**
		 * With `curRenderNo` = 1, the 2nd, 5th and 8th callers (counts 1, 4, 7) update bones this
		 * frame. The count still advances while the world is paused.
		 */
		public void updateBoneBySpan(int enemy_no, Enemy enemy){
    	    if(renderCount % renderSpan == curRenderNo && !instanceManager.world3d.pause)
    	    	enemy.updateBoneByTimeSpan();
    	    
    	    renderCount++;
    	}
		
		/**
		 * 从刷新点刷新敌人
		 */
		
		public void updateRefresh_refresPoint(float deltaTime){
			
			boolean isValidRefresh = false;
			
			BlockRangeManager blockRangeManager = instanceManager.world3d.blockRangeManager;
			if(isImmediatelyRefresh()){
				for(RefreshPoint refreshPoint : refreshPoints){
					
					if(!isCanRefresh()){
						break;	
					}
					else{
						if(blockRangeManager.isCanRefreseh(refreshPoint)){
							handleRefreshPoint(refreshPoint);
							break;
						}	
					}	
				}	
			}
			else{
				for(RefreshPoint refreshPoint : refreshPoints){
					
					if(!isCanRefresh())
						break;					
	
					if(refreshPoint.update(deltaTime)){
						if(blockRangeManager.isCanRefreseh(refreshPoint) && isNewEnemyDie){   // 在有士兵刚死亡时，真地刷新才能进行
							handleRefreshPoint(refreshPoint);
							isValidRefresh = true;
						}
					}
				}
			}
			
			if(isValidRefresh && isNewEnemyDie){  // 为了延时作用, 只要为true，则会一直存在，则很有可能会引起刚死亡的士兵不能被刷新
				isNewEnemyDie = false; 
			}
		}

		/**
		 * The immediate path respawns one waiting enemy per frame without timers. The timed path
		 * stops at the first ready enemy that is not allowed to spawn, so enemies behind it wait
		 * even if their timers are done.
		 */
		public void updateRefresh_self(float deltaTime){
			
			if(isImmediatelyRefresh()){
				if(refreshSelfEnemys.size() > 0 ){	
					Enemy enemy = refreshSelfEnemys.remove(0);					
					curInstances.add(enemy);
					
					reuseSelf(enemy);
					enemy.setRunState();   // 直接设为run状态					
					instanceManager.world3d.allEnemyAlert();
					perRefreshCount ++;
					Print.println("refresh self", "immediately");
				}
			}
			else{
				// 根据时间，逐步刷新
				for(int i = 0; i < refreshSelfEnemys.size(); ++i){
					Enemy enemy = refreshSelfEnemys.get(i);					
					boolean isReadyReuseSelf = enemy.updateRefreshSelf(deltaTime);
	
					if(isReadyReuseSelf){
						
						if(isCanRefresh() && isNewEnemyDie){
							reuseSelf(enemy);
							
							curInstances.add(enemy);
							refreshSelfEnemys.remove(i);
							
							enemy.setRunState();
							instanceManager.world3d.allEnemyAlert();
							perRefreshCount++;
							i--;
							Print.println("refresh self", "not immediately");
						}
						else{
							break;
						}
					}
				}
			}
		}

		/**
		 * 身边敌人刷新(奖金关卡)
		 */
		public void updateRefresh_self_bouns(float deltaTime){
			
			if(isStartRefresh()){

				while(refreshSelfEnemys.size() > 0){	
					Enemy enemy = refreshSelfEnemys.remove(0);					
					curInstances.add(enemy);
					
					reuseSelf(enemy);
								
					int index = MathUtils.random(runEndPositions.size() - 1);
					enemy.setRunEndPosition(runEndPositions.get(index));
					enemy.setRunState();   // 直接设为run状态					
					perRefreshCount ++;			
				}
			}
		}

		/**
		 * Spawns only from the free pool, as a boss or a common type depending on the point. If
		 * the enemy cannot enter its run state, it goes back to the pool and the point's timer is
		 * not reset.
		 */
		private void handleRefreshPoint(RefreshPoint refreshPoint) {
			Enemy refreshEnemy = getFreeEnemy(null);
			
			if(refreshEnemy != null){
				int enemyType = refreshPoint.isRefreshBoss() ? refreshEnemy.getRandomBossType() : refreshEnemy.getRandomCommonType();
				
				initRefreshEnemy(refreshEnemy, refreshPoint, enemyType);
				
				boolean isRunState = refreshEnemy.setRunState();  // 有的instance没有run状态
										
				if(isRunState){	
					instanceManager.world3d.allEnemyAlert();
					perRefreshCount ++;		
					refreshPoint.reset();		
					curInstances.add(refreshEnemy);
					
					setShadow(refreshEnemy, true);
					Print.println("refresh refreshPoint", "immediately");
				}
				else{
					Print.println("enemy manager", "refresh enemy set run failed");	
					freeInstances.add(refreshEnemy);				
				}
			}
		}
}
