/*
 * Requests the current user's AuditStatusEntity records and lists their names, with a link to the
 * park list. onCreate registers a receiver for ApplicationData.MY_CAR_PASS_BROADRECEVIER, binds
 * the views, then sends a URL built from the baseUrl string resource and ApplicationData.userId
 * through PostCarDesBiz. Replies reach handler: what -1 and 53 hide the progress bar and show
 * tvToast, and what 55 carries the list. onResume and onPause report this screen to the Umeng
 * MobclickAgent analytics.
 */
package com.evtarel.weibo.weibo1.view.myself.menu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.PostCarDesBiz;
import com.evtarel.weibo.weibo1.model.entity.AuditStatusEntity;

import java.util.ArrayList;

public class MenuPassCarActivity extends Activity {
	
	private ListView lv;
	private ProgressBar bar;
	private TextView tvToast;
	private ReceiverF5 receiver;
	
	@Override
	protected void onDestroy(){
		// Unregisters the receiver registered in onCreate; Android reports a receiver left
		// registered on a destroyed activity as leaked.
		this.unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	protected void onResume() {
		try{
			// The onResume and onPause calls are paired so the analytics library can time each
			// visit to this screen.
			MobclickAgent.onResume(this);
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onResume();
	}
	
	protected void onPause() {
		try{
			MobclickAgent.onPause(this);
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onPause();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_menu_pass_car);
		try{
			receiver = new ReceiverF5();
			IntentFilter filter = new IntentFilter();
			filter.addAction(ApplicationData.MY_CAR_PASS_BROADRECEVIER);
			this.registerReceiver(receiver, filter);
			// setviews runs before netData so that bar, lv and tvToast are bound before handler
			// can touch them.
			setviews();
			netData();
			setListeners();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	class ReceiverF5 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
		
	}

	private void setviews() {
		bar = (ProgressBar)findViewById(R.id.progressBar1_pass_mp);
		lv = (ListView)findViewById(R.id.listView1_pass_tongguo);
		tvToast = (TextView)findViewById(R.id.textView1_pass_is_tongguo);
	}

	private void netData() {
		try{
			// For userId 12, the URL is the baseUrl string followed by
			// "/registerberth!tongguo?userId=12".
			String url = getResources().getString(R.string.baseUrl) + 
					"/registerberth!tongguo?userId=" +
					ApplicationData.userId;
			new PostCarDesBiz().menuPassMyCarBiz(this, url);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	private void setListeners() {
		findViewById(R.id.button1_goback_cheweifabu).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				MenuPassCarActivity.this.finish();
			}
		});
		
		findViewById(R.id.textView2_jiaruyxinchewei_menu).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The park list opens without finishing this screen, so back returns here.
				Intent intent = new Intent(MenuPassCarActivity.this,MenuParkListActivity.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Created on the main thread, so messages run on the UI thread, where these views may be
	 * changed.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				bar.setVisibility(View.GONE);
				// On failure, the text tvToast had in the layout is replaced with an error
				// message.
				tvToast.setText("数据获取失败...");
				tvToast.setVisibility(View.VISIBLE);
				break;
			case 53:
				// Unlike -1, this keeps tvToast's layout text and gives the list no adapter.
				bar.setVisibility(View.GONE);
				tvToast.setVisibility(View.VISIBLE);
				break;
			case 55:
				// Each berth is listed by its name, and the progress bar is hidden.
				ArrayList list = (ArrayList)msg.obj;
				ArrayList<String> names = new ArrayList<String>();
				for (Object entity : list) {
					names.add(((AuditStatusEntity) entity).getName());
				}
				// Each name fills item_title in a list_item_two_text row, in the order of the
				// received list.
				lv.setAdapter(new ArrayAdapter<String>(MenuPassCarActivity.this, R.layout.list_item_two_text, R.id.item_title, names));
				bar.setVisibility(View.GONE);
				break;
			}
		}
	};
}
