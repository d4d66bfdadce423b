/*
 * Creates shadows for targets and runs their update and draw each frame. Each shadow gets a bind
 * matrix parsed by getMatix4 from nine comma-separated numbers. shadows is the active list and
 * allShadows the master list. reset hides every active shadow and then refills the active list
 * from the master list.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.resource.Resource3d;

import java.util.ArrayList;

public class ShadowManager {
	/*
	 * 0,1,2 = position
	 * 3,4,5 = euler
	 * 6,7,8 = scale
	 */
	public static String shadowBindMatrix4_car01 = "0.0,0.0,-0.72,0.0,0.0,0.0,5.114,1.0,13.213";
	public static String shadowBindMatrix4_taxi01 = "0.0,0.0,-0.506,0.0,0.0,0.0,5.309,1.0,13.809";
	public static String shadowBindMatrix4_enemy01 = "0,0,0,0,0,0,2,2,2";
	public static String shadowBindMatrix4_bucket01 = "0,0,0,0,0,0,4,4,4";
	World3d world3d;
	ArrayList<Shadow> shadows;
	ArrayList<Shadow> allShadows;

	public ShadowManager(World3d world3d) {
		this.world3d = world3d;
		shadows = new ArrayList<Shadow>();
		allShadows = new ArrayList<Shadow>();

	}

	public Shadow addShadow(SPModelInstance target,String bindMatrix4Text) {		
		Shadow shadow = new Shadow(Resource3d.shadowModel, target);
		shadow.setVisible(true);
		shadow.setBindMatrix4(getMatix4(bindMatrix4Text));
		shadows.add(shadow);
		allShadows.add(shadow);
		return shadow;
	}

	public void clear() {
		shadows.clear();
		allShadows.clear();
	}

	public void draw(ModelBatch modelBatch) {
		for (int i = 0; i < shadows.size(); i++)
			shadows.get(i).draw(modelBatch);
	}
	

	public Matrix4 getMatix4(String _text) {
		Matrix4 matrix4 = new Matrix4();
		String texts[] = _text.split(",");

		// Text without exactly nine parts gives the identity matrix. A part that is not a number
		// makes Float.parseFloat throw NumberFormatException.
		if (texts != null && texts.length == 9) {
			Vector3 position = new Vector3();
			Vector3 euler = new Vector3();
			Vector3 scale = new Vector3();
			position.set(Float.parseFloat(texts[0]), Float.parseFloat(texts[1]), Float.parseFloat(texts[2]));
			euler.set(Float.parseFloat(texts[3]), Float.parseFloat(texts[4]), Float.parseFloat(texts[5]));
			scale.set(Float.parseFloat(texts[6]), Float.parseFloat(texts[7]), Float.parseFloat(texts[8])).scl(0.5f);
			Quaternion rotation = new Quaternion();
			// setEulerAngles takes yaw, pitch and roll in degrees, so euler.y is the yaw, x the
			// pitch and z the roll.
			rotation.setEulerAngles(euler.y, euler.x, euler.z);
			matrix4.set(position, rotation, scale);
		}
		return matrix4;
	}

	public void reset() {
		// After a reset every shadow is invisible and stays that way until setVisible(true) or
		// Shadow.reset is called on it.
		for (int i = 0; i < shadows.size(); i++)
			shadows.get(i).setVisible(false);
		shadows.clear();
		for (int i = 0; i < allShadows.size(); i++)
			shadows.add(allShadows.get(i));
	}

	public void update(float dt) {
		for (int i = 0; i < shadows.size(); i++)shadows.get(i).update(dt);
	}
	
}
