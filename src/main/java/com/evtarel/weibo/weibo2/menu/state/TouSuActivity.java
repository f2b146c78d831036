/*
 * Lists complaints ten at a time from defaultApply_list, using a "load more" footer row. onCreate
 * finds the views, attaches listeners and requests page 1. In the handler, code 2 builds the
 * adapter and adds the footer, while code 3 appends rows and re-adds the footer if it is missing.
 * Page is advanced only after data arrives, so tapping the last row requests the next page, while
 * codes 0 and 1 hide the bar and toast without moving the page.
 */
package com.evtarel.weibo.weibo2.menu.state;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.adapter.TouSuAdapter;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.entity.TousuEntity;
import com.evtarel.weibo.weibo2.model.utils.LogUtil;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.util.ArrayList;

/**
 * 投诉界面
 * 
 */
public class TouSuActivity extends Activity {

	// 上下文
	TouSuActivity context;
	// 数据适配器
	private TouSuAdapter adapter;
	// ListView
	private ListView lv;
	// 底部
	private View loadView;
	// 加载条
	private ProgressBar bar;
	// 每次获取的数据条数
	int pageSize = 10;
	// 页数
	int page = 1;

	@Override
	protected void onCreate(Bundle arg0) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(arg0);
		setContentView(R.layout.activity_tou_su);
		try {
			context = this;
			setView();
			setListeners();
			iniNet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 请求网络 */
	private void iniNet() {
		// 拼装URL
		String url = Util.baseUrlGetFromLocalStringXML(context) + "/defaultApply_list?"
				 + "page=" + page + "&pageSize=" + pageSize + Util.getInstance().getDataSkey();
		LogUtil.i("接口:" + url);
		// 请求网络
		new AllNetLinkBiz().getSsListBiz(url, context, page);
	}

	/** 定义View */
	private void setView() {
		// 获取底部
		loadView = View.inflate(context, R.layout.more_item, null);
		lv = (ListView) findViewById(R.id.tousu_listView1);
		bar = (ProgressBar) findViewById(R.id.tousu_progressBar1);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Here the analytics resume call comes after super.onResume and is wrapped in try, unlike
		// onPause.
		super.onResume();
		try {
			MobclickAgent.onResume(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 监听事件 */
	private void setListeners() {
		// 返回按钮
		findViewById(R.id.tousu_goback).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 点击最后一项时加载下一页
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// getCount includes the footer. For example, with 10 rows plus the footer the
				// count is 11, so only a tap at position 10 (the footer) loads more; before the
				// footer exists, tapping the last data row triggers the load instead.
				if (lv.getCount() == (arg2 + 1)) {
					iniNet();
				}
			}
		});
	}

	/** Handler用于实现异步操作 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				bar.setVisibility(View.GONE);
				ToastUtil.showShort(context, Util.getInstance().getErrorToast());
				break;
			// 当得到的是String数据的时候
			case 1:
				bar.setVisibility(View.GONE);
				String tis = (String) msg.obj;
				ToastUtil.showShort(context, tis);
				break;
			// 当得到的是集合数据的时候
			case 2:
				bar.setVisibility(View.GONE);
				// Advancing only on success means the next iniNet asks for the following page:
				// after the first load page becomes 2.
				page ++;
				@SuppressWarnings("unchecked")
				ArrayList<TousuEntity> entities = (ArrayList<TousuEntity>) msg.obj;
				// The footer is added before setAdapter, which older platform versions require for
				// header and footer views.
				lv.addFooterView(loadView);
				adapter = new TouSuAdapter(context, entities);
				lv.setAdapter(adapter);
				lv.setVisibility(View.VISIBLE);
				break;
			// 当得到的是集合数据后追加
			case 3:
				page ++;
				@SuppressWarnings("unchecked")
				ArrayList<TousuEntity> entities1 = (ArrayList<TousuEntity>) msg.obj;
				// Relies on an adapter created by an earlier code 2 message; this branch never
				// creates one.
				adapter.appendData(entities1);
				// Adds the footer only when it is not already attached.
				if (lv.getFooterViewsCount() == 0) {
					lv.addFooterView(loadView);
				}
				break;
			}
		};
	};
}
