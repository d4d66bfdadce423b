package com.prilevel.main;

import com.badlogic.gdx.backends.android.AndroidApplication;

/**
 * The base Activity of the game's Activities: a libGDX AndroidApplication. Its ad and feature-view hooks
 * are gone, so it adds nothing.
 */
public class DoodleActivity extends AndroidApplication {
}
