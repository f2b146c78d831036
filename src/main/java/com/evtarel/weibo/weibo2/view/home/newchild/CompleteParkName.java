/*
 * Lets the user find a car park by keyword and hand the choice back to the calling screen, falling
 * back to a map POI search. The search button calls startSS, which sends the keyword to the server
 * through newNetUtils and shows a progress bar; the public handler then acts on the message code
 * it receives. A list result fills the ListView, and picking a row returns result code 2 with the
 * park's details and finishes. When the reply is the no-match text, poiSearch queries the map
 * library instead. Picking a POI stores its coordinates in ApplicationData and sends a carpark_add
 * request through AllNetLinkBiz.
 */
package com.evtarel.weibo.weibo2.view.home.newchild;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.adapter.RouteSearchAdapter;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.utils.LogUtil;
import com.evtarel.weibo.weibo2.model.utils.LsUtils;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.home.newEntity.CompletePareNameEntity;
import com.evtarel.weibo.weibo2.view.home.newNetLinkBiz.newNetUtils;
import com.evtarel.weibo.weibo2.view.pushberth.PushBerthActivity2;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class CompleteParkName extends Activity implements PoiSearch.OnPoiSearchListener {
	/**
	 * city, province and county are only filled from the chosen POI, just before the carpark_add
	 * URL is built.
	 */
	private String city;
	private String province;
	private String county;
	/**
	 * Kept so onPoiSearched can drop results whose query is not the one most recently started by
	 * poiSearch.
	 */
	private PoiSearch.Query startSearchQuery;
	private ListView complete_park_name_lv;
	private ImageView complete_park_name_deteleIv;
	private RelativeLayout complete_park_name_lvLayout;

	/**
	 * Region handed to the POI search; setView replaces it with the stored city code unless that
	 * code is an empty string.
	 */
	String cityCode = "028";

	/**
	 * Assigned in onCreate before setView, which already needs it for getCityCode; the handler,
	 * the adapters, the toasts and the analytics calls all read it.
	 */
	CompleteParkName context;

	private EditText complete_park_name_et;

	protected void onResume() {
		// Reports the page start to the analytics agent, paired with the onPause call below.
		MobclickAgent.onResume(context);

		super.onResume();
	};

	protected void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去除标题栏：注意这个一定要在setContentView()之前
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.complete_park_name);

		// An exception in setView or setListeners is only printed, so the screen can stay open
		// with some listeners never attached.
		try {
			context = this;
			setView();
			setListeners();
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	private void setView() {
		this.complete_park_name_et = (EditText) findViewById(R.id.complete_park_name_editText1_pushssomepark);
		this.complete_park_name_deteleIv = (ImageView) findViewById(R.id.complete_park_name_shurukuang_iv_delete);
		this.complete_park_name_lvLayout = (RelativeLayout) findViewById(R.id.complete_park_name_lv_layout);
		this.complete_park_name_lv = (ListView) findViewById(R.id.complete_park_name_listView1_sous);
		String code = LsUtils.getInstance().getCityCode(context);
		// Keeps the default region when nothing is stored, so the POI search always has a city
		// code.
		if (!code.equals("")) {
			cityCode = code;
		}

	}

	private void setListeners() {
		findViewById(R.id.complete_park_name_goback).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		findViewById(R.id.complete_park_name_button1parksousou)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 搜索按钮被点击
						String keyword = complete_park_name_et.getText()
								.toString().trim();
						if (keyword.equals("")) {
							ToastUtil.showShort(context, "请输入关键字");
						} else {
							startSS(keyword);
						}
					}
				});
		complete_park_name_et.addTextChangedListener(new TextWatcher() {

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
				// Trimmed text decides visibility: blank input hides both the result list and the
				// clear icon, while other text only reveals the icon and leaves the list as it
				// was.
				if (complete_park_name_et.getText().toString().trim()
						.equals("")) {
					LogUtil.i("现在是空的");
					complete_park_name_lvLayout
							.setVisibility(android.view.View.GONE);
					complete_park_name_deteleIv
							.setVisibility(android.view.View.GONE);
				} else {
					complete_park_name_deteleIv
							.setVisibility(android.view.View.VISIBLE);
				}
			}
		});
		//点击清空EditText
		this.complete_park_name_deteleIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing fires afterTextChanged with empty text, which hides the result list and
				// this icon.
				complete_park_name_et.getText().clear();
				
			}
		});
	}

	protected void startSS(String keyword) {
		// Writing the keyword back fires afterTextChanged; it is non-empty here, so only the clear
		// icon is shown.
		complete_park_name_et.setText(keyword);

		// The trimmed keyword goes into the reqAddress query value exactly as typed.
		String url = Util.baseUrlGetFromLocalStringXML(context)
				+ "/berthMonthlyShare_dimGetAllPark?reqAddress=" + keyword;
		LogUtil.i("停车场搜索的地址:" + url);
		Log.e("日本人", url);
		newNetUtils ns = new newNetUtils();
		ns.searchCompleteParkNameBiz(url, context);
		// Each of the four handled message codes dismisses this progress bar before doing anything
		// else.
		ShowBar.showProgress("搜索中,请稍候!", context, true);

	}

	/**
	 * Dispatches on msg.what: 1 carries a failure text, 10 a park name in obj with its id in arg1,
	 * 2 a list of CompletePareNameEntity, and 0 the network timeout; any other code is ignored and
	 * leaves the progress bar showing.
	 */
	public Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ShowBar.dismissProgress(context);
				String failMessage = (String) msg.obj;
				// Only this exact text falls back to the POI search, using the current edit text;
				// any other failure text is shown as a toast.
				if (failMessage.equals("暂无与关键字匹配的停车场")) {
					poiSearch(complete_park_name_et.getText().toString().trim());
				} else {
					ToastUtil.showShort(context, "" + failMessage);
				}
				break;
			case 10:
				try {
					ShowBar.dismissProgress(context);
					String parkName = (String) msg.obj;
					int parkId = msg.arg1;
					// For example, arg1 42 with obj "X" starts PushBerthActivity2 with carparkID
					// "42" and carparkName "X", while the berth extras are empty strings.
					if (ApplicationData.isLogin) {
						Intent intentBerth = new Intent(context,
								PushBerthActivity2.class);
						intentBerth.putExtra("hasMap", "false");
						intentBerth.putExtra("carparkID", "" + parkId);
						intentBerth.putExtra("carberthID", "");
						intentBerth.putExtra("carparkName", "" + parkName);
						intentBerth.putExtra("carberthName", "");
						startActivity(intentBerth);
					} else {
						Intent intent = new Intent(context, LoginActivity.class);
						startActivity(intent);
						ToastUtil.showShort(context, "请先登录");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:// 搜索成功的
				ShowBar.dismissProgress(context);
				final ArrayList<CompletePareNameEntity> entities = (ArrayList<CompletePareNameEntity>) msg.obj;
				// A null list and an empty list get the same toast, and the previous list is left
				// unchanged.
				if (entities == null || entities.size() == 0) {
					ToastUtil.showShort(context, "暂时没有搜到相关的停车场");
				} else {
					CompleteAdapter adapter = new CompleteAdapter(context,
							entities);
					complete_park_name_lvLayout
							.setVisibility(android.view.View.VISIBLE);
					// A new adapter and click listener replace whatever the POI search may have
					// set on the same ListView.
					complete_park_name_lv.setAdapter(adapter);
					complete_park_name_lv
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int which, long id) {
									entities.get(which).getCarParkid();
									String carName = entities.get(which)
											.getName();
									complete_park_name_et.setText(carName);
									
									// The caller gets the park's name, reference price, id, map
									// type and both carParkLpr values under these keys.
									Intent mIntent=new Intent();
									mIntent.putExtra("carName", carName);
									mIntent.putExtra("referencePrice", entities.get(which).getReferencePrice());
									mIntent.putExtra("carparkid", entities.get(which).getCarParkid());
									
									mIntent.putExtra("maptype", entities.get(which).getMapType());
									mIntent.putExtra("carParkLprType", entities.get(which).getCarparkLprType());
									mIntent.putExtra("carParkLprName", entities.get(which).getCarparkLprName());
									
									// Result code 2 is what the caller receives along with these
									// extras.
									setResult(2,mIntent);
									finish();
									finish();

								}
							});
				}

				break;

			case 0:// 网络超时
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "" + Util.getInstance().getErrorToast());
				break;
			}
		}
	};

	public void poiSearch(String poiString) {
		ShowBar.showProgress("努力搜索中,请稍候!", context, true);
		this.startSearchQuery = new PoiSearch.Query(poiString, "", cityCode);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
		// Only the first page, of at most ten items, is requested, so later matches never appear.
		this.startSearchQuery.setPageNum(0);// 设置查询页码
		this.startSearchQuery.setPageSize(10); // 设置每页最多返回多少条poiitem

		PoiSearch poiSearch = new PoiSearch(context, startSearchQuery);
		poiSearch.setOnPoiSearchListener(this);
		// The result comes back asynchronously through onPoiSearched on this activity.
		poiSearch.searchPOIAsyn(); // 异步搜索
	}

	/**
	 * Shows one row per entity, using only its name; the click handling in the handler reads the
	 * entities list directly.
	 */
	class CompleteAdapter extends BaseAdapter {
		private Context context;
		ArrayList<CompletePareNameEntity> entities;

		public CompleteAdapter(Context context,
				ArrayList<CompletePareNameEntity> entities) {
			super();
			this.context = context;
			this.entities = entities;

		}

		@Override
		public int getCount() {
			return entities.size();
		}

		@Override
		public Object getItem(int position) {

			// getItem and getItemId both return the position, not the entity.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call instead of reusing convertView.
			View view = View.inflate(context, R.layout.parksearchitem, null);
			TextView tv = (TextView) view
					.findViewById(R.id.parlsearchviewitem);
			tv.setText("" + entities.get(position).getName());
			return view;
		}

	}

	/**
	 * 高德地图库需要的方法
	 */
	@Override
	public void onPoiSearched(final PoiResult result, int rCode) {
		// Progress is dismissed before any check, so a failed or empty search just ends, and the
		// list keeps its previous contents and visibility.
		ShowBar.dismissProgress(context);
		// The list is updated only for rCode 0 with a non-empty first page that belongs to the
		// current query.
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				if (result.getPois() != null && result.getPois().size() > 0) {// 取得第一页的poiitem数据，页数从数字0开始
					if (result.getQuery().equals(startSearchQuery)) {

						/** 适配器 */
						final List<PoiItem> poiItems = result.getPois();
						final RouteSearchAdapter adapterPoi = new RouteSearchAdapter(
								context, poiItems);
						complete_park_name_lvLayout
								.setVisibility(android.view.View.VISIBLE);
						complete_park_name_lv.setAdapter(adapterPoi);
						complete_park_name_lv
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int which, long id) {

										double lat = adapterPoi
												.getLat(which);
										double lon = adapterPoi
												.getLon(which);
										// The chosen POI becomes the shared end point in
										// ApplicationData before the add request is sent.
										ApplicationData.endGeoLat = lat;
										ApplicationData.endGeoLot = lon;

										String name = adapterPoi
												.getTitle(which);
										city = poiItems
												.get(which).getCityName();
										province = poiItems
												.get(which)
												.getProvinceName();
										county = poiItems.get(which)
												.getAdName();
										// The city, province, name and county values are URL
										// encoded. The data key text from Util is appended
										// straight after the county value.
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
												+Util.getInstance().getDataSkey();
										// Progress is shown after dispatch; the reply handling for
										// this request happens outside the code shown here.
										AllNetLinkBiz nlb = new AllNetLinkBiz();
										nlb.addNewParkFromCarPepoleBiz(url,
												context);
										ShowBar.showProgress("正在努力加载中,请稍候!", context,
												true);

									}

								});

					}
				} 
			} 
		} 

	}

	/**
	 * Required by the listener interface; this class never starts a single-item lookup, so nothing
	 * is done here.
	 */
	@Override
	public void onPoiItemSearched(PoiItem poiItem, int i) {

	}

}
