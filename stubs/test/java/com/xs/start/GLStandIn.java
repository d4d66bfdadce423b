package com.xs.start;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/** Stands in for the device's OpenGL ES 1.1 (the javax.microedition.khronos.opengles GL10 and GL11 that a GLSurfaceView hands
 * its renderer, which libGDX's AndroidGL10 and AndroidGL11 wrap): it draws nothing and answers what libGDX asks: the version
 * strings, fresh ids from the glGen* calls, a few limits from glGetIntegerv, and no error. */
public class GLStandIn {
	public static GL11 create () {
		AtomicInteger ids = new AtomicInteger();
		return (GL11)Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] {GL11.class}, (proxy, method, args) -> {
			String name = method.getName();
			if (name.equals("glGetString")) return string((Integer)args[0]);
			if (name.startsWith("glGen") || name.equals("glGetIntegerv")) {
				// One value is written per glGetIntegerv, even for pnames such as GL_VIEWPORT, for
				// which OpenGL writes four.
				int count = name.startsWith("glGen") ? (Integer)args[0] : 1;
				for (int i = 0; i < count; i++) {
					int value = name.startsWith("glGen") ? ids.incrementAndGet() : integer((Integer)args[0]);
					if (args[1] instanceof IntBuffer)
						((IntBuffer)args[1]).put(((IntBuffer)args[1]).position() + i, value);
					else
						((int[])args[1])[(Integer)args[2] + i] = value;
				}
				return null;
			}
			Class<?> type = method.getReturnType();
			if (type == boolean.class) return false;
			if (type == int.class) return 0; // also GL_NO_ERROR from glGetError
			if (type == float.class) return 0f;
			return null;
		});
	}

	static String string (int name) {
		switch (name) {
		case GL10.GL_VENDOR:
			return "stand-in";
		case GL10.GL_RENDERER:
			return "no GPU";
		case GL10.GL_VERSION:
			return "OpenGL ES-CM 1.1";
		default:
			return "";
		}
	}

	static int integer (int pname) {
		switch (pname) {
		case GL10.GL_MAX_TEXTURE_SIZE:
			return 2048;
		case GL10.GL_MAX_TEXTURE_UNITS:
			return 4;
		case GL10.GL_MAX_LIGHTS:
			return 8;
		case GL10.GL_MAX_MODELVIEW_STACK_DEPTH:
		case GL10.GL_MAX_PROJECTION_STACK_DEPTH:
			return 16;
		default:
			return 0;
		}
	}
}
