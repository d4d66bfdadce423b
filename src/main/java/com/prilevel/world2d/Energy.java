/*
 * Energy runs the energy meter: up to 25 points, with one point restored every 360 seconds. The
 * count, the seconds counted toward the next point and the start time of that point live in
 * Setting.settingData. onResume credits the time since the last reference point, update adds frame
 * time while the game is active, and add caps the count and tells the listener when the meter
 * fills.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.utils.StringBuilder;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Setting;

public class Energy {
	final int max = 25;
	// seconds needed to restore one energy point
	final float resumeOnceTime = 360.0f;
	EnergyListener listener;
	/**
	 * True between onResume and onPause; update does nothing while it is false.
	 */
	boolean isResume = false;
	ArmySniperGame game;
	StringBuilder sb;

	public Energy(EnergyListener listener, ArmySniperGame game) {
		this.listener = listener;
		this.isResume = false;
		this.game = game;
		sb = new StringBuilder();
	}

	public float getPrecent() {
		// Fraction full, e.g. 10 points gives 10/25 = 0.4.
		return Setting.settingData.egCur / Float.valueOf(max);
	}

	public StringBuilder getPrecentStr() {
		// The builder is reused, so the returned text changes on the next call.
		sb.setLength(0);
		sb.append(Setting.settingData.egCur).append('/').append(max);
		return sb;
	}

	public boolean use(int count) {
		if (Setting.settingData.egCur >= count) {
			// When spending from full, the timer restarts now, so regeneration is counted from
			// this moment rather than from when the meter filled.
			if (isFull()) {
				change();
			}
			Setting.settingData.egCur = Setting.settingData.egCur - count;
			return true;
		} else {
			return false;

		}
	}

	public float getLeftResumeTime() {
		return resumeOnceTime - Setting.settingData.egCurTakeTime;
	}

	//返回需要补充 使之变满 的那个值
	public int getFullAdd() {
		return max - Setting.settingData.egCur;
	}
	public int getNeedAdd(int req_eg) {
		// Negative when the current energy already covers the request.
		return req_eg - Setting.settingData.egCur;
	}

	public boolean isFull() {
		return Setting.settingData.egCur == max;
	}

	public void full() {
		add(max - Setting.settingData.egCur);
	}

	public int getResumeMoney() {

		return getEgMoney((max - Setting.settingData.egCur));
	}

	public int getEgMoney(int needAdd) {
		// One unit of money per energy point.
		return needAdd * 1;

	}

	public void onResume() {

		// Time is counted in milliseconds here; a clock earlier than the saved time counts as no
		// time passed.
		long diff = game.getCurTime() - Setting.settingData.egLastResumeTime;
		if (diff < 0) {
			diff = 0;
		}

		// E.g. 800000 ms gives 2 points, leaving 80000 ms, so egCurTakeTime becomes 80 seconds.
		int addOnce = (int) (diff / (resumeOnceTime * 1000));

		float left_time = diff % (resumeOnceTime * 1000);


		Setting.settingData.egCurTakeTime = left_time / 1000;

		add(addOnce);

		isResume = true;
	}

	public void resumeEg() {
		add(max - Setting.settingData.egCur);
	}

	public void change() {
		Setting.settingData.egCurTakeTime = 0;
		Setting.settingData.egLastResumeTime = game.getCurTime();
	}

	public void onPause() {
		isResume = false;
	}

	public void update(float delta) {
		if (!isResume) {
			return;
		}
		if (Setting.settingData.egCur == max) {
			return;// 满的。
		}

		Setting.settingData.egCurTakeTime += delta;
		// On reaching 360 seconds, one point is restored and change restarts the timer.
		if (Setting.settingData.egCurTakeTime >= resumeOnceTime) {
			Setting.settingData.egCur++;// 恢复一个

			change();

			if (Setting.settingData.egCur == max && listener != null) {
				listener.full();
			}

		}

	}

	public void add(int count) {
		// The listener is told only when this call takes the meter from below full to full.
		boolean needListener = Setting.settingData.egCur != max;
		Setting.settingData.egCur += count;
		// Extra points are dropped at the cap, and the partial timer is cleared because nothing
		// more is pending.
		if (Setting.settingData.egCur >= max) {
			Setting.settingData.egCur = max;
			Setting.settingData.egCurTakeTime = 0;


			if (needListener && listener != null) {
				listener.full();

			}

		} 
		// The reference time is when the current point started (now less the time counted toward
		// it), so a later onResume neither counts time twice nor drops it.
		Setting.settingData.egLastResumeTime = game.getCurTime() - (long) (Setting.settingData.egCurTakeTime * 1000);

	}

}
