/*
 * Linearly scales the target from the scale Math3d reads off its transform at begin to the vector
 * given to setScale, which is copied and must be set before the first update.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Vector3;
import com.prilevel.util.Math3d;

/** 缩放到指定值 */
public class ScaleToAction3d extends TemporalAction3d {
	private Vector3 end, start;

	@Override
	protected void begin () {
	
		start = Math3d.getScale(target.transform, new Vector3());
		// 用最新的
		target.getCurTransformInf();
		
	}

	public void setScale (Vector3 end) {
		if (this.end == null)
			this.end = new Vector3();

		this.end.set(end);

	}

	public void update (float percent) {
		target.cur_scale.set(start).lerp(end, percent);
		target.initCurTransform();
	}

}
