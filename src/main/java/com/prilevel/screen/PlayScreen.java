/*
 * Runs the play screen, where each frame render dispatches on game.runMode to the model view, the
 * level editor or play. Play advances the army's play time, renders the active World3d, draws a
 * green overlay on night levels, then acts and draws an 800x480 UI stage. The constructor builds
 * all panels once on one shared stage and sprite batch. As World3dListener of the play world, the
 * screen turns combat, game-over, shop and dialog callbacks into panel changes and game.play_state
 * updates. Rounds start in two steps: a preparing call sets handleCode and play_perparing, then
 * loadingOver starts a new game or the next endless round.
 */
package com.prilevel.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.util.DeltaTime;
import com.prilevel.util.Print;
import com.prilevel.world2d.Achievement;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.group.AchTipWidget;
import com.prilevel.world2d.group.CTipDialog;
import com.prilevel.world2d.group.CTipWidget;
import com.prilevel.world2d.group.DialogListener;
import com.prilevel.world2d.group.FailedPanel;
import com.prilevel.world2d.group.InfPanel;
import com.prilevel.world2d.group.PausePanel;
import com.prilevel.world2d.group.PlayPanel;
import com.prilevel.world2d.group.ShopListener;
import com.prilevel.world2d.group.ShopPanel;
import com.prilevel.world2d.group.TargetPanel;
import com.prilevel.world2d.group.TutorialPanel;
import com.prilevel.world2d.group.VictoryPanel;
import com.prilevel.world3d.Enemy;
import com.prilevel.world3d.GameRunningData;
import com.prilevel.world3d.RewardEffectData;
import com.prilevel.world3d.World3d;
import com.prilevel.world3d.World3dEditorView;
import com.prilevel.world3d.World3dListener;
import com.prilevel.world3d.World3dModelView;
import com.xs.common.CScreen;

/**
 * Registered in initUIs as the listener of the play-view world, so that world's combat and
 * game-over events arrive here.
 */
public class PlayScreen extends CScreen implements World3dListener{
	SpriteBatch spriteBatch;
	Stage stage;
	/**
	 * The world currently receiving render, input, shot and pause calls; setRunMode swaps it among
	 * the three views below.
	 */
	public World3d world3d;
	/**
	 * Stays null unless ArmySniperGame.isEditor was set when the screen was built, as does
	 * world3dModelView.
	 */
	public World3dEditorView world3dEditorView;
	public World3dModelView  world3dModelView;
	public World3d world3dPlayView;
	Camera camera;
	PlayPanel playPanel;
	InfPanel infPanel;
	PausePanel  pausePanel;
	VictoryPanel victoryPanel;
	FailedPanel failedPanel;
	TargetPanel targetPanel;
	ShopPanel shopPanel;
	CTipDialog tipDialog;
	CTipWidget tipWidget;
	AchTipWidget achTipWidget;
	TutorialPanel tutorialPanel;
	/**
	 * Set by pauseLogic, cleared by init and resumeLogic, and read through isPause.
	 */
	boolean pause = false;
	float times = 0;
//--------------------------------green render
	Mesh greenMesh,maskMesh;
	/**
	 * createGreenMesh first fills these with the mask region's coordinates, then overwrites them
	 * with the line region's, so afterwards they hold the unscrolled line UVs that
	 * animationGreenTex offsets.
	 */
	float minU,maxU,minV,maxV;
	/**
	 * Kept so V can be rewritten each frame; each vertex is x, y, z, packed color, u, v, which
	 * matches the 3 + 1 + 2 floats of the attribute list.
	 */
	float[] greenVertices;	
	/**
	 * An 800x480 orthographic projection set once in test(); renderGreen copies it into combined
	 * each frame.
	 */
	Matrix4 projView=new Matrix4();
	Matrix4 transform=new Matrix4();
	Matrix4 combined=new Matrix4();
	Texture tex;
	float addV = 0;
//------------------------------------------------logic
	Vector3 touchDownVector3 = new Vector3();
	Vector3 touchDrageVector3 = new Vector3();
	Vector3 touchUpVector3 = new Vector3();
//------------------------------handle status
	public int handleCode = 0;
	public static final int handleCode_newGame = 0;
	public static final int handleCode_nextGame = 1;

