/*
 * Logs at info or error level under one tag. String.valueOf turns a null message into the text
 * "null".
 */
package com.evtarel.weibo.weibo2.model.utils;

import android.util.Log;

/**
 * 调试日志, 统一用 "info" 标签
 */
public class LogUtil {
	private static final String TAG = "info";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
