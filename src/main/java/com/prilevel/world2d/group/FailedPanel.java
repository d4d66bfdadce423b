/*
 * Shows the level-failed result screen on top of GameResultPanel, in story or endless mode as
 * chosen by each show call. Story runs show one failure image picked by the run's failed code, and
 * death or timeout also offers a purchase. Endless runs show the hold-time labels and their own
 * title instead. Retry and exit do nothing while the inherited showing flag is set. A story retry
 * must pay an energy cost, and mode 6 levels also need enough mufflers.
 */
package com.prilevel.world2d.group;

import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.screen.CScreenListener;
import com.prilevel.screen.PlayScreen;
import com.prilevel.util.Print;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world3d.GameRunningData;

public class FailedPanel extends GameResultPanel {

	CImage endlessTitle;
	/**
	 * setResultLabel indexes this array by getFailedCode, so a story run's code must lie in 0 to
	 * 3.
	 */
	static final int failedResultNum = 4;
	CImage[] failedResult;

	boolean isEndless = false;

	public FailedPanel(float x, float y, float width, float height,
			PlayScreen screen) {
		super(x, y, width, height, screen);
	}

	@Override
	public void hide(boolean isLeft) {
		this.setVisible(false);
		screen.game.hideFeatureView();
	}

	public void hideResultImage() {
		for (int i = 0; i < failedResult.length; i++) {
			failedResult[i].setVisible(false);
		}
	}

	@Override
	public void initTitle() {
		// The story and endless titles overlap; updateTitle keeps exactly one of them visible.
		title = new CImage(130 + sX, 288 + sY,
				Resource2d.getTextureRegion("vf/failed"));
		addActor(title);

		endlessTitle = new CImage(sX - 5, 205 + sY,
				Resource2d.getTextureRegion("vf/dead"));
		addActor(endlessTitle);

		failedResult = new CImage[failedResultNum];
		for (int i = 0; i < failedResult.length; i++) {
			// All four images share one position and size. hideResultImage hides every one before
			// a single image is shown.
			failedResult[i] = new CImage(0 + sX, 230 + sY, 530, 40,
					Resource2d.getTextureRegion("vf/result" + i));
			addActor(failedResult[i]);
		}
	}

	@Override
	public void onExit() {
		// Story exits pass a listener that, once the menu shows, calls onPlayBack(false) and then
		// unregisters itself. Endless exits pass no listener.
		if (!showing) {
			hide(false);
			if (!isEndless) {
				screen.game.play2Menu(new CScreenListener() {
					@Override
					public void onShow() {
						screen.game.menuScreen.onPlayBack(false);
						screen.game.menuScreen.setListener(null);
					}
				});
			} else {
				screen.game.play2Menu(null);
			}
		}
	}

	@Override
	public void onRetry() {
		if (!showing) {

			if (isEndless) {
				hide(false);
				screen.restartGame();
			} else {
				// mode 6 levels also need enough mufflers to retry
				if (screen.game.levelInf.getModeId(screen.game.levelId) != 6
						|| screen.game.checkEnoughMuffler()) {
					// Energy is charged only after the mode check passes. If costEg fails, the
					// panel stays open and a failed-retry event is logged.
					if (army.game.costEg(Setting.retryEnergyCost)) {
						hide(false);
						screen.restartGame();
						Print.flurryLog_level("levelInf_storyMode_failed_retry", "true");
					}else{
						Print.flurryLog_level("levelInf_storyMode_failed_retry", "false");
					}
				}
			}
		}
	}

	@Override
	public void setResultLabel() {
		hideResultImage();
		if (isEndless) {
			holdTimeLabel.setVisible(true);
			maxHoldTimeLabel.setVisible(true);
			faildDsp.setVisible(false);
		} else {
			holdTimeLabel.setVisible(false);
			maxHoldTimeLabel.setVisible(false);
			faildDsp.setVisible(false);

			failedResult[gameRunningData.getFailedCode()].setVisible(true);
		}
		nextBtn.setVisible(false);
		exitBtn.setVisible(true);
	}

	public void show(GameRunningData data, Army army, boolean isEndless) {
		// The mode is stored before the rest of show, so updateTitle and setRetryBtnVisible use
		// this run's mode.
		this.isEndless = isEndless;
		super.show(data, army);
		initLabelValue();
		updateUI_animaiton();
		updateTitle();
		AudioProcess.playSound("data/audio/faild.ogg", 1);
		setRetryBtnVisible(true,isEndless,false);
		if (!isEndless) {
			int code = data.getFailedCode();
			// Only death or timeout leads to a purchase offer; any other code shows just its
			// result image.
			if (code == GameRunningData.failedCode_die) {
				showBuyArmour();
			} else if (code == GameRunningData.failedCode_timeOut) {
				showBuyGun();
			}
			Print.flurryLog_level("levelInf_storyMode_failed", ""
					+ army.game.levelId);
		} else {
			Print.flurryLog_level("levelInf_endlessMode_failed", ""
					+ ArmySniperGame.endlessNextNum);
		}
	}

	/**
	 * Reopens the panel without new run data and only refreshes the title for the given mode.
	 */
	public void show(boolean isEndless) {
		this.setVisible(true);
		this.isEndless = isEndless;
		updateTitle();
		super.show();
	}

	public void updateTitle() {
		if (isEndless) {
			title.setVisible(false);
			endlessTitle.setVisible(true);
		} else {
			title.setVisible(true);
			endlessTitle.setVisible(false);
		}
	}
}
