/*
 * Holds the screen-size scaling and texture-format rules as statics shared across the game, on a
 * libGDX Game whose create does nothing. initScreenSize must run before textures are loaded. Only
 * after it has classed the screen as small do getTextureParameter and getTextureFormat pick 16-bit
 * formats. Play state and game mode are plain ints compared against the constants here.
 */
package com.xs.common;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.prilevel.util.FileOperate;

public class CGame extends Game {
	public final static float fullScreenWidth = 800, fullScreenHeight = 480;
	public int play_state = 0;
	public final static int play_perparing = 0, play_playing = 1, play_pause = 2, play_failed = 3, play_victory = 4;
	public final static int screen_small = 0, screen_mid = 1, screen_lager = 2, gameMode_level = 0, gameMode_endless = 1;
	public static float density = 1f, camScaleFactor = 1f, screen_scaleX = 1, screen_scaleY = 1;
	public static int screen_size = screen_mid;
	public static boolean isDebug = false, useMipMap = true;
	public int gameMode = gameMode_level;
	public final int maxWidth = 550, maxHeight = 70;
	public int minWidth = 0, minHeight = 0;
	public final int minWidth_dp = 320, minHeight_dp = 50;
	public int real_DeviceWidth = 800, real_DeviceHeight = 480;

	@Override
	public void create() {

	}

	public void initScreenSize(int width, int height, float density){
		real_DeviceWidth = width;
		real_DeviceHeight = height;
		// Scale is measured against the 800 by 480 design size: a 1280 by 720 device gives 1.6 and
		// 1.5.
		screen_scaleX = width / CGame.fullScreenWidth;
		screen_scaleY = height / CGame.fullScreenHeight;
		CGame.density = density;
		// A screen is small only when both sides are under 800 by 480, and mid when both are under
		// 960 by 540; a 1024 by 480 screen is large because its width fails both tests.
		if (width < 800 && height < 480) {
			screen_size = screen_small;
		} else {
			if (width < 960 && height < 540) {
				screen_size = screen_mid;
			} else {
				screen_size = screen_lager;
			}
		}
		camScaleFactor = density;
	}
	
	public static TextureParameter getTextureParameter(String perDir, boolean isMipmap) {
		TextureParameter textureParameter = new TextureParameter();
		// Small screens get RGB565 for .jpg and RGBA4444 otherwise; other sizes get RGB888 or
		// RGBA8888, and a null path on any size gets RGBA8888.
		if (perDir != null && screen_size == screen_small) {
			if (FileOperate.getSuffix(perDir).equals(".jpg")) {
				textureParameter.format = Format.RGB565;
			} else {
				textureParameter.format = Format.RGBA4444;
			}
		} else {
			if (perDir != null && FileOperate.getSuffix(perDir).equals(".jpg")) {
				textureParameter.format = Format.RGB888;
			} else {
				textureParameter.format = Format.RGBA8888;
			}
		}
		// Mipmaps are generated only when both the caller's flag and the global useMipMap switch
		// are set.
		if (isMipmap && useMipMap) {
			textureParameter.genMipMaps = true;
		}
		return textureParameter;
	}

	public static Format getTextureFormat(String perDir, Format textureFormat) {
		// An explicit RGB888 or RGBA8888 is returned unchanged; any other format, null included,
		// is replaced by the screen-size rule.
		if (textureFormat == null
				|| (textureFormat != Format.RGB888 && textureFormat != Format.RGBA8888)) {
			if (screen_size == screen_small) {
				if (perDir != null && FileOperate.getSuffix(perDir).equals(".jpg")) {
					textureFormat = Format.RGB565;
				} else {
					textureFormat = Format.RGBA4444;
				}
			} else {
				if (perDir != null && FileOperate.getSuffix(perDir).equals(".jpg")) {
					textureFormat = Format.RGB888;
				} else {
					textureFormat = Format.RGBA8888;
				}
			}
		}
		return textureFormat;
	}
}
