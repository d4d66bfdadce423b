/*
 * Shows one editable model with its box helpers in a perspective view. Dragging orbits the camera,
 * and tapping selects boxes. showEditorModel loads or reuses the model for a key into curShowEMI,
 * which update, draw, pickCast and addObb all read. A touch-down casts a pick ray against the
 * boxes attached to curShowEMI. Each drag turns the screen delta into an orbit around
 * Axis.original at radius r. render updates the camera, advances the model and its boxes, then
 * draws them before the coordinate axis.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Alias;
import com.prilevel.util.Axis;
import com.prilevel.world3d.editor.EditorInstance;
import com.prilevel.world3d.editor.EditorModelInstance;
import com.prilevel.world3d.editor.PickBox;

import java.util.ArrayList;
import java.util.HashMap;

public class World3dModelView extends World3d {
	// 初始视角度
	float first_AngleView = 40;

	PerspectiveCamera cam;
	Vector3 cam_Position = new Vector3();

	CoordinateAxis coordinateAxis;

	ArrayList<ModelInstance> instances = new ArrayList<ModelInstance>();

	public EditorModelInstance curShowEMI;

	ModelBatch modelBatch = new ModelBatch();

	BoundingBox aabb = new BoundingBox();

	/**
	 * Built models keyed by their key, so switching back to a model reuses its instance and the
	 * boxes attached to it.
	 */
	HashMap<String, EditorModelInstance> managerShowEMIs = new HashMap<String, EditorModelInstance>();

	public World3dModelView(ArmySniperGame game) {
		this.game = game;
		// Field initializers run before this body, so init_cam already sees r as 20 even though r
		// is declared further down.
		init();
	}

	// ///LOGIC AND CONTROL/////
	public void init() {
		init_cam();
		coordinateAixs = new CoordinateAxis(cam, Axis.original, 1f);
	}

	public void init_cam() {
		cam_Position.set(0, 0, r);
		cam = new PerspectiveCamera(first_AngleView, Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());

		cam.position.set(cam_Position);

		// The orbit radius r of 20 lies well inside this 1 to 1000 clip range.
		cam.near = 1f;
		cam.far = 1000f;
		cam.update();
	}

	/**
	 * Appends a unit box to the shown model's box list, creating the list on first use, and
	 * selects it at once. With two boxes already present, the new one is named obb2. Does nothing
	 * when no model is shown.
	 */
	public void addObb() {
		if (curShowEMI != null) {
			ArrayList<EditorModelInstance> obbEditorInstances = curShowEMI.obbEditorInstances;
			if (obbEditorInstances == null) {
				obbEditorInstances = new ArrayList<EditorModelInstance>();
				curShowEMI.obbEditorInstances = obbEditorInstances;
			}

			EditorModelInstance boxEditorInstance = EditorModelInstance
					.getBoxEditorInstance("obb" + obbEditorInstances.size(),
							new Vector3(1f, 1, 1f), true);
			obbEditorInstances.add(boxEditorInstance);
			handlePickInstance(boxEditorInstance);
		}
	}

	/**
	 * Marks the instance picked, publishes it through the static ArmySniperGame.editorInstance and
	 * has the game upload its matrix, so the last instance passed here is the current selection.
	 */
	public void handlePickInstance(EditorModelInstance editorInstance) {
		editorInstance.setPick(EditorInstance.pickState_picked);
		ArmySniperGame.editorInstance = editorInstance;
		game.editor_uploadMatrix4();
	}

	public void pickCast(float x, float y) {
		// The y coordinate is flipped against a fixed height of 480 before the ray is built.
		Ray pickRay = cam.getPickRay(x, 480f - y);

		// Checks the pick ray against the pick box of every OBB of the shown model
		if (curShowEMI != null && curShowEMI.obbEditorInstances != null) {
			// Every box that is hit goes to handlePickInstance, so where boxes overlap, the last
			// hit in list order ends up selected.
			for (EditorModelInstance instance : curShowEMI.obbEditorInstances) {
				if (instance.pickBox.isPick(pickRay)) {
					handlePickInstance(instance);
				}
			}
		}
	}

	/**
	 * Distance of the camera from Axis.original; it also scales the drag length down into the
	 * orbit angle.
	 */
	float r = 20;

	// ///////////////////DRAW///////////////////
	private void draw() {
		GLCommon gl = Gdx.gl;
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		gl.glEnable(GL20.GL_DEPTH_TEST);
		gl.glEnable(GL20.GL_CULL_FACE);

		modelBatch.begin(cam);
		drawEditorModel();
		modelBatch.end();

		// Depth testing is off when the axis is drawn, so the model never hides it.
		gl.glDisable(GL20.GL_CULL_FACE);
		gl.glDisable(GL20.GL_DEPTH_TEST);

		coordinateAixs.draw(modelBatch);
	}

	private void drawEditorModel() {
		if (curShowEMI != null) {
			curShowEMI.draw(modelBatch);
			ArrayList<EditorModelInstance> obbEditorInstances = curShowEMI.obbEditorInstances;
			if (obbEditorInstances != null) {
				for (EditorModelInstance instance : obbEditorInstances) {
					instance.draw(modelBatch);
				}
			}
		}
	}

	// ///////////////////UPDATE///////////////////
	private void update(float delta) {
		if (curShowEMI != null) {
			curShowEMI.update(delta);
			ArrayList<EditorModelInstance> obbEditorInstances = curShowEMI.obbEditorInstances;
			if (obbEditorInstances != null) {
				for (EditorModelInstance instance : obbEditorInstances) {
					instance.update(delta);
				}
			}
		}
	}

	Vector3 touchDownPosition = new Vector3();
	Vector3 touchDragDistance = new Vector3();
	Vector3 lastDragPosition = new Vector3();

	/**
	 * Scratch vectors reused by caculateCam on every drag.
	 */
	Vector3 dir = new Vector3();
	Vector3 u = new Vector3();
	Vector3 projection = new Vector3();
	Vector3 tmpV = new Vector3();

	// Orbits the camera around the origin at distance r according to the drag
	public void caculateCam(float dx, float dy) {
		// dir is the unit vector from Axis.original to the camera, and u is perpendicular to both
		// up and dir, giving the screen's horizontal axis in world space; cam.up is normalized in
		// place here.
		dir.set(cam.position).sub(Axis.original);
		dir.nor();
		u.set(cam.up.nor()).crs(dir);
		u.nor();

		// The drag is mapped onto the plane spanned by up and u, and its length becomes the angle:
		// dx 0 and dy 40 at r 20 give -40/20/20 = -0.1 radians.
		projection.set(cam.up).scl(dy).add(tmpV.set(u).scl(dx));
		float angle = -projection.len() / r / 20f;
		projection.nor();

		// Turning dir toward the drag by angle and rescaling to r keeps the camera on the sphere
		// of radius r. A zero drag leaves projection at zero, so the position stays dir times r.
		tmpV.set(dir).scl(MathUtils.cos(angle))
				.add(new Vector3().set(projection).scl(MathUtils.sin(angle)));
		Vector3 newPosition = new Vector3().set(Axis.original).add(
				tmpV.nor().scl(r));
		cam.position.set(newPosition);

		// The camera looks back at Axis.original, and up is rebuilt from u so it stays
		// perpendicular to the new view direction.
		cam.direction.set(Axis.original).sub(cam.position);
		cam.up.set(u).crs(cam.direction).nor();
		cam.update();
	}

	@Override
	public void touchdown(Vector3 touch) {
		touchDownPosition.set(touch);
		// Resetting this makes the first drag delta count from the touch-down point, not from the
		// previous gesture.
		lastDragPosition.set(touch);
		pickCast(touchDownPosition.x, touchDownPosition.y);
	}

	@Override
	public void touchdrage(Vector3 touch) {
		// Only the change since the previous drag event is applied, so orbiting is incremental.
		touchDragDistance.set(touch).sub(lastDragPosition);
		caculateCam(touchDragDistance.x, touchDragDistance.y);
		lastDragPosition.set(touch);
	}

	@Override
	public void touchup(Vector3 touch) {

	}

	/**
	 * Only car and taxi types build a model; for other types curShowEMI is left unchanged, yet the
	 * method still returns true.
	 */
	public boolean addModelInstance(String key) {
		// Model and texture names are resolved through Alias from the key and from the key plus
		// _tex.
		String txkey = key + "_tex";
		String mdname = Alias.getName(key);
		String txname = Alias.getName(txkey);

		int type = InstanceType.getType(key);
		switch (type) {
		case InstanceType.car:
		case InstanceType.taxi:

			Model model = Resource3d.getModel(mdname, true);
			Texture texture = Resource3d.getTexture(txname);
			ModelInstance instance = new ModelInstance(model);

			// The texture goes onto the first material only, as diffuse with blending.
			instance.materials.get(0).set(TextureAttribute.createDiffuse(texture),
					new BlendingAttribute());
			BoundingBox boundingBox = new BoundingBox();
			instance.calculateBoundingBox(boundingBox);
			Vector3 whd = new Vector3();
			whd.set(boundingBox.max).sub(boundingBox.min);
			Vector3 center = new Vector3();
			// The pick box takes the bounding box's center and extents: min (-1,0,-2) and max
			// (1,2,2) give whd (2,2,4) and center (0,1,0).
			center.set(boundingBox.max).add(boundingBox.min).scl(.5f);
			curShowEMI = new EditorModelInstance(key, instance, new PickBox(
					center, whd));
			System.out.println("center=" + center + "whd=" + whd);
			break;

		default:
			break;
		}
		return true;
	}
	public void showEditorModel(String key) {
		// For a key whose type builds no model, curShowEMI stays null and null is stored, so the
		// next call tries to build it again.
		curShowEMI = managerShowEMIs.get(key);
		if (curShowEMI == null) {
			addModelInstance(key);
			managerShowEMIs.put(key, curShowEMI);
		}
	}

	@Override
	public void render(float delta) {
		cam.update();
		update(delta);
		draw();
	}

	@Override
	public Camera getCamera() {
		return cam;
	}

}
