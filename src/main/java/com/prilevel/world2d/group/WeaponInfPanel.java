/*
 * Shows one gun's upgradable properties as GunProperty rows, each with an UpgradeProgress bar. A
 * side area holds the selected property's current value, its next value or MAX, the upgrade cost
 * and an upgrade button. updateView must run first: it stores the customer that later calls cast
 * to Army, and it redraws every bar without animation. Choosing a row calls
 * selectedUpgradeProperty, which moves the highlight and refreshes the side labels. The button
 * upgrades the selected row's property through the gun, animates its bar and refreshes the labels,
 * and both paths also advance the shop tutorial.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.Print;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.Gun;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.UpgradeProgress;
import com.xs.common.CButton;
import com.xs.common.CGroup;

/**
 * UserInterface for weapon information
 */
public class WeaponInfPanel extends CGroup {
    final float w_upProgress = 202;
    final float h_upProgress = 21;
    final int startX_labelValue = 359;
    final int startY_labelValue = 15;

    final int startX_labelMoney = 458;
    final int startY_labelMoney = 15;
    final int spanY_label = 32;

    CImage nextImage;
    CImage cashImage;
    CImage valueBg;
    CImage moneyBg;
    CButton upgradeBtn;
    TextureRegion shadowBg;
    TextureRegion selectedBg;
    GunProperty[] gunProperty;
    LabelWidget curValue, nextValue, maxMark;
    LabelWidget upgradeMoney;

    /**
     * Row whose property drives the side labels and the upgrade button; updateAllProerty sets it
     * to row 3 when it is null.
     */
    GunProperty selectedGunProperty;
    Gun gun;
    /**
     * Row count, equal to the gun's property count, set in initWidgetNum.
     */
    int num;
    int id;

    /**
     * Set by updateView and cast to Army, so selection and upgrade calls need updateView to have
     * run first.
     */
    COwner customer;

    public WeaponInfPanel(float x, float y, float w, float h, int id, ShopGroupWeapon useObject, Gun gun) {
        super(x, y, w, h);
        this.id = id;
        this.useObject = useObject;
        this.gun = gun;
        initUIs();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    public int getNextUpgradeMoney(int propertyId) {
        return (int) gun.getPropertyNextUpgradeMoney(propertyId);
    }

    public float getNextUpgradeValue(int propertyId) {
        // Property 2 keeps its fractional value and the others are truncated. For example, 12.7
        // becomes 12, still returned as a float, so the label reads "12.0".
        if (propertyId == 2) {
            return gun.getPropertyNextUpgradeValue(propertyId);
        } else {
            return (int) gun.getPropertyNextUpgradeValue(propertyId);
        }
    }

    public float getPropertyCurValue(int propertyId) {
        if (propertyId == 2) {
            return gun.getPropertyCurValue(propertyId);
        } else {
            return (int) gun.getPropertyCurValue(propertyId);
        }
    }

    public int getPropertyId(int id) {
        // Maps row index to property id in reverse: row 0 shows property 3 and row 3 shows
        // property 0; any other index gives -1.
        switch (id) {
            case 0:
                return 3;
            case 1:
                return 2;
            case 2:
                return 1;
            case 3:
                return 0;
        }
        return -1;
    }

    public float getPropertyNextValue(int propertyId) {
        if (propertyId == 2) {
            return gun.getPropertyNextValue(propertyId);
        } else {
            return (int) gun.getPropertyNextValue(propertyId);
        }
    }

    //get the index of the UI row showing the given property
    public int getUIId(int propertyId) {
        // Linear search over the rows; returns -1 when no row shows that property.
        for (int i = 0; i < num; i++) {
            if (gunProperty[i].propertyId == propertyId)
                return i;
        }
        return -1;
    }

    public void initPropertyUI() {
        int propertyId;
        for (int i = 0; i < num; i++) {
            // Row i is placed at y 14 + 32*i. Rows past index 3 get property id -1.
            propertyId = getPropertyId(i);
            gunProperty[i] = new GunProperty(4, 14 + spanY_label * i, 370, 30, shadowBg, selectedBg, i, this, propertyId);
            addActor(gunProperty[i]);
        }
    }

    @Override
    public void initStates() {
    }

    @Override
    public void initUIs() {

        // shadowBg backs each row and the stretched value and cost areas; selectedBg is passed to
        // every row along with it.
        shadowBg = Resource2d.getTextureRegion("sp/shadePiece");
        selectedBg = Resource2d.getTextureRegion("sp/green");
        // Order matters: the row array must be sized before the rows are built, and the rows must
        // exist before the upgrade widgets.
        initWidgetNum();
        initPropertyUI();
        initUpgradeUI();
    }

    public void initUpgradeUI() {
        upgradeBtn = new CButton(381, 11, null, Resource2d.getTextureRegion(getResourcePath("sp/", "upUp")),
                Resource2d.getTextureRegion(getResourcePath("sp/", "upDown")), CButton.HitStyle.zoomOriginal);
        upgradeBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Upgrades the selected row's bar and property; selectedGunProperty stays null
                // until updateAllProerty or a row choice sets it.
                upgrade(selectedGunProperty.up, selectedGunProperty.propertyId);
                super.clicked(event, x, y);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {//防止用户彻底取消点击后依然调用upgrade
                // If the select panel stops responding during a drag, the button is released early
                // so the click does not reach upgrade.
                if (!((ShopGroupWeapon) useObject).shopElementSelectPanel.getCanResponse()) {
                    upgradeBtn.onTouchUp();
                    return;
                }
                super.touchDragged(event, x, y, pointer);
            }

        });
        addActor(upgradeBtn);

