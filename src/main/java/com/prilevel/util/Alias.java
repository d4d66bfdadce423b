/*
 * Keeps a static registry that pairs asset file paths with short keys and loading flags, and
 * answers lookups in both directions. registerAlias clears managerAlias and refills it in a fixed
 * order. Partway through it calls registerEnemyTex, which also collects the enemy01 part texture
 * paths into enemyTexStr and passes that list to Enemy. Every lookup scans managerAlias from the
 * start and returns the first match or null. So registerAlias must run before any lookup, and
 * where a path or key is registered twice the earlier entry wins.
 */
package com.prilevel.util;

import com.prilevel.world3d.Enemy;

import java.util.ArrayList;

public class Alias {

	/**
	 * Readable names for flag arguments: IsCommon passes true and !UseMipMap passes false, so
	 * register(x, k, IsCommon, !UseMipMap) gives a common entry without mipmaps.
	 */
	public static final boolean IsCommon=true;//无关于场景的
	public static final boolean UseMipMap=true;//使用mipmap
	/**
	 * An entry registered with !IsEditor gets isEditor false; only getAlias_editor skips it, and
	 * the other lookups still find it.
	 */
	public static final boolean IsEditor=true;//在Editor中显示
	
	
	
	//路径前缀
	public static final String  prefix_tex="data/texs/";
	/**
	 * Icon names carry no file extension, unlike the texture paths, so boss_headIcon01 is
	 * "ds/head1".
	 */
	public static final String  prefix_icon="ds/";
	/**
	 * Built on prefix_tex, so boss_headTex01 becomes "data/texs/enemy/boss/boss_headtex_01.jpg".
	 */
	public static final String  prefix_tex_boss = prefix_tex+"enemy/boss/";
		
	//公共模型
	public static final String enemy01="data/model/enemy01.g3db";
	public static final String gun_light="data/model/gun_light.obj";
	public static final String shot="data/model/shot.obj";
	public static final String car01="data/model/props_car.obj";
	public static final String taxi01="data/model/props_taxi.obj";
	public static final String bucket01="data/model/props_bucket.obj";
	
	
	//关卡模型
	public static final String  s1_bg_L="data/scene/scene1/s1_bg_L.g3dj";
	public static final String  s1_bg_R="data/scene/scene1/s1_bg_R.g3dj";
	public static final String  s1_props="data/scene/scene1/s1_props.obj";
	public static final String  s2_bg_L="data/scene/scene2/s2_bg_L.g3dj";
	public static final String  s2_bg_R="data/scene/scene2/s2_bg_R.g3dj";
	
	public static final String  s3_bg="data/scene/scene3/s3_bg.g3dj";
	public static final String  s4_bg="data/scene/scene4/s4_bg.g3dj";
	public static final String  s5_bg="data/scene/scene5/s5_bg.g3dj";
	public static final String  s6_bg_L="data/scene/scene6/s6_bg_L.g3dj";
	public static final String  s6_bg_R="data/scene/scene6/s6_bg_R.g3dj";
	
	//敌人图片
	public static final String  enemy01_gun_tex= prefix_tex+"enemy/enemy_01_gun.jpg";
	/**
	 * Concatenation of constants is folded at compile time, so these are plain string constants
	 * such as "data/texs/enemy/enemy_bag.jpg".
	 */
	public static final String  enemy01_bag_tex= prefix_tex+"enemy/enemy_bag.jpg";
	public static final String  enemy01_hat_tex= prefix_tex+"enemy/enemy_hat.jpg";
	
	//其他
	public static final String  gun_fire_tex= prefix_tex+"other/gun_fire.png";
	public static final String  gun_light_tex= prefix_tex+"other/gun_light.png";
			
	public static final String  mark01_enemy_tex= prefix_tex+"other/mark_enemy01.png";
	public static final String  mark02_enemy_tex= prefix_tex+"other/mark_enemy02.png";
	public static final String  mark03_enemy_tex= prefix_tex+"other/mark_enemy03.png";
	
	public static final String  mark01_boss_tex= prefix_tex+"other/mark_boss01.png";
	public static final String  mark02_boss_tex= prefix_tex+"other/mark_boss02.png";
	public static final String  mark03_boss_tex= prefix_tex+"other/mark_boss03.png";
	
