/*
 * An icon button group with an optional count label, an optional cool-down overlay, a touch area
 * that can reach past its bounds, and press feedback by scaling. The count label exists only when
 * the constructor with label coordinates is used. Cool-down works only after setCoolDownProgress
 * installs a progress actor. coolDown then shows it and runs it from 0 to 1, and the listener
 * clears the flag and hides it at the end. During cool-down, touches are still accepted but do not
 * scale the button.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prilevel.resource.Resource2d;
import com.xs.common.CButton;
import com.xs.common.CGroup;

public class PropButton extends CGroup {
    CircularProgress progress;
    CImage icon;
    LabelWidget num;
    float numX = 0;
    float numY = 0;
    boolean showNum = false; // 显示数量

    /**
     * Null by default, in which case a press causes no scaling.
     */
    CButton.HitStyle hitStyle;

    public PropButton(float x, float y, float w, float h, TextureRegion tex) {
        super(x, y, w, h);

        icon = new CImage(0, 0, tex);
        addActor(icon);

        showNum = false;

        initUIs();
        initStates();
    }

    public PropButton(float x, float y, float w, float h, float num_x, float num_y, TextureRegion tex) {
        super(x, y, w, h);

        icon = new CImage(0, 0, tex);
        addActor(icon);

        numX = num_x;
        numY = num_y;
        showNum = true;

        initUIs();
        initStates();
    }

    public void addTouchEventListener() {
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true even during cool-down consumes the touch, so touchUp still
                // arrives to reset the scale.
                if (!isCoolDown()) {
                    if (hitStyle == CButton.HitStyle.zoomBig) {
                        setScale(1.1f);
                    } else if (hitStyle == CButton.HitStyle.zoomSmall) {
                        setScale(0.9f);
                    }
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The scale is reset on every release, whether or not the press changed it.
                setScale(1.0f);
            }
        });
    }

    /**
     * Margins added to each side of the hit area; all four are 0 until setExtend is called.
     */
    float extend_left;
    float extend_right;
    float extend_bottom;
    float extend_top;

    public void coolDown(float effectDuration) {
        // Needs a progress actor from setCoolDownProgress, because progress is used here without a
        // null check; the end listener is set again on each call.
        isCoolDown = true;
        progress.setVisible(true);
        progress.setProgress(0, 1, effectDuration);
        progress.setListener(coolDownListersen);
    }

    /** 扩展的触摸范围 */
    public void setExtend(float left, float right, float bottom, float top) {
        this.extend_left = left;
        this.extend_right = right;
        this.extend_bottom = bottom;
        this.extend_top = top;
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // When touchable checking is on, a group whose touch is not enabled never hits. The
        // returned actor is always this group, never the icon or the label.
        if (touchable && getTouchable() != Touchable.enabled) {
            return null;
        }

        // Example: width 80 with extend_left and extend_right both 10 accepts any x strictly
        // between -10 and 90.
        if ((x > (-extend_left) && x < (getWidth() + extend_right) && y > -extend_bottom && y < (getHeight() + extend_top))) {
            return this;
        } else {
            return null;
        }
    }

    /**
     * Returns the button to the ready state by resetting and hiding the progress and clearing the
     * cool-down flag.
     */
    public void init() {
        if (progress != null) {
            progress.init();
            progress.setVisible(false);
        }
        isCoolDown = false;
    }

    @Override
    public void initStates() {
        // The origin goes at the centre, and transform is on so the press scale works about the
        // middle and also applies to the child actors.
        this.setOrigin(getWidth() / 2, getHeight() / 2);
        this.setTransform(true);

        addTouchEventListener();
    }

    @Override
    public void initUIs() {
        // The label is created only when the constructor set showNum, so updateNum does nothing
        // otherwise.
        if (showNum) {
            num = new LabelWidget(numX, numY, 100, 20, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.left);
            addActor(num);
        }
    }

    public boolean isCoolDown() {
        // Both flags must be true, so without a progress actor the button never reports cool-down.
        return useCoolDown && isCoolDown;
    }

    public void onPause() {
        if (progress != null) {
            progress.onPause();
        }
    }

    public void onResume() {
        if (progress != null) {
            progress.onResume();
        }
    }

    public void setCoolDownProgress(CircularProgress progress) {
        this.progress = progress;
        this.progress.setVisible(false);
        useCoolDown = true;
        // Added after the icon and the label, so it draws on top of them.
        addActor(progress);
    }

    public void setHitStyle(CButton.HitStyle hitStyle) {
        this.hitStyle = hitStyle;
    }

    public void updateNum(int num) {
        if (showNum) {
            // For example, 3 is shown as "x3".
            this.num.update("x" + num);
        }
    }

    /**
     * Set only by setCoolDownProgress.
     */
    boolean useCoolDown = false;
    /**
     * Set by coolDown and cleared by init or by the end callback.
     */
    boolean isCoolDown = false;

    ProgressListenser coolDownListersen = new ProgressListenser() {
        @Override
        public void end() {
            isCoolDown = false;
            progress.setVisible(false);
        }
    };

}
