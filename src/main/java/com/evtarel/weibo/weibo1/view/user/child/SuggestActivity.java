/*
 * Collects written feedback and sends it to the server with the user's stored phone number as the
 * contact and a brand-model-SDK string describing the device. The submit button checks the text,
 * builds the request URL, starts PostSuggestBiz and shows a progress bar. The public handler then
 * closes that bar and reports the outcome: code 0 gives a generic error toast, 1 shows the text in
 * the message, and 2 confirms success and closes the screen.
 */
package com.evtarel.weibo.weibo1.view.user.child;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.biz.PostSuggestBiz;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;

/**
* 意见反馈
*/
public class SuggestActivity extends Activity {

	private EditText content;

	private EditText cons;

	/**
	 * Holds this activity for the helper calls and the handler.
	 */
	SuggestActivity context;

	private ProgressDialog mp;

	@Override
	protected void onResume() {
		try {
			MobclickAgent.onResume(SuggestActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		try {
			MobclickAgent.onPause(SuggestActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_suggest);
		try {
			context = SuggestActivity.this;
			setListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setListeners() {
		/** 提交反馈 */
		findViewById(R.id.suggest_ok_button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field is looked up again on each click.
				content = (EditText) SuggestActivity.this.findViewById(R.id.suggest_really_editText2);
				// Empty text marks the field with an error and keeps the form open without sending
				// anything.
				if (content.getText().toString().equals("") || content.getText().toString() == null) {
					content.setError("请输入您宝贵的建议");
					content.setFocusable(true);
				} else {
					final String conss, contents;
					// The contact sent is the phone number kept in local shared preferences.
					conss = UserUtils.getInstance().getUserPhoneFromLocalSharedPrefenrese(context);
					contents = content.getText().toString();
					// 获得当前手机的品牌、型号、SDK版本号
					// 品牌
					String brand = null;
					try {
						brand = android.os.Build.BRAND;
						// Spaces are removed because brand and model go into the query string
						// unencoded; a model "A B 1" becomes "AB1".
						if (brand.contains(" ")) {
							brand = brand.replace(" ", "");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 型号
					String xinghao = null;
					try {
						xinghao = android.os.Build.MODEL;
						if (xinghao.contains(" ")) {
							xinghao = xinghao.replace(" ", "");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// SDK版本
					String sdk = null;
					try {
						// For example, an SDK_INT of 30 gives "SDK30".
						sdk = "SDK" + String.valueOf(android.os.Build.VERSION.SDK_INT);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Any part that failed to load falls back to "android", so systemInfo always
					// has three parts joined by dashes.
					if (brand == null) {
						brand = "android";
					}
					if (xinghao == null) {
						xinghao = "android";
					}
					if (sdk == null) {
						sdk = "android";
					}

					try {
						// Only the feedback text is URI-encoded; the contact, device string and
						// key suffix are added to the URL as they are.
						String url = Util.getInstance().baseUrlGetFromLocalStringXML(context) + "/feedback_add?contact=" + conss
										+ "&content=" + Uri.encode(contents) + "&systemInfo=" + brand + "-" + xinghao + "-" + sdk
										+ Util.getInstance().getDataSkey();
						Log.i("info", "意见反馈地址：" + url);
						new PostSuggestBiz().postSuggestBiz(url, context);
						// The progress bar stays up until the handler gets code 0, 1 or 2, or
						// until the catch below closes it.
						ShowBar.showProgress("正在提交,请稍后!", context, true);
					} catch (Exception e) {
						// If building or starting the request throws, the bar is closed and a
						// failure toast is shown at once.
						ShowBar.dismissProgress(context);
						ToastUtil.showShort(context, "提交失败,请稍后再试");
						e.printStackTrace();
					}

				}
			}
		});

		/** 放弃反馈，关闭页面 */
		findViewById(R.id.suggest_goback_button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves without sending; any text typed is discarded.
				finish();
			}
		});
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					ShowBar.dismissProgress(context);
					ToastUtil.showShort(context, Util.getInstance().getErrorToast());
					break;
				case 1:
					ShowBar.dismissProgress(context);
					// Code 1 carries its own message text to show.
					ToastUtil.showShort(context, (String) msg.obj);
					break;
				case 2:// 提交成功后关闭页面
					ShowBar.dismissProgress(context);
					ToastUtil.showShort(context, "提交成功");
					finish();
					break;
			}
		}
	};

}
