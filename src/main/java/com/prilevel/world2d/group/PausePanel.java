/*
 * Runs the in-game pause overlay, which drops in from above and offers resume, restart, exit,
 * audio toggles and a target view. show syncs the buttons with the current mode and settings, then
 * slides the panel down. Once it lands, the left-side buttons scale in one after another.
 * isAnimating stays true from the start of either slide until the last animation step ends, and
 * isCanAnimation exposes it. Clicks go through one ClickListener per button that switches on the
 * button id. The restart logic charges energy outside endless mode.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.screen.CScreenListener;
import com.prilevel.screen.PlayScreen;
import com.prilevel.util.Print;
import com.prilevel.world2d.widget.AudioButton;
import com.xs.common.CButton;
import com.xs.common.CGroup;

public class PausePanel extends CGroup {

	TextureRegion bg;
	AudioButton musicBtn;
	AudioButton soundBtn;
	AudioButton targetBtn;
	CButton restartBtn;
	/**
	 * Both restart buttons sit at the same spot, and updateBtn shows exactly one of them depending
	 * on the mode.
	 */
	CButton restartEndlessBtn;

	final int resumeBtnId = 0;
	final int targetBtnId = 1;
	final int restartBtnId = 2;
	final int restartBtnEndlessId = 6;
	final int exitBtnId = 3;
	final int musicBtnId = 4;
	final int soundBtnId = 5;
	final String resourcePrefix = "vf/";
	boolean isAnimating = false;// 是否正在播放界面动画
	int testIndex = 0;
	boolean test = false;
	PlayScreen screen;

	public PausePanel(float x, float y, float width, float height, PlayScreen screen) {
		super(x, y, width, height);
		this.screen = screen;

		initUIs();
		initStates();
	}

	private void updateBtn() {
		boolean isEndlessMode = screen.game.isEndlessMode();
		// The audio buttons' checked state is read back from settings on each show, so a change
		// made elsewhere is shown.
		restartEndlessBtn.setVisible(isEndlessMode);
		restartBtn.setVisible(!isEndlessMode);
		musicBtn.setChecked(Setting.settingData.musicOn);
		soundBtn.setChecked(Setting.settingData.soundOn);
	}

	public void addBtn(float x, float y, String upImg, String downImg, int btnId,
			boolean clickPlayer) {
		// When true, a plain CButton is made for the menu column; when false, an AudioButton is
		// made for the left toggle group.
		if (clickPlayer) {
			CButton btn = new CButton(x, y, null, Resource2d.getTextureRegion(upImg),
					Resource2d.getTextureRegion(downImg), CButton.HitStyle.zoomOriginal);
			if (btnId == restartBtnId) {
				restartBtn = btn;
			} else if (btnId == restartBtnEndlessId) {
				restartEndlessBtn = btn;
			}
			setListenser(btn, btnId);
			addActor(btn);
		} else {
			TextureRegion up = Resource2d.getTextureRegion(upImg);
			TextureRegion down = Resource2d.getTextureRegion(downImg);
			AudioButton btn = new AudioButton(x, y, null, up, down, CButton.HitStyle.zoomSmall);
			if (btnId == soundBtnId) {
				soundBtn = btn;
			} else if (btnId == musicBtnId) {
				musicBtn = btn;
			} else if (btnId == targetBtnId) {
				targetBtn = btn;
			}
			setListenser(btn, btnId);
			addActor(btn);
		}

	}

	public void animation_hide() {
		isAnimating = true;
		/**
		 * 上升下降
		 */
		setY(0);
		// Slides up off screen in 0.2s, waits 0.1s on a scaleTo(1,1), then hides the panel and
		// clears isAnimating.
		addAction(Actions.sequence(Actions.moveTo(0, 480, 0.2f),
				Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.run(new Runnable() {

					@Override
					public void run() {
						setVisible(false);
						isAnimating = false;
					}
				})));
	}

	public void animation_show() {
		isAnimating = true;
		/**
		 * 上升下降
		 */
		setY(480);
		setLeftBtnVisible(false);
		// A drop of 0.2s, then a 5-unit bounce over 0.2s; isAnimating is only cleared later, in
		// showLeftBtn.
		addAction(Actions.sequence(Actions.moveTo(0, 0, 0.2f), Actions.moveTo(0, 5, 0.1f),
				Actions.moveTo(0, 0, 0.1f), Actions.run(new Runnable() {

					@Override
					public void run() {
						showLeftBtn();
					}
				})));

	}

	@Override
	public void draw(SpriteBatch g, float parentAlpha) {
		// The background follows the panel's own position, offset by (195, 65), so it slides with
		// it. It is drawn before the children, so the buttons lie over it.
		g.draw(bg, 195 + getX(), 65 + getY());
		super.draw(g, parentAlpha);
	}

	@Override
	public void hide(boolean anim) {
		// The left buttons vanish at once instead of sliding away with the panel.
		setLeftBtnVisible(false);
		animation_hide();
		screen.game.hideFeatureView();
	}

	public void init() {
		setVisible(false);
		// Hides the panel and clears isAnimating without running any action, so isCanAnimation
		// returns true again.
		isAnimating = false;
	}

	@Override
	public void initStates() {

		setVisible(false);

	}

	@Override
	public void initUIs() {
		bg = Resource2d.getTextureRegion("vf/pause_bg");
		addBtn(15, 390, "fr/music_off", "fr/music", musicBtnId, false);
		addBtn(100, 390, "fr/sound_off", "fr/sound", soundBtnId, false);
		addBtn(40, 290, "fr/target_btn", "fr/target_btn", targetBtnId, false);

		addBtn(285, 290, "vf/resume", "vf/resume_l", resumeBtnId, true);
		// The buttons are spaced 90 units apart: resume at 290, restart at 200, exit at 110.
		addBtn(285, 290 - 1 * 90, "vf/restartBtn_up", "vf/restartBtn_down", restartBtnId, true);
		addBtn(285, 290 - 1 * 90, "vf/restartBtn_upEndless", "vf/restartBtn_downEndless",
				restartBtnEndlessId, true);
		addBtn(285, 290 - 2 * 90, "vf/exit", "vf/exit_l", exitBtnId, true);

	}

	public boolean isCanAnimation() {
		return !isAnimating;
	}

	public void onExit() {
		setVisible(false);
		if (screen.isEndless()) {
			screen.game.play2Menu(null);
		} else {
			// For story levels the menu gets a listener that runs once: on show it calls
			// onPlayBack(false) and then removes itself.
			screen.game.play2Menu(new CScreenListener() {

				@Override
				public void onShow() {
					screen.game.menuScreen.onPlayBack(false);
					screen.game.menuScreen.setListener(null);
				}
			});
		}

	}

	public void onMusic() {
		Setting.settingData.musicOn = !Setting.settingData.musicOn;
		setMusicPlay();
	}

	public void onRestart() {
		if (screen.game.isEndlessMode()) {
			hide(false);
			screen.restartGame();
		} else {
			int modeId = screen.game.levelInf.getModeId(screen.game.levelId);
			// Mode 6 levels first need enough muffler; if there is not enough, the press does
			// nothing and the panel stays open.
			if (modeId == 6) {
				if (screen.game.checkEnoughMuffler()) {

				} else {
					return;
				}
			}
			// The energy cost is charged only after the muffler check. On failure the panel stays
			// open and only the log records it.
			boolean cost = screen.game.costEg(Setting.retartEnergyCost);
			if (cost) {
				hide(false);
				screen.restartGame();
				Print.flurryLog_level("levelInf_storyMode_restart", "true");
			} else {
				Print.flurryLog_level("levelInf_storyMode_restart", "false");
			}
		}
	}

	public void onResume() {
		screen.onResume();
	}

	public void onSound() {
		// Only the flag flips; unlike onMusic, no playback method is called here.
		Setting.settingData.soundOn = !Setting.settingData.soundOn;

	}

	public void onTarget() {
		// The panel hides instantly, without the slide, before the target view or test opens.
		setVisible(false);
		if (test) {
			test();
		} else {
			screen.OntargetShow();
		}

	}

	public void setLeftBtnVisible(boolean visible) {
		musicBtn.setVisible(visible);
		soundBtn.setVisible(visible);
		targetBtn.setVisible(visible);
	}

	public void setListenser(Actor actor, final int btnId) {
		actor.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {

				switch (btnId) {
				case resumeBtnId:
					onResume();
					break;
				case targetBtnId:
					onTarget();
					break;
				case musicBtnId:
					onMusic();
					break;
				case soundBtnId:
					onSound();
					break;
				case restartBtnId:
					onRestart();
					break;
				case restartBtnEndlessId:
					// Both restart ids call the same handler, which picks endless or story by the
					// game mode, not by which button was pressed.
					onRestart();
					break;
				case exitBtnId:
					onExit();
					break;
				}
				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}

	public void setMusicPlay() {
		if (Setting.settingData.musicOn) {
			screen.playMusic();
		} else {
			screen.pauseMusic();
		}
	}

	public void show() {
		setVisible(true);
		updateBtn();
		animation_show();
		screen.game.showFeatureView();
	}

	public void showLeftBtn() {
		musicBtn.setScale(0.1f);
		musicBtn.setVisible(true);
		// Music and sound scale from 0.1 to full size together over 0.2s. The target button starts
		// only when sound finishes, and never in endless mode, where isAnimating is cleared at
		// once.
		musicBtn.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f), Actions.run(new Runnable() {

			@Override
			public void run() {
			}
		})));
		soundBtn.setScale(0.1f);
		soundBtn.setVisible(true);
		soundBtn.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f), Actions.run(new Runnable() {

			@Override
			public void run() {
				if (screen.isEndless()) {
					isAnimating = false;
				} else {
					targetBtn.setScale(0.1f);
					targetBtn.setVisible(true);
					targetBtn.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f),
							Actions.run(new Runnable() {

								@Override
								public void run() {
									isAnimating = false;
								}
							})));
				}
			}
		})));
	}

	public void test() {
		// Cycles through four outcomes on each call. For example, testIndex 4 gives 4 % 4 = 0,
		// which is victory again.
		if (testIndex % 4 == 0) {
			screen.gameVictory_test();
		} else if (testIndex % 4 == 1) {
			screen.gameFailed_test();
		} else if (testIndex % 4 == 2) {
			screen.gameEndless_test();
		} else {
			screen.OntargetShow();
		}
		testIndex++;
	}

}
