/*
 * Uploads a local image file to a given URL on a background thread via Tools.upLoadingFile and
 * only logs the server's reply.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.util.Log;

import com.evtarel.weibo.weibo2.model.utils.Tools;

import java.io.File;

public class UploadPhoBiz {
	public void uploadIvHead(final Context context,final String uploadIcoUrl,final String IvHeadUrl){
		final File file=new File(IvHeadUrl);
		new Thread() {

			@Override
			public void run() {
				String result = new Tools().upLoadingFile(file.getPath(), uploadIcoUrl, context);
				Log.i("info","上传后得到的东西："+result);
			};

		}.start();
	}

}
