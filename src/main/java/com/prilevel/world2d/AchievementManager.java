/*
 * Builds one Achievement per row of the static tables and links each to its saved AchData in an
 * AchievementDepot. The depot is either passed in or parsed from JSON. Names and description
 * templates come from dsp. value supplies per-row targets for easy, medium and hard plus base
 * cash. Unlock checks, reward lookup and milestone counts all go through the linked achs array and
 * the depot.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.utils.Json;

/** 成就的管理使用json形式存储在本地 */
public class AchievementManager {
	public static final int achId_kill = 0;
	public static final int achId_headShot = 1;
	public static final int achId_silentKill = 2;
	public static final int achId_maxCombo = 3;
	public static final int achId_passLevelIn100Hit = 4;// 每关卡的都命中
	public static final int achId_continusShooting = 5;// 连击度，按着无限连发
	public static final int achId_holdTimeInEndless = 6;// 死亡模式
	public static final int achId_useMedical = 7;
	/** 通关总数 */
	public static final int achId_passLevel = 8;
	/** 获取的总星数 */
	public static final int achId_stars = 9;
	/** 获取的三星通关的关卡数 */
	public static final int achId_passLevel3Stars = 10;
	/** 角色等级 */
	public static final int achId_roleLevel = 11;
	/** 总的技能提升次数 */
	public static final int achId_roleSkill = 12;
	/** 总的拥有的枪械的个数 */
	public static final int achId_ownWeapon = 13;
	/** 已提升到最高级的枪械个数 */
	public static final int achId_weaponUpgradedMax = 14;
	/** 总的子弹消耗量 */
	public static final int achId_useBullet = 15;
	/** 总的拥有装甲的种类数 */
	public static final int achId_ownArmour = 16;
	/** 登录天数 */
	public static final int achId_loginDay = 17;
	/** 总的金币收入 */
	public static final int achId_money = 18;
	/** 游戏时间（秒） */
	public static final int achId_playTime = 19;
	/*************************************************************************/

	/******************** 每成就一条(数据为具体内容),与Achievement一一对应 ********************************/
	public static String[][] dsp = {
			{ "0", "Professional Killer", "Total Kills: [num]" },
			{ "1", "Head Terminator", "Total Headshots: [num]" },
			{ "2", "Assassin", "Total Silent Kills: [num] " },
			{ "3", "Cold Blood", "Max Combos: [num]" },
			{ "4", "Shooting Elite", "All-on-target Missions Completed: [num]" },
			{ "5", "Crack Shot", "Continous Shots on Target: [num]" },
			{ "6", "Bigger & Stronger", "Survive [num]s in Endless Mode " },
			{ "7", "Expert Medic", "Total Medical-Kit Used: [num]" },
			{ "8", "Unstopable", "Missions Completed: [num]" },
			{ "9", "Star Warrior", "Total Star Collected [num]" },
			{ "10", "Questing Adventurer", "3-Stars Missions: [num]" },
			{ "11", "Battlefield Leader", "Character Level: Lv.[num]" },
			{ "12", "Skill Master", "Character Skill Upgraded: [num] times" },
			{ "13", "Weapon Collector", "Weapons Owned: [num]" },
			{ "14", "Weapon Master", "Weapons Full-upgraded: [num]" },
			{ "15", "Mountains of Bullets", "Total Bullets Used: [num]" },
			{ "16", "Indestructible", "Body Armors Owned: [num]" },
			{ "17", "Persistent Player", "Log-in Days: [num]" },
			{ "18", "Millionare", "Total Cash Income: [num]" },
			{ "19", "Hard-worker", "Total Game Time: [num]s" } };