	/**
	 * Reuses the game's SpriteBatch when one exists. The order matters: the stage needs the batch,
	 * the camera comes from the stage, initUIs reads game.shopData so game must be set first, and
	 * test() needs the green regions from Resource2d.
	 */
	public PlayScreen(ArmySniperGame game) {
		super();
//--------------------------------batch		
		this.game = game;
		if(game.spriteBatch == null)
			spriteBatch = new SpriteBatch();
		else
			spriteBatch = game.spriteBatch;
//--------------------------------ui	
		stage = new Stage(800,480,false, spriteBatch);
		camera = stage.getCamera(); 
		initUIs();
		initStates();
		test();
	}

	/**
	 * The offset is always added to the unscrolled minV/maxV, so the shift never builds up. addV
	 * grows by 0.004 per call, and once it passes 0.1 (about 26 calls from zero) it restarts at
	 * 0.01, not 0, so the lines jump back by about 0.09 in V each cycle.
	 */
	private void animationGreenTex(){
		float minv = minV;
		float maxv = maxV;
		
		addV += 0.004f;
		if(addV > 0.1f){
			addV = 0.01f;
		}
		
		// scroll the v coordinate of every vertex (6 floats per vertex)
		minv += addV;
		maxv += addV;
		// Slot 5 of each vertex is v; bottom-edge vertices 0 and 1 take minv and top-edge vertices
		// 2 and 3 take maxv, as laid out in createGreenMesh.
		greenVertices[0*6+5] = minv;
		greenVertices[1*6+5] = minv;
		greenVertices[2*6+5] = maxv;
		greenVertices[3*6+5] = maxv;
		greenMesh.setVertices(greenVertices);
	}
	
	/**
	 * Actors are drawn in the order they are added, so playPanel is at the bottom and
	 * tutorialPanel covers every other panel.
	 */
	private void initUIs(){
		playPanel = new PlayPanel(this);
		stage.addActor(playPanel);
		infPanel = new InfPanel(this);
		stage.addActor(infPanel);
		pausePanel = new PausePanel(0, 0, 800,480, this);
		stage.addActor(pausePanel);
		victoryPanel = new VictoryPanel(0, 0, 800,480, this);
		stage.addActor(victoryPanel);
		failedPanel = new FailedPanel(0, 0, 800,480, this);
		stage.addActor(failedPanel);
		targetPanel = new TargetPanel(0, 0, 800,480, this);
		stage.addActor(targetPanel);
		shopPanel = new ShopPanel(0, 0, 800,480, this,game.shopData);
		stage.addActor(shopPanel);
		tipDialog = new CTipDialog(0, 0, 800,480, this);
		stage.addActor(tipDialog);
		tipWidget = new CTipWidget(0, 0, 0, 0,CTipWidget.Type.bottom_apha);
		stage.addActor(tipWidget);
		achTipWidget = new AchTipWidget(0, 0, 0, 0,CTipWidget.Type.bottom_apha);
		stage.addActor(achTipWidget);
//-----------------------------------------------------tutorial
		tutorialPanel = new TutorialPanel(0, 0, 800,480, this);
		stage.addActor(tutorialPanel);
//-----------------------------------------------------World3d
		world3dPlayView = new World3d(game);
		world3dPlayView.setListener(this);
		world3dPlayView.setCam3dListener(playPanel);
		if(ArmySniperGame.isEditor){
			world3dModelView = new World3dModelView(game);
			world3dEditorView = new World3dEditorView(game);
		}
		world3d = world3dPlayView;
	}
	
	private void render_runMode_levelEditorView(float deltatime){
		world3dEditorView.render(deltatime);
	}
	
	private void render_runMode_modelView(float deltatime){
		world3dModelView.render(deltatime);
	}
	
