/*
 * Posts a suggestion URL on a background thread and reports to SuggestActivity's handler. It sends
 * 2 when the JSON status is "true" and 1 with error text mapped from "errorcode" for any other
 * status. It sends 0 when the body is null or anything throws.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.os.Message;

import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo1.view.user.child.SuggestActivity;
import com.evtarel.weibo.weibo2.model.utils.LogUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;

import org.json.JSONObject;

public class PostSuggestBiz{

	public void postSuggestBiz(final String url,Context context) {
		// The context must be a SuggestActivity, or this cast throws on the caller's thread.
		final SuggestActivity activity = (SuggestActivity) context;
		new Thread() {

			@Override
			public void run() {
				String result1;
				try {
					result1 = HttpClientPost.post(url, (Context)context);
					LogUtil.i("返回的内容：" + result1);
					if (result1 == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject result = new JSONObject(result1);
						String status = result.getString("status");
						if (status.equals("true")) {
							activity.handler.sendEmptyMessage(2);
						}else {
							String errorcode = result.getString("errorcode");
							String content = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = content;
							activity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e2) {
					e2.printStackTrace();
					// Guards the handler send itself, so a failure there is only printed.
					try {
						activity.handler.sendEmptyMessage(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				}
			}
		}.start();
	}
}
