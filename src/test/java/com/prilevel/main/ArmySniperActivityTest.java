package com.prilevel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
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
import com.service.billing.BillingService;

/** The host's jobs that the game asks of the launcher Activity. */
@RunWith(RobolectricTestRunner.class)
public class ArmySniperActivityTest {
	ActivityController<ArmySniperActivity> controller;
	ArmySniperActivity activity;

	@Before
	public void start() {
		// these tests need no libGDX natives
		GdxNativesLoader.disableNativesLoading = true;
		controller = Robolectric.buildActivity(ArmySniperActivity.class).setup();
		activity = controller.get();
		// the part of create() (on the GL thread, which does not run here) that these jobs need
		Setting.loadData();
		activity.game.loadShopData();
	}

	@After
	public void unpaid() {
		BillingService.setPaid(false);
	}

	/** Runs what was posted to the GL thread, as each frame does before rendering. */
	@SuppressWarnings("unchecked")
	void runOnGlThread() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		Field field = AndroidApplication.class.getDeclaredField("runnables");
		field.setAccessible(true);
		Array<Runnable> runnables = (Array<Runnable>) field.get(activity);
		Array<Runnable> posted = new Array<Runnable>(runnables);
		runnables.clear();
		for (Runnable runnable : posted)
			runnable.run();
	}

	/** Job 9: OK in the exit dialog closes the app. */
	@Test
	public void exitFinishesTheActivity() {
		activity.game.exit();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	/** Bullion shop: an unpaid purchase credits nothing; a paid one credits pack 1's 130 bullion. */
	@Test
	public void onlyAPaidPurchaseCreditsThePack() throws Exception {
		int bullion = Setting.settingData.bullion;
		activity.game.requestBuyBullion(1, 130);
		runOnGlThread();
		assertEquals(bullion, Setting.settingData.bullion);

		BillingService.setPaid(true);
		activity.game.requestBuyBullion(1, 130);
		runOnGlThread();
		assertEquals(bullion + 130, Setting.settingData.bullion);
		assertTrue(Setting.settingData.isBilling);
	}

	/** Rating opens the store page, and the game asks no more. */
	@Test
	public void rateOpensTheStorePageAndSetsIsRate() throws Exception {
		activity.game.onRate();
		runOnGlThread();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().contains("details?id="));
		assertTrue(Setting.settingData.isRate);
	}

	/** Music plays only while the window has focus. */
	@Test
	public void windowFocusReachesTheGame() throws Exception {
		controller.windowFocusChanged(true);
		runOnGlThread();
		assertTrue(activity.game.hasFoucs);
		controller.windowFocusChanged(false);
		runOnGlThread();
		assertFalse(activity.game.hasFoucs);
	}
}
