/*
 * Lists the user's posted parking spaces. They load on create, when the activity restarts, and
 * when a broadcast with ApplicationData.MY_CAR_FABU_BROADRECEVIER arrives. Each load shows the
 * spinner and passes a parkingScheme list URL with this activity to AllNetLinkBiz. handler only
 * handles the failure and empty-result codes, replacing the spinner with a message in tvToast. The
 * receiver is registered in onCreate and unregistered in onDestroy, so it lives as long as the
 * activity.
 */
package com.evtarel.weibo.weibo1.view.user.child;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources.NotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.util.ArrayList;

public class MenuPostCarActivity extends Activity {

	private TextView tvToast;
	private ProgressBar mp;
	ArrayList<String> group = new ArrayList<String>();
	ArrayList<String> child = new ArrayList<String>();
	private ListView lv;
	private ReceiverF5 receiver;
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
	@Override
	protected void onRestart() {
		try {
			// On returning to the screen, the list is hidden and the spinner shown while the
			// parking list is requested again.
			lv.setVisibility(View.GONE);
			mp.setVisibility(View.VISIBLE);
			// 刷新数据，发送网络
			netIni();	
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onRestart();
	}
	

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate; both run once per activity instance.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menu_post_car_activity_qiantao);
		try {
			receiver=new ReceiverF5();
			IntentFilter filter=new IntentFilter();
			filter.addAction(ApplicationData.MY_CAR_FABU_BROADRECEVIER);
			registerReceiver(receiver, filter);
			setview();
			setListeners();
			netIni();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private void setListeners() {
		findViewById(R.id.button1_menu_wodefabu_goback).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	private void netIni() {
		String url=null;
		try {
			// Here the user id comes from local shared preferences, while the broadcast receiver
			// uses ApplicationData.userId and a different AllNetLinkBiz method.
			url = getResources().getString(R.string.baseUrl)+"/parkingScheme!list?userId="+UserUtils.getUserIdFromLocalSharedPrefenrese(MenuPostCarActivity.this);

			new AllNetLinkBiz().menu_GetCarData(MenuPostCarActivity.this, url);
		} catch (NotFoundException e) {
			// A missing baseUrl string resource goes through handler's -1 case, which shows the
			// error text in place of the spinner.
			handler.sendEmptyMessage(-1);
			e.printStackTrace();
		}
	
	}


	private void setview() {
		lv=(ListView) findViewById(R.id.post_car_activity_expandableListView1);
		mp=(ProgressBar) findViewById(R.id.post_car_activity_progressBar1);
		tvToast=(TextView) findViewById(R.id.textView1zanwuchewwei_fabu);		
	}
	/**
	 * Built with the activity on the main thread, so both cases update views on the UI thread;
	 * other codes are ignored.
	 */
	public Handler handler=new Handler(){
		public void handleMessage(Message msg) {
		int what=msg.what;
		switch (what) {
		case -1:
			mp.setVisibility(View.GONE);
			tvToast.setVisibility(View.VISIBLE);
			// Concatenating with an empty string turns whatever getErrorToast returns into text,
			// and a null becomes "null".
			tvToast.setText(""+Util.getInstance().getErrorToast());
			break;
		case 56:
			mp.setVisibility(View.GONE);
			tvToast.setText("暂未发布任何车位");
			tvToast.setVisibility(View.VISIBLE);
			break;
		}

	};
	};
	
	// 广播--------------------------------------------------------------------------------------
		class ReceiverF5 extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			
			try {
				// ReceiverF5 is an inner class, so it reaches the activity's views and handler
				// directly. Hiding tvToast first removes an earlier error or empty-list message
				// before reloading.
				tvToast.setVisibility(View.GONE);
				lv.setVisibility(View.GONE);
				mp.setVisibility(View.VISIBLE);
				String url = getResources().getString(R.string.baseUrl)+"/parkingScheme!list?userId="+ApplicationData.userId;
				new AllNetLinkBiz().getCarData(MenuPostCarActivity.this, url);
			} catch (NotFoundException e) {
				handler.sendEmptyMessage(-1);
				e.printStackTrace();
			}
	}
	};
	
}
