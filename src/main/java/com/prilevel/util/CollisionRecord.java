/*
 * Holds one collision result: its own copy of the intersection point, the distance and the
 * SPModelInstance it belongs to.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.Vector3;
import com.prilevel.world3d.SPModelInstance;

public class CollisionRecord {
	public Vector3 intersect;
	public float distance;
	public SPModelInstance instance;

	public CollisionRecord(Vector3 v, float d, SPModelInstance i) {
		intersect = new Vector3(v);
		distance = d;
		instance = i;
	}
}
