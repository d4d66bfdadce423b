/*
 * RewardData is a pooled reward entry holding a type, id, count, part id, description and icon.
 * getRewardData takes instances from a shared libGDX Pool, and free returns them. The static box
 * helpers write {type, num} rows into the shared buffer r and return that same array. Each call
 * overwrites r, so callers must read or copy the rows before the next call.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.util.Probability;

public class RewardData implements Pool.Poolable {
	static final int[] types = new int[] { ShopData.goodsType_props_bullet, ShopData.goodsType_props_lifeRecovery, ShopData.goodsType_props_muffler };
	static final float[] probaility = new float[] { 0.7f, 0.1f, 0.2f };
	/**
	 * Reward amounts are paired with types by index: bullets 50, life recovery 1, mufflers 10.
	 */
	static final int[] nums = new int[] { 50, 1, 10 };
	// shared result buffer: rows of {type, num}
	static int[][] r = new int[3][2];
	/**
	 * The pool starts with capacity 5 and creates empty instances when it has none to reuse.
	 */
	static final Pool<RewardData> pools = new Pool<RewardData>(5) {
		@Override
		protected RewardData newObject() {
			return new RewardData();
		}
	};
	String dsp;
	TextureRegion icon;
	int id;
	int num;
	int partId;
	int type;

	public RewardData() {

	}

	public RewardData(int type, int id, int num) {
		this(type, id, num, null);
	}

	public RewardData(int type, int id, int num, int partId, TextureRegion icon) {
		this(type, id, num, partId, null, icon);
	}

	public RewardData(int type, int id, int num, int partId, String dsp, TextureRegion icon) {
		set(type, id, num, partId, dsp, icon);
	}

	public RewardData(int type, int id, int num, TextureRegion icon) {
		// Without an explicit part id, partId becomes -1, while reset clears it to 0.
		this(type, id, num, -1, icon);
	}

	public static int[][] getOneBoxData() {
		// Probability.mutualProbability picks an index into types, and only row 0 is written. Rows
		// 1 and 2 keep what earlier calls left there.
		int index = Probability.mutualProbability(types.length);
		r[0][0] = types[index];
		r[0][1] = nums[index];
		return r;
	}

	public static RewardData getRewardData(int type, int id, int num, int partId, TextureRegion icon) {
		return getRewardData(type, id, num, partId, null, icon);
	}

	public static RewardData getRewardData(int type, int id, int num, int partId, String dsp, TextureRegion icon) {
		// obtain may return a freed instance; set then overwrites all six fields, so no earlier
		// reward data remains.
		RewardData rewardData = pools.obtain();
		rewardData.set(type, id, num, partId, dsp, icon);
		return rewardData;
	}

	public static RewardData getRewardData(int type, int id, int num, TextureRegion icon) {
		return getRewardData(type, id, num, -1, icon);
	}

	/**
	 * Writes all three rows, one for each reward type in table order.
	 */
	public static int[][] getThreeBoxData() {
		for (int i = 0, size = types.length; i < size; i++) {
			r[i][0] = types[i];
			r[i][1] = nums[i];
		}
		return r;
	}

	public static int[][] getTwoBoxData() {
		// The chosen index is the type left out. For example, index 1 fills row 0 with {bullets,
		// 50} and row 1 with {mufflers, 10}, and row 2 keeps stale data.
		int index = Probability.mutualProbability(types.length);
		int count = 0;
		for (int i = 0, size = types.length; i < size; i++) {
			if (i != index) {
				r[count][0] = types[i];
				r[count][1] = nums[i];
				count++;
			}
		}
		return r;
	}

	public void free() {
		// After free the instance can be handed out again by getRewardData, so no reference to it
		// should be kept.
		pools.free(this);
	}

	public String getDsp() {
		return dsp;
	}

	public TextureRegion getIcon() {
		return icon;
	}

	public int getId() {
		return id;
	}

	public int getNum() {
		return num;
	}

	public int getPartId() {
		return partId;
	}

	public int getType() {
		return type;
	}

	/**
	 * Pool.free calls this, clearing the fields so an instance coming back out of the pool holds
	 * nothing from its last use.
	 */
	@Override
	public void reset() {
		type = 0;
		id = 0;
		num = 0;
		partId = 0;
		dsp = null;
		icon = null;
	}

	public void set(int type, int id, int num, int partId, String dsp, TextureRegion icon) {
		this.type = type;
		this.id = id;
		this.num = num;
		this.partId = partId;
		this.dsp = dsp;
		this.icon = icon;
	}

}
