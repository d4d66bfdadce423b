/*
 * Keeps the 2D user-interface assets (three texture atlases, three bitmap fonts and the number
 * fonts) in static fields and finds atlas regions by name. getTextureRegion reads the folder
 * prefix of a region path and searches only the atlas that owns that prefix. The assets load in
 * one of two ways: load() loads them at once, while the loading* methods queue them on an
 * AssetManager and the matching *Finished methods collect them after the manager is done.
 * prepare() must run first on either path, because it creates the asset objects that every other
 * method uses.
 */
package com.prilevel.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.particle.ParticleManager;
import com.prilevel.util.NumFont;
import com.prilevel.util.Print;

public class Resource2d {


	/**
	 * Made directly from the file in initLoadingAsset, not through the AssetManager, so it is
	 * ready while the other assets are still queued.
	 */
	public static TextureAtlas loading;
	
	public static Texture t;
	public static Texture t_mask;
	
	public static NumFont levelNumFont;
	public static TextureAtlas nums;
	public static NumFont numYellowFont;
	public static NumFont numWhiteFont;
	
	public static TextureAtlasAsset playAsset;
	public static TextureAtlasAsset menuAsset;
	public static TextureAtlasAsset commonAsset;
	public static BitmapFontAsset font;
	public static BitmapFontAsset numFont;
	public static BitmapFontAsset numFontSmall;
	
	
	/**
	 * Codes passed to isContainPrefix to pick which prefix list it searches.
	 */
	static final int menu_type = 0;
	static final int common_type = 1;
	static final int play_type = 2;
	/**
	 * Folder prefixes of regions in the menu atlas. Each ends in a slash because getTextureRegion
	 * compares them with the path up to and including its first slash.
	 */
	static final String[] menu_prefix = {
		"ach/",
		"help/",
		"menu/",
		"turntable/"
	};
	static final String[] common_prefix = {
		"dg/",
		"ds/",
		"fr/",
		"gun/",
		"role/",
		"sp/",
		"green/",
	};
	static final String[] play_prefix = {
		"main/",
		"vf/"
	};
	
	
	/**
	 * Looks in one atlas, chosen by prefix, with the whole path as the region name. For example,
	 * "gun/gun3" gives "gun/", which is not in the play or menu lists but is in the common list,
	 * so the common atlas is searched. No prefix appears in two lists, so the order of the checks
	 * does not change the result. A path with no slash gives indexOf -1, so substring(0, 0) is
	 * empty, matches no list, and a null region is logged.
	 */
	public static TextureRegion getTextureRegion(String path){
		TextureRegion tex = null;
		String prefixType = path.substring(0, path.indexOf("/")+1);
		if(prefixType == null){
			Print.println("the prefix is null","");
		}else{
			if(isContainPrefix(prefixType,play_type)){
				tex = playAsset.getTextureAtlas().findRegion(path);
			}else if(isContainPrefix(prefixType,menu_type)){
				tex = menuAsset.getTextureAtlas().findRegion(path);
			}else if(isContainPrefix(prefixType,common_type)){
				tex = commonAsset.getTextureAtlas().findRegion(path);
			}
			if(tex == null){
				Print.println("get texRegion is null ",path);
			}
		}
		return tex;
	}
	
	/**
	 * Turns a goods type code and id into a region name by adding the id to a fixed stem; for
	 * example, type 12 with id 2 gives "sp/firstAID2". Any other type code returns null and logs
	 * nothing.
	 */
	public static TextureRegion getGoodsTextureRegion(int type,int id){
		TextureRegion tex = null;
		switch(type){
		case 0:
			tex = Resource2d.getTextureRegion("gun/gun"+id);
			break;
		case 1:
			tex = Resource2d.getTextureRegion("sp/armour_icon"+id);
			break;
		case 10:
			tex = Resource2d.getTextureRegion("sp/bullet"+id);
			break;
		case 11:
			tex = Resource2d.getTextureRegion("sp/muffler"+id);
			break;
		case 12:
			tex = Resource2d.getTextureRegion("sp/firstAID"+id);
			break;
		case 20:
			tex = Resource2d.getTextureRegion("sp/moneyIcon"+id);
			break;
		case 21:
			tex = Resource2d.getTextureRegion("sp/bullion"+id);
			break;
		}
		return tex;
	}

	/**
	 * Searches the play, menu and common atlases in that order, so a name found in more than one
	 * atlas resolves to the play atlas region.
	 */
	public static TextureRegion getTextureRegion_old(String path){
		TextureRegion tex = null;
		if(playAsset.getTextureAtlas() != null){
			tex = playAsset.getTextureAtlas().findRegion(path);
		}else{
			Print.println("playAsset is null ",path);
		}
	
		if(tex == null){
			tex = menuAsset.getTextureAtlas().findRegion(path);
		}
		if(tex == null){
			tex = commonAsset.getTextureAtlas().findRegion(path);
		}
		if(tex == null){
			Print.println("getTextureregion is null ",path);
		}
		return tex;
	}
	
	//在loading中使用
	public static void initLoadingAsset(){
		loading = new TextureAtlas(Gdx.files.internal("data/ui2d/loading.pack"));
		nums = new TextureAtlas(Gdx.files.internal("data/ui2d/nums.pack")); 
		// All three number fonts are cut from the nums atlas, so it must be built on the line
		// above before them.
		numYellowFont = NumFont.createFont(nums, 16, "m");
		numWhiteFont = NumFont.createFont(nums, 15, "n");
		levelNumFont = NumFont.createFont(nums, 10, "");
	}
	