	public static final String  shadow_circle_tex= prefix_tex+"other/shadow_circle.png";
	public static final String  shadow_rectangle_tex= prefix_tex+"other/shadow_rectangle.png";
	public static final String  smoke_explosion_tex= prefix_tex+"other/smoke_explosion.png";
	public static final String  explosion_tex= prefix_tex+"other/explode.png";
	public static final String  bucket_explosion_tex= prefix_tex+"other/bucket_explosion.png";
	
	public static final String  car01_tex= prefix_tex+"other/props_car.jpg";
	public static final String  taxi01_tex= prefix_tex+"other/props_taxi.jpg";
	public static final String  bucket01_tex= prefix_tex+"other/props_bucket.jpg";
	
	//贴图
	public static final String  window01_a="data/model/props_window_a.obj";
	public static final String  window01_b="data/model/props_window_b.obj";
	public static final String  window01_tex= prefix_tex+"bg/props_window1.jpg";
	public static final String  window02="data/model/props_window2.obj";
	public static final String  window02_tex= prefix_tex+"bg/props_window2.jpg";
	public static final String  window03="data/model/props_window3.obj";
	public static final String  window03_tex= prefix_tex+"bg/props_window3.jpg";
	public static final String  window04="data/model/props_window4.obj";
	public static final String  window04_tex= prefix_tex+"bg/props_window4.jpg";
	public static final String  window05="data/model/props_window5.obj";
	public static final String  window06="data/model/props_window6.obj";
	
	/**
	 * Scene background textures; in registerAlias all of them take the two-argument defaults
	 * except s1_props_tex, which is registered with mipmaps.
	 */
	public static final String  s1_bg_L_tex= prefix_tex+"bg/s1_bg_L.jpg";
	public static final String  s1_bg_R_tex= prefix_tex+"bg/s1_bg_R.jpg";
	public static final String  s1_props_tex= prefix_tex+"bg/s1_props.png";

	public static final String  s2_bg_L_tex= prefix_tex+"bg/s2_bg_L.jpg";
	public static final String  s2_bg_R_tex= prefix_tex+"bg/s2_bg_R.jpg";
	
	public static final String  s3_bg_tex= prefix_tex+"bg/s3_bg.jpg";
	public static final String  s4_bg_tex= prefix_tex+"bg/s4_bg.jpg";
	public static final String  s5_bg_tex= prefix_tex+"bg/s5_bg.jpg";
	public static final String  s6_bg_L_tex= prefix_tex+"bg/s6_bg_L.jpg";
	public static final String  s6_bg_R_tex= prefix_tex+"bg/s6_bg_R.jpg";
	
	
	
	//enemy01
	public static final String enemy01_headTex01= prefix_tex+"enemy/head_01_t0_t1.jpg";
	public static final String enemy01_headTex02= prefix_tex+"enemy/head_02_t0_t1.jpg";
	public static final String enemy01_headTex03= prefix_tex+"enemy/head_03_t0_t1.jpg";
	public static final String enemy01_headTex04= prefix_tex+"enemy/head_04_t0_t1.jpg";
	public static final String enemy01_headTex05= prefix_tex+"enemy/head_05_t2_t3.jpg";
	public static final String enemy01_bodyTex01= prefix_tex+"enemy/body_01_t0_t2.jpg";
	public static final String enemy01_bodyTex02= prefix_tex+"enemy/body_02_t0_t2.jpg";
	public static final String enemy01_bodyTex03= prefix_tex+"enemy/body_03_t0_t2.jpg";
	public static final String enemy01_bodyTex04= prefix_tex+"enemy/body_04_t1_t3.jpg";
	public static final String enemy01_armTex01= prefix_tex+"enemy/arms_02_t0_t1_t2_t3.jpg";
	public static final String enemy01_armTex02= prefix_tex+"enemy/arms_03_t0_t1_t2_t3.jpg";
	public static final String enemy01_armTex03= prefix_tex+"enemy/arms_04_t1_t3.jpg";
	public static final String enemy01_legTex01= prefix_tex+"enemy/leg_01_t0_t1_t2_t3.jpg";
	public static final String enemy01_legTex02= prefix_tex+"enemy/leg_02_t0_t1_t2_t3.jpg";
	public static final String enemy01_legTex03= prefix_tex+"enemy/leg_03_t0_t1_t2_t3.jpg";
	public static final String enemy01_legTex04= prefix_tex+"enemy/leg_04_t0_t1_t2_t3.jpg";
	public static final String enemy01_legTex05= prefix_tex+"enemy/leg_05_t0_t1_t2_t3.jpg";
	
