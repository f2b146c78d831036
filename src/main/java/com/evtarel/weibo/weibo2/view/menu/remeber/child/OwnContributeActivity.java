/*
 * Shows the user's contribution records (credittype=1) in a pull-to-refresh list that pages ten
 * rows at a time. Each request is built from the shared page and pageSize fields and handed to
 * AllNetLinkBiz.contributeDetail together with this activity. Results come back as messages on the
 * public handler field, and its what code decides the outcome. The handler clears the refresh
 * indicator, rolls back a failed page, or replaces or extends the list. The page counter is shared
 * state: the two pull callbacks move it, init reads it, and the error branch can lower it again.
 */
package com.evtarel.weibo.weibo2.view.menu.remeber.child;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.adapter.UserCreditDataAdapter;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshBase;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshListView;
import com.evtarel.weibo.weibo2.model.entity.UserCreditData;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.util.ArrayList;

/**
 * 我的贡献
 */
public class OwnContributeActivity extends Activity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Assigned in onCreate before setView runs, because setView inflates a view with it and init
	 * passes it on with each request.
	 */
	private OwnContributeActivity context;
	private PullToRefreshListView listView;
	private ArrayList<UserCreditData> ucdataList = null;
	/**
	 * 1-based page number that goes into every request URL.
	 */
	int page = 1;
	int pageSize = 10;
	private View loadvView;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_own_contribute);
		try {
			// Must be set before setView and init, since both read context; an exception anywhere
			// in setup is only printed, so the screen can stay empty.
			context = this;
			setView();
			// Sends the first request, for page 1, as soon as the views exist.
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化控件
	 */
	private void setView() {
		listView = (PullToRefreshListView) findViewById(R.id.own_contribute_listView1);
		setPullListViewParms(listView);
		listView.setOnRefreshListener(this);
		progressBar = (ProgressBar) findViewById(R.id.owncontribute_now_progressBar1);
		loadvView = View.inflate(context, R.layout.more_item, null);
	}

	private void init() {
		try {
			// With page 1 this yields base + "/userCredit_list?page=1&pageSize=10&credittype=1",
			// followed directly by the string from getDataSkey().
			String url = Util.baseUrlGetFromLocalStringXML(context)
					+ "/userCredit_list?page=" + page + "&pageSize="
					+ pageSize + "&credittype=1"
					+ Util.getInstance().getDataSkey();
			Log.i("info", "贡献接口：" + url);
			// The current page is passed along with the URL, so the request knows which page it is
			// asking for.
			new AllNetLinkBiz().contributeDetail(context, url, page);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		// 友盟统计
		MobclickAgent.onResume(context);
		super.onResume();
	}

	@Override
	protected void onPause() {
		// 友盟统计
		MobclickAgent.onPause(context);
		super.onPause();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉刷新
		page = 1;
		// Because page is reset to 1 first, a pull-down always asks for the first page again.
		init();
	}

	/**
	 * Page is incremented before the request, so page 2 is asked for on the first pull-up; a
	 * failed request (what 0) rolls it back.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 上拉加载
		page++;
		init();
	}

	/**
	 * 设置listView的属性
	 * 
	 * @param pullToRefreshListView
	 */
	private void setPullListViewParms(PullToRefreshListView pullToRefreshListView) {
		// BOTH enables pull-down and pull-up, so both onPullDownToRefresh and onPullUpToRefresh
		// can fire.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.getRefreshableView().setDividerHeight(1);
		pullToRefreshListView.getRefreshableView().setSelected(false);
		pullToRefreshListView.getRefreshableView().setSelector(R.color.white);
	}

	/**
	 * Public so request code outside the activity can post results to it; it is created with the
	 * activity, so messages run on that thread's looper.
	 */
	public Handler handler = new Handler() {
		// Kept in the handler so that later what-3 messages append to the adapter set up by an
		// earlier message.
		private UserCreditDataAdapter adapter;

		// What 0 and 1 are failures, 2 replaces the list, and 3 appends a page to the adapter
		// built by the last 2; a 3 that arrives before any 2 builds the adapter itself.
		public void handleMessage(Message msg) {
					try {
						// Called first for every message, so the pull indicator is closed on
						// success and failure alike; an exception here is printed and handling
						// goes on.
						listView.onRefreshComplete();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					switch (msg.what) {
					case 0:
						// Error
						if (page > 1) {
							// Example: a pull-up moves page from 2 to 3; if that request fails,
							// page goes back to 2 and the next pull-up asks for 3 again. Page
							// never drops below 1.
							page--;
						}
						progressBar.setVisibility(View.GONE);
						ToastUtil.showShort(context, ""
								+ Util.getInstance().getErrorToast());

						break;
					case 1:
						// 请求异常
						progressBar.setVisibility(View.GONE);
						// Shows the text carried in msg.obj; unlike what 0, this branch leaves
						// page unchanged.
						ToastUtil.showShort(context, "" + (String) msg.obj);

						break;
					case 2:
						progressBar.setVisibility(View.GONE);
						// A new adapter over the received list replaces the old one, so any rows
						// appended before are dropped.
						ucdataList = (ArrayList<UserCreditData>) msg.obj;
						adapter = new UserCreditDataAdapter(ucdataList,
								context);
						listView.setAdapter(adapter);
						listView.setVisibility(View.VISIBLE);

						break;
					case 3:
						ArrayList<UserCreditData> entities = (ArrayList<UserCreditData>) msg.obj;
						// No adapter exists yet, so this page is shown as the whole list instead
						// of being appended.
						if (adapter == null) {
							progressBar.setVisibility(View.GONE);
							ucdataList = entities;
							adapter = new UserCreditDataAdapter(ucdataList,
									context);
							listView.setAdapter(adapter);
							listView.setVisibility(View.VISIBLE);
						} else {
							// Adds the new rows to the adapter already shown.
							adapter.appendList(entities);
						}

						break;
					default:
						break;
					}
				}
	};
}