	/**
	 * army.playTime gets the raw frame delta, and only after that is deltatime replaced by
	 * DeltaTime.setDefaultDeltatime for the 3D world; getArmy may return null, which skips the
	 * army step.
	 */
	private void render_runMode_playView(float deltatime){
//---------------------------------------2d stage logic
		Army army = getArmy();
		if(army!=null)
			army.playTime(deltatime);
		deltatime = DeltaTime.setDefaultDeltatime(deltatime);		
//---------------------------------------3d logic
		world3d.render(deltatime);
//---------------------------------------green mask
		renderGreen();
//---------------------------------------stage
		camera.update();
		spriteBatch.setProjectionMatrix(camera.combined);
		stage.act();
		stage.draw();
	}
	
	/**
	 * Only when fewer than 1 bullet is left does it install a one-shot listener: on back it lets
	 * the fire panel check a magazine refill, then clears itself so later shop exits don't repeat
	 * it.
	 */
	private void setOnShopBackLogic(){
		if(game.army.getLeftBulletNum()<1){
			shopPanel.setResponListener(new ShopListener() {
				@Override
				public void back() {
					playPanel.getFirePanel().checkFillingMagazine(game.army);
					shopPanel.setResponListener(null);
				}
			});
		}
	}
		
	/**
	 * Called once from the constructor; builds both quads and the overlay projection.
	 */
	private void test(){
		createGreenMesh();
		projView.setToOrtho2D(0, 0, 800, 480);
	}
	
	public void OntargetShow(){
		targetPanel.show(game.levelInf, game.levelId, this);
	}
		
	public void adjust_camScale(float number){
		world3d.adjust_camScale(number);
	}
	
	@Override
	public void attack(Army army,Enemy enemy) {
		infPanel.showEnemyAttaked(enemy);
	}

	@Override
	public boolean attacked(Army army,Enemy enemy) {
		boolean isDead = true;
		// The middle location gets no on-screen direction hint. Every other location shows where the attack
		// came from.
		if(enemy.location != Enemy.location_midle)
			infPanel.showEnemyDirection(false, enemy.getDirOnScreen(),enemy.getProScreenPoint());
		if(tutorialPanel.triggerNext_playTutorial_life()){
			army.attcked_tutorial();
			infPanel.showArmyAttacked(army);
		}else{
			if(army.attacked(enemy)){
				infPanel.showArmyAttacked(army);
			}else{
				isDead = false;
			}
		}
		return isDead;
	}

	
	/**
	 * Builds two full-screen 800x480 quads, each drawn as the triangles 0,1,2 and 2,3,0. In the
	 * mask quad, moving along x changes V and moving along y changes U, so the mask image lies
	 * sideways on screen.
	 */
	public void createGreenMesh(){
		final Color adjust_shader = new Color(0.2f,1f,0.2f,0.6f);
		TextureRegion maskRegion = Resource2d.getTextureRegion("green/greenLine");
		TextureRegion maskTex = Resource2d.getTextureRegion("green/mask");
		// Only this texture is bound in renderGreen for both meshes, so the mask region must sit
		// on the same texture page as the line region.
		tex = maskRegion.getTexture();
		minU = maskTex.getU();
		// minV takes V2 and maxV takes V, so the names don't follow numeric order.
		minV = maskTex.getV2();
		maxU = maskTex.getU2();
		maxV = maskTex.getV();
		
	    final VertexAttribute[] attributes = new VertexAttribute[] {
	    		new VertexAttribute(Usage.Position, 3, "a_position"),
				new VertexAttribute(Usage.ColorPacked, 4, "a_color"),
				new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords")
				};
		
		// Four vertices and six indices, flagged static.
		maskMesh = new Mesh(true,4,6,attributes);
		final float[] vertices = new float[] {
				0,0,0,adjust_shader.toFloatBits(),minU,maxV,
				800,0,0,adjust_shader.toFloatBits(),minU,minV,
				800,480,0,adjust_shader.toFloatBits(),maxU,minV,
				0,480,0,adjust_shader.toFloatBits(),maxU,maxV
			};
		maskMesh.setVertices(vertices);
		maskMesh.setIndices(new short[] {0,1,2,2,3,0} );
		
		final Color c = new Color(0.1f,1f,0.1f,0.1f);
		minU = maskRegion.getU();
		// Scales the V coordinate itself, not the region height: a V2 of 0.8 becomes 0.4.
		minV = maskRegion.getV2()*0.5f;
		maxU = maskRegion.getU2();
		maxV = maskRegion.getV();
		
	    final VertexAttribute[] attributes2 = new VertexAttribute[] {
	    		new VertexAttribute(Usage.Position, 3, "a_position"),
				new VertexAttribute(Usage.ColorPacked, 4, "a_color"),
				new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords")
				};
		
		greenMesh = new Mesh(true,4,6,attributes2);
		greenVertices = new float[] {
				0,0,0,c.toFloatBits(),minU,minV,
				800,0,0,c.toFloatBits(),maxU,minV,
				800,480,0,c.toFloatBits(),maxU,maxV,
				0,480,0,c.toFloatBits(),minU,maxV
			};
		greenMesh.setVertices(greenVertices);
		greenMesh.setIndices(new short[] {0,1,2,2,3,0} );
	}
	
