package com.prilevel.level;

import com.badlogic.gdx.math.Vector3;
import com.prilevel.world3d.BlockRange;
import com.prilevel.world3d.editor.EditorModelInstance;

import java.util.ArrayList;

/**
 * One placed object of a level: enemy, car, taxi, bucket, box, block range or refresh point, told
 * apart by modelPath_alias (InstanceType). The defaults are those of EditorModelInstance. The
 * game keeps references into these objects, so play never changes them.
 */
public class InstanceInf {
	/**
	 * InstanceType.getType reads this alias to tell the kind of the object.
	 */
	public String modelPath_alias;
	public String texturePath_alias;
	public Vector3 translation = new Vector3(0, 0, 0);
	public Vector3 rotate = new Vector3(0, 0, 0);
	public Vector3 scale = new Vector3(1, 1, 1);
	public int attackType = 0;
	public int boxType = 0;
	public int regionNo = 0;
	public int hideType = 0;
	public int enemyType = 0;
	public int walkType = 0;
	public int refreshType = 0;
	public int showType = 0;
	public float showDelayTime = 0;
	public float rpRefreshTimeSpan = 5f;
	public float rpRefreshBossPb = 0.2f;
	// walk or hide path of an enemy, drive path of a car; the start point is not part of it
	public ArrayList<Vector3> movePath = new ArrayList<Vector3>();
	public RangeInf rangeInf;
	public Vector3 runEndPosition;
	/**
	 * Kept by reference, unlike the vectors, which are copied.
	 */
	public BlockRange blockRange;
	public ArrayList<MeshPartTexture> meshPartTextures = new ArrayList<MeshPartTexture>();

	public InstanceInf() {
	}

	/**
	 * Copies the editor's values; the vectors are copied because the editor keeps editing its
	 * own.
	 */
	public InstanceInf(EditorModelInstance emi) {
		// This constructor copies no movePath, rangeInf, runEndPosition, blockRange or mesh part
		// textures; the setters below fill those.
		modelPath_alias = emi.modelPath_alias;
		texturePath_alias = emi.defaultTexturePath_alias;
		translation.set(emi.translation);
		rotate.set(emi.rotate);
		scale.set(emi.scale);
		attackType = emi.attackType;
		boxType = emi.boxType;
		regionNo = emi.regionNo;
		hideType = emi.hideType;
		enemyType = emi.enemyType;
		walkType = emi.walkType;
		refreshType = emi.refreshType;
		showType = emi.showType;
		showDelayTime = emi.showDelayTime;
		rpRefreshTimeSpan = emi.rpRefreshTimeSpan;
		rpRefreshBossPb = emi.rpRefreshBossPb;
	}

	/**
	 * The argument must be another list: clear() runs first, so passing this object's own list
	 * leaves it empty.
	 */
	public void copyMeshPartTexture(ArrayList<MeshPartTexture> meshPartTextures) {
		this.meshPartTextures.clear();
		for (MeshPartTexture mpt : meshPartTextures)
			this.meshPartTextures.add(new MeshPartTexture(mpt.name, mpt.texturePath_alias));
	}

	/**
	 * Each point is copied, so later edits to the source do not move this path; the same list rule
	 * as copyMeshPartTexture holds.
	 */
	public void setMovePath(ArrayList<Vector3> movePath) {
		this.movePath.clear();
		for (Vector3 v : movePath)
			this.movePath.add(new Vector3(v));
	}

	/**
	 * RangeInf copies the three vectors.
	 */
	public void setRangeInf(Vector3 translation, Vector3 rotate, Vector3 scale) {
		rangeInf = new RangeInf(translation, rotate, scale);
	}

	public void setRunEndPosition(Vector3 runEndPosition) {
		this.runEndPosition = new Vector3(runEndPosition);
	}

	public void setBlockRange(BlockRange blockRange) {
		// Not copied: this instance and the caller share the BlockRange.
		this.blockRange = blockRange;
	}
}
