/*
 * Keeps an ordered list of box markers that form a path starting at a parent model instance. It
 * draws the parent position and each marker, joined as one line strip, and handles ray picking of
 * the markers. Each marker comes from EditorModelInstance.getBoxEditorInstance, and after each add
 * or removal the parent's checkStaticState is called. Picking sets the parent to picking, the hit
 * marker to picked and this line to picked, which recolours the line. getMovePath copies the
 * positions out and setMovePath feeds a list back in, so a path can be rebuilt.
 */
package com.prilevel.world3d.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

import java.util.ArrayList;

public class LineEditorInstance extends EditorInstance {
	
	/**
	 * Markers in path order; a marker's index in this list is the index that selectPoint and
	 * deleteMoveInstance take.
	 */
	ArrayList <EditorModelInstance> movePoints =new  ArrayList <EditorModelInstance> ();
	EditorModelInstance parent;
	RenderLines renderLines;
	
	public LineEditorInstance(EditorModelInstance parent) {
		this.parent = parent;
		renderLines = RenderLines.getRenderLines();
	}
	
	public void addMovePoint(Vector3 point) {
		if(movePoints != null){
			// The name comes from the current count, so the first marker is "point0"; a null point
			// leaves the box at its default translation.
			EditorModelInstance targetBox = EditorModelInstance.getBoxEditorInstance("point" + movePoints.size(), new Vector3( 1,1,1 ),true);
			if(point != null){				
				targetBox.translation.set(point);
				targetBox.setMatrix4();
			}
			movePoints.add(targetBox);
			parent.checkStaticState();
		}
	}
	
	//---------one box modeInstance has been deleted here
		public void deleteMoveInstance(int index){
			if(movePoints.size()>0){
				movePoints.remove(index);
			}
			parent.checkStaticState();
		}
	
	public void draw(ModelBatch mb) {
		ArrayList <Vector3> linePoints = new ArrayList <Vector3> ();
		if( movePoints != null ){
			// The parent's position leads the strip, so two markers give a three-vertex line:
			// parent, point0, point1.
			linePoints.add(parent.translation);
			for(EditorModelInstance box: movePoints){
				linePoints.add(new Vector3(box.translation));
				box.draw(mb);
			}
			renderLines.updateMesh(linePoints);
			mb.render(renderLines);
		}
	}
	
	public ArrayList <Vector3> getMovePath(){
		ArrayList <Vector3> positions = new  ArrayList <Vector3> ();
		if( movePoints != null ){
			for(EditorModelInstance edMoveBox : movePoints){
				Vector3 point = new Vector3( edMoveBox.translation );
				positions.add( point );
			}
		}
		return positions;
	}
	
	public EditorModelInstance getPickedPoint(){
		for(EditorModelInstance edPoint : movePoints){
			if( edPoint.pickState == pickState_picked ){
				return edPoint;
			}
		}
		return null;
	}
	
	public boolean isPickPoint(Ray ray){
		for(EditorModelInstance edPoint : movePoints){
			if(edPoint.pickBox.isPick(ray)){
				return true;
			}
		}
		return false;
	}
	
	public void selectPoint(int index){
		// Markers before the chosen one are set to picking; the loop stops at the match, so
		// markers after it keep their earlier state.
		EditorModelInstance selectPoint = movePoints.get(index);
		for(EditorModelInstance edPoint : movePoints){
			if(selectPoint.equals(edPoint)){
				parent.setPick(pickState_picking);
				edPoint.setPick(pickState_picked);
				setPick(pickState_picked);
				break;
			}else{
				edPoint.setPick(pickState_picking);
			}
		}
	}
	
	public void setColor(Color color){
		renderLines.setColor(color);
	}
	
	public void setMovePath(ArrayList <Vector3> movePath_Input){
		for(Vector3 vertex : movePath_Input){
			addMovePoint(vertex);
		}
	}
	
	public void setPick(int pickState_Input){
		pickState = pickState_Input;
		switch(pickState){
			case pickState_picked:{
				//--------the line turns red while one of its boxes is picked
				setColor(Color.RED);
				break;
			}
			case pickState_picking:{
				setColor(Color.BLUE);
				for(EditorModelInstance edBox : movePoints){
					edBox.setPick(pickState_picking);
				}
				break;
			}
			case pickState_unPick:{
				setColor(Color.GREEN);
				for(EditorModelInstance edBox : movePoints){
					edBox.setPick(pickState_unPick);
				}
				break;
			}
			default:
				break;
		}
	}
	
	public boolean setPickPionts(Ray ray){
		if( isPickPoint(ray) ){
			pickState = pickState_picking;
			for(EditorModelInstance edPoint : movePoints){
				if(edPoint.pickBox.isPick(ray)){
					parent.setPick(pickState_picking);
					edPoint.setPick(pickState_picked);
					setPick(pickState_picked);
					break;
				}else{
					edPoint.setPick(pickState_picking);
				}
			}
			// This is true once a hit marker has driven setPick on this line to picked.
			if( pickState == pickState_picked ){
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public void update(float dt) {
		for(EditorModelInstance edPoint : movePoints){
			edPoint.update(dt);
		}
	}
	
}
