/*
 * Holds the 2D controls of the play screen over the 3D view: lens open and close, squat, pause,
 * medical and breath-hold buttons, the fire, zoom and breath panels, the gun lens overlay and a
 * centred crosshair. Touches that no button stops are forwarded to the screen as 3D input. Opening
 * the lens only switches the army state; the lens controls appear when endScale calls
 * showOpenLenUI, and hideOpenLenUI is its exact inverse. init resets these parts at the start of a
 * round, and onPause and onResume pause and resume their timers.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.example.hellojni.HelloJni;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.PlayScreen;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.widget.BreathHold;
import com.prilevel.world2d.widget.CheckButton;
import com.prilevel.world2d.widget.CircularProgress;
import com.prilevel.world2d.widget.ExtendHitButton;
import com.prilevel.world2d.widget.GunLen;
import com.prilevel.world2d.widget.PropButton;
import com.prilevel.world3d.Cam3dListener;
import com.xs.common.CGroup;

public class PlayPanel extends CGroup implements Cam3dListener{
	
	PlayBgImage bgImage; 
	ExtendHitButton openLenBtn;
	ExtendHitButton closeLenBtn;
	CheckButton squatBtn;
	ExtendHitButton restartBtn;
	ExtendHitButton backBtn;
	ExtendHitButton pauseBtn;
	FirePanel firePanel;
	HelloJni helloJni = new HelloJni();
	BitmapFont font;
	com.badlogic.gdx.utils.StringBuilder sb = new com.badlogic.gdx.utils.StringBuilder();
	
	//特殊按钮组
	PropButton medicalBtn;		 //药物按钮		
	PropButton breathHoldBtn;	 //屏气按钮
	
	/**
	 * Drawn only while the lens is closed; the lens overlay takes its place when open.
	 */
	TextureRegion crossPoint;     //十字准星
	GunLen gunLen;               //枪镜
	BreathHold breathHold;       //屏息时间
	CamScaleControlPanel camScaleControlPanel; //相机缩放控制面板
	
	/**
	 * True between a successful onOpenGunLen and the next onCloseGunLen, onSquat or init. It
	 * guards both lens handlers against repeated clicks and hides the crosshair.
	 */
	boolean openLen = false;
	
	PlayScreen screen;
	
	public PlayPanel(PlayScreen screen){
		this.screen = screen;
		// initUIs must run first, because the listener added in initStates is attached to this
		// group. The bounds are then fixed to the full 800 by 480 screen.
		initUIs();
		initStates();
		setX(0);
		setY(0);
		setWidth(800);
		setHeight(480);
		
	}
	
	private void drawCustoms(SpriteBatch batch, float canvasWidth, float canvasHeight){
		 // Centres the crosshair on the canvas. Example: a 32 by 32 region on 800 by 480 is drawn
		 // at (384, 224).
		 if(!openLen)
			 batch.draw(crossPoint, (canvasWidth - crossPoint.getRegionWidth() ) * 0.5f, (canvasHeight - crossPoint.getRegionHeight()) * 0.5f);
	}
	
	/** 画出屏幕FPS
	 * @param batch
	 */
	private void drawFPS(SpriteBatch batch){
		font.setScale(0.5f);
		sb.setLength(0);
		sb.append(Gdx.graphics.getFramesPerSecond());
		font.draw(batch, sb, 0, 10);
		font.setScale(1f);
	}
	
	/** 添加按钮，初始化
	 */
	private void initBtns() {
		
		// Each button listener below calls setBubbles(false) in touchDown. This keeps the touch
		// from reaching this panel's own listener, which would also pass it to the 3D view.
		closeLenBtn = ExtendHitButton.generateBtn(0, 0, "main/bt_openLen", ExtendHitButton.HitStyle.zoomBig);
		closeLenBtn.addListener(new ClickListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onCloseGunLen();
				super.clicked(event, x, y);
			}


			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				event.setBubbles(false);
				return super.touchDown(event, x, y, pointer, button);
			}
			
		});
		closeLenBtn.setVisible(false);
		addActor(closeLenBtn);
		
		openLenBtn = ExtendHitButton.generateBtn(0, 0, "main/bt_closeLen", ExtendHitButton.HitStyle.zoomBig);
		openLenBtn.addListener(new ClickListener(){
		
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onOpenGunLen();
				super.clicked(event, x, y);
			}
	
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				event.setBubbles(false);
				return super.touchDown(event, x, y, pointer, button);
			}


			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				super.touchDragged(event, x, y, pointer);
			}
			
		});
		
		addActor(openLenBtn);
		
		// The open and close lens buttons share position (0, 0); only one is visible at a time, as
		// set by hideOpenLenUI and showOpenLenUI.
		openLenBtn.setRespond(false);
		
		// Placed 10 above the top of the close lens button.
		squatBtn = CheckButton.generateBtn(0, closeLenBtn.getHeight() + 10, "main/bt_closeLen", "main/bt_openLen", 0);
		squatBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onSquat();
				super.clicked(event, x, y);
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				event.setBubbles(false);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(squatBtn);	
		squatBtn.setVisible(false);
		
		
		restartBtn = ExtendHitButton.generateBtn(700, 400,
				"main/bt_restart", ExtendHitButton.HitStyle.zoomBig);
		restartBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onRestart();
				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				event.setBubbles(false);
				return super.touchDown(event, x, y, pointer, button);
			}
		});

		backBtn = ExtendHitButton.generateBtn(610, 414, 
				"main/bt_back", ExtendHitButton.HitStyle.zoomBig);
		backBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onBack();
				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				event.setBubbles(false);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		pauseBtn = ExtendHitButton.generateBtn(3, 425, "main/bt_pause", ExtendHitButton.HitStyle.zoomBig);
		pauseBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onPause();
				super.clicked(event, x, y);
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				event.setBubbles(false);
				return super.touchDown(event, x, y, pointer, button);
			}
			
		});
		addActor(pauseBtn);
		
		medicalBtn = new PropButton(5, 130, 80, 74, 50, 0, Resource2d.getTextureRegion("main/bt_medical"));
		medicalBtn.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				onMedical();
				super.clicked(event, x, y);
			}


			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// stop() ends propagation here, so a tap on a prop button is not also sent on to
				// the 3D view.
				event.stop();
				return super.touchDown(event, x, y, pointer, button);
			}
			
		});
		addActor(medicalBtn);
		breathHoldBtn = new PropButton(135, 5, 80, 74, Resource2d.getTextureRegion("main/bt_breathhold"));
		breathHoldBtn.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				onBreathHold();
				super.clicked(event, x, y);
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				event.stop();
				return super.touchDown(event, x, y, pointer, button);
			}
			
		});
		addActor(breathHoldBtn);
		TextureRegion texBg = Resource2d.getTextureRegion("main/reload_bg");
		CircularProgress progressDown = new CircularProgress(70 / 2, 70 / 2, 70/ 2, 70/ 2 -1, null, null, texBg, CircularProgress.Type.Down);
		breathHoldBtn.setCoolDownProgress(progressDown);
	}
	
	//初始化枪
	private void initGun(){
		//初始化枪镜
		gunLen = new GunLen(0, 0, 800, 480, this);
		addActor(gunLen);
	
		crossPoint = Resource2d.getTextureRegion("main/" + "crosspoint");	
		
		//play背景
		bgImage = new PlayBgImage();
		addActor(bgImage);
	}
	
	/** 初始化一些panel
	 * 
	 */
	private void initPanel(){
		//相机拉伸
		camScaleControlPanel = new CamScaleControlPanel(710, 148, 62, 238, this);
		// Starts hidden; showOpenLenUI reveals it while the lens is open.
		camScaleControlPanel.hide(false);
		addActor(camScaleControlPanel);
		
		//射击
		firePanel = new FirePanel(605, -30, 194, 150, this);
		addActor(firePanel);
		
		//屏息
		breathHold = new BreathHold(300, 6, 182, 8, this);
		addActor(breathHold);
	}
	
	/** 调整相机控制
	 * @param scale
	 */
	public void adjust_camScale(float scale){
		screen.adjust_camScale(scale);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The crosshair is drawn after the children so it sits above every widget.
		drawCustoms(batch, 800, 480);
	}
	
	@Override
	public void endScale(){
		showOpenLenUI();
	}

	public BreathHold getBreathHold() {
		return breathHold;
	}

	public FirePanel getFirePanel() {
		return firePanel;
	}

	public ExtendHitButton getPauseBtn() {
		return pauseBtn;
	}
	
	/**
	 * Restores the normal layout: only the open lens button is shown, while the fire panel, close
	 * button, zoom panel and lens overlay are hidden.
	 */
	public void hideOpenLenUI() {
		openLenBtn.setVisible(true);
		firePanel.setVisible(false);
		closeLenBtn.setVisible(false);
		camScaleControlPanel.hide(false);
		gunLen.hide();
	}

	/**
	 * Resets the panel for a new round. The lens UI is hidden and openLen is cleared, both
	 * breath-hold timers and the zoom panel are reset, and the lens overlay is loaded for the
	 * army's current gun.
	 */
	public void init(Army army){
		firePanel.init();	
		hideOpenLenUI();
		openLen = false;
		breathHoldBtn.init();
		breathHold.init();
		int curEquipGunId = army.getCurEquipGunId(); 
		upateGunLen(curEquipGunId);
		camScaleControlPanel.init();
	}
	
	@Override
	public void initStates() {
		// Forwards every touch-down, drag and release on this panel, given in panel coordinates,
		// to the screen as 3D input. Buttons that stop or do not bubble the event are not
		// forwarded.
		addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event,
					float x, float y, int pointer, int button) {
				screen.event2DTo3D(event.getType(), x, y);
				
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				screen.event2DTo3D(event.getType(), x, y);
				super.touchDragged(event, x, y, pointer);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				screen.event2DTo3D(event.getType(), x, y);
				super.touchUp(event, x, y, pointer, button);
			}
			
		});
	}

	@Override
	public void initUIs() {
		this.font = Resource2d.font.getFont();
		initGun();
		//初始化按钮
		initBtns();
		//初始化包含的一些panel
		initPanel();
	}

	public void onBack(){
		screen.game.play2Menu(null);
	}
	
	public void onBreathHold() {
		// The tutorial trigger runs before the cooldown check, so it is evaluated even while the
		// button is still cooling down.
		boolean triggerNext_playTutorial_breathHold = screen.getTutorialPanel().triggerNext_playTutorial_breathHold();
		if(!breathHoldBtn.isCoolDown()){
			// When ready, it sets and shows the hold timer, tells the 3D world the breath hold
			// started, and starts the button cooldown with the army's cooldown time.
			breathHold.setHoldTime(screen.world3d.getArmy().getBreathHoldingTime(), triggerNext_playTutorial_breathHold);
			breathHold.show();
			screen.world3d.onBreathHold(triggerNext_playTutorial_breathHold);
			breathHoldBtn.coolDown(screen.getArmy().getBreathCoolDownTime());
			AudioProcess.playSound("data/audio/breathhold.ogg", 1f);
		}
	}
	
	public void onBreathHoldEnd(boolean b){
		screen.world3d.onBreathHoldEnd(b);
	}
	
	public void onCloseGunLen() {
		// Acts only while the lens is open. Closing switches the army to the squat state and
		// advances the close-lens tutorial step.
		if(openLen){
			openLen = false;
			hideOpenLenUI();
			screen.world3d.changeArmyState(Army.state_squat);
			screen.getTutorialPanel().triggerNext_playTutorial_closeLen();
			
		}
	}
	
	public void onMedical(){
		Army army = screen.getArmy();
		boolean triggerNext_playTutorial_medical = screen.getTutorialPanel().triggerNext_playTutorial_medical();
		// The shop opens only when no kits are left and the tutorial is not asking for one.
		// Example: count 0 without the tutorial opens the power-up shop, while count 0 with the
		// tutorial still uses a kit. The button count is refreshed after use.
		if(army.getLifeRecoveryNum() <= 0 && !triggerNext_playTutorial_medical)
			screen.onShop(ShopPanel.powerUp_shop, 0);
		else{
			
			army.useLifeRecovery(triggerNext_playTutorial_medical);
			screen.onMedical();
			medicalBtn.updateNum(army.getLifeRecoveryNum());
			
			AudioProcess.playSound("data/audio/medical.ogg", 1f);
		}
	}
	
	public void onOpenGunLen(){
		// Sets the flag and switches the army state; the lens controls are shown later through
		// endScale.
		if(!openLen){
			openLen = true;
			screen.world3d.changeArmyState(Army.state_openLen);
			screen.getTutorialPanel().triggerNext_playTutorial_openLen(screen);
			AudioProcess.playSound("data/audio/openGunLen.ogg", 1f);
		}
			
	}
	
	public void onPause() {
		// Ignored while the pause panel cannot animate. Otherwise it pauses the screen and the
		// timers of the breath-hold button, the breath meter and the fire panel.
		if(screen.getPausePanel().isCanAnimation()){
			screen.onPause();
			breathHoldBtn.onPause();
			breathHold.onPause();
			firePanel.onPause();
			
			AudioProcess.playSound("data/audio/pause.ogg", 1f);
		}
	}

	public void onRestart() {
		screen.restartGame();
	}

	
	public void onResume(){
		// Re-enables touch on the panel; onPause does not change touchability itself. The same
		// three timers that onPause stops are resumed here.
		setTouchable(Touchable.enabled);
		breathHoldBtn.onResume();
		breathHold.onResoume();
		firePanel.onResume();
	}
	
	public void onSquat(){
		// res is the state before toggling. A button that was checked sends the army to squat, and
		// an unchecked one sends it to normal. openLen is cleared in both cases.
		boolean res = squatBtn.getCheck();
		squatBtn.setCheck(!res);
		openLen = false;
		if(res)
			screen.world3d.changeArmyState(Army.state_squat);
		else
			screen.world3d.changeArmyState(Army.state_normal);
	}

	public void setCanFire() {
		firePanel.setCanFire();
	}
	
	//显示放大镜UI
	public void showOpenLenUI(){
		openLenBtn.setVisible(false);
		firePanel.setVisible(true);
		closeLenBtn.setVisible(true);
		camScaleControlPanel.show();
		gunLen.show();
	}
	
	/** 更新GunLen Ui
	 * @param gunId
	 */
	public void upateGunLen(int gunId){
		gunLen.update(gunId);
	}
	
	/**
	 * Refreshes only the medical button count, from the screen's current army.
	 */
	public void updateUIView(){
		Army army = screen.getArmy();
		medicalBtn.updateNum(army.getLifeRecoveryNum());
	}

	
}
