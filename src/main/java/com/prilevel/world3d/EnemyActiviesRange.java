/*
 * Describes a box-shaped area where an enemy may move, with a join limit, and picks random points
 * in it. getRandomPosition scales a random offset to within 80% of extend and turns it into the
 * range's axisX/axisZ frame, with y held upward. It then moves the point to center.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/**
 * 敌人活动范围
 * 
 * <p>
 * 对于地面敌人，center只要满足x,z，其中y=0即可,extend只需要x，z长度，y=0
 */
class EnemyActiviesRange {
	int num = 0;
	int maxNum = 1;
	Vector3 center;
	Vector3 extend;
	Vector3 axisX = new Vector3(1, 0, 0);
	Vector3 axisZ = new Vector3(0, 0, 1);

	public Matrix4 testMatrix4;

	public EnemyActiviesRange(Vector3 center, Vector3 extend) {
		this.center = center;
		this.extend = extend;
	}

	public EnemyActiviesRange(Vector3 center, Vector3 extend, Vector3 axisX, Vector3 axisZ) {
		this.center = center;
		this.extend = extend;
		this.axisX = axisX;
		this.axisZ = axisZ;
	}

	public EnemyActiviesRange() {
	}

	public boolean canJoin() {
		return (num < maxNum) ? true : false;
	}

	public Vector3 getRandomPosition(Vector3 out) {
		out.set(extend.x * MathUtils.random(-0.8f, 0.8f), 0, extend.z * MathUtils.random(-0.8f, 0.8f));
		// Example: extend (10,0,4) and randoms 0.5 and -0.25 give (5,0,-1); with the default axes
		// it stays (5,0,-1) before center is added.
		out.set(out.x * axisX.x + out.y * 0 + out.z * axisZ.x, out.x * axisX.y + out.y * 1 + out.z * axisZ.y,
				out.x * axisX.z + out.y * 0 + out.z * axisZ.z);
		out.add(center);
		return out;
	}

	public void join(Enemy enemy) {
		enemy.setActivesRange(this);
	}

	@Override
	public String toString() {
		return "center=" + center.toString() + " extend=" + extend.toString();
	}

	public void setMatrix4(Matrix4 m) {
		testMatrix4 = m;
	}
}
