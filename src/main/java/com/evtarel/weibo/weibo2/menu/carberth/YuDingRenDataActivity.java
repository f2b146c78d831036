/*
 * Shows a paged list of reservation entries, loaded from a URL passed in the launching Intent's
 * "url" extra. iniNet appends page and pageSize to that URL and asks GetYudingInfoBiz for the
 * data. handler shows the first page (case 1) or appends a later page (case 2), and tapping a row
 * requests the next page. A "more" footer (vs) and a "loading" footer (loadView) take turns at the
 * bottom of the list to show whether a request is in progress.
 */
package com.evtarel.weibo.weibo2.menu.carberth;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.biz.GetYudingInfoBiz;
import com.evtarel.weibo.weibo2.model.adapter.YuDingRenListAdapter;
import com.evtarel.weibo.weibo2.model.entity.YuDingRenEntity;
import com.evtarel.weibo.weibo2.model.utils.LogUtil;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.util.ArrayList;

/**
 * 预定人列表
 *
 */
public class YuDingRenDataActivity extends Activity {

	YuDingRenDataActivity context;
	private ListView lv;
	private String url;
	private ProgressBar bar;
	private RelativeLayout rl;
	private YuDingRenListAdapter adapter;

	@Override
	protected void onResume() {

		MobclickAgent.onResume(context);
		super.onResume();
	}

	@Override
	protected void onPause() {

		MobclickAgent.onPause(context);
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate but before setContentView, which is the point that matters
		// for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yu_ding_ren_data);
		try {
			context = this;
			setView();
			iniNet();
			setListener();

			// Both footers are inflated only after iniNet has started the first request; handler
			// uses them once replies arrive.
			vs = View.inflate(context, R.layout.more_item, null);
			loadView = View.inflate(context, R.layout.loading_item, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setView() {
		bar = (ProgressBar) findViewById(R.id.progressBar1yudingrenxinxi);
		rl = (RelativeLayout) findViewById(R.id.dsakdjsnmkskjsksksksksrl);
		lv = (ListView) findViewById(R.id.listView1yudngrenliuebhiao);
	}

	private void iniNet() {
		url = getIntent().getStringExtra("url");
		// url is read again from the Intent on each call, so the page and pageSize parameters are
		// appended once, not piled up across loads. With page 1 and pageSize 10 the suffix is
		// "&page=1&pageSize=10".
		url = url + "&page=" + page + "&pageSize=" + pageSize;
		Log.i("info", "预定人列表数据:" + url);
		new GetYudingInfoBiz().getYudingInfoBiz(url, context, page);
	}

	private void setListener() {
		findViewById(R.id.button1_djshjsadhsa_goba).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// 点击列表项时加载下一页
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				try {
					LogUtil.i("position:" + position);
					// Both footers are removed before loadView is added, so a double tap never
					// leaves two footers attached; removing a footer that is not attached has no
					// effect.
					lv.removeFooterView(vs);
					lv.removeFooterView(loadView);
					lv.addFooterView(loadView);
					iniNet();
				} catch (Exception e) {
					Log.i("info", "崩了");
					e.printStackTrace();
				}
			}
		});

	}

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 服务器返回的提示信息
				bar.setVisibility(View.GONE);
				rl.setVisibility(View.GONE);
				String s = (String) msg.obj;
				ToastUtil.showShort(context, "" + s);
				// Cases 0 and -1 only hide the progress views and drop the loading footer; page
				// stays the same, so the next tap asks for the same page again.
				lv.removeFooterView(loadView);
				break;
			case -1:// 请求数据的超时和失败
				bar.setVisibility(View.GONE);
				rl.setVisibility(View.GONE);
				ToastUtil.showShort(context, ""
						+ Util.getInstance().getErrorToast());
				lv.removeFooterView(loadView);
				break;
			case 1:// 第一页数据
				try {
					// After page 1 arrives, the next request asks for page 2.
					page = 2;
					bar.setVisibility(View.GONE);
					rl.setVisibility(View.GONE);
					ArrayList<YuDingRenEntity> entities = (ArrayList<YuDingRenEntity>) msg.obj;

					adapter = new YuDingRenListAdapter(entities, context, lv);
					// Added before setAdapter, which older ListView versions require for footers.
					lv.addFooterView(vs);
					lv.setAdapter(adapter);
					lv.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:// 追加下一页数据
				lv.removeFooterView(loadView);// 不论是什操作,只要来到这里,就必需移除这个loadView
				// Counts up from 2, so each append moves the next request on by one page.
				page++;
				ArrayList<YuDingRenEntity> entities = (ArrayList<YuDingRenEntity>) msg.obj;
				adapter.appendData(entities);
				lv.addFooterView(vs);
				break;
			default:
				break;
			}
		};
	};
	/**
	 * First request uses page 1 with 10 entries per page.
	 */
	int page = 1;
	int pageSize = 10;
	private View vs;
	private View loadView;
	
}
