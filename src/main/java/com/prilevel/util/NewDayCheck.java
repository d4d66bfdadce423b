/*
 * Tells whether two moments fall on the same calendar day by formatting each as yyyy-MM-dd in the
 * JVM's default time zone and comparing the text.
 */
package com.prilevel.util;

import java.text.SimpleDateFormat;

public class NewDayCheck {

    /**
     * 给定时间与当前时间是否是同一天
     */
    public static boolean isSameDay(long lastLoginTime) {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String sp_time = sdf.format(lastLoginTime);
        String current_time = sdf.format(currentTime);
        // Also prints both dates to standard output on every call.
        System.out.println("sp_time=" + sp_time + " current_time=" + current_time);
        return sp_time.equals(current_time);
    }
    
    public static boolean isSameDay(long  time1,long time2){
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time_str1 = sdf.format(time1);
        String time_str2 = sdf.format(time2);
        return time_str1.equals(time_str2);
    }
}
