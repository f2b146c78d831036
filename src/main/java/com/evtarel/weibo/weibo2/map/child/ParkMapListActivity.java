/*
 * Lists the berths of one car park, first those still open for reservation and then those already
 * reserved, lets the user filter them by berth number, and starts route planning to a chosen
 * entrance. The car park comes from the ParkEntity in the launching intent's bundle. onResume
 * resets to the reservable category and calls iniNetData, which hands a category-specific URL and
 * this activity to AllNetLinkBiz. The public handler acts on message codes: it builds, appends,
 * chains to the next category or navigates. statetype is the cursor shared by loads, pulls and
 * handler cases, and entities gathers every loaded row for search and removal broadcasts.
 */
package com.evtarel.weibo.weibo2.map.child;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.lorletia.data.CarParkDataList;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.map.ParkMapActivity;
import com.evtarel.weibo.weibo2.model.adapter.ParkListAdapter;
import com.evtarel.weibo.weibo2.model.adapter.SingParkAdapter;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshBase;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshListView;
import com.evtarel.weibo.weibo2.model.entity.CanYuDingListEntity;
import com.evtarel.weibo.weibo2.model.entity.ParkEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.navigation.SingleRouteCalculateActivity;
import com.evtarel.weibo.weibo2.navigation.TTSController;
import com.evtarel.weibo.weibo2.view.pushberth.PushBerthActivity2;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示停车场列表
 * 
 */
