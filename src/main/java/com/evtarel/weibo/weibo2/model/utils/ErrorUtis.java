/*
 * Lazily created single instance that turns an error index into a short toast.
 */
package com.evtarel.weibo.weibo2.model.utils;

import android.content.Context;

/**
 * 错误返回状态码，吐司到界面上
 */
public class ErrorUtis {
	private static ErrorUtis util;

	private ErrorUtis() {
	}

	public static ErrorUtis getInstance() {
		if (util == null) {
			util = new ErrorUtis();
		}
		return util;
	}

	/**
	 * 得到错误状态码，吐司到界面上
	 * @param index
	 * @param context
	 */
	public void getErrorCode(int index, Context context) {
		// Only index 0 shows a toast; every other value returns without showing anything.
		switch (index) {
			case 0 :

				ToastUtil.showShort(context, "系统异常 - 41522");
				break;
		}

	}

}
