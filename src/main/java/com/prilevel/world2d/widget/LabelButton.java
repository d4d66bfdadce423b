/*
 * A button whose touch area reaches past its edges by margins on each side, and which can paint a
 * text label over itself at an offset from its position. generateBtn builds one from a single
 * named texture region. It uses that region for the up, down and checked drawables (the down
 * drawable is a separate wrapper around the same region) and gives it 10-unit margins on every
 * side.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.prilevel.resource.Resource2d;

public class LabelButton extends ExtendHitButton {
    BitmapFont font;
   String label = "";
    float x_label;
    float y_label;

    public LabelButton(Button.ButtonStyle style, float left, float right, float bottom, float top, ExtendHitButton.HitStyle hitStyle) {
        super(style, left, right, bottom, top, hitStyle);
    }

    public LabelButton(Button.ButtonStyle style, ExtendHitButton.HitStyle hitStyle) {
        // Uses the same 10-unit margins on every side as generateBtn.
        super(style, 10, 10, 10, 10, hitStyle);
    }

    public LabelButton(Button.ButtonStyle style) {
        super(style);
    }

    public static LabelButton generateBtn(float x, float y, String name, ExtendHitButton.HitStyle hitStyle) {
        TextureRegionDrawable drawable = new TextureRegionDrawable(Resource2d.getTextureRegion(name));
        LabelButton button = new LabelButton(new Button.ButtonStyle(drawable, new TextureRegionDrawable(Resource2d.getTextureRegion(name)), drawable), 10, 10, 10, 10, hitStyle);
        button.setX(x);
        button.setY(y);

        return button;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // The label is drawn after the button so it stays on top; no label is drawn until
        // setLabel supplies a font.
        super.draw(batch, parentAlpha);
        if (font == null) {
            return;
        }

        float oldX = font.getScaleX();
        float oldY = font.getScaleY();
        // The scale is read and written back unchanged, so the label draws at whatever scale the
        // shared font already has.
        font.setScale(oldX, oldY);
        font.draw(batch, label, getX() + x_label, getY() + y_label);
    }

    /**
     * x and y are offsets from the button's lower-left corner and are added at draw time, so the
     * label follows the button when it moves.
     */
    public void setLabel(String label, BitmapFont font, float x, float y) {
        this.label = label;
        this.font = font;
        this.x_label = x;
        this.y_label = y;
    }
}
