/*
 * A box model instance that loads the gun_light texture into its first material on construction
 * and can be tinted with setColor.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.prilevel.resource.Resource3d;

public class GunFireLight extends SPModelInstance{

	/**
	 * Box sizes: 0.005 wide and deep, 7 long along y.
	 */
	public static final float w = 0.005f;
	public static final float h = 7f;
	public static final float d = 0.005f;
	
	public GunFireLight(Model model) {
		super(model);
		
		Texture tex = Resource3d.getTexture("data/texs/other/gun_light.png");
		this.materials.get(0).set(TextureAttribute.createDiffuse(tex));
	}
	
	public static Model getModel(float width, float height, float depth){
		
		// The box starts with an empty material, and each instance adds its texture in the
		// constructor.
		Model model = new ModelBuilder().createBox(width, height, depth, GL20.GL_TRIANGLES, new Material(), Usage.Position | Usage.Normal | Usage.TextureCoordinates);
		
		return model;

	}
	
	/***
	 * 设置漫反射颜色
	 * @param color
	 */
	public void setColor(Color color){
		// Material.set replaces any earlier diffuse color attribute.
		this.materials.get(0).set(ColorAttribute.createDiffuse(color));
	}
}
