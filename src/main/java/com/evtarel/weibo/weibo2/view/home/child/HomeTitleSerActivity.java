/*
 * Searches places in the user's saved city with the map POI search. When a result is tapped, it
 * hands the coordinates back through static ApplicationData fields and closes. Before any search
 * the list shows saved history. A search swaps in the results adapter and its own item click
 * listener. Typed keys are saved to history before searching, while taps on history entries search
 * without saving again. The query field holds the latest request so that replies to older searches
 * are dropped.
 */
package com.evtarel.weibo.weibo2.view.home.child;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.adapter.RouteSearchAdapter;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.model.utils.LsUtils;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;

/**
 * 首页地点搜索：先列出搜索记录，搜索本城市的地点；选中后把位置交给首页（ApplicationData.home_*），
 * 首页 onRestart 移到该点、插旗并加载附近车场
 */
public class HomeTitleSerActivity extends Activity implements PoiSearch.OnPoiSearchListener {

	HomeTitleSerActivity context;
	private EditText et;
	private ListView lv;
	private ProgressBar bar;
	private PoiSearch.Query query;
	private RouteSearchAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_title_ser);
		context = this;
		et = (EditText) findViewById(R.id.home_title_ser_et);
		lv = (ListView) findViewById(R.id.home_title_ser_lv);
		bar = (ProgressBar) findViewById(R.id.home_title_ser_bar);
		// Pre-fills the box with the "adress" extra; if the extra is missing, the box stays empty.
		et.setText(getIntent().getStringExtra("adress"));
		showHistory();
	}

	/** 搜索记录，点一条即按它搜索 */
	private void showHistory() {
		final String[] data = Util.getInstance().getHomeTitle(context);
		// An empty first entry is taken to mean no history, and the list is left blank.
		if (data[0].equals("")) {
			return;
		}
		lv.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, data));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				et.setText(data[position]);
				search(data[position]);
			}
		});
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.home_title_ser_back:
			finish();
			break;
		case R.id.home_title_ser_btn:
			String key = et.getText().toString().trim();
			if (key.equals("")) {
				ToastUtil.showShort(context, "请输入搜索内容");
				return;
			}
			Util.getInstance().saveHomeTitle(context, key);
			search(key);
			break;
		default:
			break;
		}
	}

	private void search(String key) {
		bar.setVisibility(View.VISIBLE);
		// Kept in a field so onPoiSearched can ignore replies to earlier searches. The empty
		// second argument leaves the category unrestricted.
		query = new PoiSearch.Query(key, "", LsUtils.getInstance().getCity(context));
		// Page 0 with ten items, so only the first ten matches are ever shown.
		query.setPageNum(0);
		query.setPageSize(10);
		PoiSearch poiSearch = new PoiSearch(context, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// Hidden before any check, so a failed or stale reply still stops the spinner.
		bar.setVisibility(View.GONE);
		if (rCode != 0 || result == null || result.getPois() == null || result.getPois().size() == 0) {
			ToastUtil.showShort(context, "搜索失败");
			return;
		}
		// 只显示最近一次搜索的结果
		if (!result.getQuery().equals(query)) {
			return;
		}
		adapter = new RouteSearchAdapter(context, result.getPois());
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// first = 2 and home_index = 1 are read by the home screen together with the
				// coordinates. All four are set before finish.
				ApplicationData.first = 2;
				ApplicationData.home_index = 1;
				ApplicationData.home_lat = adapter.getLat(position);
				ApplicationData.home_lon = adapter.getLon(position);
				finish();
			}
		});
	}

	@Override
	public void onPoiItemSearched(PoiItem item, int rCode) {
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(context);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}
}
