// Working replacement for xUtils' HttpUtils: sends the request with java.net on a thread of its own and calls back on the main thread (onStart, onLoading as the body arrives, then onSuccess or onFailure).
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/** xUtils caches only the answers to GET requests; the requests made here are POSTs and downloads, so nothing is cached. */
	public HttpUtils configCurrentHttpCacheExpiry(long expiryMillis) {
		return this;
	}

	public void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack) {
		request(method.name(), url, params, null, callBack);
	}

	/** Saves the body of a GET of url to the file at target. */
	public void download(String url, String target, RequestCallBack<File> callBack) {
		request("GET", url, null, new File(target), callBack);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void request(final String method, final String url, final RequestParams params, final File target,
			final RequestCallBack callBack) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod(method);
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					if (params != null) {
						for (String[] header : params.getHeaders()) {
							connection.addRequestProperty(header[0], header[1]);
						}
					}
					if ("POST".equals(method)) {
						connection.setDoOutput(true);
						// The body is always empty: only the headers in params are sent, while
						// xUtils also sends body and query parameters.
						connection.getOutputStream().close();
					}
					int status = connection.getResponseCode();
					if (status >= 300) {
						// The status reaches onFailure only as text in the message, not as the
						// exception code that xUtils' HttpException carries.
						throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
					}
					final long total = connection.getContentLength();
					if (target != null && target.getParentFile() != null) {
						target.getParentFile().mkdirs();
					}
					OutputStream out = target != null ? new FileOutputStream(target) : new ByteArrayOutputStream();
					InputStream in = connection.getInputStream();
					byte[] buffer = new byte[8192];
					long current = 0, lastReport = 0;
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
						current += n;
						long now = System.currentTimeMillis();
						if (now - lastReport >= 200 || current == total) {
							lastReport = now;
							final long done = current;
							MAIN.post(new Runnable() {
								@Override
								public void run() {
									callBack.onLoading(total, done, false);
								}
							});
						}
					}
					in.close();
					out.close();
					final Object result = target != null ? target
							: new String(((ByteArrayOutputStream) out).toByteArray(), charset(connection.getContentType()));
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo(result));
						}
					});
				} catch (final IOException e) {
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
						}
					});
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}).start();
	}

	private static String charset(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					return part.substring(8).replace("\"", "");
				}
			}
		}
		return "UTF-8";
	}
}
