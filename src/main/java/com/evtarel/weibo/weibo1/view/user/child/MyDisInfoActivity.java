/*
 * Shows the signed-in user's reviews as a list that loads ten at a time from the server. onCreate
 * finds the views and asks GetDisInfoBiz for page 1, and the public handler expects message 10
 * with that first list, which builds the adapter. After that, a scroll that ends with the last row
 * on screen asks FreshMyDisInfoBiz for the next page. Message 27 carries that page, which is
 * appended. Both messages move the shared page counter on, so each request builds its URL from the
 * page after the last one received.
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
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.adapter.DisInfoAdapter;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.FreshMyDisInfoBiz;
import com.evtarel.weibo.weibo1.model.biz.GetDisInfoBiz;
import com.evtarel.weibo.weibo1.model.entity.MyDisInfoEntity;
import com.evtarel.weibo.weibo2.model.utils.Tools;

import java.util.ArrayList;

/**
* 我的点评
*/
public class MyDisInfoActivity extends Activity {

	/**
	 * Footer bar shown while a further page is loading and hidden again by message 27 or -1.
	 */
	private RelativeLayout buttomF5;
	/**
	 * Spinner for the first load, hidden once message 10 or -1 arrives.
	 */
	private ProgressBar infomp;
	private ListView lv;
	private DisInfoAdapter adapter;
	private ArrayList<MyDisInfoEntity> entities;
	/**
	 * Page number for the next request. It starts at 1 for the first load and goes up by one when
	 * a page arrives in message 10 or 27.
	 */
	int page = 1;
	
	@Override
	protected void onDestroy() {
		// Resets the counter so the next instance of this screen starts from the first page.
		page = 1;
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		try{
			// Analytics errors are caught so they cannot stop the screen from resuming.
			MobclickAgent.onResume(MyDisInfoActivity.this);
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onResume();
	}
	@Override
	protected void onPause() {
		try{
			MobclickAgent.onPause(MyDisInfoActivity.this);
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onPause();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_dis_info);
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
				// Tells the adapter whether the list is in a fling; every other scroll state
				// clears the flag.
				if(scrollState == OnScrollListener.SCROLL_STATE_FLING){
					adapter.setFling(true);
				}else{
					adapter.setFling(false);
				}
				// lastItemPosition is one past the last visible row, so this matches when the
				// final row is on screen: first visible 3 plus 7 visible gives 10, which equals a
				// count of 10, so page 2 is requested.
				if(lastItemPosition == adapter.getCount()){
					try {
						// With no active network, the user only gets a dialog and no request is
						// sent.
						if (Tools.getActiveNetwork(MyDisInfoActivity.this) == null) {
							new AlertDialog.Builder(MyDisInfoActivity.this)
									.setMessage("当前手机网络不可用...")
									.setTitle("提示：")
									.setPositiveButton("确定", null).show();
						} else {
							buttomF5.setVisibility(View.VISIBLE);
							// Uses the current counter, which message 10 or 27 has already
							// advanced past the pages shown.
							String url = getResources().getString(R.string.baseUrl) + "/info!myinfolistReview?&pagesize=10&userId="
				                    + ApplicationData.userId + "&page=" + page;
							new FreshMyDisInfoBiz().getDisInfoBiz(MyDisInfoActivity.this, url);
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
		lv = (ListView) findViewById(R.id.lmydis_info_istView1);
		infomp = (ProgressBar) findViewById(R.id.dis_my_info_progressBar1);
		buttomF5 = (RelativeLayout) findViewById(R.id.rl_buttom_info_discuss);
		// Black at alpha 20 out of 255 gives the footer a faint, mostly see-through grey tint.
		buttomF5.setBackgroundColor(0xff000000);
		buttomF5.getBackground().setAlpha(20);
		// The first request always asks for page 1, whatever value the counter had before.
		page = 1;
		String url = getResources().getString(R.string.baseUrl) + "/info!myinfolistReview?&pagesize=10&userId="
                + ApplicationData.userId + "&page=" + page;
		new GetDisInfoBiz().getDisInfoBiz(MyDisInfoActivity.this,url);
	}
	
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				try {
					infomp.setVisibility(View.GONE);
					lv.setVisibility(View.VISIBLE);
					// The payload is cast unchecked to a list of review entities.
					entities = (ArrayList<MyDisInfoEntity>) msg.obj;
					// A new adapter replaces any earlier one and holds the whole first page.
					adapter = new DisInfoAdapter(MyDisInfoActivity.this, entities);
					lv.setAdapter(adapter);
					page++;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 27 :
				entities = (ArrayList<MyDisInfoEntity>) msg.obj;
				// Adds the rows to the adapter created in message 10.
				appendData(entities);
				page++;
				buttomF5.setVisibility(View.GONE);
				break;
			// Hides both loading indicators and leaves the list as it is.
			case -1:
				buttomF5.setVisibility(View.GONE);
				infomp.setVisibility(View.GONE);
				break;
			default:
				// Any other message code shows a server connection failure toast.
				Toast.makeText(MyDisInfoActivity.this, "服务器连接失败...", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	public void updateListView(ArrayList<MyDisInfoEntity> entities2) {
		// Replaces the adapter's rows, so the adapter from message 10 must already exist.
		adapter.changeData(entities2);
	}
	public void appendData(ArrayList<MyDisInfoEntity> entities2) {
		adapter.appendData(entities2);
	}
}
