/*
 * Keeps two arrow ImageViews in step with the scroll position of its single child. setSomeParam
 * stores the arrows, and every layout and scroll event then recomputes their visibility. Before
 * that call, or while there is no child, the arrows are left unchanged.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The tab strip of the news screen: it shows the left arrow while tabs are hidden to its left and
 * the right arrow while tabs are hidden to its right.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

	private ImageView leftImage, rightImage;

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The strip's layout and the activity are not needed: the strip measures itself. */
	public void setSomeParam(RelativeLayout layout, ImageView leftImage, ImageView rightImage, Activity activity) {
		this.leftImage = leftImage;
		this.rightImage = rightImage;
		showArrows();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		showArrows();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		showArrows();
	}

	private void showArrows() {
		// Only leftImage is checked, so both arrows must be passed together.
		if (leftImage == null || getChildCount() == 0) {
			return;
		}
		// INVISIBLE rather than GONE, so that the arrows never change the layout being laid out.
		leftImage.setVisibility(getScrollX() > 0 ? VISIBLE : INVISIBLE);
		// Shows the right arrow while content remains past the right edge. With a child width of
		// 800, view width 300 and scrollX 500, the sum is 800, which is not less than 800, so the
		// arrow hides.
		rightImage.setVisibility(getScrollX() + getWidth() < getChildAt(0).getWidth() ? VISIBLE : INVISIBLE);
	}
}
