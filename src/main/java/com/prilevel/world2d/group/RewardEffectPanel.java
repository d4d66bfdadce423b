/*
 * Plays kill-reward feedback using scene2d actions: a background, a seckill or headshot icon, a
 * combo badge and a money popup. showEffect makes the panel visible and either starts
 * effectAnimation at once or queues the data while an animation is running. effectAnimation sorts
 * the data into hitType and comboType and picks the normal or the combined (spec) animation. The
 * last run action of the chosen chain calls showNext, which either animates the next queued entry
 * or clears the busy flag and fades the background. init resets the flags and the queue and stops
 * the icons' running actions.
 */
package com.prilevel.world2d.group;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.Print;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world3d.RewardEffectData;
import com.xs.common.CGroup;

import java.util.ArrayList;

public class RewardEffectPanel extends CGroup {
    RewardCombo comboReward;//连杀
    CImage seckillIcon, headShotIcon;//暴击
    RewardMoney moneyReward;//金币
    CImage bg;

    /**
     * Pending effect data, taken from the front by showNext so entries play in arrival order.
     */
    ArrayList<RewardEffectData> rEffectDatas = new ArrayList<RewardEffectData>();
    /**
     * This flag is set while an animation chain is running; showEffect queues new data instead of
     * starting it when the flag is set.
     */
    boolean isShowEffecting = false;
    /**
     * hitType is -1 for none, 1 for seckill and 2 for headshot. comboType is -1 for none, 1 for a
     * single kill and 2 for a count above one.
     */
    int hitType = -1, comboType = -1;
    int comboNum = 0, money = 0;
    /**
     * This Color is reused by draw to hold the batch colour, so no object is allocated each frame.
     */
    Color oldColor = new Color();

    public RewardEffectPanel(float x, float y, float w, float h) {
        super(x, y, w, h);
        initUIs();
        initStates();
    }

    public void animationEffect_money(float sX, float sY) {
        // The popup ignores sX and sY and starts at (400, 240). It rises 60 to y 300 over 1.2 s
        // while fading to alpha 0.3, then hides. It never calls showNext.
        moneyReward.setX(400);
        moneyReward.setY(180 + 60);
        moneyReward.setVisible(true);
        moneyReward.getColor().a = 1;
        moneyReward.addAction(sequence(
                parallel(moveTo(400, 180 + 60 + 60, 1.2f, Interpolation.linear), alpha(0.3f, 1.2f)),
                run(new Runnable() {

                    @Override
                    public void run() {
                        moneyReward.setVisible(false);
                    }
                })));
    }

    public void animationEffect_noraml(final Actor actor, float sX, float sY, boolean isChangeY) {
        // isChangeY sets the actor's visibility. comboType 1 passes false, so the badge runs its
        // timing hidden but still drives showNext.
        actor.setVisible(isChangeY);
        actor.setY(sY);
        actor.setScale(0.7f);
        actor.getColor().a = 1;
        // The chain runs 0.2 s scale up, 0.1 s back, a 0.7 s hold, then a 0.2 s slide and fade:
        // 1.2 s in total before it hides and advances the queue. The slide target is 400 past the
        // x read when the action is built.
        actor.addAction(sequence(
                scaleTo(0.7f + 0.05f, 0.7f + 0.05f, 0.2f, Interpolation.linear),//出现
                scaleTo(0.7f, 0.7f, 0.1f),
                delay(0.7f),
                parallel(moveTo(actor.getX() + 400, sY, 0.2f, Interpolation.linear),//消失
                        alpha(0.1f, 0.2f)),
                run(new Runnable() {
                    public void run() {
                        actor.setVisible(false);
                        showNext();
                    }
                })
        ));

    }

