/*
 * Lazily created shared helper that makes random UUIDs, builds a timestamp string from the current
 * Calendar, hashes a string through MD5.getDefaultInstance().MD5Encode, and converts between
 * "yyyy-MM-dd HH:mm" text, epoch milliseconds and "yyyy-MM-dd" text in the default time zone.
 * GETdataNow and GETmd5Skey are static and need no instance.
 */
package com.tools.and.utils.from.qixin;

import android.annotation.SuppressLint;
import android.util.Log;

import com.tools.and.utils.from.qixin.utils.MD5;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;

public class Tools {
	private static Tools tools;
	
	private Tools(){};
	/**
	 * 获得单例
	 */
	public static Tools getInstance(){
		if (tools==null) {
			tools=new Tools();
		}
		return tools;
	}
	/**
	 * 生成一个UUID
	 */
	public UUID getUuid(){
		return UUID.randomUUID(); 
	}
	
	/**
	 * 自定义时间(精确到妙)
	 */
	public static String GETdataNow(){
		String time=null;
		try {
			Calendar cal = Calendar.getInstance();
			int nian = cal.get(java.util.Calendar.YEAR);
			int yue = cal.get(java.util.Calendar.MONTH)+1;
			int ri = cal.get(java.util.Calendar.DAY_OF_MONTH);
			// HOUR is the 12-hour field (0 to 11), and the fields are joined unpadded, so the
			// string's length varies with the time.
			int hour = cal.get(java.util.Calendar.HOUR);
			int fen = cal.get(java.util.Calendar.MINUTE);
			int miao = cal.get(java.util.Calendar.SECOND);
			time =""+nian+yue+ri+hour+fen+miao;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}
	
	/**
	 * md5生成服务器密钥
	 * @param str  传入的时间字符串
	 * @return  字符串
	 */
	public static String GETmd5Skey(String str){
		String skey = null;
		try {
			// Any exception from encoding is printed and null is returned, so callers must handle
			// a null key.
			skey = MD5.getDefaultInstance().MD5Encode(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return skey;
	}
	
	/**
	 * 字符串时间转long
	 */
	@SuppressLint("SimpleDateFormat")
	public Long getTime(String user_time) throws ParseException {
		Log.i("info", "日期:" + user_time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		java.util.Date d = sdf.parse(user_time);
		long l = d.getTime();
		return l;
	}
	
	/**
	 * 字符串转时间long
	 */
	public Long formatLongTime(String user_time) throws ParseException {
		Log.i("info", "日期:" + user_time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		java.util.Date d = sdf.parse(user_time);
		long l = d.getTime();
		return l;
	}
	/**
	 * 时间转化为日期
	 */
	public String formatDataTime(String user_time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Expects epoch milliseconds as digits; other text throws NumberFormatException.
		java.util.Date d = new java.util.Date(Long.parseLong(user_time));
		String sd = sdf.format(d);
		return sd;
	}

}
