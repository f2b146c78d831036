package com.evtarel.weibo.weibo2.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * 各自使用的高德定位（如AutoLockDownService），定位结果直接交给设置的监听
 */
public class LocationUtils2 {

	public AMapLocationClient locationClient;

	public LocationUtils2(Context context) {
		locationClient = new AMapLocationClient(context.getApplicationContext());
	}

	public void setLocationListener(AMapLocationListener listener) {
		locationClient.setLocationListener(listener);
	}

	public void startLocation() {
		locationClient.startLocation();
	}

	public void stopLocation() {
		locationClient.stopLocation();
	}

	public void destroyLocation() {
		locationClient.onDestroy();
	}
}
