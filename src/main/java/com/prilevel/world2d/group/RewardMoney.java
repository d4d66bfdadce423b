/*
 * Shows a money popup: a cash texture with a number label just to its right, ignoring touches.
 * update sets the number. The setCenter methods centre the texture within a horizontal or vertical
 * range, treating the second argument as the far edge.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.NumLabel;
import com.xs.common.CGroup;

public class RewardMoney extends CGroup {
    CImage cImage;
    NumLabel numLabel;

    public RewardMoney(float x, float y, float w, float h) {
        super(x, y, w, h);
        initUIs();
        initStates();
    }

    @Override
    public void initStates() {
        setTouchable(Touchable.disabled);
    }

    @Override
    public void initUIs() {
        TextureRegion region = Resource2d.getTextureRegion("sp/cash_props");
        cImage = new CImage(0, 0, region);
        addActor(cImage);
        // The label starts 2 pixels past the texture's width, so it follows the icon whatever the
        // texture size.
        numLabel = new NumLabel(region.getRegionWidth() + 2, 2, 20, 10, Resource2d.levelNumFont, LabelWidget.DrawStyle.left);
        addActor(numLabel);

        // The number shows 10 until update is called.
        numLabel.update(10);
    }

    public void setCenter_H(float x, float width) {
        // The second argument is the right edge coordinate; the texture's drawn width is centred
        // between x and it.
        setX(x + (width - x - cImage.getDrawW()) * 0.5f);
    }

    public void setCenter_V(float y, float height) {
        setY(y + (height - y - cImage.getDrawH()) * 0.5f);
    }

    public void update(int i) {
        numLabel.update(i);
    }

}
