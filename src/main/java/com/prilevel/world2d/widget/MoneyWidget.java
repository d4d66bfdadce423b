/*
 * Draws the current money value from the settings data, centred in the widget's bounds with the
 * shared number font. While drawing, the font scale follows the actor's x scale. The font colour
 * takes the actor's colour with its alpha set to parentAlpha. The scale, colour and actor alpha
 * are restored after drawing.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.util.DrawStringUtil;
import com.xs.common.CWidget;

public class MoneyWidget extends CWidget {
    TextureRegion bg;
    /**
     * Reused every frame, so formatting the number does not build a new String each time.
     */
    com.badlogic.gdx.utils.StringBuilder sb = new com.badlogic.gdx.utils.StringBuilder();

    float font_x = 24;
    float font_y = 2;
    float font_w = 84;
    float font_h = 0;
    Color oldColor = new Color();

    public MoneyWidget(float x, float y, float w, float h, TextureRegion bg) {
        super(x, y, w, h);
        this.bg = bg;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        BitmapFont font = Resource2d.numFont.getFont();

        float oldX = font.getScaleX();
        font.setScale(getScaleX());

        // 设置透明
        float temp_alpha = getColor().a;
        // The alpha is replaced rather than multiplied, and temp_alpha holds the value to put
        // back.
        getColor().a = parentAlpha;
        oldColor.set(font.getColor());
        font.setColor(getColor());

        sb.setLength(0);
        sb.append(Setting.settingData.money);
        DrawStringUtil.drawString_mid(Resource2d.numFont.getFont(), batch, getX(), getY(), getWidth(), getHeight(), sb);

        super.draw(batch, parentAlpha);
        getColor().a = temp_alpha;
        font.setColor(oldColor);
        font.setScale(oldX);
    }

    @Override
    public void initStates() {
    }

    @Override
    public void initUIs() {
    }
}
