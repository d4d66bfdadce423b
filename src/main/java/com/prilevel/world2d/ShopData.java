/*
 * Builds and holds the shop catalogue: each generate method parses comma-separated rows from
 * DataStr into goods objects and appends them to one list per category, and getGoods finds an item
 * again by type code and id. Gun stats live in static arrays filled by generateGunProperty, and
 * generateWeaponData reads them by goods id, so the static call must come first or every gun gets
 * zero stats. generateShopData runs all loaders and then resets gunNum and armourNum to the loaded
 * counts. No list is ever cleared, so a second call appends duplicates.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.math.MathUtils;
import com.prilevel.resource.DataStr;
import com.prilevel.util.Print;

import java.util.ArrayList;

public class ShopData {
	final public static int goodsType_weapon = 0;
	final public static int goodsType_armour = 1;
	/**
	 * Prop codes 10 to 12 are contiguous, and getRandomRewardData draws its type from exactly this
	 * range.
	 */
	final public static int goodsType_props_bullet = 10;
	final public static int goodsType_props_muffler = 11;
	final public static int goodsType_props_lifeRecovery = 12;
	
	final public static int goodsType_money = 20;
	final public static int goodsType_bullion = 21;
	final public static int goodsType_random = 30;
	final public static int goodsType_gunPart=50;
	
	/**
	 * Price-type codes share numbering with goods types where they overlap: money and bullion are
	 * 20 and 21 in both sets.
	 */
	final public static int priceType_money=20;
	final public static int priceType_bullion=21;
	final public static int pricetype_turntable=22;
	final public static int priceType_assemble=23;
	
	public ArrayList<CGoods> weaponGoods = new ArrayList<CGoods>();
	public ArrayList<CGoods> armourGoods = new ArrayList<CGoods>();
	public ArrayList<CGoods> propsGoods = new ArrayList<CGoods>();
	public ArrayList<CGoods> moneyGoods = new ArrayList<CGoods>();
	public ArrayList<CGoods> bullionGoods = new ArrayList<CGoods>();
	public ArrayList<GunPart> gunParts = new ArrayList<GunPart>();
	
	/**
	 * Number of gun properties (power, magazine size, fire rate, stability); it sizes the middle
	 * dimension of the stat tables and is also passed to each GunProperty.
	 */
	public static final int porpertyMaxLevel = 4;
	/**
	 * Defaults that generateShopData overwrites with the loaded list sizes.
	 */
	public static int gunNum = 5;
	public static int armourNum = 5;
	
	public static final int assembleGunId=6;
	public static final int assembleGunPartNum=5;
	
	public static final int power = 0;
	public static final int magazineSize = 1;
	public static final int fireRate = 2;
	public static final int stability = 3;
	/**
	 * Largest value seen for each property across all guns and all five columns, raised by
	 * generateGunProperty; it starts at zero, so negative values never register.
	 */
	public static float[] gunPorpertyDataMax = {0, 0, 0, 0};
	/**
	 * Indexed [gun id][property id][column]: seven gun rows (ids 0 to assembleGunId), four
	 * properties and five values each; gunUpgradeMoney has the same shape and holds the trailing
	 * columns.
	 */
	public static float[][][] gunPorpertyData = new float[assembleGunId+1][porpertyMaxLevel][5];
	public static float[][][] gunUpgradeMoney = new float[assembleGunId+1][porpertyMaxLevel][5];
	
	public ShopData(){
		
	}
	
	/**
	 * Returns the first loaded weapon; ArrayList.get throws IndexOutOfBoundsException if no weapon
	 * rows have been loaded.
	 */
	public CGoods getFreeGoods_weapon() {
		return weaponGoods.get(0);
	}

	/**
	 * Same contract as the weapon variant, applied to the armour list.
	 */
	public CGoods getFreeGoods_armour() {
		return armourGoods.get(0);
	}

	/**
	 * Linear scan that returns the first prop whose type matches, or null when none does.
	 */
	public CGoods getFreeGoods_props(int type) {
		for(CGoods goods:propsGoods) {
			if(goods.type==type) {
				return goods;
			}
		}
		return null;
	}

	/**
	 * Passes partId -1, so for gun parts only a part whose id is -1 can match.
	 */
	public CGoods getGoods(int type, int id) {
		return getGoods(type, id, -1);
	}
	
	/**
	 * Searches the list for the given category and returns the first id match; unknown type codes,
	 * including the price-type codes, and searches with no match return null.
	 */
	public CGoods getGoods(int type, int id, int partId) {
		switch(type) {
		case goodsType_weapon:
			for(CGoods goods:weaponGoods) {
				if(goods.getId()==id) {
					return goods;
				}
			}
			break;
		case goodsType_armour:
			for(CGoods goods:armourGoods) {
				if(goods.getId()==id) {
					return goods;
				}
			}
			break;
		case goodsType_props_bullet:
		case goodsType_props_muffler:
		case goodsType_props_lifeRecovery:
			// Props of different types share one list, so the type must match too: a prop with id
			// 1 and type 11 is not returned for type 10.
			for(CGoods goods:propsGoods) {
				if(goods.getId()==id && goods.getType()==type) {
					return goods;
				}
			}
			break;
		case goodsType_money:
			for(CGoods goods:moneyGoods) {
				if(goods.getId()==id) {
					return goods;
				}
			}
			break;
		case goodsType_bullion:
			for(CGoods goods:bullionGoods) {
				if(goods.getId()==id) {
					return goods;
				}
			}
			break;
		case goodsType_gunPart:
			// Here id is the gun id and partId selects the part; each scanned part is printed
			// through the debug log.
			for(GunPart part:gunParts) {
				Print.println("debug", "gunId="+part.getGunId()+" partId="+part.getPartId());
				if(part.getGunId()==id && part.getPartId()==partId) {
					return part;
				}
			}
			break;
		default:
			break;
		}
		return null;
	}
	
	/**
	 * Row layout: id, type, priceType, price, value, total uses, unlockLevel, unlockPrice. num is
	 * fixed at 0 and remaining uses start full. A short or non-numeric row throws and stops
	 * loading.
	 */
	public void generateArmourData() {
		for(int i = 0; i <DataStr.armourGoodsData.length; i++) {
			String[] strings = DataStr.armourGoodsData[i].split(",");
			int goodsId = Integer.parseInt(strings[0]);
			int type = Integer.parseInt(strings[1]);
			int priceType =Integer.parseInt(strings[2]);
			float price = Float.parseFloat(strings[3]);
			float value = Float.parseFloat(strings[4]);
			int allUseTimes = Integer.parseInt(strings[5]);
			int leftUseTimes =  allUseTimes;
			int unlockLevel = Integer.parseInt(strings[6]);
			int unlockPrice = Integer.parseInt(strings[7]);
			Armour armour = new Armour(goodsId, type, priceType, price, value, 0.0f,
					allUseTimes, leftUseTimes, unlockLevel, unlockPrice);
			armourGoods.add(armour);
		}
	}
	
	public void generateShopData() {
		generateWeaponData();
		generateArmourData();
		generatePropsData();
		generateMoneyData();
		generateBullionData();
		generateGunPartData();
		// Recounted after loading, so the statics match the catalogue rather than their defaults
		// of 5.
		gunNum = weaponGoods.size();
		armourNum = armourGoods.size();
	}
	
	/**
	 * Row layout: id, type, priceType, price, amount. value is fixed at 1 and each pack is
	 * single-use; generateMoneyData reads the same layout.
	 */
	public void generateBullionData() {
		for(int i = 0; i <DataStr.bullionGoodsData.length; i++){
			String[] strings = DataStr.bullionGoodsData[i].split(",");
			int goodsId = Integer.parseInt(strings[0]);
			int type = Integer.parseInt(strings[1]);
			int priceType =Integer.parseInt(strings[2]);
			float price = Float.parseFloat(strings[3]);
			float value = 1;
			float num = Float.parseFloat(strings[4]);
			int allUseTimes = 1;
			int leftUseTimes =  allUseTimes;
			CGoods goods = new Bullion(goodsId, type, priceType, price, value, num,
					allUseTimes, leftUseTimes);
			bullionGoods.add(goods);
		}
	}

	public void generateMoneyData() {
		for(int i=0; i<DataStr.moneyGoodsData.length; i++){
			String[] strings = DataStr.moneyGoodsData[i].split(",");
			int goodsId = Integer.parseInt(strings[0]);
			int type = Integer.parseInt(strings[1]);
			int priceType =Integer.parseInt(strings[2]);
			float price = Float.parseFloat(strings[3]);
			float value = 1;
			float num = Float.parseFloat(strings[4]);
			int allUseTimes = 1;
			int leftUseTimes =  allUseTimes;
			CGoods goods = new Money(goodsId, type, priceType, price, value, num,
					allUseTimes, leftUseTimes);
			moneyGoods.add(goods);
		}
	}
	
	/**
	 * Row layout: gunId, partNum, partId, equalsMoney, description text; the fifth field is kept
	 * as a raw string.
	 */
	public void generateGunPartData(){
		for(int i=0; i<DataStr.gunPartData.length; i++){
			String[] strings = DataStr.gunPartData[i].split(",");
			int gunId = Integer.parseInt(strings[0]);
			int partNum = Integer.parseInt(strings[1]);
			int partId = Integer.parseInt(strings[2]);
			int equalsMoney = Integer.parseInt(strings[3]);
			String fromDsp = strings[4];
			gunParts.add(new GunPart(gunId, partNum, partId, equalsMoney, fromDsp));
		}
	}
	
	/**
	 * Row layout: id, type, priceType, price, value, num, total uses; the type column picks the
	 * concrete class.
	 */
	public void generatePropsData() {
		for(int i = 0; i <DataStr.propsGoodsData.length; i++) {
			String[] strings = DataStr.propsGoodsData[i].split(",");
			int goodsId = Integer.parseInt(strings[0]);
			int type = Integer.parseInt(strings[1]);
			int priceType =Integer.parseInt(strings[2]);
			float price = Float.parseFloat(strings[3]);
			float value = Float.parseFloat(strings[4]);
			float num = Float.parseFloat(strings[5]);
			int allUseTimes = Integer.parseInt(strings[6]);
			int leftUseTimes =  allUseTimes;
			CGoods goods = null;
			switch(type) {
			case goodsType_armour:
				goods = new Armour(goodsId, type, priceType, price, value, num,
						allUseTimes, leftUseTimes);
				break;
			case goodsType_props_bullet:
				goods = new Bullet(goodsId, type, priceType, price, value, num,
						allUseTimes, leftUseTimes);
				break;
			case goodsType_props_muffler:
				goods = new Muffler(goodsId, type, priceType, price, value, num,
						allUseTimes, leftUseTimes);
				break;
			case goodsType_props_lifeRecovery:
				goods = new LifeRecovery(goodsId, type, priceType, price, value, num,
						allUseTimes, leftUseTimes);
				break;
			default:
				break;
		
			}
			propsGoods.add(goods);
		}
	}

	/**
	 * Maps property ids 0 to 3 to their names; any other id falls through to the default return.
	 */
	public static String getGunPropertyName(int id) {
		switch(id) {
		case power:
			return "power";
		case magazineSize:
			return "magazineSize";
		case fireRate:
			return "fireRate";
		case stability:
			return "stability";
		}
		return "";
	}
	
	/**
	 * Seven entries each, the same count as the gun rows of the stat tables.
	 */
	public static float[] gunFieldViewScaleFactor = {1.0f, 1.5f, 1.2f, 1.5f, 1.8f, 1.6f, 2.0f};
	public static float[] gunReloadTime = {3.0f, 2.4f, 2.5f, 2.0f, 1.8f, 2.4f, 1.2f};
	/**
	 * Row i of DataStr.gunDatas describes gun i/4, property i%4; for example, row 9 fills gun 2,
	 * property 1 (magazineSize). Columns 0 to 4 go to gunPorpertyData and update the running
	 * maximum for that property. Columns 5 onward go to gunUpgradeMoney at column a-5.
	 */
	public static void generateGunProperty() {
		for(int i=0; i<DataStr.gunDatas.length; i++) {
			int gunId = i/porpertyMaxLevel;
			int porpertyId = i%porpertyMaxLevel;
			String[] strings = DataStr.gunDatas[i].split(",");
			for(int a = 0; a<strings.length; a++) {
				if(a<5) {
					gunPorpertyData[gunId][porpertyId][a] = Float.parseFloat(strings[a]);
					if(gunPorpertyData[gunId][porpertyId][a]>gunPorpertyDataMax[porpertyId]) {
						gunPorpertyDataMax[porpertyId] = gunPorpertyData[gunId][porpertyId][a];
					}
				}
				else {
					gunUpgradeMoney[gunId][porpertyId][a-5] = Float.parseFloat(strings[a]);
				}
			}
		}
	}

	/**
	 * Row layout: id, type, priceType, price, unlockLevel, unlockPrice. The goods id indexes the
	 * static stat tables directly, so it must lie between 0 and assembleGunId.
	 */
	public void generateWeaponData() {
		for(int i = 0; i <DataStr.weaponGoodsData.length; i++) {
			String[] strings = DataStr.weaponGoodsData[i].split(",");
			int goodsId = Integer.parseInt(strings[0]);
			int type = Integer.parseInt(strings[1]);
			int priceType =Integer.parseInt(strings[2]);
			float price = Float.parseFloat(strings[3]);
			float value = 1.0f;
			float num = 1.0f;
			int allUseTimes = 1;
			int leftUseTimes =  allUseTimes;
			int unlockLevel = Integer.parseInt(strings[4]);
			int unlockPrice = Integer.parseInt(strings[5]);
			
			Gun gun = new Gun(goodsId, type, priceType, price, value, num,
					allUseTimes, leftUseTimes, unlockLevel, unlockPrice);
			GunProperty[] gunPorperty = new GunProperty[porpertyMaxLevel];
			// One GunProperty per property id, each given that gun's row of stats and upgrade
			// costs.
			for(int a = 0; a<gunPorperty.length; a++) {
				gunPorperty[a] = new GunProperty(a, 0, porpertyMaxLevel, gunPorpertyData[goodsId][a], gunUpgradeMoney[goodsId][a]);
			}
			gun.setGunProperty(gunPorperty);
			// Every gun receives the same maxima array object.
			gun.setAllProertyMaxValue(gunPorpertyDataMax);
			weaponGoods.add(gun);
		}
	}

	// 给予免费的奖励
	public static RewardData getRandomRewardData() {
		// MathUtils.random(int,int) includes both ends, so type is 10, 11 or 12 and value is 2 to
		// 10.
		int type = MathUtils.random(goodsType_props_bullet, goodsType_props_lifeRecovery);
		int value = MathUtils.random(2, 10);
		switch(type) {
		// Scaled per type: bullets give 20 to 100, mufflers 10 to 50, and life recovery keeps 2 to
		// 10.
		case goodsType_props_bullet:
			value = value*10;
			break;
		case goodsType_props_muffler:
			value = value*5;
			break;
		case goodsType_props_lifeRecovery:
		case goodsType_armour:
			break;
		}
		RewardData gift = new RewardData(type, 0, value);
		return gift;
	}
}
