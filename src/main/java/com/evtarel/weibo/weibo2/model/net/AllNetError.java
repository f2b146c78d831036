/*
 * Shows one of two error dialogs, depending on whether Tools reports an active network. With no
 * network, the dialog offers to open the system settings screen. Otherwise it reports a server
 * failure, and its confirm button finishes the given activity when flag is true.
 */
package com.evtarel.weibo.weibo2.model.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.evtarel.weibo.weibo2.model.utils.Tools;

/**
 * 所有网络错误提示
 *
 */
public class AllNetError {

	/**
	 * 服务器错误提示
	 * @param context
	 */
	public static void showErrorDialog(final Context context,final Activity activity,final boolean flag){
		try {
			if(Tools.getActiveNetwork(context) == null ){
				new AlertDialog.Builder(context)
				.setTitle("网络提示:")
				.setMessage("系统检测到您的手机尚未开启网络!\n请先开启网络后再重新尝试此操作!")
				.setPositiveButton("开启", new DialogInterface.OnClickListener() {
					public void onClick (DialogInterface dialog,
							 int which)
					 {
						Intent intent = new Intent("android.settings.SETTINGS");
						context.startActivity(intent);
					 }
				})
				.setNegativeButton("取消", null)
				.create().show();
			}else{ // 网络 连接错误
				new AlertDialog.Builder(context)
				.setTitle("网络提示:")
				.setMessage("亲,服务器获取信息失败!\n请重试此操作,如果依然无效,请先退出本软件后重新打开。")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick (DialogInterface dialog,
							 int which)
					 {
						dialog.dismiss();
						// The activity is used only when flag is true.
						if(flag){
							activity.finish();
						}
					 }
				})
				.setNegativeButton("取消", null)
				.create().show();
			}
		} catch (Exception e) {
			// Exceptions thrown while checking the network or building the dialog are printed and
			// swallowed, so the caller never sees them; exceptions inside the button handlers
			// happen later and are not caught here.
			e.printStackTrace();
		}
			
	}

	

}
