package com.xs.start;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.utils.GdxNativesLoader;

/** Stands in for libGDX 0.9.9's native library loading (GdxNativesLoader.load). No natives are served for this machine and
 * none load under Robolectric; the natives that the game reaches get Java bodies in the other shadows of this package. */
@Implements(GdxNativesLoader.class)
public class ShadowGdxNativesLoader {
	/**
	 * Loads no library, unlike libGDX.
	 */
	@Implementation
	public static void load () {
	}
}
