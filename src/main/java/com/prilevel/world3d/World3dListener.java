package com.prilevel.world3d;

import com.prilevel.world2d.Army;

/**
 * Callbacks for game events: an army attacking or being attacked by an enemy, an enemy being
 * marked, a reward effect to show, and game over with a result code, the running data and the
 * army.
 */
public interface World3dListener {
	public void attack(Army army ,Enemy enemy);
	public boolean attacked(Army army,Enemy enemy);
	public void gameOver(int result,GameRunningData runningData,Army army);
	public void mark(Enemy enemy);	
	public void showRewardEffect(RewardEffectData rewardEffectData);
}
