/*
 * Wraps one model file named by its path, filled either at once by load(), which picks a shared
 * loader by file suffix, or through an AssetManager. There, loading() queues the file and
 * finished() copies the model back once the manager reports it loaded. dispose() frees the model
 * and nulls the field, so repeat calls do nothing.
 */
package com.prilevel.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.loader.ObjLoader;
import com.prilevel.util.FileOperate;

public class ModelAsset extends Asset{
	Model model;
	public ModelAsset(String str)
	{
		name=str;
	}
	public void dispose(){
		if(model!=null){
			model.dispose();
			model=null;
		}
	}
	public void finished(AssetManager assetManager) {
		if(assetManager.isLoaded(name))
    		model=assetManager.get(name, Model.class);
	}

	public Model getModel() {
		return model;
	}

	public String getName() {
		return name;
	}

	/**
	 * A suffix other than .obj, .g3dj or .g3db leaves model unchanged.
	 */
	public void load() {
		String suffix=FileOperate.getSuffix(name);
		if(suffix.equals(".obj")){
			model=Resource3d.objLoader.loadModel(Gdx.files.internal(name),true);
		}
		else if(suffix.equals(".g3dj")){
			model=Resource3d.g3dj_ModlelLoader.loadModel(Gdx.files.internal(name));
		}
		else if(suffix.equals(".g3db")){
			model=Resource3d.g3db_ModlelLoader.loadModel(Gdx.files.internal(name));
		}
	}

	public void loading(AssetManager assetManager) {
		// .obj models are queued with texture coordinates flipped vertically
    	if(assetManager.isLoaded(name,Model.class))
		{
			// An already loaded model is unloaded first, so it is queued afresh instead of reused.
			assetManager.unload(name);
			String temp=FileOperate.getSuffix(name);
			if(temp.equals(".obj"))
				assetManager.load(name, Model.class,new ObjLoader.ObjLoaderParameters(true));
			else 
				assetManager.load(name, Model.class);
		}
		else{
			String temp=FileOperate.getSuffix(name);
			if(temp.equals(".obj"))
				assetManager.load(name, Model.class,new ObjLoader.ObjLoaderParameters(true));
			else 
				assetManager.load(name, Model.class);
		}
		
	}

}