public class ParkMapListActivity extends Activity implements
		PullToRefreshBase.OnRefreshListener2<ListView>
		{
	/**
	 * Self reference passed to adapters, toasts and the network helper; assigned in onCreate, so
	 * it is null before then.
	 */
	ParkMapListActivity context;
	private PullToRefreshListView lv;
	private ParkListAdapter adapter;
	private ProgressDialog progDialog;
	/**
	 * Bundle that launched this activity, reused as extras for the map screen and for route
	 * planning, so what onkeyPark puts into it stays visible to later map launches.
	 */
	private Bundle bundle;
	/**
	 * Extras holding the ParkEntity built for one navigation request; recreated for each request
	 * and laid over bundle in onkeyPark.
	 */
	private Bundle bundle2;
	private RelativeLayout searhLayout;
	private ProgressBar bar;
	private RadioButton skintoMap;
	String parkId, parkName;
	int page = 1;
	int pageSize = 10;
	boolean isOpen = false;
	private RelativeLayout rootLayout;// 最底层layout
	private RelativeLayout btPostLayout;
	private CarParkDataList.SinglePark singPark;
	private TextView toastTv;
	/**
	 * Every row loaded since the last reset, across both categories; search filters this list and
	 * the removal broadcast indexes into it. Cleared in onPause and on pull-down.
	 */
	private ArrayList<CanYuDingListEntity> entities = null;
	private EditText et;

	/**
	 * Type of the launching ParkEntity; 0 or anything above 3 hides the map button and sends
	 * hasMap false to the berth-publishing screen.
	 */
	private int type;
	// 广播（当在地图列表也占预定车位时）
	private MapListReceiver receiver;
	/**
	 * Values beyond 2 make iniNetData request nothing, so chaining past 2 ends loading.
	 */
	private int statetype = 1;// 1表示取可预定的车位 2取已被预定的车位
	private TTSController mTtsManager;
	private List<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
	private List<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
	/**
	 * Both points are reused by every onkeyPark call and overwritten with the newest coordinates.
	 */
	private NaviLatLng mStartPoint = new NaviLatLng();
	private NaviLatLng mEndPoint = new NaviLatLng();

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				// Runs for every message code, so the pull-to-refresh indicator stops whatever the
				// outcome; the try keeps a failure here from blocking the case handling.
				lv.onRefreshComplete();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			ArrayList<CanYuDingListEntity> entities;
			switch (msg.what) {
			case -10:// 刷新和上拉加载的最后一页
				ToastUtil.showGravityCenter(context, "数据已全部为您呈现");
				break;
			// First load of a list: the adapter is rebuilt from this batch only, while the rows
			// are also added to the accumulated list. A batch under 10 rows means the category ran
			// short, so the next one is requested; e.g. 7 reservable berths raise statetype from 1
			// to 2 and fetch already-reserved berths, leaving list and spinner as they are.
			case 1:
				try {
					rootLayout.setBackgroundColor(getResources().getColor(
							R.color.f1f1f1));
					toastTv.setVisibility(View.GONE);
					btPostLayout.setVisibility(View.GONE);

					entities = (ArrayList<CanYuDingListEntity>) msg.obj;
					ParkMapListActivity.this.entities.addAll(entities);
					adapter = new ParkListAdapter(context, entities, parkName,
							context);
					lv.setAdapter(adapter);
					if (entities.size() < 10) {
						statetype++;
						iniNetData();
					} else {
						lv.setVisibility(View.VISIBLE);
						bar.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:// 刷新和上拉新加载的数据
				try {

					bar.setVisibility(View.GONE);
					lv.setVisibility(View.VISIBLE);
					rootLayout.setBackgroundColor(getResources().getColor(
							R.color.f1f1f1));
					toastTv.setVisibility(View.GONE);
					btPostLayout.setVisibility(View.GONE);

					// Appended both to the adapter and to the accumulated list so search covers
					// the new rows.
					entities = (ArrayList<CanYuDingListEntity>) msg.obj;
					adapter.appendData(entities);
					ParkMapListActivity.this.entities.addAll(entities);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Server text shown as it is; only the spinner is hidden.
			case -12:
				bar.setVisibility(View.GONE);
				String res = (String) msg.obj;
				ToastUtil.showShort(context, "" + res);

				break;
			// Generic failure: shows the shared error text and hides the spinner, hint text and
			// publish panel.
			case -1:
				ToastUtil.showShort(context, "" + Util.getInstance().getErrorToast());
				bar.setVisibility(View.GONE);
				toastTv.setVisibility(View.GONE);
				btPostLayout.setVisibility(View.GONE);
				break;
			// Text result: on the no-records text the next category is requested, on the
			// already-last text the background is set, and in every case the text is shown as a
			// toast.
			case 0:
				bar.setVisibility(View.GONE);
				String res0 = (String) msg.obj;
				if (res0.equals("没有记录数据")) {// 没有可预定车位时接着取已预定车位
					statetype++;
					iniNetData();
				}
				if (res0.equals("当前已是最后一条信息")) {
					rootLayout.setBackgroundColor(getResources().getColor(
							R.color.f1f1f1));
				}

				ToastUtil.showShort(context, "" + res0);

				break;
			// Navigation request for one berth row, where the row's entrance gates decide the
			// route end: with no gates a toast says the park cannot be navigated to now, one gate
			// goes straight to route planning, and several gates open a chooser dialog.
			case 10082:
				CanYuDingListEntity entity = (CanYuDingListEntity) msg.obj;
				final ArrayList<CarParkDataList.GateInfo> entranceData = entity
						.getEntranceData();
				
				if(entranceData!=null&&entranceData.size()!=0){
					final SingParkAdapter adapter = new SingParkAdapter(context,
							entranceData);
					if (entranceData.size() == 0) {
						ToastUtil.showShort(context, Util.getInstance()
								.getNoNavLineFromPark(context));
					} else {
						// Carries the current park's name and id into the ParkEntity; parkId must
						// be numeric for parseInt.
						CarParkDataList.SinglePark sinPark = new CarParkDataList.SinglePark();
						sinPark.name = parkName;
						sinPark.carparkid = Integer.parseInt(parkId);
						bundle2 = new Bundle();
						if (entranceData.size() == 1) {//只有一个入口
							// onkeyPark starts the route activity once bundle2 holds the entity.

							if (entity.getBerthid().equals("")
									|| entity.getBerthid().equals("null")) {
								// An empty berth id or the literal text null means no held berth,
								// so the entity is type 0 with zeroed coordinates and only the
								// park id.
								ParkEntity entityt = new ParkEntity(sinPark, 0,
										0, 0, 0, 0, 0, 0, 0,
										Integer.parseInt(parkId), 0);
								bundle2.putSerializable("entity", entityt);
							} else {
								// A held berth: the park gets both gate lists, the shared type is
								// set to 5, and the entity carries the berth's latitude,
								// longitude, floor and park plus the first gate's position and
								// floor; these strings must parse as numbers.
								sinPark.exitData = entity.getExitData();
								sinPark.entranceData = entity.getEntranceData();
								ApplicationData.type = 5;

								ParkEntity entityt = new ParkEntity(sinPark,
										5, Double.valueOf(entity.getBerthLat()),
										Double.valueOf(entity.getBerthLon()),
										Integer.parseInt(entity.getFloorid()),
										Integer.parseInt(entity.getCarparkid()),
										entranceData.get(0).getWlatitude(),
										entranceData.get(0).getWlongitude(),
										entranceData.get(0).getFloorid(),
										Integer.parseInt(parkId),
										Integer.parseInt(entity.getBerthid()));

								bundle2.putSerializable("entity", entityt);
							}
							// The route end is the gate position read through the adapter, turned
							// into strings here and parsed back in onkeyPark.
							onkeyPark(String.valueOf(adapter.getGeoLat(0)),
									String.valueOf(adapter.getGeoLon(0)));

						} else {//不止一个入口
							// The dialog lists the gates through the adapter; which is the tapped
							// row and indexes the same gate list.
							new AlertDialog.Builder(context)
									.setTitle("请选择入口:")
									.setAdapter(
											adapter,
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													// Same order as the single-entrance path: bundle2 gets
													// its entity before the route activity starts with the
													// chosen gate.
													ArrayList<CarParkDataList.GateInfo> entranceData2 = new ArrayList<CarParkDataList.GateInfo>();
													if (entity.getBerthid()
															.equals("")
															|| entity
																	.getBerthid()
																	.equals("null")) {// 无占位车位需要导航时
														ParkEntity entityt = new ParkEntity(
																sinPark, 0, 0,
																0, 0, 0, 0, 0,
																0,
																Integer.parseInt(parkId),
																0);
														bundle2.putSerializable(
																"entity",
																entityt);

													} else {// 有占位车位
														// With a held berth, only the chosen gate stays in
														// the park's entrance list and the entity is type 2;
														// if parsing or the index fails, a toast appears and
														// bundle2 holds no entity, yet route planning still
														// starts.
														try {
															CarParkDataList.GateInfo en = entity
																	.getEntranceData().get(which);
															entranceData2
																	.add(en);
															sinPark.entranceData = entranceData2;

															ParkEntity entityt = new ParkEntity(
																	sinPark,
																	2,
																	Double.valueOf(entity
																			.getBerthLat()),
																	Double.valueOf(entity
																			.getBerthLon()),
																	Integer.parseInt(entity
																			.getFloorid()),
																	Integer.parseInt(entity
																			.getCarparkid()),
																	entranceData
																			.get(which)
																			.getWlatitude(),
																	entranceData
																			.get(which)
																			.getWlongitude(),
																	entranceData
																			.get(which)
																			.getFloorid(),
																	Integer.parseInt(parkId),
																	Integer.parseInt(entity.getBerthid()));

															bundle2.putSerializable("entity",
																	entityt);

														} catch (Exception e) {
															ToastUtil
																	.showShort(
																			context,
																			"异常");
															e.printStackTrace();
														}

													}
													onkeyPark(
															String.valueOf(adapter
																	.getGeoLat(which)),
															String.valueOf(adapter
																	.getGeoLon(which)));

												}
											}).create().show();

						}
					}
					
					
				}else{
					
					ToastUtil.showShort(context,"当前停车场暂时无法导航" );

				}

				break;
			}
		}
	};

	/**
	 * Builds the start from the shared start coordinates and the end from the chosen gate, then
	 * opens route planning, passing the end point, park name and the entity from bundle2.
	 */
	protected void onkeyPark(String lat, String lon) {//这里是设置终点的地方
		mStartPoint.setLatitude(ApplicationData.startGeoLat);
		mStartPoint.setLongitude(ApplicationData.startGeoLot);

		// lat and lon must parse as doubles; they come from the gate adapter.
		mEndPoint.setLatitude(Double.valueOf(lat));
		mEndPoint.setLongitude(Double.valueOf(lon));
		mStartPoints.add(mStartPoint);
		mEndPoints.add(mEndPoint);
		
		Intent intent = new Intent(this, SingleRouteCalculateActivity.class);
		// Reuses the bundle that started this activity; the "entity" extra from bundle2 then
		// replaces the original one.
		bundle.putParcelable("mEndPoint", mEndPoint);
		bundle.putString("parkName",parkName);
		intent.putExtras(bundle);
		// bundle2 is null until the first navigation request builds it.
		if (bundle2 != null) {
			intent.putExtras(bundle2);
		}
		startActivity(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_park_map_list);
		try {
			context = ParkMapListActivity.this;
			entities = new ArrayList<CanYuDingListEntity>();
			// iniIntent comes first because setView reads parkName and type, and setListeners
			// needs the views setView found; a failure is only logged and skips the later steps.
			iniIntent();
			setView();
			iniBroad();
			setListeners();
			initMapAndNavi();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initMapAndNavi() {

	}

	/**
	 * 注册移除列表项的广播接收者
	 */
	private void iniBroad() {
		receiver = new MapListReceiver();
		// Other screens announce a removed row with this action, passing its position as a string
		// extra.
		IntentFilter filter = new IntentFilter("com.bobopark.remove.index");
		registerReceiver(receiver, filter);
	}

	/**
	 * Click handler for the publish-berth panel; both branches open the same screen with the park
	 * id and name and blank floor and berth fields, and differ only in the hasMap flag, which
	 * follows the same type rule that hides the map button.
	 */
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.no_num_rem_rl:
			if (type == 0 || type > 3) {
				Intent intentBerth = new Intent(context,
						PushBerthActivity2.class);// 发表订阅车位界面
				intentBerth.putExtra("hasMap", "false");
				intentBerth.putExtra("carparkID", "" + parkId);// 停车场ID
				intentBerth.putExtra("floorID", "");
				intentBerth.putExtra("carberthID", "");
				intentBerth.putExtra("carparkName", "" + parkName);// 停车场名称
				intentBerth.putExtra("floorName", "");
				intentBerth.putExtra("carberthName", "");
				startActivity(intentBerth);
			} else {
				Intent intentBerth = new Intent(context,
						PushBerthActivity2.class);// 发表订阅车位界面
				intentBerth.putExtra("hasMap", "true");
				intentBerth.putExtra("carparkID", "" + parkId);// 停车场ID
				intentBerth.putExtra("floorID", "");// 楼层ID
				intentBerth.putExtra("carberthID", "");
				intentBerth.putExtra("carparkName", "" + parkName);// 停车场名称
				intentBerth.putExtra("floorName", "");// 楼层名称
				intentBerth.putExtra("carberthName", "");
				startActivity(intentBerth);
			}

			break;
		}
	}

	/**
	 * 从服务器加载车位数据
	 */
	private void iniNetData() {
		// Picks the endpoint from statetype: 1 asks for reservable berths, 2 for already-reserved
		// berths, and any other value sends nothing. Both URLs carry the park id and a fixed
		// version parameter, and the helper also receives this activity and the current statetype.
		String url = null;
		if (statetype == 1) {
			url = Util.baseUrlGetFromLocalStringXML(context)
					+ "/berthShare_enableReserveBerth?carparkid=" + parkId
					+ "&version=bluetooth";
			new AllNetLinkBiz().getParkMapListBiz(url, context, statetype);
		} else if (statetype == 2) {// 取已被预定的车位
			url = Util.baseUrlGetFromLocalStringXML(context)
					+ "/berthShare_alreadyReserveBerth?carparkid=" + parkId
					+ "&version=bluetooth";
			new AllNetLinkBiz().getParkMapList_yudingBiz(url, context,
					statetype);
		} 
	}

	private void iniIntent() {
		try {
			// A missing bundle or entity throws here and is only logged, leaving parkId and
			// parkName null and type 0.
			bundle = getIntent().getBundleExtra("bundle");
			ParkEntity entity = (ParkEntity) bundle.getSerializable("entity");

			singPark = entity.getPark();
			parkId = String.valueOf(singPark.carparkid);
			parkName = singPark.name;
			type = entity.getType();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setView() {
		try {

			searhLayout = (RelativeLayout) findViewById(R.id.relativeLayout2);
			rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
			et = (EditText) findViewById(R.id.parkList_et);
			btPostLayout = (RelativeLayout) findViewById(R.id.no_num_rem_rl);
			toastTv = (TextView) findViewById(R.id.textView2_tishiyu);
			TextView titleTv = (TextView) findViewById(R.id.parkmaplist_title);
			titleTv.setText(parkName);
			lv = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView1);
			setPullListViewParms(lv);// 下拉上拉刷新
			lv.setOnRefreshListener(this);
			bar = (ProgressBar) findViewById(R.id.progressBar1_maplist);
			skintoMap = (RadioButton) findViewById(R.id.radio_button0);
			if (type > 3 || type == 0) {
				skintoMap.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置下拉上拉刷新的属性
	 * 
	 * @param mPullRefreshListView
	 */
	private void setPullListViewParms(
			PullToRefreshListView mPullRefreshListView) {
		// 设置上拉、下拉
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.getRefreshableView().setDividerHeight(1);
		mPullRefreshListView.getRefreshableView().setSelected(false);
		mPullRefreshListView.getRefreshableView().setSelector(R.color.white);

	}

	private void setListeners() {
		findViewById(R.id.parkmaplist_goback).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}

				});

		// Opens the map view of the same park by passing the launching bundle on, including
		// anything onkeyPark has added to it.
		skintoMap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						ParkMapActivity.class);
				intent.putExtra("bundle", bundle);
				startActivity(intent);
			}
		});

		findViewById(R.id.mapparkList_btn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// Filtering is a substring match on berth number over the accumulated
							// rows; e.g. typing 12 keeps berths 12, 112 and 120. The filtered
							// adapter replaces the one on screen without changing adapter or
							// entities, so clearing the box can restore the full list.
							String it = et.getText().toString().trim();
							if (it.equals("")) {
								ToastUtil.showShort(context, "请输入搜索内容");
							} else {
								if (entities != null && entities.size() != 0) {
									ArrayList<CanYuDingListEntity> entities1 = new ArrayList<CanYuDingListEntity>();
									for (int i = 0; i < entities.size(); i++) {
										if (entities.get(i).getBerthnum()
												.contains(it)) {
											entities1.add(entities.get(i));
										}
									}
									lv.setAdapter(new ParkListAdapter(context,
											entities1, parkName, context));
								} else {
									ToastUtil.showShort(context, "没有你想要的结果");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				});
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

				try {
					// Once the box is emptied, the last adapter built by the handler is shown
					// again, undoing a search filter.
					if (et.getText().toString().trim().equals("")
							&& entities.size() != 0 && entities != null) {
						lv.setAdapter(adapter);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * Adds rows to the current adapter, which is null until a first load has been handled.
	 */
	public void appendData(ArrayList<CanYuDingListEntity> entities) {
		adapter.appendData(entities);
	}

	@Override
	protected void onDestroy() {
		try {
			// Pairs with the registration in iniBroad; a failure to unregister is only logged.
			unregisterReceiver(receiver);// 反注册广播接收者
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		try {
			
			initMapAndNavi();
			isOpen = false;
			MobclickAgent.onResume(context);
			// Each resume restarts from the reservable category and reloads, showing the spinner
			// and search bar; onPause cleared the rows, so the list is rebuilt rather than
			// duplicated.
			statetype = 1;
			iniNetData();
			bar.setVisibility(View.VISIBLE);
			searhLayout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(context);
		try {
			// Clearing here pairs with the reload in onResume; the list and search bar stay hidden
			// until new data arrives.
			if (entities.size() != 0)
				entities.clear();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			page = 1;
			searhLayout.setVisibility(View.INVISIBLE);
			lv.setVisibility(View.GONE);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onRestart() {
		
		super.onRestart();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		statetype=1;//下拉从可预定车位重新加载
		// Accumulated rows are dropped so the reload does not duplicate them in search results.
		entities.clear();
		iniNetData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Only two categories exist, so once statetype has reached 2 a pull-up reports that
		// everything is shown instead of loading; from 1 it moves on to the reserved berths.
		if(statetype>=2){
			handler.sendEmptyMessage(-10);
		}else{
			statetype++;//上拉加载下一类车位
			iniNetData();
		}
		
	}

	/**
	 * Drops the row named by the broadcast's position extra from the accumulated list and
	 * refreshes the adapter; non-numeric or out-of-range positions are ignored, as is any
	 * broadcast that arrives while no rows are loaded.
	 */
	class MapListReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 通过广播获得要移除的列表项position
			String position = intent.getStringExtra("position");
			int index;
			try {
				index = Integer.parseInt(position);
			} catch (NumberFormatException e) {
				return;
			}
			if (entities == null || index < 0 || index >= entities.size()) {
				return;
			}
			entities.remove(index);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

}
