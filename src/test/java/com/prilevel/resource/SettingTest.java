/*
 * Checks that a save written with fewer levels loads grown to the full level count. Before each
 * test, Robolectric builds an Activity, Setting binds the preferences, and settingData is cleared
 * and loaded again.
 */
package com.prilevel.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "sniper" preferences: an older save is grown to every level. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Before
	public void openPreferences() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		Setting.getSharedPreferences(activity);
		Setting.settingData = null;
		Setting.loadData();
	}

	@Test
	public void olderSaveWithFewerLevelsIsGrown() {
		// This JSON holds only two levels. After the reload, both saved entries must keep their
		// values while the arrays grow to allLevelNum.
		Setting.mPreferences.edit().putString("settingData", "{stars:[3,1],passLvNoMiss:[true,false]}").commit();
		Setting.loadData();
		assertEquals(SettingData.allLevelNum, Setting.settingData.stars.length);
		assertEquals(1, Setting.settingData.getStarNum(1));
		assertTrue(Setting.settingData.isPassLvNoMiss(0));
	}
}