	//boss
	public static final String boss_headTex01= prefix_tex_boss+"boss_headtex_01.jpg";
	/**
	 * Boss textures are registered only in managerAlias, never in enemyTexStr; the icon keys
	 * beside them are prefix_icon names.
	 */
	public static final String boss_headTex02= prefix_tex_boss+"boss_headtex_02.jpg";
	public static final String boss_headTex03= prefix_tex_boss+"boss_headtex_03.jpg";
	public static final String boss_headTex04= prefix_tex_boss+"boss_headtex_04.jpg";
	public static final String boss_headTex05= prefix_tex_boss+"boss_headtex_05.jpg";
	public static final String boss_headTex06= prefix_tex_boss+"boss_headtex_06.jpg";
	public static final String boss_headIcon01= prefix_icon+"head1";
	public static final String boss_headIcon02= prefix_icon+"head2";
	public static final String boss_headIcon03= prefix_icon+"head3";
	public static final String boss_headIcon04= prefix_icon+"head4";
	public static final String boss_headIcon05= prefix_icon+"head5";
	public static final String boss_headIcon06= prefix_icon+"head6";
	
	public static final String boss_bodyTex01= prefix_tex_boss+"boss_bodytex_01.jpg";
	public static final String boss_bodyTex02= prefix_tex_boss+"boss_bodytex_02.jpg";
	public static final String boss_bodyTex03= prefix_tex_boss+"boss_bodytex_03.jpg";
	public static final String boss_bodyIcon01= prefix_icon+"body1";
	public static final String boss_bodyIcon02= prefix_icon+"body2";
	public static final String boss_bodyIcon03= prefix_icon+"body3";
	
	public static final String boss_armyTex01= prefix_tex_boss+"boss_armtex_01.jpg";
	public static final String boss_armyTex02= prefix_tex_boss+"boss_armtex_02.jpg";
	public static final String boss_armyTex03= prefix_tex_boss+"boss_armtex_03.jpg";
	public static final String boss_armyTex04= prefix_tex_boss+"boss_armtex_04.jpg";
	/**
	 * Each arm texture has a left and a right icon key, so four arm textures pair with eight
	 * icons.
	 */
	public static final String boss_armyIcon01_L= prefix_icon+"arm1_L";
	public static final String boss_armyIcon01_R= prefix_icon+"arm1_R";
	public static final String boss_armyIcon02_L= prefix_icon+"arm2_L";
	public static final String boss_armyIcon02_R= prefix_icon+"arm2_R";
	public static final String boss_armyIcon03_L= prefix_icon+"arm3_L";
	public static final String boss_armyIcon03_R= prefix_icon+"arm3_R";
	public static final String boss_armyIcon04_L= prefix_icon+"arm4_L";
	public static final String boss_armyIcon04_R= prefix_icon+"arm4_R";
	
	public static final String boss_legTex01= prefix_tex_boss+"boss_legtex_01.jpg";
	public static final String boss_legTex02= prefix_tex_boss+"boss_legtex_02.jpg";
	public static final String boss_legTex03= prefix_tex_boss+"boss_legtex_03.jpg";
	
	
	
	
	/**
	 * Ordered list of every registered entry. register appends without checking for duplicates,
	 * and the lookups scan front to back, so order decides which duplicate is found. Only
	 * registerAlias clears it.
	 */
	static public ArrayList<Alias> managerAlias = new ArrayList<Alias>();
	/**
	 * Paths (names, not keys) of the enemy01 part textures, in registration order: 5 head, 4 body,
	 * 3 arm and 5 leg, 17 in all. The four-argument registerEnemyTex fills it, and it is cleared
	 * at the start of the no-argument registerEnemyTex.
	 */
	static public ArrayList<String> enemyTexStr = new ArrayList<String>();
	
	
	/**
	 * name holds the asset path and alias the short key; both start empty, but every constructor
	 * overwrites them.
	 */
	public String name="";
	public String alias="";
	/**
	 * These defaults give an entry that is not common, has no mipmaps and shows in the editor,
	 * which is what the two-argument register produces.
	 */
	public boolean isCommon=false;
	public boolean useMipMap=false;
	public boolean isEditor=true;

