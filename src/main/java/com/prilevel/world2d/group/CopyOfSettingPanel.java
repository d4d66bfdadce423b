/*
 * Builds a popup settings dialog: a dimmed full-screen shade, a nine-patch frame, a title, music
 * and sound buttons, a done button and on/off indicator images. Tapping a button or an indicator
 * flips Setting.settingData.musicOn or soundOn, updates the indicators and plays a click sound; a
 * music toggle also plays or pauses music through MenuScreen. The constructor runs initUIs, then
 * initStates, then addImageListener, because the listeners attach to images that initUIs creates.
 * show and hide animate scale and alpha around the centre, and done hides the dialog and pops the
 * screen's panel.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.widget.AudioButton;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.xs.common.CButton;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class CopyOfSettingPanel extends CGroup{
	CButton doneBtn;
	AudioButton musicBtn;
	AudioButton soundBtn;
	/**
	 * These constants are the switch labels in setListenser; addBtn also uses them to pick the
	 * field that stores an AudioButton.
	 */
	final int doneBtnId = 0;
	final int musicBtnId = 1;
	final int soundBtnId = 2;
	
	CImage title;
	CImage musicOff,musicOn,soundOff,soundOn;
	CImage bg;
	CImage shadow;
	/**
	 * Offset that all dialog content is positioned from.
	 */
	float baseX = 132;
	float baseY = 80;
	CScreen screen;
	final String resourcePrefix = "menu/";
	CNineImage nineBg;
	
	public CopyOfSettingPanel(float x, float y, float width, float height, CScreen screen) {
		super(x, y, width, height);
		this.screen = screen;
		initUIs();
		initStates();
		addImageListener();
	}
	
	/**
	 * With useCButton true, builds a zoomOriginal CButton that no field keeps; otherwise builds a
	 * zoomSmall AudioButton and stores it in soundBtn or musicBtn by id, which show and the image
	 * listeners need.
	 */
	public void addBtn(float x, float y,String upName,String downName,int btnId,boolean useCButton){
		if(useCButton){
			CButton button;
			button = new CButton(x, y, null, Resource2d.getTextureRegion(upName), Resource2d.getTextureRegion(downName),CButton.HitStyle.zoomOriginal);
			setListenser(button,btnId);
			addActor(button);
		}else{
			TextureRegion upTex = Resource2d.getTextureRegion(upName);
			TextureRegion downTex = Resource2d.getTextureRegion(downName);
			AudioButton button = new AudioButton(x, y, null, upTex, downTex,CButton.HitStyle.zoomSmall);
			if(btnId == soundBtnId){
				soundBtn = button;
			}else if(btnId == musicBtnId){
				musicBtn = button;
			}
			setListenser(button, btnId);
			addActor(button);
		}
		
	}

	/**
	 * The indicator images react on touchDown, not on click, and afterwards set both buttons'
	 * checked state from settings so the buttons match the images.
	 */
	public void addImageListener() {
		musicOn.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				onMusic();
				musicBtn.setChecked(Setting.settingData.musicOn);
				soundBtn.setChecked(Setting.settingData.soundOn);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		musicOff.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				onMusic();
				musicBtn.setChecked(Setting.settingData.musicOn);
				soundBtn.setChecked(Setting.settingData.soundOn);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		soundOn.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				onSound();
				musicBtn.setChecked(Setting.settingData.musicOn);
				soundBtn.setChecked(Setting.settingData.soundOn);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		soundOff.addListener(new ClickListener(){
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
	
	/**
	 * One Color is reused so that draw allocates nothing per frame; draw tints the batch with this
	 * group's colour, whose alpha show and hide animate, and then restores the batch colour.
	 */
	Color oldColor = new Color();
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		oldColor.set(batch.getColor());
		batch.setColor(getColor());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}
	
	public void hide(boolean useAction) {
		// Resets to full scale and alpha, grows to 1.1 over 0.1 s, then shrinks to 1.05 while
		// fading to 0 over 0.1 s, and only after that becomes invisible.
		setScale(1);
		getColor().a = 1;
		addAction(Actions.sequence(
				Actions.scaleTo(1.1f, 1.1f, 0.1f),
				Actions.parallel(Actions.scaleTo(1.05f, 1.05f, 0.1f),Actions.alpha(0,0.1f)),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						setVisible(false);
					}
				})
		));
	}
	
	public void initStates() {
		// A centre origin plus transform lets the scale actions grow the whole group from its
		// middle.
		setOrigin(getWidth()*0.5f, getHeight()*0.5f);
		setTransform(true);
	}
	public void initUIs() {
		// Dims everything behind the dialog across 800x480 at 60% opacity.
		shadow = new CImage(0, 0, 800, 480, Resource2d.getTextureRegion("sp/shadePiece"));
		shadow.setStretch(true);
		shadow.getColor().a = 0.6f;
		addActor(shadow);
		
		// Loads the nine frame pieces dg/bg0 through dg/bg8.
		TextureRegion[] texs = new TextureRegion[9];
		for (int i = 0; i < texs.length; i++) {
			texs[i] = Resource2d.getTextureRegion("dg/bg"+i);
		}
		nineBg = new CNineImage(baseX, baseY, 545-2, 366-1, texs, CNineImage.Style.nine);
		addActor(nineBg);
		
		title = new CImage(baseX + 186,baseY + 290, Resource2d.getTextureRegion("menu/setting_word"));
		addActor(title);
		
		// The music row uses y offsets 196 and 213 and the sound row 100 and 120, so each
		// indicator lines up with its button.
		addBtn(baseX +90, baseY + 196, "fr/"+"music_off", "fr/"+"music", musicBtnId,false);
		addBtn(baseX +90, baseY + 100, "fr/"+"sound_off", "fr/"+"sound", soundBtnId,false);
		addBtn(baseX + 156, baseY + 25, resourcePrefix+"done", resourcePrefix+"done_L", doneBtnId,true);
		
		TextureRegion onTex = Resource2d.getTextureRegion("fr/"+"btn_on");
		TextureRegion offTex = Resource2d.getTextureRegion("fr/"+"btn_off");
		// Each on image and its off image share one position; setAudioImageShow keeps exactly one
		// of each pair visible. Being added after the buttons, they are drawn on top.
		soundOn = new CImage(baseX + 186,baseY + 120, onTex);
		addActor(soundOn);
		soundOff = new CImage(baseX + 186,baseY + 120, offTex);
		addActor(soundOff);
		musicOn = new CImage(baseX + 186 ,baseY + 213, onTex);
		addActor(musicOn);
		musicOff = new CImage(baseX + 186,baseY + 213, offTex);
		addActor(musicOff);
		
	}
	public void onDone() {
		hide(false);
		screen.popUpPanel();
	}

	public void onMusic() {
		// Flips the flag first, so that the images and playback then read the new value.
		Setting.settingData.musicOn = !Setting.settingData.musicOn;
		
		setAudioImageShow();
		setMusicPlay();
		// The click sound is requested whatever the new state is.
		AudioProcess.playSound("data/audio/btn.ogg",1);
	}

	public void onSound() {
		Setting.settingData.soundOn = !Setting.settingData.soundOn;
		setAudioImageShow();
		AudioProcess.playSound("data/audio/btn.ogg",1);
	}

	public void setAudioImageShow() {
		musicOn.setVisible(Setting.settingData.musicOn);
		musicOff.setVisible(!Setting.settingData.musicOn);
		
		soundOn.setVisible(Setting.settingData.soundOn);
		soundOff.setVisible(!Setting.settingData.soundOn);
	}

	/**
	 * btnId is final so the anonymous listener can capture it; the ids are final int fields set
	 * from literals, which makes them constants allowed as case labels.
	 */
	public void setListenser(Actor actor,final int btnId) {
		actor.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				switch(btnId){
				case doneBtnId:{
					onDone();
				}break;
				case musicBtnId:{
					onMusic();
				}break;
				case soundBtnId:{
					onSound();
				}break;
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

	public void setMusicPlay() {
		// Casts screen to MenuScreen, so any other screen type throws ClassCastException here.
		if(Setting.settingData.musicOn){
			((MenuScreen)screen).playMusic();
		}else{
			((MenuScreen)screen).pauseMusic();
		}
	}

	public void show() {
		// Syncs the buttons and indicators with the stored settings before the 0.2 s bounce from
		// 1.05 back to 1.
		setVisible(true);
		musicBtn.setChecked(Setting.settingData.musicOn);
		soundBtn.setChecked(Setting.settingData.soundOn);
		setAudioImageShow();
		setScale(1);
		getColor().a = 1;
		addAction(Actions.sequence(
				Actions.scaleTo(1.05f, 1.05f,0.1f),
				Actions.scaleTo(1f, 1f,0.1f)
		));
	}
}
