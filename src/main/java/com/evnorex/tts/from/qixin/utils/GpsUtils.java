/*
 * Reports whether either location provider is on and opens the system location settings screen so
 * the user can switch one on.
 */
package com.evnorex.tts.from.qixin.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * 定位开关
 */
public class GpsUtils {
	private static GpsUtils gpsUtils;

	private GpsUtils(){};
	/**
	 * 获得单例
	 */
	public static GpsUtils getInstance(){
		if (gpsUtils==null) {
			gpsUtils=new GpsUtils();
		}
		return gpsUtils;
	}

	/**
	 * GPS或网络定位是否打开
	 */
	public boolean isOPen(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Returns false only when both GPS and network providers are off.
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	/**
	 * 打开系统的定位设置, 让用户开启定位
	 */
	public void openGPS(Context context) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// NEW_TASK lets the settings screen start from any Context, including one that is not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
