/*
 * Shows the comment-writing screen for the news item whose newsid arrives in the intent extras.
 * Its public handler reacts to the outcome of posting a comment.
 */
package com.evtarel.weibo.weibo1.view.info.child;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.utils.LqDialog;

public class WritediscussActivity extends Activity {

	/**
	 * Code 17 clears the input, closes the progress dialog and shows a success dialog through
	 * LqDialog. Code -4 closes the progress dialog and shows a retry alert, leaving the typed text
	 * in place so it can be sent again.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int msgwhat = msg.what;
			switch (msgwhat) {
			case 17:
				et.getText().clear();
				mp.dismiss();
				new LqDialog().lqDialog(WritediscussActivity.this, "评论成功", "确定", "exit");
				break;
			case -4:
				mp.dismiss();
				Dialog noDialog = new AlertDialog.Builder(WritediscussActivity.this).setTitle("评论提示:")
						.setMessage("评论失败...\n请重试...").setPositiveButton("确定", null).create();
				noDialog.show();
				break;
			}
		};
	};
	private ProgressDialog mp;
	private EditText et;
	private String newsId;

	@Override
	protected void onResume() {
		try {
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		try {
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_writediscuss);
		try {
			init();
			setListreners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() {

		// If the screen is launched without extras, getExtras() returns null; the resulting
		// exception is caught and printed in onCreate.
		newsId = getIntent().getExtras().getString("newsid");

	}

	private void setListreners() {
	}

}
