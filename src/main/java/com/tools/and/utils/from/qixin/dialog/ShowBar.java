/*
 * Keeps one static ProgressDialog shared by all callers: showProgress opens and stores it, and
 * dismissProgress closes it if it is still showing and clears the field.
 */
package com.tools.and.utils.from.qixin.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载进度条
 */
public class ShowBar {
	private static ProgressDialog bardialog;

	/**
	 * 显示进度条
	 */
	public static void showProgress(String text, Context context,boolean isBack) {
			try {
			// A second show replaces the stored reference, so only the latest dialog can be
			// dismissed here.
			bardialog = ProgressDialog.show(context,null,text);
			if (isBack) {
				bardialog.setCancelable(true);
			}else{
				bardialog.setCancelable(false);
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 *隐藏进度
	 */
	public static void dismissProgress(Context context) {
			try {
			if (bardialog!=null&&bardialog.isShowing()) {
				bardialog.dismiss();
				bardialog = null;
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
}
