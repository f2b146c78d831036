/*
 * Screen for writing a review of one car park, whose id arrives as the parkId extra. The publish
 * button requires login and strips spaces from the text. At least 8 characters must remain before
 * the text is sent via postdiscussPark. The handler then closes the screen on code 5 or shows a
 * toast on codes 0 and 6. The Enter key is swallowed so the field stays on one line.
 */
package com.evtarel.weibo.weibo2.view.home.child;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

/**
 * 评论发表画面
 */
public class ParkDisscussSendActivity extends Activity {

	ParkDisscussSendActivity context;
	EditText disscuss_edit;
	Button disscuss_btnfabu;
	Button disscuss_btnback;
	ProgressBar progressBar1;
	String parkId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_disscuss);
		context = this;
		initBefor();
		setView();
		setListen();
	}

	private void initBefor() {
		Intent intent=getIntent();
		// Null if the caller sent no parkId; the value is put into the URL as it is.
		parkId=intent.getStringExtra("parkId");
	}

	// 设置view
	private void setView() {
		disscuss_btnback = (Button) findViewById(R.id.disscuss_btnback);// 返回按钮
		disscuss_btnfabu = (Button) findViewById(R.id.disscuss_btnfabu);// 发表评论按钮
		disscuss_edit = (EditText) findViewById(R.id.disscuss_edit);// 评论输入框
		progressBar1= (ProgressBar) findViewById(R.id.progressBar1);
	}

	// 设置监听器
	private void setListen() {
		
		// 不让输入框换行
		disscuss_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true marks an Enter key event as handled; any other action, including
				// one with no KeyEvent, falls through to the default handling.
				if(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER){  
							  return true;  
				} else{
					return false;
				}
            
			}
		});
		
		
		// 点击了返回按钮回到上个界面
		disscuss_btnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				// Same slide-down transition as after a successful post.
				overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
			}
		});
		// 点击了发布按钮
		disscuss_btnfabu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 判断是否已经登陆，如果没有登陆，需要先登陆，再评论
				if (!ApplicationData.isLogin) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(context);              
					dialog.setTitle("提示：").setMessage("您还没有登录，登录后才能发表评论，是否立即登录？")
							.setPositiveButton("立即登录",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											Intent intent = new Intent(context,
													LoginActivity.class);
											startActivity(intent);
										}
									}).setNegativeButton("稍后再说", null).create()
							.show();
					return;
				}
				
				
				String str=disscuss_edit.getText().toString();
				Log.i("info", "str1.length()"+str.length());
				String str2="";
				// 新的字符串不包含空格
				for(int i=0;i <str.length();i++){
					char one=str.charAt(i);
					if(one!=' '){
						str2+=one;
					}
				}
				
				
				// 关于评论输入框内容的判断
				if (str2.equals("") || str2 == null||str2.length()<8) {
					ToastUtil.showShort(context, "请输入8字以上评论内容后再发表"+","+"空格字符不计算在内");
					return;
				}
				// The posted text is the space-stripped version, not what the user typed.
				String content=str2;
				progressBar1.setVisibility(View.VISIBLE);
				// 拼接请求特定url
				String url = null;
				
				// Uri.encode percent-escapes the text for the query string, and the getDataSkey
				// suffix is appended last.
				url = Util.getInstance().baseUrlGetFromLocalStringXML(
						context)
						+ "/carparkReview_add?carparkid="
						+ parkId
						+ "&content="
						+ Uri.encode(content)
						+ Util.getInstance().getDataSkey();

				new AllNetLinkBiz().postdiscussPark(url, context);
			}
		});
	}

	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Codes 5 and 6 are this screen's success and data-error codes, and 0 is network
			// failure; each dismisses the ShowBar progress.
			switch (msg.what) {
			// 提交评论数据成功
			case 5:
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "评论成功");
				progressBar1.setVisibility(View.GONE);
				disscuss_edit.getText().clear();
				finish();
				overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
				break;
			
			// 网络请求失败
			case 0:
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, Util.getInstance().getErrorToast());
				break;
			// 数据异常
			case 6:
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "" + (String) msg.obj);
				break;
			}
		}
	};
}
