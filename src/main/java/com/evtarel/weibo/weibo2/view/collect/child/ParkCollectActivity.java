/*
 * Lists favourite car parks page by page and opens the details screen for a tapped one. onCreate
 * finds the list and progress bar, attaches the scroll and click listeners, then requests the
 * current page through AllNetLinkBiz. onResume sends the request again. The public handler acts on
 * reply codes: 2 builds a fresh adapter for the first page, 3 appends a further page, and 0 and 1
 * show toasts. The scroll listener and handler share page and loadingMore, so each next-page
 * request waits for a reply.
 */
package com.evtarel.weibo.weibo2.view.collect.child;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.adapter.CollectAdapter;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.entity.ParkCollectEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.home.child.ParkDetailsActivity;

import java.util.ArrayList;

public class ParkCollectActivity extends Activity {

	ParkCollectActivity context;
	private ListView lv;
	private CollectAdapter adapter;
	private ProgressBar bar;

	int page = 1;
	int pageSize = 10;
	private boolean loadingMore;

	@Override
	protected void onResume() {
		try {
			MobclickAgent.onResume(context);
			iniCollectData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		try {
			// Resetting to 1 makes the request in onResume fetch the first page again, which the
			// handler shows with a new adapter.
			page = 1;
			MobclickAgent.onPause(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_park_collect);
		try {
			context = this;
			// The order matters: setListeners looks up lv and bar, and setView needs lv to attach
			// its listeners.
			setListeners();
			setView();
			iniCollectData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void iniCollectData() {
		try {
			String url = Util.baseUrlGetFromLocalStringXML(context)
					+ "/carparkFavorite_list?page=" + page
					+ "&pageSize=" + pageSize
					+ Util.getInstance().getDataSkey();
			AllNetLinkBiz biz = new AllNetLinkBiz();
			biz.getMyParkCollectBiz(url, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setListeners() {
		try {
			lv = (ListView) findViewById(R.id.park_listView1);

			bar = (ProgressBar) findViewById(R.id.progressBar1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setView() {
		try {
			lv.setOnScrollListener(new AbsListView.OnScrollListener() {

				private int lastItemPosition;

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {

					// 2 is AbsListView's fling state, so the adapter is told when a fling starts
					// and ends.
					if (scrollState == 2) {
						adapter.setFling(true);
					} else
						adapter.setFling(false);

					// load the next page once the last item is visible
					if (this.lastItemPosition == adapter.getCount() && !loadingMore) {
						// Reached when the end of the visible rows equals the adapter count: first
						// row 10 plus 10 visible rows with 20 items. The check sits in the
						// state-change callback, so it fires when scrolling changes mode, not on
						// every scroll frame.
						try {
							String url = Util
									.baseUrlGetFromLocalStringXML(context)
									+ "/carparkFavorite_list?page="
									+ page
									+ "&pageSize="
									+ pageSize
									+ Util.getInstance().getDataSkey();
							AllNetLinkBiz biz = new AllNetLinkBiz();
							// The flag is raised before the request and lowered only by the
							// handler's reply codes.
							loadingMore = true;
							biz.f5MyParkCollectBiz(url, context);
						} catch (Resources.NotFoundException notFound) {
							notFound.printStackTrace();
						}
					}

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// This holds the index just past the last visible row, which the state-change
					// check compares with the adapter count.
					this.lastItemPosition = (firstVisibleItem + visibleItemCount);

				}
			});

			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long id) {
					try {
						Intent intent = new Intent(context,
								ParkDetailsActivity.class);
						// The details screen receives this row's park id and name plus the type
						// "park".
						intent.putExtra("parkId", adapter.getParkId(position));
						intent.putExtra("type", "park");
						intent.putExtra("parkName", adapter
								.getParkName(position));
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			// Codes 0 and 1 leave the list as it is and only hide the bar and show a toast. Code 0
			// uses the shared error text; code 1 uses the text in msg.obj.
			case 0:
				loadingMore = false;
				bar.setVisibility(View.GONE);
				ToastUtil.showShort(context, ""
						+ Util.getInstance().getErrorToast());
				break;

			case 1:
				loadingMore = false;
				bar.setVisibility(View.GONE);
				ToastUtil.showShort(context, "" + (String) msg.obj);
				break;

			case 2:

				bar.setVisibility(View.GONE);

				@SuppressWarnings("unchecked")
				ArrayList<ParkCollectEntity> entities = (ArrayList<ParkCollectEntity>) msg.obj;
				adapter = new CollectAdapter(entities, context);

				lv.setAdapter(adapter);
				lv.setVisibility(View.VISIBLE);
				// The next scroll load asks for page 2, and each code 3 reply then raises page by
				// one.
				page = 2;
				loadingMore = false;
				break;

			case 3:
				@SuppressWarnings("unchecked")
				ArrayList<ParkCollectEntity> entities3 = (ArrayList<ParkCollectEntity>) msg.obj;
				adapter.appendData(entities3);
				page++;
				loadingMore = false;
				break;

			default:
				break;
			}

		};
	};

}
