/*
 * Collects an invitation code and submits it to the server. The confirm button trims the input and
 * marks the field with an error if nothing is left. Otherwise it builds the URL, calls
 * AllNetLinkBiz.postYqmBiz with this activity, and shows a blocking progress dialog. The handler
 * dismisses that dialog for codes 0, 1 and 2. Code 2 also stores the "yes" flag that
 * ExerciseActivity reads to hide its invite link, and then closes this screen.
 */
package com.evtarel.weibo.weibo2.menu.exercise;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.utils.LogUtil;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;

/**
 * 输入邀请码界面 
 * 
 */
public class PleaseActivity extends Activity {
	// 上下文
	PleaseActivity context;

	@Override
	protected void onCreate(Bundle arg0) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(arg0);
		setContentView(R.layout.activity_please);
		try {
			context = this;
			setView();
			setListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 定义View */
	private void setView() {
	}

	/** 监听事件 */
	private void setListeners() {
		// 返回按钮监听事件
		findViewById(R.id.yaoqingma_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
		// 确定按钮事件监听
		findViewById(R.id.bt_post_yaoqingma).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 获取邀请码
						EditText et = (EditText) findViewById(R.id.et_yaoqingma);
						// Trimming makes whitespace-only input count as empty, so "   " becomes ""
						// and gets the inline error instead of being sent.
						String ets = et.getText().toString().trim();
						// 判空
						if (ets.equals("")) {
							et.setError("请输入邀请码");
						} else {
							// 拼装URL
							String url = Util.baseUrlGetFromLocalStringXML(context) + "/users_addInvitecode?"
									+ "invitecode=" + ets + Util.getInstance().getDataSkey();
							LogUtil.i("邀请码接口：" + url);
							// 请求网络
							new AllNetLinkBiz().postYqmBiz(url, context);
							// 显示加载条
							ShowBar.showProgress("正在提交,请稍候!", context, true);
						}
					}
				});
	}

	/** Handler用于实现异步操作 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, Util.getInstance().getErrorToast());
				break;
			case 1:
				ShowBar.dismissProgress(context);
				String res = (String) msg.obj;
				ToastUtil.showShort(context, res);
				break;
			// Storing "yes" makes the flag non-empty, so ExerciseActivity's restart check hides
			// its invite link once this activity finishes.
			case 2:
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "提交成功");
				// 标记已提交邀请码
				UserUtils.setYqmFromLocalSharedPrefenrese(context, "yes");
				finish();
				break;
			default:
				break;
			}
		}
	};
}
