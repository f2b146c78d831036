/*
 * Lists favourite berths page by page and opens a tapped one on the map screen. Each request URL
 * is built from the base URL, page, pageSzie and the data key, and is passed to GetCollectBiz. The
 * public handler acts on reply codes: it builds the adapter for the first page and appends later
 * pages. The scroll listener and handler share page and loadingMore, so a next-page request is
 * only sent while no earlier one is pending.
 */
package com.evtarel.weibo.weibo2.view.collect.child;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.adapter.CollectAdapter;
import com.evtarel.weibo.weibo1.model.biz.GetCollectBiz;
import com.evtarel.weibo.weibo2.map.ParkMapActivity;
import com.evtarel.weibo.weibo2.model.entity.BerthCollectEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.util.ArrayList;

public class BerthCollectActivity extends Activity {

	BerthCollectActivity context;

	private CollectAdapter adapter;

	private ListView lv;

	private ProgressBar mp;

	private RelativeLayout bottom;
	private TextView tvToast;

	/**
	 * The handler sets this to 2 once the first page is shown and adds one for each appended page;
	 * onPause puts it back to 1.
	 */
	int page = 1;
	int pageSzie = 10;

	/** True while a next-page request is waiting for its result. */
	private boolean loadingMore = false;

	@Override
	protected void onResume() {
		try {
			MobclickAgent.onResume(this);
			setListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onResume();
	}

	@Override
	protected void onPause() {
		try {
			MobclickAgent.onPause(this);
			page = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature is requested before super.onCreate and setContentView, because
		// Android only accepts window features before content is set.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collect);
		try {
			context = this;
			setView();
			setListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * onCreate and onResume both call this, so each return to the screen requests the page held in
	 * page (1 after onPause) and attaches the listeners again.
	 */
	private void setListeners() {
		try {
			String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthFavorite_list?page="
					+ page + "&pageSize="
					+ pageSzie + Util.getInstance().getDataSkey();
			GetCollectBiz biz = new GetCollectBiz();
			biz.getCollectBiz(this, url);
		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		}

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long id) {

				try {
					Bundle b = new Bundle();
					// The entity at this row is sent to ParkMapActivity inside a Bundle under
					// "entity".
					b.putSerializable("entity", adapter.sinEntity(position));
					Intent intent = new Intent(context, ParkMapActivity.class);
					intent.putExtra("bundle", b);
					startActivity(intent);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		findViewById(R.id.collect_goback_button1).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			private int lastItemPosition;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Scroll state 2 is AbsListView's fling state, so the adapter knows while a fling
				// is in progress.
				if (scrollState == 2) {
					adapter.setFling(true);
				} else
					adapter.setFling(false);

				// load the next page once the last item is visible
				if (!loadingMore && this.lastItemPosition == adapter.getCount()) {
					// Runs when the scroll state changes and the end of the visible rows reaches
					// the adapter count: first row 5 plus 5 visible rows equals a count of 10.
					// loadingMore stops a second request until the handler replies.
					try {
						String url = Util
								.baseUrlGetFromLocalStringXML(context)
								+ "/berthFavorite_list?page="
								+ page
								+ "&pageSize="
								+ pageSzie
								+ Util.getInstance().getDataSkey();
						Log.i("info", "车位收藏地址：" + url);
						GetCollectBiz biz = new GetCollectBiz();
						// The flag is raised before the call. The catch lowers it again, because
						// no request was sent.
						loadingMore = true;
						biz.f5CollectBiz(BerthCollectActivity.this, url);
					} catch (Resources.NotFoundException notFound) {
						loadingMore = false;
						notFound.printStackTrace();
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				this.lastItemPosition = (firstVisibleItem + visibleItemCount);

			}
		});
	}

	private void setView() {
		lv = (ListView) findViewById(R.id.collect_lv_listView1bhbgfhgfhfghfghfghf);
		mp = (ProgressBar) findViewById(R.id.collect_progressBar1);
		bottom = (RelativeLayout) findViewById(R.id.rl_bottom_collect);
		tvToast = (TextView) findViewById(R.id.textView1zhiyouzaiwodeshoucw);
	}

	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case -1:
				loadingMore = false;
				mp.setVisibility(View.GONE);
				lv.setVisibility(View.GONE);
				ToastUtil.showShort(context, ""
						+ Util.getInstance().getErrorToast());
				break;

			// Code 8 carries the first page. A new adapter replaces any earlier one, and page
			// becomes 2 so the next scroll load asks for page 2.
			case 8:

				@SuppressWarnings("unchecked")
				ArrayList<BerthCollectEntity> entity = (ArrayList<BerthCollectEntity>) msg.obj;

				adapter = new CollectAdapter(BerthCollectActivity.this, entity);

				mp.setVisibility(View.GONE);
				lv.setAdapter(adapter);
				lv.setVisibility(View.VISIBLE);

				page = 2;
				loadingMore = false;
				break;

			// Code 49 carries a text message in msg.obj, shown as a toast while the list is
			// hidden.
			case 49:
				loadingMore = false;
				mp.setVisibility(View.INVISIBLE);
				lv.setVisibility(View.GONE);
				ToastUtil.showShort(context, "" + (String) msg.obj);
				break;
				
			// Code 10082 carries a further page, appended to the current adapter; page then moves
			// on, e.g. from 2 to 3.
			case 10082:
				
				@SuppressWarnings("unchecked")
				ArrayList<BerthCollectEntity> entity2 = (ArrayList<BerthCollectEntity>) msg.obj;
				adapter.appendData(entity2);
				page++;
				loadingMore = false;
				
				break;
				

			default:
				break;
			}

		};

	};

}
