/*
 * Draws a horizontal three-slice bar: tex[0] and tex[2] keep their region widths at the left and
 * right ends, and tex[1] stretches over the width left between them, all at the actor's full
 * height.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.xs.common.CWidget;

public class CBar extends CWidget {

	TextureRegion[] tex;

	public CBar(float x, float y, float width, float height, TextureRegion[] tex) {
		super(x, y, width, height);
		this.tex = tex;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		float width = tex[0].getRegionWidth();
		float height = getHeight();
		batch.draw(tex[0], getX(), getY(), width, height);

		// For an actor 100 wide with 10-wide end pieces, the middle is 80 wide and starts at x+10;
		// an actor narrower than the two ends together gives a negative middle width.
		float width2 = getWidth() - tex[0].getRegionWidth() - tex[2].getRegionWidth();
		float height2 = getHeight();
		batch.draw(tex[1], getX() + tex[0].getRegionWidth(), getY(), width2, height2);

		float width3 = tex[2].getRegionWidth();
		float height3 = getHeight();
		batch.draw(tex[2], getX() + getWidth() - tex[2].getRegionWidth(), getY(), width3, height3);

		super.draw(batch, parentAlpha);
	}

	@Override
	public void initStates() {

	}

	@Override
	public void initUIs() {

	}

}
