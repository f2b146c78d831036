/*
 * Shows the user's credit records (credittype=0) in a pull-to-refresh list of ten rows per page.
 * init builds the request URL from the shared page and pageSize fields and passes it to
 * AllNetLinkBiz.creditDetail with this activity. Results come back as messages on the public
 * handler, which closes the refresh indicator and then reports an error, replaces the list, or
 * appends a page. The pull callbacks set or advance page before calling init, and the error branch
 * lowers it again.
 */
package com.evtarel.weibo.weibo2.view.menu.remeber.child;

import android.app.Activity;
import android.content.res.Resources;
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
 * 我的信誉
 */
public class OwnCreditActivity extends Activity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Set in onCreate before setView and init, which both read it.
	 */
	private OwnCreditActivity context;
	private PullToRefreshListView listView;
	private ArrayList<UserCreditData> ucdataList = null;
	/**
	 * 1-based page number shared by init, the pull callbacks and the handler's error branch.
	 */
	int page = 1;
	int pageSize = 10;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_own_credit);
		try {
			context = this;
			setView();
			// Requests page 1 once the views are set up.
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取数据
	 */
	private void init() {
		String url;
		try {
			// With page 2 this gives base + "/userCredit_list?page=2&pageSize=10&credittype=0",
			// followed by whatever getDataSkey() returns.
			url = Util.baseUrlGetFromLocalStringXML(context)+ "/userCredit_list?page="+ page+ "&pageSize=" + pageSize + "&credittype=0"+ Util.getInstance().getDataSkey();
			Log.i("info", "车主信誉接口："+url);
			// Hands over this activity and the current page together with the URL.
			new AllNetLinkBiz().creditDetail(this, url, page);
		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 初始化控件
	 */
	private void setView() {
		listView = (PullToRefreshListView) findViewById(R.id.own_credit_listView1);
		setPullListViewParms(listView);
		listView.setOnRefreshListener(this);
		progressBar = (ProgressBar) findViewById(R.id.owncredit_now_progressBar1);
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
		// Resetting page to 1 makes a pull-down request the first page again.
		init();
	}

	/**
	 * Page is incremented before the request; a failed request (what 0) rolls it back.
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
	private void setPullListViewParms(
			PullToRefreshListView pullToRefreshListView) {
		// BOTH lets the user pull down to reload and pull up for the next page.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.getRefreshableView().setDividerHeight(1);
		pullToRefreshListView.getRefreshableView().setSelected(false);
		pullToRefreshListView.getRefreshableView().setSelector(R.color.white);
	}

	/**
	 * Public so the request code can post results; the adapter field below persists between
	 * messages so appends reach the shown list.
	 */
	public Handler handler = new Handler() {
		private UserCreditDataAdapter adapter;

		// What 2 creates the adapter and what 3 appends to it, creating it first if no full load
		// has arrived yet.
		public void handleMessage(Message msg) {
					try {
						// Runs before the switch, so every result, failure included, ends the
						// refresh animation.
						listView.onRefreshComplete();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					switch (msg.what) {
					case 0:
						// Error
						if (page > 1) {
							// Undoes the increment from a failed pull-up: 3 goes back to 2. Page
							// stays at least 1.
							page--;
						}
						progressBar.setVisibility(View.GONE);
						ToastUtil.showShort(context, ""
								+ Util.getInstance().getErrorToast());
						break;
					case 1:
						// 请求异常
						progressBar.setVisibility(View.GONE);
						// Shows the text in msg.obj; page is not rolled back in this branch.
						ToastUtil.showShort(context, "" + (String) msg.obj);
						break;
					case 2:
						progressBar.setVisibility(View.GONE);
						// A fresh adapter replaces the previous one, discarding rows appended
						// earlier.
						ucdataList = (ArrayList<UserCreditData>) msg.obj;
						adapter = new UserCreditDataAdapter(ucdataList,
								context);
						listView.setAdapter(adapter);
						listView.setVisibility(View.VISIBLE);
						break;
					case 3:
						ArrayList<UserCreditData> entities = (ArrayList<UserCreditData>) msg.obj;
						// If no adapter exists yet, this page becomes the whole list; this branch
						// leaves the progress bar as it is.
						if (adapter == null) {
							ucdataList = entities;
							adapter = new UserCreditDataAdapter(ucdataList,
									context);
							listView.setAdapter(adapter);
							listView.setVisibility(View.VISIBLE);
						} else {
							// Appends the page to the adapter already attached to the list.
							adapter.appendList(entities);
						}
						break;
					default:
						break;
					}
				}
	};
}
