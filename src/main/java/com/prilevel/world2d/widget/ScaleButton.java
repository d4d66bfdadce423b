/*
 * A pressable image button that pulses between scale 1 and 1.1 forever and pauses that pulse while
 * held. On press it grows, shrinks or swaps to its down image, depending on style. On release it
 * restores the scale and the up image.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.AudioProcess;
import com.xs.common.CButton;

public class ScaleButton extends CButton {

	float curScale = 1;

	public ScaleButton(float x, float y, TextureRegion up, TextureRegion down, TextureRegion disabled, HitStyle style) {
		super(x, y, up, down, disabled, style);

		startScaleAnimation();
	}

	/**
	 * Skipping super.act while pressed halts the pulse actions, so the scale set in touchDown is
	 * not overwritten until release.
	 */
	@Override
	public void act(float delta) {
		if (!isTouched) {
			super.act(delta);
		}
	}

	@Override
	public void addTouchEventListener() {
		addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				// Saves the scale at the moment of touch, which may be mid-pulse: at 1.05, zoomBig
				// shows 1.155 and onTouchUp returns to 1.05.
				curScale = getScaleX();
				switch (style) {
				case zoomBig:
					cur = up;
					setScale(curScale * 1.1f);
					break;
				case zoomSmall:
					cur = up;
					setScale(curScale * 0.9f);
					break;
				case zoomOriginal:
					cur = down;
					break;
				default:
					break;
				}
				isTouched = true;

				if (isRespond) {
					AudioProcess.playSound("data/audio/btn.ogg", 1f);
				}

				// Returning true claims the touch so that touchUp is delivered.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				onTouchUp();
			}

		});
	}

	@Override
	public void onTouchUp() {
		setScale(curScale);
		isTouched = false;
		cur = up;
	}

	public void startScaleAnimation() {
		this.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.4f), Actions.scaleTo(1f, 1f, 0.6f))));
	}

}
