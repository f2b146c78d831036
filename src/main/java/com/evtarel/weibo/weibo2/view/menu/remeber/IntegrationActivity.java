/*
 * Shows the points records in a paged pull-to-refresh list. initData builds a URL from page and
 * pageSize and passes it, along with page, to AllNetLinkBiz.integrationDetail. The public handler
 * acts on the message code: 0 undoes a page advance and shows an error toast, 1 shows the message
 * text, 2 replaces the list with a new adapter, and 3 appends rows. Unlike the balance screen,
 * onCreate never shows the spinner; the handler only hides it.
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
import com.evtarel.weibo.weibo2.model.adapter.UserPointDataAdpter;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshBase;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshListView;
import com.evtarel.weibo.weibo2.model.entity.UserPointData;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.util.ArrayList;

/**
 * 积分明细
 */
public class IntegrationActivity extends Activity implements PullToRefreshBase.OnRefreshListener2<ListView>{
	private IntegrationActivity context;
	private PullToRefreshListView listView;
	private ProgressBar progress;
	private ArrayList<UserPointData> uDatas;
	int page = 1;
	/**
	 * The page size is sent in the query of every request.
	 */
	int pageSize = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integration);
		try {
			context = this;
			setView();
			setListener();
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initData() {
		// For the first page this gives ".../userPoint_list?page=1&pageSize=10", with the session
		// key string appended unchanged.
		String url = Util.baseUrlGetFromLocalStringXML(context)+ "/userPoint_list?"+"page="+page+"&pageSize="+pageSize+ Util.getInstance().getDataSkey();
		AllNetLinkBiz biz = new AllNetLinkBiz();
		biz.integrationDetail(context, url, page);
	}

	private void setView() {
		progress = (ProgressBar) findViewById(R.id.integration_progressBar1);
		listView = (PullToRefreshListView) findViewById(R.id.integration_listView1);
		setPullListViewParms(listView);
	}


	private void setListener() {
		findViewById(R.id.integration_button1_wodechewei_goback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting to 1 before the request lets a pull-down start from the first page again.
		page = 1;
		initData();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request is sent, and handler case 0 takes it back if the
		// request fails.
		page++;
		initData();
	}
	/**
	 * 设置参数
	 * @param pullToRefreshListView
	 */
	private void setPullListViewParms(PullToRefreshListView pullToRefreshListView) {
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

	public Handler handler = new Handler(){
		// The adapter is held by the handler, so it persists between messages. It stays null until
		// the first message with code 2 or 3.
		private UserPointDataAdpter adapter;
		@Override
		public void handleMessage(Message msg) {
			try {
				// The pull indicator is stopped first for every message code, whatever the reply.
				listView.onRefreshComplete();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			switch (msg.what) {
			case 0:
				// The guard keeps page at 1 or above when the first page fails.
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
				// Case 2 drops any earlier rows: both uDatas and the adapter are replaced by those
				// built from the delivered list.
				uDatas = (ArrayList<UserPointData>) msg.obj;
				adapter = new UserPointDataAdpter(uDatas, context);
				listView.setAdapter(adapter);
				progress.setVisibility(View.INVISIBLE);
				break;
			case 3:
				ArrayList<UserPointData> entities = (ArrayList<UserPointData>) msg.obj;
				// Without an earlier replace, the appended list starts a new adapter.
				// This case leaves the spinner unchanged.
				if (adapter == null) {
					uDatas = entities;
					adapter = new UserPointDataAdpter(uDatas, context);
					listView.setAdapter(adapter);
				} else {
					// With an adapter already set, the new rows are handed to appendList instead
					// of rebuilding the list.
					adapter.appendList(entities);
				}
				break;
			default:
				break;
			}
		};
	};
}
