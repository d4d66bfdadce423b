/*
 * Runs the level editor's 3D view. It keeps two lists of editor objects: scenes, at most one per
 * model path, and movable instances with pick boxes. Touches cast a ray that picks an instance,
 * and that pick is published in ArmySniperGame.editorInstance. Drags and arrow keys then rotate,
 * translate or scale that pick, but only while a modifier key has set controlKey. While B is held,
 * drags orbit a separate observation camera around the world origin instead. convert2Level and
 * save write both lists into a Level, and loadLevel rebuilds them by replaying the add methods.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.prilevel.level.InstanceInf;
import com.prilevel.level.Level;
import com.prilevel.level.SceneInf;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Alias;
import com.prilevel.util.Axis;
import com.prilevel.util.Print;
import com.prilevel.world3d.editor.EditorBlockRange;
import com.prilevel.world3d.editor.EditorInstance;
import com.prilevel.world3d.editor.EditorModelInstance;
import com.prilevel.world3d.editor.PickBox;
import com.prilevel.world3d.editor.RangeEditorModelInstance;

import java.util.ArrayList;
import java.util.HashMap;

public class World3dEditorView extends World3d {

	/**
	 * Each key flag below is set in keyup_editor and cleared in keydown_editor. The R, T and S
	 * flags choose rotate, translate or scale, and the 1, 2 and 3 flags restrict that edit to the
	 * x, y or z axis.
	 */
	boolean controlKey;
	boolean downKey;
	float dx;
	float dy;
	boolean leftKey;
	boolean observe_bKey;
	boolean rKey;
	boolean rightKey;
	boolean sKey;
	boolean spaceKey;
	boolean tKey;
	boolean upKey;
	boolean xKey_1;
	boolean yKey_2;
	boolean zKey_3;

	Level lv;
	/**
	 * Shared by scenes and instances and keyed by model path. For scenes it only marks that the
	 * path is present. For instances it holds the last numeric suffix given out.
	 */
	HashMap<String, Integer> modelInstanceCount = new HashMap<String, Integer>(); 
	String curEditorLevel = "";
	ArrayList<EditorModelInstance> editorScenes = new ArrayList<EditorModelInstance>();
	ArrayList<EditorModelInstance> editorInstances = new ArrayList<EditorModelInstance>();
	
	/**
	 * The instance most recently added or picked. loadLevel, setTexture and updateEnemyTexture act
	 * on it directly.
	 */
	EditorModelInstance curPickEMI; // currently picked
	EditorModelInstance oldPickEMI; // previously picked
	
	Vector3 touchDownPosition =new Vector3();
	Vector3 touchDragDistance = new Vector3();
	Vector3 lastDragPosition = new Vector3();
	
	Vector3 dir = new Vector3(); // direction of observeCam
	Vector3 u = new Vector3(); // u = observeCam.up cross dir
	Vector3 projection = new Vector3(); // projection = d1 * observeCam.up + d2 * u
	Vector3 tmpV = new Vector3();
	/**
	 * Orbit radius, recomputed from the camera's distance to the origin on every caculateCam call.
	 */
	float r = 30;
	PerspectiveCamera observeCam;
	
	/**
	 * Set by the two path-based add methods and cleared by a successful save or loadLevel.
	 * newLevel refuses to clear the view while it is true.
	 */
	boolean isEditing = false;
	
	public World3dEditorView(ArmySniperGame game) {
		super();
		this.game = game;
		cam3d = new Cam3d();
		modelBatch = new ModelBatch();
		coordinateAixs = new CoordinateAxis(cam3d.cam, Axis.original, 1);
		init_observeCam();
	}

	/**
	 * Only the first press of a modifier changes state, so holding several modifier keys still
	 * needs just one release to clear them.
	 */
	private void controlDown() {
		if (!controlKey) {
			controlKey = true;
			ArmySniperGame.isCotrolDown = true;
		}
	}

	private void controlUp() {
		controlKey = false;
		ArmySniperGame.isCotrolDown = false;
	}

	private void draw(float delta) {
		GLCommon gl = Gdx.gl;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		setAnti_alias(gl);
		// The observation camera replaces the editor camera for both the scene list and the
		// instance list in the same batch.
		if (ArmySniperGame.isObersve)
			modelBatch.begin(observeCam);
		else {
			modelBatch.begin(cam3d.cam);
		}
		render_editorScenes(delta);
		render_editorInstances(delta);
		modelBatch.end();

		// Drawn after the batch has ended, because the axis gizmo receives the batch and manages
		// its own drawing.
		coordinateAixs.draw(modelBatch);
	}
	
	private void eventHandel_down_obersve(Vector3 position) {
		touchDownPosition.set(position);
		lastDragPosition.set(position);
	}
	
	/**
	 * Passes the movement since the previous drag event, not since touch-down, so each event
	 * orbits only by its own increment.
	 */
	private void eventHandle_drage_obersve(Vector3 position) {
		touchDragDistance.set(position).sub(lastDragPosition);
		caculateCam(touchDragDistance.x, touchDragDistance.y);
		lastDragPosition.set(position);
	}

	private void init_observeCam() {
		observeCam =  new PerspectiveCamera(40, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// Starts at the editor camera's position. It only begins orbiting the origin once the
		// first drag runs caculateCam.
		observeCam.position.set(cam3d.cam_Position);
		observeCam.near = 1;
		observeCam.far = 1000;
		observeCam.update();
		
	}
	
	private void observeKeyDown() {
		if (!observe_bKey) {
			observe_bKey = true;
			ArmySniperGame.isObersve = true;
		}
	}

	private void observeKeyUp() {
		observe_bKey = false;
		ArmySniperGame.isObersve = false;
	}
	
	/**
	 * Keeps exactly one instance marked as picked. The previous pick is unmarked only when the new
	 * pick differs, and a repeated pick of the same instance simply re-marks it.
	 * handlePickInstance then publishes the pick either way.
	 */
	private void pickEditorInstance(EditorModelInstance emi) {
		if (oldPickEMI == null) {
			emi.setPick(EditorInstance.pickState_picked);
			curPickEMI = emi;
			oldPickEMI = curPickEMI;
		}
		else {
			curPickEMI = emi;
			if (oldPickEMI != curPickEMI) {
				curPickEMI.setPick(EditorInstance.pickState_picked);
				oldPickEMI.setPick(EditorInstance.pickState_unPick);
				oldPickEMI = curPickEMI;
			}
			curPickEMI.setPick(EditorInstance.pickState_picked);
		}
		handlePickInstance(emi);
	}

	public void addEnemy(String instanceName, Model model) {
		addModelInstance(new Enemy( model, 0, Gdx.graphics.isGL20Available(), null), instanceName,  1);
		
	}
	
	/**
	 * Builds the pick box from the model's bounding box. For example, min (-1,0,-2) and max
	 * (1,4,2) with scl 1 give a center of (0,2,0) and a size of (2,4,4). The new instance becomes
	 * curPickEMI but is not marked picked here.
	 */
	public void addModelInstance(ModelInstance mi, String name, float scl) {
		BoundingBox bb = new BoundingBox();
		mi.calculateBoundingBox(bb);
		
		Vector3 translation = new Vector3().set(bb.max).add(bb.min).scl(0.5f * scl);
		Vector3 scale = new Vector3().set(bb.max).sub(bb.min).scl(scl);
		
		EditorModelInstance emi = new EditorModelInstance(name, mi, new PickBox(
				translation, scale));
		editorInstances.add(emi);
		curPickEMI = emi;
	}
	
	/**
	 * Names instances path_N. The first add of a path stores 0 and gives path_0, and the next add
	 * reads 0, stores 1 and gives path_1. Deleting an instance never lowers the counter. An
	 * unknown type adds nothing and leaves curPickEMI unchanged, yet the name is still reported to
	 * the game and the previous curPickEMI is re-picked and given this path.
	 */
	public boolean addModelInstance(String path, String texturePath) {
		isEditing = true;
		
		String modelName = Alias.getName(path);
		String textureName = Alias.getName(texturePath);
		int i = 0;
		
		if (modelInstanceCount.get(path) != null) {
			i = modelInstanceCount.get(path);
			
			modelInstanceCount.put(path, ++i);
		}
		else
			modelInstanceCount.put(path, i);
		
		String name = path + "_" + i;
		int type = InstanceType.getType(path);
		Material mat;
		ModelInstance mi;
		switch (type) {
		case InstanceType.enemy:
			addEnemy(name, Resource3d.getModel(modelName, true));
			break;
		case InstanceType.car:
		case InstanceType.taxi:
			Model m2 = Resource3d.getModel(modelName, true);
			Texture t2 = Resource3d.getTexture(textureName);
			mi = new ModelInstance(m2);
			// Only the first material gets the diffuse texture and blending. Any other materials
			// keep what the model loaded with.
			mat = mi.materials.get(0);
			mat.set(TextureAttribute.createDiffuse(t2),
					new BlendingAttribute());
			addModelInstance(mi, name, 1);
			break;
		case InstanceType.box:
			EditorModelInstance box = EditorModelInstance.getBoxEditorInstance(name, new Vector3(Box.sizeX, Box.sizeY, Box.sizeZ), false);
			editorInstances.add(box);
			curPickEMI = box;
			break;
		case InstanceType.bucket:
			Model m1 = Resource3d.getModel(modelName, true);
			Texture t1 = Resource3d.getTexture(textureName);
			mi = new ModelInstance(m1);
			mat = mi.materials.get(0);
			mat.set(TextureAttribute.createDiffuse(t1),
					new BlendingAttribute());
			addModelInstance(mi, name, 1);
			printlnBoudingBoxInf(mi, "bucket");
			break;
		case InstanceType.blockRange:
			EditorBlockRange range = EditorBlockRange.getRangeEditorInstance(name);
			editorInstances.add(range);
			curPickEMI = range;
			break;
		case InstanceType.refreshPoint:
			EditorModelInstance line = EditorModelInstance.getBoxEditorInstance(name, new Vector3(1, 1, 1), false);
			editorInstances.add(line);
			curPickEMI = line;
			line.specifyColor = EditorInstance.color_yellow;
			break;
		default:
			break;
		}

		game.editor_addModelInstance(name);
		pickEditorInstance(curPickEMI);
		curPickEMI.setPath(path, texturePath);
		
		return true;
	}
	
	/**
	 * Allows at most one scene per model path, because a path already in modelInstanceCount makes
	 * this return false. A deleted scene removes its key, so it can be added again. The scene's
	 * name is its model path, and it has no pick box.
	 */
	public boolean addSceneInstance(String modelPath, String texturePath) {
		isEditing = true;
		String modelName = Alias.getName(modelPath);
		String textureName = Alias.getName(texturePath);
		
		if (modelPath == null)
			System.out.println("the sceneName is null");
		else if(modelInstanceCount.get(modelPath) == null){
			EditorModelInstance scene = new EditorModelInstance(modelPath,
			Resource3d.getModelInstance(modelName, textureName, true),
			null, modelPath, texturePath);
			editorScenes.add(scene);
			modelInstanceCount.put(modelPath, 1);
			game.editor_addSceneInstance(modelPath);
			return true;
		}
		return false;
	}

	/**
	 * Orbits observeCam on a sphere around Axis.original. dir is the unit vector from the origin
	 * to the camera, and u is up crossed with dir. The drag becomes the projection up*vy + u*vx,
	 * and the camera turns by angle = -|projection|/r/20 toward that projection. For example, a
	 * 30-unit drag at r = 30 gives -0.05 rad. A zero drag gives angle 0, which leaves the position
	 * unchanged. The camera then looks at the origin, with up rebuilt from u so that it stays
	 * perpendicular to the direction.
	 */
	public void caculateCam(float vx, float vy) {
		// get direction
		dir.set(observeCam.position).sub(Axis.original);
		r = dir.len();
		dir.nor();
		// get u
		u.set(observeCam.up.nor()).crs(dir);
		u.nor();
		// get projection
		projection.set(observeCam.up).scl(vy).add(tmpV.set(u).scl(vx));
		// get angle
		float angle = -projection.len() / r / 20;
		// get newDirection of observeCam
		projection.nor();
		tmpV.set(dir).scl(MathUtils.cos(angle)).add(new Vector3().set(projection).scl(MathUtils.sin(angle)));
		
		// store direction, up, postion
		Vector3 newPosition = new Vector3().set(Axis.original).add(tmpV.nor().scl(r));
		observeCam.position.set(newPosition);
		observeCam.direction.set(Axis.original).sub(observeCam.position);
		observeCam.up.set(u).crs(observeCam.direction).nor();
		observeCam.update();
	}

	@Override
	public void changeArmyState(int state) {
	}

	@Override
	public void clear() {
		editorScenes.clear();
		editorInstances.clear();
		modelInstanceCount.clear();
		curEditorLevel = "";
	}
	
	/**
	 * Writes into the existing lv, so lv must already exist, as save ensures. The scene id comes
	 * from each scene alias between index 1 and its first underscore. For example, "s12_a" gives
	 * substring(1,3) = "12", and the last scene in the list wins. An alias without an underscore
	 * makes substring throw.
	 */
	public void convert2Level() {
		Level lv = this.lv;
		lv.clear();
		lv.name = curEditorLevel;
		lv.sceneId = -1;
		lv.camTranslation = new Vector3(cam3d.cam_Position);
		lv.camRotate = new Vector3(cam3d.cam_Roate);
		lv.camViewAngle = cam3d.getFieldOfView();
		
		for (EditorModelInstance emi : editorScenes) {
			SceneInf sceneInf = new SceneInf(emi.modelPath_alias, emi.defaultTexturePath_alias);
			lv.sceneInfs.add(sceneInf);
			int j = emi.modelPath_alias.indexOf("_");
			int id = Integer.parseInt(emi.modelPath_alias.substring(1, j));
			lv.sceneId = id;
		}

		for (EditorModelInstance emi : editorInstances) {
			InstanceInf inst = new InstanceInf(emi);
			if (emi.meshPartTexturePaths.size() > 0)
				inst.copyMeshPartTexture(emi.meshPartTexturePaths);
			
			if (emi.lineEditorInstance != null)
				inst.setMovePath(emi.lineEditorInstance.getMovePath());
			
			if (emi.rangeEditorInstance != null)
				inst.setRangeInf(emi.rangeEditorInstance.translation, emi.rangeEditorInstance.rotate, emi.rangeEditorInstance.scale);
			
			if (emi.runEndPositionEMI != null)
				inst.setRunEndPosition(emi.runEndPositionEMI.translation);
			
			lv.instanceInfs.add(inst);
			
			if (emi instanceof EditorBlockRange) {
				EditorBlockRange ebr = (EditorBlockRange) emi;
				BlockRange br = new BlockRange();
				// The block-range corners come from the instance's transform. Only after the
				// points exist are the point states and hide points copied onto it.
				br.setP0123(emi.modelInstance.transform, 10, 10);
				br.setPointState(emi.getPointStates());
				for (EditorModelInstance hidePoint : ebr.hidePoints)
					br.addHidePoint(hidePoint.translation, hidePoint.attackType);
				inst.setBlockRange(br);
				}
			}
		}

	/**
	 * Removes only the first instance with a matching name. Any successful delete clears the
	 * published selection, even if the deleted instance was not the one selected.
	 */
	public void deleteModelInstance(String name) {
		int size = editorInstances.size();
		EditorModelInstance emi;
		for (int i = 0; i < size; i++) {
			emi = editorInstances.get(i);
			if (emi.name.equals(name)) {
				editorInstances.remove(i);
				ArmySniperGame.editorInstance = null;
				break;
			}
		}
	}

	public void deleteSceneInstance(String name) {
		int size = editorScenes.size();
		EditorModelInstance emi;
		for (int i = 0; i < size; i++) {
			emi = editorScenes.get(i);
			if (emi.name.equals(name)) {
				editorScenes.remove(i);
				modelInstanceCount.remove(name);
				break;
			}
		}
	}

	public String getCurEditorLevel() {
		return curEditorLevel;
	}

	public Level getLevel() {
		return lv;
	}
	
	/**
	 * Children of the current pick take priority. Otherwise the first instance in list order whose
	 * pick box the ray hits wins. Scenes are never picked.
	 */
	public void getPickEditorInsByRay(Ray ray) {
		if (getPickEditorInsChild(ray)) {
			return;
		}
		for (EditorModelInstance emi : editorInstances) {
			if (emi.pickBox.isPick(ray)) {
				pickEditorInstance(emi);
				break;
			}
		}
	}

	public boolean getPickEditorInsChild(Ray ray) {
		boolean getChild = false;
		if (curPickEMI != null)
			if (curPickEMI.pickChild(ray)) {
				handlePickInstance(curPickEMI);
				getChild = true;
			}
		return getChild;
	}

	/**
	 * Publishing the instance here is what makes rotate, translate and scale act on it. The game
	 * is then asked to refresh its displayed matrix.
	 */
	public void handlePickInstance(EditorModelInstance emi) {
		ArmySniperGame.editorInstance = emi;
		System.out.println("emi.scl\t="+ emi.scale);
		game.editor_uploadMatrix4();

	}

	public boolean isNeedSave() {
		return isEditing;
	}
	
	/**
	 * Every branch also runs the superclass handler, so the base class still sees all keys.
	 */
	@Override
	public void keydown_editor(int keyCode) {
		// Arrow keys only clear their flag and zero dx/dy. The movement itself happened once, when
		// the key was registered in keyup_editor.
		if (keyCode == Keys.LEFT) {
			leftKey = false;
			releseDirectionKey();
		}
		else if (keyCode == Keys.RIGHT) {
			rightKey = false;
			releseDirectionKey();
		}
		else if (keyCode == Keys.UP) {
			upKey = false;
			releseDirectionKey();
		}
		else if (keyCode == Keys.DOWN) {
			downKey = false;
			releseDirectionKey();
		}
		else if (keyCode == Keys.SPACE) {
			controlUp();
		}
		else if (keyCode == Keys.CONTROL_LEFT) {
			controlUp();
		}
		else if (keyCode == Keys.R) {
			controlUp();
			rKey = false;
		}
		else if (keyCode == Keys.T) {
			controlUp();
			tKey = false;
		}
		else if (keyCode == Keys.S) {
			controlUp();
			sKey = false;
		}
		else if (keyCode == Keys.NUM_1) {
			xKey_1 = false;
		}
		else if (keyCode == Keys.NUM_2) {
			yKey_2 = false;
		}
		else if (keyCode == Keys.NUM_3) {
			zKey_3 = false;
		}
		else if (keyCode == Keys.B) {
			observeKeyUp();
		}
		
		super.keydown_editor(keyCode);
	}
	
	@Override
	public void keyup_editor(int keyCode) {
		if (keyCode == Keys.LEFT) {
			leftKey = true;
			onKeyLeft();
		}
		else if (keyCode == Keys.RIGHT) {
			rightKey = true;
			onKeyRight();
		}
		else if (keyCode == Keys.UP) {
			upKey = true;
			onKeyUp();
		}
		else if (keyCode == Keys.DOWN) {
			downKey = true;
			onKeyDown();
		}
		else if (keyCode == Keys.SPACE) {
			controlDown();
		}
		else if (keyCode == Keys.CONTROL_LEFT) {
			controlDown();
		}
		else if (keyCode == Keys.R) {
			controlDown();

			rKey = true;
		}
		else if (keyCode == Keys.T) {
			System.out.println("t down");
			controlDown();
			tKey = true;
		}
		else if (keyCode == Keys.S) {
			controlDown();
			sKey = true;
		}
		else if (keyCode == Keys.NUM_1) {
			xKey_1 = true;
		}
		else if (keyCode == Keys.NUM_2) {
			yKey_2 = true;
		}
		else if (keyCode == Keys.NUM_3) {
			zKey_3 = true;
		}
		else if (keyCode == Keys.B) {
			observeKeyDown();
		}
		
		super.keyup_editor(keyCode);
	}
	
	@Override
	public void load() {
	}

	/**
	 * Rebuilds the view by replaying addSceneInstance and addModelInstance, so instance names are
	 * regenerated in file order rather than read from the file. Each copy of fields relies on
	 * addModelInstance having just made the new instance curPickEMI. isEditing is reset at the end
	 * because the add calls set it.
	 */
	public boolean loadLevel(String path) {
		clear();
		curEditorLevel = path;
		lv = Level.loadLevel(curEditorLevel);
		// 相机
		if (lv.camTranslation != null && lv.camRotate != null) {
			cam3d.setCamParameter(lv.camTranslation, lv.camRotate, lv.camViewAngle);
			observeCam.position.set(cam3d.cam_Position);
			observeCam.update();
		}
		

		// 地图
		for (SceneInf sceneInf : lv.sceneInfs) 
			addSceneInstance(sceneInf.modelPath_alias, sceneInf.texturePath_alias);
		for (InstanceInf instInf : lv.instanceInfs) {
			// 模型实例
			addModelInstance(instInf.modelPath_alias, instInf.texturePath_alias);
			curPickEMI.setMatrix4(instInf.translation, instInf.rotate, instInf.scale);
			curPickEMI.attackType = instInf.attackType;
			curPickEMI.boxType = instInf.boxType;
			curPickEMI.regionNo = instInf.regionNo;
			curPickEMI.hideType = instInf.hideType;
			curPickEMI.enemyType = instInf.enemyType;
			curPickEMI.walkType = instInf.walkType;
			curPickEMI.refreshType = instInf.refreshType;
			curPickEMI.showType = instInf.showType;
			curPickEMI.showDelayTime = instInf.showDelayTime;
			curPickEMI.rpRefreshTimeSpan = instInf.rpRefreshTimeSpan;
			curPickEMI.rpRefreshBossPb = instInf.rpRefreshBossPb;
			if (instInf.movePath.size() > 0)
				curPickEMI.setMovePath(instInf.movePath);
			if (instInf.rangeInf != null)
				curPickEMI.setRange(instInf.rangeInf);
			if (instInf.runEndPosition != null)
				curPickEMI.add_runEndPositionEMI(instInf.runEndPosition);
			if (instInf.blockRange != null) {
				for (HidePoint hp : instInf.blockRange.hidePoints) {
					// addHidePoint returns the created point, so its attack type is set in the
					// same statement.
					curPickEMI.addHidePoint(hp.p).attackType = hp.attackType;
				}
				curPickEMI.setPointStates(instInf.blockRange.pointState);
			}
		}
		
		isEditing = false;
		return true;
	}
	
	public boolean newLevel() {
		if (isNeedSave()) {
			return false;
		}
		else {
			clear();
			return true;
		}
		
	}
	
	/**
	 * Each arrow key press makes a single step of 0.1 in one screen direction, which goes through
	 * the same path as a mouse drag.
	 */
	public void onKeyDown() {
		dy = -0.1f;
		dx = 0;
		onKey_setEditorInstance(dx, dy);
	}
	
	public void onKeyLeft() {
		dy = 0;
		dx = -0.1f;
		onKey_setEditorInstance(dx, dy);
	}
	
	public void onKeyRight() {
		dy = 0;
		dx = 0.1f;
		onKey_setEditorInstance(dx, dy);
	}
	
	public void onKeyUp() {
		dy = 0.1f;
		dx = 0;
		onKey_setEditorInstance(dx, dy);
	}
	
	public void onKey_setEditorInstance(float vx, float vy) {
		final float scl = 1.0f;
		
		if (ArmySniperGame.editorInstance != null) {
			onMouse_setEditorInstance_test(vx * scl, vy * scl);
			return;
		}
	}

	/**
	 * Older mapping that is not reached from the touch or key handlers. With T and no axis key, it
	 * translates by (vx, 0, -vy) in world axes, with no camera adjustment.
	 */
	public void onMouse_setEditorInstance(float vx, float vy) {
		if (ArmySniperGame.editorInstance == null)
			return;
		
		if (rKey) {
			if (xKey_1)
				rotateEditorInstance(vx, 0, 0);
			else if (yKey_2)
				rotateEditorInstance(0, vx, 0);
			else if (zKey_3)
				rotateEditorInstance(0, 0, vx);
		}
		else if (tKey) {
			if (xKey_1)
				translateEditorInstance(vy, 0, 0);
			else if (yKey_2)
				translateEditorInstance(0, vy, 0);
			else if (zKey_3)
				translateEditorInstance(0, 0, -vy);
			else 
				translateEditorInstance(vx, 0, -vy);
		}
		else if (sKey) {
			cam_up.set(game.getEditorCamera().up).nor();
			cam_dir.set(game.getEditorCamera().direction).nor();
			cam_v.set(cam_dir).crs(cam_up);
			
			instance_x.set(Axis.axis_x).rot(ArmySniperGame.editorInstance.modelInstance.transform).nor();
			instance_y.set(Axis.axis_y).rot(ArmySniperGame.editorInstance.modelInstance.transform).nor();
			instance_z.set(Axis.axis_z).rot(ArmySniperGame.editorInstance.modelInstance.transform).nor();
			
			Vector3 tmp = new Vector3();
			
			float scale_x = 
					Math.abs(tmp.set(instance_x).dot(cam_up)) * vy + 
					Math.abs(tmp.set(instance_x).dot(cam_v)) * vx;
			float scale_y = 
					Math.abs(tmp.set(instance_y).dot(cam_up)) * vy + 
					Math.abs(tmp.set(instance_y).dot(cam_v)) * vx;
			float scale_z = 
					Math.abs(tmp.set(instance_z).dot(cam_up)) * vy + 
					Math.abs(tmp.set(instance_z).dot(cam_v)) * vx;
			
			scaleEditorInstance(0.2f * scale_x, 0.2f * scale_y, 0.2f * scale_z);
		}
	}
	
	/**
	 * Simplified variant of onMouse_setEditorInstance() with per-axis scaling
	 * and camera-relative translation.
	 */
	public void onMouse_setEditorInstance_test(float vx, float vy) {
		if (ArmySniperGame.editorInstance == null)
			return;
		// The camera basis is computed before branching. cam_v is direction crossed with up, so a
		// camera looking down -Z with up +Y gives cam_v = (1,0,0).
		cam_up.set(game.getEditorCamera().up).nor();
		cam_dir.set(game.getEditorCamera().direction).nor();
		cam_v.set(cam_dir).crs(cam_up);
		
		instance_x.set(Axis.axis_x).rot(ArmySniperGame.editorInstance.modelInstance.transform).nor();
		instance_y.set(Axis.axis_y).rot(ArmySniperGame.editorInstance.modelInstance.transform).nor();
		instance_z.set(Axis.axis_z).rot(ArmySniperGame.editorInstance.modelInstance.transform).nor();
		
		
		Vector3 tmp = new Vector3();
		
		if (rKey) {
			// 固定轴旋转
			if (xKey_1)
				rotateEditorInstance(vx, 0, 0);
			else if (yKey_2)
				rotateEditorInstance(0, vx, 0);
			else if (zKey_3)
				rotateEditorInstance(0, 0, vx);
		}
		else if (tKey) {
			// 固定轴平移
			if (xKey_1)
				translateEditorInstance(vy, 0, 0);
			else if (yKey_2)
				translateEditorInstance(0, vy, 0);
			else if (zKey_3)
				translateEditorInstance(0, 0, -vy);
			else {
				// Maps a screen drag onto the ground plane through the camera basis. With the
				// camera just described, vx = 2 and vy = 1 give translate(2, 0, -1).
				float mX = tmp.set(Axis.axis_x).dot(cam_v) * vx + tmp.set(Axis.axis_x).dot(cam_dir) * vy;
				float mZ = tmp.set(Axis.axis_z).dot(cam_dir) * vy + tmp.set(Axis.axis_z).dot(cam_v) * vx;
				
				translateEditorInstance(mX, 0, mZ);
			}
		}
		else if (sKey) {
			// 局部轴伸缩操作
			if (xKey_1)
				scaleEditorInstance(vy * 0.2f, 0, 0);
			else if (yKey_2)
				scaleEditorInstance(0, vy * 0.2f, 0);
			else if (zKey_3)
				scaleEditorInstance(0, 0, vy * 0.2f);
			else {
				// 全局放大 
				float scale_x = 
						Math.abs(tmp.set(instance_x).dot(cam_up)) * vy + 
						Math.abs(tmp.set(instance_x).dot(cam_v)) * vx;
				float scale_y = 
						Math.abs(tmp.set(instance_y).dot(cam_up)) * vy + 
						Math.abs(tmp.set(instance_y).dot(cam_v)) * vx;
				float scale_z = 
						Math.abs(tmp.set(instance_z).dot(cam_up)) * vy + 
						Math.abs(tmp.set(instance_z).dot(cam_v)) * vx;
				
				scaleEditorInstance(0.2f * scale_x, 0.2f * scale_y, 0.2f * scale_z);
			}
		}
	}
	 
	public void pickEditorInstance(String path) {
		int size = editorInstances.size();
		EditorModelInstance emi;
		for (int i = 0; i < size; i++) {
			emi = editorInstances.get(i);
			if (emi.name.equals(path)) {
				pickEditorInstance(emi);
				break;
			}
		}
	}

	public void printlnBoudingBoxInf(ModelInstance mi, String modelName) {
		BoundingBox bb = new BoundingBox();
		mi.calculateBoundingBox(bb);
		Vector3 scale = new Vector3().set(bb.max).sub(bb.min);
		Vector3 translation = new Vector3().set(bb.max).add(bb.min).scl(0.5f);
		
		System.out.println(modelName + ": t r s=" + 
								translation.x + "," + translation.y + "," + translation.z + "," +
								"0,0,0," + 
								scale.x + "," + scale.y+ "," + scale.z
								);
	}
	
	/**
	 * Merges the instance level into the scene level, saves the result over the scene level's
	 * file, and then reloads that file into the editor.
	 */
	public void reateSceneLv(String sceneLvPath, String instanceLvPath, int type) {
		Level sceneLevel = Level.loadLevel(sceneLvPath);
		Level instanceLevel = Level.loadLevel(instanceLvPath);
		sceneLevel.merge(instanceLevel, type);
		sceneLevel.saveEditorInf(sceneLvPath);
		loadLevel(sceneLvPath);
	}
	
	public void releseDirectionKey() {
		dx = 0;
		dy = 0;
	}
	
	@Override
	public void render(float delta) {
		cam3d.update(delta, getArmy());
		draw(delta);
	}

	public void render_editorInstances(final float delta) {
		for (EditorModelInstance emi : editorInstances) {
			emi.update(delta);
			// Updated and drawn inside the batch that draw has already begun. Calling this outside
			// begin/end would fail.
			emi.draw(modelBatch);
		}
	}

	public void render_editorScenes(final float delta) {
		// Hiding the scene background only skips scenes. Instances are still drawn.
		if (ArmySniperGame.hideSceneBg == false) {
			for (EditorModelInstance emi : editorScenes) {
				emi.update(delta);
				emi.draw(modelBatch);
			}
		}
	}

	/**
	 * Does nothing unless both an instance is published and a modifier key is held. The edit goes
	 * to whatever getPickInstance returns, which may differ from the published instance itself.
	 */
	public void rotateEditorInstance(float vx, float vy, float vz) {
		if (ArmySniperGame.editorInstance != null && controlKey) {
			EditorModelInstance emi = ArmySniperGame.editorInstance.getPickInstance();
			if (vx != 0)
				emi.rotateOnMatrix4_test(Axis.axis_x, vx);
			if (vy != 0)
				emi.rotateOnMatrix4_test(Axis.axis_y, vy);
			if (vz != 0)
				emi.rotateOnMatrix4_test(Axis.axis_z, vz);
			game.editor_uploadMatrix4();
		}
	}
	
	/**
	 * Returns false when no path is set, though lv is still created or cleared. On success it
	 * writes to curEditorLevel and clears the unsaved flag.
	 */
	public boolean save() {
		boolean b = false;
		if (lv == null) {
			lv = new Level();
		}
		else {
			lv.clear();
		}
		
		if (curEditorLevel == null || curEditorLevel.equals(""))
			b = false;
		else {
			convert2Level();
			lv.saveEditorInf(curEditorLevel);
			isEditing = false;
			b = true;
		}
		
		return b;
	}
	
	public boolean save(String path) {
		curEditorLevel = path;
		return save();
	}

	public void scaleEditorInstance(float vx, float vy, float vz) {
		final float minScale = 0.1f;
		if (ArmySniperGame.editorInstance != null && controlKey) {
			EditorModelInstance emi = ArmySniperGame.editorInstance.getPickInstance();
			
			Vector3 scale = emi.scale;
			// 因为rangeInstance的原因 …… scl放大缩小操作，需要同时改变各个轴；
			// Range instances add the sum of all three deltas to both x and z and nothing to y. A
			// single drag therefore widens a range evenly in the horizontal plane, whichever axis
			// the drag mapped to.
			if (emi instanceof RangeEditorModelInstance)
				scale.add(vx + vz + vy, 0, vz + vx + vy);
			else
				scale.add(vx, vy, vz);
			
			// Any component that reaches zero or below snaps to 0.1 rather than to its old value.
			// For example, 0.15 - 0.2 = -0.05 becomes 0.1.
			scale.x = scale.x > 0 ? scale.x : minScale;
			scale.y = scale.y > 0 ? scale.y : minScale;
			scale.z = scale.z > 0 ? scale.z : minScale;
			// Rebuilds the transform from the edited translation, rotation and scale fields, which
			// must happen before the game reads the matrix back.
			emi.setMatrix4();
			game.editor_uploadMatrix4();
		}
	}
	
	@Override
	public void setCamParameter(Vector3 translation, Vector3 rotate, float viewAngle) {
		// Keeps the observation camera's position in step with the editor camera whenever the base
		// class applies new parameters.
		super.setCamParameter(translation, rotate, viewAngle);
		observeCam.position.set(cam3d.cam_Position);
		observeCam.update();
	}
	
	
	
/**
 * Acts on curPickEMI, not on the published selection. It records the path before replacing the
 * first material's diffuse texture and blending.
 */
public boolean setTexture(String path) {
	curPickEMI.setTexturePath(path);
	String name = Alias.getName(path);
	Texture tex = Resource3d.getTexture(name);
	Material mat = curPickEMI.modelInstance.materials.get(0);
	mat.set(TextureAttribute.createDiffuse(tex), new BlendingAttribute());
	Print.println("setTexture", "....");
	return true;
}
	
	@Override
	public void touchdown(Vector3 touchPoint) {
		if (ArmySniperGame.isObersve)
			eventHandel_down_obersve(touchPoint);
		else {
			// The pick ray's y is mirrored against 480 before the ray is cast. Picking happens
			// before the base touch handling.
			getPickEditorInsByRay(cam3d.cam.getPickRay(touchPoint.x,
					480 - touchPoint.y));
			super.touchdown(touchPoint);
		}
	}
	
	
	boolean editorTouchDown = false;
	Vector2 editor_touchDownPosition = new Vector2();
	@Override
	public void touchdown_editor(Vector3 position) {
		editorTouchDown = true;
		editor_touchDownPosition.set(position.x, position.y);
		super.touchdown_editor(position);
	}

	@Override
	public void touchdrage(Vector3 touchPoint) {
		if (ArmySniperGame.isObersve)
			eventHandle_drage_obersve(touchPoint);
		else
			super.touchdrage(touchPoint);
	}
	
	
	@Override
	public void touchdrage_editor(Vector3 position) {
		// Drags count only after touchdown_editor. Each event passes the movement since the
		// previous event divided by 10, so a 25-unit move to the right gives vx = 2.5.
		if (editorTouchDown) {
			onMouse_setEditorInstance_test(
					(position.x - editor_touchDownPosition.x) / 10, 
					(position.y - editor_touchDownPosition.y) / 10);
			editor_touchDownPosition.set(position.x, position.y);
			super.touchdrage_editor(position);
		}
	}
	
	@Override
	public void touchup_editor(Vector3 position) {
		super.touchup_editor(position);
		editorTouchDown = false;
	}

	public void translateEditorInstance(float vx, float vy, float vz) {
		if (ArmySniperGame.editorInstance != null && controlKey) {
			EditorModelInstance emi = ArmySniperGame.editorInstance.getPickInstance();
			emi.translation.add(vx, vy, vz);
			emi.setMatrix4();
			game.editor_uploadMatrix4();
		}
	}
	
	/**
	 * Scratch vectors reused by both onMouse methods on each call. They hold no state between
	 * calls.
	 */
	Vector3 cam_up = new Vector3();
	Vector3 cam_v = new Vector3();
	Vector3 cam_dir = new Vector3();
	
	Vector3 instance_x = new Vector3();
	Vector3 instance_y = new Vector3();
	Vector3 instance_z = new Vector3();
	
	
	/**
	 * Returns false and changes nothing unless curPickEMI wraps an Enemy, in which case its type
	 * is set and its texture is reloaded.
	 */
	public boolean updateEnemyTexture(int type) {
		boolean b = false;
		ModelInstance mi = curPickEMI.modelInstance;
		if (mi instanceof Enemy) {
			b = true;
			Enemy enemy = (Enemy) mi;
			enemy.type = type;
			enemy.initTexure();
		}
		
		return b;
	}
	
}
