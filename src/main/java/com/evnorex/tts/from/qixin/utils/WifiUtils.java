/*
 * Turns Wi-Fi on through WifiManager when the device has no active connected network; otherwise it
 * does nothing.
 */
package com.evnorex.tts.from.qixin.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

public class WifiUtils {
	private static WifiUtils evmUtils;
	
	private WifiUtils(){};
	/**
	 * 获得单例
	 */
	public static WifiUtils getInstance(){
		if (evmUtils==null) {
			evmUtils=new WifiUtils();
			}
		return evmUtils;
	}
	
	/**
	 * 1.开启网络的方法.(WifiManager)
	 */
	public void openWifi(Context context)
    {
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connManager.getActiveNetworkInfo();
            // The request is made when there is no active network or the active one is not yet
            // connected; an existing connection of any type leaves Wi-Fi alone.
            if (mobNetInfo == null || !mobNetInfo.isConnected()) {
                WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                wifiManager.setWifiEnabled(true);
            }
        } catch (Exception e) {
            // Any failure is reported as a long Toast and a stack trace instead of being thrown to
            // the caller.
            Toast.makeText(context, "系统异常 - 41158", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
