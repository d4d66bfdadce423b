/*
 * Lays out the scrolling content of the help dialog as three stacked sections: a gameplay picture,
 * the two props with their pictures and descriptions, and the two game modes. Positions use y-up
 * coordinates measured down from the group's height. Everything is built once in the constructor,
 * first by initImage and then by initLabel. initLabel depends on the section tops that initImage
 * computes, so that order must stay. The group holds no later state and handles no input.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.LabelWidget.DrawStyle;
import com.xs.common.CGroup;

public class HelpGroup extends CGroup{

	CImage playImage;
	CImage lineImage1,lineImage2;
	CImage lifeRecoveryImage,mufflerImage;//显示道具的图片

	LabelWidget 
	title1_txt,//游戏界面
	title2_txt,//道具
	title3_txt,//游戏模式
	
	title1,//1.
	title2,//2.
	title3,//3.
	lifeRecoverDsp,//生命恢复
	mufflerDsp,//消音器
	storyDsp,//剧情模式
	endlessDsp;//无限模式

	String resourcePrefix = "help/";

	float h;

	public HelpGroup(float x, float y, float width, float height) {
		super(x, y, width, height);
		// h is stored before initUIs because every y offset below is measured down from it.
		this.h = height;
		initUIs();
		initStates();
	}

	/**
	 * These are the tops of the three sections; with the height of 1100 that HelpPanel uses, they
	 * are 1100, 655 and 358.
	 */
	float partY1,partY2,partY3;//三个画面y
	private void initImage(){
		partY1 = h-0;
		partY2 = h-445;
		partY3 = h-742;
		// The picture's bottom sits 414-15 = 399 below the top; with h at 1100 that gives y 701.
		playImage = new CImage(8,15+(partY1-414), Resource2d.getTextureRegion(resourcePrefix+"hp1"));
		addActor(playImage);
		TextureRegion lineTex = Resource2d.getTextureRegion(resourcePrefix+"hpLine");
		// The divider lines mark the tops of sections 2 and 3 and are stretched across the full
		// group width.
		lineImage1 = new CImage(0,partY2-0,getWidth(),lineTex.getRegionHeight(),lineTex);
		lineImage1.setStretch( true);
		addActor(lineImage1);
		lineImage2 = new CImage(0,partY3-0,getWidth(),lineTex.getRegionHeight(),lineTex);
		lineImage2.setStretch( true);
		addActor(lineImage2);
		TextureRegion lifeRecoveryTex = Resource2d.getTextureRegion("sp/firstAID0");
		// The two prop pictures sit 152 and 275 below the top of section 2, beside the titles that
		// initLabel places 90 and 210 below it.
		lifeRecoveryImage = new CImage(8,partY2-152, lifeRecoveryTex);
		addActor(lifeRecoveryImage);
		TextureRegion mufflerTex = Resource2d.getTextureRegion("sp/muffler0");
		mufflerImage = new CImage(8,partY2-275, mufflerTex);
		addActor(mufflerImage);
	}
	
	String dspStr[] = {
			"Use a Health Kit to recover while in dangerous situations.",
			"With the help of a Silencer your shot may not be noticed by other enemies.",
			"Play as the main character and complete different types of missions.",
			"Endless of enemies are surrounding. Try to survive as long time as you can."
	};
	Color c1 = new Color(0.63529414f,0.9372549f,0.09019608f,1f);//绿色
	Color c2 = new Color(0.40784314f,1f,0.91764706f,1f);//蓝色
	Color c3 = new Color(0.972549f,0.8666667f,0.39215687f,1f);//黄色
	private void initLabel(){
		// Each heading is a 20-wide number label followed by its text label 20 further right, both
		// 35 below the section top.
		title1 = new LabelWidget(8,partY1-35,
				20, 335, Resource2d.font.getFont(), DrawStyle.left);
		title1.update("1.");
		title1.setColor(c3);
		addActor(title1);
		float titleX = 8;
		float titleW = 266;
		float titleH = 335;
		title1_txt = new LabelWidget(titleX+20,partY1-35,
				titleW,titleH, Resource2d.font.getFont(), DrawStyle.left);
		title1_txt.update("GAME INTERFACE");
		title1_txt.setColor(c3);
		addActor(title1_txt);
		title2 = new LabelWidget(titleX,partY2-35,
				20,titleH, Resource2d.font.getFont(), DrawStyle.left);
		title2.update("2.");
		title2.setColor(c3);
		addActor(title2);
		title2_txt = new LabelWidget(titleX+20,partY2-35,
				titleW,titleH, Resource2d.font.getFont(), DrawStyle.left);
		title2_txt.update("IMPORTANT PROPS");
		title2_txt.setColor(c3);
		addActor(title2_txt);
		title3 = new LabelWidget(titleX,partY3-35,
				20,titleH, Resource2d.font.getFont(), DrawStyle.left);
		title3.update("3.");
		title3.setColor(c3);
		addActor(title3);
		title3_txt = new LabelWidget(titleX+20,partY3-35,
				titleW,titleH, Resource2d.font.getFont(), DrawStyle.left);
		title3_txt.update("GAME MODE");
		title3_txt.setColor(c3);
		addActor(title3_txt);

		//道具
		LabelWidget lifeRecoverTitle = new LabelWidget(titleX+225,partY2-90,
				titleW,titleH, Resource2d.font.getFont(), DrawStyle.left);
		lifeRecoverTitle.update("Health Kit");
		addActor(lifeRecoverTitle);
		
		float dspX = titleX+225;
		float dspY = partY2-120;
		float dspW = 500;
		float disH = 0;

		lifeRecoverDsp = new LabelWidget(dspX,dspY,
				dspW,disH, Resource2d.numFont.getFont(), DrawStyle.wrap);
		lifeRecoverDsp.update(dspStr[0]);
		addActor(lifeRecoverDsp);

		LabelWidget mufflerTitle = new LabelWidget(titleX+225,partY2-210,
				titleW,titleH, Resource2d.font.getFont(), DrawStyle.left);
		mufflerTitle.update("Silencer");
		addActor(mufflerTitle);
		// From here on, disH is 70 for the silencer description and for the mode labels below.
		disH = 70;
		mufflerDsp = new LabelWidget(dspX,partY2-265,
				dspW,disH, Resource2d.numFont.getFont(), DrawStyle.wrap);
		mufflerDsp.update(dspStr[1]);
		addActor(mufflerDsp);
		
		//剧情模式
		LabelWidget storyTitle= new LabelWidget(titleX,partY3-55,
				0,disH, Resource2d.font.getFont(), DrawStyle.left);
		storyTitle.update("Story Mode");
		// The y passed to the Story Mode title's constructor is replaced: the title is placed 20
		// below the heading line using its measured height, and its description goes 30 lower.
		float storyHeight = storyTitle.caculateHeight( 0);
		storyTitle.setY(partY3-35-storyHeight-20);
		addActor(storyTitle);

		dspX = titleX ;
		dspY = partY3-35-storyHeight-20-30;
		storyDsp = new LabelWidget(dspX,dspY,
				700,disH, Resource2d.numFont.getFont(), DrawStyle.wrap);
		storyDsp.update(dspStr[2]);
		addActor(storyDsp);
		// The description's height, measured at its 700 width, pushes the Endless Mode block down
		// so that a longer story text does not overlap it.
		float storyDspHeight = storyDsp.caculateHeight( 700);
		//无限模式
		LabelWidget endlessTitle= new LabelWidget(titleX,partY3-155,
				0,disH, Resource2d.font.getFont(), DrawStyle.left);
		endlessTitle.update("Endless Mode");
		float endlessTitleHeight = endlessTitle.caculateHeight(0);
		// Example: with title heights of 20 and a story text height of 40, the title lands at
		// partY3-35-20-20-40-20-40 = partY3-175, and its description starts 30 further down.
		endlessTitle.setY(partY3-35-endlessTitleHeight-storyHeight-storyDspHeight-20-40);
		addActor(endlessTitle);

		dspY = partY3-35-endlessTitleHeight-storyHeight-storyDspHeight-20-40-30;
		endlessDsp = new LabelWidget(dspX,dspY,
				700,disH, Resource2d.numFont.getFont(), DrawStyle.wrap);
		endlessDsp.update(dspStr[3]);
		addActor(endlessDsp);
	}

	@Override
	public void initStates() {

	}

	@Override
	public void initUIs() {
		// initImage must run first, because it sets partY1 to partY3, which initLabel reads.
		initImage();
		initLabel();
	}

}
