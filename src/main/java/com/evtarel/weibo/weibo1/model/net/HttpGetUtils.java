/*
 * Fetches a URL with an Apache HttpClient GET and returns either the response body stream or that
 * body as a string; getNetData builds on getSend, which keeps the stream in a field before
 * returning it.
 */
package com.evtarel.weibo.weibo1.model.net;

import com.evtarel.weibo.weibo2.bluetooth.NetUtils;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpGetUtils {
	private InputStream is;
	/**
	 * Each call makes a new DefaultHttpClient; the body stream is taken only when the status is
	 * 200, and exceptions are printed rather than thrown.
	 */
	public InputStream getSend(String url){
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		try {
			HttpResponse resp = client.execute(get);
			int state = resp.getStatusLine().getStatusCode();
			if(resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				HttpEntity respEntity = resp.getEntity();
				is = respEntity.getContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return is;
	}

	/**
	 * GET的内容按UTF-8读成字符串; 状态不是200或出错时返回null。
	 */
	public String getNetData(String url) {
		try {
			InputStream in = getSend(url);
			return in == null ? null : NetUtils.readString(in);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
