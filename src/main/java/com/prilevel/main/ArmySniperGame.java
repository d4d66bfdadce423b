/*
 * Central game object: at create it loads saved settings, shop, role and achievement data, adjusts
 * two countdowns kept in seconds of SystemClock.elapsedRealtime, and opens the first screen. With
 * asynchronous loading, each change between menu and play passes through the loading screen, and
 * loadingFinished then builds and shows the target screen. screenState follows that flow and
 * decides what onResume rebuilds, which music getFoucs resumes and when render forces a garbage
 * collection. Energy, bullion and shop requests go to Energy, Army and the current CScreen, editor
 * calls go to the play screen's editor views, and sounds are handed to one background thread
 * through a lock-guarded pending slot.
 */
package com.prilevel.main;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.Level;
import com.prilevel.level.LevelInf;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.BossTex;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Resource3d;
import com.prilevel.resource.Setting;
import com.prilevel.resource.SettingData;
import com.prilevel.resource.SoundAsset;
import com.prilevel.screen.CScreenListener;
import com.prilevel.screen.LoadingScreen;
import com.prilevel.screen.MenuScreen;
import com.prilevel.screen.PlayScreen;
import com.prilevel.util.Alias;
import com.prilevel.util.NewDayCheck;
import com.prilevel.util.Print;
import com.prilevel.world2d.Achievement;
import com.prilevel.world2d.AchievementDepot;
import com.prilevel.world2d.AchievementManager;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.Energy;
import com.prilevel.world2d.EnergyListener;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.group.CTipWidget;
import com.prilevel.world2d.group.DialogListener;
import com.prilevel.world3d.Enemy;
import com.prilevel.world3d.editor.EditorListener;
import com.prilevel.world3d.editor.EditorModelInstance;
import com.xs.common.CGame;
import com.xs.common.CScreen;

public class ArmySniperGame extends CGame{
	public static final boolean isNative_Test=false;
	public static boolean isEditor=false;
	public static boolean isMeshDebug=true;//在编辑模式下会进入mesh调试
	public static boolean isBreakAnimation=false;
	public static boolean isCreateTextureAuto=false;
	public static boolean isUseNative_Matirx4=true;
	public static boolean isCotrolDown=false;//是否按下了开火控制键
	public static boolean isObersve=false;//是否开启观察者模式
	public static boolean isCamShake=true;//摄像机抖动
	public static boolean hideSceneBg=false;
	/**
	 * Enemy level used in endless mode; only upgradeEnemyLv raises it, and it stays within
	 * 0..maxEnemyLv.
	 */
	public static int enemyLv=0;
	public static int maxEnemyLv=49;
	public static int endlessEnemyKillNum=10;
	public static boolean isEndlessNext=false;
	public static int endlessNextNum=0;
	/*功能：模型查看
	 *启用条件：编辑关卡
	 *功能映射：编辑关卡
	 * */
	public final static int runMode_modelView=1;
	/*功能：编辑关卡
	 *启用条件：编辑关卡
	 *功能映射：编辑关卡
	 * */
	public final static int runMode_levelEditorView=2;
	public final static int runMode_playView=3;
	public static final int state_loading=0;
	public static final int state_menu=1;
	public static final int state_play=2;
	public Level level;
	public Energy energy;
	public Army army;
	public ShopData shopData;
	public int runMode=0;
	public LoadingScreen loadingScreen;
	public PlayScreen playScreen;
	public MenuScreen menuScreen;
	public EditorListener editorListener;
	public static EditorModelInstance editorInstance;
	public AchievementManager achManager;
	public int levelId;
	public LevelInf levelInf;
	public boolean isCreated=false;
	Context context;
	public ADState adState;
	public int gameInterruptNum=0;
	public SpriteBatch spriteBatch;
	public boolean hasFoucs=false;
	public boolean isCheckLoginOnline=false;
	public AssetManager mAssetManager;
	/**
	 * True queues assets on mAssetManager and routes screen changes through the loading screen;
	 * false loads everything blocking and builds all screens at once in start.
	 */
	boolean isAsynLoad=true;
	boolean isStartAsynLoad=false;
	/**
	 * Holds state_loading, state_menu or state_play; change2Screen sets loading, and
	 * loadingFinished sets the target it reached.
	 */
	int screenState=0;
	/**
	 * Counts consecutive frames below 5 fps while playing; any faster frame resets it to 0.
	 */
	int startNum=0;
	/**
	 * canGc and gcTime form a cooldown: after a forced collection, gcTime sums frame deltas until
	 * gcSpanTime (10 seconds) passes.
	 */
	boolean canGc=true;
	final float gcSpanTime=10;
	float gcTime=0;
	boolean testBullion=false;
	
