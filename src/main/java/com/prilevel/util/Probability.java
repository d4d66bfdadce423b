/*
 * Random-choice helpers built on MathUtils.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.MathUtils;

public class Probability
{
	/** 独立事件计算方法 启示例 抛硬币 */
	public static boolean independentProbability(float probability)
	{
		// random() returns a value in [0,1), so 0 never succeeds and 1 always does.
		return MathUtils.random() < probability;
	}

	/** 互斥事件计算方法的前提 启示例 抛骰子;每个互斥事件的概率均等 */
	public static int mutualProbability(int eventNumCount)
	{
		if (eventNumCount < 1) return -1;
		// Both bounds are inclusive, so results run from 0 to count−1, or −1 when the count is
		// below 1.
		return MathUtils.random(0, eventNumCount - 1);
	}

	final static float EPSILON = 0.000001f;

	/** 互斥事件计算方法  启示列, 指定事件出现的概率不同 */
	public static int mutualProbility(int eventNumCount, float[] eventNumProbabilities)
	{
		if (eventNumCount < 1) return -1;
		float totalProbability = 0;
		for (int i = 0; i < eventNumCount; i += 1)
			totalProbability += eventNumProbabilities[i];
		// Rejects, with −1, any weights that do not sum to 1 within EPSILON; the array must hold
		// at least eventNumCount entries.
		if (Math.abs(totalProbability - 1) > EPSILON) return -1;
		totalProbability = MathUtils.random();
		int selectedInt = -1;// 被选中的项
		float curSumValue = 0;// 当前累积值
		for (int i = 0; i < eventNumCount; i++)
		{
			curSumValue += eventNumProbabilities[i];
			// The draw picks the first running sum that exceeds it. With {0.2,0.5,0.3} and a draw
			// of 0.6, the sums are 0.2 and then 0.7, so the result is 1.
			if (totalProbability < curSumValue)
			{
				selectedInt = i;
				break;
			}
		}
		// Covers rounding where the total ends up just below the draw.
		if (selectedInt == -1) selectedInt = eventNumCount - 1;
		return selectedInt;
	}

}
