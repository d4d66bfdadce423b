/*
 * Pairs an enemy with the InstanceInf it was built from.
 */
package com.prilevel.world3d;

import com.prilevel.level.InstanceInf;

/**
 * 游戏地图中保存Enemy原始信息的类
 */
class EnemyInf {
	Enemy enemy;
	InstanceInf ii;
	public EnemyInf(Enemy enemy, InstanceInf ii) {
		this.enemy = enemy;
		this.ii = ii;
	}
}
