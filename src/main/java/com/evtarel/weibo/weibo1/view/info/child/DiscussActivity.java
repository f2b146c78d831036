/*
 * Shows the comment list for one news item, whose newsid arrives in the intent extras. ini
 * requests the first page, and the public handler receives the result codes on the main thread.
 * Code 7 builds the adapter and reveals the list. Scrolling to the last row requests the page held
 * in page, and code 16 appends those rows. After onStop, page is reset to 1 and onRestart reloads
 * the first page, which again arrives as code 7. Tapping the write-comment bar opens
 * WritediscussActivity with the same newsid.
 */
package com.evtarel.weibo.weibo1.view.info.child;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.adapter.DiscussAdapter;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.FreshDisCussList;
import com.evtarel.weibo.weibo1.model.biz.GetDisCussList;
import com.evtarel.weibo.weibo1.model.entity.DisCussEntity;
import com.evtarel.weibo.weibo2.model.utils.Tools;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

import java.util.ArrayList;

public class DiscussActivity extends Activity {
	/**
	 * Next page number to request. ini asks for page 1, code 7 sets it to 2, and each code 16 adds
	 * one, so after the first page and two appended pages it is 4. onStop and onDestroy put it
	 * back to 1.
	 */
	int page = 1;
	private Button goBack;
	private TextView tvTopTitle;
	private ListView lv;
	private String newsid;
	private ProgressBar mp;
	private DiscussAdapter adapter;
	private RelativeLayout buttomF5;
	/**
	 * True while a next-page request is in flight. The scroll listener starts no new request while
	 * it is set, and only codes 16 and 548 clear it.
	 */
	private boolean loadingMore;
	/**
	 * Updates the views for each result code; for codes 7 and 16, msg.obj carries an ArrayList of
	 * DisCussEntity.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int msgwhat = msg.what;
			switch (msgwhat) {
			case -1:
				Toast.makeText(DiscussActivity.this, "读取评论失败...", 1).show();
				finish();
				break;
			case 7:
				try {
					// Page 1 is now on screen, so the next load-more request asks for page 2.
					page = 2;

					mp.setVisibility(View.GONE);
					lv.setVisibility(View.VISIBLE);
					tvTopTitle.setText(ApplicationData.discussNum + "条评论");
					@SuppressWarnings("unchecked")
					ArrayList<DisCussEntity> data = (ArrayList<DisCussEntity>) msg.obj;
					// A new adapter replaces any earlier one, so a reload after onRestart discards
					// rows appended before.
					adapter = new DiscussAdapter(lv, DiscussActivity.this, DiscussActivity.this, data);

					lv.setAdapter(adapter);
					findViewById(R.id.discuss_rl_xie_pinglun).setVisibility(View.VISIBLE);
					findViewById(R.id.discuss_rl_xie_pinglun).getBackground().setAlpha(100);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case 16:
				loadingMore = false;
				buttomF5.setVisibility(View.GONE);

				@SuppressWarnings("unchecked")
				ArrayList<DisCussEntity> freshdata = (ArrayList<DisCussEntity>) msg.obj;
				appendData(freshdata);
				findViewById(R.id.discuss_rl_xie_pinglun).setVisibility(View.VISIBLE);
				findViewById(R.id.discuss_rl_xie_pinglun).getBackground().setAlpha(100);
				// Advanced only after the rows are appended, so the next end-of-list scroll
				// fetches the following page.
				page++;
				break;
			case 548:
				// Clears the in-flight flag and restores the bars without appending rows or
				// advancing page, so the next end-of-list scroll requests the same page again.
				loadingMore = false;
				buttomF5.setVisibility(View.GONE);
				findViewById(R.id.discuss_rl_xie_pinglun).setVisibility(View.VISIBLE);
				findViewById(R.id.discuss_rl_xie_pinglun).getBackground().setAlpha(100);

				break;
			case 15:
				Toast.makeText(DiscussActivity.this, "亲,快来抢占第一个评论位吧.", 1).show();
				tvTopTitle.setText("暂无评论");
				mp.setVisibility(View.GONE);
				findViewById(R.id.discuss_rl_xie_pinglun).setVisibility(View.VISIBLE);
				findViewById(R.id.discuss_rl_xie_pinglun).getBackground().setAlpha(100);
				break;

			case 547:
				Intent intentf = new Intent(DiscussActivity.this, LoginActivity.class);
				startActivity(intentf);
				Toast.makeText(DiscussActivity.this, "请先登陆...", 0).show();
				break;

			}
		};
	};

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {

		// Hides the list and shows the spinner while the list reloads. onStop has reset page to 1,
		// so this requests the first page, and the reply is handled as code 7.
		lv.setVisibility(View.GONE);
		mp.setVisibility(View.VISIBLE);
		String url = this.getResources().getString(R.string.baseUrl) + "/info!details?newsid=" + newsid + "&discusspagesize=10&page="
				+ page;
		GetDisCussList getDisCussList = new GetDisCussList();
		getDisCussList.getDisCussList(this, url);

		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		page = 1;
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		page = 1;

		super.onStop();
	}

	@Override
	protected void onResume() {
		try {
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
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_discuss);
		try {
			setview();
			setListeners();
			ini();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void ini() {
		try {

			// Kept in a field because the load-more URL and the write-comment screen both need it.
			newsid = getIntent().getExtras().getString("newsid");
			String url = this.getResources().getString(R.string.baseUrl) + "/info!details?newsid=" + newsid
					+ "&discusspagesize=10&page=" + page;
			GetDisCussList getDisCussList = new GetDisCussList();
			getDisCussList.getDisCussList(this, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setListeners() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int lastItemPosition;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_FLING) {
					// Every scroll-state change tells the adapter whether a fling is in progress.
					adapter.setFling(true);
				} else {
					adapter.setFling(false);
				}

				// reached the end of the list: load the next page
				if (lastItemPosition == adapter.getCount() && !loadingMore) {
					// lastItemPosition equals the row count when the last row is on screen: with
					// 10 rows, first visible 6 and 4 visible gives 10. This check runs only when
					// the scroll state changes, not on every onScroll call.
					try {
						// With no active network, only an alert is shown and loadingMore stays
						// false, so a later scroll can try again.
						if (Tools.getActiveNetwork(DiscussActivity.this) == null) {
							new AlertDialog.Builder(DiscussActivity.this).setMessage("当前手机网络不可用...").setTitle("提示：")
									.setPositiveButton("确定", null).show();
						} else {
							// The write-comment bar is hidden and the footer spinner shown until
							// code 16 or 548 restores them.
							findViewById(R.id.discuss_rl_xie_pinglun).setVisibility(View.GONE);
							buttomF5.getBackground().setAlpha(20);
							buttomF5.setVisibility(View.VISIBLE);

							String url = DiscussActivity.this.getResources().getString(R.string.baseUrl)
									+ "/info!details?newsid=" + newsid + "&discusspagesize=10&page=" + page;
							FreshDisCussList freshDisCussList = new FreshDisCussList();
							// Set before the request is sent, so a further state change during
							// loading cannot send a duplicate request.
							loadingMore = true;
							freshDisCussList.getDisCussList(DiscussActivity.this, url);
						}
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}

				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				this.lastItemPosition = firstVisibleItem + visibleItemCount;
			}
		});

		findViewById(R.id.discuss_rl_xie_pinglun).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(DiscussActivity.this, WritediscussActivity.class);
				// Passes newsid on so the writing screen knows which item the comment belongs to.
				intent.putExtra("newsid", newsid);
				startActivity(intent);

			}
		});

		goBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setview() {
		goBack = (Button) findViewById(R.id.discuss_goback_button1);
		tvTopTitle = (TextView) findViewById(R.id.discuss_top_title_textView1);
		lv = (ListView) findViewById(R.id.discuss_listView1);
		mp = (ProgressBar) findViewById(R.id.discuss_progressBar1);
		buttomF5 = (RelativeLayout) findViewById(R.id.discuyss_buttom_fresh_f5);

	}

	public void updateListView(ArrayList<DisCussEntity> data) {
		adapter.changeData(data);
	}

	public void appendData(ArrayList<DisCussEntity> data) {
		adapter.appendData(data);
	}
}