	public Alias(String name, String alias) {
		this.name =name;
		this.alias =alias;
	}
	/**
	 * Chains to the two-argument constructor, leaving isEditor at its default of true.
	 */
	public Alias(String name, String alias, boolean isCommon, boolean useMipMap) {
		this(name,alias);
		this.isCommon=isCommon;
		this.useMipMap=useMipMap;
	}
	/**
	 * Chains through the four-argument constructor, so only isEditor is set here.
	 */
	public Alias(String name, String alias,boolean isCommon, boolean useMipMap,boolean isEditor) {
		this(name,alias,isCommon,useMipMap);
		this.isEditor=isEditor;
	}
	/**
	 * Path to key: returns the alias of the first entry whose name equals the argument, or null
	 * when none does, including when the registry is empty.
	 */
	static public String getAlias(String name){
		for(Alias ali: managerAlias){
			if(ali.name.equals(name))
				return ali.alias;
		}
		return null;
	}
	/**
	 * Key to entry: returns the first entry whose alias equals the argument, or null. The returned
	 * object is the one held in managerAlias, so changing its fields changes what later lookups
	 * return.
	 */
	static public Alias getAliasObject_byAlias(String alias){
		for(Alias ali: managerAlias){
			if(ali.alias.equals(alias))
				return ali;
		}
		return null;
	}
	/**
	 * Same as getAliasObject_byAlias, but matched on the path.
	 */
	static public Alias getAliasObject_byName(String name){
		for(Alias ali: managerAlias){
			if(ali.name.equals(name))
				return ali;
		}
		return null;
	}
	/**
	 * As getAlias, but entries with isEditor false are passed over and the scan goes on. So
	 * getAlias_editor(Alias.gun_light) returns null, while getAlias(Alias.gun_light) returns
	 * "gun_light".
	 */
	static public String getAlias_editor(String name){
		for(Alias ali: managerAlias){
			if(ali.name.equals(name) && ali.isEditor)
				return ali.alias;
		}
		return null;
	}
	/**
	 * Key to path, the reverse of getAlias; returns the first match or null.
	 */
	static public String getName(String alias){
		for(Alias ali: managerAlias){
			if(ali.alias.equals(alias))
				return ali.name;
		}
		return null;
	}
	/**
	 * The three overloads mirror the constructors and append a new entry on each call, even when
	 * the path or key is already present.
	 */
	static public void register(String name,String alias) {
		managerAlias.add(new Alias(name, alias));
	};
	static public void register(String name, String alias, boolean isCommon, boolean useMipMap) {
		managerAlias.add(new Alias(name, alias,isCommon,useMipMap));
	};
	static public void register(String name, String alias, boolean isCommon, boolean useMipMap,boolean isEditor) {
		managerAlias.add(new Alias(name, alias,isCommon,useMipMap,isEditor));
	};

	
	
	
	
