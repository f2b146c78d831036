/*
 * Shows a list of sellers that starts from the preloaded ApplicationData.SER_HOME_FIRST_10 and
 * grows page by page as the user scrolls to the bottom. Picking an area in a single-choice dialog
 * switches the list to that area's results. From then on, bottom scrolls load further area pages
 * instead of home pages. Requests are started through separate biz objects that are given this
 * activity, and results come back as messages to handler, which appends or replaces adapter data
 * and clears the loading state. The page, quyuPage, isClickAdr and loadingMore fields are shared
 * by the scroll listener, the area dialog and handler.
 */
package com.evtarel.weibo.weibo1.view.ser.child;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources.NotFoundException;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.adapter.SellerListAdapter;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.FreshSerHomeNewsList;
import com.evtarel.weibo.weibo1.model.biz.SellerListClickNewsList;
import com.evtarel.weibo.weibo1.model.biz.SerListClickFreshNewsList;
import com.evtarel.weibo.weibo1.model.entity.SellerEntity;
import com.evtarel.weibo.weibo2.model.utils.Tools;

import java.util.ArrayList;

public class SellerListActivity extends Activity {
	private Spinner sp;
	private ProgressBar mp;
	private TextView tvTitle,tvIs;
	private SellerListAdapter adapterlv;
	private ListView lv;
	private ImageButton goback;
	private ArrayList<SellerEntity>entities;
	private RelativeLayout buttomF5;
	/**
	 * Next home-list page to request. It starts at 2 because the first entries already come from
	 * SER_HOME_FIRST_10, and handler case 18 raises it after each append.
	 */
	int page=2;
	/**
	 * Next area page to request. It is reset to 1 when a new area is picked, then raised by
	 * handler cases 20 and 21.
	 */
	int quyuPage=2;
	/**
	 * Once true, bottom scrolls fetch area pages for the county shown in tvIs rather than home
	 * pages.
	 */
	boolean isClickAdr=false;
	/**
	 * Blocks a second bottom-scroll request while one is running; handler cases 18, 19, 21 and -1
	 * clear it.
	 */
	boolean loadingMore=false;
	@Override
	protected void onDestroy() {
		// 重置分页状态
		page=2;
		quyuPage=2;
		isClickAdr=false;
		super.onDestroy();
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
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_seller_list);	
		// settview must run first because inidata and setListeners use the views it finds, and
		// setListeners needs the adapter made in inidata; any exception skips the remaining steps.
		try {
			settview();
			inidata();
			setListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void inidata() {
		// 动态填充不同种类的区域列表
		final String[] arr=ApplicationData.QUYU_TITLELIST_LIST.toArray((new String[ApplicationData.QUYU_TITLELIST_LIST.size()]));
		tvIs=(TextView) findViewById(R.id.sellerlist_info_quyu_enen_textView1);
		// An empty area list makes this index throw, and onCreate's catch then leaves the list
		// without an adapter or listeners.
		tvIs.setText(arr[0]);
		findViewById(R.id.relativeLayout2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Dialog dialog=new AlertDialog.Builder(SellerListActivity.this)
				.setSingleChoiceItems(arr, 0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						String isHave=tvIs.getText().toString();
						String nowIs=arr[which];
						// Re-picking the shown area only shows a long toast (duration 1 is
						// Toast.LENGTH_LONG) and sends no request.
						if(isHave.equals(nowIs)){							
							Toast.makeText(SellerListActivity.this, "当前区域没有发生改变", 1).show();
						}else{
							// A new area starts at page 1, and the list stays hidden behind the
							// spinner until handler case 20 swaps in the result and raises
							// quyuPage to 2.
							quyuPage=1;
							tvIs.setText(nowIs);
							lv.setVisibility(View.GONE);
							mp.setVisibility(View.VISIBLE);
							String url2=getResources().getString(R.string.baseUrl)+"/service!list?county="+nowIs+"&pagesize=10&page="+quyuPage;
							new SellerListClickNewsList().getSerHomeNewsList(SellerListActivity.this, url2);
							isClickAdr=true;
						}
					}
				}).create();
				dialog.show();
			}
		});

		// The adapter receives the shared list itself, so its first rows are whatever
		// ApplicationData holds at this point.
		entities=ApplicationData.SER_HOME_FIRST_10;
		Log.i("info", "初始的条数"+entities.size());
		adapterlv=new SellerListAdapter(lv, SellerListActivity.this, entities,SellerListActivity.this);
		lv.setAdapter(adapterlv);
	}

	private void settview() {
		goback=(ImageButton) findViewById(R.id.sellerList_goback_id);
		sp=(Spinner) findViewById(R.id.seller_list_spinner1_id);
		tvTitle=(TextView) findViewById(R.id.ssler_list_textView1_id);
		lv=(ListView) findViewById(R.id.seller_list_listView1_id);
		String title=getIntent().getStringExtra("title");
		tvTitle.setText(title);
		buttomF5=(RelativeLayout) findViewById(R.id.fresh_f5_fresh_f5_sellerlist);
		mp=(ProgressBar) findViewById(R.id.ser_list_loading_progressBar2);
	}
	private void setListeners() {
		/* 
		 * 滑到底部时先判断网络状况，可用则加载下一页，不可用只显示原来数据。
		 *  */
		lv.setOnScrollListener(new OnScrollListener() {
			private int lastItemPosition;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 快速滑动时通知适配器
				if(scrollState==SCROLL_STATE_FLING){
					adapterlv.setFling(true);
				}else{
					adapterlv.setFling(false);
				}
				// onScroll stores the index one past the last visible row, so equality means the
				// last row is on screen: with 10 entries, first visible 4 and 6 visible gives 10,
				// and a load starts. The check runs on every scroll-state change, including coming
				// to rest.
				if(lastItemPosition==adapterlv.getCount() && !loadingMore){
					try {
						NetworkInfo nInfo = Tools.getActiveNetwork(SellerListActivity.this);
						// With no active network only a notice is shown and loadingMore stays
						// false, so the next scroll-state change tries again.
						if (nInfo == null) {
							new AlertDialog.Builder(SellerListActivity.this).setMessage("当前手机网络不可用...").setTitle("提示：")
							.setPositiveButton("确定", null).show();
						} else {
							loadingMore=true;
							if(!isClickAdr){
								// Alpha 100 of 255 makes the bottom loading bar translucent while
								// the next page loads.
								buttomF5.getBackground().setAlpha(100);
								buttomF5.setVisibility(View.VISIBLE);
								// 加载首页列表的下一页
								String url=getResources().getString(R.string.baseUrl)+"/service!sellerhome?pagesize=10&page="+page;
								new FreshSerHomeNewsList().getSerHomeNewsList(SellerListActivity.this, url);
							}else{
								buttomF5.getBackground().setAlpha(100);
								buttomF5.setVisibility(View.VISIBLE);
								// Uses the area name currently in tvIs with quyuPage, e.g. page 2
								// right after case 20 has loaded page 1.
								String url3=getResources().getString(R.string.baseUrl)+"/service!list?county="+tvIs.getText().toString()+"&pagesize=10&page="+quyuPage;
								new SerListClickFreshNewsList().getSerHomeNewsList(SellerListActivity.this, url3);
							}
						}
					} catch (NotFoundException e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				lastItemPosition=firstVisibleItem+visibleItemCount;
			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The detail screen gets the whole current list through this shared static field;
				// only the position travels in the Intent, and it is sent as a String.
				ApplicationData.NOW_CLICK_SELLERT_LIST_TO_DETAILS_DATA=adapterlv.entities;
				Intent itc=new Intent(SellerListActivity.this, SellerDetailedActivity.class);
				itc.putExtra("position", ""+position);
				itc.putExtra("title", tvTitle.getText());
				startActivity(itc);

			}
		});
		//-------------------------点击监听----------------------
		goback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	

	/**
	 * 修改listview 的数据
	 * @param entities
	 */
	
	public void updateListView(ArrayList<SellerEntity> entities){
		adapterlv.changeData(entities);
	}
	/**
	 * 装载到适配器
	 * @param entities
	 */

	public void appendData(ArrayList<SellerEntity> entities) {
		adapterlv.appendData(entities);
	}
	// --------------------------------------------Handler----------------------------------------------
	public Handler handler=new Handler(){		
		@Override
		public void handleMessage(android.os.Message msg) {
			int what=msg.what;
			switch (what) {
			case 18:
				// 追加首页列表的下一页数据
				entities=(ArrayList<SellerEntity>) msg.obj;
				appendData(entities);
				buttomF5.setVisibility(View.GONE);
				loadingMore=false;
				// Advancing only after a successful append means a request ending in case -1
				// leaves page unchanged, so the same page is asked for again.
				page++;
				break;
			case -1:
				Toast.makeText(SellerListActivity.this, "服务器连接失败...", Toast.LENGTH_SHORT).show();
				buttomF5.setVisibility(View.GONE);
				loadingMore=false;
				break;
			case 19:
				// 隐藏加载提示
				try {
					buttomF5.setVisibility(View.GONE);
					mp.setVisibility(View.GONE);
					loadingMore=false;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 20:
				// This logs the size of the list about to be replaced, not the new one.
				Log.i("info", "条数 1："+ entities.size());
				entities=(ArrayList<SellerEntity>) msg.obj;
				mp.setVisibility(View.GONE);
				lv.setVisibility(View.VISIBLE);
				// A fresh adapter replaces the old one, so rows appended from earlier pages or
				// another area are dropped.
				adapterlv=new SellerListAdapter(lv, SellerListActivity.this, entities,SellerListActivity.this);
				lv.setAdapter(adapterlv);
				quyuPage++;
				break;
			case 21:
				// 追加区域列表的下一页数据
				entities=(ArrayList<SellerEntity>) msg.obj;
				appendData(entities);
				buttomF5.setVisibility(View.GONE);
				loadingMore=false;
				quyuPage++;
				break;
			}

		};
	} ;
}