	@Override
	public void dispose() {
	}

	/**
	 * ArmySniperGame.isCotrolDown picks the play handlers when false and the editor handlers when
	 * true; any event type other than touchDown, touchDragged and touchUp is dropped.
	 */
	public void event2DTo3D(InputEvent.Type event_type,float x,float y){
		if(ArmySniperGame.isCotrolDown == false){
			if(event_type == InputEvent.Type.touchDown){
				world3d.touchdown(touchDownVector3.set(x, y,0));
			}else if(event_type == InputEvent.Type.touchDragged){
				world3d.touchdrage(touchDrageVector3.set(x, y,0));
			}else if(event_type == InputEvent.Type.touchUp){
				world3d.touchup(touchUpVector3.set(x, y,0));
			}
		}else{
			if(event_type == InputEvent.Type.touchDown){
				world3d.touchdown_editor(touchDownVector3.set(x, y,0));
			}else if(event_type == InputEvent.Type.touchDragged){
				world3d.touchdrage_editor(touchDrageVector3.set(x, y,0));
			}else if(event_type == InputEvent.Type.touchUp){
				world3d.touchup_editor(touchUpVector3.set(x, y,0));
			}
		}
	}

	/**
	 * Key events always go to the editor handlers, whatever the run mode.
	 */
	public void event_keyDown(int keycode){
		world3d.keydown_editor(keycode);
	}

	public void event_keyUp(int keycode){
		world3d.keyup_editor(keycode);
	}

	public void fire(){
		world3d.shot();
	}
	
	/**
	 * Shows the failed panel in endless form with the current world's data.
	 */
	public void gameEndless_test(){
		pauseLogic();
		failedPanel.show(world3d.getGameRunningData(),getArmy(),true);
		game.play_state = ArmySniperGame.play_failed;
	}
	
	/**
	 * Every end path calls pauseLogic first, which sets play_pause, then overwrites play_state
	 * with the final result.
	 */
	public void gameFailed(GameRunningData data,Army army,boolean isAEndlessMode){
		pauseLogic();
		failedPanel.show(data,army,isAEndlessMode);
		game.play_state = ArmySniperGame.play_failed;
	}
	
	public void gameFailed_loadingOver(boolean isAEndlessMode){
		pauseLogic();
		failedPanel.show(isAEndlessMode);
		game.play_state = ArmySniperGame.play_failed;
	}
	
	public void gameFailed_test(){
		pauseLogic();
		failedPanel.show(world3d.getGameRunningData(),getArmy(),false);
		game.play_state = ArmySniperGame.play_failed;
	}
	
	@Override
	public void gameOver(int result,GameRunningData data,Army army) {
		switch(result){
		case 0: 
			gameVictory(data,army);
			if(game.isAllInSillenceMode())
				Setting.settingData.playSilenceTutorialOver = true;
			break;
		case 1: 
			gameFailed(data,army,game.isEndlessMode());
			break;
		}
	}
	
