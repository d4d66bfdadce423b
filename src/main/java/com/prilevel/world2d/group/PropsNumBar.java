/*
 * Builds a hidden bar that shows three item counts for an army. It draws a three-piece background
 * stretched to the group's width, then three item icons, each with a number label beside it. The
 * constructor lays out every child and then hides the group. show casts the owner to Army, fills
 * the labels from it and makes the bar visible. update can be called again while the bar is shown
 * to refresh the counts. Every texture is looked up through getResourcePath, so all names resolve
 * under the same folder prefix.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

public class PropsNumBar extends CGroup {
    CImage bg_left, bg_mid, bg_right;
    CImage lifeRecovery, muffler, bullet;
    LabelWidget lifeRecovery_num, muffler_num, bullet_num;//道具使用次数
    /**
     * getResourcePath prepends this prefix, so "bar_left" resolves to "sp/bar_left".
     */
    String prefix = "sp/";

    public PropsNumBar(float x, float y, float w, float h) {
        super(x, y, w, h);
        initUIs();
        initStates();
    }


    public String getResourcePath(String name) {
        return prefix + name;
    }

    public void initBg() {
        final TextureRegion left = Resource2d.getTextureRegion(getResourcePath("bar_left"));
        final TextureRegion mid = Resource2d.getTextureRegion(getResourcePath("bar_mid"));


        bg_left = new CImage(0, 0, left);
        addActor(bg_left);
        // The middle piece starts where the left cap ends and spans the group width minus both
        // caps, using the cap's height. For example, a 400 wide group with a 20 wide cap gives x
        // 20 and width 360.
        bg_mid = new CImage(left.getRegionWidth(), 0, getWidth() - left.getRegionWidth() * 2
                , left.getRegionHeight(), mid);
        bg_mid.setStretch(true);
        addActor(bg_mid);

        // the right end reuses the left texture, mirrored
        bg_right = new CImage(getWidth() - left.getRegionWidth(), 0, left);
        bg_right.setFlip(true, false);
        addActor(bg_right);

    }

    @Override
    public void initStates() {
        // The bar stays hidden until show is called.
        setVisible(false);
    }

    @Override
    public void initUIs() {
        initBg();
        initUILabel();
    }

    public void initUILabel() {
        // These are layout constants: sX is the first icon's x, spaceX is the step between icons,
        // and num_sX is the offset from an icon to its label. The icons land at x 64, 179 and 299,
        // and the labels at 94, 219 and 339.
        final float sX = 64;
        final float spaceX = 115;
        final float num_sX = 30;

        lifeRecovery = new CImage(sX, 2, Resource2d.getTextureRegion(getResourcePath("liefRec_bar")));
        addActor(lifeRecovery);
        muffler = new CImage(sX + spaceX, 2, Resource2d.getTextureRegion(getResourcePath("muffler_bar")));
        addActor(muffler);
        bullet = new CImage(sX + spaceX * 2 + 5, 2, Resource2d.getTextureRegion(getResourcePath("bullet_bar")));
        addActor(bullet);


        lifeRecovery_num = new LabelWidget(sX + num_sX, 2, 0, 0, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.left);
        addActor(lifeRecovery_num);
        muffler_num = new LabelWidget(sX + num_sX + spaceX + 10, 2, 0, 0, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.left);
        addActor(muffler_num);
        bullet_num = new LabelWidget(sX + num_sX + spaceX * 2 + 15, 2, 0, 0, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.left);
        addActor(bullet_num);


    }


    @Override
    public void show(COwner owner) {
        // The owner must be an Army, or the cast throws ClassCastException. The labels are filled
        // before the bar becomes visible, so stale numbers never show.
        update((Army) owner);
        setVisible(true);
    }

    public void update(Army army) {
        // Each count becomes label text by concatenating it with an empty string.
        lifeRecovery_num.update(army.getLifeRecoveryNum() + "");//生命回复道具
        muffler_num.update(army.getMufflerNum() + "");//消音器
        bullet_num.update(army.getLeftBulletNum() + "");//子弹
    }

}
