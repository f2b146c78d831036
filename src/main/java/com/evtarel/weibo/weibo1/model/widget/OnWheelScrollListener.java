package com.evtarel.weibo.weibo1.model.widget;

/**
 * 滚动event.
 */
public interface OnWheelScrollListener {
	
	/**
	 * 当滚动开始时调用.
	 * @param wheel The wheel view
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 当滚动结束时调用.
	 * @param wheel The wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
