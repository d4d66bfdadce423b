/*
 * Saved progress of one achievement: its id, its reached tier (0 to 3), a count, and flags for
 * unlocked and reward claimed.
 */
package com.prilevel.world2d;

/** 每成就的数据*/
class AchData {
	int id;
	int level; // 等级，[0, 1, 2 ]分别表示完下标对应的三级难度,取值0-3，3表示完全击破
	int curNum = 0; // 当前完成进度值,默认为0
	boolean unlock; // 是否解锁，即是否展示了给玩家
	boolean reward; // 是否已经领取奖励
	
	public AchData(){}
	
	public AchData(int id){
		this.id = id;
		level = 0;
		curNum = 0;
		unlock = false;
		reward = false;
	}
}
