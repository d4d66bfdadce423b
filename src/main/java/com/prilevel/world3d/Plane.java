/*
 * Signed-side tests for a plane. The static methods take the plane as a point and a normal. An
 * instance instead keeps three fixed points, and its constructor builds n from them for the
 * instance isOnOver, which measures against p1.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.math.Vector3;

public class Plane {
	Vector3 n=new Vector3();
	Vector3 p1 = new Vector3(27.721893F, -46.632935F, -35.37306F);
	Vector3 p2 = new Vector3(34.98887F, -46.632713F, -16.40113F);
	Vector3 p3 = new Vector3(43.18206F, -28.308846F, -19.539652F);
	
	/**
	 * Returns normal·(point − planePoint): the signed distance scaled by the normal's length, so
	 * it is the true distance only for a unit normal.
	 */
	public static float dst (Vector3 planePoint, Vector3 normal, Vector3 point) {
		return normal.dot(point) - normal.dot(planePoint);
	}
	public static boolean isOnOver (Vector3 planePoint, Vector3 normal, Vector3 point) {
		// Strictly positive, so a point lying exactly on the plane gives false.
		if(normal.x * (point.x - planePoint.x) + normal.y * (point.y - planePoint.y) + normal.z * (point.z - planePoint.z)>0){
			return true;
		}
		else{
			return false;
		}
	}
	
	public static Vector3 projectPoint(Vector3 result,Vector3 planePoint,Vector3 normal, Vector3 point) {
		// signed distance of the point from the plane
		float num = normal.dot(point) - normal.dot(planePoint);
		return result.set(point).sub(normal.x * num, normal.y * num,
				normal.z * num);
	}

	public boolean isOnOver (Vector3 point) {

		if(n.x * (point.x - p1.x) + n.y * (point.y - p1.y) + n.z * (point.z - p1.z)>0){
			return true;
		}
		else{
			return false;
		}
	}
	public Plane(){
		// Vector3.sub and crs change the vector they are called on, so this overwrites p2 and p3,
		// and n ends as the same object as p2.
		n=p2.sub(p1).crs(p3.sub(p1));
	}

}
