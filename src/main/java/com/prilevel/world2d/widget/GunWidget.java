/*
 * Draws a fixed image stack over the base widget: a background at the widget's position, then two
 * more regions 34 units to the right, one raised 112 units and one raised 18 units.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.xs.common.CWidget;

public class GunWidget extends CWidget {
    TextureRegion bg;
    TextureRegion gun;
    TextureRegion widget;

    public GunWidget(float x, float y, float w, float h) {
        super(x, y, w, h);

        // The regions must be loaded here, before any draw call, because draw passes them to the
        // batch without a null check.
        initUIs();
        initStates();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.draw(bg, getX(), getY());
        batch.draw(widget, getX() + 34, 112 + getY());
        batch.draw(gun, getX() + 34, 18 + getY());

        super.draw(batch, parentAlpha);
    }

    @Override
    public void initStates() {

    }

    @Override
    public void initUIs() {
        bg = Resource2d.getTextureRegion("cgun_bg");
        widget = Resource2d.getTextureRegion("cwidget");
        gun = Resource2d.getTextureRegion("cgun");
    }

}
