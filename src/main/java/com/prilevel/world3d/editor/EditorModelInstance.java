/*
 * Holds one editable object: a model instance, a pick box, and the translation, rotation and scale
 * that setMatrix4 composes into the model's transform. It may own three optional children, a line
 * of move points, a range box and a run end box, and picking, drawing and updating fan out to them
 * in that order. setPick colors the pick box by state and then passes a state to the children, so
 * a picked parent leaves its children picking until pickChild or a select method marks one child
 * picked. Hide point and corner state methods here are defaults that do nothing or return empty
 * values, and EditorBlockRange replaces them.
 */
package com.prilevel.world3d.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.prilevel.level.MeshPartTexture;
import com.prilevel.level.RangeInf;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Axis;
import com.prilevel.util.Math3d;
import com.prilevel.world3d.Box;

import java.util.ArrayList;

public class EditorModelInstance extends EditorInstance {

	public String name;
	public ModelInstance modelInstance;
	public PickBox pickBox;

	public Vector3 translation = new Vector3(0, 0, 0);
	public Vector3 rotate = new Vector3(0, 0, 0);
	public Vector3 scale = new Vector3(1, 1, 1);
	public Vector3 dir = new Vector3(0, 0, 1);
	public String modelPath_alias;
	public String defaultTexturePath_alias;
	boolean isStatic = true;
	public int attackType = 0;
	public int boxType = 0;

	public LineEditorInstance lineEditorInstance;
	public ArrayList<EditorModelInstance> obbEditorInstances;
	public RangeEditorModelInstance rangeEditorInstance;
	public EditorModelInstance runEndPositionEMI;
	public int regionNo = 0;
	public int hideType = 0;


	public int enemyType = 0;
	public int walkType = 0;
	public int refreshType = 0;
	public int showType = 0;
	public float showDelayTime = 0;
	public float rpRefreshBossPb = 0.2f;
	public float rpRefreshTimeSpan = 5f;
	public ArrayList<MeshPartTexture> meshPartTexturePaths = new ArrayList<MeshPartTexture>();

	public EditorModelInstance() {

	}

	public EditorModelInstance(String name, ModelInstance modelInstance,
			Vector3 min, Vector3 max) {
		this(name, modelInstance, new PickBox(min, max));
	}

	public EditorModelInstance(String name, ModelInstance modelInstance,
			PickBox pickBox) {
		this.name = name;
		this.modelInstance = modelInstance;
		this.pickBox = pickBox;
	}

	public EditorModelInstance(String name, ModelInstance modelInstance,
			PickBox pickBox, String modelPath_alias,
			String defaultTexturePath_alias) {
		this.name = name;
		this.modelInstance = modelInstance;
		this.pickBox = pickBox;
		this.modelPath_alias = modelPath_alias;
		this.defaultTexturePath_alias = defaultTexturePath_alias;
	}

	/**
	 * With isLift false the center becomes half of v.y, for example (0,0.5,0) for a unit box, and
	 * setMatrix4 applies that offset after scaling.
	 */
	public static EditorModelInstance getBoxEditorInstance(String name, Vector3 v, boolean isLift) {
		ModelInstance modelInstance = new ModelInstance(Resource3d.getBoxModel(v.x, v.y, v.z));
		BoundingBox bb = new BoundingBox();
		modelInstance.calculateBoundingBox(bb);
		Vector3 bbs = new Vector3().set(bb.max).sub(bb.min);
		EditorModelInstance boxEMI = new EditorModelInstance(name, modelInstance, new PickBox(Axis.original, bbs));
		// otherwise the box is raised so that its base sits on the origin
		if(!isLift)
			boxEMI.center.set(0 , v.y / 2, 0);
		return boxEMI;
	}

	public void checkStaticState() {
		isStatic = true;
	}

	public EditorModelInstance getAttackTypeEditorInstacne() {
		return this;
	}

