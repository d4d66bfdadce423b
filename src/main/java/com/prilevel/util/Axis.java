/*
 * Provides shared unit axis vectors and builds a line model of the three axes: X red, Y green, Z
 * blue. Each axis is a shaft from the origin to 1 with a two-line arrowhead, drawn without depth
 * testing.
 */
package com.prilevel.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.DepthTestAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.Vector3;

public class Axis {
    /**
     * Shared instances: a mutating Vector3 call on one changes it for every user, so copy before
     * modifying.
     */
    public static Vector3 axis_x = new Vector3( 1 , 0 , 0);
    public static Vector3 axis_y = new Vector3( 0 , 1 , 0);
    public static Vector3 axis_z = new Vector3( 0 , 0 , 1);
    public static Vector3 original = new Vector3( 0 , 0 , 0);
    
    public static Model getAxisModel(){
    	// Twelve vertices, each x, y, z plus one packed colour float; the arrowhead points sit 0.8
    	// along the axis and 0.2 off it.
    	float[] vertices=new float[]{
    		0f, 0f, 0f, Color.RED.toFloatBits(), 
    		1f, 0f, 0f, Color.RED.toFloatBits(), 
    		
    		(1-.2f), .2f, 0f, Color.RED.toFloatBits(),
    		(1-.2f), -.2f, 0f, Color.RED.toFloatBits(),
    		
    		0f, 0f, 0f, Color.GREEN.toFloatBits(), 
    		0f, 1f, 0f, Color.GREEN.toFloatBits(), 
    		
    		0f, 1-.2f,  .2f, Color.GREEN.toFloatBits(),
    		0f, 1-.2f, -.2f, Color.GREEN.toFloatBits(),
    		
    		0f, 0f, 0f, Color.BLUE.toFloatBits(),
    		0f, 0f, 1f, Color.BLUE.toFloatBits(),
    		
    		-.2f, 0f, 1-.2f, Color.BLUE.toFloatBits(),
    		.2f,  0f, 1-.2f, Color.BLUE.toFloatBits(),
    	};
		VertexAttribute[] vertexAttributes=new VertexAttribute[]{
			new VertexAttribute(Usage.Position,3,"a_position"),
			new VertexAttribute(Usage.ColorPacked,4,"a_color")
		};	
		Mesh axis_mesh=new Mesh(true,12,18, vertexAttributes);
		axis_mesh.setVertices(vertices);
		// Under GL_LINES each index pair is one segment, nine in all. For X they are 0-1 (the
		// shaft), then 2-1 and 1-3 (the arrowhead lines from the tip).
		axis_mesh.setIndices(new short[]{
    		0,1,2,
    		1,1,3,
    		
    		4,5,
    		5,6,
    		5,7,
    		
    		8,9,
    		9,10,
    		9,11
    	});
		// A depth function of 0 turns depth testing off, so the axes stay visible through scene
		// geometry.
		Material material = new Material(new Attribute[]{
				new DepthTestAttribute(0,false)
		});
		return ModelBuilder.createFromMesh(axis_mesh,GL20.GL_LINES,material);
    }
}
