/*
 * Builds a flat editor instance at its owner's position from a 10 by 10 box model of zero height,
 * and colours its pick box by pick state.
 */
package com.prilevel.world3d.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Axis;

public class RangeEditorModelInstance extends EditorModelInstance {
	
		public static final float extendX=10;
		public static final float extendZ=10;
    public RangeEditorModelInstance(){}
    
    public RangeEditorModelInstance(String cObjectName, ModelInstance mi,PickBox pickBox){
    	this.name=cObjectName;
    	this.modelInstance = mi;
			this.pickBox=pickBox;
    }
    
    public static RangeEditorModelInstance  getRangeEditorInstance(String cObjectName,EditorModelInstance owner){
    	Model bm = Resource3d.getBoxModel(extendX,0.0f,extendZ);
			ModelInstance mi=new ModelInstance(bm);
			BoundingBox bb = new BoundingBox();
			mi.calculateBoundingBox(bb);
			// The pick box is sized from the built model's bounding box, so it spans what the
			// model actually covers.
			Vector3 boxSize=new Vector3().set(bb.max).sub(bb.min);
			
			RangeEditorModelInstance range = new RangeEditorModelInstance(cObjectName,mi,new PickBox(Axis.original, boxSize));
			// The owner's position is copied once here; this method does not follow later moves of
			// the owner.
			range.translation.set(new Vector3(owner.translation));
			range.setMatrix4();
			return range;
    }
    
    
    public void setPick(int pickState_Input){
		pickState = pickState_Input;
		switch(pickState){
			case pickState_picked:{
				pickBox.setColor(Color.RED);
				break;
			}
			
			case pickState_picking:{
				pickBox.setColor(Color.BLUE);
				break;
			}
			
			case pickState_unPick:{
				pickBox.setColor(Color.YELLOW);
				break;
			}
			default:
				break;
		}
		// setPickChild runs after every state, including unknown values that leave the colour as
		// it was.
		setPickChild();
	}
   
    
    
}