	/**
	 * Checks line points, then range, then run end, returning on the first hit; for range and run
	 * end, setting this object to picking first resets the children, so the hit child ends as the
	 * only picked one.
	 */
	public boolean pickChild(Ray r) {
		if (lineEditorInstance != null) {
			boolean set = lineEditorInstance.setPickPionts(r);
			if (set) {
				return true;
			}
		}

		if (rangeEditorInstance != null) {
			if (rangeEditorInstance.pickBox.isPick(r)) {
				setPick(pickState_picking);
				rangeEditorInstance.setPick(pickState_picked);
				return true;
			}
		}

		if (runEndPositionEMI != null) {
			if (runEndPositionEMI.pickBox.isPick(r)) {
				setPick(pickState_picking);
				runEndPositionEMI.setPick(pickState_picked);
				return true;
			}
		}
		return false;
	}

	/**
	 * Precedence is a picked line point, then a picked range, then a picked run end box, otherwise
	 * this object, so the result is never null.
	 */
	public EditorModelInstance getPickInstance() {
		if (lineEditorInstance != null) {
			EditorModelInstance pi;
			pi = lineEditorInstance.getPickedPoint();
			if (pi != null) {
				return pi;
			}
		}

		if (rangeEditorInstance != null && rangeEditorInstance.pickState == pickState_picked) {
			return rangeEditorInstance;
		}

		if (runEndPositionEMI != null && runEndPositionEMI.pickState == pickState_picked) {
			return runEndPositionEMI;
		}

		return this;
	}

	public void setRange(RangeInf ri) {
		// Only the first call has an effect; with a range already present the values in ri are
		// ignored.
		if (rangeEditorInstance == null) {
			rangeEditorInstance = RangeEditorModelInstance.getRangeEditorInstance("range0", this);
			rangeEditorInstance.translation.set(ri.translation);
			rangeEditorInstance.rotate.set(ri.rotate);
			rangeEditorInstance.scale.set(ri.scale);
			rangeEditorInstance.setMatrix4();
		}
	}

	public void setMovePath(ArrayList<Vector3> pathPoints) {
		if (lineEditorInstance == null) {
			lineEditorInstance = new LineEditorInstance(this);
		}
		lineEditorInstance.setMovePath(pathPoints);
	}

	public void scale(Vector3 v) {
		scale.set(v);
		setMatrix4();
	}

	public void translation(Vector3 v) {
		translation.set(v);
		setMatrix4();
	}

	public void rotate(Vector3 v) {
		rotate.set(v);
		setMatrix4();
	}

	/**
	 * Offset applied last, in the rotated and scaled local space of the model;
	 * getBoxEditorInstance sets it for unlifted boxes.
	 */
	Vector3 center = new Vector3();

	/**
	 * Builds translate, rotate, scale, translate(center), so a point p maps to T + R(S(p +
	 * center)); with scale 2 and center (0,0.5,0) the offset becomes one unit along the rotated y.
	 * Euler angles go in as yaw rotate.y, pitch rotate.x, roll rotate.z, and a range child copies
	 * only the translation.
	 */
	public void setMatrix4() {
		q.idt();
		isSetQuation = false;
		Matrix4 m = new Matrix4();
		m.translate(translation);
		q.setEulerAngles(rotate.y, rotate.x, rotate.z);
		m.rotate(q);
		m.scale(scale.x, scale.y, scale.z);
		m.translate(center);
		modelInstance.transform.set(m);
		if (rangeEditorInstance != null) {
			rangeEditorInstance.translation.set(translation);
			rangeEditorInstance.setMatrix4();
		}
	}
	

	/**
	 * Stores the given vectors themselves, not copies, so later changes by the caller alter this
	 * transform at the next setMatrix4.
	 */
	public void setMatrix4(Vector3 translation, Vector3 rotate, Vector3 scale) {
		this.translation = translation;
		this.rotate = rotate;
		this.scale = scale;
		setMatrix4();
	}

