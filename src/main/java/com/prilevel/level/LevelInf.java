package com.prilevel.level;

import com.prilevel.resource.Setting;
import com.prilevel.resource.SettingData;
import com.prilevel.world3d.Enemy;

/**
 * The table of the story levels 0..69 (14 chapters of 5): scene, mode, night, boss, energy,
 * exp and money. Each value follows from the level's chapter (levelId / 5) and its place in the
 * chapter (levelId % 5):
 * scene: chapter % 6 + 1, so the six scenes take turns by chapter;
 * mode: 5 on the bonus levels (5, 15, 25, 40, counted from 1), 1 (strike) on the other last
 * levels of a chapter, and otherwise the turn 0, 2, 3, 7, 6 over the remaining levels, which
 * makes level 0, the tutorial, a wipe out;
 * night: the fourth level of every second chapter;
 * boss: chapter % 12, the named target of the strike and assassinate levels;
 * energy cost 2 + chapter / 5, energy gain 1, exp 10 + 2 * levelId, money 100 + 20 * levelId,
 * half of it on a replay of a cleared level.
 * An id outside the table is read as the nearest level.
 */
public class LevelInf {
	public String[] modeDsp = {
		"Kill the enemies in time",
		"Kill the target in time",
		"Kill him before he escapes",
		"Survive until time is up",
		"Hold out as long as you can",
		"Shoot the runners for a bonus",
		"Kill them all unseen",
		"Kill the strong enemies" };
	/**
	 * Modes taken in turn by the levels that are neither bonus nor last of their chapter.
	 */
	static final int[] modeTurn = { 0, 2, 3, 7, 6 };
	static final int bossNum = 12;
	static final int enemyType_boss0 = Enemy.type_boss0;

	public LevelInf() {
	}

	int clamp(int levelId) {
		// For example, -3 reads as 0, and allLevelNum or more reads as the last level.
		return levelId < 0 ? 0 : levelId >= SettingData.allLevelNum ? SettingData.allLevelNum - 1 : levelId;
	}

	int getChapter(int levelId) {
		return clamp(levelId) / 5;
	}

	public int getSceneId(int levelId) {
		return getChapter(levelId) % 6 + 1;
	}

	public int getModeId(int levelId) {
		int id = clamp(levelId);
		// isBounsLv counts levels from 1, hence id + 1.
		if (Setting.isBounsLv(id + 1))
			return 5;
		if (id % 5 == 4)
			return 1;
		// id - id / 5 counts only the non-last levels: id 5 gives 4 and mode 6, id 10 gives 8 and
		// mode 7.
		return modeTurn[(id - id / 5) % modeTurn.length];
	}

	public boolean isNight(int levelId) {
		// For example, id 8 is the fourth level of chapter 1, a night level.
		return getChapter(levelId) % 2 == 1 && clamp(levelId) % 5 == 3;
	}

	public int getBossId(int levelId) {
		return getChapter(levelId) % bossNum;
	}

	public int getEnemyId_boss(int levelId) {
		// The twelve boss enemy types must follow one another from type_boss0.
		return getBossId(levelId) + enemyType_boss0;
	}

	public int getEgCost(int levelId) {
		// For example, chapter 5 (id 25) costs 3 and chapter 13 costs 4.
		return 2 + getChapter(levelId) / 5;
	}

	public int getEgGet(int levelId) {
		return 1;
	}

	public int getExp(int levelId) {
		return 10 + 2 * clamp(levelId);
	}

	public int getMoney(int levelId, boolean passLevel) {
		int money = 100 + 20 * clamp(levelId);
		// For example, id 10 gives 300, or 150 on a replay; odd amounts round down.
		return passLevel ? money / 2 : money;
	}
}
