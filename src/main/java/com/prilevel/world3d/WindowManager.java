/*
 * Builds and animates the window panes of the scene chosen in addWindow. Scene 1 has a top and a
 * bottom pane, scenes 2 to 6 have a single top pane, and any other id creates nothing.
 * onOpenLen2Squat and onSquat2OpenLen play opposite 0.4 second animations: the scene 1 panes slide
 * and the scene 2 pane scales. reset cancels these animations and puts the panes back at their
 * recorded resting state. checkCollision tests a ray against the panes' triangles.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Alias;
import com.prilevel.util.Collision;
import com.prilevel.util.Print;
import com.prilevel.world3d.action.Actions3d;

public class WindowManager {
	SPModelInstance window_top;
	SPModelInstance window_bottom;
	int sceneId;
	
	//windows
	Vector3 topPos = new Vector3();
	Vector3 bottomPos = new Vector3();
	/**
	 * Scene 1 panes rest at the end points. Going from start to end, the bottom pane moves 0.081
	 * up and 0.27 back along z, while the top pane moves only 0.27 along z.
	 */
	Vector3 w1_bottom_start = new Vector3(0,42.565f,126.009f);
	Vector3 w1_bottom_end = new Vector3(0,42.646f,125.739f);
	Vector3 w1_top_start = new Vector3(0,44.211f,126.009f);
	Vector3 w1_top_end = new Vector3(0,44.211f,125.739f);
	Vector3 w2_pos = new Vector3(0.083f,30.547f,53.957f);
	/**
	 * The scene 2 pane rests at a y-scale of 0.930 and is animated to and from full scale.
	 */
	Vector3 w2_scale_start = new Vector3(1,1,1);
	Vector3 w2_scale_end = new Vector3(1,0.930f,1);
	Vector3 w3_pos = new Vector3(-4.167f,24.286f,64.054f);
	Vector3 w4_pos = new Vector3(11.299f,24.928f,130.263f);
	Vector3 w5_pos = new Vector3(0,44.332f,119.791f);
	Vector3 w6_pos = new Vector3(8.952f,46.729f,104.324f);
	
	/**
	 * Scratch vectors passed to every triangle test in checkCollision. Each call overwrites them.
	 */
	public Vector3 v0 = new Vector3();
	public Vector3 v1 = new Vector3();
	public Vector3 v2 = new Vector3();
	
	private void initInstance(String modelPath_top,String modelPath_bottom,Vector3 pos_top,Vector3 pos_bottom){
		// This local copy of sceneId only picks the texture. Scenes 6 and 5 reuse the textures of
		// scenes 1 and 4, so scene 6 looks up the alias window01_tex.
		int sceneId = this.sceneId;
		if(sceneId==6)sceneId=1;
		if(sceneId==5)sceneId=4;
		
		if(modelPath_top!=null){
			window_top = new Window(Resource3d.getModel(modelPath_top,true));
			window_top.materials.get(0).set(TextureAttribute.createDiffuse(Resource3d.getTexture(Alias.getName("window0"+sceneId+"_tex"))));
			// Resetting to identity first places the pane exactly at the given position.
			window_top.transform.idt().translate(pos_top);
			window_top.setBreakDown(false);
			topPos.set(pos_top);
		}
		if(modelPath_bottom!=null){
			window_bottom = new Window(Resource3d.getModel(modelPath_bottom,true));
			window_bottom.materials.get(0).set(TextureAttribute.createDiffuse(Resource3d.getTexture(Alias.getName("window0"+sceneId+"_tex"))));
			window_bottom.transform.idt().translate(pos_bottom);
			window_bottom.setBreakDown(false);
			bottomPos.set(pos_bottom);
		}			
	}
	
	public void addWindow(int sceneId){
		this.sceneId = sceneId;
		switch(this.sceneId){
		case 1:
			initInstance("data/model/props_window_b.obj", "data/model/props_window_a.obj", w1_top_end, w1_bottom_end);
			break;
		case 2:
			initInstance("data/model/props_window2.obj", null, w2_pos, null);
			// initInstance only translates the pane, so the scale-2 pane is given its reduced
			// resting scale here.
			window_top.transform.idt().translate(w2_pos).scale(w2_scale_end.x,w2_scale_end.y,w2_scale_end.z);
			break;
		case 3:
			initInstance("data/model/props_window3.obj", null,w3_pos,null);
			break;
		case 4:
			initInstance("data/model/props_window4.obj", null,w4_pos,null);
			break;
		case 5:
			initInstance("data/model/props_window5.obj", null,w5_pos,null);
			break;
		case 6:
			initInstance("data/model/props_window6.obj", null,w6_pos,null);
			break;			
		}
	}
	
	public SPModelInstance checkCollision(Ray ray,Vector3 collisionPoint){
		SPModelInstance hitWindow = null;
		// Only mesh node node1 of each pane is tested. The bottom pane is tested first and the
		// first hit wins, so when a ray crosses both panes the bottom one is returned.
		if(window_bottom!=null && Collision.checkCollisionRayAndVertex(window_bottom.getNode("node1"),ray,collisionPoint, v0, v1, v2, window_bottom.transform)){
			hitWindow = window_bottom;
			Print.println("window bottom","hit");
		}else if(window_top!=null && Collision.checkCollisionRayAndVertex(window_top.getNode("node1"),ray,collisionPoint, v0, v1, v2, window_top.transform)){
			hitWindow = window_top;
			Print.println("window top","hit");
		}
		
		return hitWindow;
	}
	
	public void clear(){
		// Clearing only drops the references. update, draw, checkCollision and reset skip panes
		// that are null.
		window_top = null;
		window_bottom = null;
	}
	
	public void draw(ModelBatch modelBatch){
		if(window_top!=null)modelBatch.render(window_top);
		if(window_bottom!=null)modelBatch.render(window_bottom);
	}
	
	
	public void onOpenLen2Squat(){
		// addWindow must already have built the panes for scene 1 or 2, because these cases use
		// them without null checks. Other scenes do nothing here.
		switch(sceneId){
		case 1:
			// Each pane first jumps to its start point, then a 0.4 second linear action carries it
			// to its end point. onSquat2OpenLen runs the same steps in reverse.
			window_bottom.transform.idt().translate(w1_bottom_start);
			window_bottom.addAction3d(Actions3d.moveTo(w1_bottom_end, 0.4f, Interpolation.linear));
			window_top.transform.idt().translate(w1_top_start);
			window_top.addAction3d(Actions3d.moveTo(w1_top_end, 0.4f, Interpolation.linear));
			break;
		case 2:
			window_top.transform.idt().translate(w2_pos).scale(w2_scale_start.x,w2_scale_start.y,w2_scale_start.z);
			window_top.addAction3d(Actions3d.scaleTo(w2_scale_end, 0.4f, Interpolation.linear));
			break;
		}
	}
	
	public void onSquat2OpenLen(){
		switch(sceneId){
		case 1:
			window_bottom.transform.idt().translate(w1_bottom_end);
			window_bottom.addAction3d(Actions3d.moveTo(w1_bottom_start, 0.4f, Interpolation.linear));
			window_top.transform.idt().translate(w1_top_end);
			window_top.addAction3d(Actions3d.moveTo(w1_top_start, 0.4f, Interpolation.linear));
			break;
		case 2:
			window_top.transform.idt().translate(w2_pos).scale(w2_scale_end.x,w2_scale_end.y,w2_scale_end.z);
			window_top.addAction3d(Actions3d.scaleTo(w2_scale_start, 0.4f, Interpolation.linear));	
			break;
		}
	}
	
	public void pritnNode(){
		if(window_top!=null){
			Print.println("top","-------start--------");
			window_top.printNodeInf();
			Print.println("top","-------end--------");
		}
		if(window_bottom!=null){
			Print.println("bottom","-------start--------");
			window_bottom.printNodeInf();
			Print.println("bottom","-------end--------");
		}
	}
	
	public void reset(){
		if(window_top!=null){
			// Clearing the actions first stops any running animation from moving the pane after it
			// has been reset.
			window_top.clearActions();
			// Scene 2 gets back its reduced y-scale. All other panes return to unit scale at their
			// recorded positions.
			if(sceneId==2)window_top.transform.idt().translate(topPos).scale(w2_scale_end.x,w2_scale_end.y,w2_scale_end.z);
			else window_top.transform.idt().translate(topPos).scale(1,1,1);
		}
		if(window_bottom!=null){
			window_bottom.clearActions();
			window_bottom.transform.idt().translate(bottomPos).scale(1,1,1);
		}		
	}
	

	
	public void update(float dt){
		// Each update also advances any action added by the open or squat transitions.
		if(window_top!=null)window_top.update(dt);
		if(window_bottom!=null)window_bottom.update(dt);
	}
}
