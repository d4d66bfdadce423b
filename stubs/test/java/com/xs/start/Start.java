package com.xs.start;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.prilevel.main.ArmySniperActivity;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.MusicAsset;
import com.prilevel.resource.Setting;
import com.prilevel.util.RenderOBB;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.EnemyPositionDirection;
import com.prilevel.world3d.Enemy;
import com.xs.common.CLabel;

/** The start driver (stands in for the device that runs the game): it launches the Activity under Robolectric so that its own
 * onCreate builds the game, plays the GL thread (the renderer callbacks of the Activity's libGDX graphics, with GLStandIn as
 * the GL, one frame every 16 ms of Robolectric's clock), and runs the steps of a script, printing after each one what the
 * screen shows. Not a test: surefire runs it only in the "start" profile (see the README):
 *
 * <pre>
 * mvn -q test -Pstart -Dscript=FILE
 * </pre>
 *
 * Steps, one a line (# starts a comment): frames N; until SCREEN [N] (frames until the game's current screen is of that class,
 * at most N, 3000 if not given); tap X Y; drag X1 Y1 X2 Y2 (in the game's 800x480 layout, y down); aim N [head|body] (drags
 * until that point of the Nth enemy in view lies under the crosshair); back; pause; resume; restart (the Activity finishes
 * and is launched again in the same process). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Start {
	static final int W = 800, H = 480;
	static final Duration FRAME = Duration.ofMillis(16);

	ActivityController<ArmySniperActivity> controller;
	public AndroidApplication app;
	/** Whether each step prints what the screen shows (the tests leave it off). */
	public boolean print = true;
	/** What the screen showed after the last step, as printed. */
	public String shown;
	AndroidGraphics graphics;
	AndroidInput input;
	View view;
	GL10 gl = GLStandIn.create();
	long downTime;

	@Test
	public void run () throws Exception {
		String script = System.getProperty("script");
		if (script == null) throw new IllegalArgumentException("name the script: -Dscript=FILE");
		launch();
		show("start");
		for (String line : Files.readAllLines(Paths.get(script))) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			step(line);
			if (app.isFinishing()) {
				lifecycle(() -> controller.pause().stop().destroy());
				System.out.println("== the activity finished");
				return;
			}
		}
	}

	/** Launches the Activity, gives its graphics the surface and its window the focus; the tests start the game this way
	 * too. The game draws all its chances from MathUtils.random, seeded here, so that a script or a test (see Chances) plays
	 * the same way on each run. */
	public void launch () {
		// music: the media player plays any file it is given, for as long as it counts (24 days): Robolectric's player schedules
		// the next end of a looping music twice at each end, so that long idles would pile them up
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
		MathUtils.random = new Chances();
		controller = Robolectric.buildActivity(ArmySniperActivity.class).setup();
		app = controller.get();
		graphics = (AndroidGraphics)app.getGraphics();
		input = (AndroidInput)app.getInput();
		view = graphics.getView();
		// On a device the GL thread makes these calls when the surface appears; here they come
		// once, after setup, always at 800x480.
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, W, H);
		controller.windowFocusChanged(true);
	}

	/** MathUtils.random for a launch. libGDX's hash maps draw from it too, when their keys collide, and how often depends on
	 * the identity hash codes of keys such as classes, which change from run to run: their draws come from a sequence of
	 * their own, so that the game's own chances come out the same on every run. */
	static class Chances extends Random {
		final Random maps = new Random(1);

		Chances () {
			super(1);
		}

		@Override
		protected int next (int bits) {
			if (StackWalker.getInstance().walk(s -> s.limit(8).anyMatch(f -> f.getClassName().startsWith("com.badlogic.gdx.utils.")
				&& (f.getClassName().endsWith("Map") || f.getClassName().endsWith("Set"))))) return maps.nextInt() >>> 32 - bits;
			return super.next(bits);
		}
	}

	/** Runs one step of a script. */
	public void step (String line) {
		String[] w = line.split("\\s+");
		switch (w[0]) {
		case "frames":
			frames(Integer.parseInt(w[1]));
			break;
		case "until": {
			int max = w.length > 2 ? Integer.parseInt(w[2]) : 3000, i = 0;
			for (; i < max && !w[1].equals(screenName()) && !app.isFinishing(); i++)
				frames(1);
			if (!w[1].equals(screenName())) throw new IllegalStateException("no " + w[1] + " after " + max + " frames");
			line += " (" + i + " frames)";
			break;
		}
		case "tap":
			touch(MotionEvent.ACTION_DOWN, f(w[1]), f(w[2]));
			frames(1);
			touch(MotionEvent.ACTION_UP, f(w[1]), f(w[2]));
			frames(1);
			break;
		case "drag": {
			float x1 = f(w[1]), y1 = f(w[2]), x2 = f(w[3]), y2 = f(w[4]);
			touch(MotionEvent.ACTION_DOWN, x1, y1);
			frames(1);
			for (int i = 1; i <= 10; i++) {
				touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
				frames(1);
			}
			touch(MotionEvent.ACTION_UP, x2, y2);
			frames(1);
			break;
		}
		case "aim":
			line += " (" + aim(Integer.parseInt(w[1]), w.length > 2 ? w[2] : "head") + " drags)";
			break;
		case "back":
			key(KeyEvent.ACTION_DOWN);
			frames(1);
			key(KeyEvent.ACTION_UP);
			frames(1);
			break;
		case "pause":
			lifecycle(() -> controller.pause());
			break;
		case "resume":
			controller.resume();
			frames(1);
			break;
		case "restart":
			app.finish();
			lifecycle(() -> controller.pause().stop().destroy());
			launch();
			break;
		default:
			throw new IllegalArgumentException("unknown step: " + line);
		}
		show(line);
	}

	static float f (String s) {
		return Float.parseFloat(s);
	}

	/** Advances Robolectric's clock by a frame, runs what the main thread has due, then draws a frame. */
	void frames (int n) {
		for (int i = 0; i < n && !app.isFinishing(); i++) {
			// On a device GLSurfaceView's own thread calls onDrawFrame whenever it can; here the
			// main thread calls it once per 16 ms step of Robolectric's clock.
			shadowOf(Looper.getMainLooper()).idleFor(FRAME);
			graphics.onDrawFrame(gl);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags on the play screen (below the middle, where the reload ring shows) the way from the crosshair (the middle of the
	 * screen, where the game shoots) to that point of the Nth enemy in view, until no whole point of dragging is left to bring
	 * it under the crosshair, at most 10 drags; each drag goes the point's distance times what the last long one moved the
	 * point per point dragged. Answers the number of drags. */
	int aim (int n, String part) {
		List<Enemy> enemies = enemies();
		if (n < 1 || n > enemies.size()) throw new IllegalArgumentException("no enemy " + n + " in view");
		Enemy enemy = enemies.get(n - 1);
		float scale = 0.3f;
		for (int i = 0;; i++) {
			Vector3 p = point(enemy, part);
			float dx = p.x - W / 2, dy = p.y - H / 2;
			int x = Math.round(dx * scale), y = Math.round(dy * scale);
			if (x == 0 && y == 0) return i;
			if (i == 10) throw new IllegalStateException("enemy " + n + "'s " + part + " at " + Math.round(p.x) + "," + Math.round(p.y)
				+ " after 10 drags");
			// a quick drag (down and move in one frame, up in the next), so that a walking enemy moves little meanwhile
			touch(MotionEvent.ACTION_DOWN, W / 2, H * 3 / 4);
			touch(MotionEvent.ACTION_MOVE, W / 2 + x, H * 3 / 4 + y);
			frames(1);
			touch(MotionEvent.ACTION_UP, W / 2 + x, H * 3 / 4 + y);
			frames(1);
			Vector3 q = point(enemy, part);
			// a short drag moves the point too little to measure
			if (Math.hypot(x, y) >= 10) scale = (float)(Math.hypot(x, y) / Math.hypot(q.x - p.x, q.y - p.y));
		}
	}

	void touch (int action, float x, float y) {
		if (action == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x * graphics.getWidth() / W,
			y * graphics.getHeight() / H, 0);
		// The event goes straight to the input, not through the view's own touch dispatch as on a
		// device.
		input.onTouch(view, event);
		event.recycle();
	}

	void key (int action) {
		long now = SystemClock.uptimeMillis();
		app.dispatchKeyEvent(new KeyEvent(now, now, action, KeyEvent.KEYCODE_BACK, 0));
	}

	/** Runs an Activity lifecycle step whose graphics pause or destroy waits for the GL thread: meanwhile a thread of its own
	 * plays the GL thread for the frames that answer them. */
	void lifecycle (Runnable step) {
		AtomicBoolean done = new AtomicBoolean();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		// On a device the GL thread runs all the time; here a thread plays it only while a
		// lifecycle step runs, and draws only while pause or destroy is pending.
		Thread glThread = new Thread(() -> {
			try {
				while (!done.get()) {
					if (flag("pause") || flag("destroy"))
						graphics.onDrawFrame(gl);
					else
						Thread.sleep(1);
				}
			} catch (Throwable t) {
				failure.set(t);
			}
		}, "GL thread");
		glThread.start();
		try {
			step.run();
		} finally {
			done.set(true);
			try {
				glThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		if (failure.get() != null) throw new RuntimeException(failure.get());
	}

	boolean flag (String name) {
		return (Boolean)field(graphics, name);
	}

	/** Prints the current screen, the visible groups, label texts and images of its stages, the live enemies in view, the
	 * Activities the game started, and the player's figures (with life and armour on the play screen) and the music playing. */
	void show (String step) {
		StringBuilder out = new StringBuilder("== ").append(step).append('\n');
		ArmySniperGame game = (ArmySniperGame)app.getApplicationListener();
		Object screen = game.getScreen();
		out.append("screen: ").append(screenName()).append('\n');
		List<StringBuilder> lines = new ArrayList<StringBuilder>();
		for (Stage stage : stages(screen)) {
			StringBuilder top = new StringBuilder(" "), images = new StringBuilder();
			lines.add(top);
			actor(stage.getRoot(), 1, top, images, lines);
			top.append(images);
		}
		for (StringBuilder line : lines)
			if (line.length() > 1) out.append(line).append('\n');
		List<Enemy> enemies = enemies();
		for (int i = 0; i < enemies.size(); i++) {
			Enemy e = enemies.get(i);
			Vector3 head = point(e, "head"), body = point(e, "body");
			out.append("enemy ").append(i + 1).append(" head ").append(Math.round(head.x)).append(',').append(Math.round(head.y))
				.append(" body ").append(Math.round(body.x)).append(',').append(Math.round(body.y))
				.append(e.isAlertState() ? " alerted" : "").append(e.isBoss() ? " boss" : "").append(e.isSpecified() ? " target" : "")
				.append('\n');
		}
		for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null;)
			out.append("started ").append(intent.toUri(0)).append('\n');
		Object data = Setting.settingData;
		Object base = game.army == null ? null : field(game.army, "baseData");
		if (data == null)
			out.append("no player data");
		else
			out.append("money ").append(field(data, "money")).append(", bullion ").append(field(data, "bullion")).append(", energy ")
				.append(field(data, "egCur")).append(", level ").append(base == null ? "-" : field(base, "level"));
		if (game.playScreen != null && screen == game.playScreen && game.army != null)
			out.append(", life ").append(Math.round(game.army.getLivePercent() * 100)).append("%, armour ")
				.append(Math.round(game.army.getArmourPercent() * 100)).append('%');
		for (MusicAsset music : AudioProcess.musicAssets)
			if (field(music, "music") != null && ((Music)field(music, "music")).isPlaying())
				out.append(", music ").append(field(music, "name"));
		shown = out.toString();
		if (print) System.out.println(shown);
	}

	/** The live enemies that the game's camera has in view, in the order the game holds them. */
	List<Enemy> enemies () {
		List<Enemy> enemies = new ArrayList<Enemy>();
		ArmySniperGame game = (ArmySniperGame)app.getApplicationListener();
		if (game.playScreen == null || game.getScreen() != game.playScreen
			|| game.playScreen.world3d != game.playScreen.world3dPlayView) return enemies;
		Camera camera = game.playScreen.world3d.getCamera();
		Object manager = field(game.playScreen.world3d.instanceManager, "enemyManager");
		for (Enemy e : (List<Enemy>)field(manager, "curInstances"))
			if (e.isLive() && (camera.frustum.pointInFrustum(box(e, "head")) || camera.frustum.pointInFrustum(box(e, "body"))))
				enemies.add(e);
		return enemies;
	}

	/** The middle of the enemy's head (its neck box, where a hit counts as a head shot) or body (its chest box). */
	static Vector3 box (Enemy e, String part) {
		Vector3 c = new Vector3();
		for (RenderOBB obb : e.renderObbs)
			if (obb.boneId.equals(part.equals("head") ? "neck" : "chest")) c.set(obb.c);
		return c;
	}

	/** That point of the enemy, projected with the game's camera into the script's layout (y down). */
	Vector3 point (Enemy e, String part) {
		ArmySniperGame game = (ArmySniperGame)app.getApplicationListener();
		Vector3 p = box(e, part);
		game.playScreen.world3d.getCamera().project(p);
		return p.set(p.x * W / graphics.getWidth(), H - p.y * H / graphics.getHeight(), p.z);
	}

	/** The class name (without its package) of the game's current screen. */
	String screenName () {
		ApplicationListener listener = app.getApplicationListener();
		Object screen = listener instanceof Game ? ((Game)listener).getScreen() : null;
		return screen == null ? "-" : name(screen.getClass());
	}

	/** The stages that the screen holds in its fields, then those that take input. */
	List<Stage> stages (Object screen) {
		Map<Stage, Boolean> found = new IdentityHashMap<Stage, Boolean>();
		List<Stage> stages = new ArrayList<Stage>();
		List<Object> holders = new ArrayList<Object>();
		for (Class<?> c = screen == null ? null : screen.getClass(); c != null && c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (Stage.class.isAssignableFrom(f.getType())) holders.add(field(screen, f.getName()));
		InputProcessor processor = app.getInput().getInputProcessor();
		if (processor instanceof InputMultiplexer) {
			for (InputProcessor p : ((InputMultiplexer)processor).getProcessors())
				holders.add(p);
		} else
			holders.add(processor);
		for (Object o : holders)
			if (o instanceof Stage && found.put((Stage)o, true) == null) stages.add((Stage)o);
		return stages;
	}

	/** A visible actor: a group of the game's own (or a named one) starts a line, indented under the group that holds it; the
	 * text of a label goes on the line of the group that holds it, and so does an actor that listens for input, with @ and the
	 * point of the script's layout to tap it at, and (at the line's end) the name of the atlas region that an image shows, in
	 * brackets. What lies off the screen is left out. */
	void actor (Actor actor, int depth, StringBuilder line, StringBuilder images, List<StringBuilder> lines) {
		if (!actor.isVisible() || actor.getStage() == null) return;
		boolean own = actor instanceof Group && actor.getParent() != null
			&& (!actor.getClass().getName().startsWith("com.badlogic.") || actor.getName() != null);
		int first = lines.size();
		if (own) {
			line = new StringBuilder();
			for (int i = 0; i < depth; i++)
				line.append("  ");
			line.append(name(actor.getClass())).append(actor.getName() == null ? "" : " " + actor.getName());
			lines.add(line);
			images = new StringBuilder();
			depth++;
		}
		int bare = line.length();
		if (onScreen(actor)) {
			String text = null;
			if (actor instanceof Label)
				text = ((Label)actor).getText().toString();
			else if (actor instanceof CLabel) {
				text = ((CLabel)actor).getLabelStr().toString();
				Object strs = field(actor, "strs");
				if (text.isEmpty() && strs instanceof String[]) text = String.join(" / ", (String[])strs);
			} else if (field(actor, "label") instanceof String) text = (String)field(actor, "label");
			boolean shown = text != null && !text.isEmpty();
			if (shown) line.append(" \"").append(text).append('"');
			if (actor.getListeners().size > 0 && actor.getTouchable() != Touchable.disabled) {
				if (!shown && !own) line.append(' ').append(name(actor.getClass()));
				Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
				Stage stage = actor.getStage();
				line.append('@').append(Math.round(p.x * W / stage.getWidth())).append(',')
					.append(Math.round(H - p.y * H / stage.getHeight()));
			}
			Object region = actor instanceof CImage ? field(actor, "bg") : actor instanceof EnemyPositionDirection
				? field(actor, (Boolean)field(actor, "showDirection") ? "warningDircetion" : "warning") : null;
			if (region instanceof AtlasRegion) images.append(" [").append(((AtlasRegion)region).name).append(']');
		}
		if (actor instanceof Group) for (Actor child : ((Group)actor).getChildren())
			actor(child, depth, line, images, lines);
		if (own) line.append(images);
		// a group of the game's own that lies off the screen, with nothing shown inside it, is left out
		if (own && !onScreen(actor) && line.length() == bare && lines.size() == first + 1) lines.remove(first);
	}

	/** Whether the actor's box (or its point, when it has no size) overlaps its stage's view. */
	static boolean onScreen (Actor actor) {
		Stage stage = actor.getStage();
		Vector2 a = actor.localToStageCoordinates(new Vector2(0, 0));
		Vector2 b = actor.localToStageCoordinates(new Vector2(actor.getWidth(), actor.getHeight()));
		return Math.max(a.x, b.x) >= 0 && Math.min(a.x, b.x) <= stage.getWidth() && Math.max(a.y, b.y) >= 0
			&& Math.min(a.y, b.y) <= stage.getHeight();
	}

	static String name (Class<?> c) {
		return c.getName().substring(c.getName().lastIndexOf('.') + 1);
	}

	/** The value of a field (declared in the object's class or a superclass), or null where there is none. */
	static Object field (Object o, String name) {
		for (Class<?> c = o == null ? null : o.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		return null;
	}
}
