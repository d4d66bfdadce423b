/*
 * Registers every game sound and music track as an asset and loads them directly or through an
 * AssetManager. It exposes music playback controls by name and throttles sound effects. playSound
 * only enqueues a name into a two-slot queue, and update, called repeatedly with the game object,
 * plays at most one queued sound per 100 ms. perpare must run, through load or loading, before
 * update, because it creates the queue that update reads unguarded.
 */
package com.prilevel.resource;

import com.badlogic.gdx.assets.AssetManager;
import com.prilevel.main.ArmySniperGame;

import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class AudioProcess {
	/**
	 * Paths of the background tracks; getAllMusciName returns a new list of all four on each call.
	 */
	public static class MusicName {
		public static final String menu = "data/audio/menu.ogg";
		public static final String bg174 = "data/audio/bg174.ogg";
		public static final String bg25 = "data/audio/bg25.ogg";
		public static final String bg36 = "data/audio/bg36.ogg";

		public static ArrayList<String> getAllMusciName() {
			ArrayList<String> all_musicName = new ArrayList<String>();
			all_musicName.add(menu);
			all_musicName.add(bg174);
			all_musicName.add(bg25);
			all_musicName.add(bg36);
			return all_musicName;
		}
	}

	public static class SoundName {
		public static final String btn = "data/audio/btn.ogg";
		public static final String gunUpgrade = "data/audio/gunUpgrade.ogg";
		public static final String roleUpgrade = "data/audio/roleUpgrade.ogg";
		public static final String getMoney = "data/audio/getMoney.ogg";
		public static final String costMoney = "data/audio/costMoney.ogg";
		public static final String unLock = "data/audio/unLock.ogg";
		public static final String equip = "data/audio/equip.ogg";
		public static final String star = "data/audio/star.ogg";
		public static final String bomb = "data/audio/bomb.ogg";

		public static final String enemyshoot = "data/audio/enemyshoot.ogg";
		public static final String gun = "data/audio/gun.ogg";
		public static final String gunMuffler = "data/audio/gunmuffler.ogg";
		public static final String hitground = "data/audio/hitground.ogg";
		public static final String hitman = "data/audio/hitman.ogg";
		public static final String hitmetal = "data/audio/hitmetal.ogg";
		public static final String medical = "data/audio/medical.ogg";
		public static final String tipDlg = "data/audio/tipdlg.ogg";
		public static final String victory = "data/audio/victory.ogg";
		public static final String failed = "data/audio/faild.ogg";
		public static final String pause = "data/audio/pause.ogg";
		public static final String reloadBullet1 = "data/audio/reloadBullet1.ogg";
		public static final String reloadBullet2 = "data/audio/reloadBullet2.ogg";
		public static final String getBouds = "data/audio/getBouds.ogg";
		public static final String timeTip = "data/audio/timeTip.ogg";
		public static final String openGunLen = "data/audio/openGunLen.ogg";
		public static final String bulletOnBg = "data/audio/bulletOnBg.ogg";
		public static final String breathold = "data/audio/breathhold.ogg";
		public static final String invalid = "data/audio/invalid.ogg";// 无效按钮
		// 转盘
		public static final String turntable = "data/audio/turntable.ogg";
		public static final String tbBound = "data/audio/tbBound.ogg";
		public static final String tbBuy = "data/audio/tbBuy.ogg";

		public static final String roleExpAnim = "data/audio/roleExpAnim.ogg";
		public static final String numAnim = "data/audio/numAnim.ogg";

		/**
		 * Only the paths listed here get a SoundAsset. Constants left out, such as reloadBullet1
		 * and breathold, have no asset, so getSoundAsset returns null for them and playing them
		 * does nothing.
		 */
		public static ArrayList<String> getAllSoundName() {
			ArrayList<String> all_soundNames = new ArrayList<String>();
			all_soundNames.add(btn);
			all_soundNames.add(bomb);
			all_soundNames.add(enemyshoot);
			all_soundNames.add(gun);
			all_soundNames.add(gunMuffler);
			all_soundNames.add(hitground);
			all_soundNames.add(hitman);
			all_soundNames.add(hitmetal);
			all_soundNames.add(medical);
			all_soundNames.add(tipDlg);
			all_soundNames.add(costMoney);
			all_soundNames.add(getMoney);
			all_soundNames.add(equip);
			all_soundNames.add(gunUpgrade);
			all_soundNames.add(roleUpgrade);
			all_soundNames.add(roleExpAnim);
			all_soundNames.add(reloadBullet2);
			all_soundNames.add(pause);
			all_soundNames.add(victory);
			all_soundNames.add(failed);
			all_soundNames.add(star);
			all_soundNames.add(getBouds);
			all_soundNames.add(timeTip);
			all_soundNames.add(openGunLen);
			all_soundNames.add(bulletOnBg);
			all_soundNames.add(turntable);
			all_soundNames.add(tbBound);
			all_soundNames.add(tbBuy);
			all_soundNames.add(unLock);

			all_soundNames.add(invalid);

			return all_soundNames;
		}
	}

	/**
	 * Filled by perpare with one SoundAsset per name in SoundName.getAllSoundName(), in the same
	 * order.
	 */
	public static ArrayList<SoundAsset> soundAssets = new ArrayList<SoundAsset>();

	public static ArrayList<String> sound_names;

	public static ArrayList<MusicAsset> musicAssets = new ArrayList<MusicAsset>();

	public static ArrayList<String> music_names;

	/**
	 * Empties the pending sounds and both asset lists but does not dispose of any audio; destory
	 * does that.
	 */
	public static void clear() {
		if (soundQueue != null) {
			soundQueue.clear();
		}
		soundAssets.clear();
		musicAssets.clear();
	}

	/**
	 * Disposes the audio object of each registered asset but keeps the entries in the lists. It
	 * expects each asset's music or sound to have been set by a load step.
	 */
	public static void destory() {
		for (int i = 0; i < musicAssets.size(); i++) {
			MusicAsset musicAsset = musicAssets.get(i);
			musicAsset.music.dispose();
		}
		for (int i = 0; i < soundAssets.size(); i++) {
			SoundAsset soundAsset = soundAssets.get(i);
			soundAsset.sound.dispose();
		}
	}

	/**
	 * Linear scan that returns the first asset whose name equals the argument, or null when none
	 * matches.
	 */
	public static SoundAsset getSoundAsset(String name) {
		for (int i = 0; i < soundAssets.size(); i++) {
			SoundAsset soundAsset = soundAssets.get(i);
			if (soundAsset.name.equals(name)) {
				return soundAsset;
			}
		}
		return null;
	}

	/**
	 * perpare rebuilds the lists first, so calling this again does not duplicate entries.
	 */
	public static void load() {
		perpare();
		for (SoundAsset i : soundAssets) {
			i.load();
		}
		for (MusicAsset i : musicAssets) {
			i.load();
		}
	}

	/**
	 * Only queues the files. loadingFinished must follow once the AssetManager has finished, so
	 * each asset can take its loaded object.
	 */
	public static void loading(AssetManager assetManager) {
		perpare();
		for (SoundAsset i : soundAssets) {
			i.loading(assetManager);
		}
		for (MusicAsset i : musicAssets) {
			i.loading(assetManager);
		}
	}

	public static void loadingFinished(AssetManager assetManager) {
		for (SoundAsset i : soundAssets) {
			i.finished(assetManager);
		}
		for (MusicAsset i : musicAssets) {
			i.finished(assetManager);
		}
	}

	public static void pauseAllMusic() {
		for (MusicAsset audio : musicAssets) {
			audio.pauseMusic();
		}
	}

	public static void pauseMusic(final String name) {
		for (MusicAsset audio : musicAssets) {
			if (audio.name.equals(name)) {
				audio.pauseMusic();
				break;
			}
		}
	}

	/**
	 * Starts with clear so that repeated preparation replaces the lists instead of appending to
	 * them.
	 */
	public static void perpare() {
		clear();
		sound_names = SoundName.getAllSoundName();
		for (String soundName : sound_names) {
			soundAssets.add(Asset.registerSoundAsset(soundName));
		}
		music_names = MusicName.getAllMusciName();
		for (String musicName : music_names) {
			musicAssets.add(Asset.registerMusicAsset(musicName));
		}
		soundQueue = new ArrayBlockingQueue<String>(2); // 声音队列最多容纳两个待播放的音效
	}

	/**
	 * Does nothing when music is switched off in settings; otherwise only the first track with a
	 * matching name loops.
	 */
	public static void playMusicLoop(final String name) {
		if (Setting.settingData.musicOn) {
			for (MusicAsset audio : musicAssets) {
				if (audio.name.equals(name)) {
					audio.playMusicLoop();
					break;
				}
			}
		}
	}

	/**
	 * Minimum gap in milliseconds between two sounds started by update, and the time the last one
	 * started.
	 */
	private static final long soundTimeSpan = 100;
	private static long soundStartTime = 0;
	public static Queue<String> soundQueue;

	public static void playSound(final String name, float volume) {
		// offer returns false when two names are already waiting, so that sound is dropped instead
		// of delayed.
		if (Setting.settingData.soundOn && soundQueue != null && soundQueue.offer(name)) {
			SoundAsset sound = getSoundAsset(name);
			if (sound != null) {
				// The volume is stored on the asset when the name is queued, not when it plays.
				// Queuing the same sound twice means both plays use the later volume.
				sound.setVolume(volume);
			}
		}
	}

	public static void playSound_old(final String name, float volume) {
		if (Setting.settingData.soundOn) {
			for (SoundAsset audio : soundAssets) {
				if (audio.name.equals(name)) {
					// Spins on the calling thread until 100 ms have passed since the last sound
					// this method or update started.
					while (System.currentTimeMillis() - soundStartTime < soundTimeSpan)
						;
					if (System.currentTimeMillis() - soundStartTime >= soundTimeSpan) {
						audio.play(volume);
						soundStartTime = System.currentTimeMillis();
					}
					break;
				}
			}
		}

	}

	/**
	 * 清除声音队列
	 */
	public static void reset() {
		if (soundQueue != null) {
			soundQueue.clear();
		}
	}

	public static void stopAllMusic() {
		for (MusicAsset audio : musicAssets) {
			audio.stopMusic();
		}
	}

	public static void stopMusic(final String name) {
		for (MusicAsset audio : musicAssets) {
			if (audio.name.equals(name)) {
				audio.stopMusic();
				break;
			}
		}

	}

	/**
	 * 处理声音的播放,控制播放速度
	 */
	public static void update(ArmySniperGame armySniperGame) {

		// With two queued names and calls about every 16 ms, the first plays at once and the
		// second plays on the first call more than 100 ms later.
		if (!soundQueue.isEmpty() && (System.currentTimeMillis() - soundStartTime) > soundTimeSpan) {
			SoundAsset soundAsset = getSoundAsset(soundQueue.poll());
			if (soundAsset != null) {
				armySniperGame.playSound(soundAsset);
			}
			// The timestamp moves even when the name has no asset, so an unknown name still takes
			// up a 100 ms slot.
			soundStartTime = System.currentTimeMillis();
		}
	}
}
