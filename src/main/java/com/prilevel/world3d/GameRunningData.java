/*
 * Collects per-level play statistics: times, kill, shot and hit counts, target enemy counts,
 * earnings and the failure reason. Game code bumps counters through the increment methods, update
 * accumulates costTime each frame, and init, also reached through reset, zeroes everything.
 */
package com.prilevel.world3d;

import com.prilevel.resource.AudioProcess;

public class GameRunningData {
	
	public static int failedCode_die = 0; // 玩家死亡
	public static int failedCode_targetRunned = 1; // 目标逃走
	public static int failedCode_timeOut = 2;
	public static int failedCode_discover = 3;
	
	float costTime; // 在本关所花费的时间
	float leftTime; // 本关限制时间剩余的时间
	int maxComboKillNum; // 一段时间内最长连击数
	int killEnemyNum; // 总共杀死的敌人数
	int killSpecifiedEnemyNum; // 总共杀死指定的敌人数
	int runnedSpecifiedEnemyNum; // 总共目标逃走数
	int allSpecifiedEnemyNum=0;
	int headShotNum; // 总爆头数
	int shotNum; // 总共射击次数
	int hitNum; // 总击中数
	int money=0; // 本关收入金币
	int exp=0;
	int failedCode;
	int killingEnemyNum=0; // 当前正在杀的敌人数量
	
	/**
	 * While timeTip is true, update plays a tick sound every timeTipSpan seconds, measured with
	 * timeTipTime.
	 */
	boolean timeTip=false;
	float timeTipSpan=1, timeTipTime=0;	
	
	public int getKillingEnemyNum() {
		return killingEnemyNum;
	}

	public void killingEnemy() {
		killingEnemyNum++;
	}
	
	public int getFailedCode() {
		return failedCode;
	}
	
	public int getExp() {
		return exp;
	}

	public void addExp(int exp) {
		this.exp += exp;
	}

	public int getMoney() {
		return money;
	}

	public void addMoney(int money) {
		this.money += money;
	}

	public void addAllSpecifiedEnemyNum(){
		this.allSpecifiedEnemyNum++;
	}
	
	public int getallSpecifiedEnemyNum(){
		return allSpecifiedEnemyNum;
	}
	
	public int getRunnedSpecifiedEnemyNum() {
		return runnedSpecifiedEnemyNum;
	}
	public void runnedSpecifiedEnemyNum() {
		runnedSpecifiedEnemyNum++;
	}
	public float getCostTime() {
		return costTime;
	}
	public void setCostTime(float costTime) {
		this.costTime = costTime;
	}
	public float getLeftTime() {
		return leftTime;
	}
	public void setLeftTime(float leftTime) {
		this.leftTime = leftTime;
	}
	public int getMaxComboKillNum() {
		return maxComboKillNum;
	}
	/**
	 * Overwrites rather than compares, so the caller must pass the largest combo seen.
	 */
	public void setMaxComboNum(int comboNum) {
		this.maxComboKillNum = comboNum;
	}
	public int getKillEnemyNum() {
		return killEnemyNum;
	}
	/**
	 * Also counts toward the endless-stage tally, which initEndlessStage zeroes without touching
	 * killEnemyNum.
	 */
	public void killEnemy() {
		killEnemyNum++;
		killEnemyNum_inEndlessStage++;
	}
	public int getkillSpecifiedEnemyNum() {
		return killSpecifiedEnemyNum;
	}
	public void killSpecifiedEnemyNum() {
		killSpecifiedEnemyNum++;
	}
	public int getHeadShotNum() {
		return headShotNum;
	}
	public void headShot() {
		headShotNum++;
	}
	public int getShotNum() {
		return shotNum;
	}
	public void onceShot() {
		shotNum++;
	}
	public int getHitEnemy() {
		return hitNum;
	}
	public void hitEnemy() {
		hitNum++;
	}
	
	int killEnemyNum_inEndlessStage=0;
	public void initEndlessStage(){
		killEnemyNum_inEndlessStage=0;
	}
	public int getKillEnemyNum_inEndlessStage(){
		return killEnemyNum_inEndlessStage;
	}
	
	/**
	 * timeTipSpan is not reset, so the tip interval persists.
	 */
	public void init(){
		costTime = 0;
		leftTime = 0;
		killEnemyNum = 0;
		headShotNum = 0;
		hitNum = 0;
		shotNum = 0;
		killSpecifiedEnemyNum = 0;
		runnedSpecifiedEnemyNum = 0;
		allSpecifiedEnemyNum = 0;
		maxComboKillNum=0;
		
		money=0;
		exp=0;
		
		timeTip=false;
		timeTipTime=0;		

		killingEnemyNum=0;
		
		failedCode=0;
		
		killEnemyNum_inEndlessStage=0;
	}
	
	public void reset(){
		init();
	}
	
	public void update(float deltaTime){
		costTime+=deltaTime;
		
		if(timeTip){
			timeTipTime+=deltaTime;
			// Fires when timeTipTime strictly passes 1 s; with 0.016 s frames that is the 63rd
			// frame at 1.008 s, and the 0.008 s excess is dropped when it resets to 0.
			if(timeTipTime>timeTipSpan){
				AudioProcess.playSound("data/audio/timeTip.ogg", 1);
				timeTipTime=0;
			}
		}
	}
}
