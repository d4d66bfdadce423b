/*
 * Runs the in-game tutorials as a full-size overlay. It dims everything except one highlighted
 * rectangle, shows a tip, and animates a pointing hand and an arrow toward the control the player
 * should use. Progress lives in two fields, the active tutorial type and its step.
 * checkStartTutorial sets them, the game calls the triggerNext_ methods when the player does the
 * expected action, and clicks on the panel advance the steps that only ask for a tap. An advance
 * usually bumps the step and calls show(), which re-runs layout() so the tip, light rectangle and
 * hand match the new step. Finishing hides the panel and clears the type; for the play, shop and
 * menu tutorials it also sets a completion flag in Setting.settingData, which each trigger checks
 * first.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.screen.PlayScreen;
import com.prilevel.util.Print;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

/**
 * The constructor builds the children through initUIs and then runs initStates. All state for the
 * current tutorial lives in typeTutorial, step and showAttackTutorial.
 */
public class TutorialPanel extends CGroup {
	CImage handImage; 
	CImage arrowImage;
	CNineImage lightImage;
	TutorialWidget tutorialWidget;
	
	TextureRegion bg;
	
	String tipStr;
	
	CScreen screen;
	
	/**
	 * Highlighted rectangle in the panel's local coordinates. Drawing leaves it undimmed, hit()
	 * lets touches inside it through when not intercepting, and the hand is placed relative to its
	 * center.
	 */
	Rectangle lightImageRegion =  new Rectangle();
	Vector2 lightImageCenter = new Vector2();
	
	/**
	 * Animation tags for handleAnimation. The first four bob the hand diagonally beside the light
	 * rectangle; the last four slide it 190 units in a straight line and snap it back.
	 */
	final int left_up = 0;
	final int left_down = 1;
	final int right_up = 2;
	final int right_down = 3;
	final int left_right = 4;
	final int right_left = 5;
	final int down_up = 6;
	final int up_down = 7;
	
	final boolean lightImageV = true;
	final boolean handImageV = true;
	final boolean arrowImageV = true;
	
	/*
	 *   逻辑id
	 */
	public static final int playTutorial = 0;
	public static final int shopTutorial = 1;
	public static final int menuTutorial = 2;
	public static final int tipBuyGunTutiral = 3;
	public static final int playSilenceTutorial = 4;
	
	//游戏教程
	public static final int playStep_welcom = 0;
	public static final int playStep_viewLeft = 1;
	public static final int playStep_viewRight = 2;
	public static final int playStep_openLen = 3;
	public static final int playStep_scaleLen = 4;
	public static final int playStep_breathHold = 5;
	public static final int playStep_fire = 6;
	public static final int playStep_closeLen = 7;
	public static final int playStep_bulletNum = 8;
	public static final int playStep_mufflerOpen = 9;
	public static final int playStep_mufflerClose = 10;
	public static final int playStep_life = 11;
	public static final int playStep_medical = 12;
	public static final int playStep_over = 13;

	/**
	 * Indexed by the playStep_ constants, so its order must match their values; layout reads
	 * playTipStr[step].
	 */
	public static final String[] playTipStr = {
		"Weclome to tutorial! Are you ready for a SNIPE challenge? Click the Screen to contuine.",
		"Swipe to look around",
		"Observe the whole battlefield, then aim at an enemy",
		"Now switch to SHOOTING Position",
		"Drag to zoom in",
		"Tap to hold breath for a more stable shot ",
		"Tap to fire",
		"After finished a shot, switch back to OBSERVING Position, in which you're less possible to get attacked",
		"Here displays Weapon Info, including Silencer's durability, Bullets remain in Magazine and in Total" +
		"Click the Screen to contuine.",
		"Tap to activate Silencer",
		"Tap again to inactivate it when not needed",
		"Oops! You're hurt by enemies' attack! Be cautious about your HEALTH as well as Body Armor's durability. Click the Screen to contuine.",
		"Try to use a Health Kit. You can purchase more at Store if you like.",
		"Seems that you are ready for the challenge. Wipe out the rest enemies! Click the Screen to contuine."};
	
