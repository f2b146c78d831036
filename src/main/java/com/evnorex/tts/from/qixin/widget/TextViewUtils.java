/*
 * Underlines a TextView's text by setting its paint flags, and keeps a lazily created singleton.
 */
package com.evnorex.tts.from.qixin.widget;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * 文字下划线
 */
public class TextViewUtils {
	private static TextViewUtils textViewUtils;

	private TextViewUtils(){};
	/**
	 * 获得单例
	 */
	public static TextViewUtils getInstance(){
		if (textViewUtils==null) {
			textViewUtils=new TextViewUtils();
		}
		return textViewUtils;
	}

	public void setUnderline(TextView textView) {
		// OR-ing keeps any flags already set and adds underline and anti-aliasing on top.
		textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	}
}
