/*
 * init replaces the children with two plain Views. Their backgrounds come from
 * DrawableUtil.createDrawable with the normal and pressed bitmaps, and their clicks call
 * lMap.animateZoomIn or animateZoomOut.
 */
package com.zalmevex.mapview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.zalmevex.mapview.util.utils.DrawableUtil;

/**
 * The zoom-in button above the zoom-out button.
 */
public class ZoomView extends LinearLayout {
	public ZoomView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public void init(Bitmap zoomIn, Bitmap zoomInPressed, Bitmap zoomOut, Bitmap zoomOutPressed, final MapView.LMap lMap) {
		// A second init replaces the buttons instead of adding two more.
		removeAllViews();
		addButton(zoomIn, zoomInPressed, new OnClickListener() {
			@Override
			public void onClick(View v) {
				lMap.animateZoomIn();
			}
		});
		addButton(zoomOut, zoomOutPressed, new OnClickListener() {
			@Override
			public void onClick(View v) {
				lMap.animateZoomOut();
			}
		});
	}

	private void addButton(Bitmap bitmap, Bitmap bitmapPressed, OnClickListener listener) {
		View button = new View(getContext());
		// Height 0 with weight 1 splits the height evenly between the two buttons.
		button.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		button.setBackgroundDrawable(DrawableUtil.createDrawable(bitmap, bitmapPressed));
		button.setOnClickListener(listener);
		addView(button);
	}
}
