/*
 * A breakable model instance whose bounding boxes come from the ObbInfs_bucket string table
 * through createObbs. Its center lies half the bounding-box height above its transform's origin.
 * Breaking it marks it dead and passes the damage to World3d.bucketOnBreakDown. Dynamic buckets
 * refresh their boxes every frame, and reset clears both death flags before the base reset.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.InstanceInf;
import com.prilevel.util.CollisionRecord;
import com.prilevel.util.RenderOBB;
import com.prilevel.world2d.Army;

public class Bucket extends SPModelInstance {

	static String[] ObbInfs_bucket = new String[] {
	"0.0,2.251004,0.0,0,0,0,2.79152,4.502008,2.79152",
	};

	public static final float demageRaduis = 15;
	public static final float triggerRaduis = 8;

	boolean willDead;

	Matrix4 tmpMatrix4 = new Matrix4();
	Vector3 center = new Vector3();
	public Bucket(Model model) {
		super(model);
	}

	public Bucket(Model model, InstanceInf inst, boolean isStatic) {
		super(model, inst.translation, inst.rotate, inst.scale);
		this.isStatic = isStatic;
		initMatrix4();

		breakDown = false;

		createObbs(ObbInfs_bucket);
	}

	@Override
	public Vector3 getCenterPosition() {
		// The translation is applied to a copy of transform, so the instance's own matrix is
		// unchanged. The reused center vector is returned, so callers share it.
		tmpMatrix4.set(transform).translate(0, whd_AABB.y / 2, 0);
		center = tmpMatrix4.getTranslation(center);
		return center;
	}

	@Override
	public void onBreakDown(World3d gameWorld3d, Army army,CollisionRecord collisionRecord,float demage){
		isDied = true;
		gameWorld3d.bucketOnBreakDown(demage,this);
	}

	@Override
	public void reset() {
		willDead = false;
		isDied = false;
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
