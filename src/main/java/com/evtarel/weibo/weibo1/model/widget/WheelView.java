/*
 * Adds nothing to View beyond the constructor layout inflation calls, so it draws only its
 * background and handles no input.
 */
package com.evtarel.weibo.weibo1.model.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The wheel that OnWheelChangedListener and OnWheelScrollListener report on. No screen shows one,
 * so it is only the type.
 */
public class WheelView extends View {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
