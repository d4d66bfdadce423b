package com.prilevel.level;

/**
 * One background model part of a level's scene, named by its model and texture aliases.
 */
public class SceneInf {
	public String modelPath_alias;
	public String texturePath_alias;

	/**
	 * Json needs this constructor to build the object before setting its fields.
	 */
	public SceneInf() {
	}

	public SceneInf(String modelPath_alias, String texturePath_alias) {
		this.modelPath_alias = modelPath_alias;
		this.texturePath_alias = texturePath_alias;
	}
}
