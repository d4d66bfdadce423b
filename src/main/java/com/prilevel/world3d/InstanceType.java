/*
 * Maps instance name strings to integer type codes and sorts those codes into car, bucket and map
 * groups.
 */
package com.prilevel.world3d;

public class InstanceType {

	public static final int enemy = 0;
	public static final int car = 1;
	public static final int box = 2;
	public static final int taxi = 3;
	public static final int bucket = 4;
	public static final int blockRange = 5;
	public static final int refreshPoint = 6;

	public static final String enemy_name = "enemy01";
	public static final String car_name = "car01";
	public static final String box_name = "box";
	public static final String taxi_name = "taxi01";
	public static final String bucket_name = "bucket01";
	public static final String blockRange_name = "blockRange";
	public static final String refreshPoint_name = "refreshPoint";

	/**
	 * Matching is exact and case-sensitive, so "car01" gives 1, while null or any name not listed
	 * gives -1.
	 */
	public static int getType(String name) {
		if (name != null) {
			if (name.equals(enemy_name)) {
				return enemy;
			} else if (name.equals(car_name)) {
				return car;
			} else if (name.equals(box_name)) {
				return box;
			} else if (name.equals(taxi_name)) {
				return taxi;
			} else if (name.equals(bucket_name)) {
				return bucket;
			} else if (name.equals(blockRange_name)) {
				return blockRange;
			} else if(name.equals(refreshPoint_name)){
				return refreshPoint;
			}

		}
		return -1;
	}

	public static boolean isCarRelate(int type) {
		if (type == car || type == taxi) {
			return true;
		}
		return false;

	}

	public static boolean isBucketRelate(int type) {
		if (type == bucket) {
			return true;
		}
		return false;

	}

	/**
	 * True for box, blockRange and refreshPoint only; enemy, car, taxi and bucket fall outside
	 * this group.
	 */
	public static boolean isMapRelate(int type) {
		if (type == box || type == blockRange || type == refreshPoint) {
			return true;
		}
		return false;

	}

}