	public ArmySniperGame(){
		super();
		Alias.registerAlias();
		mAssetManager=new AssetManager();
		// Registers the manager with libGDX Texture so that managed textures can be reloaded
		// through it after the GL context is lost.
		Texture.setAssetManager(mAssetManager);
		level=new Level();
		energy=new Energy(new EnergyListener(){
			@Override
			public void full(){
				// The tip is shown only once settings are loaded and a role exists.
				if(Setting.settingData!=null&&Setting.settingData.isCreateRole)
					showTipWidget(CTipWidget.Type.top_move,"Energy is restored!",0,2f);
			}
		},this);
		this.runMode=runMode_playView;
	}
	
	public ArmySniperGame(Context context){
		// onRate, exit and requestBuyBullion cast this context to ArmySniperActivity, so they need
		// the game to be built with this constructor.
		this();
		this.context=context;
	}

	@Override
	public void create() {
		// Settings must be loaded first, because the time checks read Setting.settingData;
		// checkLimitTime also has to run before checkLoginBound increments startGameNum.
		loadBaseData();
		checkLimitTime();
		checkBounsLvTime();
		checkLoginBound();
		start();
		
		// isCreated marks the first loading after create for showFullScreenAD_loadingFinished;
		// adState is first read when a loading finishes, not inside start.
		isCreated=true;
		adState=new ADState();
	}
	
	/**
	 * Milliseconds since boot, deep sleep included; callers divide by 1000 to store seconds.
	 */
	public long getCurTime(){
		return SystemClock.elapsedRealtime();
	}
	
	/**
	 * For each active countdown, the remaining time is first capped at its span. A negative
	 * remaining time ends the countdown. A remaining time of at least the full span cannot come
	 * from the current clock base (elapsedRealtime restarts at boot), so the end is rebuilt from
	 * the saved seconds. Example: span 3600, saved 1200, end 5000, now 100 s: the remaining time
	 * is 4900, which is at least 3600, so the end becomes 1300.
	 */
	private void checkBounsLvTime(){
		long leftTime;
		for(int i=0;i<Setting.settingData.leftBounsTimes.length;i++){
			if(Setting.settingData.startCountBounsTimes[i]){
				 leftTime=Setting.settingData.endBounsTime[i]-getCurTime()/1000;
				if(Setting.settingData.leftBounsTimes[i]>SettingData.bounsTimeSpan[i])
					Setting.settingData.leftBounsTimes[i]=SettingData.bounsTimeSpan[i];
				if(leftTime<0)
					Setting.settingData.startCountBounsTimes[i]=false;
				else if(leftTime>=SettingData.bounsTimeSpan[i]){
					Setting.settingData.endBounsTime[i]=getCurTime()/1000+Setting.settingData.leftBounsTimes[i];
				}
			}
		}
	}
	
	//限时时长为两天（秒）
	private void checkLimitTime(){
		long leftTime;
		// A count of 0 means the first launch, because checkLoginBound has not incremented it yet;
		// the limit then ends 172800 s after now.
		if(Setting.settingData.startGameNum==0){
			Setting.settingData.limitTimeEndTime=getCurTime()/1000+172800L;
			Setting.settingData.limitTimeOver=false;
		}else{
			// The same clock-base check as in checkBounsLvTime: a remaining time of at least the
			// full span rebuilds the end from leftTime_limitTime.
			leftTime=Setting.settingData.limitTimeEndTime-getCurTime()/1000;
			if(leftTime<0)
			    Setting.settingData.limitTimeOver=true;
			else if(leftTime>=172800L)
				Setting.settingData.limitTimeEndTime=getCurTime()/1000+Setting.settingData.leftTime_limitTime;
		}
	}
	
