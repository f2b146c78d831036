/*
 * Sends a GET request to the given URL on a new background thread and reads the whole reply body
 * as UTF-8 text, line by line, into the result field. The method returns at once. Nothing is
 * passed back to the caller or to any handler, and the context argument is not used.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;

import com.evtarel.weibo.weibo1.model.net.HttpGetUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PostTuiSongBiz {
	private StringBuilder sb;
	private String result;

	public void postTuiSongBiz(Context context, String url) {
		new Thread() {

			@Override
			public void run() {
				try {
					HttpGetUtils httpBase = new HttpGetUtils();
					InputStream is = httpBase.getSend(url);
					BufferedReader br = null;
					try {
						br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
						String line;
						sb = new StringBuilder();
						while ((line = br.readLine()) != null) {
							sb.append(line + "\n");
						}
					} catch (Exception e) {
						e.printStackTrace();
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
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}.start();
	}
}
