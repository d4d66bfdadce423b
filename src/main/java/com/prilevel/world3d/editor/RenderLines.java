/*
 * A model instance whose single mesh draws a line strip through a list of points, using a
 * DepthTestAttribute built with function 0 and no depth writes. updateMesh rewrites the vertices
 * and indices on each call, and getRenderables then limits the drawn range to the current index
 * count. updateMesh must therefore be called before the first render, because getRenderables reads
 * indices.
 */
package com.prilevel.world3d.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.DepthTestAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import java.util.ArrayList;

public class RenderLines extends ModelInstance {
	float [] vertices;
	short [] indices;
	public RenderLines (Model model) {
		super(model);
	}
	
	static private Model getModel(){
		VertexAttribute [] vas = new VertexAttribute [1];
		vas[0] = new VertexAttribute(Usage.Position,3,"a_position");
		// Static mesh with room for 300 vertices and 100 indices; updateMesh replaces it with a larger one when needed.
		Mesh mesh = new Mesh(true,300,100,vas);
		Attribute [] atts = new Attribute [1];
		DepthTestAttribute dta = new DepthTestAttribute(0,false);
		atts[0] = dta;
		
		Model model = ModelBuilder.createFromMesh(mesh, GL20.GL_LINE_STRIP, new Material(atts));
		return model;
	}
	
	static public RenderLines getRenderLines(){
		return new RenderLines(getModel());
	}
	
	
	
	@Override
	public void getRenderables(Array<Renderable> renderables,
			Pool<Renderable> pool) {
		super.getRenderables(renderables, pool);
		 // The instance's own renderable is the last one the superclass call added; it is pointed
		 // at the current mesh, which updateMesh may have replaced.
		 Renderable renderable = renderables.get(renderables.size-1);
		 renderable.mesh = model.meshes.get(0);
		 renderable.meshPartOffset = 0;
		 // One index per point, so drawing covers exactly the points last passed to updateMesh.
		 renderable.meshPartSize = indices.length;
	}
	
	public void setColor(Color color){
		materials.get(0).set(ColorAttribute.createDiffuse(color));
	}
	
	public void updateMesh(ArrayList<Vector3> pointers){
		vertices = new float [pointers.size()*3];
		// Flattens the points into x, y, z triples: point 2 fills slots 6, 7 and 8.
		for(int i=0;i<vertices.length;i++){
			if(i%3==0){
				vertices[i]=pointers.get(i/3).x;
			}
			if(i%3==1){
				vertices[i]=pointers.get(i/3).y;
			}
			if(i%3==2){
				vertices[i]=pointers.get(i/3).z;
			}
		}
		
		indices = new short [pointers.size()];
		for(int j=0;j<indices.length;j++){
			// Indices run from 0 to n-1 in list order, joining the points as one strip; the short
			// cast limits usable counts to 32767 points.
			indices[j]= (short)j;
		}
		
		Mesh mesh = model.meshes.get(0);
		if(pointers.size() > mesh.getMaxVertices() || pointers.size() > mesh.getMaxIndices()){
			// The new mesh is sized to the point count and keeps the old vertex layout; the mesh
			// part and the model's disposables are updated so that rendering and disposal use it.
			Mesh grown = new Mesh(true, pointers.size(), pointers.size(), mesh.getVertexAttributes());
			model.meshes.set(0, grown);
			model.meshParts.get(0).mesh = grown;
			model.manageDisposable(grown);
			mesh = grown;
		}
		mesh.setVertices(vertices);
		mesh.setIndices(indices);
	}
}
