/*
 * Edits a flat box area, built from a 10 by 0 by 10 model, that carries a list of hide points and
 * four corner state points, a corner being drawn only while its state is 0. Each update shifts the
 * hide points by the block's change in translation, places the corners through the model
 * transform, then lets the base class update the pick box and children. setPick stores a state,
 * passes it to the hide points and then recolors, while pickChild and selectHidePoint leave one
 * hide point picked inside a picking block.
 */
package com.prilevel.world3d.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Axis;

import java.util.ArrayList;
import java.util.Iterator;

public class EditorBlockRange extends EditorModelInstance {
	
	/**
	 * Hide points hold world positions, not offsets from the block; update keeps them attached by
	 * shifting them by each translation delta.
	 */
	public ArrayList<EditorModelInstance> hidePoints;
	/**
	 * One state per corner, matched by index to statePoints and statePointInitLoc; 0 draws the
	 * corner and any other value hides it.
	 */
	public int[] pointState;
	public EditorModelInstance[] statePoints;
	public Vector3[] statePointInitLoc;
	Vector3 tmpV;
	/**
	 * initstatePoint is not run here, so it must be called before update or draw, which use every
	 * corner.
	 */
	public EditorBlockRange(){
		hidePoints = new ArrayList<EditorModelInstance>();
		pointState = new int[4];
		statePoints = new EditorModelInstance[4];
		statePointInitLoc = new Vector3[4];
		tmpV = new Vector3();
	}
	
	public EditorBlockRange(String name, ModelInstance modelInstance, PickBox pickBox){
		this.name = name;
		this.modelInstance = modelInstance;
		this.pickBox = pickBox;
		hidePoints = new ArrayList<EditorModelInstance>();
		pointState = new int[4];
		statePoints = new EditorModelInstance[4];
		statePointInitLoc = new Vector3[4];
		tmpV = new Vector3();
		initstatePoint();
	}
	
	/**
	 * The pick box is sized to the model's bounding-box extent, and setMatrix4 builds the
	 * transform from the default translation, rotation and scale.
	 */
	public static EditorBlockRange getRangeEditorInstance(String name) {
		ModelInstance modelInstance = new ModelInstance(Resource3d.getBoxModel(10,0,10));
		BoundingBox bb = new BoundingBox();
		modelInstance.calculateBoundingBox(bb);
		Vector3 bbs = new Vector3().set(bb.max).sub(bb.min);
		EditorBlockRange blockRangeEI = new EditorBlockRange(name, modelInstance, new PickBox(Axis.original, bbs));
		
		blockRangeEI.setMatrix4();
		return blockRangeEI;
	}
	

	/**
	 * The first update only records the position, so a move made before it is not passed on to the
	 * hide points.
	 */
	boolean isStartListenerPositionChange = false;
	Vector3 oldPosition = new Vector3();
	Vector3 changePosition = new Vector3();
	public void update(float deltaTime) {
		if (!isStartListenerPositionChange) {
			isStartListenerPositionChange = true;
			oldPosition.set(translation);
		} else {
			// changePosition is old minus new, so subtracting it applies the move: old (0,0,0) and
			// new (2,0,1) give (-2,0,-1), moving a hide point at (5,0,5) to (7,0,6).
			changePosition.set(oldPosition).sub(translation);
			for (EditorModelInstance emi : hidePoints) {
				emi.translation.sub(changePosition);
				emi.setMatrix4();
			}
			oldPosition.set(translation);
		}
		
		for (EditorModelInstance emi : hidePoints) {
			emi.update(deltaTime);
		}
		for(int i = 0; i < pointState.length; i++){
			statePoints[i].translation.set(tmpV.set(statePointInitLoc[i]).mul(modelInstance.transform));
			statePoints[i].setMatrix4();
			statePoints[i].update(deltaTime);
		}
		super.update(deltaTime);
	}
	

	@Override
	public void setPickChild() {
		switch (pickState) {
		case pickState_unPick:
			for (EditorModelInstance childIns : hidePoints) {
				childIns.setPick(pickState_unPick);
			}
			break;

		case pickState_picking:
			for (EditorModelInstance childIns : hidePoints) {
				childIns.setPick(pickState_picking);
			}
			break;
			
		// A picked block marks its hide points as picking, the same as the picking case, so only one hide
		// point is ever shown as picked.
		case pickState_picked:
			for (EditorModelInstance childIns : hidePoints) {
				childIns.setPick(pickState_picking);
			}
			break;
		}
	}
	
