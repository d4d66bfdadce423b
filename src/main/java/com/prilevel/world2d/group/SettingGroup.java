/*
 * Builds the settings page inside the settings panel and toggles the shared music and sound flags
 * in Setting.settingData. Two audio buttons and two pairs of on/off images all flip the same
 * flags, and every path ends by calling setAudioImageShow so only the image matching each flag is
 * visible. Toggling music also starts or pauses playback through the screen, which must be a
 * MenuScreen. The constructor must run initUIs before addImageListener, because the listeners are
 * attached to images that initUIs creates. The credits button hands control back to the owning
 * SettingPanel.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.widget.AudioButton;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CButton;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class SettingGroup extends CGroup {
	CImage title;
	CImage soundOn, soundOff, musicOn, musicOff;
	AudioButton musicBtn, soundBtn;
	CButton creditBtn;

	final int creditBtnId = 0;
	final int musicBtnId = 1;
	final int soundBtnId = 2;
	/**
	 * Offset added to every child position in initUIs; both offsets are 0, so children sit at
	 * their literal coordinates.
	 */
	float baseX = 0;

	float baseY = 0;

	final String resourcePrefix = "menu/";

	/**
	 * Reused in draw to hold the batch colour so it can be restored without allocating a new Color
	 * each frame.
	 */
	Color oldColor = new Color();

	CScreen screen;

	SettingPanel settingPanel;

	public SettingGroup(float x, float y, float width, float height,
			CScreen screen, SettingPanel settingPanel) {
		super(x, y, width, height);

		this.screen = screen;
		this.settingPanel = settingPanel;

		initUIs();
		initStates();
		addImageListener();
	}

	/**
	 * With isZoom true this builds a plain CButton with the zoomOriginal style, which initUIs uses
	 * for credits. Otherwise it builds an AudioButton with the zoomSmall style and keeps it in
	 * soundBtn or musicBtn by id. Those fields stay null until this runs, so show and the image
	 * listeners depend on initUIs having added both audio buttons.
	 */
	public void addBtn(float x, float y, String imgPathUp, String imgPathDown,
			final int btnId, boolean isZoom) {
		CButton button;
		if (isZoom) {
			button = new CButton(x, y, null,
					Resource2d.getTextureRegion(imgPathUp),
					Resource2d.getTextureRegion(imgPathDown),
					CButton.HitStyle.zoomOriginal);
			setListenser(button, btnId);
			addActor(button);
		} else {
			TextureRegion textureUp = Resource2d.getTextureRegion(imgPathUp);
			TextureRegion textureDwon = Resource2d
					.getTextureRegion(imgPathDown);

			button = new AudioButton(x, y, null, textureUp, textureDwon,
					CButton.HitStyle.zoomSmall);
			if (btnId == soundBtnId) {
				soundBtn = (AudioButton) button;
			} else if (btnId == musicBtnId) {
				musicBtn = (AudioButton) button;
			}
			setListenser(button, btnId);
			addActor(button);
		}

	}

	/** 把图片按钮的复选点击功能放在图片side.middle里面去,而不是放在按钮本身 */
	public void addImageListener() {
		// The same listener body is used for all four images. After the flag flips, both buttons
		// are re-checked from the flags so they agree with the images.
		musicOn.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				onMusic();
				musicBtn.setChecked(Setting.settingData.musicOn);
				soundBtn.setChecked(Setting.settingData.soundOn);
				return super.touchDown(event, x, y, pointer, button);
			}
		});

		musicOff.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				onMusic();
				musicBtn.setChecked(Setting.settingData.musicOn);
				soundBtn.setChecked(Setting.settingData.soundOn);
				return super.touchDown(event, x, y, pointer, button);
			}
		});

		soundOn.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				onSound();
				musicBtn.setChecked(Setting.settingData.musicOn);
				soundBtn.setChecked(Setting.settingData.soundOn);
				return super.touchDown(event, x, y, pointer, button);
			}
		});

		soundOff.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				onSound();
				musicBtn.setChecked(Setting.settingData.musicOn);
				soundBtn.setChecked(Setting.settingData.soundOn);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

		// The group alpha is briefly multiplied by parentAlpha so children inherit it through the
		// batch colour. For example, alpha 0.5 under parentAlpha 0.8 tints with 0.4, and the alpha
		// is set back to 0.5 afterwards.
		oldColor.set(batch.getColor());
		float oldAlpha = getColor().a;
		getColor().a = oldAlpha * parentAlpha;
		batch.setColor(getColor());

		super.draw(batch, parentAlpha);

		batch.setColor(oldColor);
		getColor().a = oldAlpha;

	}

	/**
	 * 渐渐消失动画效果
	 */
	@Override
	public void hide(boolean isAnimation) {

		// Runs the same animation whatever isAnimation is. Scale and alpha are reset first so a
		// panel left faded by an earlier hide starts from full size and opacity. It grows to 1.1
		// over 0.1 s, then shrinks to 1.05 while fading to 0 over another 0.1 s, and only then
		// becomes invisible.
		setScale(1f);
		getColor().a = 1f;
		addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.1f),
				Actions.parallel(Actions.scaleTo(1.05f, 1.05f, 0.1f),
						Actions.alpha(0f, 0.1f)), Actions.run(new Runnable() {
					@Override
					public void run() {
						setVisible(false);
					}
				})));
	}

	@Override
	public void initStates() {

	}

	@Override
	public void initUIs() {

		title = new CImage(baseX + 186, 290 + baseY,
				Resource2d.getTextureRegion(resourcePrefix + "setting_word"));
		addActor(title);

		addBtn(baseX + 90, baseY + 196,
				"fr/" + "music_off",
				"fr/" + "music",
				musicBtnId, false);

		addBtn(baseX + 90, baseY + 100,
				"fr/" + "sound_off",
				"fr/" + "sound",
				soundBtnId, false);
		addBtn(baseX + 156, 25 + baseY, resourcePrefix + "creditsUp",
				resourcePrefix + "creditsDown", creditBtnId, true);

		String imgPathBtnOn = "fr/" + "btn_on";

		String imgPathBtnOff = "fr/" + "btn_off";

		TextureRegion textureBtnOn = Resource2d.getTextureRegion(imgPathBtnOn);
		TextureRegion textureBtnOff = Resource2d
				.getTextureRegion(imgPathBtnOff);

		// Each on image shares its position with its off image; setAudioImageShow keeps exactly
		// one of each pair visible.
		soundOn = new CImage(baseX + 186, baseY + 120, textureBtnOn);
		addActor(soundOn);

		soundOff = new CImage(baseX + 186, baseY + 120, textureBtnOff);
		addActor(soundOff);

		musicOn = new CImage(baseX + 186, baseY + 213, textureBtnOn);
		addActor(musicOn);

		musicOff = new CImage(baseX + 186, baseY + 213, textureBtnOff);
		addActor(musicOff);

	}

	public void onCredit() {
		settingPanel.onCredit();

	}

	public void onMusic() {
		// Flips the flag, refreshes the images, and then starts or pauses music to match the new
		// value.
		Setting.settingData.musicOn = Setting.settingData.musicOn ? false
				: true;
		
		setAudioImageShow();
		setMusicPlay();
	}

	/**
	 * Only the flag and images change here; no playback call is made for sound.
	 */
	public void onSound() {
		Setting.settingData.soundOn = Setting.settingData.soundOn ? false
				: true;

		setAudioImageShow();
	}

	public void setAudioImageShow() {
		musicOn.setVisible(Setting.settingData.musicOn);
		musicOff.setVisible(!Setting.settingData.musicOn);
		soundOn.setVisible(Setting.settingData.soundOn);
		soundOff.setVisible(!Setting.settingData.soundOn);
	}

	/**
	 * The ids are compile-time constants, so they are valid case labels. An id that matches no
	 * case does nothing except the default click handling.
	 */
	public void setListenser(Actor actor, final int btnId) {
		actor.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				switch (btnId) {
				case creditBtnId:
					onCredit();
					break;
				case musicBtnId:
					onMusic();
					break;
				case soundBtnId:
					onSound();
					break;
				}

				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}

	/**
	 * The screen is cast to MenuScreen, so any other CScreen passed to the constructor throws
	 * ClassCastException here.
	 */
	public void setMusicPlay() {
		if (Setting.settingData.musicOn) {
			((MenuScreen) (screen)).playMusic();
		} else {
			((MenuScreen) (screen)).pauseMusic();
		}
	}

	/**
	 * Syncs the buttons and images from the stored flags before showing. The pop grows to 1.05 and
	 * returns to 1 over 0.1 s each.
	 */
	public void show() {
		setVisible(true);
		musicBtn.setChecked(Setting.settingData.musicOn);
		soundBtn.setChecked(Setting.settingData.soundOn);
		setAudioImageShow();

		setScale(1f);
		getColor().a = 1f;

		addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.1f),
				Actions.scaleTo(1f, 1f, 0.1f)));
	}

	/**
	 * Resets alpha to 1 so a page faded out by hide is visible again, and does not reset scale.
	 */
	public void show_noAnimation() {
		setVisible(true);
		getColor().a = 1f;

		musicBtn.setChecked(Setting.settingData.musicOn);
		soundBtn.setChecked(Setting.settingData.soundOn);
		setAudioImageShow();
	}

}
