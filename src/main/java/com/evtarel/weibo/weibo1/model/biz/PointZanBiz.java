/*
 * Fires an HTTP GET at the given URL on a new thread and discards the response.
 */
package com.evtarel.weibo.weibo1.model.biz;

import com.evtarel.weibo.weibo1.model.net.HttpGetUtils;

public class PointZanBiz {

	public void pointZan(String url) {
		final String url1 = url;
		new Thread() {
			@Override
			public void run() {
				HttpGetUtils httpGetUtils = new HttpGetUtils();
				httpGetUtils.getSend(url1);
			}
		}.start();
	}
}
