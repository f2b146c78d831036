/*
 * Shows the withdrawal log in a pull-to-refresh list, ten rows per page. iniNet builds the URL
 * from page and pageSize and passes page to getTiXianListBiz. Pull-down resets page to 1, and
 * pull-up advances it before requesting. The handler first stops the refresh animation for every
 * message, then acts on the code: 0 rolls the page back and shows an error toast, 1 shows server
 * text, 2 replaces the adapter, and 3 appends to it. The page counter is state shared between the
 * pull callbacks and the handler.
 */
package com.evtarel.weibo.weibo2.menu.state;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.entity.TiXianEntity;
import com.evtarel.weibo.weibo2.model.adapter.TiXianAdaptrer;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshBase;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshListView;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.util.ArrayList;

/**
 * 提现界面
 * 
 */
public class TiXianActivity extends Activity implements PullToRefreshBase.OnRefreshListener2<ListView> {
	// 加载条
	private ProgressBar bar;
	// 上下文
	TiXianActivity context;
	// 页数
	int page = 1;
	// 每页显示行数
	int pageSize = 10;
	// PullListView
	private PullToRefreshListView lv;
	// 数据适配器
	private TiXianAdaptrer adaptrer;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_ti_xian);
		try {
			context = this;
			setView();
			iniNet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 请求网络 */
	private void iniNet() {
		// 拼装URL
		String url = Util.baseUrlGetFromLocalStringXML(context) + "/withdrawLog_list?"
				+ "page=" + page + "&pageSize=" + pageSize + Util.getInstance().getDataSkey();
		// 请求网络
		new AllNetLinkBiz().getTiXianListBiz(url, context, page);
	}

	/** 定义View */
	private void setView() {
		bar = (ProgressBar) findViewById(R.id.progressBar1);
		lv = (PullToRefreshListView) findViewById(R.id.accouddntdetail_listView1);
		setPullListViewParms(lv);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(context);
		super.onResume();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting to 1 before iniNet makes the request ask for the first page again, and page 1
		// is also what gets passed to getTiXianListBiz.
		page = 1;
		iniNet();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// page is advanced before the response arrives and is rolled back on error (code 0).
		page++;
		iniNet();
	}

	/**
	 * 设置pulltorefresh相关数据
	 * 
	 * @param pullToRefreshListView
	 */
	private void setPullListViewParms(PullToRefreshListView pullToRefreshListView) {
		// 下拉刷新和上拉加载都可用
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// 分割线
		pullToRefreshListView.getRefreshableView().setDividerHeight(1);
		// 设置ListView是否被选中
		pullToRefreshListView.getRefreshableView().setSelected(false);
		// 下拉刷新监听事件
		pullToRefreshListView.setOnRefreshListener(this);
		// 设置选中颜色
		pullToRefreshListView.getRefreshableView().setSelector(R.color.white);
	}

	/** Handler用于实现异步操作 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// 停止刷新动画
			try {
				// Runs for every message code, including replies to the initial load that no pull
				// started. The try keeps a failure here from skipping the switch below.
				lv.onRefreshComplete();
			} catch (Exception e) {
				e.printStackTrace();
			}
			switch (msg.what) {
			case 0:
				// Keeps page at 1 or above. For example, a failed pull-up from 2 to 3 drops back
				// to 2, so the next pull-up asks for 3 again, while a failed first load stays at
				// 1.
				if (page > 1) {
					page--;
				}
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
				@SuppressWarnings("unchecked")
				ArrayList<TiXianEntity> entities = (ArrayList<TiXianEntity>) msg.obj;
				// Replaces any earlier adapter with one holding only this batch, which discards
				// rows appended before.
				adaptrer = new TiXianAdaptrer(context, entities);
				lv.setAdapter(adaptrer);
				bar.setVisibility(View.GONE);
				lv.setVisibility(View.VISIBLE);
				break;
			case 3:
				@SuppressWarnings("unchecked")
				ArrayList<TiXianEntity> entities1 = (ArrayList<TiXianEntity>) msg.obj;
				// Without a prior code 2 (page 1 never loaded), the page starts a new adapter.
				if (adaptrer == null) {
					adaptrer = new TiXianAdaptrer(context, entities1);
					lv.setAdapter(adaptrer);
				} else {
					// Unlike case 2, this branch leaves the progress bar and list visibility
					// untouched and only extends the current adapter's data.
					adaptrer.appendData(entities1);
				}
				break;

			default:
				break;
			}
		};
	};
}
