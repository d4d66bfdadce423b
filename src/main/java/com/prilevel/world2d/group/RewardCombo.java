/*
 * Shows a combo badge: an image with a number drawn over it at double scale. The group ignores
 * touches and scales around its own centre, so a parent's scale actions grow it in place. The
 * setCenter methods position it within a horizontal or vertical range.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.NumLabel;
import com.xs.common.CGroup;

public class RewardCombo extends CGroup {
    CImage cImage;
    NumLabel numLabel;

    public RewardCombo(float x, float y, float w, float h) {
        super(x, y, w, h);
        initUIs();
        initStates();
    }

    @Override
    public void initStates() {
        setTouchable(Touchable.disabled);
        // Transform must be on for scale actions to affect the children, and the centred origin
        // makes that scaling grow from the middle.
        setTransform(true);
        setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
    }

    @Override
    public void initUIs() {
        cImage = new CImage(0, 0, 145, 97, Resource2d.getTextureRegion("main/combos"));
        addActor(cImage);
        numLabel = new NumLabel(40, 60, 50, 24, Resource2d.levelNumFont, LabelWidget.DrawStyle.mid);
        numLabel.setScale(2);
        addActor(numLabel);

        // The number shows 10 until update is called.
        numLabel.update(10);
    }

    public void setCenter_H(float x, float width) {
        // The second argument is treated as the right edge coordinate, not a span from x. Centring
        // in 0..800 with the 145 wide image gives 0 + (800 - 0 - 145) * 0.5 = 327.5.
        setX(x + (width - x - cImage.getDrawW()) * 0.5f);
    }

    public void setCenter_V(float y, float height) {
        // This is the vertical counterpart: the second argument acts as the top edge coordinate,
        // and the image's drawn height is centred between it and y.
        setY(y + (height - y - cImage.getDrawH()) * 0.5f);
    }

    public void update(int num) {
        numLabel.update(num);
    }

}
