/*
 * Reads display metrics for screen size and dp-to-pixel conversion, checks the device manufacturer
 * and hides the soft keyboard. The methods are independent and share only the lazily created
 * singleton.
 */
package com.evnorex.tts.from.qixin.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 屏幕尺寸、dp换算、机型判断与软键盘
 */
public class ClientUtils {
	private static ClientUtils clientUtils;

	private ClientUtils(){};
	/**
	 * 获得单例
	 */
	public static ClientUtils getInstance(){
		if (clientUtils==null) {
			clientUtils=new ClientUtils();
		}
		return clientUtils;
	}

	public float getScreenDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public int dip2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: 11dp at density 1.5 gives
		// 16.5 + 0.5 = 17.0, which casts to 17.
		return (int) (dp * getScreenDensity(context) + 0.5f);
	}

	public int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 小米手机的系统裁剪返回不了图片, 为true时直接用原图
	 */
	public boolean isOthersBrand(Context context) {
		// Returns true only when Build.MANUFACTURER equals this one string, ignoring case.
		return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
	}

	/**
	 * 收起软键盘
	 */
	public void closeInput(Context context, Activity activity) {
		View view = activity.getCurrentFocus();
		// With no focused view there is no window token to give the input method, so nothing is
		// hidden.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
