/*
 * Sends analytics events as an event name plus a one-entry key/value map. The Android branches are
 * empty, so only a Desktop run produces output, by printing the map. Bullion events depend on
 * requestBullionFrom_state, which setRequestBullionFromState sets before it logs "goIn". Later
 * logs then report the same source. There are also console helpers for timing and debug printing.
 */
package com.prilevel.util;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.resource.Setting;
import com.xs.common.CGame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Print
{
	public static Map<String, String> map;
	public static final int requestBullionFrom_buyEg = 0;
	public static final int requestBullionFrom_playTurntable = 1;
	public static final int requestBullionFrom_direct = 2;
	public static final int requestBullionFrom_buyMoney = 3;
	public static final int requestBullionFrom_unLockEquip = 4;
	public static final int requestBullionFrom_buyGun = 5;
	public static final int requestBullionFrom_limitTime = 6;
	/**
	 * Set by setStartTime; printTimeCost reports milliseconds elapsed since then.
	 */
	static long startTime = 0;
	public static String levelInf = "LevelInf";
	public static String lotteryInf = "LotteryInf";
	public static String bullionInf = "BullionInf";
	public static String limitTimeInf = "LimitTimeInf";
	public static String shopInf = "ShopInf";
	public static String gunInf = "GunInf";
	public static String roleInf = "RoleInf";

	public static boolean supportBullion = false;
	public static int requestBullionFrom_state = 0;
	
	public static void flurrLog_bullion_buy(String what)
	{
		flurryLog( bullionInf , "bullionInf_buy" , what );
		// Logs the buy together with a "success" entry for the current request source.
		flurryLog_bullionFrom( "success" );
		
		if(Setting.settingData != null){
			// The settings flag makes the payUser event fire only once, on the first purchase
			// logged while settingData exists.
			if (!Setting.settingData.isBillingFlurryLog)
			{
				Setting.settingData.isBillingFlurryLog = true;
				flurryLog( bullionInf , "bullionInf_payUser" , "" );
			}
		}
	}
	
	public static void flurryError(String errorString)
	{
		if (Gdx.app.getType() == Application.ApplicationType.Android)
		{

		}
	}

	public static void flurryLog(String content)
	{
		if (Gdx.app.getType() == Application.ApplicationType.Android)
		{

		}
	}

	public static void flurryLog(String eventName, String key, String value)
	{
		// Each call builds a new map with one entry; this local map hides the static field of the
		// same name.
		Map<String, String> map = new HashMap<String, String>();
		map.put(key, value);

		flurryLog(eventName, map);
	}

	private static void flurryLog(String eventName, Map<String, String> map)
	{
		if (Gdx.app.getType() == Application.ApplicationType.Android)
		{

		}

		if (Gdx.app.getType() == Application.ApplicationType.Desktop)
		{
			// Only the map is printed, under the label "Desktop"; the event name is not included.
			println("Desktop", map.toString());
		}
	}

	public static void flurryLog_bullionFrom(String goState)
	{
		// "request" is logged only when supportBullion is true; every other state is always
		// logged, keyed by the current source name.
		if (goState.equals("request"))
		{
			if (supportBullion)
			{
				flurryLog(Print.bullionInf, Print.getRequestBullionFromString(), goState);
			}
		}
		else
		{
			flurryLog(Print.bullionInf, Print.getRequestBullionFromString(), goState);
		}
	}

	public static void flurryLog_debug(String key, String value)
	{
		flurryLog("debugInf", "debugInf_" + key, value);
	}

	public static void flurryLog_gun(String key, String value)
	{
		flurryLog(gunInf, key, value);
	}

	public static void flurryLog_level(String key, String value)
	{
		flurryLog(levelInf, key, value);
	}

	public static void flurryLog_limitTime(String key, String value)
	{
		flurryLog(limitTimeInf, key, value);
	}

	public static void flurryLog_role(String key, String value)
	{
		flurryLog(roleInf, key, value);
	}

	public static void flurryLog_shop(String key, String value)
	{
		flurryLog(shopInf, key, value);
	}

	public static void flurryLog_turntable(String key, String value)
	{
		flurryLog(lotteryInf, key, value);
	}

	public static String getRequestBullionFromString()
	{
		String what = "";
		// Maps the stored source code to its name. For example, state 3 gives
		// "requestBullionFrom_buyMoney", and any value outside 0–6 gives an empty key.
		switch (requestBullionFrom_state)
		{
		case requestBullionFrom_buyEg:
			what = "requestBullionFrom_buyEg";
			break;
		case requestBullionFrom_playTurntable:
			what = "requestBullionFrom_playTurntable";
			break;
		case requestBullionFrom_direct:
			what = "requestBullionFrom_direct";
			break;
		case requestBullionFrom_buyMoney:
			what = "requestBullionFrom_buyMoney";
			break;
		case requestBullionFrom_unLockEquip:
			what = "requestBullionFrom_unLockEquip";
			break;
		case requestBullionFrom_buyGun:
			what = "requestBullionFrom_buyGun";
			break;
		case requestBullionFrom_limitTime:
			what = "requestBullionFrom_limitTime";
			break;

		}
		return what;
	}

	public static void printTimeCost(String desc)
	{
		System.out.println(desc + ":" + (System.currentTimeMillis() - startTime));
	}

	public static void println(String object, String info)
	{
		System.out.println(object + ":" + info);
	}

	public static void println(String object, ArrayList<Vector3> list)
	{
		String s = object + ": ";
		for (int i = 0; i < list.size(); i++)
		{
			// Each vector is written as "index =value ", and the whole list goes on one line.
			s += i + " =" + list.get(i).toString() + " ";
		}
		s += "\n";
		System.out.println(s);
	}

	public static void println(short[] indices, String head)
	{
		String s = head + ":";
		for (int i = 0; i < indices.length; i += 1)
		{
			s += i + " ";
		}
		s += "\n";
		System.out.println(s);
	}

	public static void printlnDebuge(String obj, String info)
	{
		// Prints only when CGame.isDebug is set.
		if (CGame.isDebug)
		{
			println(obj, info);
		}
	}

	public static void setRequestBullionFromState(int state)
	{
		// The state must be stored before logging, because the log entry reads it to choose its
		// key.
		requestBullionFrom_state = state;

		flurryLog_bullionFrom("goIn");
	}

	public static void setStartTime()
	{
		startTime = System.currentTimeMillis();
	}
}
