/*
 * A test bounding box that extends OBB and remembers the SPModelInstance it belongs to. It also
 * keeps matrices for a bind pose, a bone and scratch work, a bone id, and a ModelInstance for
 * debug drawing.
 */
package com.prilevel.util;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.world3d.SPModelInstance;

import java.util.ArrayList;

/** 用于测试的包围盒 */
public class RenderOBB extends OBB {
	SPModelInstance belongInstance;

	/**
	 * Only the owner is set here; boneId starts empty and debugRenderInstance starts null.
	 */
	public RenderOBB(SPModelInstance belongInstance) {
		this.belongInstance = belongInstance;
	}

	public ModelInstance debugRenderInstance;
	
	Matrix4 bindMatrix4 = new Matrix4();
	public String boneId = "";
	Matrix4 boneMatrix4 = new Matrix4();
	Matrix4 tempMatrix4 = new Matrix4();
	
	public void relatedToModelInstance() {
	}

	public void init(Vector3 position, Vector3 size, Vector3 rotation, String boneId) {
	}
	
	public void init(Matrix4 matrix4){
	}

	public void update() {
	}

	public void init(EnemyRenderAABB rab, String boneId) {
	}


	public void debug(ArrayList<ModelInstance> instanceList){

	}

}
