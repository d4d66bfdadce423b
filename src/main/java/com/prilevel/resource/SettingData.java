/*
 * Holds player progress and settings as public fields so that libGDX Json can write the whole
 * object with toJsonString and read it back. Per-level arrays are indexed by level id and must
 * hold allLevelNum entries. checkLevelNum brings arrays loaded from an older save up to the
 * current sizes, so it must run before the level getters are used.
 */
package com.prilevel.resource;

import com.badlogic.gdx.utils.Json;

public class SettingData {
	
	/**
	 * Not final, so arrays are sized by whatever value it holds when checkLevelNum runs.
	 */
	public static int allLevelNum = 70;
	public static final int leastTurntableNum_gunPart = 50;
	
	public static final int bounsLvNum = 4;
	/**
	 * One span per bonus level; maxLimitTime is 48 times 3600.
	 */
	public static final long[] bounsTimeSpan = {3600,3600,3600,3600};
	public static final long maxLimitTime = 172800;
	
	/**
	 * Null on a new object until checkLevelNum fills them.
	 */
	public int[] stars;
	public boolean[] passLvNoMiss;
	public boolean isCreateRole = false;
	public int money = 0;
	public int maxMoney = 0;
	public float playTime = 0;
	public float endlessHoldTime = 0;
	public int bullion = 0;
	public boolean canTurntabelPlay = false;
	public int turntablePlayNum = 0;
	
	public boolean limitTimeOver = false;
	public long limitTimeEndTime = 0;
	/**
	 * Starts equal to maxLimitTime.
	 */
	public long leftTime_limitTime = 172800;
	
	public int egCur = 25;
	public long egLastResumeTime = 0;
	public float egCurTakeTime = 0;
	public boolean musicOn = true;
	public boolean soundOn = true;
	public int versionId = 1;
	public boolean adFree = false;
	public int startGameNum  = 0;
	public boolean isRate = false;
	public boolean isTutorial = false;
	public long lastLoginTime = 0;
	public boolean needHandleDiffrentDayEvent = false;
	public boolean isBilling = false;
	public boolean isBillingFlurryLog = false;
	public boolean rateTip = false;
	public boolean rateTip2 = false;
	public int lastChapterId = 0;
	public int unLockMinLevelId = 0;
	public boolean playTutorialOver = false;
	public boolean shopTutorialOver = false;
	public boolean menuTutorialOver = false;
	public boolean playSilenceTutorialOver = false;
	public boolean tipBuyNewGun = false;
	/**
	 * These three arrays have bounsLvNum entries, kept that way by checkBounsLvNum.
	 */
	public boolean[] startCountBounsTimes = {false,false,false,false};
	public long[] leftBounsTimes = {0,0,0,0};
	public long[] endBounsTime = {0,0,0,0};
	
	
	private void initBooleans(boolean[] values){
		for(int i = 0;i<values.length;i++){
			values[i] = false;
		}
	}
	
	private void initInts(int[] values){
		for(int i =0;i<values.length;i++){
			values[i] = 0;
		}
	}
	
	
	private void initLongs(long[] values){
		for(int i =0;i<values.length;i++){
			values[i] = 0;
		}
	}
	
	/**
	 * lvId must be between 0 and stars.length - 1, otherwise an ArrayIndexOutOfBoundsException is
	 * thrown.
	 */
	public int getStarNum(int lvId){
		return stars[lvId];
	}
	public boolean isPassLvNoMiss(int lvId){
		return passLvNoMiss[lvId];
	}
	
	/**
	 * Writes every public field, arrays included; Setting.saveData stores the result.
	 */
	public String toJsonString(){
		Json json = new Json();
		return json.prettyPrint(this);
	}
	
	/**
	 * Extends the arrays without losing progress. For example, a save with 60 star entries and
	 * allLevelNum 70 gets a new array of 70 with the first 60 copied and entries 60 to 69 set to
	 * zero. An array that is already long enough is kept as it is.
	 */
	public void checkLevelNum(){
		if(stars == null){
			stars = new int[allLevelNum];
			initInts(stars);
		}else if(stars.length < allLevelNum){
			int[] temp = new int[allLevelNum];
			initInts(temp);
			for(int i = 0;i<stars.length;i++){
				temp[i] = stars[i];
			}
			stars = temp;
		}
		if(passLvNoMiss == null){
			passLvNoMiss = new boolean[allLevelNum];
			initBooleans(passLvNoMiss);
		}else if(passLvNoMiss.length<allLevelNum){
			boolean[] temp = new boolean[allLevelNum];
			initBooleans(temp);
			for(int i = 0;i<passLvNoMiss.length;i++){
				temp[i] = passLvNoMiss[i];
			}
			passLvNoMiss = temp;
		}
		checkBounsLvNum();
	}
	/**
	 * When a stored bonus array's length is not bounsLvNum, all three arrays are rebuilt at that
	 * length, with each old entry copied to the same index.
	 */
	public void checkBounsLvNum(){
		if(startCountBounsTimes.length != bounsLvNum){
			boolean[] tempBoolean = new boolean[bounsLvNum];
			initBooleans(tempBoolean);
			for(int i = 0;i<startCountBounsTimes.length;i++){
				tempBoolean[i] = startCountBounsTimes[i];
			}
			startCountBounsTimes = tempBoolean;
			
			long[] tempLong = new long[bounsLvNum];
			initLongs(tempLong);
			for(int i = 0;i<leftBounsTimes.length;i++){
				tempLong[i] = leftBounsTimes[i];
			}
			leftBounsTimes = tempLong;
			
			tempLong = new long[bounsLvNum];
			initLongs(tempLong);
			for(int i = 0;i<endBounsTime.length;i++){
				tempLong[i] = endBounsTime[i];
			}
			endBounsTime = tempLong;
			
		}
	}
}
