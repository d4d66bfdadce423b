/*
 * Draws a scaled axis model as seen from a camera, inside its own begin and end on the given
 * ModelBatch, so draw must be called outside any other pass of that batch.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.resource.Resource3d;

public class CoordinateAxis {

	ModelInstance axisInstance;
	PerspectiveCamera cam;

	public CoordinateAxis(PerspectiveCamera cam, Vector3 position, float size) {
		axisInstance = new ModelInstance(Resource3d.axisModel, position);
		this.cam = cam;
		// Scale is applied after the translation, so the position is kept and only the axes grow.
		axisInstance.transform.scale(size, size, size);
	}

	public CoordinateAxis(Cam3d cam, Vector3 position) {
		axisInstance = new ModelInstance(Resource3d.axisModel, position);
		this.cam = cam.cam;
		axisInstance.transform.scale(2, 2, 2);
	}
	
	public void draw(ModelBatch modelBatch) {
		modelBatch.begin(cam);
		modelBatch.render(axisInstance);
		modelBatch.end();
	}
	
}
