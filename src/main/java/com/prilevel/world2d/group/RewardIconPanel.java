/*
 * Shows one reward cell: a nine-patch frame, an icon, an "X<count>" label and two light bars that
 * sweep across it in endless loops. The constructor builds every child from textures under
 * resourcePrefix. updateRewardIconPanel fills in the icon and count. startLightAnimation stops
 * both lights' actions and restarts the two opposite sweeps between a start and an end x.
 */
package com.prilevel.world2d.group;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.NumLabel;
import com.xs.common.CGroup;

public class RewardIconPanel extends CGroup {
    CImage light;
    CImage icon;
    NumLabel num;
    CNineImage bg;
    CImage lightTop;

    RewardData rewardData;
    /**
     * This is lightTop's base y, -198, which is 34 below light's -164. startLightAnimation adds
     * moveY to it.
     */
    float topY = 0;
    /**
     * This prefix is read in initUIs, which runs from the constructor, so changing it later does
     * not reload the textures.
     */
    public String resourcePrefix = "dg/";

    public RewardIconPanel(float x, float y, float w, float h) {
        super(x, y, w, h);
        initUIs();
        initStates();
    }

    @Override
    public void initStates() {
    }

    @Override
    public void initUIs() {
        final TextureRegion lightT = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "light"));
        light = new CImage(0, -164, lightT);
        addActor(light);
        light.setTouchable(Touchable.disabled);

        lightTop = new CImage(0, -164, lightT);
        addActor(lightTop);
        lightTop.setTouchable(Touchable.disabled);
        topY = -164 - 34;
        // Actor.scale adds to the current factors, so from 1 this yields 1.7 by 1.6.
        lightTop.scale(0.7f, 0.6f);

        // These are the nine pieces fx0 to fx8 that CNineImage's nine style stitches together.
        TextureRegion[] fxT = new TextureRegion[9];
        for (int i = 0; i < fxT.length; i++) {
            fxT[i] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "fx" + i));
        }
        bg = new CNineImage(0, 0, 0, 0, fxT, CNineImage.Style.nine);
        addActor(bg);

        icon = new CImage();
        addActor(icon);

        num = new NumLabel(0, 0, 0, 0, Resource2d.numYellowFont, LabelWidget.DrawStyle.right);
        addActor(num);

    }

    /**
     * One cycle starts at end, fades in while moving 35 left over 0.8 s, crosses to start + 35 in
     * 4 s, then fades out onto start: 5.6 s in all. With s 0 and e 300 the path is 300, 265, 35,
     * 0. The y is fixed when the action is built.
     */
    public void moveLeft(final float start, final float end, final float moveY) {
        lightTop.setX(end);
        lightTop.getColor().a = 0.1f;
        lightTop.addAction(sequence(
                parallel(alpha(1, 0.8f), moveTo(end - 35, lightTop.getY(), 0.8f, Interpolation.linear)),
                moveTo(start + 35, lightTop.getY(), 4, Interpolation.linear),
                parallel(alpha(0.1f, 0.8f), moveTo(start, lightTop.getY(), 0.8f, Interpolation.linear)),
                run(new Runnable() {

                    @Override
                    public void run() {
                        // Each finished cycle builds the next one through a run action, not
                        // recursion on the stack. Only clearActions stops the loop.
                        moveLeft(start, end, moveY);
                    }
                })
        ));
    }

    /**
     * This mirrors moveLeft for the lower light, sweeping from start to end over the same 5.6 s
     * cycle.
     */
    public void moveRight(final float start, final float end) {
        light.setX(start);
        light.getColor().a = 0.1f;
        light.addAction(sequence(
                parallel(alpha(1, 0.8f), moveTo(start + 35, light.getY(), 0.8f, Interpolation.linear)),
                moveTo(end - 35, light.getY(), 4, Interpolation.linear),
                parallel(alpha(0.1f, 0.8f), moveTo(end, light.getY(), 0.8f, Interpolation.linear)),
                run(new Runnable() {

                    @Override
                    public void run() {
                        moveRight(start, end);
                    }
                })
        ));
    }

    public void setLightVisible(boolean visible) {
        light.setVisible(visible);
        lightTop.setVisible(visible);
    }

    public void startLightAnimation(final float s, final float e, final float moveY) {
        // Actions are cleared before restarting so repeated calls do not stack parallel loops.
        // Only lightTop's y is reset; light keeps its y.
        light.clearActions();
        moveRight(s, e);
        lightTop.clearActions();
        lightTop.setY(topY + moveY);
        moveLeft(s, e, moveY);
    }

    public void updateRewardIconPanel(RewardData rewardData, TextureRegion t) {
        this.rewardData = rewardData;
        icon.updateBg(t);
        // The label shows "X" followed by the count, e.g. "X5".
        num.update("X" + rewardData.getNum());
    }

}
