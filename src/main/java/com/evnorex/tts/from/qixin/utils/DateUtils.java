/*
 * Reads the current time from a default Calendar and converts between "yyyy-MM-dd HH:mm" text,
 * epoch milliseconds, and date or hour-minute text, all in the device's default time zone.
 * getInstance hands out one shared instance, and the methods keep no state between calls, so they
 * can be called in any order.
 */
package com.evnorex.tts.from.qixin.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 对服务器返回的时间对象处理
 */
public class DateUtils {
	private static DateUtils evmUtils;
	
	private DateUtils(){};
	/**
	 * 获得单例
	 */
	public static DateUtils getInstance(){
		// Creates the instance on the first call only; every later call returns that same object.
		if (evmUtils==null) {
			evmUtils=new DateUtils();
		}
		return evmUtils;
	}
	
	
	/**
	 * 1.自定义时间(精确到妙)  (返回一个时间数组其中{年,月,日,时,分,秒})
	 */
	public String[] GetStringArrDate(){
		String time[]=new String[6];
		try {
			Calendar cal = Calendar.getInstance();
			int nian = cal.get(java.util.Calendar.YEAR);
			int yue = cal.get(java.util.Calendar.MONTH)+1;
			int ri = cal.get(java.util.Calendar.DAY_OF_MONTH);
			// Calendar.HOUR is the 12-hour-clock field, running 0 to 11, so no AM/PM marker is
			// recorded.
			int hour = cal.get(java.util.Calendar.HOUR);
			int fen = cal.get(java.util.Calendar.MINUTE);
			int miao = cal.get(java.util.Calendar.SECOND);
			time[0] =""+nian;
			time[1] = ""+yue;
			time[2] =""+ri;
			time[3] =""+hour;
			time[4] =""+fen;
			time[5] =""+miao;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}
	
	/**
	 * 2.自定义时间(精确到妙)  (返回一个时间字符串)
	 */
	public String GETdateNow(){
		String time=null;
		try {
			Calendar cal = Calendar.getInstance();
			int nian = cal.get(java.util.Calendar.YEAR);
			int yue = cal.get(java.util.Calendar.MONTH)+1;
			int ri = cal.get(java.util.Calendar.DAY_OF_MONTH);
			int hour = cal.get(java.util.Calendar.HOUR);
			int fen = cal.get(java.util.Calendar.MINUTE);
			int miao = cal.get(java.util.Calendar.SECOND);
			// Fields are joined with no padding or separator, so a month of 3 adds one digit and a
			// month of 12 adds two; the string's length varies.
			time =""+nian+yue+ri+hour+fen+miao;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}
	
	
	
	/**
	 * 3.字符串时间转long
	 */
	@SuppressLint("SimpleDateFormat")
	public Long getTime(String user_time) throws ParseException {
		Log.i("info", "日期:" + user_time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// parse throws ParseException unless the text begins with the "yyyy-MM-dd HH:mm" layout;
		// the result is milliseconds since the epoch in the default time zone.
		java.util.Date d = sdf.parse(user_time);
		long l = d.getTime();
		return l;
	}
	
	/**
	 * 4.字符串转时间long
	 */
	public Long formatLongTime(String user_time) throws ParseException {
		Log.i("info", "日期:" + user_time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		java.util.Date d = sdf.parse(user_time);
		long l = d.getTime();
		return l;
	}
	/**
	 * 5.时间转化为日期
	 */
	public String formatDataTime(String user_time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// user_time must be epoch milliseconds written as decimal digits; anything else throws
		// NumberFormatException.
		java.util.Date d = new java.util.Date(Long.parseLong(user_time));
		String sd = sdf.format(d);
		return sd;
	}
	
	/**
	 * 6.时间转化为时间(不带年月日)
	 */
	public String formatDataHm(String user_time) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		java.util.Date d = new java.util.Date(Long.parseLong(user_time));
		String sd = sdf.format(d);
		return sd;
	}
	
}
