/*
 * onCreate registers a connectivity broadcast receiver and onDestroy unregisters it. On each
 * broadcast the receiver checks the active network and uploads only when connected.
 */
package com.evtarel.weibo.weibo2.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.evtarel.weibo.weibo2.model.utils.Util;

/**
 * 蓝牙地锁数据：首页在时运行，每当联网就把本地记下的地锁操作记录上传（Util.UpLocalLockData）
 */
public class ServiceBluetoothData extends Service {

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The intent's contents are ignored. The live network state is queried instead, so a
			// broadcast for a disconnect triggers nothing.
			NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				Util.getInstance().UpLocalLockData(ServiceBluetoothData.this);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public void onDestroy() {
		// Unregistering here pairs with the registration in onCreate. Without it the system would
		// keep a receiver that belongs to a destroyed service.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
