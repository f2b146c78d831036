/*
 * Formats durations and minute counts as display text, works out a trip price from pricing
 * strings, and offers helpers for random numbers, list-to-array conversion and weekday labels. For
 * the price, each price string is parsed and held as a long count of thousandths of a currency
 * unit. The base price is charged plus whole billing units up to a minimum time, the waiting price
 * is added, and the total is formatted with three decimals. The methods keep no state.
 */
package com.evnorex.tts.from.qixin.utils;

import android.graphics.Canvas;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.TimeZone;

/**
 *对服务器数据的处理
 */
public class ReckonUtils {
	private static ReckonUtils tools;
	
	private ReckonUtils(){};
	/**
	 * 获得单例
	 */
	public static ReckonUtils getInstance(){
		if (tools==null) {
			tools=new ReckonUtils();
		}
		return tools;
	}
	
	/**
	 * 1.自定义时间格式(时:分:秒)
	 * @param ms 转换的时间(毫秒)
	 */
	public String forMatHMS(long ms) {
		// 获取 小时 （时间）
		long hour = ms / (60 * 60 * 1000);
		// 获取 分钟 （时间）
		long minute = (ms - hour * 60 * 60 * 1000) / (60 * 1000);
		// 获取 秒数 （时间）
		long second = (ms - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
		if (second >= 60) {
			second = second % 60;
			minute = minute + second / 60;
		}
		if (minute >= 60) {
			minute = minute % 60;
			hour = hour + minute / 60;
		}
		String sh = "";
		// Each field is padded to two digits, but hours are not wrapped at 24, so 90000000 ms
		// gives "25:00:00".
		if (hour < 10) {
			sh = "0" + String.valueOf(hour);
		} else {
			sh = String.valueOf(hour);
		}
		String sm = "";
		if (minute < 10) {
			sm = "0" + String.valueOf(minute);
		} else {
			sm = String.valueOf(minute);
		}
		String ss = "";
		if (second < 10) {
			ss = "0" + String.valueOf(second);
		} else {
			ss = String.valueOf(second);
		}
		return sh + ":" + sm + ":" + ss;
	}
	
	/**
	 * 2.自定义时间格式(时:分:秒) 格林威治时间
	 * @param ms 
	 */
	public String forMatHMS24(long ms) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		// Formatting in GMT makes an epoch-millisecond value read as elapsed time, but HH wraps at
		// 24: 90000000 ms gives "01:00:00".
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		String abc = formatter.format(ms);
		return abc;
	}
	
	/**
	 * 3.计算用车金额
	 * @param beforeMins2 第一次出行时间(应该是0)
	 * @param beforePrice2 第一次出行时间价格(String)
	 * @param afterMins2 每超出多少分钟为单位(String)
	 * @param afterPrice2 每超出多少分钟为单位的价格(String)
	 * @param isMinTime 预计出行时间大于这个时间才开启停车等待价格
	 * @param WyjPrice 停车等待价格为每分钟多少元
	 */
	public String reckonMoney(String beforeMins2,String beforePrice2,String afterMins2,String afterPrice2,long isMinTime,String WyjPrice) {
		//第一次出行时间0(String)
		//第一次出行时间价格(String)
		double beforePriceDouble = 0;
		// Only the literal text "null" counts as zero; a null reference throws
		// NullPointerException at equals.
		if (beforePrice2.equals("null")) {
			beforePriceDouble = 0;
		}else{
			beforePriceDouble= Double.parseDouble(String.valueOf(beforePrice2))*100;
		}
		
		double afterPriceDouble = 0;
		if (afterPrice2.equals("null")) {
			afterPriceDouble = 0;
		}else{
			afterPriceDouble= Double.parseDouble(String.valueOf(afterPrice2))*100;
		}
		
		//未预计出行等待价格(String)
		double WyjPriceDouble = 0;
		if (WyjPrice.equals("null")) {
			WyjPriceDouble = 0;
		}else{
			WyjPriceDouble= Double.parseDouble(String.valueOf(WyjPrice))*100;
		}
		
		// Prices become thousandths of a unit: multiplying by 100 and rounding keeps whole cents,
		// and the extra factor of 10 adds a third digit, e.g. "0.01" becomes 1, then 10.
		long beforePrice = doubleTrans1(beforePriceDouble)*10;
		long WyjPriceLong = doubleTrans1(WyjPriceDouble)*10;
		long afterPrice = doubleTrans1(afterPriceDouble)*10;
		
		long beforeMins = Long.valueOf(beforeMins2);
		Integer afterMins =Integer.parseInt(afterMins2);
		
		long JJmoneyLong=0;
		// At or past isMinTime, only the base price is charged. Below it, the gap isMinTime -
		// beforeMins is billed in whole afterMins units, rounding up.
		if(beforeMins >= isMinTime){
			//超最后时间不计算
			JJmoneyLong=beforePrice;
		}else{
			Long b1 = afterMins.longValue();
			Long a1 = isMinTime-beforeMins;
			// An afterMins of 0 makes this modulo throw ArithmeticException. Example: a gap of 25
			// with a unit of 10 leaves remainder 5, so 2 + 1 = 3 units are charged.
			if (a1%b1==0) {//可以正好整除
				Long allJJtime = a1/afterMins;
				JJmoneyLong=allJJtime*afterPrice;
			}else{//不能正好整除--补齐一个出行时间
				Long allJJtime = (a1/afterMins);
				Long allJJtime2 = allJJtime+1;
				JJmoneyLong=allJJtime2*afterPrice;
			}
			//加上起步金额
			JJmoneyLong+=beforePrice;
		}
		
		//实际价格
		long allLongM=JJmoneyLong+WyjPriceLong;
		String xs="0";
		// Totals are multiples of 10, so below 100 the "0.0" prefix still yields three decimals:
		// 10 gives "0.010". From 100 up, 12340 gives "12.340".
		if(allLongM<100){
			xs = "0.0"+allLongM%1000;
		}else{
			xs = allLongM/1000+"."+String.format("%03d", allLongM%1000);
		}
		return xs;
	}
	//double四舍五入取整数
	private long doubleTrans1(double mon) {
		long rs = 0;
		rs=Math.round(mon);
		return rs;
	}
	
	
	/**
	 * 4.格式化显示分钟转几小时几分钟(Long)
	 */
	public String formatMinToHour(Long min) {
		String time="";
		// The whole-hour test runs first, so 0 gives "0小时"; 125 gives "2小时5分钟".
		if(min%60==0){
			time = min/60+"小时";
		}else if(min<60){
			time = min+"分钟";
		}else{
			time = min/60+"小时"+min%60+"分钟";
		}
		return time;
	}
	
