/*
 * Resets a forgotten password by phone number in two steps. The code button checks for an 11-digit
 * phone, asks AllNetLinkBiz to send an SMS code and shows a progress bar; the submit button sends
 * phone, code and new password the same way. Results come back as what codes on handler, which
 * also drives the 60-second resend countdown. Code 10 starts a MyTimerTask whose ticks post code 2
 * from the timer thread, while codes 0 and 1 and the final tick restore the button.
 */
package com.evtarel.weibo.weibo2.view.user.child;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.utils.LsUtils;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

/**找回密码 ，修改密码
 * 
 */
public class RetrieveActivity extends Activity {

			/*手机号*/
	private EditText etPhone;
		/*短信验证码*/
	private EditText etYanZhengMa;
	/*新密码*/
	private EditText etKey;
		/*提交*/
	private Button btPost;
		/*验证码倒计时*/
	private Button btYanZhengMa;
	/**
	 * Assigned in onCreate; onResume and onPause pass it to analytics, so they rely on onCreate
	 * having run.
	 */
	RetrieveActivity context;
	Timer timer = new Timer();// 计时器
	private MyTimerTask mTimerTask;// 计时器操作
	/**
	 * Seconds left in the countdown; reset to 60 by code 10 and decremented by each tick.
	 */
	int miao = 60;
	@Override
	protected void onDestroy() {
		// Cancelling stops ticks from posting to handler after the page is destroyed.
		try {
			if (mTimerTask != null) {
				mTimerTask.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	class MyTimerTask extends TimerTask{

		@Override
		public void run() {
			// Runs on the Timer's thread, so it only posts the label and leaves view changes to
			// handler on the main thread. Because it decrements first, the first tick shows
			// "59秒后重发" and the tick at 0 posts the idle label.
			miao--;
			Message msg = new Message();
			msg.what = 2;
			if (miao==0) {
				msg.obj = "获取验证码";
				handler.sendMessage(msg);
			}else{
				msg.obj = miao+"秒后重发";
				handler.sendMessage(msg);
			}
		}
		
	}
		/*处理验证码获取、倒计时和密码重置的结果*/
		 public Handler handler = new Handler(){
				public void handleMessage(android.os.Message msg) {
					switch (msg.what) {
					case 0:
						ShowBar.dismissProgress(context);
						ToastUtil.showShort(context, "验证码获取失败,稍后请重发");
						try {
							// Any text other than the idle label means a countdown is ticking, so
							// the task is cancelled and the button becomes clickable again.
							if (!btYanZhengMa.getText().toString().equals("获取验证码")) {
								if (mTimerTask != null) {
									mTimerTask.cancel();
								}
								btYanZhengMa.setText("获取验证码");
								btYanZhengMa.setClickable(true);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 1:
						ShowBar.dismissProgress(context);
						ToastUtil.showShort(context, "60秒内只能发送一次验证码");
						try {
							if (!btYanZhengMa.getText().toString().equals("获取验证码")) {
								if (mTimerTask != null) {
									mTimerTask.cancel();
								}
								btYanZhengMa.setText("获取验证码");
								btYanZhengMa.setClickable(true);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 2:
						ShowBar.dismissProgress(context);
						// Text equal to the idle label means the count reached 0. Cancelling here
						// is what stops the ticks; otherwise miao would go below zero.
						btYanZhengMa.setText(msg.obj+"");
						try {
							if (btYanZhengMa.getText().toString().equals("获取验证码")) {
								if (mTimerTask != null) {
									mTimerTask.cancel();
								}
								btYanZhengMa.setClickable(true);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 4:
						ShowBar.dismissProgress(context);
						ToastUtil.showShort(context, "密码重置失败,请重试!");
						break;
					// The braces give this case its own dialog variable. Case 6 declares dialog in
					// the switch block itself, and case 7 reassigns that one.
					case 5:
					{
						ShowBar.dismissProgress(context);
						/*发送成功，就设置到全局*/
						UserUtils.getInstance().setUserKeyFromLocalSharedPrefenrese(context, "", etKey.getText().toString().trim());
						// The trimmed new password is stored in LsUtils and shared preferences.
						// Confirming the dialog closes the page, while Cancel leaves the form
						// open.
						LsUtils.getInstance().saveKey(context, etKey.getText().toString().trim());
						AlertDialog dialog = new AlertDialog.Builder(context)
						.setTitle("提示:")
						.setMessage(
								"新密码设置成功!")
						.setPositiveButton(
								"确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialogInterface, int which) {
										dialogInterface.dismiss();
										finish();
									}
								})
								.setNegativeButton("取消", null).create();
						dialog.show();
						break;
					}
					case 6:
						ShowBar.dismissProgress(context);
						AlertDialog dialog = new AlertDialog.Builder(context)
						.setTitle("提示:")
						.setMessage(
								"效验码过期或者效验码输入错误，请仔细核对后输入")
						.setPositiveButton(
								"确定", null)
								.setNegativeButton("取消", null).create();
						dialog.show();
						break;
					// Shows the String the sender put in msg.obj; the ""+ turns a null into the
					// text "null" rather than failing.
					case 7:
						ShowBar.dismissProgress(context);
						dialog = new AlertDialog.Builder(context)
						.setTitle("提示:")
						.setMessage(
								""+(String) msg.obj)
						.setPositiveButton(
								"确定", null)
								.setNegativeButton("取消", null).create();
						dialog.show();
						break;
					// Starts the countdown with the button unclickable. A fresh task is needed
					// because java.util.Timer will not schedule a cancelled one. It ticks at once
					// and then every 1000 ms, giving 60 ticks from 59 down to 0.
					case 10:
						ShowBar.dismissProgress(context);
						btYanZhengMa.setClickable(false);
						mTimerTask = new MyTimerTask();
						miao = 60;
						timer.schedule(mTimerTask, 0, 1000);
						break;
					default:
						break;
					}
				};
			};
	@Override
    protected void onResume() {
    	try {
			MobclickAgent.onResume(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	super.onResume();
    }
    @Override
    protected void onPause() {
    	try {
			MobclickAgent.onPause(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	super.onPause();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrieve);
		try {
			context = this;
			setView();
			setListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private void setView() {
		btPost = (Button) findViewById(R.id.button2zhaohuimimatijiao);
		btYanZhengMa = (Button)findViewById(R.id.button1huoquyanmazheng);
		etPhone = (EditText)findViewById(R.id.editText1shoujihao);
		etYanZhengMa= (EditText)findViewById(R.id.editText2xiaoyanma);
		etKey = (EditText)findViewById(R.id.editText3xinmima);
	}

	private void setListeners() {
		findViewById(R.id.button1zhaohuimima_back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View UNUSED) {
				finish();
			}
		});
		btYanZhengMa.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View UNUSED) {
				Log.i("info", "phone.length()"+etPhone.getText().toString().trim().length());
				// The trimmed length must be exactly 11, and that test also rejects empty input. A
				// 10-digit entry shows the field error and nothing is sent.
				if(etPhone.getText().toString().trim().equals("")||etPhone.getText().toString().trim().length()!=11){
					etPhone.setError("请输入11位有效手机号码");
				}else{
			    		try {
							//发送短信验证码
							String url = Util.baseUrlGetFromLocalStringXML(context)+"/users_sendSms?phone="+encodeParam(etPhone.getText().toString().trim())+"&type=1"+Util.getInstance().getDataSkey();
							Log.i("info", "找回密码获取验证码："+url);
							new AllNetLinkBiz().getReveYanZhengMa(url,context);
							ShowBar.showProgress("正在获取手机验证码，请稍候", context, false);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}}
		});
		
		
		btPost.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View UNUSED) {
					// Submit checks only that the phone is non-empty. The password needs more than
					// 5 characters after trimming, so "12345" reaches the else branch and "123456"
					// is sent.
					if (etPhone.getText().toString().trim().equals("")) {
						etPhone.setError("请输入11位有效手机号");
					}else if (etYanZhengMa.getText().toString().trim().equals("")) {
						etYanZhengMa.setError("请输入短信验证码");
					}else if ((!etKey.getText().toString().trim().equals(""))&&etKey.getText().toString().trim()!=null&&etKey.getText().toString().trim().length()>5) {
						// Every handled code dismisses this bar, including the failure codes 4, 6
						// and 7.
						ShowBar.showProgress("正在提交...", context, true);
						String url = Util.baseUrlGetFromLocalStringXML(context)+"/users_getPwd?phone="+encodeParam(etPhone.getText().toString().trim())+"&smsNum="
					    	+encodeParam(etYanZhengMa.getText().toString().trim())+"&password="+encodeParam(etKey.getText().toString().trim())+Util.getInstance().getDataSkey();
						Log.i("info", "找回密码："+Util.baseUrlGetFromLocalStringXML(context)+"/users_getPwd");
						new AllNetLinkBiz().postNewKeyBiz(url,context);
					}else {
						etKey.requestFocus();
						etKey.setError("请输入6个字符以上的密码");
					}
			}
		});
	}
}
