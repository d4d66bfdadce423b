/*
 * A label that draws its text with a NumFont in the left, mid or right layout; any other style
 * falls back to left. The scale is applied to the font only during draw. The actor's alpha,
 * multiplied by parentAlpha, tints the batch. The font scale, batch colour and actor alpha are all
 * restored afterward.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.prilevel.util.NumFont;
import com.xs.common.CLabel;

public class NumLabel extends CLabel {
    NumFont font;
    LabelWidget.DrawStyle style;
    float fontX;
    float fontY;
    float scale = 1.0f;
    Color oldColor = new Color();

    public NumLabel(float x, float y, float w, float h, NumFont font, LabelWidget.DrawStyle style) {
        super(x, y, w, h);

        this.style = style;
        this.font = font;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Nothing is drawn for a null string or for the literal text "null", which is what "" +
        // null produces.
        if (str == null || str.equals("null")) return;
        float oldX = font.getScaleX();
        float oldY = font.getScaleY();
        font.setScale(scale);

        // 设置透明
        float temp_alpha = getColor().a;
        getColor().a *= parentAlpha;
        oldColor.set(batch.getColor());
        batch.setColor(getColor());

        BitmapFont.TextBounds bounds;
        switch (style) {
        case left:
            fontX = getX();
            fontY = getY();
            break;
        case mid:
            bounds = font.getBounds(str);
            // Example for mid: width 100 and text 40 wide give fontX = getX() + 30.
            fontX = getX() + (getWidth() - bounds.width) * 0.5f;
            fontY = getY() + (getHeight() - bounds.height) * 0.5f;
            break;
        case right:
            bounds = font.getBounds(str);
            fontX = getX() + getWidth() - bounds.width;
            fontY = getY();
            break;
        default:
            fontX = getX();
            fontY = getY();
            break;
        }

        font.draw(batch, str, fontX, fontY);
        
        font.setScale(oldX, oldY);
        batch.setColor(oldColor);
        getColor().a = temp_alpha;
    }

    @Override
    public void initStates() {
    }

    @Override
    public void initUIs() {
    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
        update(str); // 重新更新坐标
    }

    public void setSpanX(float spanX) {
        // The spacing is set on the font object itself, so any other label sharing this NumFont
        // sees it too.
        this.font.setSpanX(spanX);
        update(str);
    }

    public void setStyle(LabelWidget.DrawStyle style) {
        this.style = style;
        update(str);
    }
}
