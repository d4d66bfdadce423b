/*
 * A horizontal bar that draws a white fill up to progress and, when showNext is set, a green fill
 * up to next_progress behind it. Each fill is a stretched body plus an end cap. upgrade starts a
 * two-step animation on one shared ValueAction: act first moves progress, then reuses the action
 * to move next_progress. animationOver reports when both steps have finished.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.prilevel.resource.Resource2d;
import com.prilevel.world3d.action.ValueAction;
import com.xs.common.CWidget;

public class UpgradeProgress extends CWidget {

	float progress = 0.2f;
	float next_progress = 0.3f;
	boolean showNext = false;
	float next_next_progress = 0f;
	float nextValue = 0;
	float nextNextValue = 0;

	boolean startAction = false;
	ValueAction progressAction = new ValueAction(0.2f, Interpolation.linear);

	boolean startAction_next = false;

	TextureRegion bg, pr_bg, pr_bg_trig;
	TextureRegion next_bg, next_bg_trig;
	float add;

	public UpgradeProgress(float x, float y, float width, float height) {
		super(x, y, width, height);
		initUIs();
		initStates();
	}

	@Override
	public void act(float delta) {
		if (startAction) {
			// act returns true once finished. The action then restarts from the reached value
			// toward nextNextValue clamped to 0..1, moving at 0.5 of the bar per second.
			if (!progressAction.act(delta)) {
				progress = progressAction.getVaule();
			} else {
				progress = progressAction.getEnd();
				startAction = false;
				startAction_next = true;

				progressAction.restart();
				progressAction.set(progress, MathUtils.clamp(nextNextValue, 0, 1));

				add = MathUtils.clamp(nextNextValue, 0, 1) - progress;
				progressAction.setDuration(add / 0.5f);
			}
		}
		if (startAction_next) {
			if (!progressAction.act(delta)) {
				next_progress = progressAction.getVaule();
			} else {
				startAction_next = false;
				next_progress = progressAction.getEnd();
			}
		}

		super.act(delta);
	}

	public boolean animationOver() {
		return !startAction && !startAction_next;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(bg, getX(), getY(), getWidth(), getHeight());
		if (showNext) {
			batch.draw(next_bg, getX(), getY(), getWidth() * next_progress - next_bg_trig.getRegionWidth(), getHeight());
			batch.draw(next_bg_trig, getX() + getWidth() * next_progress - next_bg_trig.getRegionWidth(), getY(), next_bg_trig.getRegionWidth(), getHeight());
		}
		// If the fill is no wider than the cap, only a squeezed cap is drawn; otherwise the body
		// takes the rest. With width 200, progress 0.3 and cap 10, the body is 50 wide and the cap
		// starts at x+50.
		float wh = getWidth() * progress;
		float pr_bg_w;
		float pr_bg_trig_w;
		if (wh <= pr_bg_trig.getRegionWidth()) {
			pr_bg_w = 0;
			pr_bg_trig_w = wh;
		} else if (wh >= pr_bg_trig.getRegionWidth() && wh <= pr_bg.getRegionWidth() + pr_bg_trig.getRegionWidth()) {
			pr_bg_w = wh - pr_bg_trig.getRegionWidth();
			pr_bg_trig_w = pr_bg_trig.getRegionWidth();
		} else {
			pr_bg_w = wh - pr_bg_trig.getRegionWidth();
			pr_bg_trig_w = pr_bg_trig.getRegionWidth();
		}
		batch.draw(pr_bg, getX(), getY(), pr_bg_w, getHeight());
		batch.draw(pr_bg_trig, getX() + wh - pr_bg_trig_w, getY(), pr_bg_trig_w, getHeight());

		super.draw(batch, parentAlpha);
	}

	@Override
	public void initStates() {

	}

	@Override
	public void initUIs() {
		String uiPath = "fr/";
		bg = Resource2d.getTextureRegion(uiPath + "tiao_bg");
		pr_bg = Resource2d.getTextureRegion(uiPath + "white_b");
		pr_bg_trig = Resource2d.getTextureRegion(uiPath + "white_a");

		next_bg = Resource2d.getTextureRegion(uiPath + "green_b");
		next_bg_trig = Resource2d.getTextureRegion(uiPath + "green_a");

	}

	public void setProgress(float p_value, float nextValue) {
		progress = p_value;
		next_progress = nextValue;
	}

	/**
	 * Values are fractions of sumV, which must be nonzero: 30 of 120 gives 0.25.
	 */
	public void setProgress(float pValue, float nextValue, float sumV) {
		progress = pValue / sumV;
		next_progress = nextValue / sumV;
	}

	public void setShowNext(boolean b) {
		showNext = b;
	}

	/**
	 * Moves progress to next_progress over add / 0.4 seconds, using the caller's add. Because
	 * nextNextValue equals next_progress, the second step has zero length.
	 */
	public void upgrade(float add) {
		// 根据距离设置时间
		progressAction.restart();
		progressAction.set(progress, MathUtils.clamp(next_progress, 0, 1));
		nextNextValue = next_progress;
		startAction = true;
		startAction_next = false;

		progressAction.setDuration(add / 0.4f);

		this.add = add;
	}

	/**
	 * With progress 0.2, upgrade(50, 80, 100) moves progress to 0.5 in 0.6 s, then next_progress
	 * from 0.5 to 0.8 in 0.6 s.
	 */
	public void upgrade(float nowX, float nextV, float sumV) {

		nextValue = nowX / sumV;
		nextNextValue = nextV / sumV;

		progressAction.restart();
		progressAction.set(progress, MathUtils.clamp(nextValue, 0, 1));
		startAction = true;
		startAction_next = false;
		add = MathUtils.clamp(nextValue, 0, 1) - progress;

		progressAction.setDuration(add / 0.5f);
	}

}
