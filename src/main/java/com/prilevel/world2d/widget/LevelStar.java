/*
 * Draws a row of allNum stars from left to right; the first starUpNum use starUp and the rest use
 * starDown.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.xs.common.CWidget;

public class LevelStar extends CWidget {
    TextureRegion starUp;
    TextureRegion starDown;
    float spanX = 6;
    int allNum;
    int starUpNum;

    public LevelStar(float x, float y, float w, float h, TextureRegion star_up, TextureRegion star_down, int all) {
        super(x, y, w, h);
        this.starUp = star_up;
        this.starDown = star_down;
        this.allNum = all;

    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        float startX = getX();
        float startY = getY();
        for (int i = 0; i < allNum; i++) {
            if (i < starUpNum) {
                batch.draw(starUp, startX, startY);
            } else {
                batch.draw(starDown, startX, startY);
            }

            // Each step is starUp's width plus spanX; for example, a 40-wide region with the
            // default 6 places stars at x, x+46 and x+92.
            startX += starUp.getRegionWidth() + spanX;
        }

        super.draw(batch, parentAlpha);
    }

    @Override
    public void initStates() {
    }

    @Override
    public void initUIs() {
    }

    public void setSpanX(float spanX) {
        this.spanX = spanX;
    }

    /**
     * A count at or above allNum lights every star, and zero or a negative count lights none.
     */
    public void updateStarUpNum(int starUpNum) {
        this.starUpNum = starUpNum;
    }

}