	private void checkLoginBound(){
		Setting.settingData.startGameNum++;
	}
	
	private void initAllScreen(){
		loadingScreen=new LoadingScreen(this);
		playScreen=new PlayScreen(this);
		menuScreen=new MenuScreen(this);
	}
	
	private void start(){
		if(isAsynLoad){
			// Only assets are queued and the loading screen is built here; the menu and play
			// screens are created in loadingFinished once the menu assets are ready.
			loading();
			loadingScreen=new LoadingScreen(this);
			change2Screen(state_menu);
			isStartAsynLoad=true;
		}else{
			// Blocking path: all resources are ready before any screen is built, so the menu can
			// be shown directly.
			load();
			initAllScreen();
			setScreen(menuScreen);
		}
	}
	
	public void menu2Play(String mapName){
		if(isAsynLoad){
			// playScreen already exists here, because loadingFinished(state_menu) creates it
			// together with the menu. The play assets are queued after preparation starts, and the
			// loading screen waits for them.
			change2Screen(state_play);
			playScreen.startGamePerparing(mapName);
			Resource2d.loadingPlayAsset(mAssetManager);
		}else{
			this.setScreen(this.playScreen);
			playScreen.startGamePerparing(mapName);
		}
	}
	
	public void play2Play_next(String mapName){
		change2Screen(state_play);
		playScreen.startGameperparing_next(mapName);
		Resource2d.loadingPlayAsset(mAssetManager);
	}
	
	public void play2Menu(CScreenListener listener){
		if(isAsynLoad){
			change2Screen(state_menu);
			// Leaving play releases the dynamic textures, queues the menu assets and empties the
			// 3D world before the menu returns.
			Resource3d.relaseDynamicTexAsset();
			Resource2d.loadingMenuAsset(mAssetManager);
			playScreen.world3d.clear();
		}else{
			this.setScreen(menuScreen);
		}
		// The listener is attached on both paths, so the menu gets it whether it appears now or
		// after loading.
		menuScreen.setListener(listener);
	}
	
	public void change2Screen(int screen){
		// Sets the loading screen first, then its target; screenState stays at loading until
		// loadingFinished records the target.
		setScreen(loadingScreen);
		loadingScreen.setNextScreen(screen);
		screenState=state_loading;
	}

	@Override
	public void dispose() {
		
	}
	
	Rect rect;
	public Rect getRect(){
		if(rect==null)
			rect=new Rect();
		// Converts the dp minimums into the 800x480 layout plus 2. Example: minWidth_dp 320,
		// density 1.5, screen_scaleX 1.5 gives 322, so off the menu left=(800-322)/2=239 and
		// right=561.
		minWidth=(int)(minWidth_dp*density/screen_scaleX)+2;
		minHeight=(int)(minHeight_dp*density/screen_scaleY)+2;
		if(getScreen() instanceof MenuScreen){
			int startY=480-minHeight;
			rect.set(0, startY, maxWidth, 480);
		}else{
			int left=(800-minWidth)/2;
			int right=(800+minWidth)/2;
			// The height is clamped to 0..maxHeight, so the rectangle never starts above
			// 480-maxHeight.
			int startY=480-MathUtils.clamp(minHeight, 0, maxHeight);
			rect.set(left, startY, right, 480);
		}
		return rect;
	}
	
	@Override
	public void render(){
		// The per-frame bookkeeping runs before super.render draws the current screen, so the
		// countdowns and energy are already up to date when the UI refreshes.
		AudioProcess.update(this);
		float delta=Gdx.graphics.getDeltaTime();
		energy.update(delta);
		
		countBounsLevelTime(delta);
		gcListener(delta);
		super.render();
	}
	
	boolean isNight;
	public void setNight(){
		// Endless mode never uses night; otherwise levelInf decides by levelId, so levelInf and
		// levelId must be set before this runs.
		if(isEndlessMode())
			isNight=false;
		else if(levelInf.isNight(levelId))
			isNight=true;
		else
			isNight=false;
	}
	
	public boolean isNight(){
		return isNight;
	}
	
