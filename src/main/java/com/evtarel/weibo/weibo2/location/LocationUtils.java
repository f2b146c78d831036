package com.evtarel.weibo.weibo2.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;

import org.greenrobot.eventbus.EventBus;

/**
 * 全局的高德定位：每次定位成功，把当前位置记到ApplicationData，并用EventBus发出AMapLocation（onLocation接收）
 */
public class LocationUtils implements AMapLocationListener {

	private static Context context;
	private static LocationUtils locationUtils;
	private AMapLocationClient locationClient;

	// ApplicationData.onCreate 传入应用的Context
	public static void init(Context context) {
		LocationUtils.context = context;
	}

	public static LocationUtils getInstance() {
		if (locationUtils == null) {
			locationUtils = new LocationUtils();
		}
		return locationUtils;
	}

	public void startLocation() {
		if (locationClient == null) {
			locationClient = new AMapLocationClient(context);
			locationClient.setLocationListener(this);
		}
		locationClient.startLocation();
	}

	public void stopLocation() {
		if (locationClient != null) {
			locationClient.stopLocation();
		}
	}

	public void destroyLocation() {
		if (locationClient != null) {
			locationClient.onDestroy();
			locationClient = null;
		}
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// 定位成功说明有定位权限
		ApplicationData.isPerimssion = location.getErrorCode() == 0;
		if (ApplicationData.isPerimssion) {
			ApplicationData.nowLatitude = location.getLatitude();
			ApplicationData.nowLongitude = location.getLongitude();
			EventBus.getDefault().post(location);
		}
	}
}
