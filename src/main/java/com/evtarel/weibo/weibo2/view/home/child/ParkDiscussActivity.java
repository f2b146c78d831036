/*
 * Shows the review list for a car park or a shared berth and, for car parks, lets a logged-in user
 * post a review. The intent extras type, id and name choose the list endpoint and the title, and
 * whether the bottom layout is shown. onResume fetches the current page. The scroll listener asks
 * for the next page once the last row is on screen. The handler turns result codes into UI
 * changes: 3 installs a fresh adapter, 4 appends rows, 2 (review posted) reloads page one. page
 * and isLoadingMore are shared by the scroll listener and the handler.
 */
package com.evtarel.weibo.weibo2.view.home.child;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.model.adapter.NewDiscussAdapter;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.entity.NewDisCussEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

import java.util.ArrayList;

public class ParkDiscussActivity extends Activity {
	ParkDiscussActivity context;
	
	protected NewDiscussAdapter adapter;
	private EditText inputEt;
	private Button btPost;
	private ListView lv;
	private ProgressBar bar;

	String type;//停车场详情关于的类型，可能是：个人或停车场
	/**
	 * Car park id or share id, depending on type; it is sent as carparkid or shareid.
	 */
	String id;
	String name;	
	/**
	 * Next page to request, counted from 1. It is reset to 1 in onStop and after a post, set to 2
	 * once the first page arrives, then raised by one for each appended page.
	 */
	int page=1;
	int pageSize=10;//每页显示的评论数
	/**
	 * True while a load-more request is outstanding. It blocks a second request from the scroll
	 * listener until the handler gets code 4, 0 or 1.
	 */
	private boolean isLoadingMore;
	@Override
	protected void onStop() {
		// Resetting here means the screen reloads from the first page when it returns to view,
		// replacing the list rather than appending to it.
		page=1;
		super.onStop();
	}

