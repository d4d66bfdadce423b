package com.prilevel.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.ObjectMap;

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
			reloadAsRelease();
		}
	}

	/** The pixel data of each released page, to load it back from. */
	ObjectMap<Texture, TextureData> releasedPages = new ObjectMap<Texture, TextureData>();

	/**
	 * Frees the pages' pixels but keeps the atlas, its textures and the regions that widgets
	 * hold: each page is loaded with 1 by 1 pixels until reloadAsRelease.
	 */
	public void release() {
		if (tAtlas != null) {
			for (Texture page : tAtlas.getTextures()) {
				if (releasedPages.containsKey(page)) continue;
				releasedPages.put(page, page.getTextureData());
				page.load(new ReleasedPage());
			}
		}
	}

	/** Loads the released pages' own pixels back into the same textures. */
	void reloadAsRelease() {
		for (ObjectMap.Entry<Texture, TextureData> e : releasedPages.entries()) {
			e.key.load(e.value);
		}
		releasedPages.clear();
	}

	/** 1 by 1 pixels of a released page; managed, as Texture.load wants the page's own status. */
	static class ReleasedPage implements TextureData {
		public TextureDataType getType() { return TextureDataType.Pixmap; }
		public boolean isPrepared() { return true; }
		public void prepare() { }
		public Pixmap consumePixmap() { return new Pixmap(1, 1, Format.RGBA8888); }
		public boolean disposePixmap() { return true; }
		public void consumeCompressedData(int target) { }
		public int getWidth() { return 1; }
		public int getHeight() { return 1; }
		public Format getFormat() { return Format.RGBA8888; }
		public boolean useMipMaps() { return false; }
		public boolean isManaged() { return true; }
	}
}
