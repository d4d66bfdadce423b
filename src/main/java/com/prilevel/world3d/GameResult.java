/*
 * Integer outcome codes: 0 for a win, 1 for a loss.
 */
package com.prilevel.world3d;

/***
 * 游戏结果
 */
public class GameResult {

	public static final int vectory = 0;
	public static final int failed = 1;
	
}
