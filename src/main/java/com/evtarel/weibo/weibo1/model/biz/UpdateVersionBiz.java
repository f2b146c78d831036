/*
 * Posts to the server for version data on a background thread and compares the server's version
 * code with the installed app's. It records the outcome in ApplicationData and stored preferences,
 * then notifies StartActivity. The handler receives 2 after a reply is processed, and 0 when no
 * data came back or any step threw.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.StartActivity;

import org.json.JSONObject;

public class UpdateVersionBiz {
	private StringBuilder sb;
	private String result;

	public void getVersonData2(final String url, final Context context) {
		final StartActivity activity = (StartActivity) context;
		new Thread() {

			@Override
			public void run() {
				try {
					String data = HttpClientPost.post(url, context);
					if (data == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject ob = new JSONObject(data);
						String versionCode = ob.getString("versionCode");
						String downUrl = ob.getString("downUrl");
						String needUpdate = ob.getString("needUpdate");
						// A needUpdate of exactly "Y" sets isNeedUpdate to false; every other
						// value sets it to true.
						if (needUpdate.equals("Y")) {
							ApplicationData.isNeedUpdate = false;// 否强制更新
						} else {
							ApplicationData.isNeedUpdate = true;// 是强制更新
						}
						Util.getInstance();
						String baseUrl = Util.baseUrlGetFromLocalStringXML(context);
						// The relative path from the reply is joined to the base URL with a slash.
						// Base B and path app.apk give B/app.apk.
						downUrl = baseUrl + "/" + downUrl;
						String content = ob.getString("content");
						int webCode = Integer.parseInt(versionCode);
						PackageManager manager = context.getPackageManager();
						PackageInfo packInfo = manager.getPackageInfo(context.getPackageName(), 0);
						int localCode = packInfo.versionCode;
						// A server code of 5 against an installed 4 marks an update, records 5 as
						// nowVersion, and stores both the download address and the content text.
						// An equal or lower code stores only the address.
						if (webCode > localCode) {
							ApplicationData.isUpdate = true;
							ApplicationData.nowVersion = webCode;
							UserUtils.getInstance();
							UserUtils.setUpdateDownLoadUrlFromLocalSharedPrefenrese(context, downUrl);
							UserUtils.getInstance();
							UserUtils.setUpdateContentFromLocalSharedPrefenrese(context, content);
						} else {
							UserUtils.getInstance();
							UserUtils.setUpdateDownLoadUrlFromLocalSharedPrefenrese(context, downUrl);
							ApplicationData.isUpdate = false;

						}
						activity.handler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(0);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		}.start();
	}

}
