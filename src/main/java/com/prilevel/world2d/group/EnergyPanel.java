/*
 * Draws an energy bar with a text readout, refreshed every frame from the Energy model passed in.
 * When energy is full, the panel shows the count and a full bar. Otherwise the label switches
 * every timeSpan seconds between the count and the time left to refill. Meanwhile the bar follows
 * the current fraction.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.TimeUtil;
import com.prilevel.world2d.Energy;
import com.prilevel.world2d.widget.AnimationProgress;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

public class EnergyPanel extends CGroup {

	CImage egBg_bg;
	CImage egBg_fg;
	AnimationProgress egPr;//[140,20]
	final String resourcePrefix = "fr/";
	
	LabelWidget timeLabel;
	LabelWidget prLabel;
	
	Energy energy;
	
	boolean showTime = false;
	
	float timeSpan = 5;
	float time = 0;
	
	public EnergyPanel(float x,float y,float width,float height,Energy energy) {
		super(x, y, width, height);
		this.energy = energy;
		initUIs();
		initStates();
	}
	
	/**
	 * Refreshes from the model before running this frame's actions.
	 */
	@Override
	public void act(float delta) {
		update(delta);
		super.act(delta);
	}
	
	@Override
	public void initStates() {
		setTouchable(Touchable.disabled);
	}

	@Override
	public void initUIs() {
		 // Children draw in the order they are added: background, bar, the two overlapping labels,
		 // then the frame image on top.
		 egBg_bg = new CImage(25, 0, Resource2d.getTextureRegion(resourcePrefix+"egBg_bg"));
		 addActor(egBg_bg);
		 
		 TextureRegion[] trs = new TextureRegion[3];
		 for(int i=0;i<trs.length;i++){
			 trs[i] = Resource2d.getTextureRegion(resourcePrefix+"egPr"+i);
		 }
		 // The three widths 8 + 121 + 11 add up to the 140-pixel bar width.
		 egPr = new AnimationProgress(38, 1, 140, 20, trs, 
				 new float[]{8,121,11}, new boolean[]{false,true,false},true);
		 addActor(egPr);
		 egPr.setProgress(0.5f, false);
		 
		 prLabel = new LabelWidget(32, 1, 125, 20, Resource2d.numFont.getFont(),LabelWidget.DrawStyle.mid);
		 addActor(prLabel);
		 // This text and the time text below are overwritten by update on the first act call.
		 prLabel.update("20/20");
		 prLabel.setFontScale(0.9f);
		 
		 timeLabel = new LabelWidget(32, 1, 125, 20, Resource2d.numFont.getFont(),LabelWidget.DrawStyle.mid);
		 addActor(timeLabel);
		 timeLabel.update("04 : 29");
		 timeLabel.setFontScale(0.9f);
		 
		 egBg_fg = new CImage(0, 0, Resource2d.getTextureRegion(resourcePrefix+"egBg_fg"));
		 addActor(egBg_fg);
	}

	public void update(float delta) {
		// Only the timer is reset here, not showTime. Once energy drops, whichever label was last
		// chosen stays for a full timeSpan before switching.
		if(energy.isFull()){
			time = 0;
			timeLabel.setVisible(false);
			prLabel.setVisible(true);
			prLabel.update(energy.getPrecentStr());
			egPr.setProgress(1,false);
			return;
		}
		
		// alternate between the energy count and the time left to refill
		time += delta;
		// With timeSpan 5, time climbs past 5, showTime flips and time restarts at 0. Each label
		// therefore stays a little over five seconds.
		if(time > timeSpan){
			showTime = !showTime;
			time = 0;
		}
		
		if(showTime){
			prLabel.setVisible(false);
			timeLabel.setVisible(true);
			timeLabel.update(TimeUtil.getTimeString(energy.getLeftResumeTime()));
		}else{
			timeLabel.setVisible(false);
			prLabel.setVisible(true);
			prLabel.update(energy.getPrecentStr());
		}
		egPr.setProgress(energy.getPrecent(), false);
	}
}
