/*
 * Lets the user choose a new route start point by searching AMap points of interest. The search
 * button runs an asynchronous PoiSearch limited to the city code from LsUtils, with this activity
 * as the listener. onPoiSearched either shows the first page of matches in the list or shows a
 * toast chosen by the return code. Tapping a row stores its lat, lon and title in static
 * ApplicationData fields and closes the activity without setting a result intent.
 */
package com.evtarel.weibo.weibo1.view.home.child;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.adapter.RouteSearchAdapter;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.model.utils.LsUtils;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;

import java.util.List;

/**
 * 类名称：ReChoStartPointActivity 
 * 类描述：重新选择起点
 * 
 */
public class ReChoStartPointActivity extends Activity implements PoiSearch.OnPoiSearchListener {
	private PoiSearch.Query startSearchQuery;// 起点地址
	private EditText etInPut;
	private Button bt, back;
	private PoiSearch.Query endSearchQuery;// 终点地址
	private ListView lv;
	/**
	 * Assigned in onCreate; the search and the toasts use it as their Context.
	 */
	ReChoStartPointActivity context;
	private RouteSearchAdapter adapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Here the feature is requested before super.onCreate, which is still ahead of
		// setContentView as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_re_cho_start_point);
		try {
			context = ReChoStartPointActivity.this;
			setView();
			setListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置组件
	 */
	private void setView() {
		etInPut = (EditText) findViewById(R.id.editText1_shuruneirong);
		bt = (Button) findViewById(R.id.button1_quedincbn);
		back = (Button) findViewById(R.id.button1_restar_chose_zhongdian);
		lv = (ListView) findViewById(R.id.listView1_chose_new_qidian);
	}

	/**
	 * 设置监听
	 */
	private void setListeners() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 点击开始搜索
		bt.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Blank or whitespace-only input gets a field error instead of a search.
				if (etInPut.getText().toString().trim().equals("")
						|| etInPut.getText().toString().trim() == null
						|| etInPut.getText().toString().trim().isEmpty()) {
					etInPut.setError("请输入搜索内容");
				} else {
					// Unlike the blank check, the text searched here is not trimmed.
					startSearchResult(etInPut.getText().toString().toString());
				}
			}
		});
		//设置选中后取消
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				ApplicationData.startGeoLat = adapter.getLat(position);
				ApplicationData.startGeoLot = adapter.getLon(position);
				ApplicationData.HOME_QIDIAN_DATA = adapter.getTitle(position);
				ToastUtil.showShort(context, "起点选择成功");
				finish();
			}
		});
	}

	/**
	 * 搜索起点
	 */
	public void startSearchResult(String strStart) {
		// The category is empty and the city comes from LsUtils; only page 0, with at most 20
		// items, is requested.
		startSearchQuery = new PoiSearch.Query(strStart, "", LsUtils
				.getInstance().getCityCode(context));
		startSearchQuery.setPageNum(0);
		startSearchQuery.setPageSize(20);
		PoiSearch poiSearch = new PoiSearch(context, startSearchQuery);
		// Registering this activity routes the asynchronous reply to onPoiSearched below.
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	/**
	 * Required by the listener interface; nothing is done for single-item lookups.
	 */
	@Override
	public void onPoiItemSearched(PoiItem poiItem, int i) {
	}

	/**
	 * POI信息查询回调方法
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {

		// A return code of 0 means success; 27, 32 and any other code each show their own error
		// string resource.
		if (rCode == 0) {
			if (result != null && result.getQuery() != null
					&& result.getPois() != null && result.getPois().size() > 0) {// 搜索poi的结果
				// Only a reply whose query equals the latest startSearchQuery fills the list, so a
				// reply for a query that has since been replaced is not shown.
				if (result.getQuery().equals(startSearchQuery)) {
					List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					adapter = new RouteSearchAdapter(context, poiItems);
					lv.setAdapter(adapter);
				}
			} else {// 如果搜索没有结果
				ToastUtil.showShort(context, R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.showShort(context, R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.showShort(context, R.string.error_key);
		} else {
			ToastUtil.showShort(context, R.string.error_other);
		}
	}

}
