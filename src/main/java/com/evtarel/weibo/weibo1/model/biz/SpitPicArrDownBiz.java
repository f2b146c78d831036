/*
 * Holds a single private File field and defines no methods.
 */
package com.evtarel.weibo.weibo1.model.biz;

import java.io.File;

public class SpitPicArrDownBiz {
	
	private File cache;
}
