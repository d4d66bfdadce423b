/*
 * Draws one texture region as a button. Its pressed look is either a resize around its centre or a
 * swap to the style's down region, and its hit area can reach past its bounds on each side. Both
 * constructors add a single InputListener. On touchDown it changes the geometry; on touchUp it
 * reverses the change, guarded by isTouchdown so that an up without a matching styled down changes
 * nothing. draw stretches the current background to the actor size with optional flips.
 * generateBtn builds a button from region names with a 10-pixel hit margin on every side.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.DrawNinePath;

/**扩展按钮 支持水平 垂直翻转 按下缩放或换图 以及扩展点击区域*/
public class ExtendHitButton extends Actor {
	public  TextureRegion background;
	float oX, oY;
	float oWidth, oHeight;
	float extend_left, extend_right, extend_bottom, extend_top;
	ButtonStyle style;
	boolean isTouchdown;

	public enum HitStyle {
		zoomBig, // 放大
		zoomSmall, // 缩小
		zoomOriginal
	}

	HitStyle hitStyle;

	float offsetByTouchdown_X = 10f; // 按下偏移量
	float offsetByTouchdown_Y = 10f; // 按下偏移量
	boolean changeAppearance = true;
	boolean canRespondClicked = true; // 默认为true意味着可以响应 false表示不能响应

	boolean flipX = false, flipY = false;
	boolean isRespond = true;

	public ExtendHitButton(ButtonStyle style) {
		this.style = style;
		// Only a TextureRegionDrawable up image is supported, and the actor takes its initial size
		// from that region.
		background = ((TextureRegionDrawable) style.up).getRegion();
		setWidth(background.getRegionWidth());
		setHeight(background.getRegionHeight());
		// With this constructor hitStyle stays null, so presses take the resize branch with the
		// default 10-pixel offsets.
		addTouchEventListener();

	}

	public ExtendHitButton(ButtonStyle style, float extend_left,
			float extend_right, float extend_bottom, float extend_top,
			HitStyle hitStyle) {
		this.style = style;
		this.extend_left = extend_left;
		this.extend_right = extend_right;
		this.extend_bottom = extend_bottom;
		this.extend_top = extend_top;

		background = ((TextureRegionDrawable) style.up).getRegion();
		setWidth(background.getRegionWidth());
		setHeight(background.getRegionHeight());
		addTouchEventListener();
		this.hitStyle = hitStyle;
		// zoomBig grows the button by 10 pixels per axis on press and zoomSmall shrinks it by 10.
		// touchUp applies the same amounts in reverse.
		if (hitStyle == HitStyle.zoomBig) {
			offsetByTouchdown_X = 10;
			offsetByTouchdown_Y = 10;

		} else if (hitStyle == HitStyle.zoomSmall) {
			offsetByTouchdown_X = -10;
			offsetByTouchdown_Y = -10;
		} else {
			offsetByTouchdown_X = 0;
			offsetByTouchdown_X = 0;
		}
	}

