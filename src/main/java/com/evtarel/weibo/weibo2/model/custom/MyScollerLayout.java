/*
 * Slides this layout's content sideways with a Scroller. Each call to StartToMove toggles between
 * rest and an offset of screen width minus a margin, and the flag b records which state comes
 * next.
 */
package com.evtarel.weibo.weibo2.model.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.evnorex.tts.from.qixin.utils.ClientUtils;

public class MyScollerLayout extends RelativeLayout {
	
	public boolean b = true;
	Scroller mscroller;
	int width;
	int menuMargin;

	public MyScollerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mscroller = new Scroller(context);
		width = ClientUtils.getInstance().getScreenWidth(context);
		menuMargin = ClientUtils.getInstance().dip2px(context,ClientUtils.getInstance().getScreenDensity(context))*30;
	}
	@Override
	public void computeScroll() {
		// Each frame applies the Scroller's current x, then posts another redraw until the
		// animation ends.
		if (mscroller.computeScrollOffset()) {
			scrollTo(mscroller.getCurrX(), 0);
			postInvalidate();
		}
	}
	
	// 在原位与向右滑开 (屏幕宽度 - 边距) 之间切换
	public void StartToMove(int duration) {
		if(!b){
			// Both toggles start from 0, so the return step covers zero distance and the content
			// jumps straight back to 0.
			mscroller.startScroll(0, 0, 0, 0, duration);
			b = true;
		}else{
			mscroller.startScroll(0, 0, -(width - menuMargin), 0, duration);
			b = false;
		}
		invalidate();
	}
	
}
