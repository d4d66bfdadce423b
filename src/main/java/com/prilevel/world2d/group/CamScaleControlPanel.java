/*
 * Vertical slider that sets the camera zoom of a PlayPanel. Dragging the knob moves btn_y between
 * min_y and max_y, caculateScale maps that position to a factor from 1 to 1 + power, and the
 * result goes to playPanel.adjust_camScale. Drag movement is also reported to the screen's
 * tutorial panel, and releasing the knob far enough above the bottom advances it. The listener
 * relies on isTouchDown being set in touchDown and cleared only after touchUp has checked it.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.xs.common.CGroup;

public class CamScaleControlPanel extends CGroup {
	TextureRegion bg, btn_bg;

	/**
	 * btn_y is the knob's bottom offset inside the panel; min_y and max_y are fixed in the
	 * constructor.
	 */
	float power = 1, min_y = 0, max_y = 0, btn_y = 0;
	boolean isTouchDown = false;
	Vector2 touchDownPosition = new Vector2();
	/**
	 * Enlargement applied to the knob while it is pressed.
	 */
	float scale = 1.1f;
	PlayPanel playPanel;

	public CamScaleControlPanel(int x, int y, int width, int height, PlayPanel playPanel) {
		super();
		this.setX(x);
		this.setY(y);
		this.setWidth(width);
		this.setHeight(height);
		initUIs();
		initStates();
		this.playPanel = playPanel;

		min_y = 0;
		// 62 is taken as the knob's height, so the knob's top can reach the panel's top; height
		// 262 gives max_y = 200.
		max_y = height - 62;
	}

	/**
	 * Adds the drag delta to btn_y and clamps it, so the tutorial receives the movement actually
	 * applied, which is 0 when pushing against either end.
	 */
	private void handleDrage(float tmp_y) {
		float last_y = btn_y;
		float new_y = MathUtils.clamp(last_y + tmp_y, min_y, max_y);
		float adjust_scale = caculateScale(new_y);
		playPanel.adjust_camScale(adjust_scale);
		playPanel.screen.getTutorialPanel().onDrage_playTutorial_scaleLen(new_y - last_y);
		btn_y = new_y;
	}

	public float caculateScale(float btn_y) {
		btn_y = MathUtils.clamp(btn_y, min_y, max_y);
		// Linear map: with power 1 and max_y 200, btn_y 0 gives 1, btn_y 100 gives 1.5 and btn_y
		// 200 gives 2.
		float scale = power * (btn_y - min_y) / (max_y - min_y) + 1;
		return scale;
	}

	public boolean canResponse(float x, float y) {
		// Accepts touches within 15 units of the panel's sides and from 35 below the knob's bottom
		// to 15 above its top at btn_y + 62.
		if (x > -15 && x < getWidth() + 15 && y > btn_y - 35 && y < btn_y + 62 + 15) {
			return true;
		}
		return false;
	}

	@Override
	public void draw(SpriteBatch batch, float delta) {
		if (isVisible()) {
			if (bg != null) {
				// 绘制背景
				batch.draw(bg, getX() + (getWidth() - bg.getRegionWidth()) / 2f, getY(), bg.getRegionWidth(),
						getHeight());
				if (isTouchDown) {// 绘制压下滑块按钮
					// Pressed, the knob is drawn scale times larger and shifted back by (1 -
					// scale) * region width / 2 on both axes, measured from the panel's left edge
					// rather than the centred x used when released.
					batch.draw(btn_bg, getX() + (1 - scale) * btn_bg.getRegionWidth() / 2f,
							getY() + btn_y + (1 - scale) * btn_bg.getRegionWidth() / 2f, btn_bg.getRegionWidth() * scale,
							btn_bg.getRegionHeight() * scale);
				} else {
					batch.draw(btn_bg, getX() + (getWidth() - btn_bg.getRegionWidth()) / 2f, getY() + btn_y,
							btn_bg.getRegionWidth(), btn_bg.getRegionHeight());
				}
			}
		}
		super.draw(batch, delta);
	}

	@Override
	public void hide(boolean animation) {
		this.setVisible(false);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Claims touches up to 15 units outside each side and 65 below the bottom, so touches
		// slightly off the bar still reach the listener.
		if (x > -15 && x < getWidth() + 15 && y > -65 && y < getHeight() + 15) {
			return this;
		} else {
			return null;
		}
	}

	public void init() {
		this.setVisible(false);
		// Puts the knob at the bottom, which gives a scale of exactly 1.
		this.btn_y = min_y;
		float adjust_scale = caculateScale(btn_y);
		playPanel.adjust_camScale(adjust_scale);
	}

	@Override
	public void initStates() {
		addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (canResponse(x, y)) {
					isTouchDown = true;
					touchDownPosition.set(x, y);
					System.out.println("y=" + y + " x=" + x);
					// Keeps a touch on the knob from bubbling to parent actors.
					event.setBubbles(false);
				}
				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (isTouchDown) {
					// Uses the distance since the previous drag event, not since touchDown,
					// because touchDownPosition is updated after each step.
					float delta_y = y - touchDownPosition.y;
					handleDrage(delta_y);
					touchDownPosition.set(x, y);
				}
				super.touchDragged(event, x, y, pointer);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Must run before isTouchDown is cleared, since onDrageTutorial fires only for a
				// drag that started on the knob.
				onDrageTutorial();
				isTouchDown = false;
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}

	@Override
	public void initUIs() {
		bg = Resource2d.getTextureRegion("main/bg_adjust");
		btn_bg = Resource2d.getTextureRegion("main/bt_adjust");
	}

	public void onDrageTutorial() {
		// Advances the tutorial only if the knob ends more than 10 units above the bottom.
		if (isTouchDown == true && btn_y - min_y > 10) {// 判断拖拽事件是否完成，是的话， 进入下一步教学
			playPanel.screen.getTutorialPanel().triggerNext_playTutorial_scaleLen();
		}
	}

	public void show() {
		this.setVisible(true);
		// Re-applies the zoom for the knob's current position, so the camera matches the slider
		// each time it is shown.
		float adjust_scale = caculateScale(btn_y);
		playPanel.adjust_camScale(adjust_scale);
	}
}