	//商店教程
	public static final int shopStep_shop = 0;
	public static final int shopStep_weaponPySelect = 1;
	public static final int shopStep_weaponUpgrade = 2;
	public static final int shopStep_armourSelecte = 3;
	public static final int shopStep_armourMaintain = 4;
	public static final int shopStep_over = 5;
	/**
	 * Indexed by the shopStep_ constants in the same way.
	 */
	public static final String[] shopTipStr = {
		"You got some cash in the last mission, check what is available in the Store",
		"Select an attribute of the weapon to see its value and price for upgrading",
		"When you finish considering, tap the button to comfirm",
		"There're some other labels, check at the Body Armor's",
		"Your armor equipped has lost some durability. Tap to fix it",
		"When you finish other missions and earn some cash, don't forget to get back here to upgrade your equipment or buy new onesClick the Screen to contuine."
	};
	
	
	public static final int menuStep_role = 0;
	public static final int menuStep_skill=1;
	public static final int menuStep_over=2;
	/**
	 * Indexed by the menuStep_ constants.
	 */
	public static final String[] menuTipStr = {
		"Tap to see the Character Information Page.",
		"Here're two character skills, which influence your abilities other than those equipments. Try to upgrade one",
		"Great! Get back here when you earn more cash. Click the Screen to contuine."
	};
	
	
	public static final int playSilenceStep_start=0;
	public static final int playSilencestep_end=1;
	/**
	 * Indexed by the playSilence step constants.
	 */
	public static final String[] playSilenceTipStr = {
		"Caution: This is a special mission that requires you to kill all enemies without being noticed. Remember to keep the SILENCER activated.",
		"Great! kill all enemy. Click the Screen to contuine."
	};
	
	
	public static final String continueTip = "Click the Screen to contuine.";

	
	/**
	 * Current step of the active tutorial, -1 before any start; over() leaves it one past the last
	 * step.
	 */
	int step = -1;
	/**
	 * Active tutorial type (one of the ids above), or -1 when none, in which case onClick and
	 * layout do nothing.
	 */
	int typeTutorial = -1;
	
	
	/**
	 * Local touch positions recorded only during the two swipe steps; checkDrageOver compares the
	 * down and up x values.
	 */
	Vector2 touchDownPosition = new Vector2();
	Vector2 touchDragePosition = new Vector2(); 
	Vector2 touchUpPosition = new Vector2(); 
	
	/**
	 * The panel is hidden by initStates and stays hidden until show() is called.
	 */
	public TutorialPanel(float x, float y, float width,
			float height,  CScreen screen) {
		super(x, y, width, height);
		this.screen=screen;
		
	
		
		initUIs();
		initStates();
		
	}

	
	/**
	 * Set when the fire step is passed and cleared when the health step is shown, so
	 * triggerNext_playTutorial_life acts only once.
	 */
	boolean showAttackTutorial = false;
	
	/**
	 * Only moves the step; callers follow with show() or hide() to update what is drawn.
	 */
	public void onNext()
	{
		step++;
	}
	
	/**
	 * Pushes the step past the last one, hides the panel and clears the type, so later clicks and
	 * layout calls fall to their default cases.
	 */
	private void over()
	{
		onNext();
		hide();
		typeTutorial=-1;
	}
	
