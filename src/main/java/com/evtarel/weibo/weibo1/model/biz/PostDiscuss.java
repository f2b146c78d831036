/*
 * Sends a discussion request and a like request to a URL on background threads through
 * HttpGetUtils. postdiscuss reads the success field of the JSON reply and reports the outcome to
 * the WritediscussActivity handler. pointZan ignores the reply.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;

import com.evtarel.weibo.weibo1.model.net.HttpGetUtils;
import com.evtarel.weibo.weibo1.view.info.child.WritediscussActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PostDiscuss {
	public void postdiscuss(final String imgUrl,final Context context) {
		new Thread() {

			@Override
			public void run() {
				HttpGetUtils postUtils = new HttpGetUtils();
				String result = postUtils.getNetData(imgUrl);

				try {
					JSONObject httpJson = new JSONObject(result);
					String status = httpJson.getString("success");
					// The cast runs on the worker thread, so the context must be a
					// WritediscussActivity or the thread stops here.
					WritediscussActivity writediscussActivity = (WritediscussActivity)context;
					if(status.equals("yes")){
						writediscussActivity.handler.sendEmptyMessage(17);
					}else{
						writediscussActivity.handler.sendEmptyMessage(-4);
						
					}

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
				String result = postUtils.getNetData(imgUrl);
			}
			
		}.start();
	}

}
