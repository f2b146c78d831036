/*
 * Provides two UI helpers. dialog shows a confirm box whose positive button runs a callback while
 * the cancel button just closes it. matcherSearchTitle colours every literal occurrence of a
 * keyword in a text.
 */
package com.evtarel.weibo.weibo2.model.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 确认对话框与关键字高亮
 */
public class Utils {

	/** 用户点确认按钮后的回调 */
	public interface CallBack {
		void onRequestComplete();
	}

	/** 显示带"取消"和确认按钮(文字为okText)的对话框, 点确认时回调 */
	public static void dialog(Context context, String message, String okText, final CallBack callBack) {
		new AlertDialog.Builder(context).setMessage(message).setNegativeButton("取消", null)
				.setPositiveButton(okText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// callBack must be non-null; it runs only when the user confirms.
						callBack.onRequestComplete();
					}
				}).show();
	}

	/** text里每处keyword都用color着色 */
	public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
		SpannableString s = new SpannableString(text);
		// Pattern.quote makes the keyword match literally, so characters such as '.' or '+' match
		// themselves. For example, keyword "A" in "A1A" colours positions 0 and 2.
		Matcher m = Pattern.compile(Pattern.quote(keyword)).matcher(s);
		while (m.find()) {
			s.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return s;
	}
}
