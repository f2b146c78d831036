/*
 * Every public method funnels into show(). When not on the main looper, show() reposts itself
 * there, then builds the toast, optionally centres it, and shows it.
 */
package com.evtarel.weibo.weibo2.model.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 吐司提示; 在子线程调用时转到主线程显示
 */
public class ToastUtil {

	public static void showShort(Context context, String msg) {
		show(context, msg, Toast.LENGTH_SHORT, false);
	}

	public static void showShort(Context context, int resId) {
		show(context, context.getString(resId), Toast.LENGTH_SHORT, false);
	}

	public static void showLong(Context context, String msg) {
		show(context, msg, Toast.LENGTH_LONG, false);
	}

	/** 在屏幕中间显示 */
	public static void showGravityCenter(Context context, String msg) {
		show(context, msg, Toast.LENGTH_SHORT, true);
	}

	private static void show(final Context context, final String msg, final int duration, final boolean center) {
		// Toasts need a looper thread. Off the main thread the call is posted to run there later,
		// so the method returns before the toast appears.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					show(context, msg, duration, center);
				}
			});
			return;
		}
		Toast toast = Toast.makeText(context, msg, duration);
		if (center) {
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.show();
	}
}
