package com.prilevel.world2d;

import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;

/**
 * Holds each achievement's AchData and is serialized whole with libGDX Json. Lookups by id create
 * and append a fresh entry when none exists, so reads can grow the list.
 */
public class AchievementDepot {
	ArrayList<AchData> achDatas = new ArrayList<AchData>();
	
	public void addAchNum(int id, int add){
		AchData adata = getAchData(id);
		adata.curNum += add;
	}
	
	public AchData getAchData(int id){
		for (AchData achData : achDatas) {
			if (achData.id == id) {
				return achData;
			}
		}
		AchData newAppend = new AchData(id);
		achDatas.add(newAppend);
		return newAppend ;
	}
	
	/** 获取可领取奖励的成就个数 */
	public int getUnRewardNum(){
		int count = 0;
		for (AchData achData : achDatas) {
			if(achData.unlock && !achData.reward){
				count++;
			}
		}
		return count;
	}
	
	/** 已经解锁的里程碑数 */
	public int getUnlockNum(){
		int count = 0;
		for (AchData achData : achDatas) {
			// Claimed tiers count as milestones, and an unlocked, unclaimed tier adds one more;
			// level 1 with a pending reward gives 2.
			if(achData.unlock && !achData.reward){
				count += achData.level + 1;
			}else{
				count += achData.level;
			}
		}
		
		return count;
	}
	
	public void setAchNum(int id, int curNum){
		AchData adata = getAchData(id);
		adata.curNum = curNum;
	}
	
	public String toJsonString(){
		Json json = new Json();
		return json.prettyPrint(this); // 美化了一下
	}
}
