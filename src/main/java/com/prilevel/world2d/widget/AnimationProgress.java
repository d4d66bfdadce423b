/*
 * Draws a horizontal progress bar from a row of texture segments. setProgress either jumps
 * straight to the target or restarts a ValueAction from the current progress to the target. act
 * advances that action and, once it ends, sets the end value and calls the listener. Each act call
 * then runs caculateLoc, which turns progress into a segment index texId and a fraction texPg.
 * drawProgress draws every segment before texId in full and the segment at texId in part, either
 * stretched or cropped.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.prilevel.world3d.action.ValueAction;
import com.xs.common.CWidget;

public class AnimationProgress extends CWidget{

	//type
	boolean addType=true;
	boolean forceWH=true;
	ProgressListenser listener;
	float progress=1;
	float nextProgress=1;
	ValueAction progressAction=new ValueAction(0.2f, Interpolation.linear);
	//type of changeing
	boolean changeByAnimation=true;
	TextureRegion[]bgs;
	float[]widths;
	boolean[]scales;
	float texId=0;
	float texPg=0;
	
	public AnimationProgress(float x, float y, float w, float h,
			TextureRegion[] bgs,float[]widths,boolean[]scales,boolean forceWH) {
		super(x, y, w, h);
		this.bgs = bgs;
		this.forceWH=forceWH;
		this.widths=widths;
		this.scales=scales;
		// With forceWH false, each width is the region's own width, nothing is stretched, and the
		// widget resizes to the summed widths and the first region's height.
		setForceWH();
	}
	
	public void setForceWH() {
		if(!forceWH)
		{
			widths=new float[bgs.length];
			scales=new boolean[bgs.length];
			float totalW=0;
			for (int i = 0; i < bgs.length; i++) {
				totalW+=(float)bgs[i].getRegionWidth();
				widths[i]=(float)bgs[i].getRegionWidth();
				scales[i]=false;
			}
			float h=(float)bgs[0].getRegionHeight();
			setWidth(totalW);
			setHeight(h);
		}
	}

	public void setProgressAddType(boolean addType, float progress) {
		this.addType = addType;
		this.progress = progress;
	}

	public void setListener(ProgressListenser listener) {
		this.listener = listener;
	}

	public void setProgress(float next, boolean changeByAnimation,  float duration,
			ProgressListenser listener) {
		setProgress(next, changeByAnimation, duration);
		this.listener = listener;
	}

	public void setProgress(float next,boolean changeByAnimation) {
		setProgress(next, changeByAnimation, 0.2f);
	}
	
	public void setProgress(float next, boolean changeByAnimation,
			float duration) {
		this.changeByAnimation = changeByAnimation;
		this.nextProgress = next;

		
		if (changeByAnimation) {
			progressAction.restart();
			progressAction.setDuration(duration);
			// The animation starts from the current progress, so a new target set mid-animation
			// continues from where the bar is now.
			progressAction.set(progress, nextProgress);
		} else {
			progress = nextProgress;
		}
	}
	

	
	@Override
	public void act(float delta) {
		if (changeByAnimation) {
			// ValueAction.act returns true once finished; the end value is then set exactly and
			// the listener fires once, as the animation is then marked done.
			if (!progressAction.act(delta)) {
				progress = progressAction.getVaule();

			} else {
				progress = progressAction.getEnd();
				changeByAnimation = false;
				if (listener != null) {
					listener.end();
				}
			}
		}
		
		caculateLoc();
		super.act(delta);
	}
	
	public void caculateLoc() {
		float sum=0;
		float progress=this.progress;
		// Example: widths {10, 80, 10}, width 100, progress 0.5 gives fw = 50; after segment 0 sum
		// = 10 < 50 so texId = 1; after segment 1 sum = 90 >= 50 so texPg = (50 - 90 + 80) / 80 =
		// 0.5.
		float fw=progress*getWidth();
		
		texId=0;
		texPg=0;
		for(int i=0;i<widths.length;i++)
		{
			sum+=widths[i];
			if(sum>=fw)
			{
				// If fw is larger than the sum of all widths, the loop ends with texId equal to
				// widths.length, and no segment is drawn in part.
				texPg=(fw-sum+widths[i])/widths[i];
				break;
			}
			texId+=1;
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float delta) {
		drawProgress(batch,delta);
		super.draw(batch, delta);
	}

	public void drawProgress(SpriteBatch batch, float delta) {
		
		float curW=0;
		for(int i=0;i<bgs.length;i++)
		{
			if(i<texId)
			{
				batch.draw(bgs[i],curW+getX(),getY(),widths[i],getHeight());
				curW+=widths[i];
			}else if(i==texId)
			{
				if(scales[i])
				{
					batch.draw(bgs[i],curW+getX(),getY(),widths[i]*texPg,getHeight());
				}else{
					float u=bgs[i].getU();
					float u2=bgs[i].getU2();
					// Cropping moves U2 so that drawing at the region's size shows only the left
					// texPg share. The old U2 is put back right after, leaving the region
					// unchanged for the next frame.
					float nu2=u+((u2-u)*texPg);
					bgs[i].setU2(nu2);
					batch.draw(bgs[i],curW+getX(),getY());	
					bgs[i].setU2(u2);
				}
				
			}
			
		}
		
	}
	
	@Override
	public void initUIs() {
		
	}

	@Override
	public void initStates() {
		
	}

	/**
	 * Drains progress at 0.1 per second, kept within 0 to 1.
	 */
	public void test(float delta) {
		progress-=0.1f*delta;
		progress=MathUtils.clamp(progress, 0,1);
		
	}
}
