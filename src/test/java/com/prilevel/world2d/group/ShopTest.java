package com.prilevel.world2d.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.prilevel.GameTestBase;
import com.prilevel.resource.Setting;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.Gun;
import com.service.billing.BillingService;

/** The shop's tabs, and what each tab sells, bought with taps on the menu's shop; with the refusals and
 * redirects they rest on. */
public class ShopTest extends GameTestBase {
	// tap points: the menu's Shop button, the tabs, the shop's right arrow, a weapon's Buy/Equip button, a dialog's OK
	static final String SHOP = "tap 277 436", WEAPONS = "tap 185 77", ARMOUR = "tap 285 77", POWER_UPS = "tap 385 77",
		MONEY = "tap 485 77", BULLION = "tap 585 77", NEXT = "tap 769 265", WEAPON_BUY = "tap 671 397", OK = "tap 596 324";
	Army army;

	@Before
	public void withRole() {
		createRole();
		army = game.army;
	}

	/** Leaves billing unpaid for a later test. */
	@After
	public void unpaid() {
		// BillingService.setPaid is static, so the paid state lasts past the test that set it.
		BillingService.setPaid(false);
	}

	/** Level 10 unlocks guns 0 to 5 and armours 0 to 4. */
	void levelTen() {
		// 378 experience, rising by 8 from 10, takes the role from level 1 to level 10.
		army.addExp(10 + 18 + 26 + 34 + 42 + 50 + 58 + 66 + 74);
		army.upgradeLv();
	}

	void shows(String text) {
		assertTrue(start.shown, start.shown.contains(text));
	}

	/** The Shop button opens the weapon tab on the equipped gun (no left arrow on the first page); each tab shows its goods. */
	@Test
	public void shopOpensOnWeaponsAndEachTabShowsItsGoods() {
		step(SHOP, "frames 40");
		shows("ShopGroupWeapon");
		// The right arrow shows on the first weapon page.
		shows("CButton@769,265");
		assertFalse(start.shown, start.shown.contains("CButton@29,265"));
		// Ends on weapons so every tab, the first one too, is opened by its own tap.
		String[][] tabs = { { ARMOUR, "ShopGroupArmour" }, { POWER_UPS, "ShopGroupPowerUp" }, { MONEY, "ShopGroupMoney" },
			{ BULLION, "ShopGroupBullion" }, { WEAPONS, "ShopGroupWeapon" } };
		for (String[] tab : tabs) {
			step(tab[0], "frames 20");
			shows(tab[1]);
		}
	}

	/** The story panel's store button opens the shop, and the "+" in a header the bullion tab. */
	@Test
	public void storeButtonAndHeaderPlusOpenTheShop() {
		// The Story button, then the store button on the story panel.
		step("tap 620 212", "frames 40", "tap 640 447", "frames 40");
		shows("ShopGroupWeapon");
		// The "+" in the header.
		step("tap 774 20", "frames 40");
		shows("ShopGroupBullion");
	}

	/** Gun 1 bought with money (owned, paid, the depot saved), then equipped with the same button. */
	@Test
	public void buyGunWithMoney() {
		levelTen();
		// 8000 is exactly gun 1's price; money ends at 0.
		army.addMoney(8000);
		step(SHOP, "frames 40", NEXT, "frames 40", WEAPON_BUY, "frames 20");
		assertTrue(army.hasOwnGoods(0, 1));
		assertEquals(0, Setting.settingData.money);
		assertFalse(Setting.getDepotDataStr().isEmpty());
		// The Buy button now equips.
		step(WEAPON_BUY);
		assertEquals(1, army.getCurEquipGunId());
		// the shop opens again on the equipped gun, the second page
		step("back", "frames 40", SHOP, "frames 40");
		shows("CButton@29,265");
	}

	@Test
	public void gunWithoutTheMoneyOpensTheMoneyTab() {
		levelTen();
		// One short of gun 1's 8000.
		army.addMoney(7999);
		step(SHOP, "frames 40", NEXT, "frames 40", WEAPON_BUY, "frames 20");
		assertFalse(army.hasOwnGoods(0, 1));
		shows("ShopGroupMoney");
	}

