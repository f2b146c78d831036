/*
 * Shows the account balance records in a paged pull-to-refresh list. onCreate wires the views,
 * shows the spinner and requests page 1. Pulling down resets page to 1 and pulling up advances it,
 * and each time initData builds a URL and passes it to AllNetLinkBiz.accoutDetail. The public
 * handler then acts on the message code: 0 undoes a page advance and shows an error toast, 1 shows
 * the message text, and 2 brings rows that replace or extend ubDatas. The page field decides
 * whether incoming rows replace the list or are appended to it.
 */
package com.evtarel.weibo.weibo2.view.menu.remeber;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.adapter.UserBalanceAdapter;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshBase;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshListView;
import com.evtarel.weibo.weibo2.model.entity.UserBalanceData;
import com.evtarel.weibo.weibo2.model.utils.LogUtil;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.util.ArrayList;

/**
 * 账户明细
 */
public class AccoutDetailActivity extends Activity implements PullToRefreshBase.OnRefreshListener2<ListView>{
	private static final String TAG = "AccoutDetailActivity";
	private AccoutDetailActivity context;
	private PullToRefreshListView listView;
	private ProgressBar progress;
	String url;
	int page = 1;
	private ArrayList<UserBalanceData> ubDatas = new ArrayList<UserBalanceData>();
	private UserBalanceAdapter adapter = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accout_detail);
		try {
			context = this;
			setView();
			setListener();
			// 0 is View.VISIBLE. This must run after setView, because progress is assigned there.
			progress.setVisibility(0);
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initData() {
		// The page size is fixed at 10 and the session key string is appended unchanged, so page 2
		// gives ".../userBalance_list?page=2&pageSize=10" followed by the key.
		String url = Util.baseUrlGetFromLocalStringXML(context)+ "/userBalance_list?"+"page="+page+"&pageSize="+10+ Util.getInstance().getDataSkey();
		LogUtil.i("账户接口初始:"+url);
		AllNetLinkBiz biz = new AllNetLinkBiz();
		biz.accoutDetail(context, url);
	}

	private void setView() {
		progress = (ProgressBar) findViewById(R.id.accoutc_progressBar1);
		listView = (PullToRefreshListView) findViewById(R.id.accouddntdetail_listView1);
		setPullListViewParms(listView);
	}
	private void setListener() {
		findViewById(R.id.myyaccout_button1_wodechewei_goback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting to 1 makes handler case 2 clear and rebuild the rows instead of appending.
		page = 1;
		initData();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request is sent, and handler case 0 takes it back on
		// failure. A failed request for page 3 therefore leaves page at 2, so the next pull asks
		// for 3 again.
		page++;
		initData();
	}
	/**
	 * 设置参数
	 * @param pullToRefreshListView
	 */
	private void setPullListViewParms(PullToRefreshListView pullToRefreshListView) {
		// BOTH enables pull-down and pull-up, so both refresh callbacks below can fire.
		pullToRefreshListView
		.setMode(com.evtarel.weibo.weibo2.model.
				custom.pulltorefresh.PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.getRefreshableView()
		.setDividerHeight(1);
		//去掉线跟黑边
		pullToRefreshListView.getRefreshableView()
		.setSelected(false);
		pullToRefreshListView.setOnRefreshListener(this);
		pullToRefreshListView.getRefreshableView()
		.setSelector(R.color.white);
	}

	/**
	 * The handler is built with no looper argument while the activity is being constructed, so it
	 * binds to that thread's looper and its view updates run there.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			try {
				// The pull indicator is stopped first for every message code, so it never stays
				// spinning after a reply or an error.
				listView.onRefreshComplete();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			switch (msg.what) {
			case 0:
				// The guard keeps page from dropping below 1 when the first page fails.
				if (page > 1) {
					page--;
				}
				progress.setVisibility(View.INVISIBLE);
				ToastUtil.showShort(context, ""+Util.getInstance().getErrorToast());
				break;
			case 1:
				progress.setVisibility(View.INVISIBLE);
				ToastUtil.showShort(context, ""+(String) msg.obj);
				break;
			case 2:
				progress.setVisibility(View.INVISIBLE);
				ArrayList<UserBalanceData> uDatas = (ArrayList<UserBalanceData>) msg.obj;
				// Page 1 replaces the rows and builds a new adapter. Later pages append to the
				// same list, building the adapter if no page-1 result has arrived.
				if (page == 1) {
					if (ubDatas.size()>0) {
						ubDatas.clear();
					}
					ubDatas.addAll(uDatas);
					adapter = new UserBalanceAdapter(ubDatas, context);
					listView.setAdapter(adapter);
				}else {
					ubDatas.addAll(uDatas);
					if (adapter == null) {
						adapter = new UserBalanceAdapter(ubDatas, context);
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				break;
			}
		};
	};
}
