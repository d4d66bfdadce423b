/*
 * GunPart is a goods entry for one part of a gun. It carries the gun id, the part id, the part
 * count, a money equivalent and a description of where the part comes from. Its sell, consumed,
 * isValidate and isUnLock methods all return false, createGoods returns null, and the remaining
 * CGoods hooks do nothing, so its own fields and icon are the only data it offers.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class GunPart extends CGoods{
	
	int gunId;
	int partNum;
	int equalsMoney;
	int partId;
	String fromDsp;//得到此part的描述
	
	/**
	 * Only the no-argument CGoods constructor runs here, implicitly, so base-class fields such as
	 * price and priceType keep the values that constructor gives them.
	 */
	public GunPart(int gunId,int partNum,int partId,int equalsMoney,String fromDsp){
		this.gunId=gunId;
		this.partNum = partNum;
		this.partId = partId;
		this.equalsMoney = equalsMoney;
		this.fromDsp = fromDsp;
	}
	
	@Override
	public void setIcon(TextureRegion icon) {
		this.icon = icon;
	}

	@Override
	public void use() {

	}

	@Override
	public boolean sell(COwner owner) {
		return false;
	}

	@Override
	public void add(CGoods goods) {

	}

	@Override
	public boolean consumed(COwner owner) {
		return false;
	}

	@Override
	public boolean isValidate() {
		return false;
	}

	@Override
	public boolean isUnLock(COwner owner) {
		return false;
	}


	@Override
	public void on_ok() {

	}

	@Override
	public void on_cancle() {

	}

	@Override
	public void on_close() {

	}

	@Override
	public CGoods createGoods() {
		return null;
	}
	
	public int getPartNum(){
		return this.partNum;
	}
	
	public int getPartId(){
		return this.partId;
	}
	
	public int getGunId(){
		return this.gunId;
	}
	
	@Override
	public TextureRegion getIcon(){
		return  this.icon;
	}
	
	public int getEqualsMoney(){
		return this.equalsMoney;
	}
	public String getFromDsp(){
		return this.fromDsp;
	}
}
