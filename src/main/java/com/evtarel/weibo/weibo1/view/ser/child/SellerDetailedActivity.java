/*
 * Shows one seller entry taken from the shared list
 * ApplicationData.NOW_CLICK_SELLERT_LIST_TO_DETAILS_DATA, at the index passed in the "position"
 * extra. onCreate fills header text views and a label/value ListView, builds up to five image
 * pages for a ViewPager, and starts an image download when a picture array exists. On message 33
 * the handler decodes the files listed in ApplicationData.appUri into those pages, shows the pager
 * and starts a scheduler thread. Every 3 seconds that thread advances currentPage and posts
 * message 6 so the UI thread turns the page. onDestroy stops the scheduler.
 */
package com.evtarel.weibo.weibo1.view.ser.child;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.adapter.NewsDetailsAdapter;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.SpitPicArrDownBiz2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 供求服务器商品的详细信息
 * 
 */
public class SellerDetailedActivity extends Activity {
	private TextView tvtitle;
	private TextView postTitle;
	private TextView postTime;
	private TextView postCount;
	private NewsDetailsAdapter adapter;
	private ListView lv;
	private ImageButton goback;
	private Button btPhone;
	private String consPhone;
	/**
	 * Values for the list rows, built in iniData in the same order as headData so that index i
	 * pairs label i with value i.
	 */
	ArrayList<String> detailsList = null;
	ArrayList<String> headList = new ArrayList<String>();
	/**
	 * Five row labels; their order must match the order of the values added to detailsList in
	 * iniData.
	 */
	String[] headData = { "店铺名称：", "营业地址：", "联 系 人  ：", "电      话  ：", "详细信息：" };
	/**
	 * Index into the shared seller list, parsed from the "position" intent extra.
	 */
	private int position;
	/**
	 * Pager pages in display order; the adapter serves them and ScrollTask reads its size to wrap
	 * around.
	 */
	ArrayList<View> mViews;
	/**
	 * Picture count kept as a string and compared with "1" to "5"; any other value builds no pages
	 * and fills no images.
	 */
	private String detailsTpCount;
	private ImageView v1;
	private ImageView v2;
	private ImageView v3;
	private ImageView v4;
	private ImageView v5;
	private ViewPager pager;
	/**
	 * Written on the UI thread by the page listener and on the scheduler thread by ScrollTask.
	 */
	private int currentPage = 0;
	private ProgressBar bar;
	/**
	 * Created when message 33 arrives; shut down before it is replaced and in onDestroy.
	 */
	private ScheduledExecutorService scheduledExecutorService;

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
	protected void onDestroy() {
		// Stops the auto-scroll task so it no longer posts message 6 once the activity is gone.
		if (scheduledExecutorService != null)
			scheduledExecutorService.shutdownNow();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_seller_detailed);
		// Order matters: setView finds the views that iniData fills, and iniData sets
		// detailsTpCount, which setSlide reads. Because one catch covers all five steps, an
		// exception in any step skips every later one.
		try {
			setView();
			iniData();
			setListeners();
			setSlide();
			setDownLoadImg();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* 下载图片 */
	private void setDownLoadImg() {
		if (ApplicationData.serDetailsPicarr != null)
			try {
				new SpitPicArrDownBiz2().spitPicArrDownBiz(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/* 设置滚动 */
	private void setSlide() {
		mViews = new ArrayList<View>();
		// Each branch builds pages 1..n. For "3", layout_1 to layout_3 are inflated and v1 to v3
		// are set, while v4 and v5 stay null.
		if (detailsTpCount.equals("1")) {
			View m1 = View.inflate(this, R.layout.layout_1, null);
			v1 = (ImageView) m1.findViewById(R.id.sssssssssssssimageView1);
			mViews.add(m1);
		}
		if (detailsTpCount.equals("2")) {
			View m1 = View.inflate(this, R.layout.layout_1, null);
			View m2 = View.inflate(this, R.layout.layout_2, null);
			v1 = (ImageView) m1.findViewById(R.id.sssssssssssssimageView1);
			v2 = (ImageView) m2.findViewById(R.id.sssssimageView2);
			mViews.add(m1);
			mViews.add(m2);
		}
		if (detailsTpCount.equals("3")) {
			View m1 = View.inflate(this, R.layout.layout_1, null);
			View m2 = View.inflate(this, R.layout.layout_2, null);
			View m3 = View.inflate(this, R.layout.layout_3, null);
			v1 = (ImageView) m1.findViewById(R.id.sssssssssssssimageView1);
			v2 = (ImageView) m2.findViewById(R.id.sssssimageView2);
			v3 = (ImageView) m3
					.findViewById(R.id.imageView3sssssss);
			mViews.add(m1);
			mViews.add(m2);
			mViews.add(m3);
		}
		if (detailsTpCount.equals("4")) {
			View m1 = View.inflate(this, R.layout.layout_1, null);
			View m2 = View.inflate(this, R.layout.layout_2, null);
			View m3 = View.inflate(this, R.layout.layout_3, null);
			View m4 = View.inflate(this, R.layout.layout_4, null);
			v1 = (ImageView) m1.findViewById(R.id.sssssssssssssimageView1);
			v2 = (ImageView) m2.findViewById(R.id.sssssimageView2);
			v3 = (ImageView) m3
					.findViewById(R.id.imageView3sssssss);
			v4 = (ImageView) m4
					.findViewById(R.id.imageView4sssssssss);
			mViews.add(m1);
			mViews.add(m2);
			mViews.add(m3);
			mViews.add(m4);
		}
		if (detailsTpCount.equals("5")) {
			View m1 = View.inflate(this, R.layout.layout_1, null);
			View m2 = View.inflate(this, R.layout.layout_2, null);
			View m3 = View.inflate(this, R.layout.layout_3, null);
			View m4 = View.inflate(this, R.layout.layout_4, null);
			View m5 = View.inflate(this, R.layout.layout_5, null);
			v1 = (ImageView) m1.findViewById(R.id.sssssssssssssimageView1);
			v2 = (ImageView) m2.findViewById(R.id.sssssimageView2);
			v3 = (ImageView) m3
					.findViewById(R.id.imageView3sssssss);
			v4 = (ImageView) m4
					.findViewById(R.id.imageView4sssssssss);
			v5 = (ImageView) m5
					.findViewById(R.id.sssssssssssssssssssssssssssssss_imageView5);
			mViews.add(m1);
			mViews.add(m2);
			mViews.add(m3);
			mViews.add(m4);
			mViews.add(m5);
		}

		// The adapter reads mViews, so every page must be added before this point.
		pager.setAdapter(new MyPagerAdapter());
		pager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
	}

	/* 实例化 */
	private void setView() {
		bar = (ProgressBar) findViewById(R.id.seller_details_progressBar1);
		goback = (ImageButton) findViewById(R.id.sellerDetails_goback_id);
		tvtitle = (TextView) findViewById(R.id.ssler_Details_textView1_id);
		postTitle = (TextView) findViewById(R.id.ser_details_title);
		postTime = (TextView) findViewById(R.id.ser_details_time_child);
		postCount = (TextView) findViewById(R.id.ser_details_count_child);
		btPhone = (Button) findViewById(R.id.details_button1_to_phone);
		lv = (ListView) findViewById(R.id.news_details_listView1);
		pager = (ViewPager) findViewById(R.id.pager);
	}

	private void iniData() {
		try {
			// Appends the labels each time iniData runs, which happens once per onCreate.
			headList.addAll(Arrays.asList(headData));
			String topTitle = getIntent().getStringExtra("title");
			String pos = getIntent().getStringExtra("position");
			// parseInt throws on a missing or non-numeric extra; the catch below then shows the
			// failure title.
			position = (Integer.parseInt(pos));
			tvtitle.setText(topTitle);

			postTitle.setText(ApplicationData.NOW_CLICK_SELLERT_LIST_TO_DETAILS_DATA
					.get(position).getSellertitle());
			postTime.setText(ApplicationData.NOW_CLICK_SELLERT_LIST_TO_DETAILS_DATA
					.get(position).getSellertime());
			postCount.setText(ApplicationData.NOW_CLICK_SELLERT_LIST_TO_DETAILS_DATA
					.get(position).getSeekcount());
			String sellerName = ApplicationData.NOW_CLICK_SELLERT_LIST_TO_DETAILS_DATA
					.get(position).getSellertitle();
			String sellerAdress = ApplicationData.NOW_CLICK_SELLERT_LIST_TO_DETAILS_DATA
					.get(position).getSelleradr();
			String consPeople = ApplicationData.NOW_CLICK_SELLERT_LIST_TO_DETAILS_DATA
					.get(position).getSellerdeputy();
			consPhone = ApplicationData.NOW_CLICK_SELLERT_LIST_TO_DETAILS_DATA
					.get(position).getSellerphone();
			String caKaTeString = ApplicationData.NOW_CLICK_SELLERT_LIST_TO_DETAILS_DATA
					.get(position).getSellerdetail();

			// Stored in the shared ApplicationData field, which setDownLoadImg checks before
			// starting the download.
			ApplicationData.serDetailsPicarr = ApplicationData.NOW_CLICK_SELLERT_LIST_TO_DETAILS_DATA
					.get(position).getSeldetailtp();
			detailsTpCount = ApplicationData.NOW_CLICK_SELLERT_LIST_TO_DETAILS_DATA
					.get(position).getSeldetailtpcount().toString();

			// Also published to ApplicationData so the count is visible outside this activity.
			ApplicationData.detailsTpCount = this.detailsTpCount;

			detailsList = new ArrayList<String>();
			// Arrays.asList of a single string adds exactly one element, so the list ends up with
			// five entries aligned with headData.
			detailsList.addAll(Arrays.asList(sellerName));
			detailsList.addAll(Arrays.asList(sellerAdress));
			detailsList.addAll(Arrays.asList(consPeople));
			detailsList.addAll(Arrays.asList(consPhone));
			detailsList.addAll(Arrays.asList(caKaTeString));

			adapter = new NewsDetailsAdapter(SellerDetailedActivity.this,
					detailsList, headList);
			lv.setAdapter(adapter);
		} catch (Exception e) {
			// Any failure above ends here; views already filled keep their text and only the title
			// shows the failure message.
			tvtitle.setText("服务器连接失败");
			e.printStackTrace();
		}
	}

	private void setListeners() {
		goback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SellerDetailedActivity.this.finish();
			}
		});
		btPhone.setOnClickListener(new OnClickListener() {// 单击拨打电话

					@Override
					public void onClick(View v) {
						// consPhone is null if iniData failed before assigning it, or if the
						// entry's getter returned null; the click then does nothing.
						if (consPhone == null)
							return;
						Uri uri = Uri.parse("tel:" + consPhone.toString());
						// ACTION_DIAL opens the dialer with the number filled in but does not
						// place the call.
						Intent intent = new Intent(Intent.ACTION_DIAL, uri);
						startActivity(intent);
					}
				});

	}

	/**
	 * Serves the prebuilt views in mViews. instantiateItem adds the view at the given index to the
	 * pager and returns that same view as its key, which is why isViewFromObject can compare
	 * identity. destroyItem removes the view at the same index.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View v, int position, Object obj) {
			((ViewPager) v).removeView(mViews.get(position));

		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {

			return mViews.size();
		}

		@Override
		public Object instantiateItem(View v, int position) {

			((ViewPager) v).addView(mViews.get(position));

			return mViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {

			// No pager state is saved, and restoreState ignores what it receives.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

	}

	/**
	 * Records the page the user lands on, so auto-scroll continues from the swiped-to page rather
	 * than from its own count.
	 */
	private class MyPagerOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			currentPage = position;

		}

	}

	/**
	 * Runs on the scheduler thread, which must not touch views, so it only updates the index and
	 * lets the handler move the pager. With three pages, currentPage goes 0, 1, 2, 0.
	 */
	private class ScrollTask implements Runnable {
		@Override
		public void run() {

			synchronized (pager) {
				if (currentPage == mViews.size() - 1) {
					currentPage = 0;
				} else {
					currentPage++;
				}
				handler.sendEmptyMessage(6);
			}
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so messages are handled there
	 * and may touch views.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 6:
				// Shows the page ScrollTask chose.
				pager.setCurrentItem(currentPage);
				break;
			// Path i in ApplicationData.appUri is decoded into image view i+1. If appUri holds
			// fewer paths than the count, get throws, the catch below runs, and the progress bar
			// stays visible with no auto-scroll. A file that decodeFile cannot read yields a null
			// bitmap, so that page shows no image.
			case 33:
				try {
					if (detailsTpCount.equals("1")) {
						v1.setImageBitmap(BitmapFactory
								.decodeFile(ApplicationData.appUri.get(0)
										.toString()));
						v1.setScaleType(ScaleType.FIT_XY);
					}
					if (detailsTpCount.equals("2")) {
						v1.setImageBitmap(BitmapFactory
								.decodeFile(ApplicationData.appUri.get(0)
										.toString()));
						v1.setScaleType(ScaleType.FIT_XY);
						v2.setImageBitmap(BitmapFactory
								.decodeFile(ApplicationData.appUri.get(1)
										.toString()));
						v2.setScaleType(ScaleType.FIT_XY);
					}
					if (detailsTpCount.equals("3")) {
						v1.setImageBitmap(BitmapFactory
								.decodeFile(ApplicationData.appUri.get(0)
										.toString()));
						v1.setScaleType(ScaleType.FIT_XY);
						v2.setImageBitmap(BitmapFactory
								.decodeFile(ApplicationData.appUri.get(1)
										.toString()));
						v2.setScaleType(ScaleType.FIT_XY);
						v3.setImageBitmap(BitmapFactory
								.decodeFile(ApplicationData.appUri.get(2)
										.toString()));
						v3.setScaleType(ScaleType.FIT_XY);
					}
					if (detailsTpCount.equals("4")) {
						v1.setImageBitmap(BitmapFactory
								.decodeFile(ApplicationData.appUri.get(0)
										.toString()));
						v1.setScaleType(ScaleType.FIT_XY);
						v2.setImageBitmap(BitmapFactory
								.decodeFile(ApplicationData.appUri.get(1)
										.toString()));
						v2.setScaleType(ScaleType.FIT_XY);
						v3.setImageBitmap(BitmapFactory
								.decodeFile(ApplicationData.appUri.get(2)
										.toString()));
						v3.setScaleType(ScaleType.FIT_XY);
						v4.setImageBitmap(BitmapFactory
								.decodeFile(ApplicationData.appUri.get(3)
										.toString()));
						v4.setScaleType(ScaleType.FIT_XY);
					}
					if (detailsTpCount.equals("5")) {
						v1.setImageBitmap(BitmapFactory
								.decodeFile(ApplicationData.appUri.get(0)
										.toString()));
						v1.setScaleType(ScaleType.FIT_XY);
						v2.setImageBitmap(BitmapFactory
								.decodeFile(ApplicationData.appUri.get(1)
										.toString()));
						v2.setScaleType(ScaleType.FIT_XY);
						v3.setImageBitmap(BitmapFactory
								.decodeFile(ApplicationData.appUri.get(2)
										.toString()));
						v3.setScaleType(ScaleType.FIT_XY);
						v4.setImageBitmap(BitmapFactory
								.decodeFile(ApplicationData.appUri.get(3)
										.toString()));
						v4.setScaleType(ScaleType.FIT_XY);
						v5.setImageBitmap(BitmapFactory
								.decodeFile(ApplicationData.appUri.get(4)
										.toString()));
						v5.setScaleType(ScaleType.FIT_XY);
					}
					// Swaps the progress bar for the pager only after every image for the count
					// has been set.
					bar.setVisibility(View.GONE);
					pager.setVisibility(View.VISIBLE);
					// Shuts down any earlier scheduler so that a repeated message 33 does not run
					// two scroll tasks at once.
					if (scheduledExecutorService != null)
						scheduledExecutorService.shutdownNow();
					scheduledExecutorService = Executors
							.newSingleThreadScheduledExecutor();
					// The first page turn comes 3 seconds after the images load, and one follows
					// every 3 seconds after that.
					scheduledExecutorService.scheduleAtFixedRate(
							new ScrollTask(), 3, 3, TimeUnit.SECONDS);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}

	};
}
