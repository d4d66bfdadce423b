/*
 * Shows one achievement as a row: a background, up to three stars, a name and description, a
 * progress bar with a text value, reward icons with counts, and either a claim button or a
 * completed label. The constructor builds every actor and then resets the visibility of the
 * changeable parts, so the fields exist before any state method runs. The panel calls updateUI
 * with the owner, which picks one of three states: completed, reward ready, or in progress.
 * Pressing the claim button hands out the reward through the owner's game and asks the panel to
 * redraw every row.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Achievement;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.widget.AnimationProgress;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.NumLabel;
import com.xs.common.CButton;
import com.xs.common.CGroup;

public class AchievementWidget extends CGroup {
	LabelWidget name;
	CImage bg;
	CImage[] stars = new CImage[3];

	// reward
	CImage box;
	CImage cash;
	NumLabel boxNum;
	NumLabel cashNum;

	// progress
	CImage pr_bg;
	AnimationProgress progress;
	LabelWidget progress_num;

	// reward button
	CButton getBonusBtn;

	//completed label
	LabelWidget completedLabel;

	//desp
	LabelWidget dsp;
	/**
	 * Horizontal offset added to every child x position; at 0, the star at 20 + sX sits at x = 20.
	 */
	float sX = 0;
	Achievement ach;
	TextureRegion[] texs;
	COwner owner;
	/**
	 * Panel that owns this row; onBouns asks it to refresh after a reward is claimed.
	 */
	AchievementPanel achPanel;
	public AchievementWidget(float x, float y, float width, float height,
			Achievement data, TextureRegion[] texs,AchievementPanel panel) {
		super(x, y, width, height);
		this.achPanel = panel;
		this.ach = data;
		this.texs = texs;
		// initUIs has to come first, because init in initStates changes the visibility of labels
		// and the button that initUIs creates.
		initUIs();
		initStates();
	}

	public void hideBouns() {
		box.setVisible(false);
		cash.setVisible(false);
		boxNum.setVisible(false);
		cashNum.setVisible(false);
	}
	
	/**
	 * Hides the rewards, the progress bar and its text, the claim button and the completed label,
	 * leaving only the background, stars, name and description.
	 */
	public void hideMayHideUI(){
		hideBouns();
		hideProgress();
		getBonusBtn.setVisible(false);
		completedLabel.setVisible(false);
	}

	public void hideProgress() {
		progress.setVisible(false);
		progress_num.setVisible(false);
		pr_bg.setVisible(false);
	}
	
	/**
	 * Puts the row in its in-progress look: the bar and its text are visible, and the claim button
	 * and completed label are hidden.
	 */
	public void init(){
		completedLabel.setVisible(false);
		getBonusBtn.setVisible(false);
		progress_num.setVisible(true);
		progress.setVisible(true);
	}

	/**
	 * Expects texs to hold at least seven regions, in this order: background, star, box, cash, bar
	 * background, bar fill and claim button.
	 */
	public void initImages() {
		bg = new CImage(0 + sX, 0, texs[0]);
		addActor(bg);

		stars[0] = new CImage(20 + sX, 29, texs[1]);
		addActor(stars[0]);
		
		stars[1] = new CImage(61 + sX, 40, texs[1]);
		addActor(stars[1]);
		
		stars[2] = new CImage(102 + sX, 29, texs[1]);
		addActor(stars[2]);

		box = new CImage(497 + sX, 46, texs[2]);
		addActor(box);

		cash = new CImage(437 + 24 + sX, 11, texs[3]);
		addActor(cash);

		pr_bg = new CImage(165 + sX, 10, 197, 24, texs[4]);
		pr_bg.setStretch(true);
		addActor(pr_bg);

		progress = new AnimationProgress(165 + 2 + sX, 12, 193, 20,
				new TextureRegion[] { texs[5] }, new float[] { 197 },
				new boolean[] { true }, true);
		addActor(progress);
		// Starting fill only; updateUI replaces it with the achievement's real percent.
		progress.setProgress(0.2f, false);
		
		getBonusBtn = new CButton(200+sX, 10, null,texs[6],texs[6],CButton.HitStyle.zoomBig);
		getBonusBtn.setExtend(30, 30, 10,10);
		getBonusBtn.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				onBouns();
				super.clicked(event, x, y);
			}
			
		});
		addActor(getBonusBtn);
	}

	public void initLabel() {
		name = new LabelWidget(165 + sX, 86, 270, 24, 1, Resource2d.font.getFont(),LabelWidget.DrawStyle.mid);
		name.update(ach.getName());
		addActor(name);
		
		dsp = new LabelWidget(165 + sX, 78, 270, 40, 0.9f, Resource2d.numFont.getFont(),
				LabelWidget.DrawStyle.auotSpan);
		dsp.setColor(220 / 255f, 220 / 255f, 220 / 255f, 1);
		dsp.update(ach.getDsp());
		dsp.setSpanY(2);
		addActor(dsp);

		completedLabel 	= new LabelWidget(370 + sX, 30, 170, 28, 1, Resource2d.numFont.getFont(),LabelWidget.DrawStyle.right);
		completedLabel.setColor(Color.GREEN);
		completedLabel.update("Achievement Completed!");
		addActor(completedLabel);
		
		progress_num = new LabelWidget(145 + sX, 10, 196, 24, 0.9f,
				Resource2d.numFont.getFont(),LabelWidget.DrawStyle.mid);
		progress_num.update(ach.getPercent());
		addActor(progress_num);

		boxNum = new NumLabel(559 + sX, 50, 30, 22f, Resource2d.numYellowFont,
				LabelWidget.DrawStyle.mid);
		boxNum.update("x" + ach.getRewardBoxNum());
		addActor(boxNum);

		cashNum = new NumLabel(500 + 24 + sX, 16, 90, 22,
				Resource2d.numYellowFont, LabelWidget.DrawStyle.left);
		cashNum.update("x" + ach.getRewardCash());
		addActor(cashNum);
	}

	@Override
	public void initStates() {
		init();
	}

	@Override
	public void initUIs() {
		initImages();
		initLabel();
	}

	/**
	 * Needs updateUI to have run first, because owner is cast to Army here. The reward is
	 * generated and shown in a dialog whose done callback returns true. The achievement is then
	 * marked as rewarded, and the panel rebuilds every row so this one can leave the reward-ready
	 * state.
	 */
	public void onBouns(){
		Army owner = (Army) this.owner;
		RewardData[] datas = ach.generateReward(owner);
		owner.game.menuScreen.showRewardBouns(datas, "Achievement Reward", "You are rewarded:", false, new DialogListener() {
			
			@Override
			public boolean next() {
				return false;
			}
			
			@Override
			public void close() {}
			
			@Override
			public boolean cancle() {
				return false;
			}
			@Override
			public boolean done() {
				return true;
			}
		});
		ach.getRewardOver();
		achPanel.updateUI();
	}

	/**
	 * Reward-ready look: the bar is drawn full and the claim button replaces the percent text and
	 * the completed label.
	 */
	public void showBoundsBtn() {
		completedLabel.setVisible(false);
		progress_num.setVisible(false);
		progress.setProgress(1, false);
		getBonusBtn.setVisible(true);
	}
	
	public void showComplted(){
		hideMayHideUI();
		completedLabel.setVisible(true);
	}

	/**
	 * Shows the first level stars and hides the rest. With level 2, stars 0 and 1 are shown and
	 * star 2 is hidden; any level of 3 or more shows all three, and 0 or less shows none.
	 */
	public void updateStars(){
		int level = ach.getLevel();
		for(int i = 0;i<stars.length;i++){
			if(i<level){
				stars[i].setVisible(true);
			}else{
				stars[i].setVisible(false);
			}
		}
	}
	/**
	 * Stores the owner that a later claim will use, then picks the state. A completed achievement
	 * shows only the completed label. Otherwise the reward counts are refreshed first, and then
	 * the claim button shows if isGetReward is true, or else the bar and text show the current
	 * percent.
	 */
	public void updateUI(COwner owner) {
		this.owner = owner;
		
		updateStars();

		dsp.update(ach.getDsp());
		if (ach.isCompleted()) {
			showComplted();
		}
		else {
			boxNum.update("x" + ach.getRewardBoxNum());
			cashNum.update("x" + ach.getRewardCash());
			if (ach.isGetReward()) {
				showBoundsBtn();
			} else {
				init();
				progress_num.update(ach.getPercentStr());
				progress.setProgress(ach.getPercent(), false);
			}
		}
	}



}
