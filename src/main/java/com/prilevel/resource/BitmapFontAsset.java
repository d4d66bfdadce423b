/*
 * Holds one BitmapFont read from the file at name, either built directly by load or fetched from
 * an AssetManager after loading queued it. getFont returns null until one of those paths succeeds,
 * and dispose frees the font.
 */
package com.prilevel.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class BitmapFontAsset extends Asset {
	BitmapFont font;

	public BitmapFontAsset(String name) {
		this.name = name;
	}

	public void dispose() {
		if (font != null) {
			font.dispose();
			font = null;
		}
	}

	public void finished(AssetManager manager) {
		// If the manager has not finished this file, font stays as it was.
		if (manager.isLoaded(name)) {
			font = manager.get(name, BitmapFont.class);
		}
	}

	public BitmapFont getFont() {
		return font;
	}

	public void load() {
		font = new BitmapFont(Gdx.files.internal(name), false);
	}

	public void loading(AssetManager manager) {
		// Skips queuing when the manager already holds this font, so a repeated call does not load
		// it twice.
		if (!manager.isLoaded(name, BitmapFont.class))
			manager.load(name, BitmapFont.class);
	}

}