	/**
	 * Goes through onPause, so the pause panel is shown as well.
	 */
	public void gamePause(){
		onPause();
	}
	
	public void gameResume(){
	}
	
	/**
	 * init resets the army and panels before the world loads, and the tutorial check runs only
	 * after play_state is play_playing.
	 */
	public void gameStart(){
		init();
		world3d.load();
		game.play_state = ArmySniperGame.play_playing;
		game.hideFeatureView();
		tutorial_test();
	}	

	/**
	 * Skips init, so the army and panel state carry over into the next endless round.
	 */
	public void gameStartNext(){
		world3d.loadForEndlessNext();
		game.play_state = ArmySniperGame.play_playing;
		game.hideFeatureView();
		playPanel.onCloseGunLen();
	}
	
	public void gameVictory(GameRunningData data,Army army){
		pauseLogic();
		victoryPanel.show(data,army);
		game.play_state = ArmySniperGame.play_victory;
	}

	public void gameVictory_loadingOver(){
		pauseLogic();
		victoryPanel.show();
		game.play_state = ArmySniperGame.play_victory;
	}
	
	public void gameVictory_test(){
		pauseLogic();
		victoryPanel.show(world3d.getGameRunningData(),getArmy());
		game.play_state = ArmySniperGame.play_victory;
	}
	
	public Army getArmy(){
		return game.army;
	}
	
	public Camera getCamera3d(){
		return world3d.getCamera();
	}

	public InfPanel getInfPanel() {
		return infPanel;
	}

	public PausePanel getPausePanel() {
		return pausePanel;
	}
	
	public PlayPanel getPlayPanel(){
		return playPanel;
	}
	
	public ShopPanel getShopPanel() {
		return shopPanel;
	}
	
	public TutorialPanel getTutorialPanel(){
		return tutorialPanel;
	}
	
	/**
	 * Shows the feature view when the pause, failed, victory or target panel is visible and the
	 * shop is hidden; otherwise it leaves it as it is and never hides it.
	 */
	public void handleFeatureView(){
		if((pausePanel.isVisible() == true || 
		    failedPanel.isVisible() == true || 
		    victoryPanel.isVisible() == true || 
		    targetPanel.isVisible() == true) && shopPanel.isVisible() == false){
			game.showFeatureView();
		}
	}

	@Override
	public void hide() {
	}
	
	/**
	 * Only the pause panel is hidden here.
	 */
	public void hideAllPrePanel(){
		pausePanel.setVisible(false);
	}

	public void init(){
		pause = false;
		getArmy().init();
		pausePanel.init();
		playPanel.init(getArmy());
		infPanel.init(getArmy());
		victoryPanel.init();
		failedPanel.init();
	}
	
	public void initStates(){
		tipDialog.setVisible(false);
	}

	public boolean isEndless(){
		return game.isEndlessMode();
	}

	public boolean isPause(){
		return pause;
	}

	/**
	 * False while paused, since pauseLogic replaces play_playing with play_pause.
	 */
	public boolean isPlaying(){
		return (game.play_state == ArmySniperGame.play_playing);
	}
		
	/**
	 * In play_perparing, loading finishes the start chosen by handleCode. In play_playing, loading pauses play
	 * unless the play tutorial is running.
	 */
	public void loadingOver(){
		switch(game.play_state){
		case ArmySniperGame.play_perparing:
			// A handleCode other than the two constants leaves the state at play_perparing.
			if(handleCode == handleCode_newGame){
				gameStart();
			}else if(handleCode == handleCode_nextGame){
				gameStartNext();
			}
			break;
		case ArmySniperGame.play_playing: 
			if(tutorialPanel.isTutorialing(TutorialPanel.playTutorial) == false)
			gamePause();
			break;
		}
	}
	
	public void magazineReload(Army army){
		infPanel.magazineReload(army);
	}
	
