/*
 * Caches 3D models and textures by file path in two tiers. The common tier is registered from
 * alias entries flagged as common and stays across levels; the dynamic tier is replaced by
 * loadLevelAsset for each level. A lookup checks the common lists, then the dynamic lists, and on
 * a miss loads the file at once and adds it to the dynamic list. As with the 2D resources, load()
 * works synchronously, while loading()/loadLevelAsset queue files on an AssetManager and
 * loadingFinished collects them. perpare must run before anything that reads the common lists.
 */
package com.prilevel.resource;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.loader.G3dModelLoader;
import com.badlogic.gdx.graphics.g3d.loader.ObjLoader;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.UBJsonReader;
import com.prilevel.util.Alias;
import com.prilevel.util.Axis;
import com.prilevel.util.FileOperate;
import com.prilevel.util.Print;
import com.prilevel.world3d.Explosion;
import com.prilevel.world3d.GunFire;
import com.prilevel.world3d.Mark;
import com.prilevel.world3d.Shadow;

import java.util.ArrayList;

public class Resource3d {
	public static Model explosionModel;
	public static Model axisModel;
	public static Model markModel;
	public static Model gunFireModel;
	public static Model shadowModel;
	
	public static Model gunFireLightModel;
	public static Model shotModel;
	/**
	 * A G3dModelLoader reading JSON handles .g3dj files and one reading UBJSON handles binary
	 * .g3db files; both resolve paths as internal files.
	 */
	public static G3dModelLoader g3dj_ModlelLoader = new G3dModelLoader(new JsonReader(), new InternalFileHandleResolver()); 
	public static ObjLoader objLoader = new ObjLoader(); 
	public static G3dModelLoader g3db_ModlelLoader = new G3dModelLoader(new UBJsonReader(), new InternalFileHandleResolver()); 
	
	
	
	

	/**
	 * Dynamic tier: emptied and refilled by loadLevelAsset and extended by cache misses in
	 * getModel and getTexture.
	 */
	static ArrayList<ModelAsset> modelAssets = new ArrayList<ModelAsset>();
	static ArrayList<TextureAsset> texAssets = new ArrayList<TextureAsset>();
	
	/**
	 * Common tier: perpare appends to these lists on each call through registerCommonTex and
	 * registerCommonModel.
	 */
	public static ArrayList<TextureAsset> commonTexAssets = new ArrayList<TextureAsset>();
	public static ArrayList<ModelAsset> commonModelAsset = new ArrayList<ModelAsset>();
	
	/**
	 * Disposes level models, common models and common textures, then disposes and clears the level
	 * textures through relaseDynamicTexAsset.
	 */
	public static void dispose(){
		for(int i =0;i<modelAssets.size();i++){
			modelAssets.get(i).dispose();
		}
		for(int i = 0;i<commonModelAsset.size();i++){
			commonModelAsset.get(i).dispose();
		}
		for(int i = 0;i< commonTexAssets.size();i++){
			commonTexAssets.get(i).dispose();
		}
		relaseDynamicTexAsset();
	}
	
	
	
	/**
	 * Builds a new box Model on every call. It is not added to any list here, so none of this
	 * class's dispose paths release it.
	 */
	public static Model getBoxModel(float w,float h,float d){
		return new ModelBuilder().createBox(w, h, d,
				1, new Material(), Usage.Position | Usage.Normal | Usage.TextureCoordinates);
	}
	
	/**
	 * On a miss the model loads at once and joins modelAssets, so the next loadLevelAsset or
	 * dispose releases it.
	 */
	public static Model getModel(String path,boolean unhandleAmbient){
		Model m = getModelFromModelAssets(path);
		if(m == null){
			ModelAsset a = Asset.registerModelAsset(path);
			a.load();
			modelAssets.add(a);
			m = a.getModel();
		}
		return m;
	}
	
	/**
	 * Exact path match, common tier first; returns null if neither list holds the path.
	 */
	public static Model getModelFromModelAssets(String modelPath){
		for(ModelAsset ma : commonModelAsset){
			if(ma.getName().equals(modelPath)){
				return ma.getModel();
			}
		}
		for(ModelAsset ma : modelAssets){
			if(ma.getName().equals(modelPath)){
				return ma.getModel();
			}
		}
		return null;
	}
	
	/**
	 * The texture goes only on the first material, as a diffuse attribute with a default
	 * BlendingAttribute. A null texName gives an untextured instance, because getTexture returns
	 * null for a null path.
	 */
	public static ModelInstance getModelInstance(String modelPath,String texName,boolean unhandleAmbient){
		
		Model m = getModel(modelPath,unhandleAmbient);
		Texture tex = getTexture(texName);
		ModelInstance mi = new ModelInstance(m);
		if(tex != null){
			mi.materials.get(0).set(TextureAttribute.createDiffuse(tex),new BlendingAttribute());
		}
		return mi;
	}
	
	/**
	 * On a miss the mipmap setting comes from the alias entry with the same name.
	 */
	public static Texture getTexture(String texPath){
		Texture tex = getTextureFromTexAssets(texPath);
		if(tex == null && texPath != null){
			TextureAsset a = Asset.registerTextureAsset(texPath,Alias.getAliasObject_byName(texPath).useMipMap);
			a.load();
			texAssets.add(a);
			tex = a.getTexture();
		}
		return tex;
	}
	