	/**
	 * Shared with rotateOnMatrix4_test, which accumulates rotations into it until the next
	 * setMatrix4 resets it to identity.
	 */
	Quaternion q = new Quaternion();
	boolean isSetQuation = false;

	/**
	 * Multiplies the axis-angle rotation onto the stored quaternion, writes the resulting Euler
	 * angles back into rotate and rebuilds the transform; unlike setMatrix4 it does not move a
	 * range child.
	 */
	public void rotateOnMatrix4_test(Vector3 axis, float angle) {
		Matrix4 m = new Matrix4();
		m.translate(translation);
		Quaternion q1 = new Quaternion().set(axis, angle);
		q.mul(q1);
		m.rotate(q);
		Math3d.getEulerAngles(q, rotate);
		m.scale(scale.x, scale.y, scale.z);
		m.translate(center);
		modelInstance.transform.set(m);
	}

	public void setPath(String modelPath_alias, String defaultTexturePath_alias) {
		this.modelPath_alias = modelPath_alias;
		this.defaultTexturePath_alias = defaultTexturePath_alias;
	}

	public void setTexturePath(String defaultTexturePath_alias) {
		this.defaultTexturePath_alias = defaultTexturePath_alias;
	}

	/**
	 * Updates the entry whose name matches or appends a new one, so a name added through here
	 * appears once.
	 */
	public void setMeshPartTexture(String meshPartName, String defaultTexturePath_alias) {
		for (int i = 0; i < meshPartTexturePaths.size(); i++) {
			MeshPartTexture mpt = meshPartTexturePaths.get(i);
			if (mpt.name.equals(meshPartName)) {
				mpt.texturePath_alias = defaultTexturePath_alias;
				return;
			}
		}
		MeshPartTexture mpt = new MeshPartTexture(meshPartName, defaultTexturePath_alias);
		meshPartTexturePaths.add(mpt);
	}

	public void draw(ModelBatch modelBatch) {
		modelBatch.render(modelInstance);
		if (pickBox != null) {
			pickBox.draw(modelBatch);
		}
		drawChild(modelBatch);
	}

	public void drawChild(ModelBatch modelBatch) {
		if (lineEditorInstance != null) {
			lineEditorInstance.draw(modelBatch);
		}
		if (rangeEditorInstance != null) {
			rangeEditorInstance.draw(modelBatch);
		}

		if (runEndPositionEMI != null) {
			runEndPositionEMI.draw(modelBatch);
		}
	}

	public void update(float deltaTime) {
		if (pickBox != null) {
			pickBox.update(deltaTime, modelInstance, scale);
		}
		updateChild(deltaTime);
	}

	public void updateChild(float deltaTime) {
		if (lineEditorInstance != null) {
			lineEditorInstance.update(deltaTime);
		}
		if (rangeEditorInstance != null) {
			rangeEditorInstance.update(deltaTime);
		}

		if (runEndPositionEMI != null) {
			runEndPositionEMI.update(deltaTime);
		}
	}

	/**
	 * unPick and picking pass the same state to every present child, while picked passes picking,
	 * so a child becomes picked through pickChild or a select method instead.
	 */
	public void setPickChild() {
		switch (pickState) {
		case pickState_unPick:
			if (lineEditorInstance != null) {
				lineEditorInstance.setPick(pickState_unPick);
			}
			if (rangeEditorInstance != null) {
				rangeEditorInstance.setPick(pickState_unPick);
			}
			if (runEndPositionEMI != null) {
				runEndPositionEMI.setPick(pickState_unPick);
			}

			break;

		case pickState_picking:
			if (lineEditorInstance != null) {
				lineEditorInstance.setPick(pickState_picking);
			}
			if (rangeEditorInstance != null) {
				rangeEditorInstance.setPick(pickState_picking);
			}
			if (runEndPositionEMI != null) {
				runEndPositionEMI.setPick(pickState_picking);
			}
			break;

		case pickState_picked:
			if (lineEditorInstance != null) {
				// A picked parent sets its children to picking, like the picking case.
				lineEditorInstance.setPick(pickState_picking);
			}
			if (rangeEditorInstance != null) {
				rangeEditorInstance.setPick(pickState_picking);
			}
			if (runEndPositionEMI != null) {
				runEndPositionEMI.setPick(pickState_picking);
			}
			break;
		}
	}

