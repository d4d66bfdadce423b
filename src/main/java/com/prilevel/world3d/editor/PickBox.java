/*
 * Pairs a rendered box with an oriented bounding box for ray picking, offset by center from an
 * owner model instance. update composes the owner's transform with a translation to center and
 * applies it to both the rendered box and the OBB, using a global scale for the OBB. update must
 * run before draw or isPick can match the owner's current pose.
 */
package com.prilevel.world3d.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.OBB;

public class PickBox {
	boolean isPick = false;
	Vector3 center = new Vector3();
	ModelInstance renderInstance;
	OBB obb;
	Matrix4 tmpM = new Matrix4();
	
	public PickBox(){}
	
	public PickBox(Vector3 position,float width,float height,float depth) {
		center = position;
		renderInstance = new ModelInstance( Resource3d.getBoxModel(width, height, depth) );
		obb = new OBB();
		// The OBB sits at its local origin with half extents, so a 2 by 4 by 6 box gets half sizes
		// 1, 2 and 3; placement comes later from update.
		obb.initOBB(new Vector3().set(0,0,0), 
				new Vector3(width/2, height/2, depth/2));
	}
	
	public PickBox(Vector3 position,Vector3 size) {
		this(position,size.x,size.y,size.z);
	}
	
	public PickBox copy(){
		PickBox instance = new PickBox();
		instance.renderInstance = renderInstance.copy();
		instance.isPick = false;
		instance.center = new Vector3(center);
		instance.obb = obb.copy();
		return instance;
	}
	
	public void draw(ModelBatch mb) {
		mb.render(renderInstance);
	}
	
	public boolean isPick(Ray ray){
		Vector3 rst = new Vector3();
		return obb.intersectRay(ray, rst);
	}
	
	public void setColor(Color color){
		renderInstance.materials.get(0).set(ColorAttribute.createDiffuse(color));
	}
	
	public void update(float dt,ModelInstance mi,Vector3 globalScale) {
		tmpM.set(mi.transform);
		tmpM.translate(center);
		renderInstance.transform.set( tmpM );
		obb.mul_Matrix4(tmpM,globalScale);
	}
	
}
