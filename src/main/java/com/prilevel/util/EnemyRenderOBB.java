/*
 * Keeps an oriented bounding box attached to one bone of an enemy model. The init methods set its
 * center, half extents, bone id and a bind offset. Each update composes instance transform, bone
 * transform and that offset, and passes the result to mul_Matrix4.
 */
package com.prilevel.util;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Resource3d;
import com.prilevel.world3d.SPModelInstance;

import java.util.ArrayList;

public class EnemyRenderOBB extends RenderOBB {

	public EnemyRenderOBB(SPModelInstance instance) {
		super(instance);
	}
	
	@Override
	public void debug(ArrayList<ModelInstance> list){
		if(ArmySniperGame.isDebug){
			debugRenderInstance = new ModelInstance(Resource3d.getBoxModel(e.x * 2, e.y * 2, e.z * 2));
			debugRenderInstance.materials.get(0).set(ColorAttribute.createDiffuse(0f, 1f, 0f, 1f));
			list.add(debugRenderInstance);
		}
		relatedToModelInstance();
	}
	
	@Override
	public void init(Vector3 position, Vector3 size, Vector3 rotation, String boneId) {
		this.boneId = boneId;
		// The size is halved into half extents, so a size of 2,4,2 becomes 1,2,1.
		initOBB(new Vector3().set(position), new Vector3(size.x / 2, size.y / 2, size.z / 2));
		bindMatrix4.translate(position).rotate(Axis.axis_z, rotation.z);
	}
	
	@Override
	public void init(EnemyRenderAABB aabb, String boneId) {
		this.boneId = boneId;
		// The full extent comes from the stored max minus min and is halved below.
		Vector3 realSize = new Vector3().set(aabb.oldInf.max).sub(aabb.oldInf.min);
		initOBB(new Vector3().set(aabb.getCenter()), new Vector3(realSize.x / 2, realSize.y / 2, realSize.z / 2));
		bindMatrix4.translate(aabb.oldInf.getCenter());
	}
	
	@Override
	public void relatedToModelInstance() {
		// scl(1) leaves the scale unchanged, so the box copies the instance's scale as it is.
		this.setScale(new Vector3().set(belongInstance.scale).scl(1));
	}
	
	@Override
	public void update() {
		Node node = belongInstance.getNode("body_mesh");
		// Without a body_mesh node, the box keeps its previous transform.
		if(node != null){
			SPModelInstance.getBoneTransforms(node, boneId, boneMatrix4);
			// The bind offset is applied in bone space first, and the instance's world transform
			// is applied after it.
			boneMatrix4.mul(bindMatrix4);
			tempMatrix4.set(belongInstance.transform).mul(boneMatrix4);
			mul_Matrix4(tempMatrix4);
			
			if(ArmySniperGame.isDebug && debugRenderInstance != null){
				debugRenderInstance.transform.set(belongInstance.transform).mul(boneMatrix4);
			}
		}
	}

}
