/*
 * Declares an empty public class with no fields or methods.
 */
package com.evtarel.weibo.weibo1.model.biz;

public class GetNowYuDingBiz {
}
