/*
 * Draws a horizontal bar built from three background pieces and three fill pieces: a left cap, a
 * stretched middle and a right cap. The fill is clipped to a percentage. progress runs from 0 to
 * 100 and maps to a pixel width over the combined length of caps and middle. act can move progress
 * up toward targetProgress at progress_add per second, or down until it passes 0 and then notify
 * the listener. setProgressTime derives that rate from the current gap, so the target and start
 * progress must already be set when it is called.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prilevel.resource.Resource2d;

/*
 * 格式三明治 左 中 右 三段拼接
 * */


public class FDProgress extends Actor {
	
	TextureRegion []texs = new TextureRegion[3];
	TextureRegion []tex_bgs = new TextureRegion[3];
	
	float span_Y = 0;
	float span_X;
	
	float leftTex_U2;
	float rightTex_U2;
	
	float progress; // 载入的进度
	int type = 0;  // 1为递增 2为递减
	boolean isLoading = false;
	
	public static final int type_inc = 1;
	public static final int type_dec = 2;
	
	float allLength;
	float length_left;
	float length_mid;
	float length_right;
	
		boolean isStart = false;
		
		float targetProgress = 0;
		float progress_add = 0;
		
		
	ProgressListenser listenser;
	public FDProgress(float x,float y,float length_mid) {
		
		type = type_inc;
		initUIs_loading();
		setProgressLength(length_mid);
		// Centres the bar in an 800-wide area using allLength. initUIs_loading must run first
		// because setProgressLength reads the cap widths.
		setX((800-allLength)/2);
		setY(y);
		isLoading = true;

}
	
	private void  draw_bg(SpriteBatch batch, float parentAlpha)
	{
				batch.draw(tex_bgs[0], getX(), getY());
				batch.draw(tex_bgs[1], getX()+tex_bgs[0].getRegionWidth(), getY(),length_mid,tex_bgs[1].getRegionHeight());
				batch.draw(tex_bgs[2], getX()+tex_bgs[0].getRegionWidth()+length_mid, getY());
	}
	
	private void draw_progress(SpriteBatch batch, float parentAlpha)
	{
		// Converts the percentage to pixels, clamped to the bar. With allLength 200 and progress
		// 50, the fill is 100 pixels wide.
		float width = MathUtils.clamp(progress*allLength/100, 0, allLength);
		Color color = batch.getColor();
				if(width<=length_left  )
				{
					
					// Draws only part of the left cap by moving U2 proportionally between U and
					// the saved full U2. A width of 10 on a 20-wide cap shows its left half.
					texs[0].setU2(texs[0].getU()+(leftTex_U2-texs[0].getU())*(width/length_left)); 
					batch.draw(texs[0],getX()+span_X, getY()+span_Y);
					

				}else if(width<= length_left+length_mid)
				{
					// Resets the cap's full U2 every frame, because the clip above changes the
					// shared region.
					texs[0].setU2(leftTex_U2);
					
					batch.draw(texs[0],getX()+span_X, getY()+span_Y);
					batch.draw(texs[1],getX()+span_X+texs[0].getRegionWidth(), getY()+span_Y,width-length_left,texs[1].getRegionHeight());
				}else 
				{
					texs[0].setU2(leftTex_U2);
					batch.draw(texs[0],getX()+span_X, getY()+span_Y);
				
					
				
					batch.draw(texs[1],getX()+span_X+length_left, getY()+span_Y,length_mid,texs[1].getRegionHeight());
					// Clips the right cap by the part of the width beyond the left cap and the
					// middle, the same way as the left cap.
					texs[2].setU2(texs[2].getU()+(rightTex_U2-texs[2].getU())*(width-length_left-length_mid)/length_right); 
					
					batch.draw(texs[2],getX()+span_X+length_left+length_mid, getY()+span_Y);
					
					
				}
				batch.setColor(color);
		
		
	}
	
	
	
	private void initUIs_loading()
	{
		texs[0] = Resource2d.loading.findRegion("vt_prLeft");
		texs[1] = Resource2d.loading.findRegion("vt_prMid");
		texs[2] = Resource2d.loading.findRegion("vt_prRight");
		
		tex_bgs[0] = Resource2d.loading.findRegion("vt_prLeft_bg");
		tex_bgs[1] = Resource2d.loading.findRegion("vt_prMid_bg");
		tex_bgs[2] = Resource2d.loading.findRegion("vt_prRight_bg");
		// Keeps the unclipped U2 values so the clipped regions can be reset.
		leftTex_U2 = texs[0].getU2();
		rightTex_U2 = texs[2].getU2();
		// span_Y centres the fill vertically inside the background. span_X is how much wider the
		// background's left cap is than the fill's.
		span_Y = (tex_bgs[0].getRegionHeight()-texs[0].getRegionHeight())/2;
		span_X = tex_bgs[0].getRegionWidth()-texs[0].getRegionWidth();
	}
	


	
	@Override
	public void act(float delta) {
		if(!isLoading)
		{
		if(isStart)
		{

			switch (type) {
			case type_inc:
				// In increasing mode, progress stops exactly at targetProgress.
				progress+=(progress_add*delta);
				if(progress>targetProgress)
				{
					progress = targetProgress;
					isStart = false;
				}
				break;
			case type_dec:
				progress-=(progress_add*delta);
				// In decreasing mode, progress stops once it drops below 0, and the listener's end
				// is called.
				if(progress<0)
				{
					listenser.end();
					isStart = false;
				}
				break;

			default:
				break;
			}
			
			
			
		}
		}
		super.act(delta);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		draw_bg(batch, parentAlpha);
		draw_progress(batch, parentAlpha);
		super.draw(batch, parentAlpha);
	}
	
	public void setLintenser(ProgressListenser listener1)
	{
		listenser = listener1;
	}

	public void setProgress(float value)
	{
		progress = value;
	}
	
	public void setProgressLength(float length_mid)
	{
		
		this.length_left = texs[0].getRegionWidth();
		this.length_mid = length_mid;
		this.length_right = texs[2].getRegionWidth();
		this.allLength = length_left+this.length_mid+length_right;
	}
	
	/**
	 * 能够从开始的长度指定到最终的长度 所以需要指定时间 用这个需要先调用"startAnimation"*/
	public void setProgressTime(float Time)
	{
		float offset = targetProgress-progress;
		// progress_add is a rate per second. A target of 100 from progress 40 over 2 seconds gives
		// 30.
		progress_add = offset/Time;
	}
	
	public void setTargetProgress(float progress1)
	{
		this.targetProgress = progress1;
		
	}
	
	/**
	 * 设置起始进度并开始动画*/
	public void startAnimation(float startProgress)
	{

		
		this.progress = startProgress;
		isStart = true;
	
		
	}

}
