package com.evtarel.weibo.weibo1.model.widget;

/**
 * wheel 当前项变化的监听接口.
 */
public interface OnWheelChangedListener {

	/**
	 * 当前项发生变化时调用.
	 * @param wheel 发生变化的 wheel view
	 * @param oldValue 前一个值
	 * @param newValue 新值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
