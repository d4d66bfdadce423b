/*
 * Draws one TextureRegion through DrawNinePath.draw at its own draw size, kept apart from the
 * actor's bounds, scaled and rotated about that size's centre and optionally flipped. By default
 * the image is centred in the bounds; it can instead be drawn at the actor's corner when
 * stretched, or offset by spanX/spanY. The tint comes from the actor colour, with alpha times
 * parentAlpha unless that is turned off, and the batch colour is put back afterwards. hit()
 * accepts touches inside the bounds grown by the extend margins.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prilevel.util.DrawNinePath;
import com.xs.common.CWidget;

public class CImage extends CWidget {

	float extend_left;
	float extend_right;
	float extend_bottom;
	float extend_top;

	boolean isMidle = true;//是否绘制背景在中心
	boolean isStretch = false;
	boolean flipX = false;
	boolean flipY = false;
	float spanX;
	float spanY;
	TextureRegion bg;
	float drawWidth;
	/**
	 * The painted size. It starts from the region's pixel size and is changed by scale, setDrawWH,
	 * setStretch and setTextureRegion; the actor's width and height only set the area used for
	 * centring and hit tests.
	 */
	float drawHeight;

	boolean changeAphaByParent=true;
	Color oldColor=new Color();

	public CImage() {
	}

	public CImage(float x, float y, float width, float height, TextureRegion region) {
		super(x, y, width, height);
		initUIs();
		initStates();
		this.bg = region;
		drawWidth = region.getRegionWidth();
		drawHeight = region.getRegionHeight();
	}

	public CImage(float x, float y, TextureRegion region) {
		super(x, y, 0, 0);
		initUIs();
		initStates();
		this.bg = region;
		if(region!=null){
			setWidth(region.getRegionWidth());
			setHeight(region.getRegionHeight());
			drawWidth = region.getRegionWidth();
			drawHeight = region.getRegionHeight();
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		oldColor.set(batch.getColor());
		batch.setColor(getColor().r, getColor().g, getColor().b, changeAphaByParent?getColor().a * parentAlpha:getColor().a);

		//如果isMidle和isStretch都为false，则以(getX()+spanX, getY()+spanY)点作为绘制点

		if (bg != null) {
			// Stretch mode draws at the actor's corner. The stretched size is copied from the
			// actor by setStretch when it is called, so later resizing of the actor is not picked
			// up.
			if (isStretch)
				drawTex(bg, batch, getX(), getY());
			else {
				if (!isMidle) {
					drawTex(bg, batch, getX() + spanX, getY() + spanY);
				} else {
					// A 40-wide image in a 100-wide actor at x=0 is drawn from x=30.
					float x = getX() + (getWidth() - drawWidth) * 0.5f;
					float y = getY() + (getHeight() - drawHeight) * 0.5f;
					drawTex(bg, batch, x, y);
				}
			}

		}
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}

	public void drawTex(TextureRegion tex, SpriteBatch batch, float x,float y) {
		setOrigin(0.5f * drawWidth, 0.5f * drawHeight);
		DrawNinePath.draw(batch, tex, x, y, getOriginX(), getOriginY(), drawWidth, drawHeight, getScaleX(), getScaleY(), getRotation(),
				flipX, flipY);
	}

	public TextureRegion getBg() {
		return bg;
	}

	public float getDrawH() {
		return drawHeight;
	}

	public float getDrawW() {
		return drawWidth;
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (touchable && getTouchable() != Touchable.enabled)
			return null;
		// Coordinates are local; with extends of 10, a 50-wide image accepts x strictly between
		// -10 and 60.
		return x > -extend_left && x < getWidth() + extend_right && y > -extend_bottom && y < getHeight() + extend_top ? this
				: null;
	}

	@Override
	public void initStates() {
		setExtend(0, 0, 0, 0);
	}

	@Override
	public void initUIs() {

	}

	@Override
	public void scale(float scaleX, float scaleY) {
		drawWidth *= scaleX;
		drawHeight *= scaleY;
	}

	public void setCenter_H(float start, float end) {
		// The result adds start, so it is centred within the given range.
		setX(start + (end - start - drawWidth) * 0.5f);
	}

	public void setCenter_V(float start, float end) {
		// A 20-high image in the range 0..100 gets y=40.
		setY(start + (end - start - drawHeight) * 0.5f);

	}

	public void setChangeAphaByParent(boolean changeAphaByParent) {
		this.changeAphaByParent = changeAphaByParent;
	}

	/**
	 * 设置图象的绘制宽高
	 *
	 * @param width
	 * @param height
	 */
	public void setDrawWH(float width, float height) {
		drawWidth = width;
		drawHeight = height;
	}

	/**
	 * 扩展点击范围
	 *
	 * @param left
	 *            向左扩展
	 * @param right
	 * @param bottom
	 * @param top
	 */
	public void setExtend(float left, float right, float bottom, float top) {
		extend_left = left;
		extend_right = right;
		extend_bottom = bottom;
		extend_top = top;
	}

	public void setFlip(boolean x, boolean y) {
		flipX = x;
		flipY = y;
	}

	public void setSize(float width, float height, float drawWidth, float drawHeight) {
		setWidth(width);
		setHeight(height);
		setDrawWH(drawWidth, drawHeight);
	}

	public void setSpan(float spanX, float spanY) {
		this.spanX = spanX;
		this.spanY = spanY;
	}

	public void setStretch(boolean isStretch) {
		this.isStretch = isStretch;
		drawWidth = getWidth();
		drawHeight = getHeight();
	}

	public void setTextureRegion(TextureRegion bg) {
		this.bg = bg;
		if(bg!=null){
			setWidth(bg.getRegionWidth());
			setHeight(bg.getRegionHeight());
			drawWidth = bg.getRegionWidth();
			drawHeight = bg.getRegionHeight();
		}
	}

	public void testBritness() {
	}
	/**
	 * Unlike setTextureRegion, this swaps the region without changing the actor size or the draw
	 * size.
	 */
	public void updateBg(TextureRegion region) {
		this.bg = region;
	}

}
