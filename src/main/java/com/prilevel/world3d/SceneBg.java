/*
 * Background scenery for a level. addInstance sorts each loaded model into a left, right or props
 * instance by its alias, and draw renders whichever are set. checkCollision tests a ray against
 * named nodes chosen by the scene id. For each side it first tests an outer node and reports that
 * side's instance whenever the outer node is hit; the inner nodes are then tried in order,
 * stopping at the first hit, without changing which instance is returned.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.prilevel.level.Level;
import com.prilevel.level.SceneInf;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Alias;
import com.prilevel.util.Collision;

public class SceneBg {
	SPModelInstance bgLeft;
	SPModelInstance bgRight;
	SPModelInstance props;
	
	/**
	 * Scene id taken from the level by addInstance; 2 until then.
	 */
	int id = 2;
	
	
	public void addInstance(SceneInf inf,Level level){
		id = level.sceneId;
		String modelName = Alias.getName(inf.modelPath_alias);
		String textureName = Alias.getName(inf.texturePath_alias);
		Model model = Resource3d.getModel(modelName,true);
		Texture texture=Resource3d.getTexture(textureName);
		
		// Order matters because "bg" also matches "bg_L" and "bg_R": "bg_L" goes left, "bg_R"
		// right, any other "bg" alias left and anything else to props. A second model of the same
		// kind replaces the first.
		if (inf.modelPath_alias.contains("bg_L")) {

			bgLeft = new SPModelInstance(model);
			// The texture goes on material 0 only.
			bgLeft.materials.get(0).set(TextureAttribute.createDiffuse(texture));
			// Background pieces are marked not breakable; props keep the default.
			bgLeft.setBreakDown(false);
		} else if (inf.modelPath_alias.contains("bg_R")) {
			bgRight = new SPModelInstance(model);
			bgRight.materials.get(0).set(TextureAttribute.createDiffuse(texture));
			bgRight.setBreakDown(false);
		}
		else  if (inf.modelPath_alias.contains("bg")) {
			bgLeft = new SPModelInstance(model);
			bgLeft.materials.get(0).set(TextureAttribute.createDiffuse(texture));
			bgLeft.setBreakDown(false);
		}
		else {
			props = new SPModelInstance(model);
			props.materials.get(0).set(TextureAttribute.createDiffuse(texture));
		}
		
		
		
	}
	
	public void clear() {

		// With all three null, draw renders nothing and checkCollision returns null.
		bgLeft = null;
		bgRight = null;
		props=null;
		

	}
	public void draw(ModelBatch modelBatch) {
		if (bgLeft != null) {
			modelBatch.render(bgLeft);
		}
		if (bgRight != null) {
			modelBatch.render(bgRight);
		}
		if(props!=null){
			modelBatch.render(props);
		}
		
	}
	public SPModelInstance checkCollision(Ray inputRay, Vector3 returnIntersection) {
		
		 SPModelInstance modelInstance=null;
		 // An id with no case, and any case whose outer nodes are missed, returns null.
		 switch(id){
		  case 6:{
			  if(bgLeft!=null){
					// Left is tested first, so a ray crossing both sides reports bgLeft.
					if (Collision.checkCollisionRayAndVertex(bgLeft.getNode("L_7"),inputRay,returnIntersection,v0,v1,v2)) {
						modelInstance = bgLeft;
						// i runs 1 to 6 and reads index i-1, covering all six names.
						for (int i = 1; i <7; i++) {
							if (Collision.checkCollisionRayAndVertex(bgLeft.getNode(lBg_6[i-1]),inputRay,returnIntersection,v0,v1,v2)) {
								 return modelInstance;
							}
						}
						return modelInstance;
					}
				}
				if(bgRight!=null){
					if (Collision.checkCollisionRayAndVertex(bgRight.getNode("R_7"),inputRay,returnIntersection,v0,v1,v2)) {
						modelInstance = bgRight;
						for (int i = 1; i <7; i++) {
							if (Collision.checkCollisionRayAndVertex(bgRight.getNode(rBg_6[i-1]),inputRay,returnIntersection,v0,v1,v2)) {
								
								 return modelInstance;
							}
						}
						return modelInstance;
					}
				}
				return null;
			  
		
			
		} 
		// Scene 3 tests only a left piece.
		case 3:{
			if(bgLeft!=null){
				if (Collision.checkCollisionRayAndVertex(bgLeft.getNode("s3_bg_07"),inputRay,returnIntersection,v0,v1,v2)) {
					modelInstance = bgLeft;
					for (int i = 1; i <7; i++) {
						if (Collision.checkCollisionRayAndVertex(bgLeft.getNode(bg_3[i-1]),inputRay,returnIntersection,v0,v1,v2)) {
							 return modelInstance;
						}
					}
					return modelInstance;
				}
			}
			
			return null;		
		}
		// Scenes 5 and 4 use the same outer node and the same four inner names.
		case 5:{
			if(bgLeft!=null){
				if (Collision.checkCollisionRayAndVertex(bgLeft.getNode("bg_05"),inputRay,returnIntersection,v0,v1,v2)) {
					modelInstance = bgLeft;
					for (int i = 1; i <5; i++) {
						if (Collision.checkCollisionRayAndVertex(bgLeft.getNode(bg_5[i-1]),inputRay,returnIntersection,v0,v1,v2)) {
							 return modelInstance;
						}
					}
					return modelInstance;
				}
			}
			
			return null;		
		}				
		case 4:{
			if(bgLeft!=null){
				if (Collision.checkCollisionRayAndVertex(bgLeft.getNode("bg_05"),inputRay,returnIntersection,v0,v1,v2)) {
					
					for (int i=1;i<5; i++) {
						
						if (Collision.checkCollisionRayAndVertex(bgLeft.getNode(bg_4[i-1]),inputRay,returnIntersection,v0,v1,v2)) {
							 return bgLeft;
						}
					}
					return bgLeft;
				}
			}
			
			return null;		
		}
		case 2:{
			
			if(bgLeft!=null){
				if (Collision.checkCollisionRayAndVertex(bgLeft.getNode("L_05"),inputRay,returnIntersection,v0,v1,v2)) {
					
					for (int i = 1; i <5; i++) {
						if (Collision.checkCollisionRayAndVertex(bgLeft.getNode(lBg_2[i-1]),inputRay,returnIntersection,v0,v1,v2)) {
							 return bgLeft;
						}
					}
					return bgLeft;
				}
			}
			if(bgRight!=null){
				if (Collision.checkCollisionRayAndVertex(bgRight.getNode("R_05"),inputRay,returnIntersection,v0,v1,v2)) {
					
					for (int i = 1; i <5; i++) {
						if (Collision.checkCollisionRayAndVertex(bgRight.getNode(rBg_2[i-1]),inputRay,returnIntersection,v0,v1,v2)) {
							 return bgRight;
						}
					}
					return bgRight;
				}
			}
			// break leads to the null return after the switch.
			break;			
		}
		
		
		case 1:{
			if(bgLeft!=null){
				// Scene 1 names its inner nodes inline; the outer node alone still decides the
				// result.
				if (Collision.checkCollisionRayAndVertex(bgLeft.getNode("L_04"),inputRay,returnIntersection,v0,v1,v2)) {
					if (Collision.checkCollisionRayAndVertex(bgLeft.getNode("L_01"),inputRay,returnIntersection,v0,v1,v2)) {
						return bgLeft;
					}
					else if (Collision.checkCollisionRayAndVertex(bgLeft.getNode("L_02"),inputRay,returnIntersection,v0,v1,v2)) {
						return bgLeft;
					}
					else if (Collision.checkCollisionRayAndVertex(bgLeft.getNode("L_03"),inputRay,returnIntersection,v0,v1,v2)) {
						return bgLeft;
					}
					return bgLeft;
				}
			}
			if(bgRight!=null){
				if (Collision.checkCollisionRayAndVertex(bgRight.getNode("R_04"),inputRay,returnIntersection,v0,v1,v2)) {
					if (Collision.checkCollisionRayAndVertex(bgRight.getNode("R_01"),inputRay,returnIntersection,v0,v1,v2)) {
						return bgRight;
					}
					else if (Collision.checkCollisionRayAndVertex(bgRight.getNode("R_02"),inputRay,returnIntersection,v0,v1,v2)) {
						return bgRight;
					}
					else if (Collision.checkCollisionRayAndVertex(bgRight.getNode("R_03"),inputRay,returnIntersection,v0,v1,v2)) {
						return bgRight;
					}
					return bgRight;
				}
			}
			break;
		}
		
		
		}
	
		return null;		
	}
	
	/**
	 * Inner node names per scene, read by checkCollision; bg_4 and bg_5 hold the same names.
	 */
	String[] lBg_2={"L_01","L_02","L_03","L_04"};
	String[] rBg_2={"R_01","R_02","R_03","R_04"};
	
	String[] bg_3={"s3_bg_01","s3_bg_02","s3_bg_03","s3_bg_04","s3_bg_05","s3_bg_06"};
	String[] bg_4={"bg_01","bg_02","bg_03","bg_04"};
	String[] bg_5={"bg_01","bg_02","bg_03","bg_04"};
	String[] lBg_6={"L_1","L_2","L_3","L_4","L_5","L_6"};
	String[] rBg_6={"R_1","R_2","R_3","R_4","R_5","R_6"};
	/**
	 * Scratch vectors passed to every Collision test.
	 */
	public Vector3 v0=new Vector3();
	public Vector3 v1=new Vector3();
	public Vector3 v2=new Vector3();

	public void reset(){
		
	}
	public void restart(){
		
	}


}
