/*
 * Tallies the outcome of one shot: hit, headKill and secKill flags, kill counts, the bonus money
 * gathered, and whether a bucket explosion is still running. start opens the shot. isOnceOver
 * turns true once the shot has started and no explosion is in progress, and end clears everything
 * for the next shot.
 */
package com.prilevel.world3d;

public class OnceShotCount {
	
	int killEnemyNum = 0;
	int killBagEnemyNum = 0;
	int onceBounsMoney = 0;
	boolean bucketExplosing = false;
	boolean startShot = false;
	boolean isHeadKill = false;
	boolean isSecKill = false;
	boolean isKillEnemy = false;
	boolean isHitEnemy = false;
	
	public static final int comboExp = 2;
	public static final int comboMoney = 20;

	public static final int perEnemyExp = 10;
	public static final int perEnemyMoney = 100;

	public static final int perBagEnemyExp = 20;
	public static final int perBagEnemyMoney = 300;
	
	public void start(){
		this.startShot = true;
	}
	
	public boolean isBucketExplosion(){
		return startShot && bucketExplosing;
	}

	public boolean isExplosionEnd(){
		return !bucketExplosing;
	}
	
	/**
	 * Unlike end, this leaves isKillEnemy as it was.
	 */
	public void init(){
		this.bucketExplosing = false;
		this.startShot = false;
		this.isHeadKill = false;
		this.isSecKill = false;
		this.isHitEnemy = false;
		this.killEnemyNum = 0;
		this.killBagEnemyNum = 0;
		this.onceBounsMoney = 0;
	}
	
	
	public void end() {
		this.isHeadKill = false;
		this.isSecKill = false;
		this.isKillEnemy = false;
		this.isHitEnemy = false;
		this.bucketExplosing = false;
		this.startShot = false;
		this.killEnemyNum = 0;
		this.killBagEnemyNum = 0;
		this.onceBounsMoney = 0;
	}

	
	public void explosion(){
		this.bucketExplosing = true;
	}
	
	public void explosionEnd(){
		this.bucketExplosing = false;
	}
	
	/**
	 * Combo is capped at 5, and each step past 1 adds 10%. For example, 500 money with combo 3
	 * gives (1 + 0.2) * 500 = 600, combo 8 counts as 5 for 1.4x, and combo 0 gives 0.9x. The int
	 * cast truncates.
	 */
	public int getBounsMoney(int combo){
		combo = combo > 5 ? 5 : combo;
		float bounsPercent = 0.1f * (combo - 1);
		return (int)((1 + bounsPercent) * onceBounsMoney);
	}
	
	public int getBounsExp(int combo){
		return 0;
	}


	public void hitEnemy() {
		this.isHitEnemy = true;
	}
	
	public void headKill(){
		this.isHeadKill = true;
	}

	
	public boolean isOnceOver(){
		return startShot && !bucketExplosing;
	}
	
	public void killEnemy(Enemy enemy){
		this.isKillEnemy = true;
		this.killEnemyNum += 1;
		if (enemy.hasBag()){
			this.killBagEnemyNum += 1;
		}
		this.onceBounsMoney += enemy.getBounsMoney();
	}

	public void secKill() {
		this.isSecKill = true;
	}
}
