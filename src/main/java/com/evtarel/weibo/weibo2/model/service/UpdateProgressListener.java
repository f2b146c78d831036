/*
 * Callback interface through which an update reports its start, its progress values, completion,
 * or failure.
 */
package com.evtarel.weibo.weibo2.model.service;

public interface UpdateProgressListener {
	public void start();
	/**
	 * 实时更新进度条进度到界面
	 * @param result 
	 */
	public void update(int result);
	/**
	 * 更新完成
	 */
	public void success();
	/**
	 * 更新出错
	 */
	public void error();
}
