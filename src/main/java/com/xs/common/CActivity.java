/*
 * Reads the display metrics, stores width and height in landscape order, flags whether the screen
 * counts as a pad, and passes the size and density to the game.
 */
package com.xs.common;

import android.util.DisplayMetrics;

import com.prilevel.main.DoodleActivity;

public class CActivity extends DoodleActivity {
	public int real_DeviceWidth = 800, real_DeviceHeight = 480;
	boolean isPad = false;

	public void initSizeParameter(CGame game) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		real_DeviceWidth = dm.widthPixels;
		real_DeviceHeight = dm.heightPixels;

		// Swaps the sides so width is the longer one: a 480 by 800 reading becomes 800 by 480.
		if (real_DeviceWidth < real_DeviceHeight) {
			int tmp = real_DeviceWidth;
			real_DeviceWidth = real_DeviceHeight;
			real_DeviceHeight = tmp;
		}
		isPad = isPad(dm);
		game.initScreenSize(real_DeviceWidth, real_DeviceHeight, dm.density);
	}

	public boolean isPad(DisplayMetrics dm) { // 判断是否为pad的函数
		double x, y;
		if (Math.abs(dm.densityDpi - dm.xdpi) > 40.0f) {
			x = Math.pow((float) dm.widthPixels / dm.densityDpi, 2);
			y = Math.pow((float) dm.heightPixels / dm.densityDpi, 2);
		} else {
			x = Math.pow(dm.widthPixels / dm.xdpi, 2);
			y = Math.pow(dm.heightPixels / dm.ydpi, 2);
			// 计算屏幕对角线的大小
		}

		double screenInches = Math.sqrt(x + y);
		// The diagonal in inches comes from pixel counts over dpi; 6 inches or more counts as a
		// pad.
		if (screenInches >= 6.0) {
			return true;
		}
		return false;
	}
}
