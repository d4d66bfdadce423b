/*
 * Shows the end-of-round result panel: it slides in from above, counts up the round's kills,
 * headshots, accuracy, max combo, cash and hold time, credits the round's money and experience to
 * the Army, and animates the level bar across every level gained. show(data, army) stores the
 * round data and army that updateUI_animaiton and the experience methods read, so it must run
 * before them. The showing flag stays true from show until end() runs after the bar animation, and
 * while it is set the exit, next and retry buttons do nothing. Other helpers open rate, weapon and
 * armour dialogs through the game.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.particle.ParticleUI;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.screen.PlayScreen;
import com.prilevel.util.Print;
import com.prilevel.world2d.AchievementManager;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.widget.AnimationProgress;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.ExtendHitButton;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.NumLabel;
import com.prilevel.world2d.widget.ProgressListenser;
import com.prilevel.world3d.GameRunningData;
import com.xs.common.CGroup;

public class GameResultPanel extends CGroup{
	/**
	 * Button ids passed to addBtn; each id selects both the field the new button is stored in and
	 * the handler its click runs.
	 */
	final int exitBtnType =0;
	final int retryBtnType =1;
	final int nextBtnType =2;
	final int retryEndlessBtnType =3;
	final int retryBtn5Type =4;
	/**
	 * Offset of the panel's content; every widget position below is given relative to sX and sY.
	 */
	float sX=134;
	float sY=68;
	CNineImage btnBg;
	CImage bg,title;
	
	CImage headShotImage,accuracyImage,maxComboImage,totalKillImage,cashImage,expImage,lvImage;
	CImage light;
	LabelWidget totalKillLabel,cashLabel,headShotLabel,accuracyLabel,maxComboLabel,holdTimeLabel,maxHoldTimeLabel,faildDsp;
	ParticleUI paritcleUI;
	ExtendHitButton exitBtn,nextBtn,retryBtn,retryEndlessBtn,retryBtn5;
	GameRunningData gameRunningData;
	Army army;
	AnimationProgress lvProgress;
	NumLabel lvLabel;

	/**
	 * Level-bar state for the experience animation: start and final fill fraction, and the level
	 * currently shown and the level reached. startExpLv_animation sets them and next_animation
	 * steps curLv.
	 */
	float curExpPr;
	float endExpPr;
	int curLv;
	int endLv;
	final String resourcePrefix ="vf/";
	/**
	 * True from show until end(); the button handlers ignore clicks while it is set.
	 */
	boolean showing;
	/**
	 * Widgets are built first, then initStates hides the panel until show is called.
	 */
	public GameResultPanel(float x,float y,float w,float h,PlayScreen screen){
		super(x,y,w,h);
		this.screen=screen;
		initUIs();
		initStates();
	}
	
	/**
	 * Clears the showing flag so the buttons respond again without end() having run.
	 */
	public void init() {
		showing=false;
	}

	@Override
	public void initStates() {
		setVisible(false);
	}

	@Override
	public void initUIs() {
		initBg();
		initTitle();
		initImage();
		initLvProgress();
		initBtn(); 
		initParitcle();
		initStar();
		initLabel();
	}

	public void initTitle() {
		
	}

	public void initParitcle() {
		
	}
	
	public void initStar() {
		
		
	}

	public void initBg() {
		TextureRegion[] trs=new TextureRegion[9];
	
		// Loads the nine frame pieces, indexes 0 to 8, for the nine-patch behind the buttons.
		for(int i=0;i<trs.length;i++){
			trs[i]=Resource2d.getTextureRegion(getResourcePath("dg/","frb"+i));
		}
		bg=new CImage(6+sX-7, 3+66+sY,Resource2d.getTextureRegion("vf/mc_bg"));
		addActor(bg);
		btnBg=new CNineImage(sX, 5+sY,536,71, trs,CNineImage.Style.nine);
		addActor(btnBg);
		TextureRegion tr=Resource2d.getTextureRegion("vf/shadePiece");
		float w=200,h=20;
		// Translucent strips behind each stat row. The first three sit under the headshot,
		// accuracy and max-combo rows, 25 px apart; the last two sit under the total-kill and cash
		// rows, 37 px apart.
		initPropertyBg(40+sX, sY+170,w,h,tr,0.6f);
		initPropertyBg(40+sX, sY+170-25, w,h,tr, 0.6f);
		initPropertyBg(40+sX, sY+170-50,w,h,tr, 0.6f);
		initPropertyBg(sX+298, sY+162,w,25,tr, 0.6f);
		initPropertyBg(sX+298, sY+162-37,w,25,tr, 0.6f);

	}
	
	/**
	 * Stretches region over w by h and changes only its alpha, so 0.6 draws it at 60 % opacity.
	 */
	public void initPropertyBg(float x,float y,float w,float h,TextureRegion region,float alpha){
		CImage bg=new CImage(x, y, w, h, region);
		bg.setStretch(true);
		bg.getColor().a=alpha;
		addActor(bg);
	}

	public void initBtn() {
		// x works out to 416 whatever sX is. Exit and next share one spot and the three retry
		// buttons share another, so visibility decides which of the overlapping buttons appear.
		float x=416-sX+sX,y=sY+10+5;
		addBtn(x,y,"vf/exitBtn_up","vf/exitBtn_down",exitBtnType);
		 x=416-sX+sX;
		addBtn(x, y,"vf/nextBtn_up", "vf/nextBtn_down",nextBtnType);
		x=20+sX;
		addBtn(x, y,"vf/retryBtn_up", "vf/retryBtn_down",retryBtnType);
		addBtn(x, y,"vf/retryBtn_up5", "vf/retryBtn_down5",retryBtn5Type);
		addBtn(x, y,"vf/retryBtn_upEndless", "vf/retryBtn_downEndless",retryEndlessBtnType);
	}
	
	public void addBtn(float x,float y,String up,String down,final int btnId){
		ExtendHitButton btn=ExtendHitButton.generateBtn(x, y, up, down);
		// Keeps a reference to the new button so setRetryBtnVisible can show, hide and move it; an
		// unknown id leaves it unreferenced but it is still added.
		switch (btnId) {
		case exitBtnType:
			exitBtn=btn;
			break;
		case retryBtnType:
			retryBtn=btn;
			break;
		case nextBtnType:
			nextBtn=btn;
			break;
		case retryEndlessBtnType:
			retryEndlessBtn=btn;
			break;
		case retryBtn5Type:
			retryBtn5=btn;
			break;
		default:
			break;
		}
		
		btn.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// All three retry variants run the same onRetry; only their artwork differs.
				switch (btnId) {
				case exitBtnType:
					onExit();
					break;
				case nextBtnType:
					onNext();
					break;
				case retryBtnType:
					onRetry();
					break;
				case retryEndlessBtnType:
					onRetry();
					break;
				case retryBtn5Type:
					onRetry();
					break;
				default:
					break;
				}
				super.clicked(event, x, y);
			}
		});
		addActor(btn);
	}
	
	/**
	 * Endless wins over retry5. With retry true, endless false and retry5 true, only retryBtn5
	 * shows; with endless true, only retryEndlessBtn shows. Without a retry button, a visible exit
	 * or next button moves to x 285 instead of 416.
	 */
	public void setRetryBtnVisible(boolean retry,boolean endless,boolean retry5){
		if(retry){
			retryBtn.setVisible(!retry5&&!endless);
			retryBtn5.setVisible(retry5&&!endless);
			retryEndlessBtn.setVisible(endless);
			
			if(exitBtn.isVisible())
				exitBtn.setPosition(sX+(416-sX), sY+10+5);
			if(nextBtn.isVisible())
				nextBtn.setPosition(sX+(416-sX),sY+10+5);
			
		}else{
			retryBtn.setVisible(false);
			retryBtn5.setVisible(false);
			retryEndlessBtn.setVisible(false);
			
			if(exitBtn.isVisible())
				exitBtn.setPosition(285, sY+10+5);
			if(nextBtn.isVisible())
				nextBtn.setPosition(285, sY+10+5);
			
		}
	}
	

	public void onExit() {
		// Ignored while the result animation is still running, so the player cannot leave before
		// end() has saved the army.
		if(!showing){
			hide(false);
			this.screen.game.play2Menu(null);
		}
		
	}
	/**
	 * Like onExit, does nothing while showing is true; otherwise hides the panel and restarts
	 * through the play screen.
	 */
	public void onRetry(){
		if(!showing){
			hide(false);
			screen.restartGame();
		}
	};
	/**
	 * Next leads back to the menu exactly as exit does.
	 */
	public void onNext(){
		onExit();
	};
	/**
	 * Stores the data and army that updateUI_animaiton and the experience methods need. It then
	 * slides the panel in without ending the showing state, shows the feature view and interrupts
	 * the game.
	 */
	public void show(GameRunningData data,Army army){
		showing=true;
		setVisible(true);
		this.gameRunningData=data;
		this.army=army;
		animation(false);
		setResultLabel();
		this.screen.game.showFeatureView();
		this.screen.game.gameInterrrupt();
	}
	
	/**
	 * Slides the panel in again; because animation gets true, end() runs once the slide finishes,
	 * which clears showing and saves the army.
	 */
	public void show(){
		showing=true;
		animation(true);
	}
	@Override
	public void hide(boolean anim){
		setVisible(false);
		this.screen.game.hideFeatureView();

	}
	public void initImage() {
		// Icons for the three left rows step down 25 px from sY+170, matching the strips laid out
		// in initBg.
		float x=sX+50,y=sY+170;
		headShotImage=new CImage(x,y,Resource2d.getTextureRegion("vf/headshot"));
		addActor(headShotImage);
		accuracyImage=new CImage(x,y-25,Resource2d.getTextureRegion("vf/accuracy"));
		addActor(accuracyImage);
		maxComboImage=new CImage(x,y-50,Resource2d.getTextureRegion("vf/maxCombo"));
		addActor(maxComboImage);
		totalKillImage=new CImage(300+sX,sY+163,Resource2d.getTextureRegion("vf/totalkills"));
		addActor(totalKillImage);
		cashImage=new CImage(320+sX,sY+162-37-4,Resource2d.getTextureRegion("vf/cash"));
		addActor(cashImage);
	
		expImage=new CImage(92+sX,sY+86,Resource2d.getTextureRegion("vf/exp"));
		addActor(expImage);
		lvImage=new CImage(402+sX,sY+86,Resource2d.getTextureRegion("vf/lv"));
		addActor(lvImage);
	}
	
	public void initLabel() {
		// Labels sit beside the icons and strips; accuracy adds a percent sign and both hold-time
		// labels add " s".
		totalKillLabel=new LabelWidget(410+sX,sY+162,88,26,Resource2d.font.getFont(),LabelWidget.DrawStyle.mid);
		addActor(totalKillLabel);
		cashLabel=new LabelWidget(410+sX,sY+162-37,88,26,Resource2d.font.getFont(),LabelWidget.DrawStyle.mid);
		addActor(cashLabel);
		headShotLabel=new LabelWidget(173+sX,sY+170,66,20,Resource2d.numFontSmall.getFont(),LabelWidget.DrawStyle.mid);
		headShotLabel.setColor(0.87058824f, 1, 0.56078434f, 1);
		addActor(headShotLabel);
		accuracyLabel=new LabelWidget(173+sX,sY+170-25,66,20,Resource2d.numFontSmall.getFont(),LabelWidget.DrawStyle.mid);
		accuracyLabel.setColor(0.87058824f, 1, 0.56078434f, 1);
		accuracyLabel.setSuffixStr("%");
		addActor(accuracyLabel);
		maxComboLabel=new LabelWidget(173+sX,sY+170-50,66,20,Resource2d.numFontSmall.getFont(),LabelWidget.DrawStyle.mid);
		maxComboLabel.setColor(0.87058824f, 1, 0.56078434f, 1);
		addActor(maxComboLabel);
		lvLabel=new NumLabel(434+sX,sY+86,66,20,Resource2d.levelNumFont,LabelWidget.DrawStyle.left);
		addActor(lvLabel);
		holdTimeLabel=new LabelWidget(158+sX,sY+225,90,20,Resource2d.font.getFont(),LabelWidget.DrawStyle.mid);
		holdTimeLabel.setColor(0.87058824f, 1, 0.56078434f, 1);
		holdTimeLabel.setSuffixStr(" s");
		addActor(holdTimeLabel);
		maxHoldTimeLabel=new LabelWidget(400+sX,sY+225,90,20,Resource2d.font.getFont(),LabelWidget.DrawStyle.mid);
		maxHoldTimeLabel.setColor(0.87058824f, 1, 0.56078434f, 1);
		maxHoldTimeLabel.setSuffixStr(" s");
		addActor(maxHoldTimeLabel);
		// Uses the same position, font and colour as maxComboLabel.
		faildDsp=new LabelWidget(173+sX,sY+170-50,66,20,Resource2d.numFontSmall.getFont(),LabelWidget.DrawStyle.mid);
		faildDsp.setColor(0.87058824f, 1, 0.56078434f, 1);
		addActor(faildDsp);
	}


	/**
	 * Resets the counters to zero and sets the level label and bar straight from the army, without
	 * animation; army must already be set.
	 */
	public void initLabelValue() {
		totalKillLabel.update(0);
		cashLabel.update(0);
		headShotLabel.update(0);
		accuracyLabel.update(0f);
		maxComboLabel.update(0);
		lvLabel.update(army.getLevel());
		curExpPr= army.getExpPercent();
		lvProgress.setProgress(curExpPr, false);
	}

	/**
	 * Order matters: level and percent are read before caculateAddExp credits the round's
	 * experience and upgradeLv applies it. So curLv and curExpPr describe the army before the
	 * round, and endLv and endExpPr after it. When withDelay is true the bar waits one second
	 * before filling.
	 */
	public void startExpLv_animation(boolean withDelay){
		curLv= army.getLevel();
		curExpPr= army.getExpPercent();
		float addExp=caculateAddExp();
		endLv=army.upgradeLv();
		endExpPr= army.getExpPercent();
		lvProgress.setProgress(curExpPr, false);
		lvLabel.update(curLv);
		final boolean isExpAnimation=addExp>0?true:false;
		addAction(Actions.sequence(
				Actions.delay(withDelay?1:0),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						// Example: going from level 3 to 5, the bar fills to 1 and the listener
						// runs next_animation, which shows level 4 and fills again. Then level 5
						// animates to endExpPr. With no level gained, the bar animates straight to
						// endExpPr and the animation ends here.
						if(curLv <endLv)
						lvProgress.setProgress(1f, true,0.5f,listener);
						else{
							lvProgress.setProgress(endExpPr, true,0.5f,null);
							end();
						}
						// The experience sound plays only when the round gave experience.
						if(isExpAnimation)
						AudioProcess.playSound("data/audio/roleExpAnim.ogg", 1.0f);
						
					}
				})));
	
	}

	
	/**
	 * Marks the result animation as finished, so the buttons work again, and saves the money and
	 * experience credited to the army.
	 */
	public void end() {
		showing=false;
		army.saveData();
	}


	// Called each time the level progress bar fills up
	ProgressListenser listener=new ProgressListenser() {

		// Steps to the next level and plays the upgrade sound.
		@Override
		public void end() {
			next_animation();
			AudioProcess.playSound("data/audio/roleUpgrade.ogg", 1.0f);
		}
	};

	/**
	 * Shows one more level and empties the bar. If more levels remain it fills the bar again.
	 * Otherwise it animates to endExpPr, checks level achievements, refills energy and calls
	 * end().
	 */
	public void next_animation(){
		curLv++;
		lvLabel.update(curLv);
		lvProgress.setProgress(0, false);
		if(curLv < endLv){
			lvProgress.setProgress(1f, true,0.5f,listener);
		}else{
			lvProgress.setProgress(endExpPr, true,0.5f,null);
			checkNewUnlockAch_lv();
			army.game.energy.full();
			end();
		}
		AudioProcess.playSound("data/audio/roleExpAnim.ogg", 1.0f);
		// Logs each level reached, as text.
		Print.flurryLog_role("roleInf_levelUpgrade", curLv+"");
	 } 
	
	/**
	 * Starts the panel at y 480 and moves it to 0 in 0.2 s, then bounces 5 px up and back in 0.1 s
	 * each; moveTo also sets x to 0. end() runs afterwards only when isEndShowing is true.
	 */
	public void animation(final boolean isEndShowing){
		setY(480);
		float time=0.2f;
		addAction(Actions.sequence(Actions.moveTo(0, 0, time),
				Actions.moveTo(0, 5, 0.1f),
				Actions.moveTo(0, 0, 0.1f),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						if(isEndShowing)end();
						
					}
				})));
	}
	/**
	 * Counts the labels up to fixed values (10000 kills, 1000 cash, 5 headshots, 56 % accuracy, 4
	 * combo) and moves the bar to half, without reading the round data.
	 */
	public void animationNum(){
		totalKillLabel.startAnimation(0, 10000, 0, 1,com.xs.common.CLabel.Type.INT);
		cashLabel.startAnimation(0, 1000, 0, 1,com.xs.common.CLabel.Type.INT);
		headShotLabel.startAnimation(0, 5, 0, 1,com.xs.common.CLabel.Type.INT);
		accuracyLabel.startAnimation(0, 56, 0, 1,com.xs.common.CLabel.Type.FLOAT);
		maxComboLabel.startAnimation(0, 4, 0, 1,com.xs.common.CLabel.Type.INT);
		animationProgress();
	}
	
	public void animationProgress() {
		lvProgress.setProgress(0.5f,true,0.5f);
	}

	public void initLvProgress() {
		// The bar is 240 by 20. Its three-part frame reaches 3 px further on each side and 2 px
		// further above and below, so 246 by 24. The starting fill of 0.2 is replaced once results
		// are shown.
		TextureRegion trRegion=Resource2d.getTextureRegion(resourcePrefix+"lv_prbg");
		lvProgress=new AnimationProgress(sX+146, sY+88,240,20,new TextureRegion[]{trRegion} ,new float[]{240},new boolean[]{true},true);
		addActor(lvProgress);
		lvProgress.setProgress(0.2f, false);
		TextureRegion[] trs=new TextureRegion[3];

		for(int i=0;i<trs.length;i++){
			trs[i]=Resource2d.getTextureRegion("vf/prfr"+(i+1));
		}
		
		CNineImage nineImage=new CNineImage(146-3+sX, 88-2+sY,240+3*2,20+2*2, trs,CNineImage.Style.three_w);
		addActor(nineImage);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	public void setResultLabel() {
		
	}
	public void updateUI_animaiton() {
		// Reads the round stats from gameRunningData, so show(data, army) must have run first.
		int killingEnemyNum=gameRunningData.getKillingEnemyNum();
		int headShotNum=gameRunningData.getHeadShotNum();
		int allShotNum=gameRunningData.getShotNum();
		// The ratio is clamped to 0..100 (a shot can hit several enemies). With no shot fired the
		// float division would give NaN or infinity, so the rate is 0.
		float accuracyPr=allShotNum==0?0:MathUtils.clamp(((float)gameRunningData.getHitEnemy()/(float)allShotNum)*100, 0, 100);
		int maxCombo=gameRunningData.getMaxComboKillNum();
		// Credits the round's money to the army as a side effect; each call credits it again.
		int cash=caculateAddMoney();
		
		float holdTime=gameRunningData.getCostTime();
		caculateAddEg();
		// hasResult decides whether the number sound plays and whether the level bar waits one
		// second. In endless mode hold time alone also counts, so an endless round with no kills
		// but 12 s held still has a result.
		boolean hasResult;
		if(screen.isEndless()){
			hasResult=(killingEnemyNum>0||headShotNum>0||accuracyPr>0||maxCombo>0||holdTime>0)?true:false;
		}else{
			hasResult=(killingEnemyNum>0||headShotNum>0||accuracyPr>0||maxCombo>0)?true:false;
		}
			
		totalKillLabel.startAnimation(0, killingEnemyNum, 0, 1,com.xs.common.CLabel.Type.INT);
		headShotLabel.startAnimation(0, headShotNum, 0, 1,com.xs.common.CLabel.Type.INT);
		accuracyLabel.startAnimation(0, accuracyPr, 0, 1,com.xs.common.CLabel.Type.FLOAT);
		maxComboLabel.startAnimation(0, maxCombo, 0, 1,com.xs.common.CLabel.Type.INT);
		cashLabel.startAnimation(0, cash, 0, 1,com.xs.common.CLabel.Type.INT);
		// Hold time is truncated, so 12.7 s shows as 12.
		holdTimeLabel.startAnimation(0, (int)holdTime, 0, 1,com.xs.common.CLabel.Type.INT);
		// The best hold time from settings is shown at once rather than counted up.
		maxHoldTimeLabel.update((int)Setting.settingData.endlessHoldTime);
		startExpLv_animation(hasResult);
		if(hasResult){
			AudioProcess.playSound("data/audio/numAnim.ogg", 1.0f);
		}
		
	}

	/**
	 * Hit enemies per shot as a percent; 3 hits from 4 shots gives 75.
	 */
	public float getHitPrecent(){
		return 100*((float)gameRunningData.getHitEnemy()/(float)gameRunningData.getShotNum());
	}
	
	/**
	 * Headshots per shot as a percent; 2 headshots from 8 shots gives 25.
	 */
	public float getHeadShotPrecnet(){
		return 100*((float)gameRunningData.getHeadShotNum()/(float)gameRunningData.getShotNum());
	}
	
	/**
	 * Left time as a share of cost time plus left time; 30 s spent with 10 s left gives 25.
	 */
	public float getLeftTimePrecent(){
		return 100*(gameRunningData.getLeftTime()/(gameRunningData.getCostTime()+gameRunningData.getLeftTime()));
	}
	/**
	 * Adds the round's experience to the army and returns it; each call credits it again.
	 */
	public int caculateAddExp(){
		int exp=gameRunningData.getExp();
		army.addExp(exp);
		return exp;
	}
	public int caculateAddMoney(){
		int money=gameRunningData.getMoney();
		army.addMoney(money);
		return money;
	}
	
	public int caculateAddEg(){
		return 0;
	}
	
	/**
	 * Returns false if the game was already rated or is in endless mode, and true otherwise,
	 * whether or not a dialog opens. The dialog opens only on level 2 or 7, each checked against
	 * its own flag because && binds tighter than ||.
	 */
	public boolean showRateTip(){
		boolean show=true;
		if(Setting.settingData.isRate||screen.game.isEndlessMode()){
			show=false;
		} else if(screen.game.levelId==2&&!Setting.settingData.rateTip||screen.game.levelId==7&&!Setting.settingData.rateTip2){
			// The flag is set before the dialog opens, so each of the two levels shows it only
			// once.
			if(screen.game.levelId==2)Setting.settingData.rateTip=true;
			if(screen.game.levelId==7)Setting.settingData.rateTip2=true;
			DialogListener listener=new DialogListener() {

				@Override
				public boolean next() {
					return false;
				}
				
				@Override
				public boolean done() {
					// Confirming hands off to the game's rate action and closes the dialog.
					screen.game.onRate();
					return true;
				}
				
				@Override
				public void close() {
				}
				
				@Override
				public boolean cancle() {
					return true;
				}
			};
			screen.game.showDialog(0, listener, "RATE","Like our game? Rate us 5 stars in google play!", true);
		}
		return show;
	}
	
	/**
	 * Confirming opens the weapon shop at the equipped gun, clears the shop's response listener
	 * and hides the feature view. The method returns true in every case.
	 */
	public boolean showBuyGun(){
		
		DialogListener listener=null;
		listener=new DialogListener() {

			@Override
			public boolean next() {
				return false;
			}
			
			@Override
			public boolean done() {
				screen.onShop(ShopPanel.weapon_shop, army.getCurEquipGunId());
				screen.game.playScreen.getShopPanel().setResponListener(null);
				screen.game.hideFeatureView();
				return true;
			}
			
			@Override
			public void close() {
				
			}
			
			@Override
			public boolean cancle() {
				return true;
			}
		};
	
		screen.game.showDialog(0, listener, "Equipment Underpowered","Your Weapon seems to be underpowered, would you like to upgrade or buy new one?", true);
		return true;
	}
	
public boolean showBuyArmour(){
		
		DialogListener listener=null;
		listener=new DialogListener() {

			@Override
			public boolean next() {
				return false;
			}
			
			@Override
			public boolean done() {
				// The armour id is integer-divided by 3 before it goes to the shop; id 7 gives 2.
				screen.onShop(ShopPanel.armour_shop, army.getCurEquipArmourId()/ 3);
				screen.game.playScreen.getShopPanel().setResponListener(null);
				screen.game.hideFeatureView();
				return true;
			}
			
			@Override
			public void close() {
				
			}
			
			@Override
			public boolean cancle() {
				return true;
			}
		};
	
		screen.game.showDialog(0, listener, "Equipment Underpowered", "Seems like you're in trouble against enemies' fire. Try to keep your Body Armor effective and durable.", true);
		return true;
	}
	/**
	 * Checks the role-level achievement against the army's level once the level animation reaches
	 * its final level.
	 */
	public void checkNewUnlockAch_lv() {
		army.checkNewUnlockAch_setTye(AchievementManager.achId_roleLevel,army.getLevel());
	}

	/**
	 * Set in the constructor; every handler and dialog reaches the game through it.
	 */
	PlayScreen screen;

	
}