    /**
     * actor1 pops, then rises 70 over 0.5 s. It then starts actor2 at 70 below sY, shows it after
     * 0.3 s and slides it up to sY. actor2 holds 1.1 s, leaves right and calls showNext about 2.3
     * s in. actor1 holds 1 s, leaves and hides at about 1.7 s without calling showNext, so only
     * actor2's chain advances the queue.
     */
    public void animationEffect_spec(final Actor actor1, final Actor actor2, float sX, float sY) {
        actor1.setVisible(true);
        actor2.setVisible(false);
        actor1.setY(sY);
        actor1.setScale(0.7f);
        actor1.getColor().a = 1;
        actor1.addAction(sequence(//出现
                scaleTo(0.7f + 0.05f, 0.7f + 0.05f, 0.2f, Interpolation.linear),
                scaleTo(0.7f, 0.7f, 0.1f),
                sequence(
                        moveTo(actor1.getX(), sY + 70, 0.2f, Interpolation.linear),
                        run(new Runnable() {
                            public void run() {
                                actor2.setY(sY - 70);
                                actor2.setScale(0.7f);
                                actor2.getColor().a = 1;
                                actor2.addAction(sequence(
                                        sequence(delay(0.3f), Actions.run(new Runnable() {
                                            public void run() {
                                                actor2.setVisible(true);
                                            }
                                        })),
                                        moveTo(actor2.getX(), sY, 0.2f, Interpolation.linear),
                                        delay(1.1f),
                                        parallel(moveTo(actor2.getX() + 400, sY, 0.2f, Interpolation.linear),//消失
                                                alpha(0.1f, 0.2f)),
                                        Actions.run(new Runnable() {
                                            public void run() {
                                                actor2.setVisible(false);
                                                showNext();
                                            }
                                        })
                                ));
                            }
                        })
                ),
                delay(1),
                parallel(moveTo(actor1.getX() + 400, sY + 70, 0.2f, Interpolation.linear),//消失
                        alpha(0.1f, 0.2f)),
                run(new Runnable() {
                    public void run() {
                        actor1.setVisible(false);
                    }
                })
        ));

    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Children are drawn tinted with the panel's colour (including its alpha), and the
        // previous batch colour is restored afterwards so later drawing is not tinted.
        oldColor.set(batch.getColor());
        batch.setColor(getColor());
        super.draw(batch, parentAlpha);
        batch.setColor(oldColor);
    }

    public void effectAnimation(RewardEffectData rEffectData) {
        // The icons are re-centred in 0..800 each time, because the slide-out actions move them
        // 400 to the right.
        setToCenter_H();

        comboNum = rEffectData.getComboNum();
        money = rEffectData.getMoney();
        comboReward.update(comboNum);
        moneyReward.update(money);
        hitType = -1;
        if (rEffectData.getSecKill()) {
            hitType = 1;
        }
        // Headshot is checked after seckill, so when both flags are true hitType ends as 2.
        if (rEffectData.getHeadShot()) {
            hitType = 2;
        }

        comboType = -1;
        if (rEffectData.getComboNum() == 1) {
            comboType = 1;
        }
        if (rEffectData.getComboNum() > 1) {
            comboType = 2;
        }

        // If both types stay -1, nothing is animated, the flag stays false and hideBg is not
        // reached for this entry.
        isShowEffecting = hitType > 0 || comboType > 0;
        // The combined animation needs a hit plus a combo above one, e.g. seckill with combo 3. A
        // hit with a single kill takes the normal path and shows only the hit icon.
        if (hitType > 0 && comboType > 1) {
            showEffect_spec();
        }//暴击+连杀
        else if (hitType > 0) {
            showEffect_normal();
        } else if (comboType > 0) {
            showEffect_normal();
        }
        // free is called only after every value has been copied into fields and widgets; the
        // object is not read again here.
        rEffectData.free();
        Print.println("hit type=", hitType + " combotype=" + comboType);
    }

    public void hideAndClearActionActor(Actor a) {
        // Clearing actions also drops pending run steps, so an interrupted chain never reaches
        // showNext.
        a.clearActions();
        a.setVisible(false);
    }

    public void hideBg() {
        // The background fades to 0.1 over 0.2 s, then hides; showBg restores alpha 1.
        bg.addAction(sequence(
                alpha(0.1f, 0.2f),
                run(new Runnable() {

                    @Override
                    public void run() {
                        bg.setVisible(false);
                    }
                })
        ));
    }