	/**
	 * Clicks advance only the steps that just ask for a tap: welcome, weapon info, health and
	 * finish. Other steps wait for a triggerNext_ call from the game.
	 */
	public void click_playTutorial()
	{
		switch (step) {
		case playStep_welcom:
			onNext();
			show();
			break;
		case playStep_bulletNum:
			onNext();
			show();
			break;
		case playStep_life:
			onNext();
			show();
			break;
		case playStep_over:
			// over() runs first, so the panel is already hidden and typeTutorial is -1 when
			// PlayScreen.tutorialOver is called.
			over();			
			((PlayScreen)screen).tutorialOver();
			Setting.settingData.playTutorialOver=true;
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Only the final step reacts to a click; it ends the tutorial and records completion.
	 */
	public void click_shopTutorial()
	{
		switch (step) {
		case shopStep_over:
			over();
			Setting.settingData.shopTutorialOver=true;
		default:
			break;
		}
	}
	/**
	 * Only the final step reacts to a click, ending the menu tutorial and setting its flag.
	 */
	public void click_menuTutorial()
	{
		switch (step) {
		case menuStep_over:
			over();
			Setting.settingData.menuTutorialOver=true;
		default:
			break;
		}
	}
	
	/**
	 * Ends the silence tutorial on its last step without setting a completion flag.
	 */
	public void click_playSilenceTutorial()
	{
		switch (step) {
		case playSilencestep_end:
			over();
			break;
		default:
			break;
		}
	}
	
	public void click_tipBuyGunTutiral()
	{
	}
	
	/**
	 * Routes a click on the panel to the handler of the active type; with typeTutorial at -1
	 * nothing happens.
	 */
	private void onClick()
	{
		switch (typeTutorial) {
		case playTutorial:
			click_playTutorial();
			break;
		case shopTutorial:
			click_shopTutorial();
			break;
		case menuTutorial:
			click_menuTutorial();
			break;
		case tipBuyGunTutiral:
			click_tipBuyGunTutiral();
			break;	
		case playSilenceTutorial:
			click_playSilenceTutorial();
			break;	
		default:
			break;
		}
	}
	
	
	/**
	 * Shows the health step after a 0.5 second delay, queued as an action on this panel.
	 */
	private void delayShow_playTutorial_life()
	{
		addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
			
			@Override
			public void run() {
				show();
			}
		})));
	}
	
	/**
	 * Called when the player is hurt. It acts only if the fire step was passed and the step is
	 * playStep_life. The muffler-close trigger already moved the step to 11 and hid the panel, so
	 * this only shows it. Returns whether it did.
	 */
	public boolean triggerNext_playTutorial_life()
	{
		if (Setting.settingData.playTutorialOver) {
			return false;
		}
		if (!showAttackTutorial) {
			return false;
		}
		switch (step) {
		case playStep_life:
			showAttackTutorial = false;
			delayShow_playTutorial_life();
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * After the health step is clicked through to playStep_medical, using a health kit moves to
	 * the final message; returns whether it advanced.
	 */
	public boolean triggerNext_playTutorial_medical()
	{
		if (Setting.settingData.playTutorialOver) {
			return false;
		}
		switch (step) {
		case playStep_medical:
			onNext();
			show();
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * Moves from the close-scope step to the weapon-info step, which then waits for a click.
	 */
	public void triggerNext_playTutorial_closeLen()
	{
		if (Setting.settingData.playTutorialOver) {
			return;
		}
		switch (step) {
		case playStep_closeLen:
			onNext();
			show();
		default:
			break;
		}
	}
	
	/**
	 * Moves from the zoom step to the breath-hold step once the player has zoomed.
	 */
	public void triggerNext_playTutorial_scaleLen()
	{
		if (Setting.settingData.playTutorialOver) {
			return;
		}
		switch (step) {
		case playStep_scaleLen:
			onNext();
			show();
		default:
			break;
		}
	}
	
	/**
	 * Lets the screen start its shooting part first, then advances to the zoom step and lays it
	 * out.
	 */
	public void triggerNext_playTutorial_openLen(PlayScreen screen)
	{
		if (Setting.settingData.playTutorialOver) {
			return;
		}
		switch (step) {
		case playStep_openLen:
			screen.startShotTutorial();
			onNext();
			show();
		default:
			break;
		}
	}
	
	/**
	 * The step is ORed with index before matching, so with index 0 it is just the step; a non-zero
	 * index can land on another case, e.g. step 8 with index 1 gives 9. Opening advances to the
	 * close step and shows it. Closing advances to playStep_life and hides the panel until
	 * triggerNext_playTutorial_life.
	 */
	public void triggerNext_playTutorial_muffler(int index)
	{
		if (Setting.settingData.playTutorialOver) {
			return;
		}
		switch (step|index) {
		case playStep_mufflerOpen:
			onNext();
			show();
			break;
		case playStep_mufflerClose:
			onNext();
			hide();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Advances from breath hold to the fire step; returns whether it advanced.
	 */
	public boolean triggerNext_playTutorial_breathHold()
	{
		if (Setting.settingData.playTutorialOver) {
			return false;
		}
		switch (step) {
		case playStep_breathHold:
			onNext();
			show();
			return true;
		default:
			return false;
		}
	}
	/**
	 * Also sets showAttackTutorial so a later hit can bring up the health step.
	 */
	public boolean triggerNext_playTutorial_fire()
	{
		if (Setting.settingData.playTutorialOver) {
			return false;
		}
		switch (step) {
		case playStep_fire:
			onNext();
			show();
			showAttackTutorial = true;
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * True while the play tutorial waits for a shot; the completion flag is checked, typeTutorial
	 * is not.
	 */
	public boolean isPlayTutorial_fire()
	{
		if (Setting.settingData.playTutorialOver) {
			return false;
		}
		return step == playStep_fire;
	}
	
	/**
	 * The swipe steps are the only ones where touches are forwarded to the 3D view and measured.
	 */
	private boolean isPlayTutorial_drage()
	{
		return typeTutorial == playTutorial && (step == playStep_viewLeft || step == playStep_viewRight);
	}
	
	
	/**
	 * The shop, menu and silence triggers need both the matching active type and an unset
	 * completion flag.
	 */
	private boolean tirggerNextShop()
	{
		return (typeTutorial == shopTutorial && !Setting.settingData.shopTutorialOver);
	}
	
	private boolean tirggerNextMenu()
	{
		return (typeTutorial == menuTutorial && !Setting.settingData.menuTutorialOver);
	}
	
	private boolean triggerNextPlaySilence()
	{
		return (typeTutorial == playSilenceTutorial && !Setting.settingData.playSilenceTutorialOver);
	}
	
	/**
	 * Uses the same step|index matching as the muffler trigger. Every step but the last advances,
	 * shows and returns 0; anything else returns -1. For example, step 2 with index 0 moves to
	 * step 3, the armour label. The last step is left to click_shopTutorial.
	 */
	public int triggerNext_shopTutorial(int index)
	{
		if (!tirggerNextShop()) {
			return -1;
		}
		switch (step|index) {
		case shopStep_shop:
			onNext();
			show();
			return 0;
		case shopStep_weaponPySelect:
			onNext();
			show();
			return 0;
		case shopStep_weaponUpgrade:
			onNext();
			show();
			return 0;
		case shopStep_armourSelecte:
			onNext();
			show();
			return 0;
		case shopStep_armourMaintain:
			onNext();
			show();
			return 0;
		default:
			return -1;
		}
	}
	
	/**
	 * Advances the role and skill steps using the same step|index matching; the last step is ended
	 * by a click.
	 */
	public void triggerNext_menuTutorial(int index)
	{
		if (!tirggerNextMenu()) {
			return;
		}
		switch (step|index) {
		case menuStep_role:
			onNext();
			show();
			break;
		case menuStep_skill:
			onNext();
			show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * At the start step it calls over() at once, so the panel hides, step becomes
	 * playSilencestep_end (1) and typeTutorial becomes -1, then it returns 0; otherwise it returns
	 * -1.
	 */
	public int triggerNext_playSilenceTutorial(int index)
	{
		if (!triggerNextPlaySilence()) {
			return -1;
		}
		switch (step|index) {
		case playSilenceStep_start:
			over();
			return 0;
		default:
			return -1;
		}
	}
	
	/**
	 * The type argument only picks which completion flag to test; the rest checks that some
	 * tutorial is active with a step, not that it is this type.
	 */
	public boolean isTutorialing(int type)
	{
		switch (type) {
		case playTutorial:
			return !Setting.settingData.playTutorialOver && typeTutorial != -1 && step != -1;
		case shopTutorial:
			return !Setting.settingData.shopTutorialOver && typeTutorial != -1 && step != -1;
		case menuTutorial:
			return !Setting.settingData.menuTutorialOver && typeTutorial != -1 && step != -1;
		case playSilenceTutorial:
			return !Setting.settingData.playSilenceTutorialOver && typeTutorial != -1 && step != -1;
		default:
			return false;
		}
	}
	
	/**
	 * Selects the tutorial and its first step without showing anything; show() is still needed.
	 * The play tutorial starts only when levelId is 0. If the tutorial is already complete,
	 * typeTutorial becomes -1 but step keeps its old value.
	 */
	public boolean checkStartTutorial(int type)
	{
		boolean isStart = false;
		switch (type) {
		case playTutorial:
			if (!Setting.settingData.playTutorialOver && screen.game.levelId == 0) {
				typeTutorial = type;
				step = playStep_welcom;
				showAttackTutorial = false;
				isStart=true;
			} else {
				typeTutorial = -1;
			}
			break;
		case shopTutorial:
			if (!Setting.settingData.shopTutorialOver) {
				typeTutorial = type;
				step = shopStep_shop;
				isStart=true;
			} else {
				typeTutorial = -1;
			}
			break;
		case menuTutorial:
			if (!Setting.settingData.menuTutorialOver) {
				typeTutorial = type;
				step = menuStep_role;
				isStart =true;
			} else {
				typeTutorial = -1;
			}
			break;
		case playSilenceTutorial:
			if (!Setting.settingData.playSilenceTutorialOver) {
				typeTutorial = type;
				step = playSilenceStep_start;
				isStart = true;
			} else {
				typeTutorial = -1;
			}
			break;
		default:
			break;
		}
		return isStart;
	}
	
	/**
	 * For each step it sets the tip and the two numbers passed to the tip widget, and picks which
	 * of light, hand and arrow are visible and whether the panel swallows all touches. It places
	 * the light rectangle before handleAnimation, which reads the rectangle's center.
	 */
	private void layout_playTutorial()
	{
		switch (step) {
		case playStep_welcom://欢迎
			tutorialWidget.show(playTipStr[step],0,0);
			setInf(false, false, false, true);
			break;
		case playStep_viewLeft://从右到左滑
			tutorialWidget.show(playTipStr[step],0,100);
			// Swipe steps intercept the whole panel so drags reach the listener, which forwards
			// them to the 3D view.
			setInf(false,true,true,true);
			arrowImage.setFlip(true, false);
			arrowImage.setRotation(0);
			arrowImage.setPosition(305, 240);
			// The hand is placed before the animation because right_left slides from the hand's
			// current x and snaps back to it.
			handImage.setPosition(452,200);
			handleAnimation(right_left);
			break;
		case playStep_viewRight://从左到右滑
			tutorialWidget.show(playTipStr[step],0,100);
			setInf(false,true,true,true);
			arrowImage.setFlip(false, false);
			arrowImage.setRotation(0);
			arrowImage.setPosition(305, 240);
			handImage.setPosition(262,200);
			handleAnimation(left_right);
			break;
		case playStep_openLen://打开镜头 + 看到光圈
			tutorialWidget.show(playTipStr[step],0,100);
			setInf(true,true,false,false);
			setLightSize(0, 0, 128, 125);
			handleAnimation(left_down);
			break;
		case playStep_scaleLen://缩放镜头 + 看到箭头
			tutorialWidget.show(playTipStr[step],0,100);
			setInf(true,true,true,false);
			arrowImage.setFlip(false, false);
			arrowImage.setRotation(90);
			arrowImage.setPosition(580, 180);
			// This rectangle's y is shifted later by onDrage_playTutorial_scaleLen while the
			// player drags.
			setLightSize(712, 150, 59, 61);
			handImage.setPosition(600,80);
			handleAnimation(down_up);
			break;
		case playStep_breathHold://闭气
			tutorialWidget.show(playTipStr[step],-50,80);
			setInf(true,true,false,false);
			setLightSize(135, 0, 80, 74);
			handleAnimation(left_down);
			break;
		case playStep_fire://开枪
			tutorialWidget.show(playTipStr[step],-50,100);
			setInf(true,true,false,false);
			setLightSize(686, 0, 114, 124);
			handleAnimation(right_down);
			break;
		case playStep_closeLen://关闭镜头
			tutorialWidget.show(playTipStr[step],0,100);
			setInf(true,true,false,false);
			setLightSize(0, 0, 128, 125);
			handleAnimation(left_down);
			break;
		// Click-to-continue steps keep the light but intercept all touches, so the highlighted
		// control can't be pressed and any tap advances.
		case playStep_bulletNum:
			tutorialWidget.show(playTipStr[step],50,-100);
			setInf(true,false,false,true);
			setLightSize(560, 400, 230, 40);
			break;
		case playStep_mufflerOpen:
			tutorialWidget.show(playTipStr[step],50,-100);
			setInf(true,true,false,false);
			setLightSize(560, 400, 230, 60);
			handleAnimation(right_up);
			break;
		case playStep_mufflerClose:
			tutorialWidget.show(playTipStr[step],50,-100);
			setInf(true,true,false,false);
			setLightSize(560, 400, 230, 60);
			handleAnimation(right_up);
			break;
		case playStep_life:
			tutorialWidget.show(playTipStr[step],50,-60);
			setInf(true,false,false,true);
			setLightSize(48, 411, 254, 264);
			break;
		case playStep_medical:
			tutorialWidget.show(playTipStr[step],50,0);
			setInf(true,true,false,false);
			setLightSize(0, 132, 95, 74);
			handleAnimation(left_down);
			break;
		case playStep_over:
			tutorialWidget.show(playTipStr[step],0,0);
			setInf(false, false, false,true);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Lays out the shop steps. Each one except the last highlights a store control and points the
	 * hand at it.
	 */
	private void layout_shopTutorial()
	{
		switch (step) {
		case shopStep_shop:
			tutorialWidget.show(shopTipStr[step],0, 0);	
			setInf(true,true,false,false);
			setLightSize(555, 2, 245, 70);
			handleAnimation(right_down);
			break;
		case shopStep_weaponPySelect:
			tutorialWidget.show(shopTipStr[step],-30, 0);
			setInf(true,true,false,false);
			setLightSize(70, 120, 170, 38);
			handleAnimation(left_down);
			break;
		case shopStep_weaponUpgrade:
			tutorialWidget.show(shopTipStr[step],150, -100);
		
			setInf(true,true,false,false);
			setLightSize(453, 60, 127, 46);
			handleAnimation(right_down);
			break;
		case shopStep_armourSelecte:
			tutorialWidget.show(shopTipStr[step],0, 120);
			setInf(true,true,false,false);
			setLightSize(255, 384, 100, 40);
			handleAnimation(left_up);
			break;
		case shopStep_armourMaintain:
			tutorialWidget.show(shopTipStr[step],-150, 0);
			setInf(true,true,false,false);
			setLightSize(85, 108, 198, 40);
			handleAnimation(left_down);
			break;
		case shopStep_over:
			tutorialWidget.show(shopTipStr[step],0, 0);	
			setInf(false, false, false,true);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Lays out the menu steps. Both highlighted steps use right_down, so the hand sits to the
	 * upper left of the rectangle.
	 */
	private void layout_menuTutorial()
	{
		switch (step) {
		case menuStep_role:
			tutorialWidget.show(menuTipStr[step],100, 0);
			setInf(true,true,false,false);
			setLightSize(460, 24, 128, 40);
			handleAnimation(right_down);
			break;
		case menuStep_skill:
			tutorialWidget.show(menuTipStr[step],100, 0);
			setInf(true,true,false,false);
			setLightSize(460, 16, 240, 58);
			handleAnimation(right_down);
			break;
		case menuStep_over:
			tutorialWidget.show(menuTipStr[step],0,0);	
			setInf(false,false,false,true);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * The start step highlights the same top-right area as the muffler steps of the play tutorial.
	 */
	private void layout_playSilenceTutorial()
	{
		switch (step) {
		case playSilenceStep_start:
			tutorialWidget.show(playSilenceTipStr[step],50, -100);
			setInf(true,true,false,false);
			setLightSize(560, 400, 230, 60);
			handleAnimation(right_up);
			break;
		case playSilencestep_end:
			tutorialWidget.show(playSilenceTipStr[step],0, 0);
			setInf(false,false,false,true);
			break;
		default:
			break;
		}
	}
	
	
	private void layout_tipBuyGunTutiral()
	{
	}
	
	/**
	 * Dispatches on typeTutorial; with -1 nothing is repositioned.
	 */
	public void layout()
	{
		switch (typeTutorial) {
		case playTutorial:
			layout_playTutorial();
			break;
		case shopTutorial:
			layout_shopTutorial();
			break;
		case menuTutorial:
			layout_menuTutorial();
			break;
		case tipBuyGunTutiral:
			layout_tipBuyGunTutiral();
			break;	
		case playSilenceTutorial:
			layout_playSilenceTutorial();
			break;	
		default:
			break;
		}
	}
	/**
	 * Lays out the current step, then fades the panel's colour alpha from 0.2 to 1 over 0.5
	 * seconds. draw() sets the batch to this colour before drawing the dim strips.
	 */
	public void show(){
		setVisible(true);
		layout();
		getColor().a=0.2f;
		addAction(Actions.alpha(1, 0.5f));
	}
	
	public void hide(){
		setVisible(false);
	}
	
	/**
	 * The last flag drives hit(). True makes the whole panel catch touches; false lets touches
	 * inside the light rectangle pass to what lies beneath.
	 */
	private void setInf(boolean light,boolean hand,boolean arrow,boolean isInterceptEvent)
	{
		lightImage.setVisible(light);
		handImage.setVisible(hand);
		arrowImage.setVisible(arrow);
		this.isInterceptEvent = isInterceptEvent;
	}
	
	/**
	 * Clears both the type and the step, so isTutorialing returns false for every type.
	 */
	public void setNoStart(){
		typeTutorial = -1;
		step = -1;
	}
	
	/**
	 * Sets the rectangle and pushes it to the light image; the dim strips read it on the next
	 * draw.
	 */
	private void setLightSize(float x, float y, float width, float height)
	{
		lightImageRegion.set(x,y,width,height);
		updateLightImage();
	}
	
	/**
	 * Clears the hand's earlier actions so loops don't stack, then places the hand relative to the
	 * light rectangle's center. For left_down with the rectangle (0, 0, 128, 125), the center is
	 * (64, 62.5) and the hand goes to (114, 175). It then moves 30 units diagonally and back, once
	 * per second.
	 */
	public void handleAnimation(int tag) {
		handImage.clearActions();
		
		lightImageRegion.getCenter(lightImageCenter);
		switch (tag) {
		case left_up:
			handImage.addAction(Actions.forever(Actions.sequence(
					Actions.moveBy(-30, 30,0.5f), Actions.moveBy(30, -30,0.5f))));
			handImage.setRotation(30);
			handImage.setPosition(lightImageCenter.x + 50, lightImageCenter.y - lightImageRegion.height * 0.5f - handImage.getHeight() - 50 );
			break;
		case left_down:
			handImage.addAction(Actions.forever(Actions.sequence(
					Actions.moveBy(-30, -30,0.5f), Actions.moveBy(30, 30,0.5f))));
			handImage.setRotation(150);
			handImage.setPosition(lightImageCenter.x + 50, lightImageCenter.y + lightImageRegion.height * 0.5f + 50);
			break;
		case right_up:
			handImage.addAction(Actions.forever(Actions.sequence(
					Actions.moveBy(30, 30,0.5f), Actions.moveBy(-30, -30,0.5f))));
			handImage.setRotation(330);
			handImage.setPosition(lightImageCenter.x - 50 - handImage.getWidth() , lightImageCenter.y - lightImageRegion.height * 0.5f - handImage.getHeight() -50  );
			break;
		case right_down:
			handImage.addAction(Actions.forever(Actions.sequence(
					Actions.moveBy(30, -30,0.5f), Actions.moveBy(-30, 30,0.5f))));
			handImage.setRotation(210);
			handImage.setPosition(lightImageCenter.x - 50 - handImage.getWidth() , lightImageCenter.y + lightImageRegion.height * 0.5f + 50);
			break;	
		case left_right://向右移动
			// The start x is captured at call time, so callers place the hand first. Each cycle
			// slides 190 units in 1 second, waits 0.2 seconds and snaps back to the captured x.
			final float oldX = handImage.getX();
			handImage.addAction(Actions.forever(Actions.sequence(
					Actions.moveBy(190,0,1),Actions.delay(0.2f), Actions.run(new Runnable() {
						
						@Override
						public void run() {
							handImage.setX(oldX);
						}
					}))));
			handImage.setRotation(0);
			break;	
		case right_left://向左移动
			final float oldX2 = handImage.getX();
			handImage.addAction(Actions.forever(Actions.sequence(
					Actions.moveBy(-190,0,1),Actions.delay(0.2f), Actions.run(new Runnable() {
						
						@Override
						public void run() {
							handImage.setX(oldX2);
						}
					}))));
			handImage.setRotation(0);
			break;	
		case down_up://向上移动
			final float oldY = handImage.getY();
			handImage.addAction(Actions.forever(Actions.sequence(
					Actions.moveBy(0,190,1),Actions.delay(0.2f), Actions.run(new Runnable() {
						
						@Override
						public void run() {
							handImage.setY(oldY);
						}
					}))));
			handImage.setRotation(-90);
			break;	
		case up_down://向下移动
			final float oldY2 = handImage.getY();
			handImage.addAction(Actions.forever(Actions.sequence(
					Actions.moveBy(0,-190,1),Actions.delay(0.2f), Actions.run(new Runnable() {
						
						@Override
						public void run() {
							handImage.setY(oldY2);
						}
					}))));
			handImage.setRotation(-90);
			break;	
		default:
			break;
		}
	}
	
	/**
	 * Copies the rectangle to the light image, passing width and height twice to its setSize; it
	 * is re-run whenever the rectangle changes.
	 */
	public void updateLightImage()
	{
		lightImage.setPosition(lightImageRegion.x, lightImageRegion.y);
		lightImage.setSize(lightImageRegion.getWidth(), lightImageRegion.getHeight(), lightImageRegion.getWidth(), lightImageRegion.getHeight());
	}
	
	/**
	 * Draws the backdrop in four strips around the rectangle at 60% of the current alpha, leaving
	 * the rectangle itself undimmed. On an 800 by 480 panel with the rectangle (560, 400, 230,
	 * 40), the strips are: below, height 400; above, from y 440 with height 40; left, width 560;
	 * right, from x 790 with width 10.
	 */
	private void drawLightRegion(SpriteBatch batch)
	{
		bgOldColor.set(batch.getColor());
		batch.setColor(bgOldColor.r, bgOldColor.g, bgOldColor.b, 0.6f * bgOldColor.a);

		batch.draw(bg, getX(), getY(), getWidth(), lightImageRegion.y);
		batch.draw(bg, getX(), getY() + lightImageRegion.y + lightImageRegion.height, 	getWidth(), getHeight() - lightImageRegion.y - lightImageRegion.height);
		
		batch.draw(bg, getX(), getY() + lightImageRegion.y, lightImageRegion.x,	lightImageRegion.height);

		batch.draw(bg, getX() + lightImageRegion.x + lightImageRegion.width,
				getY() + lightImageRegion.y, 
				getWidth() - lightImageRegion.x - lightImageRegion.width, 
				lightImageRegion.height);

		batch.setColor(bgOldColor);		
	}
	
	
	
	@Override
	public void initStates() {
		setVisible(false);
		addTouchHandle();
		
	}

	
	/**
	 * Scratch colours reused each frame to restore the batch colour after drawing.
	 */
	Color oldColor = new Color();

	Color bgOldColor = new Color();
	
	/**
	 * Sets the batch to the panel's colour so the fade in show() applies to the dim strips. It
	 * draws the strips before the children so the tip, hand and light sit on top, then restores
	 * the batch colour.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) { 
		oldColor.set(batch.getColor());
		
		batch.setColor(getColor());

		drawLightRegion(batch);

		
		super.draw(batch, parentAlpha);
		
		batch.setColor (oldColor);
	}
	final boolean intercept = true;
	boolean isInterceptEvent=false;
	@Override
	public Actor hit(float x, float y,boolean touchable) {
		if (touchable&&getTouchable() != Touchable.enabled)
			return null;
		if (isInterceptEvent) {
			return (x >= 0 && x < getWidth() && y >= 0 && y < getHeight()) ? this : null;
		} else {
			// For example, with the rectangle (686, 0, 114, 124), a touch at (700, 60) passes
			// through, while one at (600, 60) is caught by the panel.
			if (x>lightImageRegion.x&&x<lightImageRegion.x+lightImageRegion.width&&y>lightImageRegion.y&&y<lightImageRegion.y+lightImageRegion.height) {
				return null;
			}
		}

		return this;
	}
	
	/**
	 * Children are drawn in the order added, so the light border is drawn over the hand, arrow and
	 * tip.
	 */
	@Override
	public void initUIs() {
		bg = Resource2d.getTextureRegion("dg/tutorial_bg");
		
		tutorialWidget = new TutorialWidget(0, 0, 0, 0);
		addActor(tutorialWidget);

		arrowImage = new CImage(305, 240, Resource2d.getTextureRegion("dg/tu_arrow"));
		addActor(arrowImage);

		handImage = new CImage(0, 0, Resource2d.getTextureRegion("dg/hand"));
		addActor(handImage);
		
		// Loads pieces tu_light1 to tu_light9 except the one for index 4, leaving the center slot
		// null for the nineEmpty style passed below.
		TextureRegion[] regions = new TextureRegion[9];
		for (int i = 0; i < regions.length; i++) {
			if (i ==4) {
				continue;
			}
			regions[i] = Resource2d.getTextureRegion("dg/tu_light" + (i + 1));
		}
		lightImage = new CNineImage(0, 0, 0, 0, regions,CNineImage.Style.nineEmpty);
		lightImage.setIsConsiderSideSize(true);
		addActor(lightImage);	
		// The light pulses forever, fading to alpha 0.2 over 0.6 seconds and back to 1 over 0.4
		// seconds.
		lightImage.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.2f,0.6f),Actions.alpha(1,0.4f))));
	}
	
	
	/**
	 * Clicks drive onClick for every tutorial. During the swipe steps, down, drag and up are also
	 * forwarded to PlayScreen so the view turns while the panel covers the screen. The PlayScreen
	 * cast is reached only in those play-tutorial steps.
	 */
	private void addTouchHandle()
	{
		addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onClick();
				
				super.clicked(event, x, y);
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				if (isPlayTutorial_drage()) {
					touchDownPosition.set(x, y);
					((PlayScreen)screen).event2DTo3D(event.getType(), x, y);
				}
				
				return super.touchDown(event, x, y,pointer, button);
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (isPlayTutorial_drage()) {
					touchDragePosition.set(x, y);
					((PlayScreen)screen).event2DTo3D(event.getType(), x, y);
				} 
				
				super.touchDragged(event, x, y, pointer);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				if (isPlayTutorial_drage()) {
					touchUpPosition.set(x, y);
					((PlayScreen)screen).event2DTo3D(event.getType(), x, y);
					
					checkDrageOver();
				}
				
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}
	
	/**
	 * Only the horizontal distance counts. For example, down at x 400 and up at x 250 gives -150,
	 * which passes the -100 threshold on the swipe-left step. Shorter swipes leave the step
	 * unchanged, so the player can try again.
	 */
	private void checkDrageOver()
	{
		Print.println("tutorial","drage length"+((touchUpPosition.x - touchDownPosition.x))+" step="+step);
		if (step ==playStep_viewLeft ) {
			if (touchUpPosition.x - touchDownPosition.x< -100) {
				onNext();
				show();
			}
		}else if (step ==playStep_viewRight) {
			if (touchUpPosition.x - touchDownPosition.x> 100) {
				onNext();
				show();
			}
		}
	}
	
	/**
	 * Shifts the rectangle by length and re-applies it to the light image. The dim strips follow
	 * on the next draw; the hand and arrow stay put.
	 */
	public void onDrage_playTutorial_scaleLen(float length)
	{
		lightImageRegion.y += length;
		updateLightImage();
	}
}