	/**
	 * 5.格式化显示分钟转几小时几分钟(String).显示9.10请按此形式规划订单
	 */
	public String formatMinToHour(String mins) {
		long min = Long.valueOf(mins);
		String time="";
		if(min%60==0){
			time = String.valueOf(min/60);
		}else if(min<60){
			time = String.valueOf(min);
		}else{
			// Minutes are not padded: 130 gives "2.10" but 125 gives "2.5".
			time = String.valueOf(min/60)+"."+min%60;
		}
		return time;
	}
	/**
	 * 6.格式化显示分钟转几小时几分钟(String).显示9 10分请按此形式规划订单
	 */
	public String formatMinToHour(String mins,Canvas canvas) {
		long min = Long.valueOf(mins);
		String time="";
		if(min%60==0){
			time = String.valueOf(min/60)+" 小时";
		}else if(min<60){
			time = String.valueOf(min)+" 分钟";
		}else{
			time = String.valueOf(min/60)+" 小时"+min%60+"分钟";
		}
		return time;
	}
	
	
	
	
	/**
	 * 7.返回 0～4 随机数
	 */
	public int getRandom() {
		Random rnd = new Random();
		int aa = rnd.nextInt(5);
		return aa;
	}
	
	/**
	 * 8.List转数组
	 */
	public String[] ListComArray(ArrayList<String> listPost){
	    String[] arrayPost = listPost.toArray(new String[listPost.size()]);
		return arrayPost;
	}
	
	/**
	 * 9.List数字转中文
	 * 中文公共类方法 
	 */
	public ArrayList<String> List1ComList1(ArrayList<String> listPost,ArrayList<String> listShow){
		String[] arrayPost = listPost.toArray(new String[listPost.size()]);
		// Sorting is by string, which orders the single digits 1 to 7 numerically; the codes 1 to
		// 7 follow Calendar.DAY_OF_WEEK, where 1 is Sunday.
		Arrays.sort(arrayPost);
		for(int j =0 ; j < arrayPost.length;j++){
		   // Non-numeric entries throw NumberFormatException, and numbers outside 1 to 7 are
		   // skipped. Labels are appended to the caller's listShow, which is also returned.
		   switch (Integer.parseInt(arrayPost[j])) {
		   case 1:
			   listShow.add("日");
			break;
		   case 2:
			   listShow.add("一");
			break;
		   case 3:
			   listShow.add("二");
		    break;
		   case 4:
			   listShow.add("三");
			break;
		   case 5:
			   listShow.add("四");
            break;
	       case 6:
	    	   listShow.add("五");
	        break;
	      case 7:
	    	  listShow.add("六");
	        break;
		   default:
			break;
		}
	  }
		return listShow;
  }
	
	
	/**
	 * 测试
	 */
	public static void main(String[] args) {
		// Traces to "0.010": one 1-minute unit at 0.01, held as 10 thousandths.
		String s = ReckonUtils.getInstance().reckonMoney("0","0","1", "0.01", 1, "0");
		System.out.println(s);
	}
}
