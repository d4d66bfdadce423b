/*
 * Steers the target along movePath with curved turns at the waypoints. act runs updateTest, whose
 * first call only aims the target at the current waypoint. Each later call goes through move,
 * which translates straight at velocity until the target is within a turning distance of the
 * waypoint. It then runs an arc phase that rotates and moves together for a computed time and
 * advances curPathIndex. isRotating and the rotate* fields carry the arc between frames, and
 * updateCurve is a separate update with its own phases and fixed speeds.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.util.Axis;
import com.prilevel.util.Math3d;
import com.prilevel.world3d.SPModelInstance;

import java.util.ArrayList;

public class MoveCurveAction3d extends LinesAction3d {
	boolean beginRoate;

	float time = 0.0f;
	Quaternion startQ = new Quaternion();
	Quaternion endQ = new Quaternion();
	// 转到的角度
	float endR = 0;
	float fristR = 0;
	// 需要转动的时间
	float rotateTime = 0.5f;
	float rotateTimeCount = 0;
	// 每秒需要转动的角度
	float rotateDelta = 0;
	// 实体坐标
	Vector3 curPosition = new Vector3();
	Vector3 nextPosition = new Vector3();
	boolean first = true;

	// 开始转弯时到当前路径点的距离
	float pepareLength = 10;
	Vector3 nextDir = new Vector3();
	Vector3 curDir = new Vector3();
	// 转动时的偏移移动量
	float rotating_moveVelocity = 0f;
	// 是否正在旋转
	boolean isRotating = false;

	public MoveCurveAction3d() {
		super();
	}

	public MoveCurveAction3d(ArrayList<Vector3> movePath) {
		this(movePath, 1f);
	}

	public MoveCurveAction3d(ArrayList<Vector3> movePath, float velocity) {
		this.movePath = movePath;
		this.velocity = velocity;
	}

	// 得到当前路径点到下一个路径点的距离
	private float getNextPointLength() {
		// Reads index curPathIndex + 1, so callers reach it only after testNeedRotate has ruled
		// out the last waypoint.
		return movePath.get(curPathIndex + 1).dst(movePath.get(curPathIndex));
	}

	private float getNextRotate() {
		nextDir.set(movePath.get(curPathIndex + 1)).sub(movePath.get(curPathIndex)).nor();
		return Math3d.getRotate_antiClockwise(target.dir, nextDir, Axis.axis_y);

	}

	// 计算旋转准备时到目标点的距离
	private float getPerpareLength() {
		float rotate = getNextRotate();
		// Folds the angle into [-180, 180] before taking its size, so a 270-degree reading counts
		// as a 90-degree turn.
		if (rotate > 180) {
			rotate = rotate - 360;
		}
		if (rotate < -180) {
			rotate = rotate + 360;
		}
		rotate = Math.abs(rotate);

		float value = rotate / 90f;

		// With v = angle / 90, 2v - v² gives 7 at 90 degrees and 0 at 0 or 180 degrees; 45 degrees
		// gives (1 - 0.25) * 7 = 5.25.
		pepareLength = (2 * value - value * value) * 7;

		// Capped by the next segment's length minus one and by the current distance to the
		// waypoint; the result is also kept in pepareLength.
		float next = getNextPointLength() - 1;
		pepareLength = pepareLength < next ? pepareLength : next;

		curPosition = target.transform.getTranslation(curPosition);
		nextPosition = movePath.get(curPathIndex);
		float overLength = curPosition.dst(nextPosition);
		pepareLength = pepareLength < overLength ? pepareLength : overLength;
		return pepareLength;
	}

	private void move(float delta) {
		// 设有开始转向(过渡但没旋转时)
		if (!isRotating) {
			if (testNeedRotate(delta)) {
				perpareRotate(delta);
			}
		}

		if (isRotating) {
			updateRotate(delta);
		} else {
			updateMove(delta);
		}

	}

	// 准备开始旋转
	private void perpareRotate(float delta) {
		nextDir.set(movePath.get(curPathIndex + 1)).sub(movePath.get(curPathIndex)).nor();
		float rotate = Math3d.getRotate_antiClockwise(target.dir, nextDir, Axis.axis_y);
		// 逆时针旋转
		if (rotate > 180) {
			rotate = rotate - 360;
			// Over 180 means the shorter turn is the other way: 270 becomes -90 at -30 degrees per
			// second, so rotateTime = 90 / 30 = 3.
			rotateDelta = -30;
			rotateTime = -Math.abs(rotate) / rotateDelta;
		} else {
			rotateDelta = 30;
			rotateTime = Math.abs(rotate) / rotateDelta;
		}
		isRotating = true;
		rotateTimeCount = 0;
		// 圆弧长度
		float radius = Math3d.getRadiusOn2Dir(rotate, getPerpareLength());
		float arcLength = Math3d.getArcLength(radius, rotate);
		// The arc speed is chosen to finish the turn at 30 degrees per second, but is capped at the
		// path's velocity; the time and turn rate are then recomputed from the capped speed so the
		// arc still ends on the new heading.
		rotating_moveVelocity = arcLength / rotateTime;
		rotating_moveVelocity = rotating_moveVelocity > velocity ? velocity : rotating_moveVelocity;
		// Example: an arcLength of 6 over 3 seconds would need speed 2; with velocity 1 it is
		// capped to 1, so rotateTime becomes 6 and rotateDelta -90 / 6 = -15.
		rotateTime = arcLength / rotating_moveVelocity;
		rotateDelta = rotate / rotateTime;
	}

	private void point2FirstPoint() {

		curPosition = target.transform.getTranslation(curPosition);
		nextPosition = movePath.get(curPathIndex);

		float rotate = getRotate(curPosition, nextPosition, target.dir);
		targetRotate(rotate);

	}

	// 测试是否需要马上开始旋转
	private boolean testNeedRotate(float delta) {
		// No arc is planned toward the last waypoint, which also keeps the next-segment lookups
		// inside the list.
		if (curPathIndex >= movePath.size() - 1) {
			return false;
		}
		curPosition = target.transform.getTranslation(curPosition);
		nextPosition = movePath.get(curPathIndex);
		float overLength = curPosition.dst(nextPosition);
		return overLength <= getPerpareLength();
	}

	// 直线运动
	private void updateMove(float delta) {
		// 真实位置
		target.transform.getTranslation(curPosition);
		// 下一个点
		nextPosition = movePath.get(curPathIndex);

		// 当前真实位置到目标地点的 方向
		curDir.set(nextPosition).sub(curPosition);
		// 反向了
		if (target.dir.dot(curDir) < 0) {
			// A negative dot product means the waypoint now lies behind the heading, so it was
			// passed; the target then ends or is re-aimed at the next point.
			if (curPathIndex == movePath.size() - 1) {
				end();
			} else {
				curPathIndex++;
				point2FirstPoint();
			}
		} else {
			targetTrn(velocity * delta);
		}
	}

	// 旋转运动
	private void updateRotate(float delta) {
		// Rotating and translating in the same frame traces the arc; once rotateTime has elapsed
		// the turn counts as passing the waypoint, so curPathIndex advances without the target
		// reaching it in a straight line.
		if (rotateTimeCount < rotateTime) {
			targetRotate(rotateDelta * delta);
			targetTrn(rotating_moveVelocity * delta);
		} else {
			isRotating = false;
			curPathIndex++;
		}
		rotateTimeCount += delta;
	}

	@Override
	public boolean act(float delta) {
		if (complete)
			return true;
		Pool pool = getPool();
		setPool(null);
		try {
			updateTest(delta);
			return complete;
		} finally {
			setPool(pool);
		}

	}

	/** Resets this action so it can be used again. */
	public void reset() {
		super.reset();
	}

	public void restart() {
		time = 0;
		endR = 0;
		fristR = 0;
		beginRoate = false;
		rotateTime = 0.5f;
		rotateTimeCount = 0;
		rotateDelta = 0;
		first = true;
		isRotating = false;
		super.restart();
	}

	/**
	 * Sets the target this action is targeting. Actions may have states keyed
	 * to a particular target, so they should not be re-used across targets.
	 */
	public void setTarget(SPModelInstance target) {
		this.target = target;
	}

	@Override
	public void updateCurve(float delta) {
		curPosition = target.transform.getTranslation(curPosition);
		nextPosition = movePath.get(curPathIndex);
		if (isBegin) {
			// Same rule as perpareRotate: turns over 180 go the other way at -30 degrees per
			// second, others at +30, for |endR| / 30 seconds.
			endR = getRotate(curPosition, nextPosition, target.dir);
			// 逆时针旋转
			if (endR > 180) {
				endR = endR - 360;
				rotateDelta = -30;
				rotateTime = -Math.abs(endR) / rotateDelta;
			}
			// 顺时针旋转
			else {
				rotateDelta = 30;
				rotateTime = Math.abs(endR) / rotateDelta;
			}
			// D：开始转向
			isBegin = false;
			beginRoate = true;
			rotateTimeCount = 0;
		}
		else if (beginRoate) {
			// E:转类并定位 转向即移动。
			rotateTimeCount += delta;
			if (rotateTimeCount < rotateTime) {
				targetRotate(rotateDelta * delta);
			}
			// F:转完
			else {
				beginRoate = false;
			}
			// Forward speed while turning is 10 * (1 - e^-rotateTime) per second: about 9.5 for a
			// 3-second turn and nearer 10 for longer ones.
			targetTrn(10 * delta * (1 - (float) (Math.exp(-rotateTime))));

		} else {
			// 当前真实位置到目标地点的 方向
			curDir.set(nextPosition).sub(curPosition);
			if (target.dir.dot(curDir) < 0) {// 反向了
				if (curPathIndex < movePath.size() - 1) {
					curPathIndex++;
					isBegin = true;
				}
				// 已经运动到最后的了
				else {
					end();
				}
			} else {
				// The straight phase here uses a fixed 20 units per second rather than velocity.
				targetTrn(20 * delta);
			}
		}
	}

	@Override
	public void updateTest(float delta) {
		if (first) {
			point2FirstPoint();
			first = false;
		} else {
			move(delta);
		}

	}

}
