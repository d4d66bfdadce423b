/*
 * Draws a flat textured quad with alpha blending under a target instance and keeps it in place
 * each frame. getModel builds the quad mesh. setTexture_circle or setTexture_rectangle chooses its
 * image, and setBindMatrix4 must supply the offset, rotation and scale before update runs. For an
 * Enemy, the shadow follows the hip bone projected to the ground. For other targets it follows the
 * target's transform directly. When the target dies the shadow hides itself and skips all updates
 * until setVisible or reset turns it back on.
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
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Print;

public class Shadow extends ModelInstance {
	SPModelInstance target;
	Matrix4 bindMatrix4;
	Vector3 position = new Vector3();
	Matrix4 tmpMatrix4 = new Matrix4();
	/**
	 * This starts false, so a new shadow draws nothing until setVisible(true) or reset is called.
	 */
	boolean visible;

	public Shadow(Model model) {
		super(model);
	}

	public Shadow(Model model,SPModelInstance target) {
		super(model);
		this.target = target;
	}

	public static Model getModel() {
		// Each vertex is three position floats followed by two texture coordinates, so one vertex
		// takes five floats.
		VertexAttribute[] vAttributes = { new VertexAttribute(Usage.Position, 3, ShaderProgram.POSITION_ATTRIBUTE),
				new VertexAttribute(Usage.TextureCoordinates, 2,ShaderProgram.TEXCOORD_ATTRIBUTE + "0") };
		Mesh mesh = new Mesh(true, 4, 6, vAttributes);
		float[] vertices = new float[4 * (3 + 2)];
		short[] indices = new short[6];
		int index = 0;
		// The four vertices form a 2 by 2 square in the y=0 plane, centred on the origin: (1,0,-1)
		// uv(1,0), (-1,0,-1) uv(0,0), (-1,0,1) uv(0,1), (1,0,1) uv(1,1).
		vertices[index++] = 1.0f;
		vertices[index++] = 0.0f;
		vertices[index++] = -1.0f;
		vertices[index++] = 1.0f;
		vertices[index++] = 0.0f;
		vertices[index++] = -1.0f;
		vertices[index++] = 0.0f;
		vertices[index++] = -1.0f;

		vertices[index++] = 0.0f;
		vertices[index++] = 0.0f;
		vertices[index++] = -1.0f;
		vertices[index++] = 0.0f;
		vertices[index++] = 1.0f;
		vertices[index++] = 0.0f;
		vertices[index++] = 1.0f;
		vertices[index++] = 1.0f;

		vertices[index++] = 0.0f;
		vertices[index++] = 1.0f;
		vertices[index++] = 1.0f;
		vertices[index++] = 1.0f;

		// The two triangles 0-1-2 and 0-2-3 share the diagonal from vertex 0 to vertex 2 and
		// together cover the square.
		indices[0] = 0;
		indices[1] = 1;
		indices[2] = 2;
		indices[3] = 0;
		indices[4] = 2;
		indices[5] = 3;


		mesh.setVertices(vertices);
		mesh.setIndices(indices);

		// Source-alpha blending lets the transparent parts of the shadow texture show the ground
		// beneath.
		Attribute[] attributes = { new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA) };
		Material material = new Material(attributes);

		return ModelBuilder.createFromMesh(mesh, GL20.GL_TRIANGLES, material);
	}

	public void draw(ModelBatch modelBatch) {
		if(visible)modelBatch.render(this);
	}

	public void reset() {
		visible = true;
	}

	public void setBindMatrix4(Matrix4 _bindMatrix4){
		bindMatrix4 = _bindMatrix4;
	}

	public Shadow setTexture_circle() {
		Texture textrue = Resource3d.getTexture("data/texs/other/shadow_circle.png");
		// The texture replaces any diffuse texture on material 0, and the method returns this so
		// calls can be chained.
		materials.get(0).set(TextureAttribute.createDiffuse(textrue));
		return this;
	}
	
	public Shadow setTexture_rectangle() {
		Texture textrue = Resource3d.getTexture("data/texs/other/shadow_rectangle.png");
		materials.get(0).set(TextureAttribute.createDiffuse(textrue));
		return this;
	}	
	
	public void setVisible(boolean _visible){
		visible = _visible;
	}
	
	public void update(float dt) {
		// A hidden shadow does no work at all, so a shadow hidden because its target died stays
		// hidden until it is made visible again.
		if(visible==false)return;
		
		if(target.isDied){
			setVisible(false);
		}else if(target instanceof Enemy){
			if(((Enemy) target).isLive() ){
				Node hip = target.getNode("body_mesh");
				if(hip!=null){
					// The hip bone transform under body_mesh is read into tmpMatrix4 and raised by
					// half the target's AABB height. Only its horizontal position is kept, because
					// y is forced to 0, so the shadow stays on the ground under the hip as the
					// body animates.
					Matrix4 hipMatrix = SPModelInstance.getBoneTransforms(hip, "hip", tmpMatrix4);
					tmpMatrix4.set(hipMatrix).translate(0, 0.5f*target.whd_AABB.y, 0);
					tmpMatrix4.getTranslation(position);
					position.y = 0;
					// The order matters: first the target's transform, then the ground offset in
					// the target's local space, then the bind matrix that scales and turns the
					// quad.
					this.transform.set(target.transform).translate(position).mul(bindMatrix4);
				}else{
					Print.println("hip","null");
				}
			}else{
				// An enemy that is no longer alive loses its shadow for good, because update
				// returns early once visible is false.
				setVisible(false);
			}
		}else{
			this.transform.idt();
			// Non-enemy targets carry the shadow rigidly. The bind matrix alone sets where it sits
			// relative to the target.
			this.transform.set(target.transform).mul(bindMatrix4);
		}
	}
}
