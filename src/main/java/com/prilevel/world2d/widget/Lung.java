/*
 * An image actor that, when shown, starts at five times its size and shrinks to normal size over
 * the given duration, scaling about its centre.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;

public class Lung extends Actor {
    TextureRegion bg;

    public Lung() {
        bg = Resource2d.getTextureRegion("main/lung");
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // The actor's origin and scale are passed through with rotation 0, so the scale action
        // from show is what changes the drawn size.
        batch.draw(bg, getX(), getY(), getOriginX(), getOriginY(), bg.getRegionWidth(), bg.getRegionHeight(), getScaleX(), getScaleY(), 0);
        super.draw(batch, parentAlpha);
    }

    public void show(float duration) {
        // The origin is set to the region's centre so the shrink closes toward the middle rather
        // than the lower-left corner.
        setOriginX(bg.getRegionWidth() * 0.5f);
        setOriginY(bg.getRegionHeight() * 0.5f);

        this.setScale(5f, 5f);
        this.addAction(Actions.scaleTo(1f, 1f, duration));
    }
}
