/*
 * Lists the signed-in user's parking spot reviews, loading ten per request. onCreate sends the
 * page 1 request through GetDisParkBiz, and message 9 on the public handler builds the adapter
 * from the list it carries. A scroll that reaches the last row asks FreshMyDisParkBiz for the next
 * page, which message 26 appends. Both messages advance the shared page counter, and message -1
 * hides the loading indicators.
 */
package com.evtarel.weibo.weibo1.view.user.child;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.adapter.DisParkAdapter;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.FreshMyDisParkBiz;
import com.evtarel.weibo.weibo1.model.biz.GetDisParkBiz;
import com.evtarel.weibo.weibo1.model.entity.MyParkDisEntity;
import com.evtarel.weibo.weibo2.model.utils.Tools;

import java.util.ArrayList;

/**
* 我的车位点评
*/
public class MyDisParkActivity extends Activity {
	
	private ListView lv;
	/**
	 * Spinner for the first load, cleared by message 9 or -1.
	 */
	public ProgressBar mp;
	private ArrayList<MyParkDisEntity> entities;
	private DisParkAdapter adapter;
	/**
	 * Footer shown while a further page is loading.
	 */
	private RelativeLayout buttomF5;
	/**
	 * Page to request next; it starts at 1 and each page received in message 9 or 26 adds one.
	 */
	int page = 1;
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// Resets the counter so the next instance of this screen starts from page 1.
		page = 1;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		try{
			// Analytics errors are caught so they cannot stop the resume.
			MobclickAgent.onResume(MyDisParkActivity.this);
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		try{
			MobclickAgent.onPause(MyDisParkActivity.this);
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onPause();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_dis_park);
		try {
			setViews();
			setListeners();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	private void setListeners() {
		lv.setOnScrollListener(new OnScrollListener() {
			private int lastItemPosition;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Passes the fling state to the adapter; any non-fling state clears it.
				if(scrollState == OnScrollListener.SCROLL_STATE_FLING){
					adapter.setFling(true);
				}else{
					adapter.setFling(false);
				}
				// Matches when the row after the last visible one equals the count, for example 2
				// plus 8 equals 10 rows, so the next page is requested.
				if(lastItemPosition == adapter.getCount()){
					try {
						// With no network, the user only gets a dialog and nothing is requested.
						if (Tools.getActiveNetwork(MyDisParkActivity.this) == null) {
							new AlertDialog.Builder(MyDisParkActivity.this)
									.setMessage("当前手机网络不可用...")
									.setTitle("提示：")
									.setPositiveButton("确定", null).show();
						} else {
							// The footer's black background at alpha 20 of 255 is applied each
							// time a load starts, just before the footer is shown.
							buttomF5.setBackgroundColor(0xff000000);
							buttomF5.getBackground().setAlpha(20);
							buttomF5.setVisibility(View.VISIBLE);
							// Built with the current counter, already advanced past the pages
							// shown.
							String url = getResources().getString(R.string.baseUrl) + "/carpark!mycarparkReview?userId="
									+ ApplicationData.userId + "&pagesize=10&page="+page;
							new FreshMyDisParkBiz().freshMyDisParkBiz(MyDisParkActivity.this,url);
						}
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastItemPosition = firstVisibleItem+visibleItemCount;
			}
		});
	}
	private void setViews() {
		page = 1;
		lv = (ListView) findViewById(R.id.mydispark_listView1);
		mp = (ProgressBar) findViewById(R.id.mydiscuss_park_progressBar1);
		buttomF5 = (RelativeLayout) findViewById(R.id.park_info_rl_buttom);
		String url = getResources().getString(R.string.baseUrl) + "/carpark!mycarparkReview?userId="
        + ApplicationData.userId + "&pagesize=10&page="+page;
		// Requests the first page, since the counter was reset to 1 above.
		new GetDisParkBiz().GetDisParkBiz(MyDisParkActivity.this,url);
	}

	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 9:
				try {
					mp.setVisibility(View.GONE);
					lv.setVisibility(View.VISIBLE);
					entities = (ArrayList<MyParkDisEntity>) msg.obj;
					// The adapter is created only here, so a later append needs this message
					// first.
					adapter = new DisParkAdapter(MyDisParkActivity.this, entities);
					lv.setAdapter(adapter);
					page++;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 26:
				buttomF5.setVisibility(View.GONE);
				entities = (ArrayList<MyParkDisEntity>) msg.obj;
				// Adds the new rows to the end of the existing adapter.
				appendData(entities);
				page++;
				break;
			// Hides both indicators and leaves the list unchanged; other message codes are
			// ignored.
			case -1:
				mp.setVisibility(View.GONE);
				buttomF5.setVisibility(View.GONE);
				break;
			}
		}
	};

	public void updateListView(ArrayList<MyParkDisEntity> entities2) {
		adapter.changeData(entities2);
	}
	public void appendData(ArrayList<MyParkDisEntity> entities2) {
		adapter.appendData(entities2);
	}
}