	private void addTouchEventListener() {
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				if (changeAppearance) {
					if (hitStyle != HitStyle.zoomOriginal) {
						oX = getX();
						oY = getY();
						oWidth = getWidth();
						oHeight = getHeight();
						// Moving by half the offset makes the growth even on both sides. With
						// offset 10 and a 100-wide region, x moves left 5, width becomes 110 and
						// the x scale becomes 1.1.
						setX(oX - offsetByTouchdown_X / 2);
						setY(oY - offsetByTouchdown_Y / 2);
						setWidth(oWidth + offsetByTouchdown_X);
						setHeight(oHeight + offsetByTouchdown_Y);
						setScale(getWidth() / background.getRegionWidth(),
								getHeight() / background.getRegionHeight());
					} else {
						// zoomOriginal swaps to the down region and keeps the button centred by
						// shifting it by half the size difference.
						background = ((TextureRegionDrawable) style.down)
								.getRegion();
						float newWidth = background.getRegionWidth();
						float newHeight = background.getRegionHeight();
						setX(getX() + ((getWidth() - newWidth)) / 2);
						setY(getY() + ((getHeight() - newHeight)) / 2);
						setWidth(newWidth);
						setHeight(newHeight);
						setScale(
								background.getRegionWidth()
										/ ((TextureRegionDrawable) style.up)
												.getRegion().getRegionWidth(),
								background.getRegionHeight()
										/ ((TextureRegionDrawable) style.up)
												.getRegion().getRegionHeight());
					}
					// The sound plays only inside the appearance branch, so disabling clicks also
					// silences presses.
					isTouchdown = true;
					if(isRespond){
						AudioProcess.playSound("data/audio/btn.ogg", 1);
					}

				}

				// Returning true claims the touch, so this listener receives the matching touchUp
				// even when the appearance is unchanged.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (isTouchdown) {
					isTouchdown = false;
					if (changeAppearance) {
						if (hitStyle != HitStyle.zoomOriginal) {
							// Undoes the press from the current geometry rather than from saved
							// values. It relies on nothing else resizing or moving the button
							// while it is held.
							oX = getX();
							oY = getY();
							oWidth = getWidth();
							oHeight = getHeight();

							// 还原 各个变量
							setX(oX + offsetByTouchdown_X / 2);
							setY(oY + offsetByTouchdown_Y / 2);
							setWidth(oWidth - offsetByTouchdown_X);
							setHeight(oHeight - offsetByTouchdown_Y);
							setScale(getWidth() / background.getRegionWidth(),
									getHeight() / background.getRegionHeight());
						} else {
							// Restores the up region, recentres on the size difference and returns
							// the scale to 1.
							background = ((TextureRegionDrawable) style.up)
									.getRegion();
							float newWidth = background.getRegionWidth();
							float newHeight = background.getRegionHeight();
							setX(getX() + ((getWidth() - newWidth)) / 2);
							setY(getY() + ((getHeight() - newHeight)) / 2);
							setWidth(newWidth);
							setHeight(newHeight);
							setScale(1, 1);
						}
					}
				}
			}
		});

	}

	public static ExtendHitButton generateBtn(float x, float y,
			String regionName, HitStyle hitStyle) {
		TextureRegionDrawable drawable = new TextureRegionDrawable(Resource2d.getTextureRegion(regionName));
		// Up and checked share one drawable, and down is a separate drawable for the same region.
		// Press feedback therefore comes only from the resize.
		ExtendHitButton nBtn = new ExtendHitButton(
				new ButtonStyle(drawable, new TextureRegionDrawable(
						Resource2d.getTextureRegion(regionName)), drawable),
				10, 10, 10, 10, hitStyle);

		nBtn.setX(x);
		nBtn.setY(y);
		return nBtn;
	}

	public static ExtendHitButton generateBtn(float x, float y,
			String regionName, String downRegionName) {
		TextureRegionDrawable drawable= new TextureRegionDrawable(Resource2d
				.getTextureRegion(regionName));
		// Press feedback here is the swap to downRegionName, kept centred on the up image.
		ExtendHitButton nBtn = new ExtendHitButton(new ButtonStyle(drawable,
				 new TextureRegionDrawable(Resource2d
						.getTextureRegion(downRegionName)), drawable),10, 10,
				10, 10, HitStyle.zoomOriginal);

		nBtn.setX(x);
		nBtn.setY(y);
		return nBtn;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

		if (background != null) {
			// Drawn at the actor's current width and height, which the listener changes during a
			// press.
			DrawNinePath.drawTexureRegion(batch, background, getX(), getY(), getWidth(),
					getHeight(), flipX, flipY);
		}
		super.draw(batch, parentAlpha);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {

		// When a touchable check is requested, any state other than Touchable.enabled misses.
		if (touchable && getTouchable() != Touchable.enabled) {
			return null;
		}

		// The bounds are widened by the extend values and are exclusive at every edge. With 10 on
		// each side, a 100x50 button accepts local x between -10 and 110 and y between -10 and 60.
		// A negative value pulls that edge inward.
		if (x > -extend_left && x < getWidth() + extend_right
				&& y > -extend_bottom && y < getHeight() + extend_top) {
			return this;
		}
		return null;
	}

	public boolean isCanRespondClicked() {
		return canRespondClicked;
	}

	public void setBackGround(TextureRegion background) {
		this.background = background;
	}

	public void setCanRespondClicked(boolean canRespondClicked) {
		this.canRespondClicked = canRespondClicked; // 禁用或者启动 意味着 操作改变外观的效果

		// Disabling only switches off the press appearance and the sound; touchDown still returns
		// true and claims the touch.
		if (canRespondClicked) {
			changeAppearance = true;
		} else {
			changeAppearance = false;

		}

	}

	public void setExtend(float extend_left, float extend_right,
			float extend_bottom, float extend_top) {
		this.extend_left = extend_left;
		this.extend_right = extend_right;
		this.extend_bottom = extend_bottom;
		this.extend_top = extend_top;
	}

	public void setFlip(boolean flipX, boolean flipY) {
		this.flipX = flipX;
		this.flipY = flipY;
	}

	/**
	 * Takes effect on the next press. Changing it while the button is held makes touchUp restore a
	 * different amount than the press applied.
	 */
	public void setOffsetByTouch(int x, int y) {
		this.offsetByTouchdown_X = x;
		this.offsetByTouchdown_Y = y;
	}

	/**
	 * 经验值和属性的点击域 一般设置
	 */
	public void setPropExtend() {
		// The top value of -20 pulls the upper edge 20 pixels inside the button, while the bottom
		// reaches 20 pixels below it.
		setExtend(10, 10, 20, -20);
	}

	/**
	 * @param isRespond
	 *            false意味着按下无声响 true反之 默认是true
	 */
	public void setRespond(boolean isRespond) {
		this.isRespond = isRespond;
	}


}
