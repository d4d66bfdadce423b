/*
 * Builds one shop entry for a gun. The entry has a background, then either the gun icon or, for
 * assemble-priced guns, a parts panel in the icon's place. It also has a price icon and label
 * chosen by price type, and a mask with a centred lock on top. The constructor builds everything
 * through initUIs. updateUI(army) then swaps the parts panel for the icon once the panel reports
 * completion, shows or hides the lock overlay by unlock state, and hides the price once the gun is
 * owned.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.Gun;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

public class WeaponGoods extends CGroup {
    GunAssemblePanel gunAssemblePanel;
    CImage gunBg;
    CImage gunIcon;
    CImage lock;
    CImage mask;
    CImage moneyIcon;
    LabelWidget moneyPrice;
    TextureRegion gunIconTex;
    /**
     * Folder prefix for shop textures, passed to getResourcePath.
     */
    final String resourcePrefix = "sp/";
    int id;

    Gun gun;
    ShopData shopData;

    public WeaponGoods(float x, float y, float w, float h, int id, Gun gun, ShopData shopData) {
        super(x, y, w, h);
        this.id = id;
        this.gun = gun;
        this.shopData = shopData;
        initUIs();
    }

    private void initGunUI() {

        // The icon region is also stored on the gun through setIcon.
        gunIconTex = Resource2d.getTextureRegion(getResourcePath("gun/", "gun" + id));
        gunIcon = new CImage(0, 3, 510, 151, gunIconTex);
        gun.setIcon(gunIconTex);
        addActor(gunIcon);

        // Assemble-priced guns show a GunAssemblePanel built from the shop's parts data instead of
        // the icon, until updateUI reports the set complete.
        if (gun.getPriceType() == ShopData.priceType_assemble) {
            gunAssemblePanel = new GunAssemblePanel(15, 18, 510, 151, shopData.gunParts, id);
            addActor(gunAssemblePanel);
            gunIcon.setVisible(false);
        }
    }

    private void initLockUI() {
        mask = new CImage(9, 14, 487, 130, Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "mask")));
        mask.setStretch(true);
        addActor(mask);
        TextureRegion region = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "Lock"));
        // Centres the lock in the 510x151 tile. For example, a 60x70 region lands at ((510-60)/2,
        // (151-70)/2) = (225, 40.5).
        lock = new CImage((510 - region.getRegionWidth()) * 0.5f, (151 - region.getRegionHeight()) * 0.5f,
                region);
        addActor(lock);
    }

    private void initPriceUI() {
        TextureRegion moneyRegion;
        // Money and bullion prices show an icon shifted left of x 395 by 38 or 25. Turntable and
        // assemble prices build hidden widgets with no icon region. Any other type builds none,
        // which leaves moneyIcon null, and updateUI checks for that.
        switch (gun.getPriceType()) {
            case ShopData.priceType_money:
                moneyRegion = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "cash_props"));
                setMoneyAndMoneyPriceUI(moneyRegion, 38, true);
                break;
            case ShopData.priceType_bullion:
                moneyRegion = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "b_money"));
                setMoneyAndMoneyPriceUI(moneyRegion, 25, true);
                break;
            case ShopData.pricetype_turntable:
                setMoneyAndMoneyPriceUI(null, 38, false);
                break;
            case ShopData.priceType_assemble:
                setMoneyAndMoneyPriceUI(null, 38, false);
                break;
            default:
                break;
        }
    }

    private void setMoneyAndMoneyPriceUI(TextureRegion region, float minusLen_money, boolean visible) {
        moneyIcon = new CImage(395 - minusLen_money, 104, region);
        addActor(moneyIcon);
        moneyPrice = new LabelWidget(418, 110, 80, 20, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.left);
        addActor(moneyPrice);
        // The price is truncated to an int before being turned into text.
        moneyPrice.update((int) gun.getPrice() + "");


        if (!visible) {
            moneyIcon.setVisible(false);
            moneyPrice.setVisible(false);
        }
    }

    @Override
    public void initStates() {
        mask.setVisible(false);
        lock.setVisible(false);
    }

    @Override
    public void initUIs() {
        // Children are drawn in the order they are added: background, gun, price, then mask and
        // lock last, so the lock overlay covers the rest.
        gunBg = new CImage(0, 0, Resource2d.getTextureRegion(getResourcePath("gun/", "gun_bg")));
        addActor(gunBg);

        initGunUI();
        initPriceUI();
        initLockUI();
    }

    public void updateUI(Army army) {
        // When the parts panel's updateUI returns true, the entry switches to the plain gun icon.
        if (gunAssemblePanel != null && gunAssemblePanel.updateUI(army)) {
            gunAssemblePanel.setVisible(false);
            gunIcon.setVisible(true);
        }

        if (gun.isUnLock(army)) {
            lock.setVisible(false);
            mask.setVisible(false);
            // The price is hidden once the army owns the gun (goods type 0 with the gun's id);
            // nothing in this class shows it again.
            if (moneyIcon != null && army.hasOwnGoods(0, gun.getId())) {
                moneyIcon.setVisible(false);
                moneyPrice.setVisible(false);
            }
        } else {
            lock.setVisible(true);
            mask.setVisible(true);
        }
    }
}
