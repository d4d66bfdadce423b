/*
 * Keeps an enemy's box in step with its model instance: update applies the instance transform
 * through the inherited mulMatrix, then sets scale to each axis's ratio of the current box size to
 * oldInf's size, e.g. 2 by 4 by 2 against 1 by 2 by 1 gives scale 2.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.Vector3;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.world3d.SPModelInstance;

public class EnemyRenderAABB extends RenderAABB {
	Vector3 whd = new Vector3();
	Vector3 whd_old = new Vector3();

	public EnemyRenderAABB(SPModelInstance m) {
		super(m);
	}

	public EnemyRenderAABB(RenderAABB oldInf, SPModelInstance m) {
		super(oldInf, m);
	}

	public static EnemyRenderAABB applayModelInstance(RenderAABB oldInf, SPModelInstance m) {
		return new EnemyRenderAABB(oldInf, m);
	}

	@Override
	public void update() {
		// scale(1, 1, 1) leaves the copied transform unchanged.
		tempMatrix4.set(belongInstance.transform).scale(1, 1, 1);
		mulMatrix(tempMatrix4);
		whd.set(max).sub(min);
		whd_old.set(oldInf.max).sub(oldInf.min);
		scale.set(whd.x / whd_old.x, whd.y / whd_old.y, whd.z / whd_old.z);

		if (ArmySniperGame.isDebug) {
			if (debugRenderInstance == null)
				return;
			// In debug mode the debug instance is placed at the box centre with that scale.
			debugRenderInstance.transform.setToTranslationAndScaling(getCenter(), scale);
		}
	}
}
