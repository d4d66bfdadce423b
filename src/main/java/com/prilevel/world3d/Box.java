/*
 * A cuboid model instance whose collision or view volume is one oriented bounding box, 10 units on
 * each side. When originCenter is false, the constructor lifts the origin by half the height. It
 * then builds the box, adds it to the inherited renderObbs list and updates it once if the box is
 * static. After that, update refreshes the boxes every frame only for dynamic ones.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.InstanceInf;
import com.prilevel.util.ObjectRenderOBB;
import com.prilevel.util.RenderOBB;

// 原点在底部
public class Box extends SPModelInstance {

	boolean isStatic = true;
	boolean isViewBox = false;

	public static final int type_collision = 0;//碰撞
	public static final int type_view = 1;//视野方块
	/**
	 * Starts as type_collision; nothing in this class changes it.
	 */
	public int type = Box.type_collision;
	
	public static final float sizeX = 10;//尺寸
	public static final float sizeY = 10;
	public static final float sizeZ = 10;
	public Box(Model model) {
		super(model);
	}

	public Box(Model model, InstanceInf inst, boolean isStatic,boolean originCenter) {
		super(model, inst.translation, inst.rotate, inst.scale);
		this.isStatic = isStatic;
		if(!originCenter) {
			// 原点在底部，设置原点到中间
			original.set(0, sizeY/2, 0);
		}
		initMatrix4();

		breakDown = false;

		renderObb = new ObjectRenderOBB(this);
		renderObb.init(new Vector3(0, 0, 0), new Vector3(sizeX, sizeY, sizeZ), new Vector3(),null);
			// debug
			renderObb.debug(debugInstances);
			renderObbs.add(renderObb);
	
			if(this.isStatic) {
				renderObb.update();
			}
	}

	@Override
	public void reset() {
		super.reset();
	}

	@Override
	public void update(float deltaTime) {
		if(!isStatic) {
			for (RenderOBB obb : renderObbs) {
				obb.update();
			}
		}
	}

	

}