	/** Gun 5 is priced in bullion. */
	@Test
	public void bullionGunWithoutTheBullionOpensTheBullionTab() {
		levelTen();
		// One short of the 360 bullion gun 5 costs.
		army.addBullion(359);
		// Opens the weapon tab straight on gun 5.
		game.menuScreen.onShop(ShopPanel.weapon_shop, 5);
		step("frames 40", WEAPON_BUY, "frames 20");
		assertFalse(army.hasOwnGoods(0, 5));
		shows("ShopGroupBullion");
		army.addBullion(1);
		// Leaves the bullion tab before the weapon tab is reopened on gun 5.
		step(WEAPONS, "frames 20");
		game.menuScreen.onShop(ShopPanel.weapon_shop, 5);
		step("frames 40", WEAPON_BUY, "frames 20");
		assertTrue(army.hasOwnGoods(0, 5));
		assertEquals(0, Setting.settingData.bullion);
	}

	/** Gun 1 unlocks on level 3; at level 1 Buy asks to unlock it for 5 bullion, and then it can be bought. */
	@Test
	public void unlockGunEarlyWithBullion() {
		// Exactly the 5 bullion the unlock costs.
		army.addBullion(5);
		step(SHOP, "frames 40", NEXT, "frames 40", WEAPON_BUY, "frames 20");
		shows("\"Unlock Item\" \"This item will be unlocked on Level 3.");
		step(OK, "frames 40");
		assertTrue(army.isUnlockGun(1));
		assertEquals(0, Setting.settingData.bullion);
		// Unlocking does not buy the gun.
		assertFalse(army.hasOwnGoods(0, 1));
	}

	@Test
	public void unlockWithoutTheBullionOpensTheBullionTab() {
		// With no bullion, OK on the unlock dialog opens the bullion tab.
		step(SHOP, "frames 40", NEXT, "frames 40", WEAPON_BUY, "frames 20", OK, "frames 40");
		assertFalse(army.isUnlockGun(1));
		shows("ShopGroupBullion");
	}

	/** A property row, then Upgrade: the price is paid and the property goes up a level. */
	@Test
	public void upgradeGunProperty() {
		// Gun 0 is owned from the start, so its property can be upgraded.
		Gun gun = (Gun)game.shopData.getGoods(0, 0);
		float next = gun.getProperty(0).getNextValue();
		int price = (int)gun.getProperty(0).getNextUpgradeMoney();
		// The money must exceed the price, so 1 more is added and 1 is left.
		army.addMoney(price + 1);
		// Picks the first property row, then Upgrade.
		step(SHOP, "frames 40", "tap 261 308", "tap 483 402", "frames 20");
		assertEquals(1, Setting.settingData.money);
		assertEquals(next, gun.getProperty(0).getCurValue(), 0);
	}

	/** The money test is strict: the exact price is not enough. A property at its top, and a gun not owned, refuse with a tip. */
	@Test
	public void upgradeRefusals() {
		Gun gun = (Gun)game.shopData.getGoods(0, 0);
		int price = (int)gun.getProperty(0).getNextUpgradeMoney();
		army.addMoney(price);
		step(SHOP, "frames 40", "tap 261 308", "tap 483 402", "frames 20");
		shows("ShopGroupMoney");
		assertEquals(price, Setting.settingData.money);

		army.addMoney(200000);
		step(WEAPONS, "frames 20", "tap 261 308");
		// Four upgrades take the property from its start to its top level.
		for (int i = 0; i < 4; i++)
			step("tap 483 402", "frames 20");
		assertTrue(gun.getProperty(0).isMaxLevel());
		int money = Setting.settingData.money;
		step("tap 483 402");
		shows("\"Is max Level!\"");
		assertEquals(money, Setting.settingData.money);

		// Waits out the tip, then the next gun, which is not owned.
		step("frames 150", NEXT, "frames 40", "tap 261 308", "tap 483 402");
		shows("\"Need buy the gun first!\"");
		assertEquals(money, Setting.settingData.money);
	}