	private void gcListener(float delta){
		// A collection is forced on the sixth straight frame below 5 fps during play, and only
		// when the cooldown has ended; afterwards the counter restarts.
		if(Gdx.graphics.getFramesPerSecond()<5&&screenState==state_play){
			startNum++;
			if(startNum>5&&canGc){
				Print.println("game", "----start gc");
				System.gc();
				Print.println("game", "----end gc");
				startNum=0;
				canGc=false;
				gcTime=0;
			}
		}else
			startNum=0;
		if(canGc==false){
			gcTime+=delta;
			if(gcTime>=gcSpanTime){
				canGc=true;
				gcTime=0;
			}
		}
	}
	
	private void countBounsLevelTime(float delta){
		for(int i=0;i<Setting.settingData.leftBounsTimes.length;i++){
			if(Setting.settingData.startCountBounsTimes[i]){
				// Remaining seconds are recomputed each frame from the fixed end time, not by
				// subtracting delta, so frame drops do not skew the countdown.
				Setting.settingData.leftBounsTimes[i]=Setting.settingData.endBounsTime[i]-getCurTime()/1000;
				if(Setting.settingData.leftBounsTimes[i]<=0){
					Setting.settingData.startCountBounsTimes[i]=false;
					Setting.settingData.leftBounsTimes[i]=0;
					// On expiry the menu bar is refreshed only if the menu screen has been built.
					if(menuScreen!=null)
						menuScreen.getScenePanel().updateUI_menuBar(army);
				}
			}
		}
	}
	
	public void onPause(){
		// Each part is checked for null because a pause can arrive before create has set it.
		if(Setting.settingData!=null)
			saveData();
		if(energy!=null)
			energy.onPause();
		if(adState!=null)
			recordADState();
	}
	public void saveData(){
		// The saves are bracketed by startSave and endSave; role, equipment and achievement
		// strings are written only when a role exists.
		Setting.startSave();
		Setting.saveData();
		if(army!=null){
			Setting.saveDepotDataStr(army.getDepotDataStr());
			Setting.saveBaseDataStr(army.getBaseDataStr());
			Setting.saveEquipmentDataStr(army.getEquipmentDataStr());
			Setting.saveAchDataStr(achManager.getAchDataStr());
		}
		Setting.endSave();
	}
	
	public void recordADState(){
		
	}
	
	public void onResume(){
		// Menu and play are rebuilt through the loading screen again, not shown directly; a
		// pending loading just shows the loading screen again.
		switch(screenState){
		case state_loading:
			setScreen(loadingScreen);
			break;
		case state_menu:
			change2Screen(state_menu);
			break;
		case state_play:
			change2Screen(state_play);
			break;
		}
		
	}
	
	public void reset(){
		army=null;
		Setting.resetData();
	}
	
	public void createRole(String roleName){
		army=Army.createArmy(this);
		army.initCreateRoleData();
		army.setName(roleName);
		// The flag is set before checkLoginOnline, which does nothing without it.
		Setting.settingData.isCreateRole=true;
		checkLoginOnline();
	}
	
	public void loadBaseData(){
		loadData();
		loadShopData();
		loadRole();
		loadAchData();
	}
	
	public void loadData(){
		Setting.loadData();
		generateData();
	}
	
	/**
	 * Runs at most once per process (isCheckLoginOnline). A new calendar day between the server
	 * time and the saved login time flags the day-change event and advances the login-day achievement by
	 * 1. menuScreen must exist when Setting.online is true.
	 */
	public void checkLoginOnline(){
		if(Setting.settingData!=null){
			if(Setting.settingData.isCreateRole&&!isCheckLoginOnline){
				if(Setting.online){
					//如果今天第一次登录这个游戏就整个Ach
					if(!NewDayCheck.isSameDay(Setting.lastLoginTime, Setting.settingData.lastLoginTime)){
						Setting.settingData.needHandleDiffrentDayEvent=true;
						if(menuScreen.game.army!=null)
							menuScreen.game.army.checkNewUnlockAch_addTye(AchievementManager.achId_loginDay, 1);
					}
					// The saved time is overwritten even on the same day, so the next comparison
					// starts from this login.
					Setting.settingData.lastLoginTime=Setting.lastLoginTime;
				}
				isCheckLoginOnline=true;
			}
		}
	}
	