	/**
	 * Rebuilds the registry; clearing first means a second call replaces the entries rather than
	 * doubling them. Entries go in this order: shared models, scene models, the enemy and boss
	 * textures from registerEnemyTex, then the remaining textures.
	 */
	static public void registerAlias(){
		managerAlias.clear();
		
		// The enemy01 model is common, has no mipmaps and stays visible in the editor.
		register(Alias.enemy01 ,"enemy01", IsCommon, !UseMipMap);
		// gun_light and shot pass !IsEditor, so getAlias_editor does not return them.
		register(Alias.gun_light ,"gun_light", IsCommon, !UseMipMap,!IsEditor);
		register(Alias.shot ,"shot", IsCommon, !UseMipMap,!IsEditor);
		// Two-argument entries take the defaults: not common, no mipmaps, shown in the editor.
		register(Alias.car01 ,"car01");
		register(Alias.taxi01 ,"taxi01");
		register(Alias.bucket01 ,"bucket01");
		
		register(Alias.s1_bg_L ,"s1_bg_L");
		register(Alias.s1_bg_R ,"s1_bg_R");
		register(Alias.s1_props ,"s1_props");

		register(Alias.s2_bg_L ,"s2_bg_L");
		register(Alias.s2_bg_R ,"s2_bg_R");
		
		register(Alias.s3_bg ,"s3_bg");
		register(Alias.s4_bg ,"s4_bg");
		register(Alias.s5_bg ,"s5_bg");
		register(Alias.s6_bg_L ,"s6_bg_L");
		register(Alias.s6_bg_R ,"s6_bg_R");
		
		// Appends the enemy and boss textures to managerAlias without clearing it, and rebuilds
		// enemyTexStr and Enemy's texture list on each registerAlias run.
		registerEnemyTex();
		// registerEnemyTex has already appended enemy01_gun_tex with the same key and flags, so
		// managerAlias holds it twice and the lookups return that earlier entry.
		register(Alias.enemy01_gun_tex, "enemy01_gun_tex",IsCommon, !UseMipMap);
		register(Alias.enemy01_bag_tex, "enemy01_bag_tex",IsCommon, !UseMipMap);
		register(Alias.enemy01_hat_tex, "enemy01_hat_tex",IsCommon, !UseMipMap);
		register(Alias.gun_fire_tex, "gun_fire_tex",IsCommon, !UseMipMap);
		register(Alias.gun_light_tex, "gun_light_tex",IsCommon, !UseMipMap);
		
		register(Alias.mark01_enemy_tex, "mark01_enemy_tex",IsCommon, !UseMipMap);
		register(Alias.mark02_enemy_tex, "mark02_enemy_tex",IsCommon, !UseMipMap);
		register(Alias.mark03_enemy_tex, "mark03_enemy_tex",IsCommon, !UseMipMap);

		register(Alias.mark01_boss_tex, "mark01_boss_tex",IsCommon, !UseMipMap);
		register(Alias.mark02_boss_tex, "mark02_boss_tex",IsCommon, !UseMipMap);
		register(Alias.mark03_boss_tex, "mark03_boss_tex",IsCommon, !UseMipMap);

		register(Alias.shadow_circle_tex, "shadow_circle_tex",IsCommon, !UseMipMap);
		register(Alias.shadow_rectangle_tex, "shadow_rectangle_tex",IsCommon, !UseMipMap);
		register(Alias.smoke_explosion_tex, "smoke_explosion_tex",IsCommon, !UseMipMap);
		register(Alias.explosion_tex, "explosion_tex",IsCommon, !UseMipMap);

		register(Alias.bucket_explosion_tex, "bucket_explosion_tex",IsCommon, !UseMipMap);
		
		register(Alias.car01_tex, "car01_tex");
		register(Alias.taxi01_tex, "taxi01_tex");
		// bucket01_tex and s1_props_tex are the only entries registered with mipmaps, and neither
		// is common.
		register(Alias.bucket01_tex, "bucket01_tex", false, UseMipMap);

		register(Alias.window01_tex, "window01_tex");
		register(Alias.window02_tex, "window02_tex");
		register(Alias.window03_tex, "window03_tex");
		register(Alias.window04_tex, "window04_tex");
		
		register(Alias.s1_bg_L_tex, "s1_bg_L_tex");
		register(Alias.s1_bg_R_tex, "s1_bg_R_tex");
		register(Alias.s1_props_tex, "s1_props_tex", false, UseMipMap);

		register(Alias.s2_bg_L_tex, "s2_bg_L_tex");
		register(Alias.s2_bg_R_tex, "s2_bg_R_tex");
		register(Alias.s3_bg_tex, "s3_bg_tex");
		register(Alias.s4_bg_tex, "s4_bg_tex");
		register(Alias.s5_bg_tex, "s5_bg_tex");
		register(Alias.s6_bg_L_tex, "s6_bg_L_tex");
		register(Alias.s6_bg_R_tex, "s6_bg_R_tex");
	}
	
