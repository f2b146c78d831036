/*
 * Empty service that refuses binding by returning null from onBind; all other behaviour comes from
 * the platform Service base.
 */
package com.evtarel.weibo.weibo2.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推的推送服务：交给 PushManager.initialize，推送消息由 DemoIntentService 接收
 */
public class DemoPushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
