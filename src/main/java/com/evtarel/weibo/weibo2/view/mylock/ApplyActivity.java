/*
 * Collects a free-text fault description for one ground lock, whose id arrives as the intent extra
 * "groundlockid", and submits it as a repair request. Pressing submit disables the input and
 * button and shows the progress bar. The public handler then receives the result code, restores
 * the controls and reports the outcome. Only a non-empty description reaches the network call.
 */
package com.evtarel.weibo.weibo2.view.mylock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;

/**
 * 地锁报修的视图控制事情
 *
 */
public class ApplyActivity extends Activity {
	//数据源 初始化
	private String groundlockid;//地锁ID
	//上下文
	private ApplyActivity context; 
	//控件
	private Button back,apply_tijiao;//返回按钮，提交按钮
	private TextView apply_edit;//问题描述
	private ProgressBar progressBar1;//进度条
	/**
	 * 异步消息回调
	 */
	public Handler handler  = new Handler(){
		// Created on the main thread, so results are handled there. Codes -1 and 0 are failures
		// that re-enable editing and submitting: -1 shows the String in msg.obj, and 0 shows a
		// fixed retry message.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				//消息提交失败，请重新提交
				//确定按钮 可击
				apply_edit.setEnabled(true);
				apply_tijiao.setEnabled(true);
				progressBar1.setVisibility(View.GONE);
				String error_content = (String) msg.obj;
				ToastUtil.showShort(context, error_content);
				break;
			case 0:
				//消息提交失败，请重新提交
				//确定按钮 可击
				apply_edit.setEnabled(true);
				apply_tijiao.setEnabled(true);
				progressBar1.setVisibility(View.GONE);
				ToastUtil.showShort(context, "消息提交失败，请重新提交");
				break;
			case 1:
				//成功
				//确定按钮 可击
				apply_edit.setEnabled(true);
				apply_tijiao.setEnabled(true);
				progressBar1.setVisibility(View.GONE);
				ToastUtil.showShort(context, "提交成功");
				// This dialog is cancelable, so back dismisses it and leaves the screen open,
				// while its button finishes the activity.
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setMessage("您的维修申报已提交成功,我们将尽快为您处理,请留意申报结果!");
				dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();//销毁和返回
					}
				});
				dialog.show();
				break;

			// Any other code only hides the progress bar; the input and button keep whatever
			// enabled state they had.
			default:
				progressBar1.setVisibility(View.GONE);
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//取消标题
		context = this;
		setContentView(R.layout.activity_lock_applyservive);
		// Order matters: initView must fill the control fields before setListener uses them, and
		// an exception in any step leaves the later steps undone.
		try {
			initbefor();
			initView();
			setListener();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 初始化数据源
	 */
	private void initbefor() {
		groundlockid = getIntent().getStringExtra("groundlockid");
	}
	/**
	 * 初始化界面
	 */
	private void initView() {
		back = (Button) findViewById(R.id.back);
		apply_tijiao = (Button) findViewById(R.id.apply_tijiao);
		apply_edit = (TextView) findViewById(R.id.apply_edit);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		
	}
	/**
	 * 设置监听器
	 */
	private void setListener() {
		//设置输入框的点击事件
		apply_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			// Returns true only for a real Enter key event, which consumes that key. Editor
			// actions delivered with a null event are not consumed and fall through to default
			// handling.
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				//如果是回车键则消费该事件
				return (event != null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER);
			}
		});//键盘回车的响应监听
		// The progress bar starts hidden and is shown only once a non-empty description is
		// submitted.
		progressBar1.setVisibility(View.GONE);
		//点击后退按钮的点击事件
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//点击提交按钮的事件响应
		apply_tijiao.setOnClickListener(new View.OnClickListener() {
			// The input and button are disabled first so a repeated tap cannot send a second
			// request; the empty check and handler codes -1, 0 and 1 enable them again.
			@Override
			public void onClick(View v) {
				//确定按钮 不可击
				apply_edit.setEnabled(false);
				apply_tijiao.setEnabled(false);
				String faultCause = apply_edit.getText().toString();
				// An empty description re-enables both controls and only shows a toast; no request
				// is made.
				if(faultCause.equals("")||faultCause==null){
					apply_edit.setEnabled(true);
					apply_tijiao.setEnabled(true);
					ToastUtil.showShort(context, "请输入您的地锁具体需要维修原因！");
				}else{
					progressBar1.setVisibility(View.VISIBLE);
					// faultCause is URL encoded before it is joined to the query;
					// groundlockid may be null if the intent had no extra.
					String url = Util.baseUrlGetFromLocalStringXML(context)+"/maintenanceRecords_submit?groundlockid="+groundlockid+
							"&faultCause="+Uri.encode(faultCause)+Util.getInstance().getDataSkey();
					// The progress bar stays visible until a handler message hides it.
					new AllNetLinkBiz().ApplyBiz(url, context);
				}
			}
		});
	}
	
}
