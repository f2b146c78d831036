/*
 * Searches reservation tasks by date and keyword. It builds a query URL and hands it to YuYueBiz,
 * and the public handler renders result messages by code. The date starts as today and can be
 * changed through dialog 12. The keyword starts as the district from LsUtils and is replaced by
 * the typed text on each search. page is shared state: a new search resets it to 1, and each page
 * of results handled advances it. A broadcast with tag "finish" closes the activity; its receiver
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.evtarel.weibo.weibo2.view.menu.yuyue;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.adapter.YuYueSearchAdapter;
import com.evtarel.weibo.weibo2.model.biz.YuYueBiz;
import com.evtarel.weibo.weibo2.model.entity.YuYueSearchEntity;
import com.evtarel.weibo.weibo2.model.utils.LogUtil;
import com.evtarel.weibo.weibo2.model.utils.LsUtils;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class YuyueSearchActivity extends Activity {
	private Context context;
	private EditText yuyue_weizhi;
	private Button search;
	private String url;
	private ProgressBar progress;
	private ListView lv;
	private String date;
	private TextView yuyue_time;
	/**
	 * Both values go into the query string, and the handler advances page after each page of
	 * results it shows.
	 */
	private int page = 1;
	private int pageSize = 10;
	private View loadView;
	private FinishReceiver receiver;
	/**
	 * This keyword is sent by initData. It holds the district at first and afterwards the last
	 * non-blank search text.
	 */
	String iniString = "";

	@Override
	protected void onDestroy() {
		// Unregisters the receiver that iniBroad registered, so it does not outlive the activity.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yuyue_search);
		try {
			context = this;
			Date nowTime = new Date();
			// This pattern zero-pads the month and the day, while onDateSet later writes them
			// without padding.
			SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd");
			yuyue_time = (TextView) findViewById(R.id.yuyue_time_Edittext);
			date = time.format(nowTime);
			yuyue_time.setText("" + date);
			// setView must run before initData, because it fills the iniString that initData sends
			// as the first keyword.
			setView();
			setListener();
			iniBroad();
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void iniBroad() {
		receiver = new FinishReceiver();
		//匹配广播过滤器
		IntentFilter filter = new IntentFilter(
				"com.bobopark.yuyuesearchactivity");
		registerReceiver(receiver, filter);
	}

	private void initData() {
		// The keyword is URI-encoded so spaces and non-ASCII text survive in the query. The date
		// is inserted as is, and the data key is appended unchanged.
		url = Util.baseUrlGetFromLocalStringXML(context)
				+ "/orderTask_search?shareDate=" + date + "&keywords="
				+ Uri.encode(iniString) + "&page=" + page + "&pageSize=" + pageSize
				+Util.getInstance().getDataSkey();
		Log.i("info", "YuYueSearchData:" + url);
		YuYueBiz yuYueBiz = new YuYueBiz();
		// The current page is passed both inside the URL and as a separate argument.
		yuYueBiz.getYuYueSearchData(context, url, page);
	}

	private void setView() {
		yuyue_weizhi = (EditText) findViewById(R.id.weizhi_editText1);
		search = (Button) findViewById(R.id.search_button1);
		progress = (ProgressBar) findViewById(R.id.yuyue_progressBar1);
		lv = (ListView) findViewById(R.id.listView1_sous);
		loadView = View.inflate(context, R.layout.more_item, null);
		// 实例化位置变量
		iniString = LsUtils.getInstance().getDistrict(context);
	}

	private void setListener() {
		findViewById(R.id.goback).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		yuyue_time.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 12 is the only id that onCreateDialog turns into a dialog.
				showDialog(12);
			}
		});
		findViewById(R.id.zidingyiyueyue).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								ZidingyiYuyueActivity.class);
						startActivity(intent);
					}
				});
		findViewById(R.id.goback).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every new search starts again from the first page.
				page = 1;
				String searchString = yuyue_weizhi.getText().toString();
				// Whitespace-only input shows an error on the field, sends no request and leaves
				// iniString as it was.
				if (searchString.trim().equals("")) {
					yuyue_weizhi.setError("请输入欲停车位置");
					yuyue_weizhi.getFocusables(1);
				} else {
					iniString = searchString;
					progress.setVisibility(View.VISIBLE);
					url = Util.baseUrlGetFromLocalStringXML(context)
							+ "/orderTask_search?shareDate=" + date
							+ "&keywords=" + Uri.encode(searchString) + "&page=" + page
							+ "&pageSize=" + pageSize 
							+Util.getInstance().getDataSkey();
					LogUtil.i("接口:" + url);
					YuYueBiz yuyuebiz = new YuYueBiz();
					yuyuebiz.getYuYueSearchData(context, url, page);
					// The footer is removed here, and the handler adds it again when a result
					// message arrives.
					lv.removeFooterView(loadView);
				}
			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Any row click re-sends the query with the current page and iniString, without
				// reading the edit text.
				lv.removeFooterView(loadView);
				initData();
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The calendar supplies today's date as the picker's starting value.
		final Calendar c = Calendar.getInstance();
		Dialog dialog = null;
		switch (id) {
		case 12:
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			dialog = new DatePickerDialog(context,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// DatePicker months are zero-based, so monthOfYear 0 is written as 1.
							// Choosing a date only updates date and the label; no search runs
							// until the next request.
							date = year + "-" + (monthOfYear + 1) + "-"
									+ dayOfMonth;
							yuyue_time.setText("" + year + "-"
									+ (monthOfYear + 1) + "-" + dayOfMonth);
						}
					}, year, month, day);
			break;
		default:
			break;
		}
		return dialog;
	}

	/**
	 * Message codes are 0 for a generic error toast, 1 for a toast of the text in msg.obj, 2 for a
	 * first page that replaces the adapter, and 3 for a page that is appended to it. The adapter
	 * field persists across messages, so code 3 extends the list that code 2 created.
	 */
	public Handler handler = new Handler() {
		private YuYueSearchAdapter adapter;

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				progress.setVisibility(View.INVISIBLE);
				ToastUtil.showShort(
						context,
						"" + Util.getInstance().getErrorToast());
				break;
			case 1:
				progress.setVisibility(View.INVISIBLE);
				ToastUtil.showShort(context, "" + (String) msg.obj);
				lv.addFooterView(loadView);
				break;
			case 2:
				progress.setVisibility(View.INVISIBLE);
				ArrayList<YuYueSearchEntity> entities = (ArrayList<YuYueSearchEntity>) msg.obj;
				lv.addFooterView(loadView);
				adapter = new YuYueSearchAdapter(context, entities, date);
				lv.setAdapter(adapter);
				// page advances only when results are shown, so the next request asks for the
				// following page.
				page++;
				break;
			case 3:
				page++;
				ArrayList<YuYueSearchEntity> entities2 = (ArrayList<YuYueSearchEntity>) msg.obj;
				adapter.appendList(entities2);
				lv.addFooterView(loadView);
				break;
			default:
				break;
			}
		}
	};

	class FinishReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a broadcast whose "tag" extra equals "finish" closes the activity.
			if (intent.getStringExtra("tag").equals("finish")) {
				finish();
			}
		}
	}

}
