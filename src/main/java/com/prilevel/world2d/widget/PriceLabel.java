/*
 * A price display that draws an image followed by number text, both placed from the widget's
 * bounds. In mid layout the image and text are centred together as one block. In left and any
 * other style the image sits at the widget's corner and the text follows right after it. Touch is
 * disabled at construction, so it never takes input.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prilevel.util.NumFont;

public class PriceLabel extends NumLabel {
    float imageX = 0;
    float imageY = 0;
    TextureRegion image;

    public PriceLabel(float x, float y, float w, float h, NumFont font, LabelWidget.DrawStyle style) {
        super(x, y, w, h, font, style);

        initStates();
    }

    public PriceLabel(float x, float y, float w, float h, TextureRegion image, NumFont font, LabelWidget.DrawStyle style) {
        // This chains to the other constructor first, so initStates has already run when the image
        // is stored.
        this(x, y, w, h, font, style);
        this.image = image;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // image is used in every layout, so it must be set before the first draw with non-null
        // text; unlike NumLabel, no colour or alpha is applied here.
        if (str == null) return;
        float oldX = font.getScaleX();
        float oldY = font.getScaleY();
        font.setScale(scale);

        BitmapFont.TextBounds bounds;
        switch (style) {
        case left:
            imageX = getX();
            imageY = getY();
            fontX = getX() + image.getRegionWidth();
            fontY = getY();
            break;
        case mid:
            bounds = font.getBounds(str);
            // Example: width 200, text 60 wide and image 40 wide give imageX = getX() + 50 and
            // fontX = getX() + 90.
            imageX = getX() + (getWidth() - bounds.width - image.getRegionWidth()) * 0.5f;
            imageY = getY() + (getHeight() - image.getRegionHeight()) * 0.5f;
            fontX = imageX + image.getRegionWidth();
            fontY = getY() + (getHeight() - bounds.height) * 0.5f;
            break;
        default:
            imageX = getX();
            imageY = getY();
            fontX = getX() + image.getRegionWidth();
            fontY = getY();
            break;
        }

        batch.draw(image, imageX, imageY);
        font.draw(batch, str, fontX, fontY);

        font.setScale(oldX, oldY);
    }

    @Override
    public void initStates() {
        setTouchable(Touchable.disabled);
    }

    public void setImage(TextureRegion image) {
        this.image = image;
    }
}
