/*
 * A plain Button plus a public slot for the object its click handler acts on.
 */
package com.zalmevex.mapview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that carries the object its click acts on.
 */
public class ButtonWithObject extends Button {
	/**
	 * Null until a caller assigns it.
	 */
	public Object obj;

	public ButtonWithObject(Context context) {
		super(context);
	}

	public ButtonWithObject(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
