/*
 * Declares two private fields, a StringBuilder and a String, and no methods.
 */
package com.evtarel.weibo.weibo1.model.biz;

/**
 * 车场话题数量查询biz
 */
public class GetParkDisCountBiz {
	private StringBuilder sb;
	private String result;
}
