/*
 * Joins one achievement's fixed definition with its saved AchData. The definition holds a
 * description template, three tier targets and reward data. Counts rise through addAchNum or
 * setAchNum, and checkNewUnlock marks the current tier unlocked once its target is met. The player
 * then claims with generateReward followed by getRewardOver, which raises the tier. achData must
 * be linked before any method that reads it.
 */
package com.prilevel.world2d;

/** 一个具体的成就管理类 */
public class Achievement {
	int id; // 成就Id
	String name;
	String dsp; // 描述
	/**
	 * Only entry [1] is read here, as the base cash for getRewardCash.
	 */
	RewardData[] rewardData = new RewardData[2]; // 奖励数据，[1]用于计算金币
	int[] targetNum = new int[3];

	/**
	 * Cash multiplier by tier: a base of 1000 gives 1000 at level 0 and 3000 at level 2.
	 */
	float[] rewardFactor = new float[] { 1, 2, 3 };
	AchievementManager achManager;

	AchData achData;

	public Achievement() {
	}

	/** 成就 */
	public Achievement(int id, String name, String dsp, RewardData[] rewardData, int[] targetNum, AchievementManager achManager) {
		this(id, name, dsp, rewardData, targetNum, null, achManager);
	}

	public Achievement(int id, String name, String dsp, RewardData[] rewardData, int[] targetNum, AchData achD, AchievementManager achManager) {
		this.id = id;
		this.name = name;
		this.dsp = dsp;
		this.rewardData = rewardData;
		this.targetNum = targetNum;
		this.achData = achD;
		this.achManager = achManager;
	}

	/** 增加成就计数值 */
	public void addAchNum(int num) {
		achData.curNum += num;
	}

	/** 手动设置AchData的当前成就实现值*/
	public void setAchNum( int vv){
		achData.curNum = vv;
	}

	/** 检测该成就是否新解锁*/
	public boolean checkNewUnlock() {
		boolean hasNew = false;
		if (!isMaxLevel()) {
			if (achData.curNum >= targetNum[achData.level]) {
				// This returns true only on the transition to unlocked, so repeated checks report
				// a new unlock once.
				if (!achData.unlock) {
					achData.unlock = true;
					achData.reward = false;
					hasNew = true;
				}
			}
		}
		return hasNew;
	}

	/**
	 * Unlike checkNewUnlock, this sets unlock in both directions and leaves the reward flag alone.
	 */
	public void checkUnlock(){
		if (!isMaxLevel()) {
			if (achData.curNum >= targetNum[achData.level]) {
				achData.unlock = true;
			} else {
				achData.unlock = false;
			}
		}
	}

	/** 一次领取奖励,先领取再更新*/
	public RewardData[] generateReward(Army army) {
		// Box count and cash both come from the current level, so this must run before
		// getRewardOver raises it; levels 0 to 2 give 1 to 3 boxes.
		int boxNum = getRewardBoxNum();
		ShopData shopData = army.game.shopData;
		int[][] boxData = null;
		RewardData[] rewardDatas = null;
		switch (boxNum) {
		case 1:
			rewardDatas = new RewardData[1];
			boxData = RewardData.getOneBoxData();
			break;
		case 2:
			rewardDatas = new RewardData[2];
			boxData = RewardData.getTwoBoxData();
			break;
		case 3:
			rewardDatas = new RewardData[3];
			boxData = RewardData.getThreeBoxData();
			break;
		}

		// goodsId stays 0 for every box reward.
		int goodsId = 0;
		int num = 0;

		for (int i = 0; i < rewardDatas.length; i++) {
			int id;
			// 未拥有该部件且解锁的里程碑数足够时，奖励神器部件
			if (!army.hasOwnAssmeblePart(ShopData.assembleGunId, 2) && achManager.getUnlockAchNum() >= 5) {
				id = 2;
				rewardDatas[i] = RewardData.getRewardData(ShopData.goodsType_gunPart, ShopData.assembleGunId, 0, id
						, "Congratulations! Part of The Excalibur has been collected!", shopData.getGoods(ShopData.goodsType_gunPart, ShopData.assembleGunId, id).getIcon());
				army.addGoodsNum(ShopData.goodsType_gunPart, ShopData.assembleGunId, id, ShopData.assembleGunPartNum, num);
			} else if (!army.hasOwnAssmeblePart(ShopData.assembleGunId, 3) && achManager.getUnlockAchNum() >= 30) {
				id = 3;
				rewardDatas[i] = RewardData.getRewardData(ShopData.goodsType_gunPart, ShopData.assembleGunId, 0, id
						, "Congratulations! Part of The Excalibur has been collected!", shopData.getGoods(ShopData.goodsType_gunPart, ShopData.assembleGunId, id).getIcon());
				army.addGoodsNum(ShopData.goodsType_gunPart, ShopData.assembleGunId, id, ShopData.assembleGunPartNum, num);
			} else {
				id = boxData[i][0];
				num = boxData[i][1];
				rewardDatas[i] = RewardData.getRewardData(id, goodsId, num, shopData.getGoods(id, goodsId).getIcon());
				army.addGoodsNum(id, goodsId, num);
			}
		}

		int cash = getRewardCash();
		army.addMoney(cash);

		return rewardDatas;
	}

	public String getDsp() {
		int level = achData.level;
		if (isMaxLevel()) {
			level = 2;
		}
		// At max level the top target is shown; for example, the kill achievement reads "Total
		// Kills: 10000".
		return dsp.replace("[num]", "" + targetNum[level]);
	}

	public int getLevel() {
		return achData.level;
	}

	public String getName() {
		return name;
	}

	/** 当前达成百分比 */
	public float getPercent() {
		if (isMaxLevel()) {
			return 1;
		}
		// This is float division and is not capped, so 150 kills against a target of 100 gives
		// 1.5.
		return achData.curNum / (float) targetNum[achData.level];
	}

	public String getPercentStr() {
		if (isMaxLevel()) {
			return "";
		}
		return achData.curNum + "/" + targetNum[achData.level];
	}

	/** 可开启的该成就的奖励箱数,可绑定到领取按钮上 */
	public int getRewardBoxNum() {
		return achData.level + 1;
	}

	/** 可开启的该成就的奖励的金币数,可绑定到领取按钮上 */
	public int getRewardCash() {
		int cash = 1;
		if (!isMaxLevel()) {
			cash = (int) ((rewardData[1].num * rewardFactor[achData.level]));
		}
		return cash;
	}

	/** 领取奖励后提升等级，并记录奖励已领取 **/
	public void getRewardOver() {
		// When the count already passes the next target, checkNewUnlock unlocks again at once. For
		// example, 1200 kills against targets of 100 and 1000 leave level 1 unlocked and
		// unclaimed.
		achData.level++;
		achData.reward = true;
		achData.unlock = false;
		checkNewUnlock(); // 检测是否可以连续升级
	}

	/** 该成就当前是否已经全部完成,不一定领取了奖励 */
	public boolean isCompleted() {
		return isMaxLevel();
	}

	/** 是否有成就奖励可以领取 */
	public boolean isGetReward() {
		if (achData.unlock && !achData.reward) {
			return true;
		} else {
			return false;
		}
	}

	/** 该成就当前是否已经到达最大级,即全级击破 */
	public boolean isMaxLevel() {
		// Levels 0 to 2 index the three targets; 3 means every tier is claimed.
		return achData.level == (3);
	}

	/** 修改为完成 */
	public void test_setCompleted() {
		achData.level = 3;
		achData.reward = true;
	}

	public void test_setGetReward() {
		achData.unlock = true;
		achData.reward = false;
	}
}
