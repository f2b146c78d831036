/*
 * Runs Tools.getImageURI3 on the path in a new background thread, then broadcasts an intent whose
 * action is ApplicationData.MENU_TO_UPDATE_IV_HEAD.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.content.Intent;

import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.model.utils.Tools;

public class DownLoadBiz {

	/**
	 * 下载头像，完成后发送广播通知菜单页面刷新头像
	
	 * @param context
	 * @param path
	 */
	public void downLoadBiz(final Context context,final String path){
		new Thread(){
			public void run() {
				try {
					Tools tools=new Tools();
					tools.getImageURI3(path, context);
					// The broadcast goes out only if getImageURI3 returns without throwing; any
					// exception skips it and is only printed.
					Intent intent=new Intent(ApplicationData.MENU_TO_UPDATE_IV_HEAD);
					context.sendBroadcast(intent);
					
				} catch (Exception e) {
					e.printStackTrace();
				}

			};
		}.start();
	}
}
