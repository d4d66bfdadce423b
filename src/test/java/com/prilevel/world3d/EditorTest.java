package com.prilevel.world3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Json;
import com.prilevel.level.InstanceInf;
import com.prilevel.level.Level;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Setting;
import com.prilevel.world3d.editor.EditorModelInstance;
import com.xs.start.EditorHost;

/** The model view, the level editor and test play, driven as the desktop editor program drives them
 * (EditorHost stands in for it). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class EditorTest {
	/**
	 * Drives the game as the desktop editor would: launch, keys, picks, and counts of uploads to
	 * it.
	 */
	EditorHost host = new EditorHost();
	ArmySniperGame game;

	void launch(int runMode) {
		// another test's player may still be held in the statics: start as a first install
		if (Setting.settingData != null) Setting.resetData();
		host.launch(runMode);
		game = host.game;
	}

	@After
	public void leave() {
		host.close();
		// the role the editor played as must not outlive this test
		if (host.game != null) host.game.reset();
	}

	/** The level file as one Json writes it (a fresh Json may write the fields in another order). */
	static String file(String name) {
		return json.toJson(Level.loadLevel(name));
	}

	static final Json json = new Json();

	@Test
	public void modelViewShowsACarAndPicksItsObbs() {
		launch(ArmySniperGame.runMode_modelView);
		World3dModelView view = game.playScreen.world3dModelView;
		host.inspect("enemy01");
		// An enemy shows nothing in the model view and sends nothing up.
		assertNull(view.curShowEMI);
		assertEquals(0, host.uploads);

		host.inspect("car01");
		assertEquals("car01", view.curShowEMI.name);
		// Inspecting the car picks its first box.
		EditorModelInstance obb0 = ArmySniperGame.editorInstance;
		assertEquals("obb0", obb0.name);
		game.editor_ModelView_addObb();
		assertEquals("obb1", ArmySniperGame.editorInstance.name);
		// Each new pick reaches the host once: obb0, then obb1.
		assertEquals(2, host.uploads);
		// the editor moves obb1 aside: a tap in the middle of the screen then picks obb0
		ArmySniperGame.editorInstance.translation(new Vector3(6, 0, 0));
		// A frame so obb1 is moved before the tap.
		host.start.step("frames 1");
		host.start.step("tap 400 240");
		assertSame(obb0, ArmySniperGame.editorInstance);
		assertEquals(3, host.uploads);

		// a drag orbits the camera round the model at the same distance
		host.start.step("drag 600 240 700 240");
		Vector3 eye = game.getEditorCamera().position;
		assertTrue(eye.toString(), Math.abs(eye.x) > 1);
		// The orbit keeps the eye 20 from the model.
		assertEquals(20, eye.len(), 0.01f);
	}

	@Test
	public void editedLevelSavesAndLoadsBackTheSame() {
		launch(ArmySniperGame.runMode_levelEditorView);
		// Instances are named with a counter; the scene keeps its own name.
		assertTrue(host.build("2_3_built", "s1_bg_L", "enemy01", "car01", "blockRange"));
		assertEquals(Arrays.asList("s1_bg_L", "enemy01_0", "car01_0", "blockRange_0"), host.added);
		// The last instance built, blockRange_0, is still picked; this hide point is read back at
		// index 2.
		ArmySniperGame.editorInstance.addHidePoint(new Vector3(1, 0, 1)).attackType = 2;
		game.editor_pickInstance("enemy01_0");
		EditorModelInstance enemy = ArmySniperGame.editorInstance;
		enemy.addMoveInstance();
		enemy.addRangeEditorInstance();
		enemy.add_runEndPositionEMI(new Vector3(3, 0, 3));
		// the car: T and an arrow move it, R with 1 or 2 held and a drag turn it about x, then y
		game.editor_pickInstance("car01_0");
		host.key(Keys.T, true);
		host.key(Keys.RIGHT, true);
		host.key(Keys.RIGHT, false);
		host.key(Keys.T, false);
		host.key(Keys.R, true);
		host.key(Keys.NUM_1, true);
		host.start.step("drag 400 240 500 240");
		host.key(Keys.NUM_1, false);
		host.key(Keys.NUM_2, true);
		host.start.step("drag 400 240 600 240");
		host.key(Keys.NUM_2, false);
		host.key(Keys.R, false);
		// S with 1 held and an arrow scale it along x by one step
		host.key(Keys.S, true);
		host.key(Keys.NUM_1, true);
		host.key(Keys.UP, true);
		host.key(Keys.UP, false);
		host.key(Keys.NUM_1, false);
		host.key(Keys.S, false);
		// One step scales 1 to 1.02.
		assertEquals(1.02f, ArmySniperGame.editorInstance.scale.x, 1e-5f);
		// A copy of the transform before saving, to compare after reloading.
		Matrix4 car = new Matrix4(ArmySniperGame.editorInstance.modelInstance.transform);
		// M03 is the x translation: one T and right step moves 0.1.
		assertEquals(0.1f, car.val[Matrix4.M03], 1e-5f);
		assertTrue(game.saveEditorLevel("2_3_built"));
		String saved = file("2_3_built");
		Level built = Level.loadLevel("2_3_built");
		InstanceInf enemyInf = built.instanceInfs.get(0);
		assertTrue(saved, enemyInf.movePath.size() == 1 && enemyInf.rangeInf != null && enemyInf.runEndPosition.x == 3);
		assertEquals(2, built.instanceInfs.get(2).blockRange.hidePoints.get(0).attackType);

		assertTrue(game.editor_newLevel());
		assertTrue(host.open("2_3_built"));
		assertEquals("2_3_built", game.getCurEditorLevel());
		game.editor_pickInstance("car01_0");
		float[] loaded = ArmySniperGame.editorInstance.modelInstance.transform.val;
		for (int i = 0; i < 16; i++)
			assertEquals(car.toString(), car.val[i], loaded[i], 1e-5f);
		assertTrue(game.saveEditorLevel("2_3_again"));
		// Saving the reloaded level gives the same text, so the round trip loses nothing.
		assertEquals(saved, file("2_3_again"));
	}

	@Test
	public void relatedInstanceLevelReplacesThatKindOfInstance() {
		launch(ArmySniperGame.runMode_levelEditorView);
		assertTrue(host.build("2_3_scene", "s1_bg_L", "box", "enemy01"));
		assertTrue(host.build("2_3_enemies", "s1_bg_L", "enemy01", "enemy01", "car01"));
		// Only the enemies of 2_3_enemies come over: the scene's one enemy01 gives way to two, the
		// box stays and the car is not taken.
		game.editor_relateSceneLv("2_3_scene", "2_3_enemies", 3);
		assertEquals("2_3_scene", game.getCurEditorLevel());
		StringBuilder kinds = new StringBuilder();
		for (InstanceInf inst : Level.loadLevel("2_3_scene").instanceInfs)
			kinds.append(inst.modelPath_alias).append(' ');
		assertEquals("box enemy01 enemy01 ", kinds.toString());
		assertEquals(3, game.editor_getLevel().instanceInfs.size());
	}

	@Test
	public void editorRefusals() {
		launch(ArmySniperGame.runMode_levelEditorView);
		assertTrue(host.build("2_3_checks", "s1_bg_L"));
		// The level already has its scene.
		assertFalse(game.addSceneInstance("s1_bg_L", "s1_bg_L_tex"));
		game.addModelInstance("box", null);
		// Refused while the added box is unsaved.
		assertFalse(game.editor_newLevel());
		// An empty name cannot be saved, so a new level is still refused.
		assertFalse(game.saveEditorLevel(""));
		assertFalse(game.editor_newLevel());
		assertFalse(game.editor_updateEnemyTexture(1));
		// S and a long drag down shrink the box: its scale stops at 0.1
		host.key(Keys.S, true);
		host.start.step("drag 400 100 400 450");
		host.key(Keys.S, false);
		// The scale stops at 0.1 however far the drag goes.
		assertEquals(0.1f, ArmySniperGame.editorInstance.scale.y, 0);
		assertTrue(game.saveEditorLevel("2_3_checks"));
		assertTrue(game.editor_newLevel());
	}

	@Test
	public void testPlayPlaysTheLevelFileByItsModesRules() {
		launch(ArmySniperGame.runMode_levelEditorView);
		assertTrue(host.build("2_3_hold", "s1_bg_L", "enemy01", "refreshPoint"));
		Level rules = game.editor_getLevel();
		rules.levelMode = 3;
		rules.timeLimit = 2;
		assertTrue(game.saveEditorLevel("2_3_hold"));
		// Saved under a second name to show the level id comes from the file name.
		assertTrue(game.saveEditorLevel("hold"));
		host.runMode(ArmySniperGame.runMode_modelView);
		// The model view loads no level file.
		assertFalse(game.loadEditorLevel("2_3_hold"));

		host.runMode(ArmySniperGame.runMode_playView);
		assertTrue(host.open("hold"));
		// A plain name gives id 0.
		assertEquals(0, game.levelId);
		assertTrue(host.open("2_3_hold"));
		assertEquals(7, game.levelId);
		assertEquals(3, game.level.levelMode);
		// survive: holding out past the time limit wins, with the reward of level 7
		host.start.step("frames 300");
		assertTrue(host.start.shown, host.start.shown.contains("VictoryPanel"));
		assertEquals(ArmySniperGame.play_victory, game.play_state);
		// The role starts with no money, so all of it is level 7's reward.
		assertEquals(game.levelInf.getMoney(7, false), Setting.settingData.money);
	}
}
