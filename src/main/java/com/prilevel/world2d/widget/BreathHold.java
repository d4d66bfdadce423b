/*
 * Shows a timed breath-hold bar. After show() makes it visible and restarts prAction, act() copies
 * the action's value into progress each frame until the action reports completion. It then tells
 * playPanel through onBreathHoldEnd, fades the group to 0.2 alpha over 0.3 seconds and hides it.
 * draw() paints a background strip, a fill whose width follows progress, and the lung icon, each
 * centred vertically. setHoldTime should come before show() because it changes the action's
 * duration.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.group.PlayPanel;
import com.prilevel.world3d.action.ValueAction;

public class BreathHold extends Group {

	PlayPanel playPanel;

	TextureRegion lung;
	TextureRegion bg;
	TextureRegion bg_progress;
	/**
	 * Fill fraction of the bar, drawn as progressWidth * progress; it starts at 1, so a full bar
	 * shows before the first update.
	 */
	float progress;
	float progressPadX = 27;
	float progressWidth = 160;

	float holdTime = 5;
	ValueAction prAction;

	float breathInVec = 1;
	float breathOutVec = 1;//呼吸速度

	boolean isPause = false;
	boolean isTutorial=false;
	boolean isEnded = false;

	public BreathHold(float x, float y, float width, float height, PlayPanel playPanel) {
		this.playPanel = playPanel;
		setX(x);
		setY(y);
		setWidth(width);
		setHeight(height);
		progress = 1;

		initUIs();
		setVisible(false);
		prAction = new ValueAction(holdTime, Interpolation.linear);
		prAction.setReverse(true);
		prAction.set(0, 1);

		setTouchable(Touchable.disabled);
		setTransform(false);
	}

	@Override
	public void act(float delta) {
		// Counting runs only while the group is visible, unpaused and not ended; setting isEnded
		// stops onBreathHoldEnd from firing again on the frames before the fade hides the group.
		if (isVisible()&&!isPause&&!isEnded) {
			if (!prAction.act(delta)) {
				progress = prAction.getVaule();
			} else {
				isEnded = true;
				playPanel.onBreathHoldEnd(isTutorial);
				addAction(Actions.sequence(Actions.alpha(0.2f, 0.3f, Interpolation.pow2), Actions.run(new Runnable() {
					@Override
					public void run() {
						setVisible(false);
					}
				})));
			}
		}
		super.act(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color preColor = batch.getColor();
		batch.setColor(getColor());
		// The background is widened by 2 on each side of the fill area; with padX 27 and width 160
		// it spans x+25 to x+189.
		batch.draw(bg, getX() + progressPadX - 2, getY(), progressWidth + 4, getHeight());
		batch.draw(bg_progress, getX() + progressPadX, getY() + (getHeight() - bg_progress.getRegionHeight()) * 0.5f,
				progressWidth * progress, bg_progress.getRegionHeight());
		batch.draw(lung, getX(), getY() + (getHeight() - lung.getRegionHeight()) * 0.5f, lung.getRegionWidth(), lung.getRegionHeight());
		super.draw(batch, parentAlpha);
		batch.setColor(preColor);
	}

	public float getHoldTime() {
		return holdTime;
	}

	public void hide() {

	}

	public void init() {
		isPause=false;
		playPanel.onBreathHoldEnd(false);
		isTutorial=false;
		setVisible(false);
	}

	public void initUIs() {
		lung = Resource2d.getTextureRegion("main/lung");
		bg = Resource2d.getTextureRegion("main/breahhold_bg");
		bg_progress = Resource2d.getTextureRegion("main/breahholdPg");
	}

	public void onPause() {
		isPause=true;
	}

	public void onResoume() {
		isPause=false;
	}

	// 设置屏息时间
	public void setHoldTime(float holdTime, boolean isTutorial) {
		// A tutorial ignores the given time, uses 15 seconds, and stays paused until
		// tutorialOver() clears isPause.
		if (isTutorial) {
			this.holdTime = 15;
			this.isPause=true;
		}else{
			this.holdTime = holdTime;
		}
		this.isTutorial=isTutorial;
		prAction.setDuration(this.holdTime);
	}

	public void show() {
		setVisible(true);
		getColor().a = 1;
		prAction.restart();
		isEnded = false;
	}

	public void tutorialOver() {
		isPause=false;
	}

}
