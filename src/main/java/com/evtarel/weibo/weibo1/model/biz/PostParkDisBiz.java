/*
 * Declares only two private fields and no methods or behavior.
 */
package com.evtarel.weibo.weibo1.model.biz;

public class PostParkDisBiz {
	private StringBuilder sb;
	private String result;
}
