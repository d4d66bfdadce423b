/*
 * Slerps the target's rotation from its value at begin to the quaternion set by setRotation.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;

public class RotateToAction3d extends TemporalAction3d {
	private Quaternion end, start;

	protected void begin () {
		start = target.transform.getRotation(new Quaternion());
		// 用最新的
		target.getCurTransformInf();
	}

	public void setRotation (Vector3 end) {
		if (this.end == null)
			this.end = new Quaternion();

		// setEulerAngles takes yaw, pitch and roll in degrees, so y is yaw, x is pitch and z is
		// roll.
		this.end.setEulerAngles(end.y, end.x, end.z);

	}

	public void update (float percent) {
		// 当作绝对旋转
		target.cur_rotate.set(start).slerp(end, percent);
		target.initCurTransform();
	}

}
