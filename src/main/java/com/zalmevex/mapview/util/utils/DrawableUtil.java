/*
 * Turns two bitmaps or two colours into one StateListDrawable that shows the pressed one while the
 * view is pressed.
 */
package com.zalmevex.mapview.util.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds button backgrounds that change while pressed.
 */
public class DrawableUtil {
	public static Drawable createDrawable(Bitmap normal, Bitmap pressed) {
		return createDrawable(new BitmapDrawable(normal), new BitmapDrawable(pressed));
	}

	public static Drawable createDrawable(int color, int pressedColor) {
		return createDrawable(new ColorDrawable(color), new ColorDrawable(pressedColor));
	}

	private static Drawable createDrawable(Drawable normal, Drawable pressed) {
		StateListDrawable sld = new StateListDrawable();
		// Pressed must be added first, because the first state set the view's state matches wins,
		// and the empty set below matches every state.
		sld.addState(new int[] { android.R.attr.state_pressed }, pressed);
		sld.addState(new int[] {}, normal);
		return sld;
	}
}
