package com.prilevel.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.prilevel.resource.Setting;
import com.prilevel.world2d.CGoods;
import com.service.billing.BillingService;
import com.xs.common.CActivity;

/**
 * The launcher Activity. It hands the game to libGDX and does the jobs the game asks of its host: the
 * handler messages and purchase(). The game runs on the GL thread, so whatever this Activity changes in
 * the game is posted there.
 */
public class ArmySniperActivity extends CActivity {
	ArmySniperGame game;

	/**
	 * Shadows AndroidApplication.handler, a plain Handler set by initialize() that would drop these
	 * messages. 1 exits the game, 3 opens the store page to rate it.
	 */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				finish();
				break;
			case 3:
				rate();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preferences are read before the game object is built.
		Setting.getSharedPreferences(this);
		// The time of this login, for the daily login event.
		Setting.lastLoginTime = System.currentTimeMillis();
		Setting.online = true;
		game = new ArmySniperGame(this);
		initSizeParameter(game);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// The game draws with GLES 1.x: EnemyManager, Enemy and PlayScreen.renderGreen rely on it.
		cfg.useGL20 = false;
		initialize(game, cfg);
	}

	/**
	 * The GL thread is already paused when super returns, so the save races nothing.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		game.onPause();
	}

	/**
	 * Not on the first resume, when the game is still being created; later ones reload the screen
	 * through the loading screen.
	 */
	@Override
	protected void onResume() {
		// Read before super, because super.onResume clears firstResume on the first resume.
		boolean first = firstResume;
		super.onResume();
		if (!first) {
			postRunnable(new Runnable() {
				@Override
				public void run() {
					game.onResume();
				}
			});
		}
	}

	/**
	 * Music plays only while the window has focus.
	 */
	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// This runs on the UI thread; the game's state is changed only on the GL thread.
		postRunnable(new Runnable() {
			@Override
			public void run() {
				if (hasFocus)
					game.getFoucs();
				else
					game.loseFoucs();
			}
		});
	}

	/**
	 * Opens the game's store page; the game then asks for no more ratings.
	 */
	void rate() {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
		} catch (ActivityNotFoundException e) {
			// no store or browser to show the page
		}
		// Set even when no page could open, so the game does not ask again.
		postRunnable(new Runnable() {
			@Override
			public void run() {
				Setting.settingData.isRate = true;
			}
		});
	}

	/**
	 * Called on the GL thread to buy the bullion pack whose goods id is flag. The billing flow runs on
	 * the UI thread; a paid pack is credited on the GL thread.
	 */
	public void purchase(final int flag) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The callback may come on any thread, so crediting is posted to the GL thread.
				BillingService.purchase(flag, new BillingService.PurchaseListener() {
					@Override
					public void onPurchaseResult(final int productId, boolean paid) {
						if (paid) {
							postRunnable(new Runnable() {
								@Override
								public void run() {
									// Credits the productId the result reports, not flag.
									creditBullion(productId);
								}
							});
						}
					}
				});
			}
		});
	}

	void creditBullion(int flag) {
		// Every goods entry with that id is credited; with no match nothing is credited. getNum is
		// cut to an int.
		for (CGoods goods : game.shopData.bullionGoods) {
			if (goods.getId() == flag) {
				Setting.purchaseBullion((int) goods.getNum());
				game.updateUI_onBullion();
			}
		}
	}
}