	@Override
	public EditorModelInstance getAttackTypeEditorInstacne() {
		if (hidePoints.size() >= 1) {
			for (EditorModelInstance emi : hidePoints) {
				if (emi.pickState == pickState_picked) {
					return emi;
				}
			}
		}
		return null;
	}

	@Override
	public boolean pickChild(Ray r) {
		boolean isChildPick = false;
		for(EditorModelInstance emi : hidePoints){
			if (emi.pickBox.isPick(r)) {
				setPick(pickState_picking);
				emi.setPick(pickState_picked);
				isChildPick = true;
				break;
			} else {
				emi.setPick(pickState_picking);
			}
		}
		return isChildPick;
	}
	
	@Override
	public void setPick(int pickState){
		this.pickState = pickState;
		// Children are set before the colors, so in the unpicked case the pink below replaces the
		// color each hide point gave itself.
		setPickChild();
		
		switch (pickState) {
		case pickState_unPick:
			pickBox.setColor(Color.PINK);
			for (EditorModelInstance emi : hidePoints) {
				emi.pickBox.setColor(Color.PINK);
			}

			break;

		case pickState_picking:
			pickBox.setColor(Color.BLUE);
			break;

		case pickState_picked:
			pickBox.setColor(Color.RED);
			break;
		}
	}
	

	
	@Override
	public EditorModelInstance addHidePoint(Vector3 location) {
		// The name uses the current count, so with two points the new one is hidepoint2; a null
		// location puts it at the block's translation.
		EditorModelInstance emi = EditorModelInstance.getBoxEditorInstance("hidepoint"+hidePoints.size(), new Vector3(1, 1, 1), true);
		if(location == null){
			emi.translation.set(EditorBlockRange.this.translation);
		}else {
			emi.translation.set(location);
		}
		
		emi.setMatrix4();
		hidePoints.add(emi);
		return emi;
	}

	@Override
	public int getHidePointNum() {
		return hidePoints.size();
	}

	@Override
	public EditorModelInstance getPickInstance() {
		EditorModelInstance pickIns = getPickedPoint();
		if(pickIns != null){
			return pickIns;
		}
		return this;
	}
	
	public EditorModelInstance getPickedPoint(){
		EditorModelInstance pi = null;
		for(EditorModelInstance emi : hidePoints){
			if(emi.pickState == pickState_picked){
				return emi;
			}
		}
		return pi;
	}
	@Override
	public void deleteHidePoint(int id){
		// Ids past the end are ignored; a negative id reaches remove, which throws
		// IndexOutOfBoundsException.
		if(hidePoints.size() < 1 || id > hidePoints.size() - 1){
			return;
		}
		hidePoints.remove(id);
	}
	public void draw(ModelBatch modelBatch) {
		for(EditorModelInstance emi : hidePoints){
			emi.draw(modelBatch);;
		}
		for(int i = 0; i< pointState.length; i++){
			if(pointState[i] == 0)
				statePoints[i].draw(modelBatch);;
		}
		super.draw(modelBatch);
	}
	
	/**
	 * Offsets use integer 10/2 = 5: index 0 is (-5,0,5), 1 is (5,0,5), 2 is (5,0,-5) and 3 is
	 * (-5,0,-5), half the 10 used for the box width and depth.
	 */
	public void initstatePoint(){
		for(int i=0; i<statePoints.length; i++){
			statePoints[i] = EditorModelInstance.getBoxEditorInstance("statePoint"+i, new Vector3(0.5f, 0.5f, 0.5f), true);
			
			statePointInitLoc[i] = new Vector3(
					i==0||i==3?-10/2:10/2, 
							0,
							i==0||i==1?10/2:-10/2);
		}
	}
	
	public int[] getPointStates(){
		return pointState;
	}
	
	public int getPointState(int index){
		return pointState[index];
	}
	
	/**
	 * Copies element by element; a shorter array leaves later corners unchanged, and one longer
	 * than four throws ArrayIndexOutOfBoundsException.
	 */
	public void setPointStates(int[] pointStates){
		for(int i = 0; i<pointStates.length;i++){
			pointState[i] = pointStates[i];
		}
	}
	
	public void setPointState(int index, int state){
		pointState[index] = state;
	}
	
	/**
	 * Returns null for an id past the end; otherwise sets all hide points and the block to
	 * picking, then marks the chosen point picked.
	 */
	public EditorModelInstance selectHidePoint(int id){
		if(hidePoints.size() < 1 || id > hidePoints.size() - 1){
			return null;
		}
		for(EditorModelInstance emi : hidePoints){
			emi.setPick(pickState_picking);
		}
		setPick(pickState_picking);
		
		hidePoints.get(id).setPick(pickState_picked);
		return hidePoints.get(id);
	}
}
