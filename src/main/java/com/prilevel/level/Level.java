package com.prilevel.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Json;
import com.prilevel.util.Print;
import com.prilevel.world3d.InstanceType;

import java.util.ArrayList;

/**
 * One playable map or editor document: the camera, the background scene parts, the placed
 * instances and the rules of its mode. A level is stored as libGDX Json of this object in
 * data/level/<name>.json; what the editor saved in local storage is read before the packaged
 * asset of the same name.
 */
public class Level {
	public static final String dir = "data/level/";

	// set from the name the level is loaded or saved under, so not stored in the file
	public transient String name;
	public int sceneId = -1;
	// 0 wipe out, 1 strike, 2 assassinate, 3 survive, 4 challenge fight (endless), 5 bonus stage,
	// 6 all silence, 7 power challenge
	public int levelMode = 0;
	public int targetKillNum = 0;
	public float timeLimit = 0;
	public float refreshEnemyTime = 10;
	public float refreshBossTime = 10;
	// both null means the default camera of Cam3d
	public Vector3 camTranslation;
	public Vector3 camRotate;
	public float camViewAngle;
	public ArrayList<SceneInf> sceneInfs = new ArrayList<SceneInf>();
	public ArrayList<InstanceInf> instanceInfs = new ArrayList<InstanceInf>();

	public Level() {
	}

	/**
	 * For example, "map1" gives data/level/map1.json.
	 */
	public static String getPath(String name) {
		return dir + name + ".json";
	}

	/**
	 * Reads the level of that name into new objects on every call. A missing file gives an empty
	 * level of that name, never null.
	 */
	public static Level loadLevel(String name) {
		// Local storage first, so an editor save hides the packaged asset of the same name.
		FileHandle file = Gdx.files.local(getPath(name));
		if (!file.exists())
			file = Gdx.files.internal(getPath(name));
		Level level;
		if (file.exists()) {
			// Fields absent from the file keep the defaults of their initialisers.
			level = new Json().fromJson(Level.class, file);
		} else {
			Print.println("Level", "no level file " + getPath(name));
			level = new Level();
		}
		// Set after reading, since name is transient and never comes from the file.
		level.name = name;
		return level;
	}

	/**
	 * Writes the whole level, rules included, where loadLevel(name) reads it first.
	 */
	public void saveEditorInf(String name) {
		this.name = name;
		// false overwrites the file rather than appending to it.
		Gdx.files.local(getPath(name)).writeString(new Json().toJson(this), false);
	}

	/**
	 * Empties the scene parts and instances only; the rules stay, because the editor never sets
	 * them.
	 */
	public void clear() {
		sceneInfs.clear();
		instanceInfs.clear();
	}

	/**
	 * Relates an instance level to this scene level: the instances of other that type selects
	 * (0 map data: boxes, block ranges and refresh points; 1 cars and taxis; 2 buckets; 3 enemies;
	 * any other value all) replace this level's instances of those kinds. Scene, camera and rules
	 * stay this level's. The copies are deep, so the two levels share no objects.
	 */
	public void merge(Level other, int type) {
		// Walks backwards so that removing by index skips no element.
		for (int i = instanceInfs.size() - 1; i >= 0; i--) {
			if (isRelate(instanceInfs.get(i), type))
				instanceInfs.remove(i);
		}
		// A round trip through Json gives a deep copy of each instance, vectors, paths and ranges
		// included.
		Json json = new Json();
		for (InstanceInf ii : other.instanceInfs) {
			if (isRelate(ii, type))
				instanceInfs.add(json.fromJson(InstanceInf.class, json.toJson(ii)));
		}
	}

	/**
	 * type 0 map data, 1 cars and taxis, 2 buckets, 3 enemies; any other value matches every
	 * instance.
	 */
	static boolean isRelate(InstanceInf ii, int type) {
		int kind = InstanceType.getType(ii.modelPath_alias);
		switch (type) {
		case 0:
			return InstanceType.isMapRelate(kind);
		case 1:
			return InstanceType.isCarRelate(kind);
		case 2:
			return InstanceType.isBucketRelate(kind);
		case 3:
			return kind == InstanceType.enemy;
		default:
			return true;
		}
	}
}
