/*
 * A poolable model instance that moves each frame by a velocity vector. reset returns it to the
 * identity transform when it goes back to the pool.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;

public class Shot extends ModelInstance implements Pool.Poolable {
	public Vector3 dir;
	public Vector3 position;

	public Shot(Model model) {
		super(model);
		dir = new Vector3();
		position = new Vector3();
	}

	public Shot(Model model, Vector3 position, Vector3 dir) {
		// The superclass constructor places the transform at position. dir and position are copied
		// into new vectors, so later changes to the arguments do not affect the shot.
		super(model, position);
		this.dir = new Vector3();
		this.dir.set(dir);
		this.position = new Vector3();
		this.position.set(position);
	}

	@Override
	public void reset() {
		// Only the transform is reset. dir and position keep their old values until getShot
		// overwrites them.
		transform.idt();
	}

	public void update(float dt) {
		// trn adds dir times dt to the translation, so dir is a velocity. For example, dir
		// (0,0,10) with dt 0.5 moves the shot 5 units along z. The position field is not updated
		// here.
		transform.trn(dir.x * dt, dir.y * dt, dir.z * dt);
	}

}