	@Override
	public void mark(Enemy enemy) {
		infPanel.showEnemyInf(enemy);
	}
	
	public void onMedical(){
		infPanel.onMedical(getArmy());
	}

	public void onPause(){
		pauseLogic();
		pausePanel.show();
	}
	
	public void onResume(){
		resumeLogic();
		pausePanel.hide(false);
		playPanel.onResume();
	}
	
	@Override
	public void onShop(int shopType) {
		// An index of -1 is passed when no item is chosen.
		onShop(shopType,-1);
	}

	@Override
	public void onShop(int shopType,int index) {
		// Pauses before opening the shop; the back listener is set after show so it reads the
		// current bullet count.
		pauseLogic();
		shopPanel.show(shopType,game.army,index);
		setOnShopBackLogic();
	}
	
	/**
	 * Resumes only when neither end panel is visible, so leaving the shop from a victory or failed
	 * panel keeps the game paused.
	 */
	public void onShopBack(){
		shopPanel.hide(false);
		if(failedPanel.isVisible() == false && victoryPanel.isVisible() == false){
			resumeLogic();
			infPanel.updateUIView(getArmy());
			playPanel.onCloseGunLen();
		}
	}
	
	@Override
	public void onShopBullion(boolean isReborn) {
		// Unlike onShop, this opens the shop without pausing and without the back listener;
		// isReborn is not used (likewise in onShopMoney).
		shopPanel.show(ShopPanel.bullion_shop,game.army);
	}

	@Override
	public void onShopMoney(boolean isReborn) {
		shopPanel.show(ShopPanel.money_shop,game.army);
	}

	@Override
	public void on_backKey() {
		// A back press that closes a full-screen ad does nothing else. Otherwise, in order: a
		// visible tutorial swallows the press, the tip dialog closes if allowed, the shop closes,
		// a pause panel resumes, or play pauses; the last two need pausePanel.isCanAnimation().
		if(game.closeFullScreenAD() == false){
		if(tutorialPanel.isVisible()){
		}else if(tipDialog.isVisible()){
			if(tipDialog.canCloseOnBack())
				tipDialog.hide(false);
		}else if(shopPanel.isVisible()){
			// The UI is refreshed before leaving the shop, then the feature view is checked again
			// because hiding the shop may reveal an end panel.
			updateUIView();
			onShopBack();
			handleFeatureView();
		}else if(pausePanel.isVisible() && pausePanel.isCanAnimation()){
			onResume();
		}else if(isPlaying() && pausePanel.isCanAnimation()){
			onPause();
		}}
	}

	@Override
	public void pause() {
	}

	/**
	 * play_pause marks paused. Victory later sets it to play_victory and failure to play_failed, always after this
	 * call.
	 */
	public void pauseLogic(){
		pause = true;
		world3d.onPause();
		hideAllPrePanel();
		game.play_state = ArmySniperGame.play_pause;
	}
	
	public void pauseMusic(){
		game.pauseAllMusic();
	}

	public void playMusic(){
		game.playSceneMusic();
	}

	@Override
	public void render(float deltatime) {
		// A runMode other than the model view, the level editor and play
		// renders nothing.
		switch(game.runMode){
		case ArmySniperGame.runMode_modelView:
			render_runMode_modelView(deltatime);
			break;
		case ArmySniperGame.runMode_levelEditorView:
			render_runMode_levelEditorView(deltatime);
			break;
		case ArmySniperGame.runMode_playView:
			render_runMode_playView(deltatime);
			break;
		}
	}

