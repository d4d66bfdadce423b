/*
 * Holds one music stream by path, created directly by load() or through an AssetManager with
 * loading() then finished(), and drives its playback. pause, play and stop dereference music with
 * no null check, so one of those paths must have run first.
 */
package com.prilevel.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

public class MusicAsset extends Asset{
	Music music;
	public MusicAsset(Music mu,String str)
	{
		music=mu;
		name=str;
	}
	
	public MusicAsset(String str)
	{
		name=str;
	}
	
	public void dispose() {
		if(music!=null){
			music.dispose();
			music=null;
		}
	}
	public void finished(AssetManager assetManager) {
		 if(assetManager.isLoaded(name))
         	music=assetManager.get(name, Music.class);
	}
	public void load() {
		music = Gdx.audio.newMusic(Gdx.files.internal(name));
	}
	public void loading(AssetManager assetManager) {
		if(assetManager.isLoaded(name,Music.class))
		{
			assetManager.unload(name);
			assetManager.load(name, Music.class);
		}
		else{
			assetManager.load(name, Music.class);
		}
	}
	
	public void pauseMusic(){
		music.pause();
	}
	
	public void playMusicLoop() {
		if(!music.isLooping())
			music.setLooping(true);
		// Volume returns to full on every play.
		music.setVolume(1);
		music.play();
	}
	
	public void stopMusic(){
		music.stop();
	}
	
	
}
