/*
 * Sends GET requests to given URLs on background threads through HttpGetUtils. updateNickNameBiz
 * parses the JSON reply and reads its status field but reports nothing back. pointZan sends
 * without reading any reply.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.util.Log;

import com.evtarel.weibo.weibo1.model.net.HttpGetUtils;
import com.evtarel.weibo.weibo1.view.myself.UserCenterActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateNickNameBiz {
	public void updateNickNameBiz(final String imgUrl,final Context context) {
		Log.i("info", ""+imgUrl);
		// The cast runs on the caller's thread, so a context that is not a UserCenterActivity
		// fails before any request is made.
		final UserCenterActivity userCenterActivity =(UserCenterActivity) context;
		new Thread() {
			@Override
			public void run() {
				HttpGetUtils postUtils = new HttpGetUtils();
				String result =  postUtils.getNetData(imgUrl);
				try {
					JSONObject httpJson = new JSONObject(result);
					httpJson.getString("status").equals("true");

				} catch (JSONException e) {
					e.printStackTrace();
					}
			}

		}.start();

	}
	
	/**
	 * 发送点赞请求，不处理返回结果
	 */
	public void pointZan(final String imgUrl){
		new Thread() {

			@Override
			public void run() {
				HttpGetUtils postUtils = new HttpGetUtils();
				postUtils.getSend(imgUrl);
			}
			
		}.start();
	}

}
