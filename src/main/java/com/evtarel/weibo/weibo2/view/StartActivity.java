/*
 * Launch screen. onCreate sets the global base URL, requests version-update data, starts the push
 * SDK and records the installed versionCode. The handler picks the next screen by comparing that
 * versionCode with the guide-page marker stored by LsUtils. A match goes to HomeActivity and
 * anything else to GuideMainActivity. Push SDK startup depends on runtime permissions. When they
 * are missing on API 23+, initialization waits until onRequestPermissionsResult, while the intent
 * service is registered immediately either way.
 */
package com.evtarel.weibo.weibo2.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.FalseLoginBiz;
import com.evtarel.weibo.weibo1.model.biz.UpdateVersionBiz;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.utils.LsUtils;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.service.DemoIntentService;
import com.evtarel.weibo.weibo2.service.DemoPushService;
import com.evtarel.weibo.weibo2.view.guid.GuideMainActivity;
import com.evtarel.weibo.weibo2.view.home.HomeActivity;

public class StartActivity extends Activity {

	StartActivity context;
	public static StringBuilder payloadData = new StringBuilder();
	/**
	 * Zero until onCreate reads the package info; if that fails it stays 0, so a stored marker of
	 * "0" would count as a match.
	 */
	int localCode;
	/**
	 * Passed to PushManager.initialize on both the direct path and the post-permission path.
	 */
	private Class userPushService = DemoPushService.class;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		try {
			context = this;
			// Sets the shared static base URL with a trailing slash before any request is built.
			ApplicationData.BASE_URL = Util.baseUrlGetFromLocalStringXML(context) + "/";
			String url = Util.baseUrlGetFromLocalStringXML(context) + "/appVersion_update?channelid="
					+ Util.getInstance().getChannelId(context) + Util.getInstance().getDataSkey();
			// 获取版本更新的数据
			new UpdateVersionBiz().getVersonData2(url, context);

			// 初始化push推送服务
			initPushSdk();
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo;
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			// Compared as a string against the stored guide marker in the handler.
			localCode = packInfo.versionCode;// 系统定义的版本号

			// 获取友盟的服务，是否关闭开启
			MobclickAgent.updateOnlineConfig(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		try {
			// 友盟的监听统计
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		try {
			// 友盟监听
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	/**
	 * Cases 0, 1 and 3 all end by finishing this activity after starting the next screen. Case 2
	 * only fires the login request and stays on this screen.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 0:
					// For example, stored "12" with versionCode 12 opens Home; after an upgrade to
					// 13 the guide shows again. A null or empty marker always leads to the guide.
					String ydString = LsUtils.getInstance().getIsYindaoPage(context);
					if(ydString!=null&&!ydString.equals("")&&ydString.equals(String.valueOf(localCode))){
						startActivity(new Intent(context, HomeActivity.class));
						finish();
					}else {
						Intent intent = new Intent(context, GuideMainActivity.class);
						startActivity(intent);
						finish();
					}
					break;
				case 1:
					// msg.obj must be a String or null, or the cast throws.
					ToastUtil.showShort(context, "" + (String) msg.obj);
					String ydString1 = LsUtils.getInstance().getIsYindaoPage(context);
					if(ydString1!=null&&!ydString1.equals("")&&ydString1.equals(String.valueOf(localCode))){
						startActivity(new Intent(context, HomeActivity.class));
						finish();
					}else {
							Intent intent = new Intent(context, GuideMainActivity.class);
							startActivity(intent);
							finish();
					}
					break;
				case 2:
					// 自动登录
					try {
						// Unlike the other URLs, the base comes straight from R.string.baseUrl,
						// and only the password is URI-encoded.
						String url = getResources().getString(R.string.baseUrl)
								+ "/users_login?phone=" + LsUtils.getInstance().getPhone(context) + "&password="
								+ Uri.encode(LsUtils.getInstance().getKey(context)) + "&clientid="
								+ UserUtils.getUserClientIdFromLocalSharedPrefenrese(context)+ Util.getInstance().getDataSkey();
						new FalseLoginBiz().falseLoginStartBiz(url, context);
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				case 3:
					// 获取地锁列表
					String url = Util.baseUrlGetFromLocalStringXML(context) + "/groundLock_list?"
							+ Util.getInstance().getDataSkey();
					// The lock-list request is fired and navigation follows immediately in the
					// same branch.
					new AllNetLinkBiz().MyLockListDatasJson(url, context);
					String ydString2 = LsUtils.getInstance().getIsYindaoPage(context);
					if(ydString2!=null&&!ydString2.equals("")&&ydString2.equals(String.valueOf(localCode))){
						startActivity(new Intent(context, HomeActivity.class));
						finish();
					}else {
							Intent intent = new Intent(context, GuideMainActivity.class);
							startActivity(intent);
							finish();
					}
					break;
			}
		};
	};



	/**
	 * 初始化个推 SDK
	 */
	private void initPushSdk() {
		PackageManager pkgManager = getPackageManager();

		// 读写 sd card 权限
		boolean sdCardWritePermission =
				pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == 0;

		// read phone state 权限
		boolean phoneSatePermission =
				pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == 0;

		// Below API 23, permissions are granted at install time, so the SDK is initialized right
		// away.
		if (Build.VERSION.SDK_INT >= 23 && (!sdCardWritePermission || !phoneSatePermission)) {
			requestPermission();
		} else {
			// SDK 初始化
			PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
		}

		// 注册GTIntentService 的接收服务
		PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
	}

//	用于获取6.0手机权限
	private void requestPermission() {
		// Request code 0 must match the check in onRequestPermissionsResult.
		ActivityCompat.requestPermissions(StartActivity.this,
				new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
				0);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Initialization runs for request code 0 whatever grantResults contain, so a denial still
		// starts the SDK.
		if (requestCode == 0) {
			// SDK 初始化
			PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
		}
	}
}