    /**
     * Resets state, drops queued effects and stops running animations; moneyReward is not cleared
     * here.
     */
    public void init() {
        hitType = -1;
        comboType = -1;
        isShowEffecting = false;
        rEffectDatas.clear();

        hideAndClearActionActor(headShotIcon);
        hideAndClearActionActor(seckillIcon);
        hideAndClearActionActor(comboReward);
        hideAndClearActionActor(bg);
    }

    @Override
    public void initStates() {
        setVisible(false);
        setTouchable(Touchable.disabled);
        setTransform(true);
        // The panel is transformable with a centred origin so it can be scaled around its middle.
        setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
    }

    @Override
    public void initUIs() {
        // The background sits at a fixed x of 274.
        bg = new CImage(274, 0, Resource2d.getTextureRegion("main/effectBg"));
        addActor(bg);

        headShotIcon = new CImage(0, 0, Resource2d.getTextureRegion("main/headshot"));
        addActor(headShotIcon);

        seckillIcon = new CImage(0, 0, 145, 117, Resource2d.getTextureRegion("main/seckill"));
        addActor(seckillIcon);

        moneyReward = new RewardMoney(0, 0, 160, 96);
        addActor(moneyReward);

        comboReward = new RewardCombo(0, 0, 145, 97);
        addActor(comboReward);

    }

    public void setToCenter_H() {
        // Centring in 0..800 puts the 145 wide seckill icon and the combo badge at x 327.5.
        seckillIcon.setCenter_H(0, 800);
        headShotIcon.setCenter_H(0, 800);
        comboReward.setCenter_H(0, 800);
    }

    /**
     * This is a standalone headshot pop that slides to 400 + startX in panel-local coordinates. It
     * then hides the whole panel rather than calling showNext.
     */
    public void show(final float startX, final float startY) {
        setVisible(true);
        setX(startX);
        setY(startY);

        headShotIcon.setX(0);
        headShotIcon.setY(0);
        headShotIcon.setScale(1);
        headShotIcon.getColor().a = 1;
        headShotIcon.addAction(sequence(
                scaleTo(1f + 0.05f, 1f + 0.05f, 0.2f, Interpolation.linear),//出现
                scaleTo(1, 1, 0.1f),
                delay(0.5f),
                moveTo(400 + startX, startY, 0.2f, Interpolation.linear),//消失
                run(new Runnable() {
                    public void run() {
                        setVisible(false);
                    }
                })
        ));
    }

    public void showBg() {
        // Alpha is reset because hideBg may have left it faded.
        bg.setVisible(true);
        bg.getColor().a = 1;
    }

    public void showEffect(RewardEffectData rEffectData) {
        // The panel and background are shown on every call, even when the data is only queued.
        setVisible(true);
        showBg();

        if (isShowEffecting) {
            // Data queued here waits until the running chain calls showNext.
            rEffectDatas.add(rEffectData);
        } else {
            effectAnimation(rEffectData);
        }
    }

    public void showEffect_normal() {
        // The branches are exclusive, so a hit icon takes priority over the combo badge; all of
        // them animate at y 10.
        if (hitType == 1) {
            animationEffect_noraml(seckillIcon, 327, 10, true);
        } else if (hitType == 2) {
            animationEffect_noraml(headShotIcon, 327, 10, true);
        } else if (comboType == 1) {
            animationEffect_noraml(comboReward, 327, 10, false);
        } else if (comboType == 2) {
            animationEffect_noraml(comboReward, 327, 10, true);
        }

        // The money popup runs alongside every normal effect.
        animationEffect_money(327, 10);
    }

    public void showEffect_spec() {
        if (hitType == 1) {//秒杀
            // Spec is reached only with hitType 1 or 2, so exactly one of these two calls runs.
            animationEffect_spec(seckillIcon, comboReward, 327, 10);
        }
        if (hitType == 2) {//暴头
            animationEffect_spec(headShotIcon, comboReward, 327, 10);
        }

        animationEffect_money(327, 10);
    }

    public void showNext() {
        // Advances while any entry is queued; when it is empty the queue stops and the
        // background fades.
        if (rEffectDatas.size() > 0) {
            effectAnimation(rEffectDatas.remove(0));
        } else {
            isShowEffecting = false;
            hideBg();
        }
    }

}