	public void generateData(){
		ShopData.generateGunProperty();
		BossTex.generateBossTexs();
		levelInf=new LevelInf();
	}

	public void loadRole() {
		// Without a created role, army stays null until createRole.
		if(Setting.settingData.isCreateRole)
			army=new Army(this,this.getDepotDataStr(),this.getBaseDataStr(),this.getEquipmentDataStr());
	}
	
	public void loadShopData(){
		shopData=new ShopData();
		shopData.generateShopData();
	}
	
	public void loadAchData(){
		String achDataStr=getAchDataStr();
		// A null or empty saved string starts a fresh achievement depot instead of parsing.
		if(achDataStr==null||achDataStr.equals(""))
			achManager=new AchievementManager(new AchievementDepot());
		else
			achManager=new AchievementManager(achDataStr);
	}
	
	public void load(){
		Resource2d.load();
		Resource3d.load();
	}
	
	public void loading(){
		Resource2d.loading(mAssetManager);
		Resource3d.loading(mAssetManager);
	}
	
	public void loadingFinished(int target){
		// The 3D assets are finished for every target; state_loading is not a valid target and
		// only logs.
		Resource3d.loadingFinished(mAssetManager);
		switch(target){
		case state_loading:
			System.out.println("target screen is error!");
			break;
		case state_menu:
			Resource2d.loadingMenuAssetFinished(mAssetManager);
			// The play screen is created together with the menu because menu2Play uses it before
			// the play loading completes.
			if(menuScreen==null)
				menuScreen=new MenuScreen(this);
			if(playScreen==null)
				playScreen=new PlayScreen(this);
			setScreen(menuScreen);
			screenState=state_menu;
			// Energy resumes only on arrival at the menu, not on arrival at play.
			energy.onResume();
			break;
		case state_play:
			Resource2d.loadingPlayAssetFinished(mAssetManager);
			if(playScreen==null)
				playScreen=new PlayScreen(this);
			this.setScreen(playScreen);
			screenState=state_play;
			playScreen.loadingOver();
			break;
		}
		// Runs after every loading, with any target.
		showFullScreenAD_loadingFinished();
	}
	
	public void setRunMode(int mode){
		this.runMode=mode;
		playScreen.setRunMode(mode);
	}
	
	public MenuScreen getMenuScreen(){
		return menuScreen;
	}
	
	public PlayScreen getPlayScreen(){
		return playScreen;
	}
	
	public void editor_showModelView(String modelName){
		playScreen.world3dModelView.showEditorModel(modelName);
	}
	
	public void editor_setCamParameter(Vector3 angle,Vector3 angleOff,float dist){
		playScreen.world3dEditorView.setCamParameter(angle, angleOff, dist);
	}
	
	public Camera getEditorCamera(){
		return playScreen.getCamera3d();
	}
	
	public void editor_ModelView_addObb(){
		playScreen.world3dModelView.addObb();
	}
	
	public boolean editor_updateEnemyTexture(int enemyType){
		return playScreen.world3dEditorView.updateEnemyTexture(enemyType);
	}
	
	public boolean editor_newLevel(){
		return playScreen.world3dEditorView.newLevel();
	}
	
	public boolean editor_setTexture(String textureName){
		return playScreen.world3dEditorView.setTexture(textureName);
	}
	
	public void editor_deleteInstance(String name,boolean isSceneInstance){
		if(isSceneInstance)
			playScreen.world3dEditorView.deleteSceneInstance(name);
		else
			playScreen.world3dEditorView.deleteModelInstance(name);
	}
	
	public void changePickInstanceMatrix4(Vector3 camPosition,Vector3 transientTranslation,Vector3 rayDirection){
		 
	 }
	 
	public void editor_pickInstance(String instanceName){
		playScreen.world3dEditorView.pickEditorInstance(instanceName);
	}
	
	public boolean addModelInstance(String modelName,String modelFullName){
		return playScreen.world3dEditorView.addModelInstance(modelName,modelFullName);
	}
	
	public boolean addSceneInstance(String sceneName,String sceneFullName){
		return playScreen.world3dEditorView.addSceneInstance(sceneName,sceneFullName);
	}
	
