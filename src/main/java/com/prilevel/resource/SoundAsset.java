/*
 * Wraps one libGDX Sound that either load() reads straight from an internal file or loading()
 * queues on an AssetManager for finished() to pick up once the manager holds it. play() uses the
 * stored volume, defaulting to full, unless a volume is passed in.
 */
package com.prilevel.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

public class SoundAsset extends Asset {
	Sound sound;
	float volume = 1.0f;

	public SoundAsset(String name) {
		this.name = name;
	}

	public SoundAsset(Sound sound, String name) {
		this.sound = sound;
		this.name = name;
	}

	@Override
	public void dispose() {
		if (sound != null) {
			sound.dispose();
			sound = null;
		}
	}

	@Override
	public void finished(AssetManager manager) {
		if (manager.isLoaded(name)) {
			sound = manager.get(name, Sound.class);
		}
	}

	@Override
	public void load() {
		sound = Gdx.audio.newSound(Gdx.files.internal(name));
	}

	@Override
	public void loading(AssetManager manager) {
		// A sound already in the manager is unloaded and queued again, so it is read afresh rather
		// than reused.
		if (manager.isLoaded(name, Sound.class)) {
			manager.unload(name);
			manager.load(name, Sound.class);
		} else {
			manager.load(name, Sound.class);
		}
	}

	public void play() {
		// The sound must first be set by the constructor, load or finished.
		sound.play(volume);
	}

	public void play(float volume) {
		// Uses only the argument and leaves the stored volume as it is.
		sound.play(volume);
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

}
