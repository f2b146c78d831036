/*
 * Shows the user's notifications in a pull-to-refresh list, one page of pageSize items at a time.
 * onCreate binds the views, fires the first request and registers a receiver so either broadcast
 * action triggers a reload. netIni hands the URL and the shared page counter to AllNetLinkBiz, and
 * the public handler applies replies by msg.what: 0 is an error, 1 is the empty state, 2 is a
 * first page and 3 is an appended page. Pull-down resets page to 1, pull-up advances it, and an
 * error rolls it back.
 */
package com.evtarel.weibo.weibo2.view.notify;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.adapter.NotifyAdapter;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshBase;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshListView;
import com.evtarel.weibo.weibo2.model.entity.NotifyEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.util.ArrayList;

public class NotifyActivity extends Activity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	NotifyActivity context;
	private NotifyListCast receiver;

	private PullToRefreshListView lv;

	int page = 1;
	int pageSize = 10;

	private TextView noDataTv;
	private ImageView noDataIv;
	boolean isShow = false;

	@Override
	protected void onDestroy() {
		// Undoes the registration made in iniBrocadCast so the receiver does not outlive this
		// activity.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_notify);
		try {
			// Must be set first because setView, netIni and the handler all pass context to other
			// code.
			context = this;

			setView();
			setListeners();
			// The views are bound before the first request, so lv and the empty-state views exist
			// when the handler applies the reply.
			netIni();
			iniBrocadCast();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void iniBrocadCast() {
		receiver = new NotifyListCast();
		IntentFilter filter = new IntentFilter("com.bobotingche.push.notify.list.update");
		filter.addAction("com.home.notify.get.new.notify.update");// 推送到达时(DemoIntentService/PushDemoReceiver)也刷新列表
		registerReceiver(receiver, filter);
	}
	
	class NotifyListCast extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads using whatever page currently holds; page is not reset to 1 here.
			netIni();
		}
	}

	private void netIni() {
		// With page 2, the URL is the base URL, then "/notify_list?page=2&pageSize=10", then the
		// suffix returned by getDataSkey.
		String url = "" + Util.baseUrlGetFromLocalStringXML(context)
				+ "/notify_list?page=" + page + "&pageSize=" + pageSize
				+ Util.getInstance().getDataSkey();

		AllNetLinkBiz biz = new AllNetLinkBiz();
		biz.getNotifyData(url, context, page);
		// This progress bar stays up until one of the handler's message codes dismisses it.
		ShowBar.showProgress("努力加载中,请稍候!", context, true);
	}

	private NotifyAdapter adapter;

	private void setView() {
		noDataIv = (ImageView) findViewById(R.id.notongzhi_imageView1);
		noDataTv = (TextView) findViewById(R.id.textView2_notongzhi);
		lv = (PullToRefreshListView) findViewById(R.id.listView1tongzhizhongxin);
		setPullListViewParms(lv);
	}

	/**
	 * Empty state: shows the no-data image and text and hides the list.
	 */
	private void showLayoutNotify() {
		noDataIv.setVisibility(View.VISIBLE);
		noDataTv.setVisibility(View.VISIBLE);
		lv.setVisibility(View.GONE);

	}

	private void dissMissNotify() {
		noDataIv.setVisibility(View.GONE);
		noDataTv.setVisibility(View.GONE);
		lv.setVisibility(View.VISIBLE);
	}

	private void setListeners() {
		// 返回
		findViewById(R.id.notify_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	// 用来更新数据
	public void appendData(ArrayList<NotifyEntity> data) {
		adapter.appendData(data);
	}

	/**
	 * Created with no Looper argument while the activity is being constructed, so it runs its
	 * messages on the main thread and can touch views.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				// Ends the pull animation whatever code arrives.
				lv.onRefreshComplete();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			switch (msg.what) {
			case 0: // 提示消息,只显示一次
				if (page > 1) {
					// Undoes the pull-up increment, so a failed page 3 leaves page at 2 and the
					// next pull-up asks for 3 again; page 1 is left alone.
					page--;
				}
				try {
					ShowBar.dismissProgress(context);
					// isShow is never reset, so only the first error toast appears while the
					// activity lives.
					if (!isShow) {
						ToastUtil.showShort(context, "" + (String) msg.obj);
						isShow = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1: // 显示无数据布局
				try {
					ShowBar.dismissProgress(context);
					showLayoutNotify();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 2: // 第一页数据
				try {
					ShowBar.dismissProgress(context);
					dissMissNotify();
					// A new adapter replaces the old one, dropping any pages appended earlier.
					ArrayList<NotifyEntity> entities = (ArrayList<NotifyEntity>) msg.obj;
					adapter = new NotifyAdapter(entities, context);
					lv.setAdapter(adapter);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3: // 更多数据
				ShowBar.dismissProgress(context);
				ArrayList<NotifyEntity> entities = (ArrayList<NotifyEntity>) msg.obj;
				// If code 3 arrives before any first page, it starts a new adapter.
				if (adapter == null) {
					adapter = new NotifyAdapter(entities, context);
					lv.setAdapter(adapter);
				} else {
					adapter.appendData(entities);
				}
				break;
			}
		};
	};

	// 下拉刷新
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Restarts paging so the reply to this request rebuilds the list from the top.
		page = 1;
		netIni();
	}

	// 向上翻页
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// page only goes up here and is reset only by a pull-down. A failed page (code 0) rolls it
		// back; an empty page still leaves the counter advanced.
		page++;
		netIni();
	}

	private void setPullListViewParms(PullToRefreshListView pullToRefreshListView) {
		// BOTH enables pull-down and pull-up, which call the two refresh callbacks.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.getRefreshableView().setDividerHeight(1);
		pullToRefreshListView.getRefreshableView().setSelected(false);
		pullToRefreshListView.setOnRefreshListener(this);
		pullToRefreshListView.getRefreshableView().setSelector(R.color.white);
	}

}
