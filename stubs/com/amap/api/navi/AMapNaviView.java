// Stand-in for AMap's navigation view (a renderer, not rebuilt): a plain FrameLayout that draws no route and has no buttons, so its listener and options change nothing.
package com.amap.api.navi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AMapNaviView extends FrameLayout {
	public AMapNaviView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xDC));
	}

	public void setAMapNaviViewListener(AMapNaviViewListener listener) {
	}

	public void setViewOptions(AMapNaviViewOptions options) {
	}

	/** The lifecycle calls have nothing to start, keep or release. */
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}
}
