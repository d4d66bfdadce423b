/*
 * Base for actions that move a target along a list of points at a set velocity. It keeps a path
 * index, a start flag and a completion flag, which reset and restart clear. act here always
 * returns false, so the movement comes from subclasses.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Vector3;
import com.prilevel.util.Axis;
import com.prilevel.util.Math3d;

import java.util.ArrayList;

public class LinesAction3d extends Action3d {
	float velocity = 1;
	ArrayList<Vector3> movePath;
	boolean complete;
	Vector3 run_dir = new Vector3();
	int curPathIndex = 0;
	boolean isBegin = true;

	@Override
	public boolean act(float delta) {

		return false;
	}

	/**
	 * Marks completion, clears the target through remove, then notifies the listener.
	 */
	public void end() {
		complete = true;
		remove();
		if (listener != null)
			listener.onEnd();
	}

	/**
	 * Angle about axis_y, from Math3d, between up and the unit direction from one point to the
	 * next.
	 */
	public float getRotate(Vector3 from, Vector3 to, Vector3 up) {
		run_dir.set(to).sub(from);
		run_dir.nor();
		return Math3d
				.getRotate_antiClockwise(up, run_dir, Axis.axis_y);
	}

	public void reset() {
		curPathIndex = 0;
		isBegin = true;
		complete = false;
		super.reset();
	}

	public void restart() {
		curPathIndex = 0;
		isBegin = true;
		complete = false;
		super.restart();
	}

	public void setLinePath(ArrayList<Vector3> movePath, float velocity) {
		this.movePath = movePath;
		this.velocity = velocity;
	}

	public void setVelocity(float velocity) {
		this.velocity = velocity;
	}
	public void targetRotate(float rotate) {
		// dir and the transform turn together, so later targetTrn steps follow the new facing.
		target.dir.rotate(Axis.axis_y, rotate);
		target.transform.rotate(Axis.axis_y, rotate);
	}

	public void targetTrn(float distance) {
		target.transform.trn(target.dir.x * distance, target.dir.y * distance,
				target.dir.z * distance);
	}
}
