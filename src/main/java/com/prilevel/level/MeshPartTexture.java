package com.prilevel.level;

/**
 * Texture alias that the editor set on one mesh part of an instance.
 */
public class MeshPartTexture {
	public String name;
	public String texturePath_alias;

	/**
	 * Json needs this constructor to build the object before setting its fields.
	 */
	public MeshPartTexture() {
	}

	public MeshPartTexture(String name, String texturePath_alias) {
		this.name = name;
		this.texturePath_alias = texturePath_alias;
	}
}
