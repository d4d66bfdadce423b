/*
 * Pooled reward record carrying money, head-shot and instant-kill flags and a combo count.
 * getRewardEffectData takes one from a static pool shared by every record and fills it. free hands
 * it back, and the pool then calls reset.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.utils.Pool;

public class RewardEffectData implements Pool.Poolable{

	int money;
    boolean headShot;  //头部攻击加分
    boolean secKill;   //秒杀加分
    int comboNum;  //连击

    public RewardEffectData(){}

	public RewardEffectData(boolean headShot, boolean secKill, int comboNum,int money) {
		 this.headShot=headShot;
		 this.secKill=secKill;
		 this.comboNum=comboNum;
		 this.money=money;
	}
	
	public void set(boolean headShot, boolean secKill, int comboNum,int money){
		 this.headShot=headShot;
		 this.secKill=secKill;
		 this.comboNum=comboNum;
		 this.money=money;
	}

	/**
	 * Initial capacity 5; newObject makes an empty record whenever the pool has none free.
	 */
	static protected final Pool<RewardEffectData> pools = new Pool<RewardEffectData>(5) {
		@Override
		protected RewardEffectData newObject() {
			return new RewardEffectData();
		}
	};

    public static RewardEffectData getRewardEffectData(boolean headShot, boolean secKill, int comboNum,int money){
		  RewardEffectData data= pools.obtain();
		  data.set(headShot, secKill, comboNum,money);
		  return data;
	  }
    
    public void dispose() {
		// Empties the shared pool for every record, not only this one.
		pools.clear();
	}
    public void free(){
    	
    	pools.free(this);
    }

	public int getComboNum(){
		return comboNum;
	}
	
	public boolean  getHeadShot(){
		return headShot;
	}
	public int getMoney(){
		return money;
	}

	public boolean getSecKill(){
		return secKill;
	}


	@Override
	public void reset() {
		headShot = false;
		secKill=false;
		comboNum=0;
	}

}
