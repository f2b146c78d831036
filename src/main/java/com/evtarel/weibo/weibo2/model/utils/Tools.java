/*
 * Groups network, file and HTTP helpers. saveBitmap2 writes a full-quality JPEG into the app files
 * directory. upLoadingFile posts one file as multipart with the stored session cookie.
 * getImageURI2 and getImageURI3 fetch through download(), which writes to a temp file and then
 * renames it. copy() streams the bytes for both upload and download.
 */
package com.evtarel.weibo.weibo2.model.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.sql.dao.AddSqlDao;
import com.evtarel.weibo.weibo1.model.sql.dao.DeleteDao;
import com.evtarel.weibo.weibo2.bluetooth.NetUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络状态、图片保存、文件上传与图片下载
 */
public class Tools {

	/** 当前可用的网络, 没有网络时为null */
	public static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service also yields null.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isCanUseSdCard() {
		return Util.getInstance().hasSDCard();
	}

	/** 把图片存成jpg文件, 返回文件路径 */
	public String saveBitmap2(Bitmap bitmap, Context context) {
		// The file name comes from the current milliseconds, so two saves in the same millisecond
		// write to the same file.
		File file = new File(context.getFilesDir(), System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				// Quality 100 is the JPEG maximum. The finally block closes the stream even if
				// compress throws.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				out.close();
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 以multipart表单上传文件(字段image), 返回服务器的json, 失败时为null */
	public String upLoadingFile(String path, String url, Context context) {
		// The timestamp makes the boundary differ per call. The same string must appear in the
		// Content-Type header and in the body delimiters.
		String boundary = "----parkupload" + System.currentTimeMillis();
		HttpURLConnection conn = null;
		try {
			File file = new File(path);
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// The session id is read from local preferences and sent as a JSESSIONID cookie.
			conn.setRequestProperty("Cookie", "JSESSIONID=" + UserUtils.getUsersessionIdFromLocalSharedPrefenrese(context));
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			// The part headers end with a blank line (CRLF CRLF) before the raw file bytes, as
			// multipart/form-data requires.
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			copy(new FileInputStream(file), out);
			// The closing delimiter carries a trailing "--" that marks the end of the multipart
			// body.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			// A non-200 status returns null just as an exception does, so callers cannot tell the
			// two apart.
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

	/** 下载图片到cacheDir, 路径加到ApplicationData.appUri */
	public String getImageURI2(String url, File cacheDir, Context context) throws Exception {
		// An existing cache file is reused without downloading. The path is added to appUri on
		// cache hits as well as on fresh downloads.
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		if (!file.exists()) {
			download(url, file);
		}
		ApplicationData.appUri.add(file.getAbsolutePath());
		return file.getAbsolutePath();
	}

	/** 下载头像, 路径存入本地数据库作为用户头像 */
	public String getImageURI3(String url, Context context) throws Exception {
		File file = new File(context.getFilesDir(), "head" + url.hashCode() + ".jpg");
		// Always downloads, replacing any file of the same name. The previous head record is
		// deleted before the new path is added.
		download(url, file);
		new DeleteDao(context).deleteIvHead();
		new AddSqlDao(context).addIvHead(file.getAbsolutePath());
		return file.getAbsolutePath();
	}

	private void download(String url, File file) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode() + " " + url);
			}
			// Writing to .tmp and then renaming keeps a partial download from appearing under the
			// final name, which getImageURI2 would treat as a complete cache hit.
			File tmp = new File(file.getPath() + ".tmp");
			FileOutputStream out = new FileOutputStream(tmp);
			try {
				copy(conn.getInputStream(), out);
			} finally {
				out.close();
			}
			// renameTo reports failure by returning false, so it is turned into an exception here.
			if (!tmp.renameTo(file)) {
				throw new Exception("rename " + tmp);
			}
		} finally {
			conn.disconnect();
		}
	}

	/** 复制完关闭输入流, 输出流由调用者关闭 */
	private static void copy(InputStream in, OutputStream out) throws Exception {
		try {
			byte[] buf = new byte[8192];
			// Copies 8 KB at a time until read reports end of stream.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
	}
}
