/*
 * Shows a muzzle-flash quad for a short window after each arm call. It reuses Explosion's time,
 * liveTime and isDead for its lifetime, but draws the full single-quad mesh from getModel instead
 * of a sprite-sheet cell. setVisible starts a countdown, update turns visible on after showDelay
 * and off after showLasting more, and draw renders only while visible and alive.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.resource.Resource3d;

/***
 * 子弹的枪口火光
 *
 */
public class GunFire extends Explosion{

	float spanTime; // 读取整个枪口火光单位实例的时间周期
	boolean visible = false; // 枪口火光单位实例的可见性，true表示可以被渲染
	boolean canVisible = false; // 可被设置visible=true
	
	final float showDelay = 0.150f; // 枪口火光所开始的渲染间隔时间
	final float showLasting = 0.030f; // 枪口火光的渲染持续时间
	
	public GunFire(Model model) {
		super(model);
	}
	
	/**
	 * One quad at (±1, ±1, 0) with UVs covering the whole texture, built with the gun_fire texture
	 * and alpha blending in its material.
	 */
	public static Model getModel(){
		Texture tex = Resource3d.getTexture("data/texs/other/gun_fire.png");
		
		VertexAttribute[] vas = new VertexAttribute[]{
					new VertexAttribute(Usage.Position, 3, ShaderProgram.POSITION_ATTRIBUTE),
					new VertexAttribute(Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE+"0"),
					};

		Mesh mesh = new Mesh(true, 4, 6, vas);

		float[] vb = new float[20];
		short[] ib = new short[6];

		vb[0] = 1; vb[1] = 1; vb[2] = 0;
		vb[3] = 1; vb[4] = 0;

		vb[5] = -1; vb[6] = 1; vb[7] = 0;
		vb[8] = 0; vb[9] = 0;

		vb[10] = -1; vb[11] = -1; vb[12] = 0;
		vb[13] = 0; vb[14] = 1;

		vb[15] = 1; vb[16] = -1; vb[17] = 0;
		vb[18] = 1; vb[19] = 1;

		ib[0] = 0;
		ib[1] = 1;
		ib[2] = 2;

		ib[3] = 0;
		ib[4] = 2;
		ib[5] = 3;

		mesh.setVertices(vb);
		mesh.setIndices(ib);
		
		Attribute[] attrs = new Attribute[]{
					new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA),
					TextureAttribute.createDiffuse(tex)
		};
		
		Model model = ModelBuilder.createFromMesh(mesh, GL20.GL_TRIANGLES, new Material(attrs));

		return model;
	}
	
	public void draw(ModelBatch modelBatch){
		if(this.visible&&!isDead) modelBatch.render(this); // 先去执行本单位实例的getRenderables方法
	}
	
	@Override
	public void getRenderables(Array<Renderable> renderables,
			Pool<Renderable> pool) {
		// Bypasses Explosion's frame slicing, whose offsets past frame 0 would lie beyond this
		// mesh's 6 indices.
		super.getSuperRenderables(renderables, pool);
	}

	/**
	 * Replaces Explosion.reset entirely, so liveTime and the scale field keep their last values.
	 */
	@Override
	public void reset() {
		this.isDead = false;
		this.time = 0;
		this.visible = false;
		this.canVisible = false;
		this.spanTime = 0;
	}
	
	@Override
	public void setLiveTime(float time){
		liveTime = time;
		this.time=0;
		this.spanTime=0;
	}

	/**
	 * Arms a flash: hides it now and restarts spanTime, leaving update to show it after the delay.
	 */
	public void setVisible(boolean visible){
		this.visible = false;
		spanTime = 0;
		this.canVisible = true;
	}
	
	@Override
	public void update(float deltaTime){
		// 同步更新时间，实现动画
		this.time+=deltaTime;
		
		if(this.time>this.liveTime){
			this.isDead = true;
		}else{
			
			if(this.canVisible){
				spanTime+=deltaTime;
				// Visible while spanTime is strictly between 0.150 and 0.180 s; at 60 fps that
				// covers the 9th and 10th frames after arming, and the 11th at about 0.183 s
				// clears it.
				if(spanTime>showDelay&&spanTime<showDelay+showLasting){
					this.visible = true;
				}
				
				// Disarming here means each setVisible call yields one flash.
				if(spanTime>showDelay+showLasting){
					this.spanTime = 0;
					this.visible = false;
					this.canVisible = false;
				}
			}
		}
	}
}
