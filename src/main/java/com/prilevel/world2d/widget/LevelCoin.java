/*
 * Shows a level number and a coin count side by side over an optional background. Each is centred
 * in a fixed box offset from the widget: the level box is at (95, 8) and 30 by 24, and the coin
 * box is at (200, 8) and 90 by 24. update turns the two integers into the strings drawn each
 * frame.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.DrawStringUtil;
import com.xs.common.CWidget;

public class LevelCoin extends CWidget {
    TextureRegion bg;
    final float x_coin;
    final float x_level;
    final float y_coin;
    final float y_level;
    String coinStr = "9999";
    String levelStr = "1";

    public LevelCoin(float x, float y, float w, float h) {
        super(x, y, w, h);

        x_level = 95;
        y_level = 8;
        x_coin = 200;
        y_coin = 8;

        initUIs();
        initStates();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if (bg != null) {
            batch.draw(bg, getX(), getY());
        }
        DrawStringUtil.drawString_mid(Resource2d.font.getFont(), batch, getX() + x_level, getY() + y_level, 30, 24, levelStr);
        DrawStringUtil.drawString_mid(Resource2d.font.getFont(), batch, getX() + x_coin, getY() + y_coin, 90, 24, coinStr);

        super.draw(batch, parentAlpha);
    }

    @Override
    public void initStates() {
    }

    @Override
    public void initUIs() {
        bg = Resource2d.getTextureRegion("levelcoin_bg");
    }

    /**
     * The strings are rebuilt only here, so draw does no number formatting per frame.
     */
    public void update(int level, int coin) {
        this.levelStr = "" + level;
        this.coinStr = "" + coin;
    }
}
