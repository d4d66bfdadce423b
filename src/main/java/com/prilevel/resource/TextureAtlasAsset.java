package com.prilevel.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Atlas by internal path; load keeps an existing atlas instead of creating another.
 */
public class TextureAtlasAsset extends Asset {
	TextureAtlas tAtlas;

	public TextureAtlasAsset(String name) {
		this.name = name;
	}

	@Override
	public void dispose() {
		if (tAtlas != null) {
			tAtlas.dispose();
			tAtlas = null;
		}
	}

	@Override
	public void finished(AssetManager manager) {
		if (manager.isLoaded(name)) {
			tAtlas = manager.get(name, TextureAtlas.class);
		}
	}

	public TextureAtlas getTextureAtlas() {
		return tAtlas;
	}

	@Override
	public void load() {
		if (tAtlas == null) {
			tAtlas = new TextureAtlas(Gdx.files.internal(name));
		}
	}

	@Override
	public void loading(AssetManager manager) {
		// When already loaded, the atlas is not queued again but reloaded in place, which needs
		// tAtlas already set.
		if (!manager.isLoaded(name, TextureAtlas.class)) {
			manager.load(name, TextureAtlas.class);
		} else {
			tAtlas.reloadAsRelease();
		}
	}

	public void release() {
		if (tAtlas != null) {
			tAtlas.release();
		}
	}
}
