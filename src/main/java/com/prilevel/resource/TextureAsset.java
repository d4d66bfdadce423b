/*
 * Wraps one libGDX Texture that is either built directly by load() or queued on an AssetManager by
 * loading() and fetched by finished(). Mipmapped filtering is used only when the global CGame flag
 * and this asset's own flag are both true; otherwise both paths set plain linear filtering.
 */
package com.prilevel.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.xs.common.CGame;

public class TextureAsset extends Asset {
	Texture tex;
	boolean useMipMap = false;

	public TextureAsset(String name, boolean useMipMap) {
		this.name = name;
		this.useMipMap = useMipMap;
	}

	@Override
	public void dispose() {
		if (tex != null) {
			tex.dispose();
			tex = null;
		}
	}

	@Override
	public void finished(AssetManager manager) {
		if (manager.isLoaded(name)) {
			tex = manager.get(name, Texture.class);

			// This matches the check in load, so both paths give the same filters; mipmap filters
			// only make sense on a texture built with mipmaps, which the loader parameters are
			// asked for with the same flag.
			if (CGame.useMipMap && useMipMap) {
				tex.setFilter(TextureFilter.MipMapLinearNearest,
						TextureFilter.MipMapLinearNearest);
			} else {
				tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
		}
	}

	public Texture getTexture() {
		return tex;
	}

	@Override
	public void load() {
		if (CGame.useMipMap && useMipMap) {
			// The final true asks the Texture to generate mipmaps.
			tex = new Texture(Gdx.files.internal(name),
					CGame.getTextureFormat(name, null), true);
			tex.setFilter(TextureFilter.MipMapLinearNearest,
					TextureFilter.MipMapLinearNearest);
		} else {
			tex = new Texture(Gdx.files.internal(name),
					CGame.getTextureFormat(name, null), false);
			tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
	}

	@Override
	public void loading(AssetManager manager) {
		// Both branches queue the same load; the loaded case first unloads so the texture is read
		// again with the current parameters.
		if (manager.isLoaded(name, Texture.class)) {
			manager.unload(name);
			manager.load(name, Texture.class,
					CGame.getTextureParameter(name, useMipMap));
		} else {
			manager.load(name, Texture.class,
					CGame.getTextureParameter(name, useMipMap));
		}
	}

}
