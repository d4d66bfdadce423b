package com.prilevel;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * A scene2d Stage of the game's 800x480 layout for touch tests without GL: its SpriteBatch is left
 * unbuilt (nothing is drawn), Gdx.graphics answers the screen size and Gdx.input says the touch is
 * down. Touches take layout coordinates, y up.
 */
public class TestStage extends Stage {
	public TestStage() throws Exception {
		// The 800x480 layout, not stretched to the screen.
		super(800, 480, false, unbuiltBatch());
		// What camera.update() would compute for 800x480, which needs libGDX's native matrices.
		Matrix4 inv = getCamera().invProjectionView;
		// Maps -1..1 to 0..800 and 0..480: x = 400 * n + 400, so n = -1 gives 0 and 1 gives 800.
		inv.val[Matrix4.M00] = 400;
		inv.val[Matrix4.M03] = 400;
		inv.val[Matrix4.M11] = 240;
		inv.val[Matrix4.M13] = 240;
	}

	static SpriteBatch unbuiltBatch() throws Exception {
		// getWidth answers 800 and every other call 480, so only size queries may be made of it.
		Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class[] { Graphics.class },
				(p, m, a) -> m.getName().equals("getWidth") ? 800 : 480);
		Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class[] { Input.class },
				(p, m, a) -> true);
		// allocateInstance makes the SpriteBatch without running its constructor, which needs GL.
		Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		f.setAccessible(true);
		Object unsafe = f.get(null);
		return (SpriteBatch) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, SpriteBatch.class);
	}

	public void down(float x, float y) {
		// Screen y runs down: layout y 0 becomes 479. Fractions are cut off.
		touchDown((int) x, 479 - (int) y, 0, 0);
	}

	public void drag(float x, float y) {
		touchDragged((int) x, 479 - (int) y, 0);
	}

	public void up(float x, float y) {
		touchUp((int) x, 479 - (int) y, 0, 0);
	}

	public void tap(float x, float y) {
		down(x, y);
		// Down and up at one point, with no drag between them.
		up(x, y);
	}
}
