/*
 * A text label that renders its string in one of several layouts with a font it may share with
 * other widgets. Each measuring or drawing method puts the label's own scale on the font, does its
 * work, then restores the earlier scale. The auotSpan and wrap_mid layouts draw from strs, the
 * text split on spaces by the update overloads. The other layouts draw the base class's str.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prilevel.util.DrawStringUtil;
import com.xs.common.CLabel;

public class LabelWidget extends CLabel {
    public enum DrawStyle {
        left, mid, auotSpan, right, wrap, wrap_mid, wrap_center;
    }

    /**
     * The font scale used only while this label measures or draws.
     */
    float scale = 1;
    /**
     * The vertical spacing passed to the span-based DrawStringUtil layouts (auotSpan and
     * wrap_mid).
     */
    float spanY = 10;
    DrawStyle style;
    BitmapFont font;
    /**
     * Cleared by update(String) for null or empty text; while it is false, draw skips the text but
     * still calls the base draw.
     */
    boolean draw = true;
    /**
     * The words used by auotSpan and wrap_mid; it is set only by the update overloads, so it stays
     * null until one of them runs for those styles.
     */
    public String[] strs;
    Color oldColor = new Color();

    public LabelWidget(float x, float y, float w, float h, BitmapFont font, DrawStyle style) {
        super(x, y, w, h);
        this.style = style;
        this.font = font;
    }

    public LabelWidget(float x, float y, float w, float h, float fontScale, BitmapFont font, DrawStyle style) {
        super(x, y, w, h);
        this.style = style;
        this.font = font;
        this.scale = fontScale;
    }

    /**
     * Returns 0 when str is null; otherwise it returns the text height for the current style and
     * scale. The single-line styles ignore width, wrap and wrap_center measure the wrapped block,
     * and the span styles measure strs.
     */
    public float caculateHeight(float width) {
        float h = 0;
        if (str != null) {
            float oldX = font.getScaleX();
            float oldY = font.getScaleY();
            font.setScale(scale);
            switch (style) {
            case left:
                h = font.getBounds(str).height;
                break;
            case mid:
                h = font.getBounds(str).height;
                break;
            case auotSpan:
                h = DrawStringUtil.getHeight_autoSpan_ex(font, width, spanY, strs);
                break;
            case right:
                h = font.getBounds(str).height;
                break;
            case wrap:
                h = font.getWrappedBounds(str, width).height;
                break;
            case wrap_mid:
                h = DrawStringUtil.getHeight_autoSpan_ex(font, width, spanY, strs);
                break;
            case wrap_center:
                h = font.getWrappedBounds(str, width).height;
                break;
            }
            font.setScale(oldX, oldY);
        }

        return h;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if (draw) {
            float oldX = font.getScaleX();

            font.setScale(scale);

            // 设置透明
            float temp_alpha = getColor().a;
            // The actor colour's alpha is replaced by parentAlpha, not multiplied by it, and the
            // saved value is put back after drawing.
            getColor().a = parentAlpha;
            // The font's own colour is saved here so the font returns to it once this label has
            // drawn.
            oldColor.set(font.getColor());
            font.setColor(getColor());

            switch (style) {
            case left:
                DrawStringUtil.drawLeft(font, batch, getX(), getY(), str);
                break;
            case mid:
                DrawStringUtil.drawString_mid(font, batch, getX(), getY(), getWidth(), getHeight(), str);
                break;

            case auotSpan:
                DrawStringUtil.drawWrapped_autoSpan_ex(font, batch, getX(), getY(), getWidth(), spanY, strs);
                break;

            case right:
                // The text's right edge meets the widget's right edge, and the baseline is raised
                // by the text height because the font's y is the top of the text.
                BitmapFont.TextBounds bounds = font.getBounds(str);
                float x = getX() + getWidth() - bounds.width;
                float y = getY();
                font.draw(batch, str, x, bounds.height + y);
                break;
            case wrap:
                // The wrapped block's height is added so the top sits that far above getY() and
                // the block ends at the widget's bottom.
                y = getY() + font.getWrappedBounds(str, getWidth()).height;
                font.drawWrapped(batch, str, getX(), y, getWidth());
                break;
            case wrap_mid:
                DrawStringUtil.drawWrap_mid(font, batch, getX(), getY(), getWidth(), spanY, strs);
                break;
            case wrap_center:
                font.drawWrapped(batch, str, getX(), getY(), getWidth(), BitmapFont.HAlignment.CENTER);
                break;
            }

            // 还安原先Alpha
            getColor().a = temp_alpha;
            font.setColor(oldColor);
            // 还原字体大小
            font.setScale(oldX);
        }

        super.draw(batch, parentAlpha);
    }

    public float getCellHeight() {
        float h = 0;
        if (str == null) {
            h = 0;
        } else {
            float oldX = font.getScaleX();
            font.setScale(scale);
            // A fixed sample string is measured, so the result depends only on the font and scale;
            // str only decides whether the result is 0.
            h = font.getBounds("acpj").height;
            font.setScale(oldX);
        }

        return h;
    }

    public float getFontWidth() {
        float w = 0;
        if (str == null) {
            w = 0;
        } else {
            float oldX = font.getScaleX();
            float oldY = font.getScaleY();
            font.setScale(scale);
            w = font.getBounds(str).width;
            font.setScale(oldX, oldY);
        }

        return w;
    }

    public DrawStyle getStyle() {
        return style;
    }

    @Override
    public void initStates() {
    }

    @Override
    public void initUIs() {
    }

    public boolean isAlignmentCenter() {
        return (style == DrawStyle.wrap_mid || style == DrawStyle.wrap_center || style == DrawStyle.mid);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Always returns null, so this label never takes touches and input goes to the actors
        // behind it.
        return null;
    }

    public void setFontScale(float scale) {
        this.scale = scale;
    }

    public void setSpanY(float spanY) {
        this.spanY = spanY;
    }

    @Override
    public void update(float f) {
        // For the span styles, only strs is refreshed and the base update is skipped;
        // update(12.5f) gives strs = {"12.5"}. The other styles go through the base update.
        if (style == DrawStyle.auotSpan || style == DrawStyle.wrap_mid) {
            strs = ("" + f).split(" ");
        } else {
            super.update(f);
        }
    }

    @Override
    public void update(int f) {
        if (style == DrawStyle.auotSpan || style == DrawStyle.wrap_mid) {
            strs = ("" + f).split(" ");
        } else {
            super.update(f);
        }
    }

    @Override
    public void update(String f) {
        // The base update runs first for every style, including the span styles.
        super.update(f);
        // Null or empty text hides the label's text, and any non-empty text shows it again.
        if (f == null || f.length() == 0) {
            draw = false;
        } else {
            draw = true;
            if (style == DrawStyle.auotSpan || style == DrawStyle.wrap_mid) {
                strs = f.split(" ");
            }
        }
    }
}