	/******************** 每成就三条(数据为具体内容),与Achievement一一对应 ********************************/
	public static int[][] value = {
			// { 成就id, 简单 ,中等 ,困难 ,奖钱}, 目前成就数为20个
			{ 0, 100, 1000, 10000, 1000 }, // 击杀
			{ 1, 50, 400, 1000, 1000 }, // 爆爆爆,打头
			{ 2, 15, 60, 300, 1000 }, // 刺杀
			{ 3, 5, 15, 25, 1000 }, 
			{ 4, 5, 15, 25, 1000 }, // 完美,命中率
			{ 5, 50, 400, 1000, 1000 }, // 连击度，按着无限连发
			{ 6, 120, 360, 720, 1000 }, // 死亡模式
			{ 7, 10, 100, 500, 1000 }, // 医疗包
			{ 8, 10, 30, 50, 1000 }, // 通关总数
			{ 9, 30, 75, 120, 1000 }, // 获取的总星数
			{ 10, 10, 30, 50, 1000 }, // 获取的三星通关的关卡数
			{ 11, 5, 10, 15, 1000 }, // 等级
			{ 12, 2, 5, 10, 1000 }, // 技能
			{ 13, 2, 4, 6, 1000 }, // 拥有的枪械的个数
			{ 14, 1, 3, 5, 1000 }, // 已提升到最高级的枪械个数
			{ 15, 100, 800, 4000, 1000 }, // 子弹的消耗量
			{ 16, 2, 4, 5, 1000 }, // 装甲
			{ 17, 2, 5, 10, 1000 }, // 登陆天数
			{ 18, 20000, 150000, 500000, 1000 },
			{ 19, 3600, 3600 * 2, 3600 * 5, 1000 }, }; // 游戏时间
			/*******************************************************************************************/

	/** 所有成就 */
	public Achievement[] achs;
	public AchievementDepot achDepot;

	/**
	 * The constructors differ only in where the depot comes from; both link achievements right
	 * away.
	 */
	public AchievementManager(AchievementDepot ach) {
		this.achDepot = ach;
		initAchs();
	}

	public AchievementManager(String json) {

		Json jsonParser = new Json();
		// libGDX Json fills achDatas from the text, so saved counts, levels and flags are restored
		// before linking.
		achDepot = jsonParser.fromJson(AchievementDepot.class, json);
		initAchs();
	}

	/** 是否成就解锁, 返回null则未解锁 */
	public Achievement checkNewUnlock( Achievement newAch) {
		if (newAch == null) {
			return null;
		}
		if (newAch.checkNewUnlock()) {
			return newAch;
		}
		return null;
	}

	public void generateAllAch() {
		achs = new Achievement[value.length];
		for (int i = 0; i < achs.length; i++) {
			// The row index i supplies the id, but dsp and value are then indexed by that id, so
			// each row's id must equal its position.
			int id = value[i][0]; // 成就ID，数组值
			// Reward slot 0 is a random goods entry of 10, and slot 1 carries the base cash (1000
			// for every row) that getRewardCash multiplies.
			achs[i] = new Achievement(id,
					// 成就名称,描述
					dsp[id][1], dsp[id][2],
					new RewardData[] { new RewardData(ShopData.goodsType_random, 0, 10),
							new RewardData(ShopData.goodsType_money, 0, value[id][4]) },
					new int[] { value[id][1], value[id][2], value[id][3] },
					this);
		}
	}

	/**
	 * This is a linear search by id and returns null for an unknown id.
	 */
	public Achievement getAch(int id) {
		for (int i = 0; i < achs.length; i++) {
			if (achs[i].id == id) {
				return achs[i];
			}
		}
		return null;
	}

	/** 获得当前成就的数量 **/
	public int getAchCurNum(int index) {
		// Reads through the depot, so an unknown index creates a new entry there.
		return achDepot.getAchData(index).curNum;
	}

	public String getAchDataStr() {
		return achDepot.toJsonString();
	}

	/** 第一条可以领取的成就 */
	public int getFirstRewardAchIndex() {
		for (int i = 0; i < achs.length; i++) {
			if(achs[i].isGetReward()){
				return i;
			}
		}
		// Returns 0 also when nothing is claimable, which matches the first achievement;
		// isRewardAch tells these cases apart.
		return 0;
	}

	/** 当前已经解锁的成就里程碑数 */
	public int getUnlockAchNum() {
		return achDepot.getUnlockNum();
	}

	public void initAchs() {
		generateAllAch();
		// 关联存储的成就数据
		for (Achievement ach : achs) {
			// Each achievement shares the depot's AchData object, so its changes show up in
			// getAchDataStr and in the milestone counts.
			ach.achData = achDepot.getAchData(ach.id);
		}
	}

	public boolean isRewardAch() {
		for (int i = 0; i < achs.length; i++) {
			if(achs[i].isGetReward()){
				return true;
			}
		}
		return false;
	}

	public int getWholeAchNum() {
		// Three tiers per achievement, so 20 rows give 60 milestones, comparable with
		// getUnlockAchNum.
		return achs.length * 3;
	}
}
