/*
 * Models one enemy soldier in the 3D scene as a skinned model instance driven by a small state
 * machine: walking, holding, paying attention, running to cover, getting hurt, attacking and
 * dying. The state field picks the per-frame behaviour in update_byState, and changeState starts
 * the matching clip on the animation controller, whose end and time-event listeners move the enemy
 * to the next state or fire shots at the player through the world. Hits are found by ray tests
 * against per-bone boxes, turned into damage from the hit body part, and end in a hurt reaction or
 * a death clip reported to the enemy manager. The constructors that take a type call init, which
 * builds the boxes and controller once (initBase) before resetting runtime state (initState); the
 * model-only constructor leaves that to a later init call.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController.AnimationDesc;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.level.InstanceInf;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.BossTex;
import com.prilevel.resource.DataStr;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Axis;
import com.prilevel.util.Collision;
import com.prilevel.util.CollisionRecord;
import com.prilevel.util.EnemyRenderAABB;
import com.prilevel.util.EnemyRenderOBB;
import com.prilevel.util.FileOperate;
import com.prilevel.util.Math3d;
import com.prilevel.util.Print;
import com.prilevel.util.Probability;
import com.prilevel.util.RenderOBB;
import com.prilevel.world2d.Army;
import com.prilevel.world3d.EnemyAnimationController.AnimationListener;
import com.prilevel.world3d.action.Actions3d;
import com.prilevel.world3d.action.MoveLinesAction3d;
import com.prilevel.world3d.action.ValueAction;

import java.util.ArrayList;

public class Enemy extends SPModelInstance
{
	/**
	 * Material ids passed to getMaterial to swap diffuse textures; the *_node names below are node
	 * ids shown or hidden with setNodeVisible.
	 */
	public final static String body_mtl = "body_mtl";
	public final static String head_mtl = "head_mtl";
	public final static String arm_mtl = "arm_mtl";
	public final static String leg_mtl = "leg_mtl";
	public final static String gun_node = "gun_01_mesh";
	public final static String gun_mtl= "gun_01_mtl";
	public final static String bag_node="bag_mesh";
	public final static String bag_mtl="bag_mtl";
	public final static String hat_node="hat_mesh";
	public final static String hat_mtl="hat_mtl";
	public final static String helmet_node="helmet_mesh";
	public final static String body_node="body_mesh";
	public final static float locationCheckDst = 5f;
	
	/**
	 * Values written to location by calculateLocation and calculateEnemeyDirOnScreen.
	 */
	public final static int location_left = 0;
	public final static int location_right = 1;
	public final static int location_midle = 2;
	
	/**
	 * Chosen by attack(): each maps to one attack state, and left and right also add a 10 degree
	 * yaw offset either way.
	 */
	public final static int attackType_left = 0;
	public final static int attackType_up = 1;
	public final static int attackType_right = 2;
	public final static int attackType_down = 3;
	
	/**
	 * walkType values, dispatched by updateWalking; random walking roams inside activiesRange, the
	 * determined ones follow paths from InstanceInf.
	 */
	public final static int walkType_random = 0;
	public final static int walkType_determined_return = 1;
	public final static int walkType_determined_cycle = 2;
	
	/**
	 * hideType selects which onHide_* handler onRun calls; hideType_run is the only one
	 * isSpecified reports.
	 */
	public final static int  hideType_random = 0;
	public final static int  hideType_noMove = 1;
	public final static int  hideType_optimize = 2;
	public final static int  hideType_determined = 3;
	public final static int  hideType_run = 4;
	
	/**
	 * Stored in attackedBodyPart by checkIntersect and read by caculateHurt, isHeadShot and
	 * getAttackPartString.
	 */
	public final static int bodyPart_head =0;
	public final static int bodyPart_body =1;
	public final static int bodyPart_other =2;
	
	/**
	 * Read by showTrigger to decide when a waiting enemy appears.
	 */
	public final static int showType_immediately=0;
	public final static int showType_delayTime=1;
	public final static int showType_killAllEnemy=2;
	
	public final static int refreshType_refreshPoint = 0;
	public final static int refreshType_self = 1;
	
	/**
	 * State ids; 4 to 6 are the death states that make isLive false, 9, 10, 12 and 13 are the
	 * attack states, and every state other than walk and hold counts as alert.
	 */
	public final static int state_walk =1;
	public final static int state_hold = 2;
	public final static int state_run = 3;
	public final static int state_die_FallDown = 4;
	public final static int state_die_FallBack = 5;
	public final static int state_die_FallForward = 6;
	public final static int state_attacked	= 7;
	public final static int state_take_cover = 8;
	public final static int state_attack_right = 9;
	public final static int state_attack_left= 10;
	public final static int state_down_cover = 11;
	public final static int state_attack_up = 12;
	public final static int state_attack_down = 13;
	public final static int state_hurt = 14;
	public final static int state_hurt_walk = 15;
	public final static int state_attention = 16;
	public final static int state_turnAround =17;
	
	/**
	 * Recorded in killedObject by onBreakDown (gun) and onBucketExplosion (bucket).
	 */
	public final static int killedObject_gun = 0;
	public final static int killedObject_bucket =1;
	
	/**
	 * Model-unit to world scale applied to the bone box data; for example the full body box height
	 * 76.683876 times 0.053 gives about 4.06 world units.
	 */
	public final static float beforeGlobalScale = 0.053f;
	public final static float gloablScale = 1;
	public final static float adjust_Scale = beforeGlobalScale*gloablScale;
	/**
	 * Clip names handed to the animation controller by changeState, the animate_* helpers and
	 * initAnimation.
	 */
	public static String animation_Walk ="walk";
	public static String animation_Hold = "hold";
	public static String animation_FallDown = "fall_down";
	public static String animation_Run = "run";
	public static String animation_FallForward = "fall_forward";
	public static String animation_FallBack = "fall_back";
	public static String animation_TakeCover="take_cover";
	public static String animation_attack_right = "attack_right";
	public static String animation_attack_left = "attack_left";
	public static String animation_down_cover="down_cover";
	public static String animation_attack_up = "attack_up";
	public static String animation_attack_down="attack_down";
	public static String animation_hurt="hurt";
	public static String animation_hurt_walk="hurt_walk";
	public static String animation_attention = "attention";
	
	/**
	 * Each entry is split on commas by createBodyObbs: field 0 is read as rootBoneId, field 1 is
	 * the bone id ("neck" counts as head and "chest" as body in checkIntersect), then box centre
	 * xyz and size xyz, both scaled by beforeGlobalScale, then rotation xyz. Entry order matters,
	 * because checkIntersect takes the first box hit.
	 */
	static String []boneObbInfs={
		"head,neck,0.000,71.498,0.904,6.100,9.736,7.22,0,0,0",
		"body,chest,0.000,52.501,0.50,13.709,24.685,10.021,0,0,0",
		"L_leg_up,R_leg,-4.249,32.642,0.465,6.498,17.354,6.201,0,0,0",
		"L_leg_down,R_knee,-5.844,12.588,-1.24,5.448,25.176,7.581,0,0,0",
		"L_arm_up,R_arm,-10.21,57.796,-0.255,3.677,12.788,5.390,0,0,-32.095",
		"L_arm_down,R_elbow,-17.362,46.559,-0.145,3.347,16.020,4.690,0,0,-32.095",
		"R_leg_up,L_leg,4.249,32.642,0.465,6.498,17.354,6.201,0,0,0",
		"R_leg_down,L_knee,5.844,12.588,-1.24,5.448,25.176,7.581,0,0,0",
		"R_arm_up,L_arm,10.21,57.796,-0.255, 3.677,12.788,5.390,0,0,32.095",
		"R_arm_down,L_elbow,17.362,46.559,-0.145,3.347,16.020,4.690,0,0,32.095",
	};
	/**
	 * Body box as centre xyz followed by full size xyz; createBodyAabb halves the size to get min
	 * and max, so y runs from about 0 to 76.68 before scaling.
	 */
	static String boneAabbInfs=		"0.0,38.342564,1.51605706,35.394794,76.683876,30.014999";
	public int location;
	int oldState;
	/**
	 * Rectangle with centre, axisX, axisZ and extend that bounds random walking; read by
	 * getRangeLoc, isInRange and walk_random.
	 */
	public EnemyActiviesRange activiesRange;
	public int regionNo;
	/**
	 * Current state; changeState writes it only after starting the clip, so code inside
	 * changeState still sees the previous state.
	 */
	int state = state_walk;
	/**
	 * -1 until checkIntersect records a hit; initState puts it back to -1.
	 */
	public int attackedBodyPart = -1;
	public int killedObject = -1;
	/**
	 * Set by onBreakDown when a hit takes the enemy from full life to zero.
	 */
	public boolean isSecKill;
	/**
	 * Set by onBreakDown when the killing hit lands while isAlertState is false.
	 */
	public boolean isSilentKill;
	/**
	 * Index 0 to 2 into dangerAccuracy and the danger colours; raised only by updateDangerLv and
	 * reset by initState.
	 */
	public int dangerLv;
	public float dangerTimeCount;
	/**
	 * Seconds spent in attack states needed to reach danger level 1 (over 25) and level 2 (over
	 * 60).
	 */
	public final static float[] dangerUpNeedTime = {25f,60f};
	/**
	 * Hit chance bonus per danger level: a base hit probability of 0.5 becomes 0.6 at level 1 and
	 * 0.75 at level 2.
	 */
	public final static float[] dangerAccuracy = {0,0.2f,0.5f};
	public static Color dangerColor1 = new Color(0.91764706f, 0.75686276f, 0.19215687f, 1f);
	public static Color dangerColor2 = new Color(0.79607844f, 0.35686275f, 0.07450981f, 1f);
	public static Color dangerColor3 = new Color(0.74509805f, 0.11764706f, 0.16862746f, 1f);
	/**
	 * Full view-cone angle in degrees; checkInPerspective compares against the cosine of half of
	 * it, cos 60 = 0.5.
	 */
	public final int perspective=120;
	
	/**
	 * Shot effect currently shown for this enemy; removeGunFire takes it back out of the world.
	 */
	public GunFire gunFire;
	public HidePoint hidePoint;
	/**
	 * The moveLines action of the last queued hide sequence, kept so onHurt can slow the enemy in
	 * mid-run.
	 */
	public MoveLinesAction3d hideAction;
	/**
	 * In return mode, true while walkAction follows forwardWalkPath; walk_determinedReturn flips
	 * it on each finished leg.
	 */
	boolean walkForward = true;
	public int attackType;
	public int hideType;
	public int walkType;
	/**
	 * Repeating patrol legs; in return mode the backward leg retraces the forward one towards the
	 * start.
	 */
	public ArrayList<Vector3> forwardWalkPath = new ArrayList<Vector3>();
	public ArrayList<Vector3> backwardWalkPath = new ArrayList<Vector3>();
	/**
	 * Cover route filled by the getHidePath_* methods or the setters and consumed by onHide and
	 * onHide_run.
	 */
	ArrayList<Vector3> hidePath;
	/**
	 * Partial first leg from a random start point to one end of path, walked once before the
	 * repeating legs.
	 */
	ArrayList<Vector3> firstWalkPath = new ArrayList<Vector3>();
	/**
	 * Working copy of the patrol points with the spawn position put at index 0.
	 */
	ArrayList<Vector3> path = new ArrayList<Vector3>();
	/**
	 * appendPosition is the very object placed into path, so rewriting it moves that path point as
	 * well.
	 */
	Vector3 startPosition=new Vector3();
	Vector3 appendPosition=new Vector3();
	/**
	 * Destination handed to the block range manager when hideType is hideType_run.
	 */
	Vector3 run_endPosition;
	public MoveLinesAction3d walkAction = new MoveLinesAction3d();
	public float alertRudias = 5f;
	boolean isInitBase = false;
	/**
	 * Built in initAnimation; initState calls controller.reset, so initBase must run before
	 * initState.
	 */
	EnemyAnimationController controller;
	/**
	 * Skinned renderables gathered in getRenderables when GL20 is unavailable, for per-vertex bone
	 * updates.
	 */
	Array<Renderable> renderables = new Array<Renderable>();
	/**
	 * When true, the next getRenderables updates bones at once instead of through the manager's
	 * throttled path, then clears the flag.
	 */
	boolean isImmediatelyUpdateBone  = false;
	/**
	 * Time not yet fed to the controller; updateAnimationController consumes it and sets it back
	 * to zero.
	 */
	float animationDelta = 0.0f;
	 /**
	  * Minimum gathered time before updateBoneByTimeSpan advances the animation, so at most about
	  * 16 bone updates a second.
	  */
	 final float spanTime = 0.06f;
	 long startTime=0;
	 int id;
	 EnemyManager enemyManager;
	 public boolean isUpdated = false;
	 final float baseVelocity = 1f;
	 /**
	  * When true, getName and getTypeString return a stats string instead of the plain name.
	  */
	 boolean test = false;
	
	  /**
	   * One texture set per common type, indexed by type, created and filled by initEnemyTexs.
	   */
	  public static EnemyTex[] enemyTexs = null;
	  
	  /**
	   * Types 0 to 3 are common soldiers and 4 to 15 bosses, 16 in all.
	   */
	  public static final int TypeCommonNum = 4;
	  public static final int TypeNum = 16;
	  
	  public static final int type_common=0;
	  public static final int type_common_body=1;
	  public static final int type_common_head=2;
	  public static final int type_common_headBody=3;
	  public static final int type_boss0 = 4;
	  public static final int type_boss1 = 5;
	  public static final int type_boss2 = 6;
	  public static final int type_boss3 = 7;
	  public static final int type_boss4 = 8;
	  public static final int type_boss5 = 9;
	  public static final int type_boss6 = 10;
	  public static final int type_boss7 = 11;
	  public static final int type_boss8 = 12;
	  public static final int type_boss9 = 13;
	  public static final int type_boss10 = 14;
	  public static final int type_boss11 = 15;
	 
	 /**
	  * Level row used with DataStr.lvFactor in initBaseData.
	  */
	 public int lv;
	 public int type;
	 /**
	  * Maximum life, current life, and life before the latest hit; the percent getters divide by
	  * wholeLive.
	  */
	 float wholeLive=100;
	 float live = 100;
	 float oldLive = live;
	 
	 /**
	  * Defaults only; initBaseData overwrites these from the data tables.
	  */
	 float vecitory = 2;
	 float attackPower = 2 ;
	 float hitProbability = 0.5f;
	 float doubleProbability = 0.3f;
	 
	 float defense=5;
	 float headDefense = 5;
	 float bodyDefense = 5;
	 /**
	  * otherDefecse is not set by initBaseData, so limb hits subtract 0 unless another caller sets
	  * it.
	  */
	 float otherDefecse = 0;
	 
	 float bounsMoney = 0;
	 /**
	  * Truncates toward zero, so 12.9 gives 12.
	  */
	 public int getBounsMoney(){return  (int)bounsMoney;}
	 
	 String name="boss";
	 
	 /**
	  * For example live 30 of wholeLive 120 gives 0.25.
	  */
	 public float getLivePercent(){ return live/wholeLive;}
	 public float getOldLivePercent(){return oldLive/wholeLive;}
	 
	 /**
	  * Only applies textures for the default type 0; controller and boxes stay unbuilt, so
	  * init(...) has to run before update or changeState uses the controller.
	  */
	 public Enemy(Model model,int id,boolean shareKeyframes,EnemyManager enemyManager)
	 {
		super(model, shareKeyframes);
		this.id = id;
		this.enemyManager = enemyManager;
		setTexture();
	 }
	 
	 public Enemy(Model model,Vector3 position
			 ,int id,boolean shareKeyframes,EnemyManager enemyManager,int type)
	 {
		super(model, position, shareKeyframes);
		this.type= type;
		this.id = id;
		this.enemyManager = enemyManager;
		init();
	 }
	 
	 public Enemy(Model model,Vector3 translation,Vector3 rotate,Vector3 scale
			 ,int id,boolean shareKeyframes,EnemyManager enemyManager,int type)
	 {
		// Starts facing along +z, the initial dir handed to the superclass.
		super(model, translation, rotate, scale,new Vector3(0,0,1), shareKeyframes);
		this.type= type;
		this.id = id;
		this.enemyManager = enemyManager;
		init();
	 }
	 
	 /**
	  * Places the instance and applies a new type before init, so textures and stats follow the
	  * new type; initBase still runs only once.
	  */
	 public void init(Vector3 translation,Vector3 rotate,Vector3 scale,Vector3 dir,int type)
	 {
		this.type = type;
		setMatrix4(translation, rotate, scale,dir);
		init();
	 }
	 
	 public void init()
	 {
		 initBase();
		 initState();
	 }
	 
	 /**
	  * The isInitBase guard keeps repeated init calls from adding a second set of boxes or a new
	  * controller.
	  */
	 public void initBase()
	 {
		 if(!isInitBase)
		 {
			 createBodyAabb();
			 createBodyObbs();
			 initAnimation();
			 isInitBase=true;
		 }
	 }
	 
	 /**
	  * Each stat is baseDatas[type][k] times lvFactor[lv][k]; the two probability columns are
	  * percentages, so a base of 50 with factor 1.2 gives 0.6.
	  */
	 public void initBaseData()
	 {
		 wholeLive = live = DataStr.baseDatas[type][0] * DataStr.lvFactor[lv][0];
		 attackPower = DataStr.baseDatas[type][1] * DataStr.lvFactor[lv][1];
		 hitProbability = DataStr.baseDatas[type][2]*DataStr.lvFactor[lv][2]/100.0f;
		 doubleProbability = DataStr.baseDatas[type][3]*DataStr.lvFactor[lv][3]/100.0f;
		 vecitory = DataStr.baseDatas[type][4] * DataStr.lvFactor[lv][4];
		 headDefense = DataStr.baseDatas[type][5] * DataStr.lvFactor[lv][5];
		 bodyDefense=DataStr.baseDatas[type][6] * DataStr.lvFactor[lv][6];
		 bounsMoney= DataStr.baseDatas[type][7] * DataStr.lvFactor[lv][7];
	 }
	 
	 public void initBaseProperty()
	 {
		initBaseData();
	 }
	 

	 
	 public void setTexture()
	 {
		 initTexure();
	 }
	 
	 /**
	  * Gun, bag and hat always get fixed textures; the head, body, arm and leg textures depend on
	  * whether the type is a boss.
	  */
	 public void initTexure()
	 {		 
		 getMaterial(gun_mtl).set(TextureAttribute.createDiffuse(Resource3d.getTexture("data/texs/enemy/enemy_01_gun.jpg")));
		 getMaterial(bag_mtl).set(TextureAttribute.createDiffuse(Resource3d.getTexture("data/texs/enemy/enemy_bag.jpg")));
		 getMaterial(hat_mtl).set(TextureAttribute.createDiffuse(Resource3d.getTexture("data/texs/enemy/enemy_bag.jpg")));
		
		 if(!isBoss()){initEnemyTex_common();}
		 else{initEnemyTex_boss();}
	 }
	 
	 /**
	  * Boss textures come from BossTex for this type; types above type_boss5 get a helmet, and no
	  * boss shows a hat.
	  */
	 public void initEnemyTex_boss()
	 {
		 BossTex bossTex = BossTex.getBossTex(type);
		 
		 String texName = bossTex.getHeadTexStr();
		 Texture texture = Resource3d.getTexture(texName);
		 getMaterial(head_mtl).set(TextureAttribute.createDiffuse(texture));
		 
		 String texName1 = bossTex.getBodyTexStr();
		 Texture texture1 = Resource3d.getTexture(texName1);
		 getMaterial(body_mtl).set(TextureAttribute.createDiffuse(texture1));
		 
		 String texName2 = bossTex.getArmTexStr();
		 Texture texture2 = Resource3d.getTexture(texName2);
		 getMaterial(arm_mtl).set(TextureAttribute.createDiffuse(texture2));
		 
		 String texName3 = bossTex.getLegTexStr();
		 Texture texture3 = Resource3d.getTexture(texName3);
		 
		 getMaterial(leg_mtl).set(TextureAttribute.createDiffuse(texture3));
		 if(type <=type_boss5)
		 {
			 setHasHelmet(false);
		 }else {setHasHelmet(true);}
		 
		 setHasHat(false);
	 }
	 
	 /**
	  * enemyTexs must already be filled by initEnemyTexs and type must be a common type below
	  * TypeCommonNum, or the array lookup fails.
	  */
	 public void initEnemyTex_common()
	 {
		 String texName = Enemy.enemyTexs[type].getTexStr(EnemyTex.head,textureRandom);
		 Texture texture = Resource3d.getTexture(texName);
		 getMaterial(head_mtl).set(TextureAttribute.createDiffuse(texture));
		 
		 String texName1 = Enemy.enemyTexs[type].getTexStr(EnemyTex.body,textureRandom);
		 Texture texture1 = Resource3d.getTexture(texName1);
		 getMaterial(body_mtl).set(TextureAttribute.createDiffuse(texture1));
		 
		 String texName2 = Enemy.enemyTexs[type].getTexStr(EnemyTex.arm,textureRandom);
		 Texture texture2 = Resource3d.getTexture(texName2);
		 getMaterial(arm_mtl).set(TextureAttribute.createDiffuse(texture2));
		 
		 String texName3 = Enemy.enemyTexs[type].getTexStr(EnemyTex.leg,textureRandom);
		 Texture texture3 = Resource3d.getTexture(texName3);
		 
		 getMaterial(leg_mtl).set(TextureAttribute.createDiffuse(texture3));
		 // Types type_common_head and type_common_headBody show the helmet; the others hide it.
		 if(type==type_common_head || type==type_common_headBody)
		 {
			 setHasHat(false);
			 setHasHelmet(true);
		 }
		 else
		 {
			 setHasHat(true);
			 setHasHelmet(false);
		  }
		 
		 setHasHat(false);
	 }
	 
	 /**
	  * Makes clear run its body only once, so the copied mesh is not disposed twice.
	  */
	 boolean isClear=false;
	 @Override
	 public void clear()
	 {
		 if(!isClear)
		 {
			 
		 disposeCopyMesh();
		 super.clear();
		 isClear=true;
		 }
		 
	   }
	 
	 /**
	  * Plays animation, and when it ends switches to animation1 with the given loop count and
	  * transition time.
	  */
	 private void animate(String animation,final String animation1,final int loopCount,float velocity,final float transitionTime)
	    {
	    	controller.animate(animation, new AnimationListener() {
				
				@Override
				public void onLoop(AnimationDesc animation) {
					
				}
				
				@Override
				public void onEnd(AnimationDesc animation) {
					controller.animate(animation1, loopCount,null,transitionTime);
				}
				
				@Override
				public void onTimeEvent(AnimationDesc animation) {
					
				}
			}, velocity);
	    }
	    
	 /**
	  * The effect is removed from the world only while the enemy is alive, but the reference is
	  * always dropped.
	  */
	 public void removeGunFire()
	 {
		 if(gunFire!=null)
		 {
			 if(enemyManager!=null && isLive())
			 {
				 enemyManager.instanceManager.world3d.removeShotEffective(gunFire);
			 }
			 gunFire=null;
		 }
	 }
	    
	 public void setGunFire(GunFire gunFire)
	 {
		 this.gunFire = gunFire;
	 }
	 
	 /**
	  * Overwrites v3 with the point half the body height above the feet, projected into an 800 by
	  * 480 viewport.
	  */
	 public void caclateEnemyPointOnScreen(Vector3 v3)
	 {
		 transform.getTranslation(v3);
		 v3.add(0, 0.5f*whd_AABB.y, 0);
		 enemyManager.instanceManager.getCamera().project(v3, 0, 0, 800, 480);
	 }
	 
	 /**
	  * Shared scratch vector; getPosition returns this same object, so later calls overwrite
	  * earlier results.
	  */
	 Vector3 position = new Vector3();
	 
	 public String getName()
	 {
		// Boss names are indexed by type minus type_boss0, so type 7 reads entry 3; common enemies
		// get an empty name.
		return test? getTypeString():(isBoss()? DataStr.bossName[type-Enemy.type_boss0] : "");
	 }
	 
	 public String getTypeString()
	 {
		 if(test) return (isBoss()?"b:":"c:")+type+" lv:"+lv+" id:"+id+" live="+live
				 +" hDf="+headDefense+" bDf="+bodyDefense+" hurt="+attackPower;
		 else return isBoss()? "Boss":"Enemy";
	 }
	 
	 public float getDoubleProbability()
	 {
		 return doubleProbability;
	 }
	 
	 public float getHitProbability()
	 {
		 return hitProbability*( 1+Enemy.dangerAccuracy[dangerLv]);
	 }
	 
	 /**
	  * Rolls anew on each call: with doubleProbability 0.3, roughly three calls in ten return 1.5
	  * times the power, for example 3 instead of 2.
	  */
	 public float getAttackPower()
	 {
		 return Probability.independentProbability(doubleProbability)? 1.5f*attackPower : attackPower;
	 }
	 
	 public Color getDangerColor()
	 {
		 switch(dangerLv)
		 {
		 case 0: return dangerColor1;
		 case 1: return dangerColor2;
		 case 2: return dangerColor3;
		 }
		 // Any danger level outside 0 to 2 gives null.
		 return null;
	 }
	 
	 public int getDangerLv()
	 {
		 return dangerLv;
	 }
	 
	 public boolean isBoss()
	 {
		 return type>=type_boss0;
	 }
	 
	  Vector3 toCamdir = new Vector3();
	  Vector3 targetDir = new Vector3();
	 /**
	  * Takes the value Plane.dst gives for the enemy against the plane through the camera whose
	  * normal is up crossed with view direction, and treats it as signed: inside (-4, 4) counts as
	  * middle, positive as left, the rest as right.
	  */
	 public void calculateLocation()
	 {
		 Vector3 temp = transform.getTranslation(new Vector3());
		 
		 Camera camera = enemyManager.instanceManager.getCamera();
		 
		 Vector3 right = new Vector3(camera.up);
		 right.crs(camera.direction).nor();
		 
		 
		 float d = Plane.dst(camera.position,right,temp); 
			
			 
		 System.out.println("d="+d);
			
		 if(d>-4 && d<4)
		 {
			location = location_midle;
		 }
		 else if(d>0)
		 {
			 location = location_left;
		 }
		 else
		 {
			 location = location_right;
		 }

	 }
	 
	 public void setHidePoint(HidePoint hidePoint)
	 {
		 this.hidePoint = hidePoint;
	 }
	 
	 public void releaseHidePoint()
	 {
		 // Does nothing when no hide point is held.
		 if(hidePoint!=null){hidePoint.reset();hidePoint=null;}
	 }
	 
	 public boolean isSecKill(){return isSecKill;}
	 
	 public boolean isSilentKill(){return isSilentKill;}
	 
	 public boolean isSpecified()
	 {
		 return hideType==hideType_run;
	 }
	 
	 /**
	  * Returns a 3 by 3 grid cell 0 to 8 for pos against the rotated range rectangle: 4 is inside,
	  * 0 to 2 lie at or below the low z edge, 6 to 8 at or above the high z edge, columns by x.
	  * The point is first expressed along axisX and axisZ around the centre.
	  */
	 public int getRangeLoc(Vector3 pos)
	 {
		 localPoint.set(pos);
		 localPoint.sub(activiesRange.center);
		 float x = localPoint.dot(activiesRange.axisX);
		 float z = localPoint.dot(activiesRange.axisZ);
		 localPoint.set(x,pos.y,z);
		 localPoint.add(activiesRange.center);
		 
		 // Also stores the facing direction in the range's own frame in range_dir, which getRotate
		 // reads, so getRotate must follow this call.
		 range_dir.set(tempV.set(dir).dot(activiesRange.axisX)
				 ,tempV.set(dir).dot(Axis.axis_y)
				 ,tempV.set(dir).dot(activiesRange.axisZ));
         
		 // Strict bounds here and the <= or >= tests below put a point lying exactly on an edge
		 // into an outer cell; with centre 0 and extend 5, local x -6 and z 2 give cell 3.
		 if(localPoint.x>activiesRange.center.x-activiesRange.extend.x
				 && localPoint.x<activiesRange.center.x+activiesRange.extend.x
				 && localPoint.z>activiesRange.center.z-activiesRange.extend.z
				 && localPoint.z<activiesRange.center.z+activiesRange.extend.z)
		 {
			return 4;  
		 }
		 
		 if(localPoint.x<=activiesRange.center.x-activiesRange.extend.x)
		 {
			 if(localPoint.z<=activiesRange.center.z-activiesRange.extend.z)
			 {
				 return 0; 
			 }
			 return localPoint.z>=activiesRange.center.z+activiesRange.extend.z? 6:3;
		 }
		 if(localPoint.x>=activiesRange.center.x+activiesRange.extend.x)
		 {
			 if(localPoint.z<=activiesRange.center.z-activiesRange.extend.z)
			 {
				 return 2; 
			 }
			 return localPoint.z>=activiesRange.center.z+activiesRange.extend.z? 8:5;
		 }
		 
		 if(localPoint.z<=activiesRange.center.z-activiesRange.extend.z){return 1;}
		 if(localPoint.z>=activiesRange.center.z+activiesRange.extend.z){return 7;}
		 
		 return 4;
	 }
	 
	 
	 /**
	  * Tests world x and z without the range axes: 1 when outside in x (checked first), 2 when
	  * outside only in z, 0 inside; a point on an edge counts as outside.
	  */
	 public int isInRange(Vector3 pos)
	 {
		 if(pos.x<=activiesRange.center.x-activiesRange.extend.x ||
				 pos.x>=activiesRange.center.x+activiesRange.extend.x)
		 {
			 return 1;
		 }
		 
		 if(pos.z<=activiesRange.center.z-activiesRange.extend.z ||				 
				 pos.z>=activiesRange.center.z+activiesRange.extend.z)
		 {
			 return 2;
		 }
		 
		 return 0;
	 }
	 
	 public void setActivesRange(EnemyActiviesRange activiesRange)
	 {
		 this.activiesRange = activiesRange;
		 // num counts how many enemies have been given this range.
		 activiesRange.num++;
		 if(ArmySniperGame.isDebug && activiesRange.testMatrix4!=null)
		 {
			 ModelInstance mi = new ModelInstance(Resource3d.getBoxModel(10,0,10));
			 mi.transform.set(activiesRange.testMatrix4);
			 mi.materials.get(0).set(ColorAttribute.createDiffuse(0,1,0,1));
			 debugInstances.add(mi);
		 }
	 }
	 
	 public void setWalkTypeAndPath(InstanceInf inf,boolean isRandom)
	 {
		 if(!isRandom){setWalkTypeAndPath_noRandom(inf);}
		 else{setWalkTypeAndPath_random(inf);}
	 }
	 
	 /**
	  * Builds fixed patrol paths from the level data; walkType_random needs nothing here.
	  */
	 public void setWalkTypeAndPath_noRandom(InstanceInf inf)
	 {
		 walkType = inf.walkType;
		 switch(walkType)
		 {
		 case walkType_determined_return:
			 walkForward=true;
			 // forwardWalkPath becomes the same list object as inf.movePath.
			 forwardWalkPath = inf.movePath;
			 walkAction.setLinePath(forwardWalkPath, walk_velocity);
			 walkAction.setTarget(this);
			 backwardWalkPath.clear();
			 // Backward leg is the forward points in reverse without the last one, then the
			 // current position: forward [A,B,C] gives [B,A,spawn], so the enemy walks back to
			 // where it started.
			 for(int i=forwardWalkPath.size()-2;i>=0;i--)
			 {
				 backwardWalkPath.add(forwardWalkPath.get(i));
			 }
			 backwardWalkPath.add(transform.getTranslation(new Vector3()));
			 break;
		 case walkType_determined_cycle:
			 forwardWalkPath = inf.movePath;
			 walkAction.setLinePath(forwardWalkPath, walk_velocity);
			 walkAction.setTarget(this);
			 break;
		 }
	 }
	 
	 /**
	  * Picks a random start point and direction on the patrol so enemies do not all begin at the
	  * spawn; nothing changes in power challenge mode.
	  */
	 public void setWalkTypeAndPath_random(InstanceInf inf)
	 {
		 if(enemyManager.instanceManager.world3d.game.isPowerChallengeMode()){return;}
		 
		 path.clear();
		 firstWalkPath.clear();
		 forwardWalkPath = new ArrayList<Vector3>();
		 backwardWalkPath.clear();
		 walkType = inf.walkType;
		 copyPath(inf.movePath, path, 0, false);
		 path.add(0, appendPosition.set(translation));
		 
		 boolean isForward = MathUtils.randomBoolean();
		 // MathUtils.random(int) includes both ends, so any point can be chosen; the two end
		 // points force the only direction that has a next point.
		 int startIndex = MathUtils.random(path.size()-1);
		 if(startIndex==0){isForward=true;}
		 if(startIndex==path.size()-1){isForward=false;}
		 
		 switch(walkType)
		 {
		 case walkType_random:
			 // Random walkers just jump to a random point in their range at the current height.
			 activiesRange.getRandomPosition(startPosition);
			 startPosition.y = translation.y;
			 translation.set(startPosition);
			 initMatrix4();
			 break;
		 case walkType_determined_return:
			 walkForward = isForward;
			 // With path [S,A,B,C], forward leg is [A,B,C], backward leg [B,A,S], and a forward
			 // start at index 2 gives firstWalkPath [C].
			 copyPath(path, forwardWalkPath, 1, false);
			 copyPath(path, backwardWalkPath, path.size()-2, true);
			 copyPath(path, firstWalkPath, isForward? startIndex+1:startIndex-1, !isForward);
			 setFirstWalkInf(startIndex, isForward);
			 break;
		 case walkType_determined_cycle:
			 // Cycle mode loops the whole path, reversed when heading backward.
			 copyPath(path, forwardWalkPath, isForward? 0:path.size()-1, !isForward);
			 copyPath(path, firstWalkPath, isForward? startIndex+1:startIndex-1, !isForward);
			 setFirstWalkInf(startIndex, isForward);
			 break;
		 }
	 }
	 
	 /**
	  * Appends references from src starting at start, up to the end or down to index 0; dst is not
	  * cleared, and a start past either end adds nothing.
	  */
	 public void copyPath(ArrayList<Vector3> src,ArrayList<Vector3> dst,int start,boolean isBackward)
	 {
		 if(isBackward)
		 {
			 for(int i=start;i>=0;i--){dst.add(src.get(i));}
		 }
		 else
		 {
			 for(int i=start;i<src.size();i++){dst.add(src.get(i));}
		 }
	 }
	 
	 /**
	  * Places the enemy 10 to 90 percent of the way from path[index] to its neighbour in the walk
	  * direction, keeps its height, and starts walkAction on firstWalkPath; e.g. 0.5 between B and
	  * C puts it halfway.
	  */
	 public void setFirstWalkInf(int index,boolean isForward)
	 {
		 float percent = MathUtils.random(0.1f, 0.9f);
		 startPosition.set(path.get(index));
		 if(isForward)
		 {
			 startPosition.lerp(path.get(index+1), percent);
		 }
		 else
		 {
			 startPosition.lerp(path.get(index-1), percent);
		 }
		 startPosition.y = translation.y;
		 translation.set(startPosition);
		 initMatrix4();
		 walkAction.reset();
		 walkAction.setLinePath(firstWalkPath, walk_velocity);
		 walkAction.setTarget(this);
	 }
	 
	 @Override
	 public void reset()
	 {
		 // Reapplies the transform and refreshes bounding boxes before state reset, so boxes match
		 // the new position.
		 initMatrix4();
	     update_renderBoundingBox();
	     initState();
	 }
	 
	 /**
	  * Resets runtime state for a fresh life; stats are recomputed from type and lv, and the first
	  * rest comes after 5 to 15 seconds of walking.
	  */
	 public void initState()
	 {		 
		 setNodeVisible(Enemy.gun_node, true);
		 isDied = false;
		 controller.reset();
		 state = state_walk;
		 changeState(state);
		 isImmediatelyUpdateBone=false;
		 walkForward=true;
		 walkAction.reset();
		 
		 attackedBodyPart=-1;
		 gunFire = null;
		 hidePoint = null;
		 initBaseProperty();
		 clearActions();
		 delayTime = 0;
		 startTime=0;
		 animationDelta=0;
		 isUpdated = false;
		 isAttcking=false;
		 attackTime=0;
		 restTime = MathUtils.random(5,15);
		 walkTime=0;
		 isSecKill = false;
		 isSilentKill = false;
		 
		 initVelocity();		 
		 dangerLv = 0;
		 dangerTimeCount = 0;
		 
		 // Feature flags are cleared before setTexture and testRandomFeature set them again for
		 // this life.
		 feature_isHasBag=false;
		 feature_isHasHat = false;
		 feature_isHasHelmet = false;
		 setTexture();
		 testRandomFeature();		 
	 }
	 
	 public void initVelocity()
	 {
		walk_velocity = 1f;
		run_velocity= 5f;
		 hurt_run_velocity = 2.5f;
	 }
	 
	 
	 /**
	  * Picks a random yaw that turns an enemy in outer cell state back toward the range, based on
	  * range_dir from getRangeLoc; cell 4 and unlisted values give 0.
	  */
	 public float getRotate(Enemy enemy,int state)
	 {
		 switch(state)
		 {
		 case 0:
			 return MathUtils.random(180, Math3d.getRotate_unit(range_dir,Axis.axis_z)+90);
		 case 1:
		      float d1 = Math3d.getRotate_unit(range_dir,Axis.axis_x);		      
		      return d1>90? MathUtils.random(180-d1, 180):MathUtils.random(180,360-d1);		      
		 case 2: return MathUtils.random(270-Math3d.getRotate_unit(range_dir,Axis.axis_z), 180);
		 case 3: 
			 float d2= Math3d.getRotate_unit(range_dir,Axis.axis_z);
			 return d2>90? MathUtils.random(180, d2+180):MathUtils.random(d2, 180);
		 case 5: 
			 float d3 = Math3d.getRotate_unit(range_dir,Axis.axis_z);
	         return d3>90?MathUtils.random(180-d3, 180):MathUtils.random(180,360-d3);
		 case 6: return MathUtils.random(Math3d.getRotate_unit(range_dir,Axis.axis_z)+90, 180);
		 case 7:
			 float d4=Math3d.getRotate_unit(range_dir,Axis.axis_x);
			 return d4>90? MathUtils.random(180, d4+180):MathUtils.random(180,d4+90);
		 case 8: return MathUtils.random(180-Math3d.getRotate_unit(range_dir,Axis.axis_z), 180);
		 }
		 return 0;
	 }
	 
	 /**
	  * These ask the block range manager for a route from the current position; the third argument
	  * is an end point (only the run variant gives one) and the fourth asks for the optimised
	  * route.
	  */
	 public void getHidePath_random()
	 {
		 hidePath = enemyManager.instanceManager.world3d.blockRangeManager.getHidePath(this,
				   transform.getTranslation(new Vector3()),null,false);
	 }
	 
	 public void getHidePath_optimize()
	 {
		 hidePath = enemyManager.instanceManager.world3d.blockRangeManager.getHidePath(this,
				   transform.getTranslation(new Vector3()),null,true);
	 }
	 
	 public void getHidePath_run()
	 {
		hidePath = enemyManager.instanceManager.world3d.blockRangeManager.getHidePath(this,
			  		transform.getTranslation(new Vector3()),run_endPosition,true);
	 }
	 
	 public void getMovePath()
	 {
		 hidePath = enemyManager.instanceManager.world3d.blockRangeManager.getHidePath(this,
				   transform.getTranslation(new Vector3()),null,false);
	 }
	 
	 public void setHidePath(ArrayList<Vector3> hidePath)
	 {
		 this.hidePath = hidePath;
	 }
	 
	 public void setMovePath(ArrayList<Vector3> hidePath)
	 {
		 this.hidePath = hidePath;
	 }
	 
 
	 /**
	  * A hurt walker runs at the hurt speed; the matching hide handler decides the result, and an
	  * unknown hideType gives false.
	  */
	 public boolean onRun()
	 {
		 if(state == Enemy.state_hurt_walk){run_velocity = hurt_run_velocity;}
		 return (hideType == Enemy.hideType_random && onHide_random())
				 ||(hideType == Enemy.hideType_noMove && onHide_noMove())
				 ||(hideType == Enemy.hideType_optimize && onHide_optimize())
				 ||(hideType == Enemy.hideType_determined && onHide_determined())
				 ||(hideType == Enemy.hideType_run && onHide_run());
	 }
	 
	   /**
	    * With a route, queues a move along it followed by an attack if still alive; with no route,
	    * attacks on the spot with the up attack and returns false.
	    */
	   public boolean onHide()
	   {
		    if(hidePath!=null && hidePath.size()>0)
				  {
					  addAction3d(
							  Actions3d.sequence
							  (
									  hideAction = Actions3d.moveLines(hidePath,run_velocity), 
									  
					        		  Actions3d.run(new Runnable() {
										
										@Override
										public void run() {
											if(isLive()){attack();}
										}
									})
			                  ));
				  }
				  else
				  {
					  attackType = Enemy.attackType_up;
					  attack();
					  return false;
				  }
				 return true;
	   }
	   
	   public boolean onHide_random()
	   {
		   getHidePath_random();
		   return onHide();
	   }
	   
	   public boolean onHide_determined()
	   {
		   return onHide();
	   }
	   
	   /**
	    * Attacks where it stands; never moves.
	    */
	   public boolean onHide_noMove()
	   {
		   attack();
		   return true;
	   }
	   
	   public boolean onHide_optimize()
	   {
		getHidePath_optimize();  
		return onHide();
	   }
	   
	   /**
	    * Like onHide, but at the end of the route the living enemy is handed to
	    * enemyManager.runnedEnemy instead of attacking.
	    */
	   public boolean onHide_run()
	   {
		   getHidePath_run();
		   if(hidePath!=null && hidePath.size()>0)
		   {
			   addAction3d(Actions3d.sequence
					   (hideAction = Actions3d.moveLines(hidePath,run_velocity), 
					Actions3d.run(new Runnable() {
										
					  @Override
					  public void run() {
						    if(isLive()){enemyManager.runnedEnemy(Enemy.this);}
					     }
				       })
					   )
			   );
		   }
		   else
		   {
			   attackType = Enemy.attackType_up;
			   attack();
			   return false;
		   }
		   
		   return true;
	   }
	   
	   /**
	    * Level only goes up: 30 seconds gives level 1 and 61 seconds level 2; called only while in
	    * an attack state.
	    */
	   private void updateDangerLv(float dt)
	   {
	    	dangerTimeCount+=dt;
	    	if(dangerTimeCount>dangerUpNeedTime[1])
	    	{
	    		dangerLv=2;
	    	}
	    	else if(dangerTimeCount>dangerUpNeedTime[0])
	    	{
	    		dangerLv = 1;
	    	}
	   }
	   
	   float restTime = 10;
	   float walkTime;
	   
	   /**
	    * When the current leg finishes (act returns true), swaps to the other leg and restarts, so
	    * the enemy shuttles between the ends.
	    */
	   public void walk_determinedReturn(float delta)
	   {
		   if(walkAction.act(delta))
		   {
			   if(walkForward)
			   {
				   walkAction.setLinePath(backwardWalkPath, walk_velocity);
				   walkAction.restart();
				   walkAction.setTarget(this);              
				   walkForward=false;
			   }
			   else
			   {
				   walkAction.setLinePath(forwardWalkPath, walk_velocity);
				   walkAction.restart();
				   walkAction.setTarget(this);
				   walkForward=true;
		       }
		   }
	   }
	   
	   /**
	    * When the leg finishes, restarts forwardWalkPath, so after the first partial leg the enemy
	    * loops the full path.
	    */
	   public void walk_determinedCycle(float delta)
	   {
		   if(walkAction.act(delta))
		   {
			   walkAction.setLinePath(forwardWalkPath, walk_velocity);
			   walkAction.restart();
			   walkAction.setTarget(this);
		   }
	   }
	   
	   /**
	    * An enemy outside its range cell turns back by a random yaw first; then it steps along dir
	    * by walk_velocity*delta divided by the current clip length, e.g. 1*0.016/0.8 = 0.02 units.
	    */
	   public void walk_random(float delta)
	   {
		   transform.getTranslation(curPosition);
		   int loc = getRangeLoc(curPosition);
		   if(loc!=4)
		   {
		   float rotate = getRotate(this, loc);
	 	   transform.rotate(Axis.axis_y,rotate);
	 	   dir.rotate(Axis.axis_y,rotate).nor();
		   }
	 	  
	 	  float distance = (this.walk_velocity*delta)/controller.current.animation.duration;
	 	  transform.trn(dir.x*distance,dir.y*distance,dir.z*distance);
	   }
	   
	   /**
	    * Enters the turn state; progressAction runs from 0 to e over 1 second and
	    * update_turnAround applies the rotation.
	    */
	   public void walk_turnAround(float s, float e )
	   {
		   state = state_turnAround;
		   progressAction.restart();
		   progressAction.set(0, e);
		   progressAction.setDuration(1);	   
	   }
	   
	   public void onAlert()
	   {
		   attention();
		   enemyManager.isAlert = true;
	   }
	   
	   /**
	    * Restarts the controller and starts running; the manager is flagged alert only when a
	    * route or attack was started.
	    */
	   public boolean setRunState()
	   {
		   controller.reset();
		   state = state_run;
		   changeState(state);
		   
		   if(onRun())
		   {
			   enemyManager.isAlert = true;
			   return true;
		   }
		   else
		   {
			   return false;
		   }
		   
	   }
	   
	   public void run()
	   {
          // Only calm or hurt states switch to running; attack and death states ignore the call.
          if(state==state_walk || state==state_hold || state==state_attention || state==state_hurt)
          {
        	  state = state_run;
              changeState(state);
              onRun(); 
          }
	   }
	   
	   public void attention()
	   {
		   // Only walking or holding enemies react; already alert ones keep their state.
		   if(state==state_walk || state==state_hold)
		   {
			   state = state_attention;
  			   changeState(state);
		   }
	   }
	   
	   public void onHurtRun()
	   {
		   if(state==state_hurt)
		   {
			   state = state_hurt_walk;
			   changeState(state);
			   onRun();
		   }
	   }
	   
	   /**
	    * Starts the clip for moveType and only then stores it, because the death branches test
	    * isNeedConsiderCurDir against the state being left.
	    */
	   public void changeState(int moveType)
	   {
		   switch(moveType)
		   {
		   case Enemy.state_walk:   
			   controller.animate(Enemy.animation_Walk,-1, null,0.0f);
			 break;
			case Enemy.state_hold:        
		     onchangeState_hold();
		     break;
		     
		    case Enemy.state_run:
		       controller.animate(Enemy.animation_Run,-1, null,0.2f);
		       break;
		       
		    case Enemy.state_die_FallDown:
		    	// Dying from a left or right attack switches the clip at once with no blend, since
		    	// caculateDiedDirAndLoc has already turned and moved the body; other states blend
		    	// over 0.2 seconds.
		    	if(isNeedConsiderCurDir())
		    	{
		    	  animate_die_immediately(Enemy.animation_FallDown);
		    	}
		    	else
		    	{
		          animate_die_transition(Enemy.animation_FallDown,0.2f);
		    	}
		       break;
		       
		    case Enemy.state_die_FallBack:
		    	if(isNeedConsiderCurDir())
		    	{		 
		          animate_die_immediately(Enemy.animation_FallBack);
		    	}
		    	else
		    	{
		          animate_die_transition(Enemy.animation_FallBack,0.2f);
		    	}
		       break;
		       
		    case Enemy.state_die_FallForward:
		    	if(isNeedConsiderCurDir())
		    	{		
		          animate_die_immediately(Enemy.animation_FallForward);
		    	}
		    	else
		    	{
		    		animate_die_transition(Enemy.animation_FallForward,0.2f);
		    	}
		       break;
		       
		    case Enemy.state_attacked:
		    	break;
		       
		    case Enemy.state_take_cover:
		    	animate_attack(Enemy.animation_TakeCover,0.2f,state_take_cover);
		   	   break;
		   	   
		    // Attack states set isAttcking until the clip's end listener clears it, which blocks
		    // update_attack from restarting the attack mid-clip.
		    case Enemy.state_attack_left:
				animate_attack(Enemy.animation_attack_left,0.2f,Enemy.state_attack_left);
				isAttcking=true;
				break;
				
		    case Enemy.state_attack_right:
		    	animate_attack(Enemy.animation_attack_right,0.2f,state_attack_right);
				isAttcking=true;
				break;
				
		    case Enemy.state_down_cover:
		    	animate_attack(Enemy.animation_down_cover,0.2f,Enemy.state_down_cover);
				break;
				
		    case Enemy.state_attack_up:
		    	animate_attack(Enemy.animation_attack_up,0.2f,state_attack_up);
			    isAttcking=true;
				break;
				
		    case Enemy.state_attack_down:
				animate_attack(Enemy.animation_attack_down,0.2f,state_attack_down);
				isAttcking=true;
				break;
				
		    case Enemy.state_hurt:
		    	animate_hurt(0.2f);
		    	break;
		    case Enemy.state_hurt_walk:
		    	controller.animate(animation_hurt_walk, -1, null, 0.2f);
		    	break;
		    case Enemy.state_attention:animate_attention(0.2f);break;
		    		
		   }
		   this.state = moveType;
	   }
	   
	   /**
	    * After the hurt clip ends, the enemy starts its hurt run and the world rechecks discovery.
	    */
	   public void animate_hurt(float transitionTime)
	   {
		  controller.animate(animation_hurt, new AnimationListener() {
			
			@Override
			public void onTimeEvent(AnimationDesc animation) {
				
			}
			
			@Override
			public void onLoop(AnimationDesc animation) {
				
			}
			
			@Override
			public void onEnd(AnimationDesc animation) {
				controller.reset();
				onHurtRun();
				enemyManager.instanceManager.world3d.checkDiscover();
			}
		  }, 0.2f);
	   }
	   
	   /**
	    * After the attention clip the enemy runs for cover and the world rechecks discovery.
	    */
	   public void animate_attention(float transitionTime)
	   {
		   controller.animate(animation_attention, new AnimationListener() {
			
			@Override
			public void onTimeEvent(AnimationDesc animation) {
				
			}
			
			@Override
			public void onLoop(AnimationDesc animation) {
			}
			
			@Override
			public void onEnd(AnimationDesc animation) {
				run();
				enemyManager.instanceManager.world3d.checkDiscover();
			}
		}, 0.2f);
	   }
	   
	   /**
	    * Plays the attack clip once; at the clip's time event the on-screen direction is refreshed
	    * and, if still alive, the world is told this enemy is shooting.
	    */
	   public void animate_attack(String animation,float transitionTime,final int state)
	   {
		  controller.animate(animation,1, new AnimationListener() {
			
			@Override
			public void onTimeEvent(AnimationDesc animation) {
				calculateEnemeyDirOnScreen();
				
				if(enemyManager!=null && isLive())
				{
				enemyManager.instanceManager.world3d.attacked(Enemy.this);
				}
			}
			
			@Override
			public void onLoop(AnimationDesc animation) {
				
			}
			
			@Override
			public void onEnd(AnimationDesc animation) {
				// At the end the clip time is put back near its start, 0.2 for the down attack and
				// 0.01 for the others, so the pose holds until update_attack replays it.
				isAttcking=false;
				if(state==state_attack_down)
				{
					controller.current.time=0.2f;
				}
				else
				{
				   controller.current.time=0.01f;
				}
			}
		}, transitionTime);
		// Set right after animate so each attack type fires at its own point in the clip.
		switch(state)
		{
		 case state_attack_left:controller.setEventTime(0.90f);break;
		 case state_attack_right:controller.setEventTime(1f);break;
		 case state_attack_up: controller.setEventTime(0.4f);break;
		 case state_attack_down :controller.setEventTime(0.8f);break;
		}
	 }
	   
	  
	   
	   /**
	    * When the hold clip ends, the clip is pinned to its last frame and walking resumes with a
	    * 0.02 second blend; state is set directly, not through changeState.
	    */
	   public void onchangeState_hold()
	   {
		   controller.animate(animation_Hold, new AnimationListener() {
			
			@Override
			public void onTimeEvent(AnimationDesc animation) {
				
			}
			
			@Override
			public void onLoop(AnimationDesc animation) {
			
			}
			
			@Override
			public void onEnd(AnimationDesc animation) {
				state = state_walk;
				controller.current.time = controller.current.animation.duration;
				controller.animate(animation_Walk,-1, null,0.02f);
			}
		}, 0.2f);
	   }
	   
	   public void animate_die_transition(String animation_die,float transitionTime)
	   {
	      controller.animate(animation_die, new AnimationListener() {
			
			@Override
			public void onTimeEvent(AnimationDesc animation) {
				
			}
			
			@Override
			public void onLoop(AnimationDesc animation) {
				
			}
			
			@Override
			public void onEnd(AnimationDesc animation) {
				end_animation_die();
			}
		}, transitionTime);
	   }
	   
	   public void animate_die_immediately(String animation_die)
	   {
		   controller.setAnimation(animation_die,new AnimationListener() {
			
			@Override
			public void onTimeEvent(AnimationDesc animation) {
				
			}
			
			@Override
			public void onLoop(AnimationDesc animation) {
				
			}
			
			@Override
			public void onEnd(AnimationDesc animation) {
				end_animation_die();
			}
		});
	   }
	   
	   /**
	    * Freezes the last death frame, reports the death to the manager, and frees any hide point.
	    */
	   public void end_animation_die()
	   {
		   controller.current.time = controller.current.animation.duration;
		   if(enemyManager!=null){enemyManager.died(id,this);}
		   releaseHidePoint();
		   isDied=true;
	   }
	   
	   public void setDied()
	   {
		   isDied = true;
	   }
	   
	   Vector3 curDir = new Vector3();
	   
	   /**
	    * dir carried through the hip bone transform, i.e. where the animated body faces;
	    * overwrites curDir.
	    */
	   private Vector3 getCurDir()
	   {
		  return curDir.set(dir).mul(getBoneTransforms(getNode(Enemy.body_node),"hip",tempM)).nor();
	   }
	   
	   /**
	    * Outside left and right attacks, the enemy falls forward when damage runs along dir. In
	    * those attacks the fall follows the hip facing instead, and the model turns 180 degrees
	    * whenever the fall would otherwise disagree with dir, then snaps to the shadow position
	    * and forces a bone update.
	    */
	   public void caculateDiedDirAndLoc(Vector3 damageDir)
	   {
		    if(!isNeedConsiderCurDir())
		    {
		    	dieDireciton_forward = damageDir.dot(dir)>=0 ? true:false;
		    } 		    
		    else
		    {
		       if(( damageDir.dot(getCurDir())>=0) )
		       {
		    	   if(damageDir.dot(dir)>=0)
		    	   {
		    		   dieDireciton_forward=true;
		    	   }
		    	   else
		    	   {
		    		   dieDireciton_forward=true;
		    		   transform.rotate(Axis.axis_y, 180);
		    	   }
		       }
		       else if(damageDir.dot(dir)>=0)
		       {
		    	   dieDireciton_forward=false;
		    	   transform.rotate(Axis.axis_y, 180);
		       }
		       else
		       {
		    	   dieDireciton_forward=false;		    	   
		       }
		       transform.setTranslation(shadow.transform.getTranslation(new Vector3()));
		       isImmediatelyUpdateBone = true;
		    }
	   }
	    
	   public void onDie(Vector3 damageDir)
	   {
		   // Must come before the change to a death state, since removeGunFire only takes the
		   // effect out of the world while isLive is true.
		   removeGunFire();
		   caculateDiedDirAndLoc(damageDir);
		   if(dieDireciton_forward)
		   {
			  changeState(Enemy.state_die_FallForward);
		   }
		   else
		   {
			  changeState(Enemy.state_die_FallBack);
		   }
		   getMaterial(Enemy.gun_mtl).set(TextureAttribute.createDiffuse(Resource3d.getTexture("data/texs/other/props_car.jpg")));
		   setNodeVisible(Enemy.gun_node, false);
	   }
	   
	   Vector3 damageDir = new Vector3();
	   Vector3 tmp = new Vector3();
	   /**
	    * Damage multipliers: head hits count double, body hits once, limb hits half.
	    */
	   final float damageFactor_head = 2;
	   final float damageFactor_body =1;
	   final float damageFactor_other =0.5f;
	   
	   /**
	    * Kills outright; the damage direction runs from the bucket to the enemy, and the world is
	    * told with no army.
	    */
	   public void onBucketExplosion(Bucket bucket)
	   {
		   killedObject = Enemy.killedObject_bucket;
		   oldLive = live;
		   live = 0;
		   
		   transform.getTranslation(damageDir).sub(bucket.transform.getTranslation(tmp));		   
		   checkDie(damageDir);
		   enemyManager.instanceManager.world3d.attack(null,this);
	   }
	   
	   /**
	    * Damage is factor times (attack power minus part defence), clamped between 12.5 percent of
	    * wholeLive and wholeLive. With wholeLive 100 and power 30: head with defence 5 gives 50,
	    * body with defence 5 gives 25, a limb 15; power under the defence still gives 12.5.
	    */
	   public float caculateHurt(Army army,World3d world3d)
	   {
		   float hurt=0;
		   float minHurt = 0.125f*wholeLive;
		   switch(attackedBodyPart)
		   {
		   case Enemy.bodyPart_head:
			   
			   // A head defence of 0 means any head hit does full damage.
			   hurt=headDefense==0?wholeLive
					   :MathUtils.clamp(damageFactor_head*( army.getAttackPower()-headDefense),minHurt ,wholeLive);
			   break;
			   
		   case Enemy.bodyPart_body:
			   hurt=MathUtils.clamp(damageFactor_body*( army.getAttackPower()-bodyDefense),minHurt ,wholeLive);
			   break;	  
			   
		   case Enemy.bodyPart_other:
			   hurt=MathUtils.clamp(damageFactor_other*( army.getAttackPower()-otherDefecse),minHurt ,wholeLive);
			   break;
		   }
		   
		   
		   // The shot tutorial always ends in a full-life kill.
		   if(army.isShotTutorial())
		   {
			   world3d.shotTorialOver(army, this);
			   hurt = wholeLive;
		   }
		
		   // With no body part recorded (-1) no case matches and the damage is 0.
		   return hurt;
	   }
	   
	   @Override
	   public void onBreakDown(World3d world3d,final Army army,final CollisionRecord record,float power)
	   {
		   oldLive = live;
		   live-=caculateHurt(army,world3d);
	       // Life never goes below 0 or above wholeLive, so the second-kill and death tests below
	       // see a clean 0.
	       live = MathUtils.clamp(live,0,wholeLive);
	       if(oldLive==wholeLive && live<=0){isSecKill=true;}
	       if(live<=0)
	       {
	    	  killedObject = killedObject_gun;	   
	    	  if(!isAlertState()){isSilentKill=true;}
	       }
	       
	       // The camera's view direction stands in for the damage direction when choosing the
	       // fall.
	       checkDie(world3d.cam3d.cam.direction);
		   world3d.attack(army,Enemy.this);	   
		   world3d.enemyOnBreakDown(this, record,power);	   
		   AudioProcess.playSound("data/audio/hitman.ogg",1);
	   }
	   
	   @Override
	   public boolean checkIntersect(Ray ray,Vector3 intersection)
	   {
		   // In attack states the per-bone boxes are tested directly; otherwise a hit on a body
		   // box is needed first. The first bone box hit sets the body part, so the head box
		   // listed first wins over boxes behind it.
		   if(isAttackState())
		   {
			   for(int i=0;i<renderObbs.size();i++)
			   {
				   RenderOBB obb = renderObbs.get(i);
				   if(obb.intersectRay(ray, intersection) && obb.intersectRay(ray, intersection))
				   {
					   if(obb.boneId!=null && obb.boneId.equals("neck")){attackedBodyPart = bodyPart_head;return true;}
					   if(obb.boneId!=null && obb.boneId.equals("chest")){attackedBodyPart = bodyPart_body;return true;}
					   attackedBodyPart = bodyPart_other;
					   return true;
				   }
			   }
			   return false;
		   }
		   
		   for(int i=0;i<renderAabbs.size();i++)
		   {
			   if(Collision.intersectRayBox(renderAabbs.get(i), ray.origin, ray.direction, intersection))
			   {
				   for(int j=0;j<renderObbs.size();j++)
				   {
					   RenderOBB obb = renderObbs.get(j);
					   if(obb.intersectRay(ray, intersection))
					   {
						   if(obb.boneId!=null && obb.boneId.equals("neck")){attackedBodyPart = bodyPart_head;return true;}
						   if(obb.boneId!=null && obb.boneId.equals("chest")){attackedBodyPart = bodyPart_body;return true;}
						   attackedBodyPart = bodyPart_other;
						   return true;
					   }
				   }
			   }
		   }
		   return false;
	   }
	   
	   public String getAttackPartString()
	   {
		   // Gives an empty string when no part has been hit.
		   String s="";
		   switch(attackedBodyPart)
		   {
		   case bodyPart_head:s="hit head";break;
		   case bodyPart_body:s="hit body";break;
		   case bodyPart_other:s="hit other";break;
		   }
		   
		   return s;
	   }
	   
	   public boolean isAlertState()
	   {
		   return  (state!=state_walk && state!=state_hold);
	   }
	   
	   public boolean isLive()
	   {
		   return state!=state_die_FallBack && state!=state_die_FallDown && state!=state_die_FallForward;
	   }
	   
	   private void checkDie(Vector3 damageDirection)
	   {
		   if(live<=0){onDie(damageDirection);}
		   else{onHurt();}
	   }
	   
	   /**
	    * Calm states play the hurt clip, a running enemy drops to the hurt walk and its current
	    * hide move slows to the hurt speed, and attack and death states stay as they are.
	    */
	   public void onHurt()
	   {
		   
		   
		   if(state==state_walk||state==state_hold||state==state_attention)
		   {state=state_hurt; changeState(state);}
		   else if(state==state_run)
		   {
			   state = state_hurt_walk;
			   changeState(state);
			   if(hideAction!=null)
			   {
                   hideAction.setVelocity(this.hurt_run_velocity);
			   }
		   }
		   else if(isAttackState())
		   {
		   }
	   }
	   
	   public boolean isAttackState()
	   {
		   return state==state_attack_left||state==state_attack_right||state==state_attack_up||state==state_attack_down;
	   }
	   
	   /**
	    * Only in left and right attacks does death handling use the hip bone facing instead of
	    * dir.
	    */
	   public boolean isNeedConsiderCurDir()
	   {
		   return state==state_attack_left||state==state_attack_right;
	   }
	   
	    float walk_velocity = 1f;	   
	    float run_velocity = 5f;
	    float hurt_run_velocity = 2.5f;
	   
	   public void updateWalking(float delta)
	   {
		   switch(walkType)
		   {
		   case Enemy.walkType_random:
			   walk_random(delta);
		       break;
		   case Enemy.walkType_determined_return:
			   walk_determinedReturn(delta);
			   break;
		   case Enemy.walkType_determined_cycle:
			   walk_determinedCycle(delta);
			   break;
		   }
	   }
	   
	   /**
	    * Moves along dir at run speed only while the x coordinate lies between startRunPosition.x
	    * and hidePosition.x, in either direction.
	    */
	   public void updateRun(float delta)
	   {
		   transform.getTranslation(curPosition);
	 	   if(curPosition.x>=startRunPosition.x && curPosition.x<hidePosition.x
	 		||curPosition.x<=startRunPosition.x && curPosition.x>hidePosition.x)
	 	   { 
	 	    float distance = this.run_velocity*delta;
		    transform.trn(dir.x*distance,dir.y*distance,dir.z*distance);
	 	   }
	   }
	   
	   public void updateTime(float delta)
	   {
	   	   animationDelta+=delta;
	   }
	   
	   /**
	    * After walkTime passes restTime the enemy switches to hold and gets a new rest gap of 10
	    * to 15 seconds; returning true skips walking for that frame.
	    */
	   public boolean update_rest(float delta)
	   {
		   boolean isRest = false;
		   walkTime+=delta;
		   if(walkTime>restTime)
		   {
			   walkTime = 0;			   
			   state = state_hold;
			   changeState(state);
			   restTime = MathUtils.random(10, 15);
			   isRest = true;			   
		   }
		   
		   return isRest;
	   }
	   
	   public void update_walk(float delta)
	   {
		    if(!update_rest(delta))
		    {
		    	updateWalking(delta);
		    }
	   }
	   
	   float attackTime = 0;
	   float attackTimeSpan = 5f;
	   boolean isAttcking=false;
	   
	   /**
	    * Every attackTimeSpan seconds (5) a living enemy that is not mid-clip replays its current
	    * attack; time spent attacking also raises the danger level.
	    */
	   public void update_attack(float delta)
	   {
		   if(isAttackState())
		   {
			   updateDangerLv(delta);
			   attackTime+=delta;
			   if(attackTime>attackTimeSpan && !isAttcking && isLive())
			   {
				  switch(state)
			      {
				   case Enemy.state_attack_left:
				       changeState(state_attack_left);
				       break;	   
				   case Enemy.state_attack_right: 
				       changeState(state_attack_right);
				       break;
				   case Enemy.state_attack_up:
				       changeState(state_attack_up);
					   break;
				   case Enemy.state_attack_down:
					   changeState(Enemy.state_attack_down);
					   break;
			       }
				  attackTime=0;				  
			   }
		   }
		   else
		   {
			  attackTime = 0;
		   } 
	   }
	   
	   public void update_renderBoundingBox()
	   {
		   for(int i=0;i<renderAabbs.size();i++)
		   {
			   renderAabbs.get(i).update();
		   }
	   }
	   
	   /**
	    * Coarse test against the body boxes only; true on the first hit.
	    */
	   public boolean isAabbIntersect(Ray ray)
	   {
		   boolean isIntersect = false;
		   for(int i=0;i<renderAabbs.size();i++)
		   {
			   if(Collision.intersectRayBox(renderAabbs.get(i), ray.origin, ray.direction,null))
			   {
				   isIntersect = true;
				   break;
			   }
		   }
		   
		   return isIntersect;
	   }
	   
	   public void updateAnimationController()
	   {
		   controller.update(animationDelta);
		   animationDelta=0.0f;
	   }
	   
	   /**
	    * Each frame turns by delta/duration times (end minus start): with end 90, start 0,
	    * duration 1 and delta 0.02 that is 1.8 degrees. When the action finishes, the enemy
	    * resumes walking with one step.
	    */
	   public void update_turnAround(float delta)
	   {
		   if(!progressAction.act(delta))
	       {
			   float angle = (delta/progressAction.getDuration())*(progressAction.getEnd()-progressAction.getStart());
			   transform.rotate(Axis.axis_y,angle);
		       dir.rotate(Axis.axis_y, angle);
	       }
		   else
		   {
			   state = state_walk;
			   float distance = ((this.walk_velocity*delta)/controller.current.animation.duration);
			   transform.trn(dir.x*distance,dir.y*distance,dir.z*distance);
			   Print.println("turn over","");
		   }
	   }
	   
	   /**
	    * Advances the animation and skins vertices only once at least spanTime has gathered, but
	    * refreshes the bone boxes every call.
	    */
	   public void updateBoneByTimeSpan()
	   {
		   if(animationDelta>=spanTime)
		   {
			   updateAnimationController();
			   updateBoneVextex();
		   }
		   update_renderObb();
	   }
	   
	   public void updateBoneImmediately()
	   {
		   updateAnimationController();
		   updateBoneVextex();
		   // startTime records the wall-clock time of this forced update.
		   startTime = System.currentTimeMillis();
	   }
	   
	   public void update_byState(float delta)
	   {
		   switch(state)
		   {
		   case state_walk:
			    update_walk(delta);
		        break;
		   case state_run:
			   // Running and hurt walking have no per-frame step here; their movement comes from
			   // the action queued by onHide or onHide_run.
			   break;
		   case state_hurt_walk:
			   break;
			   
		   case state_attack_left: case state_attack_right:
		   case state_attack_up:   case state_attack_down:
			    update_attack(delta);
		        break;
			   
		   case Enemy.state_turnAround:
			        update_turnAround(delta);
		            break;
		   }
	   }
	   
	   ValueAction progressAction = new ValueAction(0.2f, Interpolation.linear);
	   
	   
	   Vector3 range_dir = new Vector3();
	   Vector3 localPoint = new Vector3();
	   Vector3 tempV = new Vector3();
	   
	   /**
	    * Without GL20, collects only the renderables this call added (from index onward) that
	    * carry bones, then updates their vertices either through the manager's throttle or at once
	    * when a forced update is pending.
	    */
	   @Override
	   public void getRenderables(Array<Renderable> renderableArray,Pool<Renderable> pool)
	   {
		   int index = renderableArray.size;
		   super.getRenderables(renderableArray, pool);
		   if(!Gdx.graphics.isGL20Available())
		   {
			   renderables.clear();
			   for(;index<renderableArray.size;index++)
			   {
				   if(renderableArray.get(index).bones!=null && renderableArray.get(index).bones.length>0)
				   {
					   renderables.add(renderableArray.get(index));
				   }
			   }
			   
			   if(!isImmediatelyUpdateBone)
			   {
				   if(enemyManager!=null){enemyManager.updateBoneBySpan(id, this);}
			   }
			   else
			   {
				   updateBoneImmediately();
				   isImmediatelyUpdateBone = false;
			   }
		   }
	   }
	   
	   /**
	    * animationDelta keeps growing between frames without GL20, because there the controller is
	    * advanced only in updateBoneByTimeSpan; with GL20 it is advanced every frame.
	    */
	   @Override
	   public void update(float delta)
	   {
		   animationDelta+=delta;	   
		   update_byState(delta);
		   
		   update_renderBoundingBox();
		   if(Gdx.graphics.isGL20Available()) 
		   {
		     updateAnimationController();
		     update_renderObb();
		   }
		   isUpdated=true;
		   super.update(delta);
	   }
	   
	   /**
	    * Normalises both dir and camDir in place, then tests whether the angle between them is
	    * under half the view cone, i.e. under 60 degrees.
	    */
	   public boolean  checkInPerspective(Vector3 camDir)
	   {
		   return dir.nor().dot(camDir.nor())>MathUtils.cosDeg(perspective*0.5f);
	   }
	   
	   Vector3  tmpV1 =new Vector3();
	   Vector3 tmpV2 = new Vector3();
	   
	   /**
	    * Returns the plain distance, not its square.
	    */
	   public float dst2Enemy(Enemy enemy)
	   {
		   return transform.getTranslation(tmpV1).dst(enemy.transform.getTranslation(tmpV2));
	   }
	   
	   public Vector3 direction2Enemy(Enemy enemy,Vector3 out )
	   {
		   // Returns the unnormalised vector from this enemy to the other, written into out.
		   return enemy.transform.getTranslation(out).sub(transform.getTranslation(tmpV1));
	   }
	   
	   /**
	    * Tells updateVertex which renderable is first and which is last in this batch.
	    */
	   public void updateBoneVextex()
	   {		   
           for(int i=0;i<renderables.size;i++)
           {
        	   Renderable renderable = renderables.get(i);
        	   boolean isFirst = (i==0);
        	   boolean isLast = (i==renderables.size-1);
        	   updateVertex(renderable,isFirst,isLast);
           }
	   }	   
	   
	   /**
	    * Game mode 5 always shows the bag; other modes show it with a 10 percent chance.
	    */
	   public void testRandomFeature()
	   {
		  if(enemyManager.instanceManager.world3d.getGameMode()==5)
		  {
		      setHasBg(true);
		  }
		  else
		  {
			  setHasBg(Probability.independentProbability(0.1f));
		  }
		  
			 
	   }
	   public float delayTime=0;
	   public float showDelayTime =10;
	   public int showType = showType_immediately;
	   /**
	    * Immediate shows at once. Delayed shows when all enemies are dead, or once delayTime
	    * passes showDelayTime (10) and the specified enemy has been killed. showType_killAllEnemy
	    * returns isShow as passed in; unknown types return false.
	    */
	   public boolean  showTrigger(boolean isKillAllEnemy,boolean isShow,boolean isSpcifiedKilled,float delta)
	   {
		    switch(showType)
		    {
		    case showType_immediately:   
		    	 isShow=true;
		    	 break;
		    case showType_delayTime:
		    	if(!isKillAllEnemy)
		    	{
		    	  delayTime+=delta;
		    	  if(delayTime>showDelayTime && isSpcifiedKilled){isShow = true;}
		    	  else{isShow = false;}
		    	}
		    	else{isShow=true;}
		    	break;
		    case showType_killAllEnemy:
		    	break;
		    default:
		    	isShow=false;
		    	break;
		    }
		    
		    return isShow;
	   }
	   
	   public int refreshType=refreshType_refreshPoint;
	   public float refreshTimeCount = 0;
	   public float refreshTimeSpan = 10;
	   public boolean refreshSelf = false;
	   
	   /**
	    * Latches true once refreshTimeSpan has passed and stays true until resetRefreshState.
	    */
	   public boolean updateRefreshSelf(float dt)
	   {
		   if(refreshSelf){return refreshSelf;}
		   
		   refreshTimeCount+=dt;
		   if(refreshTimeCount>refreshTimeSpan)
		   {
			   refreshTimeCount=0;
			   refreshSelf =true;			   
		    }
		   return refreshSelf;
	   }
	   
	   public void resetRefreshState(float refreshTime)
	   {		   
		   refreshSelf =false;
		   refreshTimeCount=0;
	       refreshTimeSpan=refreshTime;
	   }
	  
	   
	   /**
	    * Turns the enemy on the horizontal plane to face the camera position, offset by 10 degrees
	    * either way for left and right attacks, after starting the attack clip.
	    */
	   public void attack()
	   {
		   transform.getTranslation(position);
		   targetDir.set(enemyManager.getCamPosition()).sub(position).nor();
		   // Zeroing y keeps the yaw a turn about the vertical axis only.
		   targetDir.y=0;
		   targetDir.nor();
		   float rotate= Math3d.getRotate_antiClockwise(dir, targetDir, Axis.axis_y);
		   switch(attackType)
		   {
		   case attackType_left: 
			   changeState(state_attack_left);
			   transform.rotate(Axis.axis_y,rotate+10);
			   dir.rotate(Axis.axis_y,rotate+10);
			   break;
		   case attackType_up: 
			   changeState(state_attack_up);
			   transform.rotate(Axis.axis_y,rotate);
			   dir.rotate(Axis.axis_y,rotate);
			   break;
	       case attackType_right:
	    	   changeState(state_attack_right);
	    	   transform.rotate(Axis.axis_y,rotate-10);
	    	   dir.rotate(Axis.axis_y,rotate-10);
	    	   break;
	       case attackType_down:
	    	   changeState(state_attack_down);
	    	   transform.rotate(Axis.axis_y,rotate);
	    	   dir.rotate(Axis.axis_y,rotate);
	    	   break;
		   }
	   }
	   
	   public boolean isHeadShot()
	   {
		   // True only when the head was hit and the enemy's life is gone.
		   return attackedBodyPart==Enemy.bodyPart_head && live<=0;
	   }
	   
	   Vector3 startRunPosition = new Vector3();
	   Vector3 hidePosition = new Vector3();
	   Vector3 curPosition = new Vector3();
	   
	   public void setRunEndPosition(Vector3 endPosition)
	   {
		   // Keeps the caller's vector itself; later changes to it move the target.
		   this.run_endPosition = endPosition; 
		   if(ArmySniperGame.isDebug)
		   {
			   ModelInstance mi = new ModelInstance(Resource3d.getBoxModel(1,1,1));
			   mi.transform.translate(endPosition);
			   mi.materials.get(0).set(ColorAttribute.createDiffuse(Color.ORANGE));
			   debugInstances.add(mi);
		   }
	   }
	   
	   ArrayList<Vector3> hidePathPosition = new ArrayList<Vector3>();
	   
	   public Vector3 getPosition()
	   {
		   return transform.getTranslation(position);
	   }
	   
	   /**
	    * Body height used for positions: the centre is 2 units above the feet and the eye 3 units
	    * above.
	    */
	   float h = 4;
	   
	   @Override
	   public Vector3 getCenterPosition()
	   {
		   return transform.getTranslation(centerPosition).add(0, 0.5f*h, 0);
	   }
	   
	   public Vector3 getEyePosition()
	   {
		   return transform.getTranslation(topPosition).add(0, h-1, 0);
	   }
	   
	   public Vector3 getFootPosition()
	   {
		   return transform.getTranslation(bottomPosition);
	   }
	   
	   public float dir_OnScreen = 0;
	   
	   public Vector3 getProScreenPoint()
	   {
		   return proScreenPoint;
	   }
	   
	   public float getDirOnScreen()
	   {
		   return dir_OnScreen;
	   }
	   
	   public Vector3 proScreenPoint = new Vector3();
	   public Vector3 n = new Vector3();
	   public Vector3 v = new Vector3();
	   public Vector3 projectPoint = new Vector3();
	   
	   /**
	    * Angle of the body centre around the view axis, used for the on-screen direction marker.
	    */
	   public void calculateEnemeyDirOnScreen()
	   {
		   // Uses the shadow's position raised half the body box height, not the model transform.
		   shadow.transform.getTranslation(position).add(0, 0.5f*whd_AABB.y, 0);
		   Camera camera = enemyManager.instanceManager.getCamera();
		   
		   n.set(camera.direction).nor();
		   // Projects the body centre onto the plane through the camera perpendicular to the view
		   // direction.
		   projectPoint = Plane.projectPoint(projectPoint, camera.position, n, position);
		   
		   // sub works in place, so dir_OnPlane is the projectPoint object itself.
		   Vector3 dir_OnPlane = projectPoint.sub(camera.position);
		   v.set(camera.up).crs(camera.direction).nor();
		   // Angle is measured anticlockwise about the view axis from the screen-right vector up
		   // crossed with direction.
		   dir_OnScreen = Math3d.getRotate_antiClockwise(v,dir_OnPlane, n);		   
		   Cam3d curCamera= enemyManager.instanceManager.getCamera3d();
		   // The middle is the central half of the screen in x and y, between the near and far planes.
		   tempV.set(position).prj(curCamera.cam.combined);
		   if(Math.abs(tempV.x)<=0.5f && Math.abs(tempV.y)<=0.5f && Math.abs(tempV.z)<=1)
		   {
			   location = location_midle;
		   }
		   else
		   {
			   location = location_right;
		   }
	   }
	   
	   boolean dieDireciton_forward =true;
	   
	   /**
	    * Returns 0 to 3 inclusive.
	    */
	   public int getRandomCommonType()
	   {
		   return MathUtils.random(0,TypeCommonNum-1);
	   }
	   
	   public static int getRandomBossTypeByNum(int bossNum)
	   {
		   // Half the time picks from type_boss0 upward, otherwise from type_boss6 upward; bossNum
		   // 3 gives 4 to 6 or 10 to 12.
		   return MathUtils.randomBoolean()? MathUtils.random(0,bossNum-1)+type_boss0:MathUtils.random(0,bossNum-1)+type_boss6;
	   }
	   
	   public static int getEnemyId_boss(int bodyId)
	   {
		   // Inverse of getIdInBossType: body id 2 gives type 6.
		   return bodyId+type_boss0;
	   }
	   
	   public int getIdInBossType()
	   {
		   return type-type_boss0;
	   }
	   
	   public int getRandomBossType() 
	   {                  
        // Returns 4 to 15 inclusive.
        return  MathUtils.random(type_boss0,TypeNum-1);
	   }
	   
	   
	   boolean textureRandom=true;
	   /**
	    * Creates the per-type sets on first use, then for each file asks EnemyTex which common
	    * types it belongs to (a non-zero flag at each index) and which body part it is, and adds
	    * the path to those sets; a flag index must stay below TypeCommonNum.
	    */
	   public static void initEnemyTexs(ArrayList<String> alWanted)
	   {
		   if(Enemy.enemyTexs==null)
		   {
			   Enemy.enemyTexs = new EnemyTex[Enemy.TypeCommonNum];
			   for(int i=0;i<Enemy.enemyTexs.length;i++)
	           {
				 Enemy.enemyTexs[i] = new  EnemyTex();
	           }
		   }
		   
		   for(String temp : alWanted)
	     	{
	     		String fileName_noSuffix = FileOperate.getFileName_noSuffix(temp);
	     		int[]types = EnemyTex.getcontainEnemyType(fileName_noSuffix);
	     		int partType = EnemyTex.getType(fileName_noSuffix);
	     		for(int i=0;i<types.length;i++)
	     		{
	     			if(types[i]!=0)
	     			{
	     			  Enemy.enemyTexs[i].addTexString(temp,partType);
	     			}
	     		}
	     	}
	   }
	   
	   boolean feature_isHasBag = false;
	   boolean feature_isHasHat = false;
	   boolean feature_isHasHelmet = false;
	   
	   public boolean hasBag()
	   {
		   return feature_isHasBag;
	   }
	   
	   public boolean hasHat(){return feature_isHasHat;}
	   public void hideNode(String node)
	   {
		   setNodeVisible(node, false);
	   }
	   /**
	    * Each setter keeps the feature flag and the node's visibility in step.
	    */
	   public void setHasBg(boolean isHas)
	   {
		   this.feature_isHasBag = isHas;  
		   setNodeVisible(bag_node, isHas);
	   }
	   
	   public void setHasHat(boolean isHas)
	   {
		   this.feature_isHasHat = isHas;
		   setNodeVisible(hat_node, isHas);
	   }
	   
	   public boolean hasHelmet(){return feature_isHasHelmet;}
       public void setHasHelmet(boolean isHas)
       {
    	   this.feature_isHasHelmet = isHas;
    	   setNodeVisible(helmet_node, isHas);
       }
       
       public void setImmediatelyUpdateBone()
       {
    	   isImmediatelyUpdateBone = true;
       }
   	
   	/**
   	 * Builds one bone box per boneObbInfs entry; centre and size are scaled, rotation is not, e.g.
   	 * head centre y 71.498 becomes about 3.79.
   	 */
   	private void createBodyObbs()
   	{
   		Vector3 position = new Vector3();
		Vector3 dimension = new Vector3();
		Vector3 rotate = new Vector3();
		for(int i=0;i<boneObbInfs.length;i++)
		{
			String obbs[] = boneObbInfs[i].split(",");
			String rootBoneId = obbs[0];
			String boneId = obbs[1];
			position.set(Float.parseFloat(obbs[2]),Float.parseFloat(obbs[3]),Float.parseFloat(obbs[4]));
			dimension.set(Float.parseFloat(obbs[5]),Float.parseFloat(obbs[6]),Float.parseFloat(obbs[7]));
			position.scl(beforeGlobalScale);
			dimension.scl(beforeGlobalScale);
			rotate.set(Float.parseFloat(obbs[8]),Float.parseFloat(obbs[9]),Float.parseFloat(obbs[10]));
			
			renderObb = new EnemyRenderOBB(this);
			renderObb.init(position, dimension, rotate,boneId);
			renderObb.debug(debugInstances);			
			renderObbs.add(renderObb);
		}		   		
    }
   	
   	/**
   	 * Builds the body box from centre plus or minus half the size, scaled to world units; whd_AABB
   	 * becomes about 1.88 by 4.06 by 1.59, and its height is used to aim at the body centre.
   	 */
   	private void createBodyAabb()
   	{      
		renderAabb = new EnemyRenderAABB(this);
		String aab[] = boneAabbInfs.split(",");
		
		Vector3 center = new Vector3().set(Float.parseFloat(aab[0]),Float.parseFloat(aab[1]),Float.parseFloat(aab[2]));
		Vector3 dimension = new Vector3().set(Float.parseFloat(aab[3]),Float.parseFloat(aab[4]),Float.parseFloat(aab[5]));
		Vector3 min = new Vector3().set(center).sub(dimension.x/2,dimension.y/2,dimension.z/2);
		Vector3 max = new Vector3().set(center).add(dimension.x/2, dimension.y/2, dimension.z/2);
		
		center.scl(beforeGlobalScale);
		min.scl(beforeGlobalScale);
		max.scl(beforeGlobalScale);
		renderAabb.set(min,max);
		EnemyRenderAABB aabb = EnemyRenderAABB.applayModelInstance(renderAabb, this);
		aabb.debug(debugInstances);
		renderAabbs.add(aabb);	
		
		whd_AABB.set(dimension).scl(beforeGlobalScale);
    }
   	
   	/**
   	 * Creates the controller and starts the looping walk clip; state is set just before the
   	 * switch, so only the walk branch runs.
   	 */
   	private void initAnimation()
   	{
   		state = state_walk;
   		oldState = state;
   		controller = new EnemyAnimationController(this);
   		switch(state)
   		{
   		case state_walk:
   			controller.setAnimation(Enemy.animation_Walk,-1);
   			break;
   		case state_hold:
   			controller.setAnimation(Enemy.animation_Hold,-1);
   			break;
   		case state_run:
   			controller.setAnimation(Enemy.animation_Run,-1);
   			break;
   		case state_die_FallDown:
   			controller.setAnimation(Enemy.animation_FallDown, -1);
   			break;
   		case state_die_FallBack:
   			controller.setAnimation(Enemy.animation_FallBack,-1);
   			break;
   		case state_die_FallForward:
   			controller.setAnimation(Enemy.animation_FallForward,-1);
   			break;
   		case state_attacked:
   			break;
   		case state_take_cover:
   			controller.setAnimation(Enemy.animation_TakeCover, -1);
   			break;
   		case state_attack_left:
   			controller.setAnimation(Enemy.animation_attack_left, -1);
   			break;
   		case state_attack_right:
   			controller.setAnimation(Enemy.animation_attack_right, -1);
   			break;
   		case state_down_cover:
   			controller.setAnimation(Enemy.animation_down_cover,-1);
   			break;
   		case state_attack_up:
   			controller.setAnimation(Enemy.animation_attack_up,-1);
   			break;
   		case state_attack_down:
   			controller.setAnimation(Enemy.animation_attack_down,-1);
   			break;
   		case state_hurt:
   			controller.setAnimation(Enemy.animation_hurt,-1);
   			break;
   		case state_hurt_walk:
   			controller.setAnimation(Enemy.animation_hurt_walk, -1);
   			break;
   		case state_attention:
   			controller.setAnimation(animation_attention, -1);
   			break;
   		}
   	}
   	
	   
}
