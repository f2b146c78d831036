/*
 * Performs blocking HTTP requests: get and post both go through open, which waits two seconds,
 * connects, sends a UTF-8 body for POST and reads the whole response into a byte array. open
 * returns null for a non-200 status, for any exception, or when the cancel flag is set. The flag
 * stays set until setCancel(false) is called, so later calls also return null.
 */
package com.evtarel.weibo.weibo1.model.net;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {
	private boolean isCancel = false;

	/**
	 * 获取是否取消异步线程标识
	 */
	public boolean isCancel() {
		return isCancel;
	}

	/**
	 * 取消异步线程标识
	 */
	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}

	private byte[] open(String strUrl, String method, String postData) {
		OutputStream os = null;
		InputStream is = null;
		byte[] data = null;
		try {
			// 延时线程两秒
			Thread.currentThread().sleep(2000);
			URL url = new URL(strUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput("POST".equals(method));
			conn.setConnectTimeout(6000);
			conn.setConnectTimeout(4000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod(method);
			if ("POST".equals(method)) {
				os = conn.getOutputStream();
				// postData must be non-null for POST; a null throws inside the try, and open
				// returns null.
				byte[] sendData = postData.getBytes("UTF-8");
				os.write(sendData);
			}
			// 判断是否取消
			if (isCancel) {
				Log.i("cancel", "cancel");
				return null;
			}
			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				Log.i("info", "responseCode" + responseCode);
				is = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int size = 0;
				// The flag is checked after each 8192-byte chunk, so a cancel during a long
				// download discards what was read.
				while ((size = is.read(buffer)) >= 1) {
					baos.write(buffer, 0, size);
					// 判断是否取消
					if (isCancel) {
						Log.i("cancel", "cancel");
						return null;
					}
				}
				data = baos.toByteArray();
				String s = new String(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				if (os != null) {
					os.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Catches a cancel that arrived after the last check in the loop, so a set flag always
		// wins over a completed read.
		if (isCancel) {
			Log.i("cancel", "cancel");
			return null;
		}
		return data;
	}

	public byte[] get(String url) {
		return open(url, "GET", null);
	}

	public byte[] post(String url, String postData) {
		return open(url, "POST", postData);
	}

}
