/*
 * Slides the target in a straight line from its position at begin to endPosition. endPosition must
 * be set with setPosition before the first act and is kept by reference. With change-direction on,
 * begin first turns the model about the axis perpendicular to its heading and the travel
 * direction.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Vector3;
import com.prilevel.util.Math3d;

/** 平移到指定位置 */
public class MoveToAction3d extends TemporalAction3d {
	private Vector3 endPosition;
	private Vector3 startPosition = new Vector3();
	private Vector3 tmpV = new Vector3();
	boolean isChageDirection = false;
	private Vector3 dir = new Vector3();

	@Override
	protected void begin() {

		target.transform.getTranslation(startPosition);

		dir.set(endPosition).sub(startPosition).nor();
		// If the heading and travel direction are parallel, the cross product is zero and so is
		// this axis.
		tmpV.set(target.dir).crs(dir).nor();
		// 改变朝向
		if (isChageDirection)
			target.transform.rotate(tmpV, Math3d.getRotate_antiClockwise(target.dir, dir, tmpV));
		// 用最新的
		target.getCurTransformInf();

	}

	public void reset() {
		isChageDirection = false;
		super.reset();
	}

	public void restart() {
		isChageDirection = false;
		super.restart();
	}

	public MoveToAction3d setChangeDirection(boolean isChageDirection) {
		this.isChageDirection = isChageDirection;
		return this;
	}

	public void setPosition(Vector3 end) {
		this.endPosition = end;

	}

	@Override
	public void update(float percent) {
		target.cur_translation.set(startPosition).lerp(endPosition, percent);
		target.initCurTransform();
	}

}