	public void editor_relateSceneLv(String sceneName,String lvName,int lv){
		playScreen.world3dEditorView.reateSceneLv(sceneName,lvName,lv);
	}
	
	public boolean saveEditorLevel(String levelName){
		return playScreen.world3dEditorView.save(levelName);
	}
	
	public boolean loadEditorLevel(String levelName){
		boolean isSuc=false;
		// Model view has nothing to load and returns false.
		switch(runMode){
		case runMode_modelView:
			break;
		case runMode_levelEditorView:
			isSuc=playScreen.world3dEditorView.loadLevel(levelName);
			break;
		case runMode_playView:
			isSuc=playScreen.world3dPlayView.loadLevelInEditor(levelName);
			break;
		}
		return isSuc;
	}
	
	public String getCurEditorLevel(){
		return playScreen.world3dEditorView.getCurEditorLevel();
	}
	
	public void editor_uploadMatrix4(){
		// Listener callbacks fire only in editor mode with a listener set.
		if(ArmySniperGame.isEditor&&editorListener!=null){
			editorListener.uploadMatrix4();
		}
		
	}
	
	public Level editor_getLevel(){
		return playScreen.world3dEditorView.getLevel();
	}
	
	public void editor_handlePickMatrix4(Matrix4 matrix4,Vector3 viewCenter){
		if(ArmySniperGame.isEditor&&editorListener!=null){
			editorListener.handlePickMatrix4(matrix4, viewCenter);
		}
	}
	
	public void editor_addSceneInstance(String sceneName){
		if(isEditor){
			if(editorListener!=null)
				editorListener.addSceneInstance(sceneName);
		}
	}
	
	public void editor_addModelInstance(String modelName){
		if(isEditor){
			if(editorListener!=null)
				editorListener.addModelInstance(modelName);
		}
	}
	
	public void setEditorListener(EditorListener listener){
		this.editorListener=listener;
	}
	
	public void hideFeatureView(){
	}
	
	public void showFeatureView(){
		
	}
	
	public void onBackKey(){
		
	}
	
	public boolean checkShowFullScreenAD_small(){
		return false;
	}
	
	public boolean closeFullScreenAD(){
		return false;
	}
	
	public void closeFullScreenAD_startLoading(){
		
	}
	
	public void showFullScreenAD_loadingFinished(){
		if(isCreated){
			// After the increment in create, a value of 1 or less means the first launch, which
			// gets no ad and keeps isCreated set; later launches show one ad after the first
			// loading and clear the flag.
			if(Setting.settingData.startGameNum<=1){
				
			}else{
				showFullScreenAD();
				isCreated=false;
			}
		}
		// With adState.type 0 an ad is shown after every loading; otherwise a visible exit panel
		// on the menu asks again.
		if(adState.type==0){
			showFullScreenAD();
		}else{
			if(menuScreen.getExitPanel().isVisible())
				menuScreen.askExit();
		}
	}
	
	public void showFullScreenAD_small(){
		
	}
	
	public void showFullScreenAD(){
		
	}
	
	public void gameInterrrupt(){
		gameInterruptNum++;
		showFullScreenAD_threeInterrupt();
	}
	
	public void showFullScreenAD_threeInterrupt(){
		// Shows on every third interruption: counts 1 and 2 do nothing, 3 shows and resets to 0.
		if(gameInterruptNum%3==0){
			showFullScreenAD();
			gameInterruptNum=0;
		}
	}
	
	public boolean isAllInSillenceMode(){
		return level.levelMode==6;
	}
	
	public boolean isEndlessMode(){
		return level.levelMode==4;
	}
	
	public boolean isPowerChallengeMode(){
		return level.levelMode==7;
	}
	
	public void onMoreGame(){
	
	}
	
	public void onRate(){
		((ArmySniperActivity)context).handler.sendEmptyMessage(3);
	}
	
	public void exit(){
		((ArmySniperActivity)context).handler.sendEmptyMessage(1);
	}
	
	public String getBaseDataStr(){
		return Setting.getBaseDataStr();
	}
	
	public String getEquipmentDataStr(){
		return Setting.getEquipmentDataStr();
	}
	
	public String getDepotDataStr(){
		return Setting.getDepotDataStr();
	}
	
