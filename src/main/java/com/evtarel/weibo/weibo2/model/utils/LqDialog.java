/*
 * Builds and shows dialogs from inflated layouts. Each one is made non-cancelable, so it closes
 * only through its own buttons. The two choose dialogs cast the given activity to a specific
 * screen and report the pick by sending message 36 or 37 to that screen's handler. The other
 * dialogs only dismiss themselves, finish the activity or end the process.
 */
package com.evtarel.weibo.weibo2.model.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.view.pushberth.AgainGoHaltActivity;
import com.evtarel.weibo.weibo2.view.pushberth.GoHaltActivity;

/**
 * 自定义dialog
 */
public class LqDialog {

	/**
	 * 提供两张图片的选择对话框(预订的两处信息)
	 * @param context
	 */
	public static void lqChooseGoClus(Activity context) {
		// The cast throws ClassCastException unless the caller is a GoHaltActivity, whose handler
		// receives the choice.
		final GoHaltActivity activity = (GoHaltActivity) context;
		
		View view = View.inflate(context,
				R.layout.choose_zheng_shu_tp_dialog_item, null);
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(view);
		dialog.show();
		dialog.setCancelable(false);
		RelativeLayout bt_exi = (RelativeLayout) view
				.findViewById(R.id.RelativeLayout5);
		bt_exi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Closing this way sends no message, so the activity receives no choice.
				dialog.dismiss();
			}
		});
		
		RelativeLayout bt_Xj = (RelativeLayout) view
				.findViewById(R.id.relativeLayout3);
		bt_Xj.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				// 36 and 37 tell the two options apart; the activity's handler decides what each
				// one does.
				activity.handler.sendEmptyMessage(36);
			}
		});
		
		RelativeLayout bt_Xc = (RelativeLayout) view
				.findViewById(R.id.relativeLayout4);
		bt_Xc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				activity.handler.sendEmptyMessage(37);
				
			}
		});
	}
	
	/**
	 * 提供两张图片的选择对话框(再次预订的两处信息)
	 * @param context
	 */
	public static void AgainlqChooseGoClus(Activity context) {
		// Uses the same layout and messages as lqChooseGoClus, but the caller must be an
		// AgainGoHaltActivity.
		final AgainGoHaltActivity activity = (AgainGoHaltActivity) context;
		
		View view = View.inflate(context,
				R.layout.choose_zheng_shu_tp_dialog_item, null);
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(view);
		dialog.show();
		dialog.setCancelable(false);
		RelativeLayout bt_exi = (RelativeLayout) view
				.findViewById(R.id.RelativeLayout5);
		bt_exi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 // Unlike lqChooseGoClus, closing here also sets the shared
				 // ApplicationData.picChange flag to 1.
				 ApplicationData.picChange = 1;
				dialog.dismiss();
			}
		});
		
		RelativeLayout bt_Xj = (RelativeLayout) view
				.findViewById(R.id.relativeLayout3);
		bt_Xj.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				activity.handler.sendEmptyMessage(36);
			}
		});
		
		RelativeLayout bt_Xc = (RelativeLayout) view
				.findViewById(R.id.relativeLayout4);
		bt_Xc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				activity.handler.sendEmptyMessage(37);
				
			}
		});
	}
	
	/**
	 * 个人中心我的预定界面点击我的订单
	 * @param context
	 * @param btmText 当前的传入的设备操作状态.降锁或者升锁
	 */
	public static void lqDingDialog(Activity context, String btmText) {
		View view = View.inflate(context,
				R.layout.bluetooth_dialog, null);
		final Dialog dialog = new Dialog(context,
				R.style.custDialog);
		// The names are crossed: btn2 holds R.id.btn, while btn holds R.id.btn2 and receives the
		// btmText label.
		Button btn2 = (Button) view.findViewById(R.id.btn);
		 TextView textview = (TextView) view.findViewById(R.id.textview);
		 TextView textview1 = (TextView) view.findViewById(R.id.textview1);
		 
		Button btn = (Button) view.findViewById(R.id.btn2);
		
		btn.setText(btmText);
		// Both texts are fixed; only the button label changes with btmText.
		textview.setText("未在规定时间内停放车辆,地锁将自动升起,您还可以再次降锁停车");
		textview1.setText("降锁成功");
		dialog.setContentView(view);
		dialog.show();
		dialog.setCancelable(false);
		
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				 dialog.dismiss();
			}
		});

		// Both buttons only dismiss the dialog.
		btn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				
					dialog.dismiss();
			}
		});
	}
	
	/**
	 * 提供标题和确定按钮文字
	 * @param context
	 * @param title 标题文字
	 * @param btnOk 确定按键文字
	 */
	public void lqDialog(final Activity context, String title, String btnOk, String exit) {
		// Unlike the other builders, this one is an instance method, so it needs an LqDialog
		// object.
		View view = View.inflate(context,
				R.layout.lq_dialog_item, null);
		
		final Dialog dialog = new Dialog(context,
				R.style.dialog);
		
		dialog.setContentView(view);
		dialog.show();
		dialog.setCancelable(false);

		Button bt_title = (Button) view.findViewById(R.id.lqdialog_title_button1);
		Button bt_Ok = (Button) view.findViewById(R.id.lqdialog_queding_button1);
		bt_title.setText(title);
		bt_Ok.setText(btnOk);
		
		bt_Ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// exit must not be null. The literal "exit" closes the dialog and finishes the
				// calling activity; any other value only closes the dialog.
				if (exit.equals("exit")) {
					dialog.dismiss();
					context.finish();
				} else {
					
					dialog.dismiss();
				}
				
			}
		});
	}

	/**
	 * 在主页面中点击退出按键，那么调用此方法
	 * @param context
	 */
	public static void exitDialog(final Activity context) {
		View view = View.inflate(context, R.layout.exit_item, null);
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(view);
		dialog.show();
		dialog.setCancelable(false);

		Button bt_exi = (Button) view.findViewById(R.id.button2);
		Button bt_sure = (Button) view.findViewById(R.id.button3);
		Button bt_text = (Button) view.findViewById(R.id.button1);
		// The title button reads 退出 followed by the app name taken from resources.
		bt_text.setText("退出" + context.getString(R.string.app_name));

		bt_exi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				dialog.dismiss();
			}
		});

		bt_sure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				// System.exit(0) ends the whole process, not just this activity.
				System.exit(0);
				context.finish();
			}
		});
	}
}
