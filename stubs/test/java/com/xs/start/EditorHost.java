package com.xs.start;

import java.util.ArrayList;
import java.util.List;

import android.os.SystemClock;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.util.Alias;
import com.prilevel.world3d.editor.EditorListener;

/** Stands in for the desktop level editor program, which is not part of these files: it sets ArmySniperGame.isEditor before
 * the screens are built, listens to the editor views through EditorListener and drives them with the game's editor methods.
 * The game runs on the start driver's Robolectric host; the editor tests use it. */
public class EditorHost implements EditorListener {
	public final Start start = new Start();
	public ArmySniperGame game;
	/** The scene and instance names the editor view reported added, in order. */
	public final List<String> added = new ArrayList<String>();
	/** How often a view pushed the matrix of the picked instance. */
	public int uploads;

	/** Starts the game as the editor's, creates a role, shows its play screen and switches it to a run mode (1 model view,
	 * 2 level editor, 3 play). */
	public void launch (int runMode) {
		ArmySniperGame.isEditor = true;
		start.print = false;
		start.launch();
		start.step("until MenuScreen");
		game = (ArmySniperGame)start.app.getApplicationListener();
		game.setEditorListener(this);
		// the play screen shows a player's figures: the editor plays as a role of its own
		game.createRole("Editor");
		game.setScreen(game.getPlayScreen());
		// a frame in the game's own run mode (play) draws the stage once, which sets up the camera that maps touches
		start.step("frames 1");
		runMode(runMode);
	}

	public void runMode (int mode) {
		game.setRunMode(mode);
		start.step("frames 1");
	}

	/** Shows a model (a key such as "car01") in the model view and puts an OBB on it. */
	public void inspect (String key) {
		game.editor_showModelView(key);
		game.editor_ModelView_addObb();
		start.step("frames 1");
	}

	/** Starts a new level in the level editor with a scene part and instances (alias keys; a texture where "KEY_tex" is
	 * one), and saves it under that name. False where the editor refuses: unsaved edits, or no name. */
	public boolean build (String name, String scene, String... instances) {
		if (!game.editor_newLevel()) return false;
		game.addSceneInstance(scene, scene + "_tex");
		for (String key : instances)
			game.addModelInstance(key, Alias.getName(key + "_tex") == null ? null : key + "_tex");
		start.step("frames 1");
		return game.saveEditorLevel(name);
	}

	/** Loads a level file into the view of the run mode (the level editor, or play for a test) and shows a frame. */
	public boolean open (String name) {
		boolean loaded = game.loadEditorLevel(name);
		start.step("frames 1");
		return loaded;
	}

	/** Presses (down) or releases a key of the editor's keyboard: a libGDX Keys code, which is Android's. */
	public void key (int keyCode, boolean down) {
		long now = SystemClock.uptimeMillis();
		start.app.dispatchKeyEvent(new KeyEvent(now, now, down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, keyCode, 0));
		start.step("frames 1");
	}

	/** Leaves editor mode, so that games started later in this JVM build no editor views. */
	public void close () {
		if (game != null) game.setRunMode(ArmySniperGame.runMode_playView);
		ArmySniperGame.isEditor = false;
	}

	@Override
	public void addModelInstance (String path) {
		added.add(path);
	}

	@Override
	public void addSceneInstance (String path) {
		added.add(path);
	}

	@Override
	public void uploadMatrix4 () {
		uploads++;
	}

	@Override
	public void handlePickMatrix4 (Matrix4 m, Vector3 rotate) {
	}
}
