package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/** Stands in for the device's EGL (the android-all class binds the native EGL, which no JVM has): getEGL() answers an EGL11
 * with no display, no context and no config attributes, which is all that libGDX's AndroidGraphics asks of it. Robolectric
 * loads javax.* classes from the test classpath, where this class comes before android-all's. */
public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL)Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
		new Class<?>[] {EGL11.class}, (proxy, method, args) -> {
			Class<?> type = method.getReturnType();
			// Every boolean call reports failure, unlike a real EGL.
			if (type == boolean.class) return false;
			if (type == int.class) return method.getName().equals("eglGetError") ? 0x3000 : 0; // EGL_SUCCESS
			return null;
		});

	public static EGL getEGL () {
		return EGL_INSTANCE;
	}

	public abstract GL getGL ();
}
