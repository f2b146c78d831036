/*
 * Shows a paged list of the user's car entry and exit records at one car park, with pull-down
 * refresh and pull-up loading. netIni builds a URL from the stored phone, carparkid, page and
 * pageSize plus the session key, and passes it with page to AllNetLinkBiz.getListStopYuDingBiz.
 * The handler takes code 11 to replace the list, 12 to append a page and -1 for failure. The field
 * page is shared state: pull-down and a park change reset it to 1, and pull-up adds one. Tapping
 * textView1 opens StationList for a result, and the chosen carparkid reloads the list.
 */
package com.evtarel.weibo.weibo2.view.menu.query;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.adapter.QueryAdapter;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshBase;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshListView;
import com.evtarel.weibo.weibo2.model.entity.QueryEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.util.ArrayList;

/**
 * 入场出场查询列表
 *
 */
public class QueryList extends Activity implements PullToRefreshBase.OnRefreshListener2<ListView>,View.OnClickListener{
	private PullToRefreshListView lv;
	private QueryAdapter adapter;
	private Context context;
	private Button btnback;
	private TextView textView1wode_old_yuding;
	private TextView textView1;
	/**
	 * One-based page sent as currentPage in the request.
	 */
	int page = 1;
	int pageSize = 10;
	/**
	 * Stays empty when no phone is stored, and then netIni sends nothing.
	 */
	private String phone="";
	/**
	 * Park used for requests until StationList returns another id.
	 */
	private String carparkid="31033";
	private ProgressBar bar;
	private QueryEntity quetyEntity;
	private int currentPage=0;
	ArrayList<QueryEntity> entities;//列表数据
	
	/**
	 * Request code shared by startActivityForResult and onActivityResult.
	 */
	public static final int REQUSET=1;
	
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				// Every message first ends the pull animation; the try keeps a failure there from
				// stopping the switch.
				lv.onRefreshComplete();
			} catch (Exception e) {
				e.printStackTrace();
			} 
			switch (msg.what) {
			case 11:
				bar.setVisibility(View.GONE);
				currentPage=msg.arg1;
				entities= (ArrayList<QueryEntity>)msg.obj;
				// An empty first load shows the empty-text view and leaves any earlier adapter in
				// place.
				if (entities.size()==0) {
					textView1wode_old_yuding.setVisibility(View.VISIBLE);
				}else{
					// A new adapter per code-11 message, so that load replaces all earlier rows.
					adapter=new QueryAdapter(context, entities);
					lv.setAdapter(adapter);
				}
				
				
				
				break;
			case 12:
				currentPage=msg.arg1;
				// With pageSize 10, a value under 10 is treated as the end of data; that page's
				// rows are still appended and a toast is shown.
				if (currentPage<10) {
					if (currentPage>0) {
						entities=(ArrayList<QueryEntity>) msg.obj;
						// appendData needs the adapter made by a prior code-11 message.
						adapter.appendData(entities);
					}
					ToastUtil.showShort(context, "数据已全部为您呈现");
				}else {
					entities=(ArrayList<QueryEntity>) msg.obj;
					adapter.appendData(entities);
				}
				
				
				break;
			case -1:
				bar.setVisibility(View.GONE);
				// The empty-text view shows only when the first page fails; a failed later page
				// keeps the rows already shown.
				if (page==1) {
					textView1wode_old_yuding.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activty_query_list);
		// setViews must run before netIni because the handler uses the views, and initDate before
		// netIni because netIni needs phone.
		try {
			context = this;
			setViews();
			initDate();
			netIni();
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 网络请求
		private void netIni() {
			// With no phone no request is made, so the progress bar stays visible.
			if (!TextUtils.isEmpty(phone)) {
				try {
					// For page 2 at the default park the query holds
					// "&phone=…&carparkid=31033&currentPage=2&pageSize=10", then the session key.
					String url =Util.baseUrlGetStringXML(context)+ "/carAccess_getPhoneAccess?"
							+ "&phone="+phone+"&carparkid="+carparkid+"&currentPage="+page+"&pageSize="+pageSize+ ""
									+ Util.getInstance().getDataSkey();
					new AllNetLinkBiz().getListStopYuDingBiz(url, context,page);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}

		}

		private void setViews() {
			bar = (ProgressBar) findViewById(R.id.progressBar11_wode_old_yuding);
			btnback = (Button) findViewById(R.id.disscuss_btnback);
			btnback.setOnClickListener(this);
			textView1wode_old_yuding = (TextView) findViewById(R.id.textView1wode_old_yuding);

			lv = (PullToRefreshListView) findViewById(R.id.listView1_wode_old_yuding);
			textView1=(TextView)findViewById(R.id.textView1);
			textView1.setOnClickListener(this);
			// 设置listview属性
			setPullListViewParms(lv);
			
			
		}

	// 初始化数据
	private void initDate() {
		phone=UserUtils.getUserPhoneFromLocalSharedPrefenrese(context);
	}

	// 下拉刷新
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			page = 1;
			netIni();
		}

		// 上拉加载
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// After the first load page is 1, so the next pull-up asks for page 2.
			page = page + 1;
			netIni();

		}

		// 配置下拉刷新
		private void setPullListViewParms(PullToRefreshListView pullToRefreshListView) {
			// 设置刷新模式
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);// 拉动的类型
			pullToRefreshListView.getRefreshableView().setDividerHeight(1);
			pullToRefreshListView.getRefreshableView().setSelected(false);
			pullToRefreshListView.setOnRefreshListener(this);
			pullToRefreshListView.getRefreshableView().setSelector(R.color.white);

		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
		}

		@Override
		protected void onResume() {
			super.onResume();
		}

		@Override
		protected void onPause() {
			super.onPause();
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// A park chosen in StationList replaces the list from its first page; back without a
			// choice keeps the list as it was.
			if (requestCode == REQUSET && resultCode == RESULT_OK) {
				carparkid = data.getStringExtra("carparkid");
				page = 1;
				// The adapter is cleared so the old park's rows vanish while the new park loads.
				lv.setAdapter(null);
				textView1wode_old_yuding.setVisibility(View.GONE);
				bar.setVisibility(View.VISIBLE);
				netIni();
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.disscuss_btnback:
				finish();
				break;
			case R.id.textView1:
				Intent intent=new Intent(context,StationList.class);
				// REQUSET lets onActivityResult pick out this request's answer.
				startActivityForResult(intent, REQUSET);
				break;

			}
			
		}

		

}
