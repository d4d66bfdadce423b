/*
 * Keeps an OBB in step with a model instance by combining the instance transform with a bind
 * matrix on each update, and can add a green debug box sized to the half-extents.
 */
package com.prilevel.util;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Resource3d;
import com.prilevel.world3d.SPModelInstance;

import java.util.ArrayList;

public class ObjectRenderOBB extends RenderOBB 
{
	public ObjectRenderOBB( SPModelInstance ins)
	{
		super(  ins );
	}
	
	@Override
	public void debug(ArrayList<ModelInstance> instance_list)
	{
		if( ArmySniperGame.isDebug )
		{
			// The box model is built at full size, twice each half-extent, and is positioned later
			// by update.
			debugRenderInstance=new ModelInstance(Resource3d.getBoxModel( e.x*2 , e.y*2 , e.z*2) );
			debugRenderInstance.materials.get( 0 ).set( ColorAttribute.createDiffuse( 0f , 1f , 0f , 1f ) );
			instance_list.add( debugRenderInstance );
		}
	}
	
	@Override
	public void init(Matrix4 bindMatrix4)
	{
		// The matrix is stored by reference rather than copied.
		this.bindMatrix4 = bindMatrix4;
	}
	
	@Override
	public void init(Vector3 bindTranslation,Vector3 size ,Vector3 bindRotation , String modelId)
	{
		// size is a full size, so it is halved into half-extents.
		initOBB(new Vector3().set( bindTranslation ) , new Vector3( size.x/2 , size.y /2  , size.z/2));
		// translate post-multiplies the offset onto the bind matrix, so it ends up in the
		// translation that mul_Matrix4 reads as the center.
		bindMatrix4.translate( bindTranslation );
	}
	
	@Override
	public void update()
	{
		// World pose equals instance transform times bind matrix, recomputed from the originals on
		// every call.
		tempMatrix4.set( belongInstance.transform ).mul( bindMatrix4 ); 
		mul_Matrix4(tempMatrix4);
		if( ArmySniperGame.isDebug )
		{
			debugRenderInstance.transform.set( tempMatrix4 );
		}
	}
	
}
