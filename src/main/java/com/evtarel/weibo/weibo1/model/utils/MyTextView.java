/*
 * Reports itself focused at all times, which is what TextView's marquee waits for before it
 * scrolls.
 */
package com.evtarel.weibo.weibo1.model.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that counts as focused, so that a one-line text too long for it scrolls as a marquee
 * (ellipsize="marquee" in its layout) without having the focus.
 */
public class MyTextView extends TextView {

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
