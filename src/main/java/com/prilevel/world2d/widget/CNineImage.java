/*
 * Draws a frame from a set of TextureRegions through DrawNinePath, chosen by style: three
 * horizontal slices, three vertical slices, or a nine-patch (filled or empty). The frame is
 * drawWidth by drawHeight, centred in the actor's bounds by default. The actor's alpha is
 * multiplied by parentAlpha only while drawing, then restored together with the batch colour.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.util.DrawNinePath;
import com.xs.common.CWidget;

public class CNineImage extends CWidget {

	public static enum Style {
		three_w, three_h,nine,nineEmpty
	}

	boolean isMidle = true;
	Color oldColor = new Color();

	TextureRegion[] bgs;//九宫格的资源
	Style style;
	float drawWidth;
	float drawHeight;

	boolean isConsiderSideSize = false;//是否考虑边框尺寸,默认为不考虑


	public CNineImage(float x, float y, float width, float height, TextureRegion[] bgs,
			Style style) {
		super(x, y, width, height);
		this.bgs = bgs;
		this.style = style;
		drawWidth = width;
		drawHeight = height;

	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		oldColor.set(batch.getColor());
		float oldColorA = getColor().a;
		// The alpha is scaled in place and reset at the end of draw, so the stored colour does not
		// shrink a little more each frame.
		getColor().a *= parentAlpha;
		batch.setColor(getColor());

		// isMidle为false时以(getX(), getY())点作为绘制点
		float x = getX();
		float y = getY();
		if (isMidle) {
			x = getX() + (getWidth() - drawWidth) * 0.5f;
			y = getY() + (getHeight() - drawHeight) * 0.5f;
		}

		float drawW = drawWidth;
		float drawH = drawHeight;
		// With side size considered, the frame grows by one corner region's size and moves back by
		// half of it, so the borders straddle the draw rectangle. A 100x50 area with a 10x10
		// bgs[0] becomes 110x60, drawn 5 further left and 5 lower.
		if (isConsiderSideSize) {
			x -= bgs[0].getRegionWidth() * 0.5f;
			y -= bgs[0].getRegionHeight() * 0.5f;
			drawW += bgs[0].getRegionWidth();
			drawH += bgs[0].getRegionHeight();
		}
		switch (style) {
		case three_h:
			DrawNinePath.drawFrameThree_h(batch, x, y, drawW, drawH, bgs);
			break;
		case three_w:
			DrawNinePath.drawFrameThree_w(batch, x, y, drawW, drawH, bgs);
			break;
		case nine:
			DrawNinePath.drawFrame(batch, x, y, drawW, drawH, bgs);
			break;
		case nineEmpty:
			DrawNinePath.drawFrame_empty(batch, x, y, drawW, drawH, bgs);
		default:
			break;
		}

		super.draw(batch, parentAlpha);
		getColor().a = oldColorA;
		batch.setColor(oldColor);
	}

	@Override
	public void initStates() {

	}

	@Override
	public void initUIs() {

	}

	public void setBgs(TextureRegion[] bgs) {
		this.bgs = bgs;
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
	 * 尺寸是否考虑边框尺寸
	 * @param isConsiderSideSize
	 */
	public void setIsConsiderSideSize(boolean isConsiderSideSize) {
		this.isConsiderSideSize = isConsiderSideSize;
	}

	public void setSize(float width, float height, float drawWidth, float drawHeight) {
		setWidth(width);
		setHeight(height);
		setDrawWH(drawWidth, drawHeight);
	}

	public void setStyle(Style style) {
		this.style = style;
	}

}
