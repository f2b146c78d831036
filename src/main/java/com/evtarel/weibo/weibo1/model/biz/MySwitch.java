/*
 * A Switch subclass that adds nothing, apart from the constructor used when inflating it from XML.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The on/off switch of the push settings screen.
 */
public class MySwitch extends Switch {

	public MySwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
