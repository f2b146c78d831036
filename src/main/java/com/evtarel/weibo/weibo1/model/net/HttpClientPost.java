/*
 * Sends one request per call over HttpURLConnection and returns the body read by
 * NetUtils.readString. Every call allows 10 s to connect; post and get then wait up to 20 s for
 * data, the lock variants 40 s. Each call opens and disconnects its own connection, so calls share
 * nothing but the stored session id.
 */
package com.evtarel.weibo.weibo1.model.net;

import android.content.Context;

import com.evtarel.weibo.weibo2.bluetooth.NetUtils;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 阻塞式网络请求: 参数都已拼在url里, 返回服务器的内容, 网络出错或状态不是200时返回null。
 * 登录时保存的sessionId作为JSESSIONID cookie带上, 服务器据此认出用户。须在子线程调用。
 */
public class HttpClientPost {

	public static String post(String url, Context context) {
		return open(url, "POST", context, 20000);
	}

	public static String get(String url, Context context) {
		return open(url, "GET", context, 20000);
	}

	/** 地锁的请求要等服务器去唤醒地锁, 所以读超时更长 */
	public static String postLock(String url, Context context) {
		return open(url, "POST", context, 40000);
	}

	public static String postLock1(String url, Context context) {
		return open(url, "POST", context, 40000);
	}

	private static String open(String url, String method, Context context, int readTimeout) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(encode(url)).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(readTimeout);
			conn.setRequestMethod(method);
			String sessionId = UserUtils.getUsersessionIdFromLocalSharedPrefenrese(context);
			if (sessionId != null && !sessionId.equals("")) {
				conn.setRequestProperty("Cookie", "JSESSIONID=" + sessionId);
			}
			if ("POST".equals(method)) {
				conn.setDoOutput(true);
				// Opening and closing the output stream gives the POST an empty body, since all
				// parameters are already in the URL.
				conn.getOutputStream().close();
			}
			// Any status other than 200 yields null, the same as an exception, so callers cannot
			// tell the two apart.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return NetUtils.readString(conn.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** url里的中文和空格等不能直接发送的字符按UTF-8转成%XX, 其余原样 */
	private static String encode(String url) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			// ASCII from '!' to '~' passes except the quote and listed symbols; '%' passes too, so
			// an already encoded %20 stays as it is. A space becomes %20, a Chinese character
			// three %XX groups, and a character beyond the BMP, stored as a surrogate pair, is
			// taken two chars at once and becomes four groups.
			if (c > ' ' && c < 127 && "\"<>\\^`{|}".indexOf(c) < 0) {
				sb.append(c);
			} else {
				int end = Character.isHighSurrogate(c) && i + 1 < url.length() ? i + 2 : i + 1;
				for (byte b : url.substring(i, end).getBytes("UTF-8")) {
					sb.append('%').append(String.format("%02X", b & 0xff));
				}
				i = end - 1;
			}
		}
		return sb.toString();
	}
}
