/*
 * Moves the target along movePath in straight segments at velocity units per second. At each new
 * waypoint (isBegin), the heading is snapped toward it by one rotation applied to both dir and the
 * transform, keeping the two aligned. A waypoint counts as passed when the position equals it
 * exactly or it falls behind the heading, and the action ends after the last one.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.util.Axis;

/**
 * 路径移动
 */
public class MoveLinesAction3d extends LinesAction3d {
	Vector3 curPosition = new Vector3();
	Vector3 nextPosition = new Vector3();
	Vector3 curDir = new Vector3();

	private void onNext() {
		if (curPathIndex < movePath.size() - 1) {
			curPathIndex++;
			isBegin = true;
		} else {
			end();
		}
	}

	@Override
	public boolean act(float delta) {
		if (complete)
			return true;
		Pool pool = getPool();
		setPool(null);
		try {
			update(delta);
			return complete;
		} finally {
			setPool(pool);
		}
	}

	@Override
	public void update(float delta) {
		// 真实位置
		target.transform.getTranslation(curPosition);
		// 下一个点
		nextPosition = movePath.get(curPathIndex);

		// 已经运动到一个合适得位置
		if (curPosition.equals(nextPosition)) {
			onNext();
		} else if (isBegin) {

			float rotate = getRotate(curPosition, nextPosition, target.dir);
			target.dir.rotate(Axis.axis_y, rotate);
			target.transform.rotate(Axis.axis_y, rotate);
			isBegin = false;
		}

		else {// 当前真实位置到目标地点的 方向
			curDir.set(nextPosition).sub(curPosition);

			if (target.dir.dot(curDir) < 0) {// 反向了

				// Passing a waypoint uses up this call; no translation happens until the next one.
				onNext();

				return;
			}

			float speed = velocity * delta;
			target.transform.trn(target.dir.x * speed, target.dir.y * speed, +target.dir.z * speed);
		}

	}
}
