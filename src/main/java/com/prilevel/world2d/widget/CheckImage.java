/*
 * A CImage that, when checked and given a checkBg, first draws that region stretched to the
 * actor's bounds and then draws the normal image on top.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class CheckImage extends CImage {
    boolean isChecked = false;
    TextureRegion checkBg;


    public CheckImage(float x, float y, float width, float height, TextureRegion region) {
        super(x, y, width, height, region);
    }

    public CheckImage(float x, float y, float width, float height, TextureRegion region, TextureRegion checkBg) {
        super(x, y, width, height, region);
        this.checkBg = checkBg;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if (isChecked && checkBg != null)
            batch.draw(checkBg, getX(), getY(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