	public static Texture getTextureFromTexAssets(String path){
		if(path == null){
			return null;
		}
		for(TextureAsset ta : commonTexAssets){
			if(ta.getName().equals(path)){
				return ta.getTexture();
			}
		}
		for(TextureAsset ta : texAssets){
			if(ta.getName().equals(path)){
				return ta.getTexture();
			}
		}
		return null;
	}
	
	
	public static void load(){
		perpare();
		loadCommonResource();
		loadNoNeedLoadModel();
	}
	
	public static void loadCommonResource(){
		for(TextureAsset texAsset: commonTexAssets){
			texAsset.load();
		}
		for(ModelAsset modelAsset: commonModelAsset){
			modelAsset.load();
		}
		// These fields get a model only if one of the lists holds these paths; otherwise they stay
		// null.
		gunFireLightModel =  getModelFromModelAssets("data/model/gun_light.obj");
		shotModel = getModelFromModelAssets("data/model/shot.obj");
	}
	
	/**
	 * Drops the previous level's dynamic assets, then queues the new ones. The duplicate check
	 * runs against the common list and the list being rebuilt, so a common path is skipped and a
	 * path that appears twice in mpList is queued once.
	 */
	public static void loadLevelAsset(int id,ArrayList<String> mpList,ArrayList<String> tpList,AssetManager assetManager){
		for(ModelAsset a : modelAssets){
			// A model that the manager holds is disposed by its unload: disposing it here as well
			// disposed its meshes twice when loading() unloaded it again, which libGDX refuses.
			if(assetManager.isLoaded(a.getName(), Model.class)){
				assetManager.unload(a.getName());
				a.model = null;
			}else{
				a.dispose();
			}
		}
		modelAssets.clear();
		for(String p:mpList){
			if(getModelFromModelAssets(p) == null){
				ModelAsset a = Asset.registerModelAsset(p);
				Print.printlnDebuge("debug loadLv:", "modelName="+p);
				modelAssets.add(a);
				a.loading(assetManager);
			}
		}
		
		// Level textures are disposed and the list emptied before the new texture list is queued.
		for(TextureAsset a : texAssets){
			a.dispose();
		}
		texAssets.clear();
		
		for(String p:tpList){
			if(getTextureFromTexAssets(p) == null){
				TextureAsset a = Asset.registerTextureAsset(p, Alias.getAliasObject_byName(p).useMipMap);
				Print.printlnDebuge("debug loadLv:", "texName="+p);
				texAssets.add(a);
				a.loading(assetManager);
			}
		}
	}

	
	/**
	 * These models come from their classes' own code rather than from files, so this needs no
	 * AssetManager.
	 */
	public static void loadNoNeedLoadModel(){
		explosionModel = Explosion.getExplosionModel();
		axisModel = Axis.getAxisModel();
		markModel = Mark.getModel();
		gunFireModel = GunFire.getModel();
		shadowModel = Shadow.getModel();
	}
	
	/**
	 * Queues only the common tier. Level assets are queued separately by loadLevelAsset.
	 */
	public static void loading (AssetManager assetManager) {
		perpare();
		loadingCommonResource(assetManager);
	}
	
	public static void loadingCommonResource(AssetManager assetManager){
		for(TextureAsset texAsset: commonTexAssets){
			texAsset.loading(assetManager);
		}
		for(ModelAsset modelAsset: commonModelAsset){
			modelAsset.loading(assetManager);
		}
	}
	
	/**
	 * Must run after the manager has loaded everything queued by loading and loadLevelAsset. It
	 * collects both tiers, rebuilds the code-made models, then looks up the two shared model
	 * paths.
	 */
	public static void loadingFinished(AssetManager assetManager){
		for(ModelAsset m : modelAssets){
			m.finished(assetManager);
		}
		for(TextureAsset a : texAssets){
			a.finished(assetManager);
		}
		loadingFinishedCommonRes(assetManager);
		loadNoNeedLoadModel();
		gunFireLightModel = getModelFromModelAssets("data/model/gun_light.obj");
		shotModel = getModelFromModelAssets("data/model/shot.obj");
	}
	
	public static void loadingFinishedCommonRes(AssetManager assetManager){

		for(ModelAsset m : commonModelAsset){
			m.finished(assetManager);
		}
		for(TextureAsset a : commonTexAssets){
			a.finished(assetManager);
		}
	}
	
	/**
	 * The alias table is registered first, because both register methods iterate over
	 * Alias.managerAlias.
	 */
	public static void perpare(){
		Alias.registerAlias();
		registerCommonTex();
		registerCommonModel();
	}
	
	
	/**
	 * One alias list feeds both tiers: a common entry becomes a model here only if its name passes
	 * the model-name check, and a texture in registerCommonTex only if it passes the picture-name
	 * check.
	 */
	public static void registerCommonModel(){
		for(Alias model : Alias.managerAlias){
			if(model.isCommon &&FileOperate.isValidModelName(model.name)){
				commonModelAsset.add(Asset.registerModelAsset(model.name));
			}
		}
	}
	
	public static void registerCommonTex(){
		for(Alias tex : Alias.managerAlias){
			if(tex.isCommon && FileOperate.isValidPictureName(tex.name)){
				commonTexAssets.add(Asset.registerTextureAsset(tex.name, tex.useMipMap));
			}
		}
	}
	
	public static void relaseDynamicTexAsset(){
		for(TextureAsset texAsset: texAssets){
			texAsset.dispose();
		}
		texAssets.clear();
	}
}
