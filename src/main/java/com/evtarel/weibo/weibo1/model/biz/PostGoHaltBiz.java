/*
 * Sends a GET request on a background thread and reports the outcome to GoHaltActivity's handler.
 * It sends 41 when the JSON response has status "ok", and -1 for a read failure, a "null" body, a
 * different status or a parse error.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;

import com.evtarel.weibo.weibo1.model.net.HttpGetUtils;
import com.evtarel.weibo.weibo2.view.pushberth.GoHaltActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class PostGoHaltBiz {
	private String result;
	private StringBuilder sb;

	public void postGoHaltBiz(Context context, String url) {
		final String url1 = url;
		final GoHaltActivity activity = (GoHaltActivity) context;
		new Thread() {
			@Override
			public void run() {
				HttpGetUtils httpGetUtils;
				try {
					httpGetUtils = new HttpGetUtils();
					InputStream is = httpGetUtils.getSend(url1);
					BufferedReader reader;
					try {
						reader = new BufferedReader(new InputStreamReader(is,
								"UTF-8"));
						String line = null;
						sb = new StringBuilder();
						while ((line = reader.readLine()) != null) {
							sb.append(line + "\n");
						}
					} catch (Exception e1) {
						activity.handler
								.sendEmptyMessage(-1);
						e1.printStackTrace();
					} finally {
						if (is != null) {
							try {
								is.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					result = sb.toString();
					if (result.equals("null") || result == null) {
						activity.handler
								.sendEmptyMessage(-1);
					} else {
						try {
							JSONObject js = new JSONObject(result);
							String status = js.getString("status");
							// This endpoint signals success with "ok", where the other calls in
							// this package check "true".
							if (status.equals("ok")) {
								activity.handler.sendEmptyMessage(41);
							} else {
								activity.handler
										.sendEmptyMessage(-1);
							}

						} catch (Exception e) {
							activity.handler
									.sendEmptyMessage(-1);
							e.printStackTrace();
						}
					}
				} catch (Exception e2) {
					// Catches failures from creating the client or sending the request, which
					// happen outside the inner handlers.
					activity.handler
					.sendEmptyMessage(-1);
					e2.printStackTrace();
				}
			}

		}.start();
	}
}