	public void renderGreen(){
		// Draws with fixed-function GL10 matrices: the 800x480 projection and an identity
		// modelview, so the quads use screen coordinates whatever the stage camera does.
		if(game.isNight() == false) return;
		final com.badlogic.gdx.graphics.GLCommon gl = Gdx.gl;
		combined.set(projView);
		final com.badlogic.gdx.graphics.GL10 gl10 = Gdx.gl10;
		gl10.glMatrixMode(GL10.GL_PROJECTION);
		gl10.glLoadMatrixf(combined.val, 0);
		gl10.glMatrixMode(GL10.GL_MODELVIEW);
		gl10.glLoadIdentity();  				
		gl.glEnable(GL10.GL_BLEND);
		// Blends to src*dst + dst*src, which doubles the product: a scene value of 0.5 under a
		// line texel of 0.6 becomes 0.6, so bright lines lighten and dark ones darken.
		gl.glBlendFunc(GL10.GL_DST_COLOR, GL10.GL_SRC_COLOR);
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		tex.bind();
		// The scroll advances only on night frames, since it is called only here.
		animationGreenTex();
		greenMesh.render(GL10.GL_TRIANGLES, 0, 6);
	
		// Result is dst*(1 - srcAlpha): with an opaque texel and the mask's vertex alpha of 0.6,
		// the scene keeps 40% of its value.
		gl.glBlendFunc(GL10.GL_ZERO, GL10.GL_ONE_MINUS_SRC_ALPHA);
		maskMesh.render(GL10.GL_TRIANGLES, 0, 6);
	}

	@Override
	public void resize(int width, int height) {
		// Keeps the 800x480 virtual size whatever the window size.
		stage.setViewport(800,480);
	}
	
	public void restargGame_storyMode(){
		init();
		world3d.restart();
		game.play_state = ArmySniperGame.play_playing;
		// Resets handleCode so that a later loadingOver in the preparing state starts a new game.
		handleCode = handleCode_newGame;
	}
	
	public void restartGame(){
		// Story levels restart in place, while endless mode restarts through the menu screen; any
		// other gameMode does nothing.
		switch(game.gameMode){
		case ArmySniperGame.gameMode_level:
			restargGame_storyMode();
			break;
		case ArmySniperGame.gameMode_endless:
			restartGame_endlessMode();
			break;
		}
	}
	
	public void restartGame_endlessMode(){
		game.menuScreen.startEndless(false);
	}

	@Override
	public void resume() {
		
	}

	/**
	 * Restarts scene music on every resume.
	 */
	public void resumeLogic(){
		pause = false;
		world3d.onResume();
		game.play_state = ArmySniperGame.play_playing;
		playMusic();
	}

	public void setRunMode(int type){
		// The editor view turns camera shake off and the play view turns it on; the model view
		// leaves the flag unchanged, and an unknown type keeps the current world.
		switch(type){
		case ArmySniperGame.runMode_modelView:
			world3d = world3dModelView;
			break;
		case ArmySniperGame.runMode_levelEditorView:
			world3d = world3dEditorView;
			ArmySniperGame.isCamShake = false;
			break;
		case ArmySniperGame.runMode_playView:
			world3d = world3dPlayView;
			ArmySniperGame.isCamShake = true;
			break;
		}
	}
	
	@Override
	public void show() {
		// The stage comes first, so UI actors get events before the key adapter below.
		InputMultiplexer inputMultiplexer = new InputMultiplexer(stage);
		inputMultiplexer.addProcessor(new InputAdapter() {  
	          @Override
	          public boolean keyDown(int keycode) {  
	        	  // keyDown passes the code to event_keyUp, and keyUp passes it to event_keyDown; the
	        	  // editor's keyup_editor handles a press and its keydown_editor a release, so the two
	        	  // swaps cancel and a press acts as a press.
	        	  event_keyUp(keycode);
	              return super.keyDown(keycode);  
	          }  
	            
	          @Override
	          public boolean keyUp(int keycode) {
	        	  // BACK is handled on release and is still forwarded to the editor key handler
	        	  // afterwards.
	        	  if(keycode == Keys.BACK)
	        		  on_backKey();
	        	  event_keyDown(keycode);
	              return false;  
	          } 
	    });	
		// Replaces the input processor each time the screen is shown.
		Gdx.input.setInputProcessor(inputMultiplexer);
		updateUIView();
		playMusic();
		// listener is inherited from CScreen; its onShow runs after the UI refresh and music
		// start.
		if(listener != null)
			listener.onShow();
		handleFeatureView();
	}

