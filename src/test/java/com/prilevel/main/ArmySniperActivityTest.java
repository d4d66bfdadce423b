package com.prilevel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prilevel.resource.Setting;

/** The host's jobs that the game asks of the launcher Activity. */
@RunWith(RobolectricTestRunner.class)
public class ArmySniperActivityTest {
	ActivityController<ArmySniperActivity> controller;
	ArmySniperActivity activity;

	@Before
	public void start() {
		// these tests need no libGDX natives
		GdxNativesLoader.disableNativesLoading = true;
		// setup() takes the Activity through create, start and resume.
		controller = Robolectric.buildActivity(ArmySniperActivity.class).setup();
		activity = controller.get();
		// the part of create() (on the GL thread, which does not run here) that these jobs need
		Setting.loadData();
		activity.game.loadShopData();
	}

	/** Runs what was posted to the GL thread, as each frame does before rendering. */
	@SuppressWarnings("unchecked")
	void runOnGlThread() throws Exception {
		// Main-looper work first, so anything it posts for the GL thread is in the list read
		// below.
		shadowOf(Looper.getMainLooper()).idle();
		// The field is private in AndroidApplication, so reflection reads it.
		Field field = AndroidApplication.class.getDeclaredField("runnables");
		field.setAccessible(true);
		Array<Runnable> runnables = (Array<Runnable>) field.get(activity);
		// Copied and cleared before running, so a runnable that posts again waits for the next
		// call instead of changing the list being walked.
		Array<Runnable> posted = new Array<Runnable>(runnables);
		runnables.clear();
		for (Runnable runnable : posted)
			runnable.run();
	}

	/** Bullion shop: an unpaid purchase credits nothing. */
	@Test
	public void anUnpaidPurchaseCreditsNothing() throws Exception {
		int bullion = Setting.settingData.bullion;
		activity.game.requestBuyBullion(1, 130);
		runOnGlThread();
		assertEquals(bullion, Setting.settingData.bullion);
	}

	/** Music plays only while the window has focus. */
	@Test
	public void windowFocusReachesTheGame() throws Exception {
		// Focus reaches the game only through the GL thread, so each change is followed by a run.
		controller.windowFocusChanged(true);
		runOnGlThread();
		assertTrue(activity.game.hasFoucs);
		controller.windowFocusChanged(false);
		runOnGlThread();
		assertFalse(activity.game.hasFoucs);
	}
}
