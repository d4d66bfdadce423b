/*
 * Builds the fixed backdrop of the play screen on an 800 by 480 layout: shadow bands, frame strips
 * and the backgrounds behind the timer and gun readouts. The constructor creates every child once,
 * and nothing changes afterwards.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CGroup;

public class PlayBgImage extends CGroup{

	CImage bg_top;
	CImage bg_bottom;
	CImage bg_frTop;
	CImage bg_frLeft;
	CImage bg_time;
	CImage bg_gun;
	public PlayBgImage() {
		super(0, 0, 0, 0);
		initUIs();
	}

	@Override
	public void initStates() {
		
	}

	@Override
	public void initUIs() {
		// One shadow texture serves both bands; the top copy is flipped vertically so its shading
		// mirrors the bottom band.
		TextureRegion tex = Resource2d.getTextureRegion("main/play_shadow");
		bg_bottom = new CImage(0, 0, 800, 48, tex);
		bg_bottom.setStretch(true);
		addActor(bg_bottom);
		
		// y 432 plus height 48 puts this band flush with the top edge at 480.
		bg_top = new CImage(0,432, 800, 48, tex);
		bg_top.setFlip(false, true); 
		bg_top.setStretch(true);
		addActor(bg_top);
		
		bg_frLeft = new CImage(0, 409,Resource2d.getTextureRegion("main/play_fr_left"));
		addActor(bg_frLeft);
		
		// Starts at x 97 and spans 703, so it ends exactly at 800.
		bg_frTop = new CImage(97, 476, 703, 4, Resource2d.getTextureRegion("main/play_fr_top"));
		bg_frTop.setStretch(true);
		addActor(bg_frTop);
		
		bg_time = new CImage(300, 443, Resource2d.getTextureRegion("main/time_bg"));
		addActor(bg_time);
		
		bg_gun = new CImage(486, 409, Resource2d.getTextureRegion("main/gun_bg"));
		addActor(bg_gun);
	}
	
	

}