	public String getAchDataStr(){
		return Setting.getAchDataStr();
	}
	
	public boolean costEg(int needEg){
		// If energy is short, two prices are computed: the resume price and the price of the
		// shortfall. If the resume price cannot be paid in bullion, the shortfall price is offered
		// instead. Army then asks the player, and false tells the caller not to proceed.
		if(!useEg(needEg)){
			int money_resumeEgMoney=getResumeEgMoney();
			int needEg_fullAdd=getNeedAddEg(needEg);
			int money_fullEgMoney=getEgMoney(needEg_fullAdd);
			boolean isEnoughBullion_resumeEgMoney=army.checkEnoughBullion(money_resumeEgMoney);
			int finalMoney=money_resumeEgMoney;
			if(!isEnoughBullion_resumeEgMoney)
				finalMoney=money_fullEgMoney;
			army.askResumeEg(finalMoney,needEg_fullAdd,isEnoughBullion_resumeEgMoney,getFulllAddEg());
			return false;
		}else
			return true;
	}
	
	public boolean useEg(int needEg){
		return energy.use(needEg);
	}

	public int getNeedAddEg(int needEg) {
		return energy.getNeedAdd(needEg);
	}
	
	public int getFulllAddEg(){
		return energy.getFullAdd();
	}
	
	public int getResumeEgMoney(){
		return energy.getResumeMoney();
	}
	
	public int getEgMoney(int needEg){
		return energy.getEgMoney(needEg);
	}
	
	public void resumeEg(){
		energy.resumeEg();
	}
	
	public void addEg(int egNumber){
		energy.add(egNumber);
	}
	
	public void updateUI(){
		((CScreen)getScreen()).updateUI();
	}
	
	public boolean checkEnoughMuffler(){
		// At least 5 mufflers pass; fewer opens the buy prompt and returns false.
		if(army.getMufflerNum()>4)
			return true;
		else{
			army.askBuyMuffler();
			return false;
		}
	}
	
	public void getFoucs(){
		hasFoucs=true;
		// Regaining focus resumes the music for the current state; while loading, none starts.
		switch(this.screenState){
		case state_menu:
			playMenuMusic();
			break;
		case state_play:
			playSceneMusic();
			break;
		}
	}
	
	public void loseFoucs(){
		hasFoucs=false;
	}
	
	public void pauseAllMusic(){
		pauseSeneceMusic();
		AudioProcess.pauseMusic("data/audio/menu.ogg");
	}
	
	public void pauseSeneceMusic(){
		AudioProcess.pauseMusic("data/audio/bg174.ogg");
		AudioProcess.pauseMusic("data/audio/bg25.ogg");
		AudioProcess.pauseMusic("data/audio/bg36.ogg");
	}
	
	public void playMenuMusic(){
		if(hasFoucs){
			// Scene tracks are paused first so that only the menu loop sounds.
			pauseSeneceMusic();
			AudioProcess.playMusicLoop("data/audio/menu.ogg");
		}
	}
	
	public void playSceneMusic(){
		if(hasFoucs){
			AudioProcess.pauseMusic("data/audio/menu.ogg");
			// Scenes share three tracks; any sceneId outside 1..7 leaves the menu music paused and
			// plays nothing.
			switch(level.sceneId){
			case 1:
			case 4:
			case 7:
				AudioProcess.playMusicLoop("data/audio/bg174.ogg");
				break;
			case 2:
			case 5:
				AudioProcess.playMusicLoop("data/audio/bg25.ogg");
				break;
			case 3:
			case 6:
				AudioProcess.playMusicLoop("data/audio/bg36.ogg");
				break;
			}
		}
		
	}
	
	public void updateGunLenAndGunIcon(int gunId){
		this.playScreen.getPlayPanel().upateGunLen(gunId);
		this.playScreen.getInfPanel().updateUIView(army);
	}
	
	public void updateUI_onBullion(){
		if(menuScreen!=null)
			menuScreen.updateUI();
		if(playScreen!=null)
			playScreen.updateUI();
	}
	
	public void upgradeEnemyLv(){
		enemyLv++;
		// Clamped, so at 49 another upgrade stays at 49.
		enemyLv=MathUtils.clamp(enemyLv, 0, maxEnemyLv);
	}
	
