/*
 * Holds the player character's state and routes play, shop, reward and progression actions into
 * it. The depot, base data and equipment data are built either fresh by initCreateRoleData or from
 * saved JSON, and the equipped gun and armour records are looked up from the depot. Combat calls
 * adjust live and magazine counts. Purchase, unlock and upgrade calls move money or bullion in the
 * shared Setting.settingData, change the depot, and report achievement progress through
 * game.achManager. Dialog prompts hand their outcome back through anonymous DialogListener
 * callbacks.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Json;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.DataStr;
import com.prilevel.resource.Setting;
import com.prilevel.util.Print;
import com.prilevel.util.Probability;
import com.prilevel.world2d.group.ArmourGroup;
import com.prilevel.world2d.group.CTipWidget;
import com.prilevel.world2d.group.DialogListener;
import com.prilevel.world2d.group.WeaponPanel;
import com.prilevel.world3d.Cam3d;
import com.prilevel.world3d.Enemy;
import com.prilevel.world3d.World3d;
import com.xs.common.CScreen;

public class Army implements COwner{
	public ArmySniperGame game;
	
	/**
	 * Owns the guns, armour, unlocks and gun parts; curGunData and curArmourData are records
	 * fetched from it, so it must exist before either is set.
	 */
	Depot depot;//物资库存
	BaseData baseData;//基本数据
	EquipmentData equipmentData;//装备数据
	GunData curGunData;//当前装备枪支数据
	ArmourData curArmourData;//当前装备防弹衣数据
	boolean isShotTutoral=false;
	int shotTutorialNum=0;
	
	/**
	 * old_live keeps the value from before the last damage or heal so getOldLivePercent can report
	 * it beside getLivePercent.
	 */
	float wholeLive=100,live=wholeLive,old_live=wholeLive;//default attributes
	float defense=5;
	/**
	 * Multiplies an enemy's hit probability while in state_squat; 0.5 halves it.
	 */
	float squatHideProbability=0.5f;//蹲后被击中的可能性比例
	boolean fillMagazining=false;
	public final static int state_normal=0;
	public final static int state_openLen=1;
	public final static int state_squat=2;
	/**
	 * A new character starts squatting, and init resets to this state at the start of each run.
	 */
	int state=state_squat;
	
	public final static int initBulletNum=50;
	public final static int initMufflerNum=10;
	public final static int initLifeRecoverNum=5;
	public final static int initMoney=0;
	
	final float breathHoldCoolDown=15;
	public final static int skillType_breathHold=10;
	public final static int skillType_fillMagazine=11;
	public final int skillMaxLevel=5;
	
	/**
	 * Play-time achievement progress is pushed only once checkPTAchTime exceeds this span, not on
	 * every playTime call.
	 */
	float checkPTAchTimeSpan=60;
	float checkPTAchTime=0;
	
	public Army(ArmySniperGame g){
		this.game=g;
	}
	public Army(ArmySniperGame g,Depot d,BaseData b,EquipmentData e){
		this(g);
		this.depot=d;
		this.baseData=b;
		this.equipmentData=e;
	}
	/**
	 * The depot must be parsed first, because the gun and armour lookups below read from it using
	 * ids stored in baseData.
	 */
	public Army(ArmySniperGame g,String depotValue,String baseDataValue,String equipmentDataValue){
		this(g);
		//parse saved json data
		Json json=new Json();
		this.depot=json.fromJson(Depot.class, depotValue);
		this.baseData=json.fromJson(BaseData.class, baseDataValue);		
		this.equipmentData=json.fromJson(EquipmentData.class, equipmentDataValue);
		
		// Gun and armour are looked up by the saved equipped ids; a missing one is replaced
		// with a default one below.
		this.curGunData=this.depot.getGunData(this.baseData.curEquipGunId);
		this.curArmourData=this.depot.getArmour(this.baseData.curEquipArmourId);
		
		//fall back to a default gun when the equipped one is missing
		if(this.curGunData==null){
			this.curGunData=new GunData();
			// The fallback gun's id is registered in the depot so later lookups by curEquipGunId
			// can find a gun.
			this.depot.addGun(this.curGunData.id);
		}
		//fall back to the free armour when the equipped one is missing
		if(this.curArmourData==null){
			CGoods g_armour=this.game.shopData.getFreeGoods_armour();
			// The free armour is added only when not already owned, so an existing record with its
			// wear is kept.
			if(!this.depot.hasOwnArmour(g_armour.getId())){
				this.depot.addArmour(g_armour);
			}
			this.curArmourData=this.depot.getArmour(g_armour.getId());
			this.curArmourData.updateValue(g_armour);
			// Storing the id in baseData makes the fallback armour the one restored on the next
			// load.
			this.baseData.curEquipArmourId=g_armour.getId();
		}
	}
	public static Army createArmy(ArmySniperGame g){
		return new Army(g);
	}
	
	//initialization process
	public void initCreateRoleData(){
		this.freeBaseData();
		this.freeAccessGun();
		this.freeArmour();
		this.freeEquipment();
		freeMoney();
	}
