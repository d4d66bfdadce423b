/*
 * Shows a camera-facing billboard above a marked enemy. getModel builds the shared textured quad,
 * and setTarget binds an enemy and picks a texture from its danger level and boss flag. update
 * rebuilds the transform each frame from the enemy's neck bone (or its origin when not live) and
 * the camera direction. The texture is swapped again whenever the enemy's danger level changes.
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
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Axis;
import com.prilevel.util.Math3d;

public class Mark extends ModelInstance implements Pool.Poolable {
	float size = 0.4f;
	boolean isEnemy = false;
	int enemyDangerLv = 0;
	Vector3 rotateAxis = new Vector3();
	Vector3 tmpV = new Vector3();
	Matrix4 tmpMatrix4 = new Matrix4();
	Matrix4 boneMatrix4 = new Matrix4();
	Vector3 dir;
	Vector3 position;
	Vector3 scale;
	SPModelInstance target;
	
	public Mark(Model model , SPModelInstance target){
		super(model);
		setTarget(target);
	}
	
	public Mark(Model model){
		super(model);
	}
	
	/**
	 * Builds a quad spanning -1..1 on x and y at z = 0, with five floats per vertex (position,
	 * then UV), split into triangles 0-1-2 and 0-2-3. The top edge (y = 1) gets v = 0. Alpha
	 * blending lets the texture's transparent parts show through.
	 */
	public static Model getModel() {
		Texture texture = Resource3d.getTexture("data/texs/other/mark_enemy01.png");
		VertexAttribute[] vas = new VertexAttribute[]{new VertexAttribute(Usage.Position, 3, "a_position"), new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoord0")};
		int vertexSize = 4;
		int indicesSize = 6;
		Mesh mesh = new Mesh(true, vertexSize , indicesSize, vas);
		float[] vertices = new float[vertexSize * 5];
		short[] indices = new short[indicesSize];

		vertices[0] = 1.0f;
		vertices[1] = 1.0f;
		vertices[2] = 0.0f;
		vertices[3] = 1;
		vertices[4] = 0;
		
		vertices[5] = -1.0f;
		vertices[6] = 1.0f;
		vertices[7] = 0.0f;
		vertices[8] = 0;
		vertices[9] = 0;
		
		vertices[10] = -1.0f;
		vertices[11] = -1.0f;
		vertices[12] = 0.0f;
		vertices[13] = 0;
		vertices[14] = 1;
		
		vertices[15] = 1.0f;
		vertices[16] = -1.0f;
		vertices[17] = 0.0f;
		vertices[18] = 1;
		vertices[19] = 1;
		

		indices[0] = 0;
		indices[1] = 1;
		indices[2] = 2;
		indices[3] = 0;
		indices[4] = 2;
		indices[5] = 3;

		mesh.setVertices(vertices);
		mesh.setIndices(indices);
		Attribute[] attrs = new Attribute[]{new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA), TextureAttribute.createDiffuse(texture)};
		Material material = new Material(attrs);
		return ModelBuilder.createFromMesh(mesh, GL20.GL_TRIANGLES, material);
	}
	
	/**
	 * Levels 0, 1 and 2 pick the first, second or third texture of the boss or enemy set; any
	 * other level keeps the current texture.
	 */
	private void setEnemyMarkTexture(int dangerLv , boolean isBoss){
		switch (dangerLv) {
		case 0:
			materials.get(0).set(TextureAttribute.createDiffuse(Resource3d.getTexture(isBoss ? "data/texs/other/mark_boss01.png" : "data/texs/other/mark_enemy01.png")));
			break;
		case 1:
			materials.get(0).set(TextureAttribute.createDiffuse(Resource3d.getTexture(isBoss ? "data/texs/other/mark_boss02.png" : "data/texs/other/mark_enemy02.png")));
			break;
		case 2:
			materials.get(0).set(TextureAttribute.createDiffuse(Resource3d.getTexture(isBoss ? "data/texs/other/mark_boss03.png" : "data/texs/other/mark_enemy03.png")));
			break;
		default:
			break;
		}
	}
	
	
	public void draw(ModelBatch modelBatch){
		modelBatch.render(this);
	}
	
	@Override
	public void reset() {
		this.isEnemy = false;
		this.enemyDangerLv = 0;
	}
	
	/**
	 * Allocates fresh position, dir and scale vectors on every call; dir starts on the z axis and
	 * scale is size on every axis. Only an Enemy target sets isEnemy and a texture.
	 */
	public void setTarget(SPModelInstance target){
		position = new Vector3();
		dir = new Vector3(Axis.axis_z);
		scale = new Vector3(size , size , size);
		this.target = target;
		if (target instanceof Enemy){
			isEnemy = true;
			enemyDangerLv = ((Enemy) target).getDangerLv();
			setEnemyMarkTexture(enemyDangerLv , ((Enemy)target).isBoss());
		}
	}

	/**
	 * Precondition: target must be an Enemy, because it is cast without a check. The quad turns
	 * from its z facing toward the reverse of dir2, about their cross product, by the angle
	 * Math3d.getRotate_antiClockwise returns.
	 */
	public void update(float deltaTime , Vector3 dir2) {
		rotateAxis.set(dir).crs(tmpV.set(dir2).scl(-1));
		float rotate_antiClockwise = Math3d.getRotate_antiClockwise(dir, tmpV.set(dir2).scl(-1), rotateAxis);
		transform.idt();
		Enemy enemy = (Enemy)target;
		if (enemy.isLive()){
			Node node = enemy.getNode("body_mesh");
			if (node != null) {
				Matrix4 matrix4 = SPModelInstance.getBoneTransforms(node, "neck", boneMatrix4);
				// The neck's world position is the target's transform times the bone transform,
				// moved up by whd_AABB.y in that frame. The mark then sits a further 2 * size
				// above it, which is 0.8 with the default size of 0.4.
				tmpMatrix4.set(target.transform).mul(matrix4);
				tmpMatrix4.translate(0, target.whd_AABB.y, 0);
				transform.translate(tmpMatrix4.getTranslation(position).add(0 , size * 2, 0));
			}
		}else{
			// When the enemy is not live, the mark sits above the target's origin, raised by the
			// AABB height plus 2 * size.
			transform.translate(target.transform.getTranslation(position).add(0, target.whd_AABB.y + size * 2, 0));
		}
		
		// Rotation and scale come after the translation, so the quad turns and shrinks about its
		// own centre and not the world origin. With size 0.4 it spans 0.8 units.
		transform.rotate(rotateAxis, rotate_antiClockwise);
		transform.scale(scale.x , scale.y , scale.z);
		
		// Comparing with the stored level means the texture is swapped only when the level
		// changes, not on every frame.
		if (enemyDangerLv != enemy.getDangerLv()){
			enemyDangerLv = enemy.getDangerLv();
			setEnemyMarkTexture(enemyDangerLv , enemy.isBoss());
		}
	}
}
