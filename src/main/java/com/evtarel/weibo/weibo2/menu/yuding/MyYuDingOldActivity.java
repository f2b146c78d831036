/*
 * Shows the user's past reservations in a pull-to-refresh list that loads one page at a time.
 * onResume and the pull gestures call netIni. netIni builds a paged URL and hands it, with the
 * activity and the current page, to AllNetLinkBiz.getOldYuDingBiz. Results come back on the public
 * handler as codes: 11 replaces the list, 12 appends to it, 59 shows a message and -1 reports a
 * failure. Only -1 is sent from this class; the other codes arrive from outside it. page is the
 * shared state that every path reads and changes. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, also reloads the list.
 */
package com.evtarel.weibo.weibo2.menu.yuding;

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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.adapter.YuDingOldAdapter;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshBase;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshListView;
import com.evtarel.weibo.weibo2.model.entity.OldYuDingEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.util.ArrayList;

/**
 * 我的预订 历史
 */
public class MyYuDingOldActivity extends Activity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView lv;
	/**
	 * One-based index of the last page requested. It is sent in every request and rolled back on
	 * failure.
	 */
	int page = 1;
	int pageSize = 10;
	YuDingOldAdapter adapter;
	/**
	 * The activity itself, set in onCreate. It is passed as the Context to requests, the adapter
	 * and toasts.
	 */
	MyYuDingOldActivity context;
	private TextView tvToast;
	private ProgressBar bar;
	private ReceiverF5 receiver;

	@Override
	protected void onDestroy() {
		// This pairs with the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		try {
			try {
				// The inner try means a failed load still lets MobclickAgent.onResume run.
				bar.setVisibility(View.VISIBLE);
				netIni();
			} catch (Exception e) {
				e.printStackTrace();
			}
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		try {
			MobclickAgent.onPause(this);
			// Resetting page here makes the reload in onResume fetch the first page. Without it, a
			// user who had paged to page 3 would get page 3 again on return.
			page = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myoldyuding);
		try {
			context = this;
			receiver = new ReceiverF5();
			IntentFilter filter = new IntentFilter();
			filter.addAction(ApplicationData.MY_YUDING_OLD_BROADRECEVIER);
			// The receiver is registered before setViews, but it only touches bar and tvToast when
			// a broadcast arrives, which is after onCreate has finished.
			registerReceiver(receiver, filter);
			setViews();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void netIni() {
		try {
			// For page 2 the query becomes "&page=2&pageSize=10", followed by whatever getDataSkey
			// returns.
			String url = Util.baseUrlGetFromLocalStringXML(context)
					+ "/berthOrder_historyList?" + "&page=" + page
					+ "&pageSize=" + pageSize + Util.getInstance().getDataSkey();
			new AllNetLinkBiz().getOldYuDingBiz(url, context, page);
		} catch (Resources.NotFoundException e) {
			// Only a missing resource is caught. It goes through the handler's -1 path, which
			// shows the error toast and rolls back page.
			handler.sendEmptyMessage(-1);
			e.printStackTrace();
		}

	}

	private void setViews() {
		bar = (ProgressBar) findViewById(R.id.progressBar11_wode_old_yuding);
		tvToast = (TextView) findViewById(R.id.textView1wode_old_yuding);
		lv = (PullToRefreshListView) findViewById(R.id.listView1_wode_old_yuding);
		setPullListViewParms(lv);
	}

	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			try {
				// Every message ends the pull animation first, so the list never stays stuck in
				// its refreshing state, even on error.
				lv.onRefreshComplete();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			switch (msg.what) {
			case 11: {
				// Code 11 builds a new adapter and discards earlier rows. It also hides the hint
				// text and the progress bar.
				ArrayList<OldYuDingEntity> entities = (ArrayList<OldYuDingEntity>) msg.obj;
				adapter = new YuDingOldAdapter(context, entities);
				lv.setAdapter(adapter);
				tvToast.setVisibility(View.GONE);
				bar.setVisibility(View.GONE);
			}
				break;
			case 12: {
				ArrayList<OldYuDingEntity> entities = (ArrayList<OldYuDingEntity>) msg.obj;
				// Code 12 appends to the existing adapter, so a code 11 result must have arrived
				// first or adapter is still null.
				adapter.appendData(entities);
			}
				break;
			case 59:
				// 提示语
				bar.setVisibility(View.GONE);
				// Shows the String carried in msg.obj and hides the progress bar.
				ToastUtil.showShort(context, "" + (String) msg.obj);
				break;
			case -1:
				// For example, if loading page 3 fails, page goes back to 2 so the next pull-up
				// asks for 3 again. Page 1 is never lowered.
				if (page > 1) {
					page--;
				}
				bar.setVisibility(View.GONE);
				ToastUtil.showShort(context, Util.getInstance().getErrorToast());
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down restarts from the first page, so the reply replaces the list instead of
		// appending.
		page = 1;
		netIni();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request. A failed load (-1) rolls it back.
		page++;
		netIni();
	}

	private void setPullListViewParms(
			final PullToRefreshListView pullToRefreshListView) {
		// BOTH enables the pull-down and pull-up callbacks below.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.getRefreshableView().setDividerHeight(1);
		pullToRefreshListView.getRefreshableView().setSelected(false);
		pullToRefreshListView.setOnRefreshListener(this);
		pullToRefreshListView.getRefreshableView().setSelector(R.color.white);
	}

	class ReceiverF5 extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				tvToast.setVisibility(View.GONE);
				bar.setVisibility(View.VISIBLE);
				// This reload uses the baseUrl resource and ApplicationData.userId instead of the
				// paged URL from netIni. The context passed on is onReceive's parameter, which
				// hides the activity field of the same name.
				String url = getResources().getString(R.string.baseUrl)
						+ "/reserveBerth!historyList?userId="
						+ ApplicationData.userId;
				new AllNetLinkBiz().getOldYuDingBiz(url, context, page);
			} catch (Resources.NotFoundException e) {
				handler.sendEmptyMessage(-1);
				e.printStackTrace();
			}

		}

	}
}
