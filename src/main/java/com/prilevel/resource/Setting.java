/*
 * Stores the game's persistent state in the Android SharedPreferences file "sniper". The
 * SettingData object is stored as JSON under "settingData", and other records are stored as
 * ready-made strings under their own keys. Writing uses one shared editor: startSave creates it,
 * the save methods put values, and endSave commits them. getSharedPreferences must run before
 * loadData or startSave.
 */
package com.prilevel.resource;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.utils.Json;

public class Setting {
	public static SettingData settingData;
	public static SharedPreferences mPreferences;
	public static SharedPreferences.Editor editor;
	public static boolean test = false;
	public static boolean online = false;
	/**
	 * Level numbers that count as bonus levels. getBounsLvId maps them to 0 to 3.
	 */
	public static final int bounsLv1 = 5;
	public static final int bounsLv2 = 15;
	public static final int bounsLv3 = 25;
	public static final int bounsLv4 = 40;
	
	public static final int bounsGunPartLv1 = 5;
	public static final int bounsGunPartLv2 = 25;
	public static final int perEnergyCost = 1;
	public static long lastLoginTime = 0;
	public static int retartEnergyCost = 2;
	public static int retryEnergyCost = 2;
	public static int retryEnergyCost_victory =5;
	
	public static void createSettingData(){
		if(settingData == null){
			settingData = new SettingData();
		}
	}
	
	/**
	 * Only puts the value into the editor opened by startSave. Nothing is stored until endSave
	 * commits.
	 */
	public static void saveData(){
		if(settingData != null){
			String str = settingData.toJsonString();
			editor.putString("settingData",str);
		}
	}
	
	/**
	 * When there is no saved data it starts from a fresh SettingData. In every case checkLevelNum
	 * then extends arrays from an older save that had fewer levels.
	 */
	public static void loadData(){
		String str = mPreferences.getString("settingData","");
		Json json = new Json();
		if(str != ""){
		settingData = json.fromJson(SettingData.class, str);
		}else{
			createSettingData();
		}
		settingData.checkLevelNum();
	}
	
	public static void getSharedPreferences(Activity activity){
		// MODE_PRIVATE limits the file to this application.
		mPreferences = activity.getSharedPreferences("sniper", Context.MODE_PRIVATE);
	}
	public static void startSave(){
		editor = mPreferences.edit();
	}
	public static void endSave(){
		editor.commit();
	}
	
	/**
	 * Replaces the data with defaults and commits at once.
	 */
	public static void resetData(){
		settingData = new SettingData();
		Setting.startSave();
		Setting.saveData();
		Setting.endSave();
	}
	
	/**
	 * Adds the bullion, marks that a purchase happened, and commits at once rather than waiting
	 * for a later save.
	 */
	public static void purchaseBullion(int bullion){
		settingData.bullion += bullion;
		settingData.isBilling = true;
		startSave();
		saveData();
		endSave();
	}
	
	/**
	 * Like the other raw-string savers it only puts the value, so it needs startSave before and
	 * endSave after. The matching getter returns "" when the key is absent.
	 */
	public static void saveAchDataStr(String str){
		editor.putString("achData", str);
	}
	
	public static String getAchDataStr(){
		return mPreferences.getString("achData", "");
	}
	
	public static void saveEquipmentDataStr(String str){
		editor.putString("equipmentData", str);
	}
	
	public static String getEquipmentDataStr(){
		return mPreferences.getString("equipmentData", "");
	}
	
	public static void saveBaseDataStr(String str){
		editor.putString("baseData", str);
	}
	
	public static String getBaseDataStr(){
		return mPreferences.getString("baseData", "");
	}
	
	public static void saveDepotDataStr(String str){
		editor.putString("depotData", str);
	}
	
	public static String getDepotDataStr(){
		return mPreferences.getString("depotData", "");
	}
	
	/**
	 * For example, 15 gives 1, while 10 matches no constant and gives -1.
	 */
	public static int getBounsLvId(int bounsLv){
		int id = -1;
		if(bounsLv == Setting.bounsLv1){
			id = 0;
		}else if(bounsLv == Setting.bounsLv2){
			id = 1;
		}else if(bounsLv == Setting.bounsLv3){
			id = 2;
		}else if(bounsLv == Setting.bounsLv4){
			id = 3;
		}
		return id;
	}
	
	public static boolean isBounsLv(int bounsLv){
		return  getBounsLvId(bounsLv) != -1 ;
	}
}
