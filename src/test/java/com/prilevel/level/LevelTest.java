/*
 * Checks that every level the menus can start loads with the content its mode needs, and that a
 * name with no level file still loads. Before each test, Gdx.files is replaced by TestFiles, so
 * Level.loadLevel reads packaged assets from src/main/assets and local files from a fresh
 * temporary folder. The first test rebuilds the name of each of the 73 level ids, loads it and
 * checks its mode, scene id, scene asset names and per-mode enemy setup. The second test loads a
 * missing name.
 */
package com.prilevel.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.prilevel.world3d.InstanceType;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Every level the menus start holds what its mode needs; a missing level file loads as an empty level. */
public class LevelTest {
	@Rule
	public TemporaryFolder local = new TemporaryFolder();

	/** Gdx.files for the plain JVM: internal files are the packaged assets, local files a temporary folder. */
	static class TestFiles implements Files {
		File localRoot;
		TestFiles(File localRoot) { this.localRoot = localRoot; }
		/**
		 * Only Local resolves under the temporary folder; every other file type resolves under the
		 * packaged assets.
		 */
		public FileHandle getFileHandle(String path, FileType type) { return type == FileType.Local ? local(path) : internal(path); }
		public FileHandle classpath(String path) { return internal(path); }
		/**
		 * The relative path resolves against the JVM's working directory, so assets are found only
		 * when tests run from the module root.
		 */
		public FileHandle internal(String path) { return new FileHandle(new File("src/main/assets", path)); }
		public FileHandle external(String path) { return local(path); }
		public FileHandle absolute(String path) { return new FileHandle(path); }
		public FileHandle local(String path) { return new FileHandle(new File(localRoot, path)); }
		public String getExternalStoragePath() { return localRoot.getPath(); }
		public boolean isExternalStorageAvailable() { return true; }
		public String getLocalStoragePath() { return localRoot.getPath(); }
		public boolean isLocalStorageAvailable() { return true; }
	}

	@Before
	public void useFiles() {
		// Gdx.files is static, so every load in this test goes through TestFiles.
		Gdx.files = new TestFiles(local.getRoot());
	}

	static int count(Level lv, int kind) {
		int n = 0;
		for (InstanceInf ii : lv.instanceInfs)
			if (InstanceType.getType(ii.modelPath_alias) == kind) n++;
		return n;
	}

	@Test
	public void everyLevelTheMenusStartHoldsWhatItsModeNeeds() {
		LevelInf inf = new LevelInf();
		// Ids 0 to 69 are story levels, five per chapter; 70 to 72 are endless. For example, id 7
		// gives chapter 7/5+1 = 2 and slot 7%5+1 = 3, so "2_3_<scene>_<mode>", and id 71 gives
		// "0_2".
		for (int id = 0; id < 73; id++) {
			boolean story = id < 70;
			// the names MenuScreen.getLevelName and the endless names build
			String name = story ? (id / 5 + 1) + "_" + (id % 5 + 1) + "_" + inf.getSceneId(id) + "_" + inf.getModeId(id) : "0_" + (id - 69);
			Level lv = Level.loadLevel(name);
			int mode = story ? inf.getModeId(id) : 4;
			assertEquals(name, mode, lv.levelMode);
			assertEquals(name, story ? inf.getSceneId(id) : id - 69, lv.sceneId);
			for (SceneInf si : lv.sceneInfs)
				assertTrue(name, si.modelPath_alias.startsWith("s" + lv.sceneId + "_") && si.texturePath_alias.equals(si.modelPath_alias + "_tex"));
			// Mode 4 (endless) is the only mode exempt from a positive time limit.
			assertTrue(name, lv.sceneInfs.size() > 0 && count(lv, InstanceType.blockRange) > 0 && (mode == 4 || lv.timeLimit > 0));
			int enemies = count(lv, InstanceType.enemy), boss = 0, runners = 0;
			for (InstanceInf ii : lv.instanceInfs) {
				if (InstanceType.getType(ii.modelPath_alias) != InstanceType.enemy) continue;
				// An enemy with a non-zero walkType needs at least one path point.
				assertTrue(name, ii.walkType == 0 || ii.movePath.size() > 0);
				if (ii.enemyType == inf.getEnemyId_boss(id)) boss++;
				// A runner hides with type 4 and has an end position; in mode 5 it must also use
				// refresh type 1.
				if (ii.hideType == 4 && ii.runEndPosition != null && (mode != 5 || ii.refreshType == 1)) runners++;
			}
			if (mode == 0 || mode == 6 || mode == 7) assertTrue(name, lv.targetKillNum > 0);
			// wipe out, survive and endless refill from refresh points; silence and power challenge only have their own enemies
			if (mode == 0 || mode == 3 || mode == 4) assertTrue(name, count(lv, InstanceType.refreshPoint) > 0);
			// There must be at least as many placed enemies as the kill target, because these
			// modes have no refresh points to add more.
			if (mode == 6 || mode == 7) assertTrue(name, enemies >= lv.targetKillNum);
			if (mode == 1) assertEquals(name, 1, boss);
			if (mode == 2) assertTrue(name, boss == 1 && runners == 1);
			if (mode == 5) assertEquals(name, enemies, runners);
		}
	}

	@Test
	public void aMissingLevelFileGivesAnEmptyLevelOfThatName() {
		// No level file exists for "9_9".
		Level none = Level.loadLevel("9_9");
		assertEquals("9_9", none.name);
		assertEquals(0, none.instanceInfs.size());
	}
}
