/*
 * Shows one of five shop item groups at a time inside a single SelectScrollPanel, chosen by type
 * using the ShopPanel constants. setType stores the type, swaps the scroll widget, passes the
 * customer to the group, scrolls to the selected item through onLocated, and then updates the
 * owning ShopPanel's forward and back buttons. Forward and back steps apply only to the weapon,
 * power-up and armour groups, while money and bullion just reset the scroll to x 0. initUIs adds
 * actors in the order background, scroll, frame and bar, so later parts overlap earlier ones.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.Print;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.CImage;

public class ShopElementSelectPanel extends SelectPanel {
    public static final float w = 677;
    public static final float h = 355;
    int type = 0;
    final String resourcePrefix = "sp/";
    CImage fr_top, fr_left, fr_right, fr_bottom;
    CImage shadow_left, shadow_right;
    // Scroll UI
    CImage bg_left, bg_right, bg_top, bg_bottom;
    // ScrollPanel
    ShopGroupWeapon shopGroupWeapon;
    ShopGroupPowerUp shopGroupPowerUp;
    ShopGroupMoney shopGroupMoney;
    ShopGroupArmour shopGroupArmour;
    ShopGroupBullion shopGroupBullion;
    PropsNumBar propsNumBar;

    ShopPanel shopPanel;
    ShopData shopData;

    /**
     * Velocity handed to the scroll panel whenever a drag ends.
     */
    float scrollPanelDrageVec = 0.5f;

    /**
     * Written by moveDstThresholdX; getCanResponse reads the scroll panel's own flag instead.
     */
    boolean canResponse = true;// 是否处理点击事件

    public ShopElementSelectPanel(float x, float y, float width, float height,
            ShopData shopData, ShopPanel shopPanel) {
        super(x, y, width, height);
        this.shopData = shopData;
        this.shopPanel = shopPanel;
        initUIs();
    }

    public void addBar() {
        // Centred horizontally, for example a width of 677 gives (677 - 420) * 0.5 = 128.5.
        propsNumBar = new PropsNumBar(
                (getWidth() - 420) * 0.5f, 329,
                420, 25);
        addActor(propsNumBar);
    }

    public void addBgUI() {
        // scrollBg
        TextureRegion scrollBgTextureRegion = Resource2d
                .getTextureRegion(getResourcePath("store_bg"));
        bg_left = new CImage(5, 7, scrollBgTextureRegion);
        addActor(bg_left);

        // The same texture is used for both halves, with the right copy flipped horizontally at x
        // 340 so the halves mirror each other.
        bg_right = new CImage(340, 7, scrollBgTextureRegion);
        addActor(bg_right);
        bg_right.setFlip(true, false);

    }

    public void addFrUI() {
        // shadow
        TextureRegion shadowTextureRegion = Resource2d
                .getTextureRegion(getResourcePath("shadow"));
        shadow_left = new CImage(5, 17, shadowTextureRegion);
        addActor(shadow_left);

        // The right shadow mirrors the left one, using the same texture flipped horizontally.
        shadow_right = new CImage(639, 17, shadowTextureRegion);
        addActor(shadow_right);
        shadow_right.setFlip(true, false);

        // fr
        fr_top = new CImage(13, 347,
                Resource2d.getTextureRegion(getResourcePath("fr_up")));
        addActor(fr_top);

        fr_left = new CImage(0, 0, Resource2d.getTextureRegion(
                getResourcePath("fr_left")));
        addActor(fr_left);

        fr_bottom = new CImage(13, 0, Resource2d.getTextureRegion(
                getResourcePath("fr_down")));
        addActor(fr_bottom);

        fr_right = new CImage(670, 0, Resource2d.getTextureRegion(
                getResourcePath("fr_right")));
        addActor(fr_right);
    }

    public void addScroll() {
        // The weapon group is the first widget. The scroll panel is inset 5 px on each side, so
        // its width is the panel width minus 10.
        shopGroupWeapon = new ShopGroupWeapon(0, 10, 667, 355, this, shopData);
        selectGroup = shopGroupWeapon;
        selectScrollPanel = new SelectScrollPanel(selectGroup, this);
        selectScrollPanel.setX(5);
        selectScrollPanel.setY(0);
        selectScrollPanel.setWidth(getWidth() - 10);
        selectScrollPanel.setHeight(getHeight());
        addActor(selectScrollPanel);

        // The remaining groups are built now but attached only when setType selects them.
        shopGroupPowerUp = new ShopGroupPowerUp(0, 10, 667, 355, this,
                shopData);
        shopGroupMoney = new ShopGroupMoney(0, 10, 667, 355, this, shopData);
        shopGroupArmour = new ShopGroupArmour(0, 10, 667, 355, this, shopData);
        shopGroupBullion = new ShopGroupBullion(0, 10, 667, 355, this,
                shopData);

    }

    public boolean getCanResponse() {
        return selectScrollPanel.canResponedTouchEvent;
    }

    public String getResourcePath(String str) {
        return "sp/" + str;
    }

    @Override
    public void initUIs() {
        addBgUI();
        addScroll();

        addFrUI();

        addBar();
    }

    @Override
    public float moveDstThresholdX(float moveDst) {
        if (Math.abs(moveDst) > 10) {
            canResponse = false;
        } else {
            canResponse = true;
        }
        return 200;
    }

    @Override
    public void moveEnd() {
        selectScrollPanel.setMoveVelocity(scrollPanelDrageVec);
    }

    @Override
    public void onBackward() {
        switch (type) {
        case ShopPanel.weapon_shop:
            shopGroupWeapon.backward();
            selectScrollPanel.scrollToX(shopGroupWeapon.getX_BySeletedId(),
                    0.5f);
            setBtnVisible();
            break;
        case ShopPanel.powerUp_shop:
            shopGroupPowerUp.backward();
            selectScrollPanel.scrollToX(shopGroupPowerUp.getX_BySeletedId(),
                    0.5f);
            setBtnVisible();
            break;
        case ShopPanel.armour_shop:
            shopGroupArmour.backward();
            selectScrollPanel
                    .scrollToX(shopGroupArmour.getX_BySeletedId(), 0.5f);
            setBtnVisible();
            break;
        default:
            break;
        }
    }

    @Override
    public void onForward() {
        switch (type) {
        case ShopPanel.weapon_shop:
            shopGroupWeapon.forward();
            selectScrollPanel.scrollToX(shopGroupWeapon.getX_BySeletedId(),
                    0.5f);
            setBtnVisible();
            break;
        case ShopPanel.powerUp_shop:
            shopGroupPowerUp.forward();
            selectScrollPanel.scrollToX(shopGroupPowerUp.getX_BySeletedId(),
                    0.5f);
            setBtnVisible();
            break;
        case ShopPanel.armour_shop:
            shopGroupArmour.forward();
            selectScrollPanel
                    .scrollToX(shopGroupArmour.getX_BySeletedId(), 0.5f);
            setBtnVisible();
            break;
        default:
            break;
        }
    }

    @Override
    public void onLocated() {
        onLocated(-1);
    }

    /**
     * Passing -1 keeps the current selection and only scrolls to it. Money and bullion skip the
     * selection and instead stop the scroll and put the widget at x 0.
     */
    public void onLocated(int weaponId) {
        switch (type) {
        case ShopPanel.weapon_shop:
            if (weaponId != -1) {
                shopGroupWeapon.setSelectId(weaponId);
            }
            selectScrollPanel.scrollToX(shopGroupWeapon.getX_BySeletedId(),
                    0.5f);
            break;
        case ShopPanel.powerUp_shop:
            if (weaponId != -1) {
                shopGroupPowerUp.setSelectId(weaponId);
            }
            selectScrollPanel.scrollToX(shopGroupPowerUp.getX_BySeletedId(),
                    0.5f);
            break;
        case ShopPanel.money_shop:
            selectScrollPanel.overScroll();
            selectScrollPanel.getWidget().setX(0);
            break;
        case ShopPanel.armour_shop:
            if (weaponId != -1) {
                shopGroupArmour.setSelectId(weaponId);
            }
            selectScrollPanel
                    .scrollToX(shopGroupArmour.getX_BySeletedId(), 0.5f);
            break;
        case ShopPanel.bullion_shop:
            selectScrollPanel.overScroll();
            selectScrollPanel.getWidget().setX(0);
            break;
        }
    }

    @Override
    public void onMoving() {
        super.onMoving();
    }

    /**
     * Hides the back button at the first item and the forward button at the last. Money and
     * bullion have no case, so the buttons keep their previous state.
     */
    public void setBtnVisible() {
        switch (type) {
        case ShopPanel.weapon_shop:
            if (shopGroupWeapon.isMinSelectedId()) {
                shopPanel.hideBackWardBtn();
            } else {
                shopPanel.showBackWardBtn();
            }

            if (shopGroupWeapon.isMaxSelectedId()) {
                shopPanel.hideForwardBtn();
            } else {
                shopPanel.showForwardBtn();
            }
            break;
        case ShopPanel.powerUp_shop:
            if (shopGroupPowerUp.isMinSelectedId()) {
                shopPanel.hideBackWardBtn();
            } else {
                shopPanel.showBackWardBtn();
            }

            if (shopGroupPowerUp.isMaxSelectedId()) {
                shopPanel.hideForwardBtn();
            } else {
                shopPanel.showForwardBtn();
            }
            break;
        case ShopPanel.armour_shop:
            // A single armour item is both first and last, so both buttons are hidden and the case
            // is logged.
            if (shopGroupArmour.isMinSelectedId()
                    && shopGroupArmour.isMaxSelectedId()) {
                shopPanel.hideBackWardBtn();
                shopPanel.hideForwardBtn();
                Print.println("armour shop", "hidel all");
            } else {
                if (shopGroupArmour.isMinSelectedId()) {
                    shopPanel.hideBackWardBtn();
                } else {
                    shopPanel.showBackWardBtn();
                }

                if (shopGroupArmour.isMaxSelectedId()) {
                    shopPanel.hideForwardBtn();
                } else {
                    shopPanel.showForwardBtn();
                }
            }
            break;
        }
    }

    public void setType(int type, COwner owner) {
        setType(type, owner, -1);
    }

    /**
     * 根据选择的类型决定popScroll中显示的东西
     *
     * @param type
     */
    public void setType(int type, COwner customer, int weaponId) {
        propsNumBar.setVisible(false);
        this.type = type;

        switch (type) {
        case ShopPanel.weapon_shop:
            selectGroup = shopGroupWeapon;
            selectScrollPanel.setWidget(selectGroup);
            shopGroupWeapon.setCustomer(customer);

            break;
        case ShopPanel.powerUp_shop:
            selectGroup = shopGroupPowerUp;
            selectScrollPanel.setWidget(selectGroup);
            propsNumBar.show(customer);

            shopGroupPowerUp.setCustomer(customer);

            break;
        case ShopPanel.money_shop:
            selectGroup = shopGroupMoney;
            selectScrollPanel.setWidget(selectGroup);

            shopGroupMoney.setCustomer(customer);

            break;
        case ShopPanel.armour_shop:
            selectGroup = shopGroupArmour;
            selectScrollPanel.setWidget(selectGroup);

            shopGroupArmour.setCustomer(customer);

            break;
        case ShopPanel.bullion_shop:
            selectGroup = shopGroupBullion;
            selectScrollPanel.setWidget(selectGroup);

            shopGroupBullion.setCustomer(customer);
            break;
        }
        onLocated(weaponId);
        setBtnVisible();
    }

    public void updatePropsBar(COwner owner) {
        // The owner is cast to Army, so any other COwner throws ClassCastException here.
        propsNumBar.update((Army) owner);
    }

    public void updateView(COwner customer) {

        // Only the weapon and armour groups are refreshed for the customer.
        shopGroupWeapon.updateUIView(customer);
        shopGroupArmour.updateUIView(customer);
    }

}