	/**
	 * Clears enemyTexStr, then registers the 17 enemy01 part textures through the overload that
	 * also lists their paths. It adds the gun texture to managerAlias only and passes the list to
	 * Enemy before the boss textures are added, so the list holds no gun or boss paths.
	 */
	static public void registerEnemyTex(){
		enemyTexStr.clear();
		
		registerEnemyTex(Alias.enemy01_headTex01, "enemy01_headTex01", IsCommon, !UseMipMap);
		registerEnemyTex(Alias.enemy01_headTex02, "enemy01_headTex02", IsCommon, !UseMipMap);
		registerEnemyTex(Alias.enemy01_headTex03, "enemy01_headTex03", IsCommon, !UseMipMap);
		registerEnemyTex(Alias.enemy01_headTex04, "enemy01_headTex04", IsCommon, !UseMipMap);
		registerEnemyTex(Alias.enemy01_headTex05, "enemy01_headTex05", IsCommon, !UseMipMap);
		
		registerEnemyTex(Alias.enemy01_bodyTex01, "enemy01_bodyTex01", IsCommon, !UseMipMap);
		registerEnemyTex(Alias.enemy01_bodyTex02, "enemy01_bodyTex02", IsCommon, !UseMipMap);
		registerEnemyTex(Alias.enemy01_bodyTex03, "enemy01_bodyTex03", IsCommon, !UseMipMap);
		registerEnemyTex(Alias.enemy01_bodyTex04, "enemy01_bodyTex04", IsCommon, !UseMipMap);
		
		registerEnemyTex(Alias.enemy01_armTex01, "enemy01_armTex01", IsCommon, !UseMipMap);
		registerEnemyTex(Alias.enemy01_armTex02, "enemy01_armTex02", IsCommon, !UseMipMap);
		registerEnemyTex(Alias.enemy01_armTex03, "enemy01_armTex03", IsCommon, !UseMipMap);

		registerEnemyTex(Alias.enemy01_legTex01, "enemy01_legTex01", IsCommon, !UseMipMap);
		registerEnemyTex(Alias.enemy01_legTex02, "enemy01_legTex02", IsCommon, !UseMipMap);
		registerEnemyTex(Alias.enemy01_legTex03, "enemy01_legTex03", IsCommon, !UseMipMap);
		registerEnemyTex(Alias.enemy01_legTex04, "enemy01_legTex04", IsCommon, !UseMipMap);
		registerEnemyTex(Alias.enemy01_legTex05, "enemy01_legTex05", IsCommon, !UseMipMap);
		
		// Plain register, so this path stays out of enemyTexStr.
		register(Alias.enemy01_gun_tex, "enemy01_gun_tex", IsCommon, !UseMipMap);
		
		
		// Runs after all 17 part textures are listed, so Enemy receives the full enemy01 set; the
		// boss entries below are not in it.
		Enemy.initEnemyTexs(enemyTexStr);
		
		// Boss textures are common, have no mipmaps and go into managerAlias only.
		register(Alias.boss_headTex01, "boss_headTex01",IsCommon, !UseMipMap);
		register(Alias.boss_headTex02, "boss_headTex02",IsCommon, !UseMipMap);
		register(Alias.boss_headTex03, "boss_headTex03",IsCommon, !UseMipMap);
		register(Alias.boss_headTex04, "boss_headTex04",IsCommon, !UseMipMap);
		register(Alias.boss_headTex05, "boss_headTex05",IsCommon, !UseMipMap);
		register(Alias.boss_headTex06, "boss_headTex06",IsCommon, !UseMipMap);
		register(Alias.boss_bodyTex01, "boss_bodyTex01",IsCommon, !UseMipMap);
		register(Alias.boss_bodyTex02, "boss_bodyTex02",IsCommon, !UseMipMap);
		register(Alias.boss_bodyTex03, "boss_bodyTex03",IsCommon, !UseMipMap);
		register(Alias.boss_armyTex01, "boss_armyTex01",IsCommon, !UseMipMap);
		register(Alias.boss_armyTex02, "boss_armyTex02",IsCommon, !UseMipMap);
		register(Alias.boss_armyTex03, "boss_armyTex03",IsCommon, !UseMipMap);
		register(Alias.boss_armyTex04, "boss_armyTex04",IsCommon, !UseMipMap);
		register(Alias.boss_legTex01, "boss_legTex01",IsCommon, !UseMipMap);
		register(Alias.boss_legTex02, "boss_legTex02",IsCommon, !UseMipMap);
		register(Alias.boss_legTex03, "boss_legTex03",IsCommon, !UseMipMap);
	}
	
	/**
	 * Adds the entry the way the four-argument register does, and also appends its path (the name,
	 * not the key) to enemyTexStr. Repeated calls give duplicates in both lists.
	 */
	static public void registerEnemyTex(String name, String alias,boolean isCommon, boolean useMipMap) {
		managerAlias.add(new Alias(name, alias,isCommon,useMipMap));
		enemyTexStr.add(name);
	}
	
	
	
}