// calculate&decide
	public float getReloadTime(){
		// Requires an equipped gun, since the id indexes the reload table. The skill row's second
		// column is a percentage cut, e.g. a base of 2.0 with a 25 cut gives 2.0*(1-0.25)=1.5.
		int equipGunId=this.getCurEquipGunId();
		float value=0;
		value=ShopData.gunReloadTime[equipGunId]*(1.0f-DataStr.fillMagazineSkill[baseData.levelSkill_fillMagazine][1]/100.0f);
		return value;
	}	
	public float getOldExpPercent(int oldExp) {
		// Divides the exp gained since oldExp by the requirement of the current level, the same
		// denominator getExpPercent uses.
		return ((float)baseData.exp-oldExp)/DataStr.lv_exp[baseData.level-1];
	}
	public float getExpPercent() {
		return ((float)(baseData.exp))/DataStr.lv_exp[baseData.level-1];
	}
	public String getExpPercentStr() {
		String result;
		// "MAX" is shown only when the character is on the last level and its exp has reached that
		// level's requirement; otherwise progress is shown as exp over requirement.
		if((baseData.level==DataStr.lv_exp.length)&&(baseData.exp>=DataStr.lv_exp[DataStr.lv_exp.length-1])){
			result="MAX";
		}else{
			result=baseData.exp+"/"+DataStr.lv_exp[baseData.level-1];
		}
		return result;
	}
	
	public boolean armourNeedMaintain(int aid) {
		ArmourData ad=this.depot.getArmour(aid);
		// Any used-up durability means maintenance is due; the comparison is strict inequality, so
		// a full record returns false.
		return ad.leftUseTimes!=ad.allUseTimes;
	}
	public float getMaintainArmourPrice(CGoods armour) {
		// Cost scales with the used fraction, e.g. price 500 with 0.4 left costs 500*0.6=300;
		// maintainArmour uses the same formula truncated to int.
		return armour.price*(1.0f-(this.depot.getArmour(armour.getId()).getLeftPrecent()));
	}
	public float getAttackPower(){
		return curGunData.getPower();
	}
	public int getCurMagazineBulletNum(){
		return equipmentData.curMagazineBulletNum;
	}
	public float getStability(){
		// Converts the gun's percentage stability into a 0–1 fraction.
		return curGunData.getStablilty()/100.0f;
	}
	
	public String getBaseDataStr(){
		return this.baseData.toJsonString();
	}
	public String getEquipmentDataStr(){
		return this.equipmentData.toJsonString();
	}
	public String getDepotDataStr(){
		return this.depot.toJsonString();
	}
	
	public void fillMagazine(){
		// The reserve is split into the magazine based on bulletNum after fetchBullet runs. For
		// example, with a magazine size of 10, a reserve of 25 leaves 10 loaded and 15 in reserve,
		// while a reserve of 7 loads all 7 and empties the reserve. A reserve equal to the size
		// takes the else branch with the same result.
		this.equipmentData.fetchBullet();
		if(this.getLeftBulletNum()>this.getMagazineSize()){
			this.equipmentData.curMagazineBulletNum=this.getMagazineSize();
			this.equipmentData.bulletNum-=this.getMagazineSize();
		}else{
			this.equipmentData.curMagazineBulletNum=this.getLeftBulletNum();
			this.equipmentData.bulletNum=0;
		}
		// Ends the reload started by startFillMagazine.
		fillMagazining=false;
	}
	public int onFire(){
		// Returns -1 when the magazine is empty; otherwise it returns the rounds left after this
		// shot, so 0 means the last round was just fired.
		int result=-1;//no left bullet
		if(this.equipmentData.curMagazineBulletNum<1){
			//magazine is empty
		}else{
			this.equipmentData.curMagazineBulletNum--;
			result=this.equipmentData.curMagazineBulletNum;
		}
		return result;
	}
	
	public int getLeftBulletNum(){
		return this.equipmentData.bulletNum;
	}
	public void consumeDrability_armour(){
		this.curArmourData.consumeDrability_armour();
	}
	public float getArmourPercent(){
		return this.curArmourData.getLeftPrecent();
	}
	public int getMagazineSize(){
		return this.curGunData.getMagazineSize();
	}
	public float getOldLivePercent(){
		return this.old_live/this.wholeLive;
	}
	public float getLivePercent(){
		return this.live/this.wholeLive;
	}
	public boolean isArmourValidate(){
		return false;
	}
	public int upgradeLv(){//can upgrade multiple levels at one time
		// lv_exp holds the exp needed to leave each level, indexed by level-1.
		int maxLv=DataStr.lv_exp.length;
		int remainExp=this.baseData.exp;
		// Consumes whole level requirements from the stored exp, starting at the current level.
		// For example, if lv_exp[0] were 100 and lv_exp[1] were 200, level 1 with 350 exp would
		// subtract 100 to reach level 2 with 250, then 200 to reach level 3 with 50, stopping once
		// the remainder is below a requirement. At the last level all remaining exp stays on that
		// level.
		for(int i=this.baseData.level;i<=maxLv;i++){
			if(remainExp<DataStr.lv_exp[i-1]){
				this.baseData.level=i;
				this.baseData.exp=remainExp;
				break;
			}else if(i==maxLv){
				this.baseData.level=i;
				this.baseData.exp=remainExp;
				break;
			}else{
				remainExp-=DataStr.lv_exp[i-1];
			}
		}
		return this.baseData.level;
	}
	
	public float caculateHurt(Enemy e){
		// Defense is a percentage reduction of the enemy's power, clamped to at least 2 and at
		// most full health. For example, power 40 against defense 20 gives 40*0.8=32, while power
		// 1 still deals 2.
		float temp=e.getAttackPower()*(1.0f-this.getDefense()/100.0f);
		temp=MathUtils.clamp(temp, 2, wholeLive);
		return temp;
	}
	public int getLevel(){
		return baseData.level;
	}
	public float getDefense(){
		// Defense combines a per-level base with the shop value of the equipped armour; worn-out
		// armour, with no use time left, adds nothing.
		float defenseFromLv=DataStr.lv_defense[(baseData.level-1)];
		
		float defenseFromArmour=0;
		if(this.curArmourData.isLeftUseTime()){
			defenseFromArmour=game.shopData.getGoods(ShopData.goodsType_armour, this.curArmourData.id).getValue();
		}else{
			defenseFromArmour=0;
		}
		float totalDefense=defenseFromLv+defenseFromArmour;
		return totalDefense;
	}
	public boolean attacked(Enemy e) {
		// old_live is updated even on a miss, so after a miss the old and current percentages
		// match.
		old_live=live;
		boolean result=false;
		float hitProbability=e.getHitProbability();
		
		if(state==state_squat){
			// For example, an enemy hit chance of 0.6 becomes 0.3 while squatting; other states
			// use the enemy value unchanged.
			hitProbability=hitProbability*squatHideProbability;
		}
		boolean fire=Probability.independentProbability(hitProbability);
		if(fire){
			result=true;
			live-=caculateHurt(e);
			live=MathUtils.clamp(live, 0, wholeLive);
			
			//护甲消耗
			this.consumeDrability_armour();
		}else{
			result=false;
		}
		return result;
	}
	public void askUnlockGun(final CGoods cgoods, final WeaponPanel wp) {
		final int price=(int) cgoods.getUnlockPrice();
		String content="This item will be unlocked on Level [num1]. Would you like to unlock it now with $b[num2]?";
		// The price is appended after a '%' to the text handed to showDialog, in addition to
		// replacing the placeholder.
		content=content.replace("[num1]", cgoods.getUnlockLevel()+"").replace("[num2]", price+"")+"%"+price;
		DialogListener dl=new DialogListener() {			
			@Override
			public boolean next() {
				return false;
			}			
			@Override
			public boolean done() {
				// Bullion is deducted directly from the shared settings rather than through
				// useBullion, so game.updateUI is not called here; the panel is refreshed through
				// wp.updateGoodsUI instead. Both branches return true.
				if(checkEnoughBullion(price)){
					Setting.settingData.bullion-=price;
					depot.addUnlockGun(cgoods.getId());
					wp.updateGoodsUI(Army.this);
					AudioProcess.playSound("data/audio/costMoney.ogg", 1.0f);
					if(Setting.settingData.isBilling){
						Print.flurryLog_shop("shopInf_unlockEquip_payUser",""+price);
					}
				}else{
					// When bullion is short, the store is opened and
					// Print.setRequestBullionFromState is given 4, the same value as the armour
					// unlock path.
					gotoBullionStore(false);
					Print.setRequestBullionFromState(4);
				}
				return true;
			}			
			public boolean cancle() { 
				return true;
			}			
			public void close() {
				return;
			}
		};	
		this.game.showDialog(1, dl, "Unlock Item", content, true,50);
	}
	public void askUnlockArmour(final CGoods cgoods, final ArmourGroup ag) {
		final int price=(int) cgoods.getUnlockPrice();
		String content="This item will be unlocked on Level [num1]. Would you like to unlock it now with $b[num2]?";
		content=content.replace("[num1]", cgoods.getUnlockLevel()+"").replace("[num2]", price+"")+"%"+price;
		DialogListener dl=new DialogListener() {			
			@Override
			public boolean next() {
				return false;
			}			
			@Override
			public boolean done() {
				// Mirrors the gun unlock flow, but adds an armour unlock and refreshes the armour
				// group.
				if(checkEnoughBullion(price)){
					Setting.settingData.bullion-=price;
					depot.addUnlockArmour(cgoods.getId());
					ag.updateUI(Army.this);
					AudioProcess.playSound("data/audio/costMoney.ogg", 1.0f);
					if(Setting.settingData.isBilling){
						Print.flurryLog_shop("shopInf_unlockEquip_payUser",""+price);
					}
				}else{
					gotoBullionStore(false);
					Print.setRequestBullionFromState(4);
				}
				return true;
			}			
			public boolean cancle() { 
				return true;
			}			
			public void close() {
				return;
			}
		};	
		this.game.showDialog(1, dl, "Unlock Item", content, true,50);
	}
	public float getBreathHoldingTime(){
		// The skill table's second column at the current skill level gives the breath-hold
		// duration.
		return DataStr.breathHoldSkill[this.baseData.levelSkill_breathHold][1];
	}
	public void onBreathHold(Cam3d camera,boolean onAim){
		camera.onBreathHold(onAim);
	}
	public void onBreathHoldEnd(Cam3d camera,boolean onAim){
		camera.onBreathHoldEnd(onAim);
	}
	public void init(){
		// Health is reset to 100 and the magazine is refilled from the reserve at the start of
		// each run.
		this.wholeLive=100;
		this.live=wholeLive;
		this.old_live=wholeLive;
		this.fillMagazine();
		state=state_squat;
	}
	public void changeState(int newState,Cam3d camera,World3d world3d){
		// Only a real change resets the camera. Transition effects run only between squat and
		// open-lens; any other change just records the new state.
		if(newState!=this.state){
			camera.initState();
			switch(this.state){
			case state_squat:
				if(newState==state_openLen){
					camera.onSquat2OpenLen();
					// windowManager may be absent, so the window transition runs only when it is
					// set.
					if(world3d.windowManager!=null){
						world3d.windowManager.onSquat2OpenLen();
					}
				}
				break;
			case state_openLen:
				if(newState==state_squat){
					camera.onOpenLen2Squat();
					if(world3d.windowManager!=null){
						world3d.windowManager.onOpenLen2Squat();
					}
				}
				break;
			}
			this.state=newState;	
			Print.printlnDebuge("debug", "state="+this.getStateString());
		}
	}
	public String getStateString() {
		if(this.state==Army.state_normal){
			return "state_normal";
		}else if(state==Army.state_openLen){
			return "state_openLen";
		}else if(state==Army.state_squat){
			return "state_squat";
		}
		// Returns null for a state value other than the three constants.
		return null;
	}
	public float getAttackRate() {
		// Converts the time between shots into shots per second, e.g. a span of 0.5 gives 2.
		return 1.0f/curGunData.getFireSpanTime();
	}
	public void getAchBounds() {
	}
	
	//初始化过程
	public void freeBaseData() {
		this.baseData=new BaseData();
	}
	public void freeAccessGun() {
		// A new depot replaces any existing one here, so this runs only as part of character
		// creation.
		this.depot=new Depot();//初始化仓库
		CGoods g_gun=this.game.shopData.getFreeGoods_weapon();
		// addGun goes through the achievement check, so the free gun also counts toward weapon
		// ownership.
		this.addGun(g_gun.id);
		this.equipGun(g_gun);
	}
	public void freeArmour(){
		CGoods g_armour=this.game.shopData.getFreeGoods_armour();
		this.addArmour(g_armour.id);
		this.equipArmour(g_armour);
	}
	public void freeEquipment() {
		//init equpment data
		this.equipmentData=new EquipmentData();
		this.addBulletNum(initBulletNum);
		this.addLifeRecoveryNum(initLifeRecoverNum);
		this.addMufflerUseTimes(initMufflerNum);
	}	
	public void freeMoney(){
		Setting.settingData.money=initMoney;
	}
	public void equipGun(CGoods gun) {
		this.curGunData=this.depot.getGunData(gun.getId());
		this.baseData.curEquipGunId=gun.getId();
		AudioProcess.playSound("data/audio/equip.ogg", 1.0f);
	}
	public void equipArmour(CGoods armour) {
		// When the depot has no record for this armour, the id is logged and the current armour
		// stays equipped.
		ArmourData ad=this.depot.getArmour(armour.getId());
		if(ad==null){
			Print.flurryLog_debug("equipArmourId", ""+armour.getId());
		}else{
			this.curArmourData=ad;
			// The depot record is refreshed from the shop goods before it becomes current.
			this.curArmourData.updateValue(armour);
			this.baseData.curEquipArmourId=armour.getId();
			AudioProcess.playSound("data/audio/equip.ogg", 1.0f);
		}
		
	}
	public void addMufflerUseTimes(int muffler) {
		this.equipmentData.addMuffer(muffler);
	}
	public void addLifeRecoveryNum(int lifeRecovery) {
		this.equipmentData.addLifeRecovery(lifeRecovery);
	}
	public int getLifeRecoveryNum() {
		return this.equipmentData.lifeRecoveryNum;
	}
	/** Uses of the muffler that are left. */
	public int getMufflerNum() {
		return this.equipmentData.mufflerLeftUseTimes;
	}
	public void addBulletNum(int bullet) {
		this.equipmentData.addBullet(bullet);
	}
	public void addArmour(int armourId) {
		this.depot.addArmour(this.game.shopData.getGoods(ShopData.goodsType_armour, armourId));
		// Achievement progress is set to the total armour count, so repeated adds report the
		// depot's count rather than incrementing.
		checkNewUnlockAch_setTye(AchievementManager.achId_ownArmour, depot.getArmourNum());
	}
	public void addAssembleGunPart(int gunId,int partIndex,int partValue) {
		this.depot.addGunPart(gunId, partIndex, partValue);
		Print.flurryLog_gun("gunInf_getGunPart", ""+(partIndex+1));
	}
	public void addGoodsNum(int goodsType,int goodsId,int num) {
		// Passes -1 for part index and value, which only the gun-part branch reads.
		this.addGoodsNum(goodsType, goodsId, -1, -1, num);
	}
	public void addGoodsNum(int goodsType,int goodsId,int partIndex,int partValue,int num) {
		// num is used only by stackable types; weapons and armour add a single item by id, and
		// unknown types do nothing.
		switch(goodsType){
		case ShopData.goodsType_weapon:
			this.addGun(goodsId);
			break;
		case ShopData.goodsType_armour:
			this.addArmour(goodsId);
			break;
		case ShopData.goodsType_props_bullet:
			this.addBulletNum(num);
			break;
		case ShopData.goodsType_props_muffler:
			this.addMufflerUseTimes(num);
			break;
		case ShopData.goodsType_props_lifeRecovery:
			this.addLifeRecoveryNum(num);
			break;
		case ShopData.goodsType_money:
			this.addMoney(num);
			break;
		case ShopData.goodsType_bullion:
			this.addBullion(num);
			break;
		case ShopData.goodsType_gunPart:
			this.addAssembleGunPart(goodsId, partIndex, partValue);
			break;
		default:
			break;
		}
	}
	public void askFreeTurntable() {
		DialogListener dl=new DialogListener() {			
			@Override
			public boolean next() {
				return false;
			}
			
			@Override
			public boolean done() {
				game.menuScreen.onTurntable();
				return true;
			}
			
			@Override
			public boolean cancle() { 
				return true;
			}
			
			@Override
			public void close() {
				return;
			}
		};	
		this.game.showDialog(0, dl, "Daily Bonus", "You've got A FREE Chance to draw the lottery. Try your luck!", false);
	}	
	public void askUpgradeSkill(){
		DialogListener dl=new DialogListener() {			
			@Override
			public boolean next() {
				return false;
			}
			
			@Override
			public boolean done() {
				game.menuScreen.onMenuPanel();
				game.menuScreen.testMenuTutorial();
				return true;
			}
			
			@Override
			public boolean cancle() { 
				return true;
			}
			
			@Override
			public void close() {
				return;
			}
		};	
		this.game.showDialog(0, dl, "Upgrade Skill", "Character's skill could be upgraded on CHARACTER Page.",false);
	}
	public void gotoBullionStore(boolean hideMySelf) {	
		this.game.gotoBullionStore(hideMySelf);
	}
	public void gotoMoneyStore(boolean hideMySelf) {	
		this.game.gotoMoneyStore(hideMySelf);
	}
	public void playTime(float p) {
		Setting.settingData.playTime+=p;
		checkPTAchTime+=p;
		// Accumulated time resets to 0 rather than carrying the excess, so each check follows at
		// least a full span of further play.
		if(checkPTAchTime>checkPTAchTimeSpan){
			checkPTAchTime=0;
			checkNewUnlockAch_setTye(AchievementManager.achId_playTime, (int) Setting.settingData.playTime);
		}
	}	
	public boolean hasOwnGoods(int goodsType,int goodsId) {
		boolean result=false;
		// Only weapons and armour are tracked as owned; any other type returns false.
		switch(goodsType){
		case ShopData.goodsType_weapon:
			result=this.depot.hasOwnGun(goodsId);
			break;
		case ShopData.goodsType_armour:
			result=this.depot.hasOwnArmour(goodsId);
			break;
		default:
			break;
		}
		return result;
	}
	public void updateShopGunProperty(Gun shopGun) {
		int shopGunId=shopGun.getId();
		GunData data=this.depot.getGunData(shopGunId);
		
		// Guns not in the depot keep their shop levels; owned guns show their four upgraded
		// property levels.
		if(data!=null){
			shopGun.gunProperty[GunProperty.power].updateLevel(data.level_power);
			shopGun.gunProperty[GunProperty.magazineSize].updateLevel(data.level_magazineSize);
			shopGun.gunProperty[GunProperty.fireRate].updateLevel(data.level_fireRate);
			shopGun.gunProperty[GunProperty.stability].updateLevel(data.level_stability);	
		}
		
	}
	public int getExp() {
		return this.baseData.exp;
	}		
	public int getOldExp(int addExp) {
		// Reconstructs the exp held before addExp was applied, given the same amount.
		return this.baseData.exp-addExp;
	}
	public String getCurArmourDuration() {
		return this.getArmourDuration(this.baseData.curEquipArmourId);
	}
	public String getArmourDuration(int armourId) {
		String result=null;
		ArmourData ad=this.depot.getArmour(armourId);
		// Formatted as uses left over total uses; the armour must exist in the depot.
		result=ad.leftUseTimes+"/"+ad.allUseTimes;
		return result;
	}
	public void useMoney(int price) {
		Setting.settingData.money-=price;
	}
	public boolean checkEnoughMoney(int price) {
		return Setting.settingData.money>=price;
	}
	public int getCurEquipGunId() {
		// Returns -1 when no gun is equipped.
		int result=-1;
		if(curGunData!=null){
			result=curGunData.id;
		}
		return result;
	}
	public void addGun(int gunId) {
		this.depot.addGun(gunId);
		checkNewUnlockAch_setTye(AchievementManager.achId_ownWeapon, depot.getGunNum());
	}	
	public void addMoney(int price) {
		Setting.settingData.money+=price;
		// maxMoney is a high-water mark, so the money achievement is driven by the peak balance
		// and spending never lowers its progress.
		if(Setting.settingData.maxMoney<Setting.settingData.money){
			Setting.settingData.maxMoney=Setting.settingData.money;
		}
		checkNewUnlockAch_setTye(AchievementManager.achId_money, Setting.settingData.maxMoney);
		AudioProcess.playSound("data/audio/getMoney.ogg", 1.0f);
	}
	public void addExp(int exp) {
		this.baseData.exp+=exp;
	}	

	public boolean isEquipMuffler() {
		return this.equipmentData.isEquipMuffler;
	}
	public void setEquipMuffler(boolean b) {
		this.equipmentData.setEquipMuffler(b);
	}
	public boolean isEquipMufflerValid() {
		// An equipped muffler counts only while it has uses left.
		return this.equipmentData.isEquipMuffler&&this.equipmentData.mufflerLeftUseTimes>0;
	}
	public void useMuffler() {
		this.equipmentData.useMuffler();
	}
	public void setName(String name) {
		this.baseData.name=name;		
	}
	public String getName() {
		return baseData.name;
	}
	public boolean checkEnoughBullion(int price) {
		return Setting.settingData.bullion>=price;
	}
	public void useBullion(int price) {
		Setting.settingData.bullion-=price;
		game.updateUI();
	}
	public void addBullion(int bullion) {
		Setting.settingData.bullion+=bullion;
		game.updateUI();
	}
	public void tipped(CDialogListener listener) {
	}
	public int getCurEquipArmourId() {
		return this.baseData.curEquipArmourId;
	}	
	public void startFillMagazine() {
		this.fillMagazining=true;
	}
	public boolean isFillMagazining() {
		return fillMagazining;
	}
	public void tipNeedTurntable() {
		this.game.showTipWidget(CTipWidget.Type.bottom_apha, "Only available from Lottery.", 180,1);
	}
	public void tipNeedAssemble() {
		this.game.showTipWidget(CTipWidget.Type.bottom_apha, "To obtain The Excalibur, it could be only by collecting the Golden Parts.", 150,1);
	}
	public void onShop(int shopType) {
		this.onShop(shopType, -1);
	}
	public void onShop(int shopType,int itemId) {
		this.game.onShop(shopType,itemId);
	}
	@Override
	public boolean checkEnoughBullion(CGoods cg) {
		// The CGoods overloads check against the item's price field, while the int overloads take
		// an explicit amount.
		return Setting.settingData.bullion>=cg.price;
	}
	@Override
	public boolean checkEnoughMoney(CGoods cg) {
		return Setting.settingData.money>=cg.price;
	}
	public void useMoney(CGoods cg) {
		Setting.settingData.money-=cg.getPrice();
		this.game.updateUI();
	}
	public void purchaseMuffler(CGoods cg) {
		this.addMufflerUseTimes((int) cg.getNum());
		AudioProcess.playSound("data/audio/costMoney.ogg", 1.0f);
	}
	public void purchaseLifeRecovery(CGoods cg) {
		this.addLifeRecoveryNum((int) cg.getNum());
		AudioProcess.playSound("data/audio/costMoney.ogg", 1.0f);
	}
	public void purchaseGun(CGoods cg) {
		// Unlike addGun, this also plays the purchase sound; the ownership achievement is checked
		// the same way.
		this.depot.addGun(cg.getId());
		checkNewUnlockAch_setTye(AchievementManager.achId_ownWeapon, depot.getGunNum());
		AudioProcess.playSound("data/audio/costMoney.ogg", 1.0f);
	}
	public void purchaseBullet(CGoods cg) {
		this.addBulletNum((int) cg.getNum());
		AudioProcess.playSound("data/audio/costMoney.ogg", 1.0f);
	}
	public void purchaseArmour(CGoods cg) {
		depot.addArmour(cg);
		checkNewUnlockAch_setTye(AchievementManager.achId_ownArmour, depot.getArmourNum());
		AudioProcess.playSound("data/audio/costMoney.ogg", 1.0f);
	}
	public void requestBuyMoney(CGoods cg) {
		this.game.requestBuyMoney(cg.getId(),(int) cg.getNum());
	}
	public void requestBuyBullion(CGoods cg) {
		this.game.requestBuyBullion(cg.getId(),(int) cg.getNum());
	}
	public void useBullion(CGoods cg) {
		Setting.settingData.bullion-=cg.getPrice();
		this.game.updateUI();
	}
	public void setPassLvNoMiss(boolean b) {
		// Once a level is marked as passed without a miss it stays marked; later false values are
		// ignored.
		if(!Setting.settingData.passLvNoMiss[this.game.levelId]){
			Setting.settingData.passLvNoMiss[this.game.levelId]=b;
		}
	}
	public boolean isPassLvNoMiss() {
		return Setting.settingData.passLvNoMiss[this.game.levelId];
	}
	public int getCurLevelStar() {
		return Setting.settingData.stars[this.game.levelId];
	}
	public void setCurLevelStar(int star) {
		// Stars only ever rise; a worse result does not overwrite a better one.
		if(Setting.settingData.stars[this.game.levelId]<star){
			Setting.settingData.stars[this.game.levelId]=star;
		}
	}
	public int getUnPassMinLevelId() {
		int result=0;
		// Finds the first level with no stars. When every level has stars, the loop finds none and
		// 0 is returned, the same as when level 0 is unplayed.
		for(int i=0;i<Setting.settingData.stars.length;i++){
			if(Setting.settingData.stars[i]==0){
				result=i;
				break;
			}
		}
		return result;
	}
	public boolean isPassLevel(int lvId) {
		Print.println("maxLv=", this.getUnPassMinLevelId()+" curLv="+lvId);
		int minId=this.getUnPassMinLevelId();
		// The second clause resolves the ambiguous 0. For example, stars {3,2,0,0} give minId 2,
		// so only levels 0 and 1 pass; stars {3,3} give minId 0, but stars[0]>0 makes every level
		// count as passed.
		return minId>lvId||(minId==0&&Setting.settingData.stars.length>0&&Setting.settingData.stars[0]>0);
	}
	public void medical() {
		//回血
		this.old_live=this.live;
		// Health is set to 100, which matches wholeLive as set by init.
		this.live=100;
	}
	public void useLifeRecovery(boolean useFromNotice) {
		// Healing happens in every case. The stock is decremented when the call is not from a
		// notice, or when stock is above zero.
		if(!useFromNotice||this.equipmentData.lifeRecoveryNum>0){
			this.equipmentData.lifeRecoveryNum--;
		}
		medical();
		checkNewUnlockAch_addTye(AchievementManager.achId_useMedical, 1);
	}
	public boolean isUnlockGun(int goodsId) {
		return this.depot.isUnLockGun(goodsId);
	}
	public boolean isUnlockArmour(int goodsId) {
		return this.depot.isUnLockArmour(goodsId);
	}
	public void saveData() {
		this.game.saveData();
	}
	public void updateGunLenAndGunIcon(int gunId) {
		this.game.updateGunLenAndGunIcon(gunId);
	}
	public int getAllStarNum() {
		int result=0;
		for(int i=0;i<Setting.settingData.stars.length;i++){
			result+=Setting.settingData.stars[i];
		}
		return result;
	}
	
	public boolean isShotTutorial(){
		return this.isShotTutoral;
	}
	public void startShotTutorial(){
		this.isShotTutoral=true;
		this.shotTutorialNum=0;
	}
	public void endShotTutorial(){
		this.isShotTutoral=false;
	}
	public boolean shotTutorialNumOver(){
		// Counts calls only while the tutorial is active: the first call returns false and every
		// later one returns true until startShotTutorial resets the count.
		boolean result=false;
		if(this.isShotTutoral){
			this.shotTutorialNum++;
			if(this.shotTutorialNum>1){
				result=true;
			}		
		}else{
			result=false;
		}
		return result;
	}
	public boolean attcked_tutorial() {
		// A tutorial hit always lands for a fixed 50 damage, ignoring hit probability and defense.
		old_live=live;
		live-=50;
		live=MathUtils.clamp(live, 0, wholeLive);
		
		//护甲消耗
		this.consumeDrability_armour();
		return true;
	}
	/**
	 * Sets the achievement's progress to an absolute value; checkNewUnlockAch_addTye below adds an
	 * increment instead. Both show the unlock notice only when checkNewUnlock reports a new
	 * unlock.
	 */
	public void checkNewUnlockAch_setTye(int achId,int num){
		Achievement ach=game.achManager.getAch(achId);
		ach.setAchNum(num);
		if(ach.checkNewUnlock()){
			this.game.showNewUnlockAch(ach);
		}		
	}
	public void checkNewUnlockAch_addTye(int achId,int addNum){
		Achievement ach=game.achManager.getAch(achId);
		ach.addAchNum(addNum);
		if(ach.checkNewUnlock()){
			this.game.showNewUnlockAch(ach);
		}		
	}
	public void upgradeGunProperty(Gun g, int index) {
		// Money is deducted here without a balance check, before the depot level is raised. The
		// shop gun's display is then refreshed from the depot.
		Setting.settingData.money-=g.getProperty(index).getNextUpgradeMoney();
		this.depot.upgradeGunPropertyLv(g.getId(), index);
		this.updateShopGunProperty(g);
		// The max-upgrade achievement is incremented each time an upgrade leaves this gun at its
		// maximum.
		boolean isUpgradeMax=this.depot.isUpgradeMax(g.getId());
		if(isUpgradeMax){
			this.checkNewUnlockAch_addTye(AchievementManager.achId_weaponUpgradedMax, 1);
		}
		AudioProcess.playSound("data/audio/gunUpgrade.ogg", 1.0f);
	}
	public void upgradeBreathHoldSkill() {
		if(!this.isMaxSkillLevel(Army.skillType_breathHold)){
			if(checkEnoughMoneyUpgradeSkill(Army.skillType_breathHold)){
				// The price is read before the level is incremented, so the cost is that of the
				// current level's row. The clamp keeps the level within 0..skillMaxLevel.
				Setting.settingData.money-=this.getUpgradeSkillPirce(Army.skillType_breathHold);
				this.baseData.levelSkill_breathHold++;
				this.baseData.levelSkill_breathHold=MathUtils.clamp(this.baseData.levelSkill_breathHold, 0, this.skillMaxLevel);
				AudioProcess.playSound("data/audio/roleUpgrade.ogg", 1.0f);
				Print.flurryLog_role("roleInf_skillUpgrade_breathHold", ""+this.baseData.levelSkill_breathHold);
			}else{
				this.gotoMoneyStore(true);
			}
		}
	}
	public void upgradeFillMagazineSkill() {
		if(!this.isMaxSkillLevel(Army.skillType_fillMagazine)){
			if(checkEnoughMoneyUpgradeSkill(Army.skillType_fillMagazine)){
				// Same order as the breath-hold upgrade: price read at the current level, then
				// increment and clamp.
				Setting.settingData.money-=this.getUpgradeSkillPirce(Army.skillType_fillMagazine);
				this.baseData.levelSkill_fillMagazine++;
				this.baseData.levelSkill_fillMagazine=MathUtils.clamp(this.baseData.levelSkill_fillMagazine, 0, this.skillMaxLevel);
				AudioProcess.playSound("data/audio/roleUpgrade.ogg", 1.0f);
				Print.flurryLog_role("roleInf_skillUpgrade_fillMagazine", ""+this.baseData.levelSkill_fillMagazine);
			}else{
				this.gotoMoneyStore(true);
			}
		}
	}
	public float getUpgradeSkillPirce(int upgradeSkillType) {
		float result=0;
		// A skill's table row at the current level gives its price in column 0. Returns 0 at max
		// level and for unknown skill types.
		if(!this.isMaxSkillLevel(upgradeSkillType)){
			switch(upgradeSkillType){
				case Army.skillType_breathHold:
					result=DataStr.breathHoldSkill[this.baseData.levelSkill_breathHold][0];
					break;
				case Army.skillType_fillMagazine:
					result=DataStr.fillMagazineSkill[this.baseData.levelSkill_fillMagazine][0];
					break;
			}			
		}
		return result;
	}	
	public boolean isMaxSkillLevel(int upgradeSkillType) {
		boolean result=false;
		switch(upgradeSkillType){
			case Army.skillType_breathHold:
				result=this.baseData.levelSkill_breathHold>=this.skillMaxLevel;
				break;
			case Army.skillType_fillMagazine:
				result=this.baseData.levelSkill_fillMagazine>=this.skillMaxLevel;
				break;
		}
		return result;
	}
	public boolean checkEnoughMoneyUpgradeSkill(int upgradeSkillType) {
		boolean result=false;
		switch(upgradeSkillType){
			case Army.skillType_breathHold:
				result=Setting.settingData.money>=this.getUpgradeSkillPirce(Army.skillType_breathHold);
				break;
			case Army.skillType_fillMagazine:
				result=Setting.settingData.money>=this.getUpgradeSkillPirce(Army.skillType_fillMagazine);
				break;
		}
		return result;	
	}
	public float getSkillVaule(int skillType) {
		float result=0;
		switch(skillType){
			case Army.skillType_breathHold:
				result=this.getBreathHoldingTime();
				break;
			case Army.skillType_fillMagazine:
				// For reload, the value is the percentage cut used by getReloadTime, not a time.
				result=this.getReloadTimeReduce();
				break;
		}
		return result;
	}
	public float getSkillValue_next_add(int skillType) {
		float result=0;
		// The max-level check guards the level+1 row lookup. The result is the increase from the
		// next level's value over the current one, or 0 at max.
		if(!this.isMaxSkillLevel(skillType)){
			switch(skillType){
				case Army.skillType_breathHold:
					result=DataStr.breathHoldSkill[this.baseData.levelSkill_breathHold+1][1]-DataStr.breathHoldSkill[this.baseData.levelSkill_breathHold][1];
					break;
				case Army.skillType_fillMagazine:
					result=DataStr.fillMagazineSkill[this.baseData.levelSkill_fillMagazine+1][1]-DataStr.fillMagazineSkill[this.baseData.levelSkill_fillMagazine][1];
					break;
			}	
		}
		return result;
	}
	public float getBreathCoolDownTime() {
		return breathHoldCoolDown;
	}
	public float getReloadTimeReduce() {
		return DataStr.fillMagazineSkill[this.baseData.levelSkill_fillMagazine][1];
	}
	public int getSkillLevel(int skillType) {
		int result=0;
		switch(skillType){
			case Army.skillType_breathHold:
				result=this.baseData.levelSkill_breathHold;
				break;
			case Army.skillType_fillMagazine:
				result=this.baseData.levelSkill_fillMagazine;
				break;
		}
		return result;
	}
	public boolean isNeedTutorialSkill() {
		// Prompts only a player who has upgraded neither skill yet and can afford at least one
		// upgrade.
		boolean skillNotUpgrade=this.baseData.levelSkill_breathHold==0&&this.baseData.levelSkill_fillMagazine==0;
		boolean enoughMoney=this.checkEnoughMoneyUpgradeSkill(Army.skillType_breathHold)||this.checkEnoughMoneyUpgradeSkill(Army.skillType_fillMagazine);

		if(skillNotUpgrade&&enoughMoney){
			return true;
		}else{
			return false;
		}
	}
	public boolean hasOwnAssmebleGun(int gunId) {
		return this.depot.isAssembleGunCompleted(gunId);
	}
	public boolean hasOwnAssmeblePart(int gunId, int partIndex) {
		return this.depot.isHasGunPart(gunId, partIndex);
	}
	public boolean needAskBuyGun() {
		// Checks only the weapon with id 1: a prompt is wanted when it is not owned and its price
		// is affordable.
		boolean hasOwnNewGun=this.hasOwnGoods(ShopData.goodsType_weapon, 1);
		boolean enoughMoneyGun=this.checkEnoughMoney(this.game.shopData.getGoods(ShopData.goodsType_weapon, 1));
		return !hasOwnNewGun&&enoughMoneyGun;
	}
	public void askBuyGun() {
		DialogListener dl=new DialogListener() {			
			@Override
			public boolean next() {
				return false;
			}
			
			@Override
			public boolean done() {
				game.menuScreen.onShop(0,1);
				return true;
			}
			
			@Override
			public boolean cancle() { 
				return true;
			}
			
			@Override
			public void close() {
				return;
			}
		};	
		this.game.showDialog(0, dl, "New Weapon Available", "A New Weapon has been availabe, would you like to check it now?",true);
	}
	public void askResumeEg(final int price,final int addEg,final boolean useAll,final int fullEg) {
		String content;
		// useAll chooses between refilling energy and adding addEg, and also picks the last
		// showDialog argument (0 or 80).
		if(useAll){
			content="No enough Energy to start. Would you like to fill in with $b[num]?";
			content=content.replace("[num]", price+"")+"%"+price;
		}else{
			content="No enough Energy to start. Would you like to add [num1] energy with $b[num]";
			content=content.replace("[num1]", addEg+"").replace("[num]", price+"")+"%"+price;
		}

		DialogListener dl=new DialogListener() {			
			@Override
			public boolean next() {
				return false;
			}
			
			@Override
			public boolean done() {
				if(checkEnoughBullion(price)){
					Setting.settingData.bullion-=price;
					if(useAll){
						game.resumeEg();	
						if(Setting.settingData.isBilling){
							Print.flurryLog_shop("shopInf_buyEg_payUser",""+fullEg);
						}	
					}else{
						game.addEg(addEg);
						if(Setting.settingData.isBilling){
							Print.flurryLog_shop("shopInf_buyEg_payUser",""+addEg);
						}	
					}
					AudioProcess.playSound("data/audio/costMoney.ogg", 1.0f);
				}else{
					// When bullion is short, the bullion store opens with hideMySelf true, the
					// feature view is hidden, and request state 0 is recorded.
					gotoBullionStore(true);
					game.hideFeatureView();
					Print.setRequestBullionFromState(0);
				}
				
				return true;
			}
			
			@Override
			public boolean cancle() { 
				return true;
			}
			
			@Override
			public void close() {
				return;
			}
		};	
		this.game.showDialog(0, dl, "Out of Energy", content,true,useAll?0:80);
	}
	public void askBuyMuffler() {
		DialogListener dl=new DialogListener() {			
			@Override
			public boolean next() {
				return false;
			}
			
			@Override
			public boolean done() {
				((CScreen)game.getScreen()).onShop(1,1);
				game.hideFeatureView();
				return true;
			}
			
			@Override
			public boolean cancle() { 
				return true;
			}
			
			@Override
			public void close() {
				return;
			}
		};	
		this.game.showDialog(0, dl, "Caution", "SILENCER is required in this mission. We recommend you to have 5 or above in storage before entering.",true);
	}
	public boolean maintainArmour(CGoods cg) {
		boolean result=false;
		ArmourData ad=this.depot.getArmour(cg.getId());
		// The int cast truncates, e.g. 333.6 becomes 333. On success durability returns to full;
		// otherwise the money store opens and false is returned.
		int price=(int) (cg.price*(1.0f-ad.getLeftPrecent()));
		if(checkEnoughMoney(price)){
			this.useMoney(price);
			ad.leftUseTimes=ad.allUseTimes;
			AudioProcess.playSound("data/audio/costMoney.ogg", 1.0f);
			result=true;
			Print.flurryLog_shop("shopInf_fixArmour",""+(cg.getId()+1));
		}else{
			this.gotoMoneyStore(false);
		}
		return result;
	}
	public void reward(String title,String content,int goodsType,int goodsId,int num) {
		// Passes -1 for part value and index, so the plain goods branch is taken.
		this.reward(title, content, goodsType, goodsId, num, -1, -1);
	}
	public void reward(String title,String content,int goodsType,int goodsId,int num,int partValue,int partIndex) {
		DialogListener dl=new DialogListener() {			
			@Override
			public boolean next() {
				return false;
			}
			
			@Override
			public boolean done() {
				return true;
			}
			
			@Override
			public boolean cancle() { 
				return true;
			}
			
			@Override
			public void close() {
				return;
			}
		};
		RewardData[] rds=new RewardData[1];
		// A part index of -1 selects plain goods. Any other value credits a gun part, and the
		// reward icon is looked up by that part index. Goods are credited through game.army before
		// the reward popup is shown.
		if(partIndex==-1){
			game.army.addGoodsNum(goodsType, goodsId, num);
			rds[0]=RewardData.getRewardData(goodsType, goodsId, num, game.shopData.getGoods(goodsType, goodsId).getIcon());
		}else{
			//assemble gun part
			game.army.addGoodsNum(goodsType, goodsId, partIndex, partValue, num);
			rds[0]=RewardData.getRewardData(goodsType, goodsId, num, partIndex, "Congratulations! Part of The Excalibur has been collected!", game.shopData.getGoods(goodsType, goodsId, partIndex).getIcon());
		}
		this.game.showRewardBouns(rds, title, content, false, dl);
	}
	public void tipGetAssembleGun(int gunId) {
		
		DialogListener dl=new DialogListener() {			
			@Override
			public boolean next() {
				return false;
			}
			
			@Override
			public boolean done() {
				return true;
			}
			
			@Override
			public boolean cancle() { 
				return true;
			}
			
			@Override
			public void close() {
				return;
			}
		};		
		// The reward entry uses a count of 0. The gun is added to the depot after the popup is
		// requested, which also updates the weapon ownership achievement.
		RewardData[] rds={RewardData.getRewardData(ShopData.goodsType_weapon, gunId, 0, game.shopData.getGoods(ShopData.goodsType_weapon, gunId).getIcon())};
		this.game.showRewardBouns(rds,"The Excalibur Assembled", "Congratulations! The Excalibur has been assembled!",false, dl);
		this.addGun(gunId);
	}
}
