/*
 * Login screen that prefills phone and password from LsUtils storage and checks the phone format
 * and a non-empty password. It starts the Getui push SDK so a client id exists, then sends a login
 * request URL through FalseLoginBiz. Results come back as messages to the public handler: 1 stores
 * the credentials and finishes, 0 toasts the server text, and -1 shows a failure dialog. On first
 * open with no stored phone and key it opens the registration screen on top. onRestart refills the
 * fields so that credentials saved by RegActivity appear on return.
 */
package com.evtarel.weibo.weibo2.view.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;

import com.igexin.sdk.PushManager;
import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.FalseLoginBiz;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.utils.LqDialog;
import com.evtarel.weibo.weibo2.model.utils.LsUtils;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.service.DemoIntentService;
import com.evtarel.weibo.weibo2.service.DemoPushService;
import com.evtarel.weibo.weibo2.view.user.child.RetrieveActivity;
import com.evtarel.weibo.weibo2.view.web.WebActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 登录页面
 *
 */
public class LoginActivity extends Activity {
	private EditText etPhone, etKey;
	LoginActivity context;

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
		setContentView(R.layout.activity_mylogin);
		try {
			context = this;
			setViews();
			setListeners();

			String phone = UserUtils.getUserPhoneFromLocalSharedPrefenrese(context);
			String key = UserUtils.getUserKeyeFromLocalSharedPrefenrese(context);
			// Both stored values must be empty. RegActivity opens above this screen, so finishing
			// it returns here.
			if (phone.equals("") && key.equals("")) {
				Intent intent = new Intent(context, RegActivity.class);
				startActivity(intent);
				ToastUtil.showShort(context, "请先注册");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setListeners() {
		findViewById(R.id.login_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//  初始化clientid
				initPushSdk();
				// The phone format is checked first, then that the password is non-empty. The push
				// setup just above has already run whatever the outcome.
				if (!UserUtils.isMobileNO(etPhone.getText().toString())) {
					etPhone.requestFocus();
					etPhone.setError("请输入正确的手机号");
				} else if (etKey.getText().toString() != null && !etKey.getText().toString().equals("")) {
					try {
						ShowBar.showProgress("正在为您登录,请稍候!", context, true);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// If no client id has been stored yet, the push SDK is started once more. The
					// request below still reads whatever id is stored at this moment, which may be
					// empty.
					if (TextUtils.isEmpty(UserUtils.getUserClientIdFromLocalSharedPrefenrese(context))) {
						ShowBar.showProgress("正在为您登录,请稍候!", context, true);
						initPushSdk();
					}
					//登录接口
					String url = getResources().getString(R.string.baseUrl) + "/users_login?phone=" + etPhone.getText().toString() + "&password=" + Uri.encode(etKey.getText().toString()) + "&area=" + ApplicationData.city + "&clientid=" + UserUtils.getUserClientIdFromLocalSharedPrefenrese(context) + Util.getInstance().getDataSkey();
					// The outcome arrives later as a message to handler. The phone is saved on the
					// next line before that answer, so it persists even if the login fails.
					new FalseLoginBiz().falseLoginBiz(url,LoginActivity.this);
					UserUtils.setUserphoneFromLocalSharedPrefenrese(context,""+etPhone.getText().toString().trim());
				} else {
					etKey.setError("请输入密码");
				}
			}
		});
		findViewById(R.id.gotorig).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, RegActivity.class);
				startActivity(intent);
			}
		});
		findViewById(R.id.text_yonghuxieyi).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Loads the bundled agreement HTML as one string and hands it to WebActivity as
				// the "url2" extra.
				String tpl = getFromAssets("userHtml.html");
				Intent intent = new Intent(context,WebActivity.class);
				intent.putExtra("url2", tpl);
				intent.putExtra("title", "用户协议");
				startActivity(intent);
			}
		});
		findViewById(R.id.frogotpsw).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, RetrieveActivity.class));
			}
		});
	}

	/**
	 * Reads an asset line by line and joins the lines without separators, so line breaks are
	 * dropped. Any failure, such as a missing file, returns the empty string.
	 */
	public String getFromAssets(String fileName) {
		String Result = "";
		try {
			InputStreamReader inputReader = new InputStreamReader(getResources()
					.getAssets().open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
		} catch (Exception e) {
			e.printStackTrace();
			Result = "";
		}
		return Result;
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 1 is success, 0 is a failure carrying a message string in obj, and -1 is a
			// failure without one. Every case dismisses the progress bar shown on the login tap.
			switch (msg.what) {
			case 1:
				// After success the lock list is requested and the login flag is set. The typed
				// phone and password are written to both UserUtils and LsUtils so later launches
				// prefill them, and the screen closes.
				String url = Util.baseUrlGetFromLocalStringXML(context) + "/groundLock_list?" + Util.getInstance().getDataSkey();
				new AllNetLinkBiz().MyLockListDatasJson(url,context);
				try {
					ShowBar.dismissProgress(context);
				} catch (Exception e) {
					
					e.printStackTrace();
				}
				ApplicationData.isLogin=true;
				UserUtils.setUserKeyFromLocalSharedPrefenrese(context, etPhone.getText().toString(), etKey.getText().toString());
				UserUtils.setUserphoneFromLocalSharedPrefenrese(context, etPhone.getText().toString());
				LsUtils.getInstance().saveKey(context, ""+etKey.getText().toString());
				LsUtils.getInstance().savePhone(context, ""+etPhone.getText().toString());
				finish();
				break;
			case 0:
				try {
					ShowBar.dismissProgress(context);
				} catch (Exception e) {
					e.printStackTrace();
				}
				String msgx = (String)msg.obj;
				ToastUtil.showShort(context, ""+msgx);
				break;
			case -1:
				try {
					ShowBar.dismissProgress(context);
				} catch (Exception e) {
					e.printStackTrace();
				}
				new LqDialog().lqDialog(LoginActivity.this, "登录失败", "确定", "noexit");
				break;
			}
		};
	};
	
	private void setViews() {
		etPhone = (EditText) findViewById(R.id.login_username);
		etKey = (EditText) findViewById(R.id.login_password);
		try {
			etPhone.setText(LsUtils.getInstance().getPhone(context));
			etKey.setText(LsUtils.getInstance().getKey(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs when returning from another screen, for example RegActivity after registering. It
	 * reloads the fields from LsUtils, which that screen writes on success.
	 */
	@Override
	protected void onRestart() {
		try {
			etPhone.setText(LsUtils.getInstance().getPhone(context));
			etKey.setText(LsUtils.getInstance().getKey(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.onRestart();
	}

	/**用户------初始化个推*/ 
	private  Class userPushService =DemoPushService.class;
	/**
	 * Checks the storage-write and phone-state permissions. If the condition below holds it asks
	 * for both permissions instead of initializing. The push intent service is registered in every
	 * case.
	 */
	private void initPushSdk() {
		PackageManager pkgManager = getPackageManager();
		// 读写 sd card 权限, android6.0默认禁止的

		boolean sdCardWritePermission =
				pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

		// read phone state用于获取 imei 设备信息
		boolean phoneSatePermission =
				pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

		// Because && binds tighter than ||, this reads as (API 23+ and no write permission) or (no
		// phone-state permission). A missing phone-state permission therefore triggers the request
		// on any API level.
		if (Build.VERSION.SDK_INT >= 23 && !sdCardWritePermission || !phoneSatePermission) {
			requestPermission();
		} else {
			PushManager.getInstance().initialize(this.getApplicationContext(),userPushService);
		}

		// 注册 DemoIntentService 接收推送数据
		PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
	}

	private void requestPermission() {
		// Uses request code 0. No result callback is handled here, so initialization waits for a
		// later initPushSdk call, such as the next login tap.
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE}, 0);
	}
}