	/** Gun 6 is assembled from five gold parts: with four, Assemble is refused with a tip; with all five the gun is given. */
	@Test
	public void assembleTheExcaliburFromItsParts() {
		for (int part = 0; part < 4; part++)
			army.addGoodsNum(50, 6, part, 5, 0);
		game.menuScreen.onShop(ShopPanel.weapon_shop, 6);
		step("frames 40", "tap 304 208");
		// the last gun: no right arrow; a missing part tells where it comes from
		assertFalse(start.shown, start.shown.contains("CButton@769,265"));
		shows("\"Complete Mission 25\"");
		// Waits out the tip.
		step("frames 150", WEAPON_BUY);
		shows("only by collecting the Golden Parts.");
		assertFalse(army.hasOwnGoods(0, 6));
		army.addGoodsNum(50, 6, 4, 5, 0);
		step("frames 150", WEAPON_BUY, "frames 40");
		shows("\"The Excalibur Assembled\"");
		assertTrue(army.hasOwnGoods(0, 6));
	}

	/** Armour 1 bought with money; without the money the money tab opens instead. */
	@Test
	public void buyArmour() {
		levelTen();
		// One short of armour 1's 3000.
		army.addMoney(2999);
		step(SHOP, "frames 40", ARMOUR, "frames 40", "tap 365 398", "frames 20");
		assertFalse(army.hasOwnGoods(1, 1));
		shows("ShopGroupMoney");
		army.addMoney(1);
		step(ARMOUR, "frames 40", "tap 365 398", "frames 20");
		assertTrue(army.hasOwnGoods(1, 1));
		assertEquals(0, Setting.settingData.money);
	}

	/** Armour 1, once owned, is equipped with the same button on the armour tab. */
	@Test
	public void equipArmour() {
		// Given without paying, so only equipping is tested.
		army.addArmour(1);
		step(SHOP, "frames 40", ARMOUR, "frames 40", "tap 365 398", "frames 20");
		assertEquals(1, army.getCurEquipArmourId());
	}

	/** Armour 0 (price 1200) worn to half costs 600 to repair, to full durability; short of that the money tab opens. */
	@Test
	public void repairWornArmour() {
		// Thirty uses wear 60 durability down to 30, half.
		for (int i = 0; i < 30; i++)
			army.consumeDrability_armour();
		army.addMoney(599);
		step(SHOP, "frames 40", ARMOUR, "frames 40");
		// Half of the 1200 price is 600.
		shows("\"600\" \"+24\" \"30/60\"");
		step("tap 142 348", "frames 20");
		shows("ShopGroupMoney");
		assertEquals("30/60", army.getArmourDuration(0));
		army.addMoney(1);
		step(ARMOUR, "frames 40", "tap 142 348", "frames 20");
		assertEquals("60/60", army.getArmourDuration(0));
		assertEquals(0, Setting.settingData.money);
	}

	/** 20 bullets for 200; short of the money the money tab opens. */
	@Test
	public void buyBullets() {
		army.addMoney(199);
		step(SHOP, "frames 40", POWER_UPS, "frames 40", "tap 163 249", "frames 20");
		shows("ShopGroupMoney");
		army.addMoney(1);
		step(POWER_UPS, "frames 40", "tap 163 249", "frames 20");
		// The 50 bullets held, plus 20.
		assertEquals(70, army.getLeftBulletNum());
		assertEquals(0, Setting.settingData.money);
		shows("PropsNumBar \"5\" \"10\" \"70\"");
	}

	/** 5 bullion become 1500 money; short of the bullion the bullion tab opens. */
	@Test
	public void buyCoinsWithBullion() {
		army.addBullion(4);
		step(SHOP, "frames 40", MONEY, "frames 40", "tap 185 187", "frames 20");
		shows("ShopGroupBullion");
		assertEquals(0, Setting.settingData.money);
		army.addBullion(1);
		step(MONEY, "frames 40", "tap 185 187", "frames 20");
		assertEquals(1500, Setting.settingData.money);
		assertEquals(0, Setting.settingData.bullion);
	}

	/** A pack on the bullion tab goes to the store's billing; once paid, its 50 bullion reach the player and the header,
	 * and are saved at once. */
	@Test
	public void buyBullionThroughTheBillingService() {
		BillingService.setPaid(true);
		step(SHOP, "frames 40", BULLION, "frames 40", "tap 185 187", "frames 20");
		assertEquals(50, Setting.settingData.bullion);
		shows("ShopPanel \"1\" \"50\"");
		// Dropping the data and loading it again shows the 50 bullion were saved.
		Setting.settingData = null;
		Setting.loadData();
		assertEquals(50, Setting.settingData.bullion);
	}
}
