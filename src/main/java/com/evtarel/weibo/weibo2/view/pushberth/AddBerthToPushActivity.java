/*
 * Lists the shareable berths of one car park and returns the picked berth by broadcast. onCreate
 * reads the car park id, binds views and listeners, then requests the list through AllNetLinkBiz.
 * The handler renders results by message code, and item clicks read from the entities list it
 * stores. The search button sends the trimmed keyword with the same car park id.
 */
package com.evtarel.weibo.weibo2.view.pushberth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.adapter.AddBerthAdapter;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.entity.AddBerthEntity;
import com.evtarel.weibo.weibo2.model.utils.LogUtil;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.util.ArrayList;

/**
 * 添加车位到共享车位
 * 
 */
public class AddBerthToPushActivity extends Activity {

	AddBerthToPushActivity context;
	String parkId;
	private ListView lv;
	private ProgressBar bar;
	private Button btPost;
	private EditText etsearch;
	/**
	 * Filled only by handler code 2; item positions index into it, so it must match the list the
	 * adapter shows.
	 */
	private ArrayList<AddBerthEntity> entities;

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:// 联网成功
				try {
					// The cast is unchecked; if msg.obj is not such a list, the exception is
					// caught and printed and the views stay as they were.
					entities = (ArrayList<AddBerthEntity>) msg.obj;
					AddBerthAdapter adapter = new AddBerthAdapter(context, entities);
					lv.setAdapter(adapter);
					bar.setVisibility(View.GONE);
					lv.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 0:// 联网错误
				bar.setVisibility(View.GONE);
				ToastUtil.showShort(context, Util.getInstance().getErrorToast() + "");
				break;
			case 1:// 服务器错误或者程序内部错误
				bar.setVisibility(View.GONE);
				// Appending an empty string turns a null message into the text "null" rather than
				// passing null.
				ToastUtil.showShort(context, (String) msg.obj + "");
				break;
			// Code 3 means the search found nothing; the list is hidden but the progress bar is
			// left as is.
			case 3:
				ToastUtil.showShort(context, "没有搜到相关内容");
				lv.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		};
	};

	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_berth_to_push);
		try {
			context = this;
			// Order matters: parkId must be read before iniNet builds the URL, and views must be
			// bound before listeners attach to them.
			iniIntent();
			setView();
			setListeners();
			iniNet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void iniNet() {
		// The car park id goes in as a query parameter, with the data key from Util appended after
		// it.
		String url = Util.baseUrlGetFromLocalStringXML(context) + "/carparkBerthPolygon_getAbleShareBerth?carparkid="
				+ parkId + Util.getInstance().getDataSkey();
		LogUtil.i("车位选择列表接口:" + url);
		new AllNetLinkBiz().getParkInBerthBiz(url, context,parkId);
	}

	private void iniIntent() {
		try {
			parkId = getIntent().getStringExtra("carparkID");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setView() {
		try {
			etsearch = (EditText) findViewById(R.id.addberth_item_parkList_et);
			btPost = (Button) findViewById(R.id.addberth_item_mapparkList_btn);
			bar = (ProgressBar) findViewById(R.id.addberth_item_progressBar1);
			lv = (ListView) findViewById(R.id.addberth_item_listView1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setListeners() {
		findViewById(R.id.goback).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int p, long arg3) {
				// Broadcasts the chosen berth's id, name and floor name (under the key "floorid")
				// with tag "addberth" to receivers of this action, then closes.
				Intent i = new Intent("com.evtarel.weibo.pushberthrecever.get.data.bobo");
				i.putExtra("tag", "addberth");
				i.putExtra("id", entities.get(p).getBerthId());
				i.putExtra("name", entities.get(p).getBerthName());
				i.putExtra("floorid", entities.get(p).getFloorname());
				sendBroadcast(i);
				finish();

			}
		});
		btPost.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Whitespace is trimmed, but an empty keyword is still sent.
				String content = etsearch.getText().toString().trim();
				new AllNetLinkBiz().searchParkInBerthBiz(content, context, parkId);
			}
		});
	}

	@Override
	protected void onResume() {
		// Umeng session tracking is paired here and in onPause.
		MobclickAgent.onResume(context);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