	@Override
	public void showDialog(int dialogType,DialogListener dialogListener,String title,String message,boolean playConfirmSound) {
		// The dialog is made visible before show, with no reward data.
		tipDialog.setVisible(true);
		tipDialog.show(null, dialogType,title, message, playConfirmSound, dialogListener);
	}
	
	@Override
	public void showDialog(int dialogType,DialogListener dialogListener,String title,String message,boolean playConfirmSound,int dialogId) {
		tipDialog.setVisible(true);
		tipDialog.show(null, dialogType,title, message, playConfirmSound, dialogListener,dialogId);
	}
	
	public void showEnemyPositionDirection(Enemy enemy){
		infPanel.showEnemyPostionDirection(enemy);
	}
	
	@Override
	public void showNewUnlockAch(Achievement data) {
		// A null achievement shows nothing.
		if(data == null) return;
		achTipWidget.show(CTipWidget.Type.top_move, "Unlock New Ach: "+data.getName(), 0, 2);
	}
	
	@Override
	public void showRewardBouns(RewardData[] datas,String title,String message,boolean playConfirmSound,DialogListener listener)  {
		// Always uses dialog type 2 and passes the reward data through.
		tipDialog.show(datas, 2, title, message, playConfirmSound, listener);
	}
	
	@Override
	public void showRewardEffect(RewardEffectData datas)  {
		infPanel.showRewardEffect(datas);
	}

	@Override
	public void showTipWidget(CTipWidget.Type type, String message,float outTime,float liveTime) {
		tipWidget.show(type, message,outTime,liveTime);
	}

	public void startGamePerparing(String data){
		// Both modes prepare the same way and set handleCode_newGame; any other gameMode does
		// nothing.
		switch(game.gameMode){
		case ArmySniperGame.gameMode_level:
			world3d.perpare(data);
			game.play_state = ArmySniperGame.play_perparing;
			handleCode = handleCode_newGame;
			break;
		case ArmySniperGame.gameMode_endless:
			world3d.perpare(data);
			game.play_state = ArmySniperGame.play_perparing;
			handleCode = handleCode_newGame;
			break;
		}
	}

	/**
	 * Only endless mode prepares a next round. In other modes this call does nothing.
	 */
	public void startGameperparing_next(String data){
		switch(game.gameMode){
		case ArmySniperGame.gameMode_endless:
			world3d.perpare(data);
			Print.println("perpare", "***********");
			game.play_state = ArmySniperGame.play_perparing;
			handleCode = handleCode_nextGame;
			break;
		}
	}
	
	/**
	 * Starts the army's shot tutorial, then points the camera at the enemy.
	 */
	public void startShotTutorial(){
		getArmy().startShotTutorial();
		world3d.changeCamToEnemy();
	}
	
	public void tutorialOver(){
		playPanel.getPauseBtn().setVisible(true);
	}
	
	public void tutorial_test(){
		// The play tutorial comes first; only it hides the pause button, which tutorialOver shows
		// again.
		if(tutorialPanel.checkStartTutorial(TutorialPanel.playTutorial)){
			tutorialPanel.show();
			playPanel.getPauseBtn().setVisible(false);
		}else if(game.isAllInSillenceMode() && tutorialPanel.checkStartTutorial(TutorialPanel.playSilenceTutorial)){
			tutorialPanel.show();
		}
	}
	
	@Override
	public void unTake(int id) {
		// Shows the pause panel again before CScreen handles the id.
		pausePanel.setVisible(true);
		super.unTake(id);
	}

	public void updateInfPanel_gunBulletNum(Army army){
		// Calls infPanel.updateUIView(army), which differs from the no-argument udpateUIView used
		// by updateUIView below.
		infPanel.updateUIView(army);
	}
	
	@Override
	public void updateUI() {
		// Refreshes the shop's menu bar with the army before CScreen's own update.
		shopPanel.updateUI_menuBar(getArmy());
		super.updateUI();
	}

	public void updateUIView(){
		playPanel.updateUIView();
		infPanel.udpateUIView();
	}
}
