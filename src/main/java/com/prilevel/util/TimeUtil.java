/*
 * Formats a number of seconds as "MM: SS" or "HH: MM: SS", with a space after each colon and zero
 * padding below 10. Both methods fill and return a shared static builder, so each result is
 * overwritten by the next call to the same method.
 */
package com.prilevel.util;

import com.badlogic.gdx.utils.StringBuilder;

/** 时间转换函数*/
public class TimeUtil {
	public static StringBuilder sb_hms = new StringBuilder();
	public static StringBuilder sb = new StringBuilder();
	
	public static int getH(float delta){
		// The cast applies before the division, so fractions are dropped first; 7199.9 gives 1.
		return (int)delta/3600;
	}

	/** 得到 分:秒表示*/
	public static StringBuilder getTimeString(float delta){
		int t = (int) delta;
		// Minutes are not wrapped at 60, so 3725 seconds gives "62: 05".
		int m = t / 60;
		int s = t % 60;
		sb.setLength(0);
		if (m < 10) {
			sb.append('0').append(m).append(':').append(' ');
		} else {
			sb.append(m).append(':').append(' ');
		}
		if (s < 10) {
			sb.append('0').append(s);
		} else {
			sb.append(s);
		}

		return sb;
	}

	/** 得到 时:分:秒表示法*/
	public static StringBuilder getTimeString_hms(float delta) {
		int t = (int) delta;
		// For 3725.9 seconds, t is 3725, h is 1, left is 125, m is 2 and s is 5, which gives "01:
		// 02: 05".
		int h = t/3600;
		int left = t%3600;
		int m = left / 60;
		int s = left % 60;
		sb_hms.setLength(0);
		
		if(h < 10){
			sb_hms.append('0').append(h).append(':').append(' ');
		}else{
			sb_hms.append(h).append(':').append(' ');
		}
		
		if (m < 10) {
			sb_hms.append('0').append(m).append(':').append(' ');
		} else {
			sb_hms.append(m).append(':').append(' ');
		}
		if (s < 10) {
			sb_hms.append('0').append(s);
		} else {
			sb_hms.append(s);
		}

		return sb_hms;
	}
	
}
