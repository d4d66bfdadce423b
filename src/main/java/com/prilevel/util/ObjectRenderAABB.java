/*
 * Wraps RenderAABB with a recorded box and its model instance, adding nothing.
 */
package com.prilevel.util;

import com.prilevel.world3d.SPModelInstance;

public class ObjectRenderAABB extends RenderAABB
{

	public ObjectRenderAABB( RenderAABB boundingBox , SPModelInstance ins)
	{
		super(boundingBox , ins );
	}
	
}
