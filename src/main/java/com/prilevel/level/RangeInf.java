package com.prilevel.level;

import com.badlogic.gdx.math.Vector3;

/**
 * Enemy activity rectangle: a 10 by 10 plane moved by translation, rotate (Euler degrees) and
 * scale.
 */
public class RangeInf {
	public Vector3 translation = new Vector3(0, 0, 0);
	public Vector3 rotate = new Vector3(0, 0, 0);
	public Vector3 scale = new Vector3(1, 1, 1);

	public RangeInf() {
	}

	/**
	 * The vectors are copied, so later changes to the arguments do not move the range.
	 */
	public RangeInf(Vector3 translation, Vector3 rotate, Vector3 scale) {
		this.translation.set(translation);
		this.rotate.set(rotate);
		this.scale.set(scale);
	}
}
