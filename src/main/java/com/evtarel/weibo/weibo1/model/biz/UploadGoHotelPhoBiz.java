/*
 * Uploads a file through Tools.upLoadingFile on a background thread and reports the server's JSON
 * answer to the calling screen's handler. It sends 41 with the attached value when status is
 * "true", 42 with the text Util maps from errorcode otherwise, and -1 when the upload or the
 * parsing throws. The two methods differ only in which activity type the context must be.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.evtarel.weibo.weibo2.model.utils.Tools;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.pushberth.AgainGoHaltActivity;
import com.evtarel.weibo.weibo2.view.pushberth.GoHaltActivity;

import org.json.JSONObject;

public class UploadGoHotelPhoBiz {
	public void upload(final String filePath, final String url, final Context context) {
		// The cast runs on the calling thread, so a context of another type throws to the caller
		// before any upload starts.
		final GoHaltActivity goHotel = (GoHaltActivity) context;
		new Thread() {

			@Override
			public void run() {
				try {
					Tools tools = new Tools();
					String result = tools.upLoadingFile(filePath, url, context);
					Log.i("info", "上传附件返回的结果：" + result);
					JSONObject obj = new JSONObject(result);
					String status = obj.getString("status");
					// Any status other than the exact text "true" takes the error branch.
					if (status.equals("true")) {
						String attached = obj.getString("attached");
						Message msh = new Message();
						msh.what = 41;
						msh.obj = attached;
						goHotel.handler.sendMessage(msh);
					} else {
						String errorcode = obj.getString("errorcode");
						String error = Util.getInstance().returnErrorCode(errorcode);
						Message msh = new Message();
						msh.what = 42;
						msh.obj = error;
						goHotel.handler.sendMessage(msh);
					}
				} catch (Exception e) {
					goHotel.handler.sendEmptyMessage(-1);
					e.printStackTrace();
				}
			}

		}.start();

	}

	public void againUpload(final String filePath, final String url, Context context) {
		// Same flow as upload, but here the context must be an AgainGoHaltActivity.
		final AgainGoHaltActivity goHotel = (AgainGoHaltActivity) context;
		new Thread() {

			@Override
			public void run() {
				try {
					Tools tools = new Tools();
					String result = tools.upLoadingFile(filePath, url, context);
					Log.i("info", "上传附件返回的结果：" + result);
					JSONObject obj = new JSONObject(result);
					String status = obj.getString("status");
					if (status.equals("true")) {
						String attached = obj.getString("attached");
						Message msh = new Message();
						msh.what = 41;
						msh.obj = attached;
						goHotel.handler.sendMessage(msh);
					} else {
						String errorcode = obj.getString("errorcode");
						String error = Util.getInstance().returnErrorCode(errorcode);
						Message msh = new Message();
						msh.what = 42;
						msh.obj = error;
						goHotel.handler.sendMessage(msh);
					}
				} catch (Exception e) {
					goHotel.handler.sendEmptyMessage(-1);
					e.printStackTrace();
				}
			}

		}.start();
	}
}
