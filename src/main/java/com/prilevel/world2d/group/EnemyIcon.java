/*
 * Shows a mission icon: a background, four boss body-part images and one mark image on top. show
 * picks the layout by type. Types 1 and 2 load head, body and arm textures from the BossTex
 * resource names and add the target mark. Types 0, 3, 5, 6 and 7 clear the body parts and show one
 * mode texture at a per-type x offset. Any other type changes nothing, so the previous icon stays.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.BossTex;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CGroup;

public class EnemyIcon extends CGroup {
	CImage arm_L;
	CImage arm_R;
    CImage body;
    CImage head;
	CImage mark;
	CImage bg;
	
	TextureRegion wipeOutTex;
	TextureRegion survivalTex;
	TextureRegion targetTex;

	TextureRegion bounsTex;
	TextureRegion silenceKillTex;
	TextureRegion powerChallengeTex;
	
	/**
	 * Horizontal offset added to every part and to the mark.
	 */
	final float sx = 7;
	public EnemyIcon(float x, float y, float width, float height) {
		super(x, y, width, height);
		initUIs();
		initStates();
	}
	
	/**置空人物Icon贴图*/
	private void setRoleTexEmpty(){
		// Clears all four part textures so that a mode-only icon shows no leftover boss from an
		// earlier type 1 or 2.
		head.setTextureRegion(null);
		body.setTextureRegion(null);
		arm_L.setTextureRegion(null);
		arm_R.setTextureRegion(null);
	}
	
	public void initStates() {
		
	}
	
	public void initUIs() {
		bg = new CImage(0, 0, Resource2d.getTextureRegion("ds/bg"));
		addActor(bg);
		
		// Parts start with no texture and get filled by show; in add order, arms, then body, then
		// head, the head is drawn on top.
		arm_L = new CImage(sx+5, 0, null);
		addActor(arm_L);
		
		arm_R = new CImage(128+sx, 0, null);
		addActor(arm_R);
		
		body = new CImage(35+sx, 0, null);
		addActor(body);
		
		head = new CImage(64+sx, 140, null);
		addActor(head);
		
		wipeOutTex = Resource2d.getTextureRegion("ds/clearall");
		survivalTex = Resource2d.getTextureRegion("ds/survival");
		targetTex = Resource2d.getTextureRegion("ds/target");

		bounsTex = Resource2d.getTextureRegion("ds/bouns");
		silenceKillTex = Resource2d.getTextureRegion("ds/silencekill");
		powerChallengeTex = Resource2d.getTextureRegion("ds/powerchallenge");
		
		// The mark is added last, so it is drawn above the boss parts.
		mark = new CImage(sx, 0, null);
		addActor(mark);
	}
	
	/**按模式类型显示对应图标*/
	public void show(int type,BossTex bossTex) {
		// Type 4, like any unmatched type, leaves the current textures and mark as they were.
		switch(type){
		case 0:{
			setRoleTexEmpty();
			mark.setTextureRegion(wipeOutTex);
			mark.setPosition(sx, 0);
		}break;
		case 1:
		case 2:{
			// bossTex is read only for types 1 and 2, where it must be non-null.
			TextureRegion headTex = Resource2d.getTextureRegion(bossTex.getHeadIconStr());
			head.setTextureRegion(headTex);
			TextureRegion bodyTex = Resource2d.getTextureRegion(bossTex.getBodyIconStr());
			body.setTextureRegion(bodyTex);
			TextureRegion larm_Tex = Resource2d.getTextureRegion(bossTex.getArmIcon_LStr());
			arm_L.setTextureRegion(larm_Tex);
			TextureRegion rarm_Tex = Resource2d.getTextureRegion(bossTex.getArmIcon_RStr());
			arm_R.setTextureRegion(rarm_Tex);
			mark.setTextureRegion(targetTex);
			// The target mark sits at x 27 (20 + 7), right of the mode marks at 7.
			mark.setPosition(20+sx, 0);
		}break;
		case 3:{
			setRoleTexEmpty();
			mark.setTextureRegion(survivalTex);
			mark.setPosition(sx, 0);
		}break;
		case 5:{
			setRoleTexEmpty();
			mark.setTextureRegion(bounsTex);
			mark.setPosition(sx, 0);
		}break;
		case 6:{
			setRoleTexEmpty();
			mark.setTextureRegion(silenceKillTex);
			mark.setPosition(5+sx, 0);
		}break;
		case 7:{
			setRoleTexEmpty();
			mark.setTextureRegion(powerChallengeTex);
			// The power-challenge mark moves left to x 2, and silence-kill moves right to x 12.
			mark.setPosition(-5+sx, 0);
		}break;
		}
	}
}
