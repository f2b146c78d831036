/*
 * Loads the signed-in user's parking spots that are still awaiting review, and reloads them
 * whenever the MY_CAR_WAIT_BROADRECEVIER broadcast arrives. onCreate registers the receiver first,
 * then finds the views and sends the first request through GetAuditStatusBiz, or opens the login
 * screen if the user is not logged in. The receiver hides the list and shows the refresh bar
 * before sending the same request again. On the public handler, codes -1 and 53 hide the refresh
 * bar, and 52 carries the list.
 */
package com.evtarel.weibo.weibo1.view.user.child;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.GetAuditStatusBiz;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

import java.util.ArrayList;

/**
* 待审核车位列表
*/
public class WaitPostActivity extends Activity {

	private ListView lv;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only listens while this activity
	 * exists.
	 */
	private ReceiverF5 receiver;
	private RelativeLayout mpF5;

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; the receiver must not outlive the activity.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		try{
			MobclickAgent.onResume(WaitPostActivity.this);
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onResume();
	}
	@Override
	protected void onPause() {
		try{
			MobclickAgent.onPause(WaitPostActivity.this);
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onPause();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wait_post);
		try {
			/** 注册广播 */
			receiver = new ReceiverF5();
			IntentFilter filter = new IntentFilter();
			filter.addAction(ApplicationData.MY_CAR_WAIT_BROADRECEVIER);
			// Registered before the first load, so a broadcast sent while it runs still triggers a
			// refresh.
			registerReceiver(receiver, filter);
			setViews();
			netData();
			setListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void netData() {
		// The first load takes the user id from shared preferences, while a broadcast refresh uses
		// ApplicationData.userId.
		if (ApplicationData.isLogin) {
			String url = getResources().getString(R.string.baseUrl) + "/registerberth!daishen?userId="
					+ UserUtils.getUserIdFromLocalSharedPrefenrese(WaitPostActivity.this);
			new GetAuditStatusBiz().getWaitFaBuBiz(WaitPostActivity.this, url);
		} else {
			// A user who is not logged in is sent to the login screen and nothing is requested.
			ToastUtil.showShort(WaitPostActivity.this, "请先登陆");
			Intent intent = new Intent(WaitPostActivity.this, LoginActivity.class);
			startActivity(intent);
		}
	}

	private void setListeners() {
	}

	private void setViews() {
		mpF5 = (RelativeLayout) findViewById(R.id.pro_mp);
		lv = (ListView) findViewById(R.id.listView1_daishenhe);
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 52:
					ArrayList list = (ArrayList) msg.obj;
					break;
				case -1:
					// Codes -1 and 53 both end the loading state by hiding the refresh bar.
					mpF5.setVisibility(View.GONE);
					break;
				case 53:
					mpF5.setVisibility(View.GONE);
					break;
			}
		}
	};

	/** 广播，自动刷新 */
	class ReceiverF5 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Hides the list and shows the refresh bar until the handler gets -1 or 53.
				lv.setVisibility(View.GONE);
				mpF5.setVisibility(View.VISIBLE);
				String url = getResources().getString(R.string.baseUrl) + "/registerberth!daishen?userId=" + ApplicationData.userId;
				new GetAuditStatusBiz().getWaitFaBuBiz(WaitPostActivity.this, url);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
