/*
 * Lets the user change their password. The confirm button checks the old password against the
 * locally stored key, validates the new password and its confirmation, then sends the change
 * request through AllNetLinkBiz and shows a progress bar. The public handler takes result codes 0,
 * 1 and 2, and each one dismisses that progress bar. On success the handler saves the new password
 * locally and closes the screen.
 */
package com.evtarel.weibo.weibo2.view.user.child;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

/**修改新密码页面
 */
public class ModifyKeyActivity extends Activity {

	private Button btn;
	private EditText etOld;
	private EditText etNew;
	private EditText etSure;
	/**
	 * Set in onCreate before the views and listeners are wired up; the handler and the click
	 * listeners both use it.
	 */
	ModifyKeyActivity context;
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
	/*修改密码的结果处理*/
	 public Handler handler = new Handler(){
	    	public void handleMessage(android.os.Message msg) {
	    		// 0 shows a generic error toast, 1 shows the string carried in msg.obj, and 2
	    		// means success.
	    		switch (msg.what) {
				case 0:
					ShowBar.dismissProgress(context);
					ToastUtil.showShort(context, Util.getInstance().getErrorToast());
					break;
				case 1:
					ShowBar.dismissProgress(context);
					ToastUtil.showShort(context, (String)msg.obj);
					break;
				case 2:
					ShowBar.dismissProgress(context);
					ToastUtil.showShort(context, "恭喜您密码修改成功");
					/*新密码保存到本地*/
					UserUtils.setUserKeyFromLocalSharedPrefenrese(context, "", etNew.getText().toString().trim());
					LsUtils.getInstance().saveKey(context, etNew.getText().toString().trim());
					finish();
					break;

				default:
					break;
				}
	    	};
	    };
	 
	 
	    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modify_key);
		try {
			context = this;
			setViews();
			setListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setListeners() {
		findViewById(R.id.button1_modify_key_goback).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View UNUSED) {
				finish();
			}
		});
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View UNUSED) {
				String mima1 = etNew.getText().toString().trim();
				String mima2 = etSure.getText().toString().trim();
				// The old password is compared untrimmed, while the new entries are trimmed. Only
				// the first failing check shows its toast.
				if(!etOld.getText().toString().equals(LsUtils.getInstance().getKey(context))){
					ToastUtil.showShort(context, "原密码不正确");
				}else if(mima1.equals("")){
					ToastUtil.showShort(context, "请输入您的新密码");
				}else if(mima2.equals("")){
					ToastUtil.showShort(context, "请输入确认密码");
				}else{
					if(!mima1.equals(mima2)){
						ToastUtil.showShort(context, "您两次输入的密码不一致，请重新输入");
					}else{
						// Both entries are equal by now, so one length test would give the same
						// result. "abc12" (5 characters) is rejected, while "abc123" passes.
						if(mima1.length()<6||mima2.length()<6){
							ToastUtil.showShort(context, "密码长度应大于6位");
						}else{
							// The new password is URL-encoded so that characters such as & or
							// spaces stay inside the query value; for example, "a&b 12" becomes
							// "a%26b+12".
							String url = Util.baseUrlGetFromLocalStringXML(context)+"/users_changePwd?password="+encodeParam(mima1)+Util.getInstance().getDataSkey();
							new AllNetLinkBiz().modifyMima(url,context);
							ShowBar.showProgress("正在为您提交信息,请稍候!", context, true);
						}
					}
				}
			}
		});
	}

	

	/**
	 * Java always supports UTF-8, so the checked exception is rethrown unchecked.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private void setViews() {
		etOld = (EditText)findViewById(R.id.editText1_old_key);
		etNew = (EditText)findViewById(R.id.editText1_newkey);
		etSure = (EditText)findViewById(R.id.editText2_surekey);
		btn = (Button)findViewById(R.id.button1_xiugai);
	}

}
