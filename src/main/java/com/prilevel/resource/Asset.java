/*
 * Base type for loadable resources that are keyed by a path-like name, with a static factory for
 * each concrete kind. A subclass loads either directly through load, or by queuing with loading on
 * an AssetManager and taking the result in finished once that manager is done. dispose releases
 * whatever was obtained.
 */
package com.prilevel.resource;

import com.badlogic.gdx.assets.AssetManager;

public abstract class Asset {
	String name;

	public static BitmapFontAsset registerBitmapFontAsset(String name) {
		return new BitmapFontAsset(name);
	}

	public static ModelAsset registerModelAsset(String name) {
		return new ModelAsset(name);
	}

	public static MusicAsset registerMusicAsset(String name) {
		return new MusicAsset(name);
	}

	public static SoundAsset registerSoundAsset(String name) {
		return new SoundAsset(name);
	}

	public static TextureAsset registerTextureAsset(String name, boolean genMipMaps) {
		return new TextureAsset(name, genMipMaps);
	}

	public static TextureAtlasAsset registerTextureAtlasAsset(String name) {
		return new TextureAtlasAsset(name);
	}

	public abstract void dispose();

	public abstract void finished(AssetManager assetManager);

	public String getName() {
		return name;
	}

	public abstract void load();

	public abstract void loading(AssetManager assetManager);
}
