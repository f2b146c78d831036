/*
 * Registration screen with a 60-second countdown on the SMS code button. Tapping the code button
 * checks the phone, sends an SMS request through AllNetLinkBiz and schedules a Task on the shared
 * Timer. Each tick posts what 3 to the handler, which relabels the button and re-enables it at the
 * end. Tapping register checks password, phone and code, shows a progress dialog and sends the
 * request through FalseReg. Results return as handler messages 1, 2, 0 and -1, and success stores
 * the credentials in UserUtils and LsUtils for the login screen.
 */
package com.evtarel.weibo.weibo2.view.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.FalseReg;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.utils.LqDialog;
import com.evtarel.weibo.weibo2.model.utils.LsUtils;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.util.Timer;
import java.util.TimerTask;

public class RegActivity extends Activity {
	private EditText etPhone, etKey, etYanZhengMa;
	RegActivity context;
	private ProgressDialog mp;
	private Button btYanZm;
	/**
	 * Current countdown task. It is cancelled when the countdown ends, when message 10081 arrives,
	 * and in onDestroy.
	 */
	private Task task;
	Timer timer = new Timer();
	String REG_RECEIVER_POINT = "com.bobo.tingche.reg.username.to.jishi.down";
	/**
	 * Seconds left in the countdown. It is reset to 60 before each new countdown and decremented
	 * on the Timer thread by Task.
	 */
	int miao = 60;
	private EditText etYaoQingMa;
	ScrollView scrol;
	/**
	 * Invite code sent as invitecode. It stays empty unless the invite field has text on a
	 * register tap.
	 */
	String yaoqingma="";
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
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myreg);
		try {
			context=this;
			setView();
			setListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onDestroy() {
		try {
			if(task!=null){
				task.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	private void setView() {
		scrol = (ScrollView) findViewById(R.id.scrol);
		etPhone = (EditText) findViewById(R.id.reg_username);
		etYaoQingMa = (EditText) findViewById(R.id.reg_yaoqingma);
		etKey = (EditText) findViewById(R.id.reg_password);
		etYanZhengMa = (EditText) findViewById(R.id.reg_yanzhengma);
		btYanZm = (Button) findViewById(R.id.btn_yanzhengma);
		// Posted so the scroll runs on a later pass of the UI loop, after the views are laid out.
		// smoothScrollTo clamps y 1000 to the real scroll range.
		scrol.post(new Runnable() {
			@Override
			public void run() {
				scrol.smoothScrollTo(0, 1000);
			}
		});
	}

	private void setListeners() {
		findViewById(R.id.gotologin_text).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.reg_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-empty invite field also sets the yqm flag to "yes" before any other field
				// is checked.
				if(!etYaoQingMa.getText().toString().trim().equals("")){
					yaoqingma = etYaoQingMa.getText().toString().trim();
					UserUtils.setYqmFromLocalSharedPrefenrese(context, "yes");
				}
				if (etPhone.getText().toString() != null
						&& !etPhone.getText().toString().equals("")) {
					// The trimmed password must be at least 6 characters: length 5 fails, 6
					// passes.
					if (etKey.getText().toString().trim().equals("")
							|| etKey.getText().toString().trim() == null
							|| etKey.getText().toString().trim().length() <= 5) {
						etKey.requestFocus();
						etKey.setError("请输入6个字符以上的密码");
					} else {
						if (!UserUtils.isMobileNO(etPhone.getText().toString())) {
							etPhone.requestFocus();
							etPhone.setError("请输入正确的手机号");
						}  else if (etYanZhengMa.getText().toString() == null
								|| etYanZhengMa.getText().toString().equals("")) {
							etYanZhengMa.setError("请填入通过短信收到的效验码");
						}  else {
							// Cases 0, 1, 2 and -1 of the handler dismiss mp, so they depend on
							// this dialog having been created.
							mp = ProgressDialog.show(RegActivity.this, null, "正在为您注册,请稍候!");
							mp.setCancelable(true);
							String url = getResources().getString(R.string.baseUrl)+"/users_register?phone="+etPhone.getText().toString()
							+"&password="+Uri.encode(etKey.getText().toString())
							+"&nickname="+"车主甲"
							+"&channelid="+Util.getInstance().getChannelId(context)
							+"&smsNum="+etYanZhengMa.getText().toString()
							+"&registerLat="+ApplicationData.startGeoLat
							+"&registerLon="+ApplicationData.startGeoLot
							+"&invitecode="+Uri.encode(yaoqingma)
							+"&area="+ApplicationData.city
							+Util.getInstance().getDataSkey()
							+"&clientid="+UserUtils.getUserClientIdFromLocalSharedPrefenrese(context);
							new FalseReg().falseReg(RegActivity.this,url);
						}
					}
				} else {
					etPhone.requestFocus();
					etPhone.setError("请输入手机号码");
				}
			}
		});
		btYanZm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!UserUtils.isMobileNO(etPhone.getText().toString())) {
					etPhone.requestFocus();
					etPhone.setError("请输入正确的手机号");
				} else {
					// An extra check after isMobileNO: the trimmed number must be exactly 11
					// characters.
					if (etPhone.getText().toString().trim().equals("") || etPhone.getText().toString().trim().length() != 11) {
						new AlertDialog.Builder(context).setTitle("提示").setMessage("请输入11位有效手机号码").setPositiveButton("确定", null).create().show();
					} else {
						String url = Util.baseUrlGetFromLocalStringXML(context)+"/users_sendSms?phone="+etPhone.getText().toString().trim()+Util.getInstance().getDataSkey()+"&type=0";
						Log.i("info", "获取验证码的地址："+url);
						new AllNetLinkBiz().postPhoneNumFromReg(url,context);
						// Starts the countdown: the task runs at once and then every 1000 ms. The
						// button stays unclickable and grey until the handler re-enables it.
						miao = 60;
						task = new Task();
						timer.schedule(task, 0, 1000);
						btYanZm.setClickable(false);
						btYanZm.setBackgroundDrawable(getResources().getDrawable(R.drawable.reg_huise));
						//调用接口获取验证码
						//60秒后可以重新发送
					}
				}
			}
		});
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mp.dismiss();
				Toast.makeText(RegActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
				break;
			// Arrives with a message in obj. It stops the countdown early and restores the button
			// so the code can be requested again.
			case 10081:
				ToastUtil.showShort(context, ""+msg.obj);
				//清除循环
				try {
					if(task!=null){
						task.cancel();
						}
				} catch (Exception e) {
					e.printStackTrace();
				}
				btYanZm.setText("验证码");
				btYanZm.setClickable(true);
				btYanZm.setBackgroundDrawable(getResources().getDrawable(R.drawable.reg_yanzhengma_btn_selector));
				break;
			case 1:
				try {
					mp.dismiss();
					//用于注册后,登录时,自动填写用户-密码
					UserUtils.setUserKeyFromLocalSharedPrefenrese(context, "", etKey.getText().toString());
					UserUtils.setUserphoneFromLocalSharedPrefenrese(context, etPhone.getText().toString());
					LsUtils.getInstance().saveKey(context, ""+etKey.getText().toString());
					LsUtils.getInstance().savePhone(context, ""+etPhone.getText().toString());
					// Success uses the "exit" variant of the dialog, while the failure cases below
					// pass "noexit".
					new LqDialog().lqDialog(RegActivity.this, "注册成功", "请登录", "exit");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				mp.dismiss();
				String msgx = (String)msg.obj;
				new LqDialog().lqDialog(RegActivity.this, ""+msgx, "重新注册", "noexit");
				break;
			case -1:
				mp.dismiss();
				new LqDialog().lqDialog(RegActivity.this, "注册失败...", "确定", "noexit");
				break;
			case 3:
				// The text from Task is applied first and then compared. Only the final tick,
				// which carries "验证码", cancels the task and re-enables the button.
				btYanZm.setText(""+msg.obj);
				if(btYanZm.getText().toString().equals("验证码")){
					try {
						if(task!=null){
						task.cancel();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					btYanZm.setClickable(true);
					btYanZm.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.reg_yanzhengma_btn_selector));
				}
				break;
			}
		}
	};
	class Task extends TimerTask {
		@Override
		public void run() {
			// Decrements before posting, so the first tick shows 59秒. The 60th tick, about 59
			// seconds later, reaches 0 and posts the plain label. This runs off the UI thread and
			// only reaches the views through handler.
			miao--;
			Message msg = new Message();
			msg.what = 3;
			if (miao == 0) {
				msg.obj = "验证码";
			} else {
				msg.obj = miao + "秒";
			}
			handler.sendMessage(msg);
		}
	}
}