	/**
	 * Colors first, then calls setPickChild; unpicked, a view box is yellow, otherwise
	 * specifyColor 0 gives green, color_orange orange and color_yellow yellow, and any other value
	 * keeps the previous color.
	 */
	public void setPick(int pickState) {
		this.pickState = pickState;
		switch (pickState) {
		case pickState_unPick:
			if(boxType == Box.type_view){
				 pickBox.setColor(Color.YELLOW);
			}else{
				if(specifyColor == 0){
					pickBox.setColor(Color.GREEN);
				}else if(specifyColor == EditorInstance.color_orange){
					pickBox.setColor(Color.ORANGE);
				}else if(specifyColor == EditorInstance.color_yellow){
					pickBox.setColor(Color.YELLOW);
				}
			}
			break;

		case pickState_picking:
			pickBox.setColor(Color.BLUE);
			break;

		case pickState_picked:
			pickBox.setColor(Color.RED);
			break;

		}
		setPickChild();
	}

	public void selectRunEndPoint() {
		if (runEndPositionEMI != null) {
			setPick(pickState_picking);
			runEndPositionEMI.setPick(pickState_picked);
		}
	}

	public void selectMovePoint(int id) {
		if (lineEditorInstance != null) {
			lineEditorInstance.selectPoint(id);
		}
	}

	/**
	 * Replaces any existing run end box with a new orange unit box whose transform is built from v
	 * at once.
	 */
	public void add_runEndPositionEMI(Vector3 v) {
		runEndPositionEMI = EditorModelInstance.getBoxEditorInstance("runEndPEMI0", new Vector3(1, 1, 1), true);
		runEndPositionEMI.specifyColor = EditorInstance.color_orange;
		runEndPositionEMI.translation(v);
	}

	public void deleteRunEndPositionEMI() {
		// Dropping the reference removes the box from picking, drawing and updating, which all
		// check for null.
		runEndPositionEMI = null;
	}

	public void addMoveInstance() {
		if (lineEditorInstance == null) {
			lineEditorInstance = new LineEditorInstance(EditorModelInstance.this);
		}
		lineEditorInstance.addMovePoint(null);
	}

	public int getLinePointsNum() {
		// -1 means there is no line, which keeps it apart from a line with zero points.
		return lineEditorInstance != null ? lineEditorInstance.movePoints.size() : -1;
	}

	public void deleteMoveInstance(int movePointId) {

		if (lineEditorInstance != null) {
			lineEditorInstance.deleteMoveInstance(movePointId);
		}
	}

	public void addRangeEditorInstance() {
		if (rangeEditorInstance == null) {
			rangeEditorInstance = RangeEditorModelInstance.getRangeEditorInstance("range0", this);
		}
	}

	/**
	 * Defaults for objects without hide points or corner states; EditorBlockRange overrides these.
	 */
	public int getHidePointNum() {
		return 0;
	}

	public EditorModelInstance addHidePoint(Vector3 location) {
		return null;
	}
	public void deleteHidePoint(int id) {}
	public EditorModelInstance selectHidePoint(int id){
		return null;
	}

	public int getPointState(int id){
		return 0;
	}
	public int[] getPointStates(){
		return null;
	}
	public void setPointState(int id, int state){
	}
	public void setPointStates(int[] states){
	}
	public EditorModelInstance getRunEndPositionEMI() {
		return runEndPositionEMI;
	}
}