	//通过level传回enmeyLv 在这里升级
	public int getEnemyLv(boolean isLevelPass){
		// In endless mode, the next-wave flag upgrades regardless of outcome; otherwise a pass
		// upgrades and a failure returns 0 without changing enemyLv. Other modes use levelId.
		if(isEndlessMode()){
			if(isEndlessNext)
				upgradeEnemyLv();
			else{
				if(isLevelPass)
					upgradeEnemyLv();
				else
					return 0;
			}
			return enemyLv;
		}else
			return levelId;
	}
	
	public void tipThePowerEnemyPosition(Enemy enemy){
		playScreen.showEnemyPositionDirection(enemy);
	}

	public void setOnFSAD_close() {
		
	}

	public void setOnFSAD_smallClose() {
		
	}
	
	public void onShop(int dialogBuyTab){
		// -1 as itemId means no specific item.
		onShop(dialogBuyTab,-1);
	}
	
	public void onShop(int dialogBuyTab, int itemId){
		((CScreen) getScreen()).onShop(dialogBuyTab,itemId);
	}
	
	public void gotoBullionStore(boolean judgeShowDialog){
		((CScreen)getScreen()).onShopBullion(judgeShowDialog);
	}
	
	public void gotoMoneyStore(boolean judgeShowDialog){
		((CScreen)getScreen()).onShopMoney(judgeShowDialog);
	}
	
	public void showRewardBouns(RewardData[] rewardDatas,String title,String tip,boolean isDouble,DialogListener listener){
		((CScreen)getScreen()).showRewardBouns(rewardDatas,title,tip,isDouble,listener);
	}
	
	public void playSound(SoundAsset soundAsset){
		ansyPlaySound(soundAsset);
	}
	
	public void showDialog(int dialogType,DialogListener listener,String title,String message,boolean showDialog_no){
		((CScreen)getScreen()).showDialog(dialogType,listener, title, message, showDialog_no);
	}
	
	public void showDialog(int dialogType,DialogListener listener,String title,String message,boolean showDialog_no,int propertyType){
		((CScreen)getScreen()).showDialog(dialogType,listener, title, message, showDialog_no,propertyType);
	}
	
	public void requestBuyMoney(int flag,int moneyValue){
		army.addMoney(moneyValue);
	}
	
	public void requestBuyBullion(int flag,int bulionValue){
		// With testBullion false, the purchase goes to the activity and this method adds no
		// bullion itself.
		if(testBullion){
			army.addBullion(bulionValue);
		}else
			((ArmySniperActivity)context).purchase(flag);
	}
	
	public void showTipWidget(CTipWidget.Type type,String in,float sTime,float eTime){
		((CScreen)getScreen()).showTipWidget(type,in, sTime, eTime);
	}
	
	public void showNewUnlockAch(Achievement achievement){
		((CScreen)getScreen()).showNewUnlockAch(achievement);
	}
	
	SoundAsset pendingSound;
	final Object syncLock=new Object();
	
	/**
	 * The worker thread never exits; each loop waits on syncLock until a sound is pending.
	 */
	public class MyThread extends Thread{
		@Override
		public void run() {
			while(true){
				try {
					playSoundRun();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	MyThread myThread;
	boolean isRun=false;
	
	/**
	 * Starts the single worker on first use, then stores the sound and wakes it. A new request
	 * made before the worker runs replaces the earlier one, so only the latest of them plays.
	 */
	public void ansyPlaySound(SoundAsset soundAsset){
		synchronized (syncLock) {
			if(myThread==null){
				myThread=new MyThread();
				myThread.start();
			}
			this.pendingSound=soundAsset;
			isRun=true;
			syncLock.notify();
		}
	}
	
	/**
	 * The sound plays while syncLock is held, so a caller of ansyPlaySound blocks until play
	 * returns; clearing isRun makes the next loop wait again.
	 */
	public void playSoundRun() throws InterruptedException{
		synchronized (syncLock) {
			while(!isRun){
				syncLock.wait();
			}
			if(isRun){
				if(pendingSound!=null)
					pendingSound.play();
				isRun=false;
			}
		}
	}
}
