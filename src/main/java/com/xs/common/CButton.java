/*
 * A scene2d button that draws an optional nine-patch background, a state image and an optional
 * foreground, centred on its origin. Its touch listener changes scale or image by HitStyle on
 * touch down and plays a click sound when isRespond is set. onTouchUp restores scale 1 and the up
 * image. Hit testing widens the bounds by the extend margins, which initStates sets to 10 on each
 * side.
 */
package com.xs.common;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prilevel.resource.AudioProcess;
import com.prilevel.util.DrawNinePath;

public class CButton extends CWidget {
	public boolean isTouched = false, isRespond = true;
	float extend_left, extend_right, extend_bottom, extend_top;
	public TextureRegion cur, up, down, bg, fg;
	public TextureRegion tmp;
	public static enum HitStyle {
		zoomBig, zoomSmall, zoomOriginal
	}

	public HitStyle style;
	boolean	flipX, flipY;

	public CButton(float x, float y, TextureRegion bg, TextureRegion up,
			TextureRegion down, HitStyle style) {
		this(x, y, bg, up, down, null, style);
	}

	public CButton(float x, float y, TextureRegion bg, TextureRegion up, TextureRegion down, TextureRegion fg, HitStyle style) {
		// Size comes from bg when it is given, otherwise from up, so up must be non-null when bg
		// is null.
		super(x, y, bg != null ? bg.getRegionWidth() : up.getRegionWidth(), bg != null ? bg.getRegionHeight() : up.getRegionHeight());
		this.bg = bg;
		this.up = up;
		this.down = down;
		this.style = style;
		cur = up;
		this.fg = fg;
		addTouchEventListener();
		setOrigin(getWidth() * .5f, getHeight() * .5f);
		initUIs();
		initStates();
	}

	public void addTouchEventListener() {
		addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				switch (style) {
				case zoomBig:
					setScale(1.1f);
					cur = up;
					break;
				case zoomSmall:
					setScale(0.9f);
					cur = up;
					break;
				case zoomOriginal:
					// Only zoomOriginal swaps to the down image; the zoom styles keep up and scale
					// about the centred origin.
					cur = down;
					break;
				default:
					break;
				}
				isTouched = true;
				if (isRespond) {
					AudioProcess.playSound("data/audio/btn.ogg", 1f);
				}
				// Returning true claims the touch, so this listener also receives the matching
				// touchUp.
				return true;
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				onTouchUp();
			}
		});
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		if (bg != null) {
			DrawNinePath.draw(batch, bg, getX(), getY(), getOriginX(), getOriginY(),
					getWidth(), getHeight(), getScaleX(), getScaleY(), 0,
					flipX, flipY);
		}
		if (cur != null) {
			drawTex(cur, batch);
		}
		if (fg != null) {
			drawTex(fg, batch);
		}
		super.draw(batch, parentAlpha);
	}

	public void drawTex(TextureRegion tex, SpriteBatch batch) {
		// Images larger than the button are clamped to its size, and smaller ones keep their size
		// and are centred: a 40-wide image on a 100-wide button starts at x plus 30.
		float TexWidth = tex.getRegionWidth() > getWidth() ? getWidth() : tex
				.getRegionWidth(), TexHeight = tex.getRegionHeight() > getHeight() ? getHeight()
				: tex.getRegionHeight();
		DrawNinePath.draw(batch, tex, getX() + getOriginX() - TexWidth * 0.5f, getY()
				+ getOriginY() - TexHeight * 0.5f, getOriginX(), getOriginY(),
				TexWidth, TexHeight, getScaleX(), getScaleY(), 0, flipX, flipY);
	}

	public Actor hit(float x, float y, boolean touchable) {
			if (touchable && this.getTouchable() != Touchable.enabled)
				return null;
			// Coordinates are local; with the default margins, a 100-wide button accepts x from
			// just over -10 to just under 110.
			if (x > -extend_left && x < getWidth() + extend_right && y > -extend_bottom
					&& y < getHeight() + extend_top)
				return this;
			return null;
	}

	@Override
	public void initStates() {
		setExtend(10f, 10f, 10f, 10f);
	}

	@Override
	public void initUIs() {
	}

	public void onTouchUp() {
		setScale(1f);
		isTouched = false;
		cur = up;
	}

	public void setBg(TextureRegion bg) {
		this.bg = bg;
	}

	public void setExtend(float left, float right, float bottom, float top) {
		extend_left = left;
		extend_right = right;
		extend_bottom = bottom;
		extend_top = top;
	}

	public void setFg(TextureRegion fg) {
		this.fg = fg;
	}

	public void setFlip(boolean x, boolean y) {
		this.flipX = x;
		this.flipY = y;
	}

	public void setH(float h) {
		setHeight(h);
		// Keeps the origin centred, so scaling and drawing stay about the middle.
		setOriginY(0.5f * h);
	};

	public void setOutward() {
		// With isRespond true, down is saved and set to up, so a press shows no change; with it
		// false, the saved image is put back.
		if (isRespond) {
			tmp = down;
			down = up;
		} else {
			down = tmp;
		}
	}

	public void setRepond(boolean isR) {
		isRespond = isR;
	}

	public void setW(float w) {
		setWidth(w);
		setOriginX(0.5f * w);
	};

	public void setWH(float w, float h) {
		setW(w);
		setH(h);
	}
}
