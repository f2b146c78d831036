/*
 * Lets the user look up a car park by keyword, typed or picked from preset buttons, and then move
 * on to posting a berth for it. startSS sends the keyword to the server's carpark_search endpoint
 * through AllNetLinkBiz and shows a progress dialog. The reply is handled by handler, which either
 * lists matching car parks or, on the no-match reply, falls back to an AMap POI search limited to
 * cityCode. Picking a listed car park opens PushBerthActivity2, and picking a POI sends it to
 * carpark_add. Handler case 10 takes a car park name and id and opens PushBerthActivity2 when
 * logged in, or LoginActivity otherwise. The edit box's text is shared state: it controls the
 * clear icon and the visible layout, and the fallback search reads it again.
 */
package com.evtarel.weibo.weibo2.menu.carberth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.Query;
import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.adapter.RouteSearchAdapter;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.model.adapter.ParkSearchAdapter;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.entity.ParkSearchEntity;
import com.evtarel.weibo.weibo2.model.utils.LogUtil;
import com.evtarel.weibo.weibo2.model.utils.LsUtils;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.pushberth.PushBerthActivity2;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class ReadlyActivity extends Activity implements OnPoiSearchListener {

	/**
	 * Set in onCreate before setView runs, and used as the Context for every dialog, toast,
	 * network call and Intent here.
	 */
	ReadlyActivity context;
	private EditText et;
	private ListView lv;
	private ImageView deteleIv;
	private RelativeLayout lvLayout;
	private RelativeLayout remenLayout;
	/**
	 * Default city code, replaced in setView only when LsUtils returns a non-empty code; it limits
	 * the POI fallback search to that city.
	 */
	String cityCode = "028";
	private Query startSearchQuery;

	@Override
	protected void onResume() {

		// Pairs with onPause so the analytics SDK sees this screen as one session while it is in
		// front.
		MobclickAgent.onResume(context);
		super.onResume();
	}

	@Override
	protected void onPause() {

		MobclickAgent.onPause(context);
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_readly);
		try {
			// Assigned inside the try before setView, which needs context to read the stored city
			// code.
			context = this;
			setView();
			setListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setView() {
		et = (EditText) findViewById(R.id.editText1_pushssomepark);
		deteleIv = (ImageView) findViewById(R.id.shurukuang_iv_delete);
		lvLayout = (RelativeLayout) findViewById(R.id.lv_layout);
		remenLayout = (RelativeLayout) findViewById(R.id.remen_layout);
		lv = (ListView) findViewById(R.id.listView1_sous);
		String code = LsUtils.getInstance().getCityCode(context);
		// An empty stored code keeps the default, so the POI query is never built with a blank
		// city.
		if (!code.equals("")) {
			cityCode = code;
		}
	}

	private void setListeners() {
		findViewById(R.id.goback).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.button1parksousou).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Trimmed, so a keyword made only of spaces counts as empty and shows the
						// prompt toast instead of searching.
						String keyword = et.getText().toString().trim();
						if (keyword.equals("")) {
							ToastUtil.showShort(context, "请输入关键字");
						} else {
							startSS(keyword);
						}
					}
				});

		// 当变化的时候
		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Reads the field again rather than s; both hold the same text after the change.
				String text = et.getText().toString().trim();
				if (text.equals("")) {
					LogUtil.i("现在是空的");
					// An empty box hides the result list and shows the preset-keyword layout
					// again, so clearing always returns to the starting view.
					lvLayout.setVisibility(View.GONE);
					remenLayout.setVisibility(View.VISIBLE);
					deteleIv.setVisibility(View.GONE);

				} else {
					deteleIv.setVisibility(View.VISIBLE);
				}
			}
		});
		// 清除按钮
		deteleIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing fires afterTextChanged, which also hides the clear icon and switches
				// layouts.
				et.getText().clear();
			}
		});

	}

	protected void startSS(String keyword) {
		// Writes preset keywords into the box, because the POI fallback in handler case 1 rereads
		// the box rather than keeping the keyword.
		et.setText(keyword);
		// The keyword goes into the query string encoded. The result comes back through
		// handler cases 0, 1 and 2.
		String url = Util.baseUrlGetFromLocalStringXML(context)
				+ "/carpark_search?keywords=" + Uri.encode(keyword)
				+ Util.getInstance().getDataSkey();
		LogUtil.i("停车场搜索的地址:" + url);
		Log.e("日本人", url);
		new AllNetLinkBiz().searchParkNameBiz(url, context);
		ShowBar.showProgress("搜索中,请稍候!", context, true);
	}

	/**
	 * Referenced from the layout rather than set in code; each preset button runs the same search
	 * path as a typed keyword.
	 */
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.bs1:
			startSS("春熙路");
			break;
		case R.id.bs2:
			startSS("阳光春天");
			break;
		case R.id.bs3:
			startSS("万达广场");
			break;
		case R.id.bs4:
			startSS("沙河新城");
			break;
		case R.id.bs5:
			startSS("万象城");
			break;
		case R.id.bs6:
			startSS("朝阳逸景");
			break;
		case R.id.bs7:
			startSS("金牛万达");
			break;
		case R.id.bs8:
			startSS("欢乐颂");
			break;
		case R.id.bs9:
			startSS("金林半岛");
			break;
		}
	}

	// 通过高德POI搜索关联地点
	public void poiSearch(String poiString) {
		ShowBar.showProgress("努力搜索中,请稍候!", context, true);
		// Empty second argument leaves the category open; only page 0 with up to 10 results is
		// ever requested.
		startSearchQuery = new Query(poiString, "", cityCode);
		startSearchQuery.setPageNum(0);// 默认为0
		startSearchQuery.setPageSize(10);
		PoiSearch poiSearch = new PoiSearch(context, startSearchQuery);
		// Results arrive asynchronously in onPoiSearched on this activity.
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int index) {

	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// Dismissed on every callback, so the dialog closes even when the result is rejected.
		ShowBar.dismissProgress(context);
		// Only rCode 0 is handled; any other code just closes the dialog with no message.
		if (rCode == 0) {
			if (result != null && result.getQuery() != null
					&& result.getPois() != null
					&& result.getPois().size() > 0
					&& result.getQuery().equals(startSearchQuery)) {
				final List<PoiItem> poiItems = result.getPois();// 取得POI

				final RouteSearchAdapter adapterPoi = new RouteSearchAdapter(context,poiItems);

				remenLayout.setVisibility(View.GONE);
				lvLayout.setVisibility(View.VISIBLE);
				lv.setAdapter(adapterPoi);
				lv.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int which, long arg3) {

						double lat = adapterPoi.getLat(which);
						double lon = adapterPoi.getLon(which);
						// Stores the chosen point in static fields of ApplicationData, where other
						// screens can read it.
						ApplicationData.endGeoLat = lat;
						ApplicationData.endGeoLot = lon;
						String name = adapterPoi.getTitle(which);
						// city, province and county are stored as fields only to build this URL.
						// The text values are encoded.
						city = poiItems.get(which).getCityName();
						province = poiItems.get(which).getProvinceName();
						county = poiItems.get(which).getAdName();

						String url = Util
								.baseUrlGetFromLocalStringXML(context)
								+ "/carpark_add?longitude="
								+ lon
								+ "&latitude="
								+ lat
								+ "&city="
								+ Uri.encode(city)
								+ "&province="
								+ Uri.encode(province)
								+ "&name="
								+ Uri.encode(name)
								+ "&county="
								+ Uri.encode(county)
								+ Util.getInstance().getDataSkey();
						
						// The progress dialog shown after this call is not closed by this
						// listener; a later handler case has to dismiss it.
						new AllNetLinkBiz().addNewParkFromCarPepoleBiz(url,
								context);
						ShowBar.showProgress("正在努力加载中,请稍候!", context,
								true);
					}
				});
			}
		}
	}

	private String city;
	private String province;
	private String county;

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 请求数据的超时和失败
				// Case 0 covers timeouts and failed requests, and shows the shared error text from
				// Util.
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "" + Util.getInstance()
						.getErrorToast());
				break;
			case 1:// 搜索有关停车场的出错信息
				ShowBar.dismissProgress(context);
				String ss = (String) msg.obj;
				// Only this exact server text starts the POI fallback; any other message is shown
				// as a toast.
				if (ss.equals("暂无与关键字匹配的停车场")) {
					poiSearch(et.getText().toString().trim());
				} else {
					ToastUtil.showShort(context, "" + ss);
				}
				break;
			case 2:// 搜索有关停车场的列表信息
				ShowBar.dismissProgress(context);
				final ArrayList<ParkSearchEntity> entities = (ArrayList<ParkSearchEntity>) msg.obj;
				// An empty list shows a toast and leaves the current layout and adapter unchanged.
				if (entities.size() == 0 || entities == null) {
					ToastUtil.showShort(context, "暂时没有搜到相关的停车场");
					break;
				}
				ParkSearchAdapter adapter = new ParkSearchAdapter(context,
						entities);
				remenLayout.setVisibility(View.GONE);
				lvLayout.setVisibility(View.VISIBLE);
				lv.setAdapter(adapter);
				lv.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int which, long arg3) {

						String carparkID = entities.get(which).getCarparkid();
						String carparkName = entities.get(which).getName();

						// Maptype "1" is sent as hasMap "true", and every other value as "false";
						// the other extras are the same in both branches.
						if (entities.get(which).getMaptype().equals("1")) { // 有图

							Intent intentBerth = new Intent(context,
									PushBerthActivity2.class);
							intentBerth.putExtra("hasMap", "true");
							intentBerth.putExtra("carparkID",
									"" + carparkID);
							intentBerth.putExtra("carberthID", "");
							intentBerth.putExtra("carparkName", ""
									+ carparkName);
							intentBerth.putExtra("carberthName", "");
							startActivity(intentBerth);

						} else { // 没图呀

							Intent intentBerth = new Intent(context,
									PushBerthActivity2.class);
							intentBerth.putExtra("hasMap", "false");
							intentBerth.putExtra("carparkID",
									"" + carparkID);
							intentBerth.putExtra("carberthID", "");
							intentBerth.putExtra("carparkName", ""
									+ carparkName);
							intentBerth.putExtra("carberthName", "");
							startActivity(intentBerth);
						}
						// Closes the search screen so returning from PushBerthActivity2 skips it.
						finish();
					}
				});

				break;
			case 10:// 已登录则进入发布车位页面,否则去登录
				try {
					ShowBar.dismissProgress(context);
					String name = (String) msg.obj;
					// Case 10 takes the car park id from arg1 and the name from obj.
					final int parkId = msg.arg1;
					// The login flag decides the target: PushBerthActivity2 without a map, or
					// LoginActivity with a prompt toast.
					if (ApplicationData.isLogin) {
						Intent intent2 = new Intent(context,
								PushBerthActivity2.class);
						// 是否有地图
						intent2.putExtra("hasMap", "false");
						// 停车场ID
						intent2.putExtra("carparkID", "" + parkId);
						intent2.putExtra("carberthID", "");
						intent2.putExtra("carparkName", "" + name);
						intent2.putExtra("carberthName", "");
						startActivity(intent2);
					} else {
						Intent intent1 = new Intent(context, LoginActivity.class);
						startActivity(intent1);
						ToastUtil.showShort(context, "请先登录");
					}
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