        valueBg = new CImage(381, 100, 132, 30, shadowBg);
        valueBg.setStretch(true);
        valueBg.getColor().a = 0.6f;
        addActor(valueBg);

        moneyBg = new CImage(381, 60, 132, 34, shadowBg);
        moneyBg.setStretch(true);
        moneyBg.getColor().a = 0.6f;


        addActor(moneyBg);

        nextImage = new CImage(432, 100, 42, 32, Resource2d.getTextureRegion("sp/arrow"));
        addActor(nextImage);

        cashImage = new CImage(381, 58, Resource2d.getTextureRegion("sp/cash_props"));
        addActor(cashImage);

        curValue = new LabelWidget(381, 100, 52, 30, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
        addActor(curValue);
        // Current value is drawn in light green, next value and MAX in green; updateUpgradeValue
        // replaces the initial texts.
        curValue.setColor(222 / 255f, 1, 143 / 255f, 1);
        curValue.update("9.8");

        nextValue = new LabelWidget(381 + 80, 100, 52, 30, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
        nextValue.setColor(Color.GREEN);
        addActor(nextValue);
        nextValue.update("10.2");

        // The MAX label spans the arrow and next-value slots and is shown in their place at max
        // level.
        maxMark = new LabelWidget(381 + 52, 100, 75, 30, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
        maxMark.setColor(Color.GREEN);
        maxMark.update("MAX");
        addActor(maxMark);

        upgradeMoney = new LabelWidget(381 + 54, 60, 70, 34, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
        addActor(upgradeMoney);
        upgradeMoney.update("100000");
    }

    public void initWidgetNum() {
        // One row per gun property; initPropertyUI fills the array.
        num = gun.getAllProperty().length;
        gunProperty = new GunProperty[num];
    }

    public boolean isMaxLevel(int propertyId) {
        return gun.getProperty(propertyId).isMaxLevel();
    }

    public void selectedUpgradeProperty(GunProperty gunProperty) {
        selectedGunProperty = gunProperty;
        updateAllProerty();
        updateUpgradeValue();
        ((Army) customer).game.getMenuScreen().getTutorialPanel().triggerNext_shopTutorial(1);
    }

    public void setUpgradeProgress(UpgradeProgress upgradeProgress, int propertyId, boolean hasAnimation) {
        // The bars use raw values, unlike the truncated labels. Animated mode goes through
        // upgrade, and static mode through setProgress.
        float cur = gun.getPropertyCurValue(propertyId);
        float next = gun.getPropertyNextValue(propertyId);
        float max = gun.getAllPropertymaxValue(propertyId);


        if (hasAnimation) {
            Print.println("update", "cur=" + cur + " next=" + next + " max=" + max);
            upgradeProgress.upgrade(cur, next, max);
        } else {
            upgradeProgress.setProgress(cur, next, max);
        }
    }

    public void updateAllProerty() {
        if (selectedGunProperty == null)
            selectedGunProperty = gunProperty[3];
        for (int i = 0; i < gunProperty.length; i++) {
            if (selectedGunProperty.id == gunProperty[i].id)
                gunProperty[i].setSelected(true);
            else gunProperty[i].setSelected(false);
        }
    }

    public void updateAllUI() {
        for (int i = 0; i < gunProperty.length; i++) {
            // Redraws every row's bar without animation, then refreshes the highlight and the side
            // labels.
            setUpgradeProgress(gunProperty[i].up, gunProperty[i].propertyId, false);
        }

        updateAllProerty();
        updateUpgradeValue();
    }

    public void updateUpgradeValue() {
        int propertyId = selectedGunProperty.propertyId;
        curValue.update(getPropertyCurValue(propertyId) + "");
        nextValue.update(getPropertyNextValue(propertyId) + "");
        // The cost is truncated to an int.
        upgradeMoney.update(getNextUpgradeMoney(propertyId) + "");
        // At max level the arrow and next value are hidden and MAX is shown.
        if (isMaxLevel(propertyId)) {
            nextImage.setVisible(false);
            nextValue.setVisible(false);
            maxMark.setVisible(true);
        } else {
            nextImage.setVisible(true);
            nextValue.setVisible(true);
            maxMark.setVisible(false);
        }
    }

    public void updateView(COwner customer) {
        this.customer = customer;
        ((Army) customer).updateShopGunProperty(gun);
        updateAllUI();
    }

    public void upgrade(UpgradeProgress upgradeProgress, int propertyId) {
        ((Army) customer).game.getMenuScreen().getTutorialPanel().triggerNext_shopTutorial(2);
        if (!((ShopGroupWeapon) useObject).shopElementSelectPanel.getCanResponse()) {
            return;
        }

        // A press at max level shows a bottom tip and spends nothing.
        if (isMaxLevel(propertyId)) {
            ((Army) customer).game.showTipWidget(CTipWidget.Type.bottom_apha, "Is max Level!", 20, 1);
            return;
        }

        // The bar and labels change only when the gun reports that the upgrade succeeded.
        if (gun.upgradeProperty(customer, propertyId)) {
            setUpgradeProgress(upgradeProgress, propertyId, true);
            updateUpgradeValue();
        }
    }
}