	@Override
	protected void onResume() {
		try {
			MobclickAgent.onResume(this);
			// Runs on every resume, not only the first start, so the list is refreshed after
			// coming back, for example from the login screen.
			iniDiscussData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	/**
	 * Builds the list URL for the current page and hands it to getdiscussParkBiz; any type other
	 * than "park" uses the berth endpoint. With page 1 and pageSize 10 the query carries
	 * page=1&pageSize=10, followed by the getDataSkey suffix.
	 */
	private void iniDiscussData() {
		String url = null;
		// 判断是车友还是停车场的评论，生成不同的链接
		if (type.equals("park")) {
			url = Util.getInstance().baseUrlGetFromLocalStringXML(context)
					+ "/carparkReview_list?carparkid=" + id+"&page="+page+"&pageSize="+pageSize
					+ Util.getInstance().getDataSkey();
		} else {
			url = Util.getInstance().baseUrlGetFromLocalStringXML(context)
					+ "/berthReview_list?shareid=" + id+"&page="+page+"&pageSize="+pageSize
					+ Util.getInstance().getDataSkey();
		}
		Log.i("info", "停车场评论列表接口：" + url);

		new AllNetLinkBiz().getdiscussParkBiz(url, context,type);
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
		// Must come before setContentView, otherwise Android throws when the window feature is
		// requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_park_discuss);

		try {
			// context is set first because setViews and setListener both use it.
			context = this;
			// setViews must run first: setListener attaches listeners to btPost and lv, which
			// setViews looks up.
			setViews();
			setListener();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setListener() {
		// 返回到上一界面
		View top_park_discuss_goback_button1 = findViewById(R.id.top_park_discuss_goback_button1);
		top_park_discuss_goback_button1
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// 评论发布
		btPost.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断是否已经登陆，如果没有登陆，需要先登陆，再评论
				if (!ApplicationData.isLogin) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(context);
					dialog.setTitle("提示：")
							.setMessage("您还没有登录，登录后才能发表评论，是否立即登录？")
							.setPositiveButton("立即登录",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											Intent intent = new Intent(context,
													LoginActivity.class);
											startActivity(intent);
										}
									}).setNegativeButton("稍后再说", null).create()
							.show();
					return;
				}

				// 关于评论输入框内容的判断
				String content = inputEt.getText().toString().trim();
				if (content.equals("") || content == null) {
					String toast = "请输入评论内容";
					inputEt.setError(toast + "");
					ToastUtil.showShort(context, toast);
					return;
				}

				// 拼接请求特定url
				String url = null;
				// 只有类型是park时才生成评论停车场的链接
				if (type.equals("park")) {
					url = Util.getInstance().baseUrlGetFromLocalStringXML(
							context)
							+ "/carparkReview_add?carparkid="
							+ id
							+ "&content="
							+ Uri.encode(content)
							+ Util.getInstance().getDataSkey();
				}
				Log.i("info", "评论停车场的接口：" + url);
				new AllNetLinkBiz().postdiscussParkBiz(url, context);
			}
		});

		/**
		 * 评论列表滚动监听器
		 */
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			private int lastItemPosition;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
					adapter.setFling(true);
				} else {
					adapter.setFling(false);
				}

				// 判断listview已经滚到底时加载更多
				if (lastItemPosition == adapter.getCount() && !isLoadingMore) {
					try {
						String url =null;
						if (type.equals("park")) {
							url = Util.getInstance().baseUrlGetFromLocalStringXML(context)
									+ "/carparkReview_list?carparkid=" + id+"&page="+page+"&pageSize="+pageSize
									+ Util.getInstance().getDataSkey();
						} else {
							url = Util.getInstance().baseUrlGetFromLocalStringXML(context)
									+ "/berthReview_list?shareid=" + id+"&page="+page+"&pageSize="+pageSize
									+ Util.getInstance().getDataSkey();
						}
						
						Log.i("info", "加载地址：" + url);
						// Set before the request so the next state change cannot send the same
						// page again.
						isLoadingMore = true;
						new AllNetLinkBiz().f5DiscussParkBiz(url, context,type);
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 计算最后可见条目的索引
				lastItemPosition = firstVisibleItem + visibleItemCount;
			}
		});
	}

	/**
	 * 将用户数据与一些控件绑定一下
	 */
	private void setViews() {
		try {
			
			// Extras from the caller: type "park" means a car park, any other value a berth share.
			type = getIntent().getStringExtra("type");
			id = getIntent().getStringExtra("id");
			name = getIntent().getStringExtra("name");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			
			TextView top_park_discuss_top_title_tv = (TextView) findViewById(R.id.top_park_discuss_top_title_tv);

			// 列表
			lv = (ListView) findViewById(R.id.listView1_park);
			inputEt = (EditText) findViewById(R.id.parkList_et_input);
			btPost = (Button) findViewById(R.id.parkList_btn_input);
			bar = (ProgressBar) findViewById(R.id.progressBar1);
			
			RelativeLayout lBottom = (RelativeLayout) findViewById(R.id.relativeLayout2);

			// 判断顶部显示的名字是 停车场名字 还是某个车主的昵称
			if (type.equals("park")) {
				top_park_discuss_top_title_tv.setText("" + name);
			} else {
				top_park_discuss_top_title_tv.setText("" + name);
				// Non-park lists hide the bottom layout; posting is only handled for the park
				// type.
				lBottom.setVisibility(View.GONE);
			}

			// 图片
			BitmapUtils utils = new BitmapUtils(context);
			lv.setOnScrollListener(new PauseOnScrollListener(utils, false, true));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 定义一handler来处理网络请求回来的消息
	 */
	public Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 评论发表成功
			case 2:
				bar.setVisibility(View.GONE);
				ToastUtil.showShort(context, "评论成功");

				// After a post, page 1 is reloaded so the new review appears; the code 3 reply
				// then rebuilds the adapter.
				page=1;
				iniDiscussData();
				inputEt.getText().clear();
				break;
			case 3:
				// 请求评论数据成功
				bar.setVisibility(View.GONE);
				ArrayList<NewDisCussEntity> disscuss1 = (ArrayList<NewDisCussEntity>) msg.obj;
				// A page-one result replaces the adapter rather than appending, so reloads don't
				// duplicate rows.
				adapter = new NewDiscussAdapter(context, disscuss1);
				lv.setAdapter(adapter);
				lv.setVisibility(View.VISIBLE);
				
				// Page 1 is now shown, so the next load-more asks for page 2.
				page=2;
				break;
			//滑动后刷新
			case 4:
				ArrayList<NewDisCussEntity> disscuss2 = (ArrayList<NewDisCussEntity>) msg.obj;
				// Rows go onto the existing adapter; for example, after page 2 is appended, page
				// becomes 3.
				adapter.appendData(disscuss2);
				page=page+1;
				isLoadingMore = false;
				break;
			// 网络请求失败
			case 0:
				bar.setVisibility(View.GONE);
				ToastUtil.showShort(context, "" + Util.getInstance().getErrorToast());
				isLoadingMore = false;
				break;
			// 数据异常
			case 1:
				bar.setVisibility(View.GONE);
				ToastUtil.showShort(context, "" + (String) msg.obj);
				isLoadingMore = false;
				break;
			}
		}
	};

	/**
	 * Forwards rows to the current adapter, so code 3 must already have created one.
	 */
	public void appendData(ArrayList<NewDisCussEntity> tempData) {
		adapter.appendData(tempData);
	}
}
