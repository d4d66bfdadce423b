/*
 * A BoundingBox tied to a model instance that remembers its original bounds in oldInf. mulMatrix
 * restores those bounds before transforming, so repeated calls do not add up. Only the copying
 * constructor records oldInf. The debug box is sized from oldInf and placed at the current center.
 */
package com.prilevel.util;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Resource3d;
import com.prilevel.world3d.SPModelInstance;

import java.util.ArrayList;

public class RenderAABB extends BoundingBox
{
	private static final long serialVersionUID = 1L;

	// 绑定的实例
	SPModelInstance belongInstance;

	BoundingBox oldInf = new BoundingBox();

	Vector3 scale = new Vector3();

	Matrix4 tempMatrix4 = new Matrix4();

	// 渲染实例
	public ModelInstance debugRenderInstance;

	public RenderAABB(RenderAABB boundingBox, SPModelInstance ins)
	{
		belongInstance = ins;
		// The box is copied first so that recordOldInf snapshots the copied bounds.
		setToRecordFormBox( boundingBox );
		recordOldInf();
	}

	public RenderAABB(SPModelInstance ins)
	{
		super();
		belongInstance = ins;
	}

	private void recordOldInf()
	{
		oldInf.max.set( max );
		oldInf.min.set( min );
		// set() also recomputes the bounds from min and max; getCorners refreshes the cached
		// corners.
		oldInf.set( min, max );
		oldInf.getCorners();
	}

	private void setToRecordFormBox( BoundingBox boundingBox )
	{
		max.set( boundingBox.max );
		min.set( boundingBox.min );
		set( boundingBox.min , boundingBox.max );
		updateCorners();
	}

	public void debug( ArrayList<ModelInstance> instance_list )
	{
		if( ArmySniperGame.isDebug )
		{
			Vector3 whd=new Vector3().set(oldInf.max).sub(oldInf.min);
			System.out.println("whd="+whd);
			debugRenderInstance = new ModelInstance( Resource3d.getBoxModel(whd.x ,whd.y,whd.z ) );
			debugRenderInstance.transform.translate( getCenter() );
			instance_list.add( debugRenderInstance );
		}
	}

	public void mulMatrix( Matrix4 m )
	{
		// Resetting to the recorded bounds before mul keeps each matrix applied to the original
		// box, not to the last result.
		setToRecordFormBox( oldInf );
		mul( m );
	}

	public void update()
	{
	}

}
