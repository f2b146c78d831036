/*
 * A VideoView subclass whose only change is the rule it measures by.
 */
package com.evtarel.weibo.weibo2.view.guid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 引导视频的 VideoView：铺满给它的整块区域，不按视频比例缩小
 */
public class VideoViewOrderGuide extends VideoView {

	public VideoViewOrderGuide(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize with a zero default yields the spec size for AT_MOST and EXACTLY, and 0
		// for UNSPECIFIED.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}
}
