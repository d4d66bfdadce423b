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

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.prilevel.resource.Setting;
import com.xs.common.CLabel;

/** The start driver (stands in for the device that runs the game): it launches the Activity under Robolectric so that its own
 * onCreate builds the game, plays the GL thread (the renderer callbacks of the Activity's libGDX graphics, with GLStandIn as
 * the GL, one frame every 16 ms of Robolectric's clock), and runs the steps of a script, printing after each one what the
 * screen shows. Not a test: surefire runs it only in the "start" profile (see the README):
 *
 * <pre>
 * mvn -q test -Pstart -Dscript=FILE [-Dactivity=CLASS]
 * </pre>
 *
 * Steps, one a line (# starts a comment): frames N; until SCREEN [N] (frames until the game's current screen is of that class,
 * at most N, 3000 if not given); tap X Y; drag X1 Y1 X2 Y2 (in the game's 800x480 layout, y down); back; type TEXT; pause;
 * resume. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Start {
	static final int W = 800, H = 480;
	static final Duration FRAME = Duration.ofMillis(16);

	ActivityController<? extends Activity> controller;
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
		Class<? extends Activity> type = Class.forName(System.getProperty("activity", "com.prilevel.main.ArmySniperActivity"))
			.asSubclass(Activity.class);
		launch(type);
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

	/** Launches the Activity and gives its graphics the surface; the tests start the game this way too. */
	public void launch (Class<? extends Activity> type) {
		// music: the media player plays any file it is given, for a minute
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		controller = Robolectric.buildActivity(type).setup();
		app = (AndroidApplication)controller.get();
		graphics = (AndroidGraphics)app.getGraphics();
		input = (AndroidInput)app.getInput();
		view = graphics.getView();
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, W, H);
		show("start");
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
		case "back":
			key(KeyEvent.ACTION_DOWN);
			frames(1);
			key(KeyEvent.ACTION_UP);
			frames(1);
			break;
		case "type":
			input.onKey(view, KeyEvent.KEYCODE_UNKNOWN,
				new KeyEvent(SystemClock.uptimeMillis(), line.substring(4).trim(), KeyCharacterMap.VIRTUAL_KEYBOARD, 0));
			frames(1);
			break;
		case "pause":
			lifecycle(() -> controller.pause());
			break;
		case "resume":
			controller.resume();
			frames(1);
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
			shadowOf(Looper.getMainLooper()).idleFor(FRAME);
			graphics.onDrawFrame(gl);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	void touch (int action, float x, float y) {
		if (action == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x * graphics.getWidth() / W,
			y * graphics.getHeight() / H, 0);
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

	/** Prints the current screen, the visible groups and label texts of its stages, and the player's figures. */
	void show (String step) {
		StringBuilder out = new StringBuilder("== ").append(step).append('\n');
		ApplicationListener listener = app.getApplicationListener();
		Object screen = listener instanceof Game ? ((Game)listener).getScreen() : null;
		out.append("screen: ").append(screenName()).append('\n');
		List<StringBuilder> lines = new ArrayList<StringBuilder>();
		for (Stage stage : stages(screen)) {
			StringBuilder top = new StringBuilder(" ");
			lines.add(top);
			actor(stage.getRoot(), 1, top, lines);
		}
		for (StringBuilder line : lines)
			if (line.length() > 1) out.append(line).append('\n');
		Object data = Setting.settingData;
		Object army = field(listener, "army");
		Object base = army == null ? null : field(army, "baseData");
		if (data == null)
			out.append("no player data");
		else
			out.append("money ").append(field(data, "money")).append(", bullion ").append(field(data, "bullion")).append(", energy ")
				.append(field(data, "egCur")).append(", level ").append(base == null ? "-" : field(base, "level"));
		shown = out.toString();
		if (print) System.out.println(shown);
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
	 * point of the script's layout to tap it at. What lies off the screen is left out. */
	void actor (Actor actor, int depth, StringBuilder line, List<StringBuilder> lines) {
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
		}
		if (actor instanceof Group) for (Actor child : ((Group)actor).getChildren())
			actor(child, depth, line, lines);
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
