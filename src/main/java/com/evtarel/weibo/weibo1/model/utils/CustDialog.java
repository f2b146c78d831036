/*
 * Passes the given theme resource to Dialog and adds nothing else; layout and behavior come from
 * its caller.
 */
package com.evtarel.weibo.weibo1.model.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * A Dialog in the theme its caller names (the wait dialog of the map screens).
 */
public class CustDialog extends Dialog {

	public CustDialog(Context context, int theme) {
		super(context, theme);
	}
}
