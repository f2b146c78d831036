/*
 * Holds one static Handler, created when the class loads, whose switch has only a default branch,
 * so every message type is ignored, plus one int message-type constant.
 */
package com.evtarel.weibo.weibo1.controller;

import android.os.Handler;
import android.os.Message;

public class Controller {

	/**
	 * 按具体的需求处理Message的类型
	 */
	public static final Handler handler=new Handler(){
		public void handleMessage(Message msg) {

			int type=msg.what;
			switch (type) {
			default:
				break;
			}
		}
	};
	
	/**
	 * 雨滴Message标记
	 */
	public static final int MESSAGE_CAR_RAIN=0;


}
