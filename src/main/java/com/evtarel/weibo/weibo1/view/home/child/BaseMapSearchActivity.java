/*
 * Lets the user search the current park's base map by keyword and pick a result to move the map
 * to. The search button hides the list, shows the progress bar and passes a mapSearch URL, built
 * from ApplicationData's current park and default floor ids, to GetBaseMapSearchBiz together with
 * this activity. Replies come through the public handler, which fills the list on what 63 or
 * resets the input on -1. Picking a row writes its lat, lon and name into static ApplicationData
 * fields, broadcasts MAP_SEARCH_TO_MOVE and closes the activity.
 */
package com.evtarel.weibo.weibo1.view.home.child;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.adapter.MapSearchAdapter;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.GetBaseMapSearchBiz;
import com.evtarel.weibo.weibo1.model.entity.BaseMapSearchEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 类名称：BaseMapSearchActivity 
 * 类描述：底图筛选选择
 */
public class BaseMapSearchActivity extends Activity {
	private ProgressBar bar;
	private ListView lv;
	private EditText et;
	private Button bt,exit;

	/**
	 * Null until the first successful reply; the handler replaces it with a new adapter on every
	 * result list, and the row click listener reads coordinates from whichever adapter is current.
	 */
	private MapSearchAdapter adapter;
	@Override
	protected void onResume() {
		try {
			// The analytics session call is wrapped so that a failure there is only printed and
			// super.onResume() still runs.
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
		// Window features have to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_base_map_search);
		// setViews must run first because the listeners dereference the bt, lv and et fields it
		// assigns.
		try {
			setViews();
			setListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void setViews() {
		bar= (ProgressBar) findViewById(R.id.progressBar1basemaplvsearch);
		lv= (ListView) findViewById(R.id.listView1basemaplvsearch);
		et=(EditText) findViewById(R.id.editText1_shuru_srach_basemap);

		bt=(Button) findViewById(R.id.button2_dfknewkljhnrfewns_basemap);
		exit=(Button) findViewById(R.id.button1fasfsafsafdasfadsadsawwwww);
	}

	private void setListeners() {
		// The close button is looked up again by the same id as the exit field rather than through
		// that field.
		findViewById(R.id.button1fasfsafsafdasfadsadsawwwww).
		setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bt.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("NewApi")
			public void onClick(View v) {
				try {
					// Blank or whitespace-only input only puts an error on the field, and no
					// request is sent.
					if(et.getText().toString().trim()==null||et.getText().toString().trim().equals("")
							||et.getText().toString().trim().isEmpty()){
						et.setError("请输入搜索内容");
					}else{
						// The list stays hidden and the spinner stays visible until the handler
						// receives a reply code.
						lv.setVisibility(View.GONE);
						bar.setVisibility(View.VISIBLE);
						// For park 5, floor 2 and input " gate ", this gives baseUrl +
						// "/mapSearch?parkid=5&floorid=2&keyword=gate".
						String url = getResources().getString(R.string.baseUrl)
								+ "/mapSearch?parkid="+ApplicationData.CUR_PARK_ID
								+"&floorid="+ApplicationData.DEFAULT_FLOOR_ID
								+"&keyword="+et.getText().toString().trim();

						GetBaseMapSearchBiz biz=new GetBaseMapSearchBiz();
						biz.getResult(url, BaseMapSearchActivity.this);
						//隐藏键盘
						InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(BaseMapSearchActivity.this.INPUT_METHOD_SERVICE);
						 imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					}
					
				} catch (Resources.NotFoundException e) {
					// A missing baseUrl resource is sent to the same failure branch as an empty
					// search.
					handler.sendEmptyMessage(-1);
					e.printStackTrace();
				}
			}
		});
		
		//ListView条目选择监听
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				//把回到地图和位置存入变量内
				ApplicationData.BASEMAP_ONRESTART_SEARCH_LAT=adapter.getLat(position);
				ApplicationData.BASEMAP_ONRESTART_SEARCH_LON=adapter.getLon(position);
				ApplicationData.CUR_PARK_CHEWEI_LABLE_NAME=adapter.getName(position);
				
				//如果地址为空提示
				if(ApplicationData.BASEMAP_ONRESTART_SEARCH_LAT==null||ApplicationData.BASEMAP_ONRESTART_SEARCH_LON==null){
					ToastUtil.showShort(BaseMapSearchActivity.this, "选择失败,请重新搜索");
				}else{
					//发送广播通知底图定位
					Intent intent = new Intent(ApplicationData.MAP_SEARCH_TO_MOVE);
					BaseMapSearchActivity.this.sendBroadcast(intent);
					// 销毁搜索页面
					BaseMapSearchActivity.this.finish();
				}
			}
		});
		
		
	}
	/**
	 * The handler is created while the activity is constructed on the main thread, so
	 * handleMessage runs there and may touch views.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// The typed text is cleared so that the hint can show that there were no results.
			case -1:// 数据加载失败
				bar.setVisibility(View.GONE);
				lv.setVisibility(View.GONE);
				//输入框
				et.getText().clear();
				et.setHint("没有搜索结果");
				break;
			case 63:// 数据加载成功
				@SuppressWarnings("unchecked")
				ArrayList<BaseMapSearchEntity>list=(ArrayList<BaseMapSearchEntity>) msg.obj;
				bar.setVisibility(View.GONE);//进度条
				//加载数据
				adapter  = new MapSearchAdapter(list, BaseMapSearchActivity.this);
				lv.setAdapter(adapter);
				lv.setVisibility(View.VISIBLE);
				break;
			}
		};
	};
	
	
}
