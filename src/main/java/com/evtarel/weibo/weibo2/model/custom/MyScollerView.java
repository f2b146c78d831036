/*
 * Animates this ScrollView downward by a fixed distance over one second, always starting from the
 * top, once StartToMove runs. Frames are applied only while the public flag b is true.
 */
package com.evtarel.weibo.weibo2.model.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.evnorex.tts.from.qixin.utils.ClientUtils;

public class MyScollerView extends ScrollView {
	
	/**
	 * Defaults to false, and while it is false computeScroll skips the Scroller, so callers must
	 * set it to see the animation.
	 */
	public boolean b ;
	Scroller mscroller;
	int higth;
	int scrollDistance;

	public MyScollerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mscroller = new Scroller(context);
		higth = ClientUtils.getInstance().getScreenHeight(context);
		scrollDistance = ClientUtils.getInstance().dip2px(context,ClientUtils.getInstance().getScreenDensity(context))*173;
		Log.i("info", "h = "+scrollDistance);
	}
	@Override
	public void computeScroll() {
		Log.i("info", ""+b);
		if(b){
			if (mscroller.computeScrollOffset()) {
				scrollTo(0, mscroller.getCurrY());
				postInvalidate();
			}
		}
		
	}
	
	public void StartToMove() {
			mscroller.startScroll(0, 0, 0, scrollDistance, 1000);
		invalidate();
	}
	
}