	/**
	 * Uses exact, case-sensitive string equality. An unknown type code leaves p null and returns
	 * false.
	 */
	public static boolean isContainPrefix(String prefix,int type){
		String[] p = null;
		boolean b = false;
		switch(type){
		case menu_type:
			p = menu_prefix;
			break;
		case common_type:
			p = common_prefix;
			break;
		case play_type:
			p = play_prefix;
			break;
		}
		if(p != null){
			for(int i = 0;i<p.length;i++){
				if(p[i].equals(prefix)){
					b = true;
					break;
				}
			}
		}
		return b;
	}
	
	/**
	 * Synchronous path. The assets are registered by prepare, then each one loads itself, with
	 * particles last.
	 */
	public static void load(){
		prepare();
		playAsset.load();
		font.load();
		numFont.load();
		numFontSmall.load();
		menuAsset.load();
		commonAsset.load();
		AudioProcess.load();
		ParticleManager.load();
	}
	
	/**
	 * Only queues the work. loadingFinished must be called once the manager has finished, and the
	 * printed time covers queuing only.
	 */
	public static void loading(AssetManager assetManager){
		Print.setStartTime();
		Resource2d.prepare();
		Resource2d.playAsset.loading(assetManager);
		Resource2d.menuAsset.loading(assetManager);
		Resource2d.commonAsset.loading(assetManager);
		Resource2d.font.loading(assetManager);
		Resource2d.numFont.loading(assetManager);
		Resource2d.numFontSmall.loading(assetManager);
		AudioProcess.loading(assetManager);
		Print.printTimeCost("2d loading time cost");
	}
	
	/**
	 * Queues everything except the menu atlas. Pair it with loadingCommonAssetFinished.
	 */
	public static void loadingCommonAsset(AssetManager assetManager){
		Resource2d.font.loading(assetManager);
		Resource2d.numFont.loading(assetManager);
		Resource2d.numFontSmall.loading(assetManager);
		Resource2d.playAsset.loading(assetManager);
		Resource2d.commonAsset.loading(assetManager);
		AudioProcess.loading(assetManager);
	}
	
	public static void loadingCommonAssetFinished(AssetManager assetManager){
		Resource2d.font.finished(assetManager);
		Resource2d.numFont.finished(assetManager);
		Resource2d.numFontSmall.finished(assetManager);
		Resource2d.playAsset.finished(assetManager);
		Resource2d.commonAsset.finished(assetManager);
		AudioProcess.loadingFinished(assetManager);
		ParticleManager.load();
	}
	
	public static void loadingFinished(AssetManager assetManager){
		Resource2d.playAsset.finished(assetManager);
		Resource2d.menuAsset.finished(assetManager);
		Resource2d.commonAsset.finished(assetManager);
		Resource2d.font.finished(assetManager);
		Resource2d.numFont.finished(assetManager);
		Resource2d.numFontSmall.finished(assetManager);
		AudioProcess.loadingFinished(assetManager);
		ParticleManager.load();
	}
	
	public static void loadingMenuAsset(AssetManager assetManager){
		Resource2d.menuAsset.loading(assetManager);
	}
	
	/**
	 * Also collects every asset that loadingCommonAssetFinished covers, so those must have been
	 * queued too, for example by loadingCommonAsset.
	 */
	public static void loadingMenuAssetFinished(AssetManager assetManager){
		Resource2d.menuAsset.finished(assetManager);
		loadingCommonAssetFinished(assetManager);
	}
	
	
	/**
	 * Releases the menu atlas before queuing the play atlas, so getTextureRegion cannot serve menu
	 * prefixes until the menu atlas is loaded again.
	 */
	public static void loadingPlayAsset(AssetManager assetManager){
		Resource2d.menuAsset.release();
		Resource2d.playAsset.loading(assetManager);
	}
	
	public static void loadingPlayAssetFinished(AssetManager assetManager){
		Resource2d.playAsset.finished(assetManager);
		loadingCommonAssetFinished(assetManager);
	}
	
	/**
	 * 注册所有的资源
	 */
	public static void prepare(){
		// Every call rebuilds the loading and number atlases and replaces the six asset fields
		// with newly registered objects. Both load() and loading() call it, so any handle taken
		// before that call no longer matches the fields.
		initLoadingAsset();
		Resource2d.font = Asset.registerBitmapFontAsset("data/ui2d/textfont.fnt");
		Resource2d.numFont = Asset.registerBitmapFontAsset("data/ui2d/numfont.fnt");
		Resource2d.numFontSmall = Asset.registerBitmapFontAsset("data/ui2d/numfont_small.fnt");
	    Resource2d.playAsset = Asset.registerTextureAtlasAsset("data/ui2d/play.pack");
	    Resource2d.menuAsset = Asset.registerTextureAtlasAsset("data/ui2d/menu.pack");
	    Resource2d.commonAsset = Asset.registerTextureAtlasAsset("data/ui2d/common.pack");
	}
	
	public static void test(){
		t = new Texture(Gdx.files.internal("data/ui2d/w2_041_D.png"));
		t_mask = new Texture(Gdx.files.internal("data/ui2d/w2_041_D_mask.png"));
	}
}
