/*
 * Plays an explosion animation from a 4x4 sprite sheet drawn on a single alpha-blended quad.
 * getExplosionModel builds one mesh holding 16 copies of the same quad, each mapped to one cell of
 * the texture. getRenderables draws only the cell for the current fraction of time over liveTime.
 * update advances time and sets isDead once it passes liveTime, and reset returns a pooled
 * instance to its start values. setTransform or setRotate turn the quad's +z normal about an axis
 * derived from the bullet direction, and the setTexture methods swap which sheet is shown.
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
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Math3d;

public class Explosion extends ModelInstance implements Pool.Poolable{

	/**
	 * Set by update once time exceeds liveTime; ExplosionManager reads it to return the instance
	 * to its pool.
	 */
	public boolean isDead;
	public float liveTime = 1;
	public float time = 0;
	/**
	 * Front direction of the quad in model space; the quad lies in the z=0 plane.
	 */
	Vector3 explosionsNormal = new Vector3(0, 0, 1);
	Vector3 explosionAxis = new Vector3();
	/**
	 * Scratch vector reused by setTransform.
	 */
	Vector3 tmp = new Vector3();
	/**
	 * Scale used only by setRotate; reset restores these defaults.
	 */
	Vector3 scale = new Vector3(0.30f, 0.5f, 1f);
	
	public Explosion(Model model){
		super(model);
	}
	
	public Explosion(Model model, Vector3 position){
		super(model, position);
	}
	
	public static Model getExplosionModel(){
		VertexAttribute[] vas = new VertexAttribute[]{
				new VertexAttribute(Usage.Position, 3, ShaderProgram.POSITION_ATTRIBUTE),
				new VertexAttribute(Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE+"0") 
				};
		
		// 16 quads of 4 vertices and 6 indices each gives 64 vertices and 96 indices, and each
		// vertex is 5 floats (x, y, z, u, v).
		Mesh mesh = new Mesh(true, 16*4, 16*6, vas);
		
		float[] vb = new float[16*4*5];
		short[] ib = new short[16*6];
		int i = 0;
		int num=0;
		// Cell (x, y) spans u from x*0.25 to x*0.25+0.25 and v from y*0.25 to y*0.25+0.25; for
		// example cell x=2, y=1 spans u 0.5..0.75 and v 0.25..0.5, while every quad keeps the
		// corners (±1, ±1, 0).
		for(int y=0;y<4;y++){
			for(int x=0;x<4;x++){
				vb[i++] = 1;
				vb[i++] = 1;
				vb[i++] = 0;
				vb[i++] = x*0.250f+0.250f;
				vb[i++] = y*0.250f+0.000f;
				
				vb[i++] = -1;
				vb[i++] = 1;
				vb[i++] = 0;
				vb[i++] = x*0.250f+0.000f;
				vb[i++] = y*0.250f+0.000f;
				
				vb[i++] = -1;
				vb[i++] = -1;
				vb[i++] = 0;
				vb[i++] = x*0.250f+0.000f;
				vb[i++] = y*0.250f+0.250f;
				
				vb[i++] = 1;
				vb[i++] = -1;
				vb[i++] = 0;
				vb[i++] = x*0.250f+0.250f;
				vb[i++] = y*0.250f+0.250f;
				
				// Quad q = y*4+x starts at vertex q*4 = y*16+x*4, and its triangles are 0-1-2 and
				// 0-2-3 from there; for x=1, y=2 the base is 36.
				ib[num++] = (short) (y*4*4+x*4+0);
				ib[num++] = (short) (y*4*4+x*4+1);
				ib[num++] = (short) (y*4*4+x*4+2);
				
				ib[num++] = (short) (y*4*4+x*4+0);
				ib[num++] = (short) (y*4*4+x*4+2);
				ib[num++] = (short) (y*4*4+x*4+3);
			}
		}
		mesh.setVertices(vb);
		mesh.setIndices(ib);
		
		Attribute[] attrs = new Attribute[]{
			new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA)
		};
		
		Model model = ModelBuilder.createFromMesh(mesh, GL20.GL_TRIANGLES, new Material(attrs));
		
		return model;
	}

	@Override
	public void getRenderables(Array<Renderable> renderables, Pool<Renderable> pool) {
		super.getRenderables(renderables, pool);
		// Takes the renderable the super call appended last, which belongs to this instance.
		Renderable r = renderables.get(renderables.size-1);
		
		// 按已播放时间选取4x4动画帧中的一帧
		r.meshPartOffset = (int) (15 * time/liveTime)*6;
		// Six indices are the two triangles of one quad.
		r.meshPartSize = 6;
		
	}
	
	/**
	 * Adds the whole mesh without the frame slicing above; GunFire draws through this.
	 */
	public void getSuperRenderables(Array<Renderable> renderables, Pool<Renderable> pool){
		super.getRenderables(renderables, pool);
	}

	/**
	 * Called by the pool when an instance is freed; transform and texture are left as they are,
	 * since ExplosionManager rebuilds the transform with setTransform after obtaining one.
	 */
	@Override
	public void reset() {
		// 恢复到初始状态
		liveTime = 1;
		time = 0;
		isDead = false;
		scale.set(0.30f, 0.5f, 1f);
	}
	
	public void setLiveTime(float time){
		liveTime = time;
	}

	/**
	 * Rotates on top of the current transform without clearing it, about explosionsNormal crossed
	 * with the reversed bullet direction, by the angle Math3d computes, then applies the stored
	 * scale field.
	 */
	public void setRotate(Vector3 bulletDir) { 
		explosionAxis.set(explosionsNormal).crs(new Vector3(bulletDir).scl(-1));
		float ang = Math3d.getRotate_antiClockwise(explosionsNormal, new Vector3(bulletDir).scl(-1), explosionAxis);
		
		transform.rotate(explosionAxis, ang);
		transform.scl(scale.x, scale.y, scale.z);
	}
	
	public void setScale(float scaleX, float scaleY, float scaleZ){
		scale.set(scaleX, scaleY, scaleZ);
	}
	
	public void setTexture_bucketExplosion(){
		Texture tex = Resource3d.getTexture("data/texs/other/bucket_explosion.png");
		this.materials.get(0).set(TextureAttribute.createDiffuse(tex));
	}
	
	public void setTexture_defalutExplosion(){
		Texture tex = Resource3d.getTexture("data/texs/other/smoke_explosion.png");
		this.materials.get(0).set(TextureAttribute.createDiffuse(tex));
	}
	
	public void setTexture_fireExplosion(){
		Texture tex = Resource3d.getTexture("data/texs/other/explode.png");
		this.materials.get(0).set(TextureAttribute.createDiffuse(tex));
	}

	/**
	 * Rebuilds the transform from identity in translate, rotate, scale order, so scaling acts in
	 * the rotated local frame and leaves the position alone; the scale parameter hides the field,
	 * which is not used here.
	 */
	public void setTransform(Vector3 bulletDir, Vector3 position, Vector3 scale) {
		// 调整朝向
		explosionAxis.set(explosionsNormal).crs(new Vector3(bulletDir).scl(-1));
		float ang = Math3d.getRotate_antiClockwise(explosionsNormal, tmp.set(bulletDir).scl(-1), explosionAxis);
		
		this.transform.idt();
		this.transform.translate(position); // 等同于trn
		this.transform.rotate(explosionAxis, ang);
		this.transform.scale(scale.x, scale.y, scale.z);
		
	}
	
	/**
	 * A frame where time lands exactly on liveTime still renders, showing the last cell.
	 */
	public void update(float deltaTime){
		time+=deltaTime;
		
		if(time>liveTime)
			isDead = true;
	}

}
