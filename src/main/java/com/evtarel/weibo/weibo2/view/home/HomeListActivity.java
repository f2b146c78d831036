/*
 * Shows a list of car parks passed in by the launching intent, lets the user re-sort it by one of
 * three radio choices, search by keyword page by page, and pick a park entrance to navigate to.
 * The list arrives in the intent extras, and after a one-second delay a background thread posts
 * message 0 so that the price sort runs on the UI thread. Search and load-more requests go to
 * AllNetLinkBiz with the current page. Replies arrive as messages to handler, whose codes choose
 * whether the list is replaced, extended or answered with a toast. The fields page, clickRtn,
 * entites and bundle are shared by the handler, the click listeners and onkeyPark.
 */
package com.evtarel.weibo.weibo2.view.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import com.amap.api.navi.model.NaviLatLng;
import com.lorletia.data.CarParkDataList;
import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.evnorex.tts.from.qixin.utils.ClientUtils;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.view.home.child.ReChoStartPointActivity;
import com.evtarel.weibo.weibo2.model.adapter.HomeListAdapter;
import com.evtarel.weibo.weibo2.model.adapter.SingParkAdapter;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.entity.ParkEntity;
import com.evtarel.weibo.weibo2.model.utils.CompareEnableUtils;
import com.evtarel.weibo.weibo2.model.utils.CompareFeetsUtils;
import com.evtarel.weibo.weibo2.model.utils.ComparePriceUtils;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.navigation.SingleRouteCalculateActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({ "unused", "rawtypes" })
public class HomeListActivity extends Activity {

	// Current list shown in the ListView; the sort methods reorder it in place, and a search
	// result replaces it.
	ArrayList<CarParkDataList.SinglePark> entites;
	HomeListActivity context;// 用于获取上下文
	private EditText et;
	private ListView lv;
	private ProgressBar bar;
	private HomeListAdapter adapter;
	// Stay 0 unless iniIntent reads both extras; they are passed unchanged to every search
	// request.
	private double positionlat = 0, positionlon = 0;
	// Sort choice also handed to each adapter and request: 1 price (radio0), 2 radio1 with
	// feetsCompare, 3 radio2 with enableCompare.
	int clickRtn = 1;
	// Next page to request; doClick resets it to 1 and each successful result (-3 or -4) adds one.
	int page = 1;
	int pageSize = 10;
	private View loadView;
	// Keyword of the last search, reused by the load-more footer so that later pages query the
	// same text.
	String loadingMoreData = "";

	// Navigation goes ahead only when both the stored start latitude and longitude are non-zero.
	// Otherwise the user is sent to pick a start point. For example, startGeoLat 0 opens
	// ReChoStartPointActivity with a toast.
	protected void onkeyPark(double geoLat, double geoLon, String parkName) {
		if (ApplicationData.startGeoLat != 0 && ApplicationData.startGeoLot != 0) {
			mStartPoint.setLatitude(ApplicationData.startGeoLat);
			mStartPoint.setLongitude(ApplicationData.startGeoLot);
			mEndPoint.setLatitude(geoLat);
			mEndPoint.setLongitude(geoLon);
			// Each call appends one more point to both lists; they are never cleared here.
			mStartPoints.add(mStartPoint);
			mEndPoints.add(mEndPoint);

			// 启动单独规划界面
			Intent intent = new Intent(this, SingleRouteCalculateActivity.class);

			// Relies on bundle having been created by handler case 5 before this runs; that case
			// is the only caller path shown.
			bundle.putParcelable("mEndPoint", mEndPoint);
			bundle.putString("parkName", parkName);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			Intent intent = new Intent(context, ReChoStartPointActivity.class);
			startActivity(intent);
			ToastUtil.showShort(context, "请选择起点");
		}

	}

	/**
	 * 路径规划起点列表
	 */
	private List<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
	/**
	 * 路径规划终点列表
	 */
	private List<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
	private Bundle bundle;
	/**
	 * 单独规划路径起点
	 */
	private NaviLatLng mStartPoint = new NaviLatLng();
	/**
	 * 单独规划路径终点
	 */
	private NaviLatLng mEndPoint = new NaviLatLng();
	// Built with the no-argument constructor while the activity is constructed, so it binds to the
	// main looper and every case below runs on the UI thread.
	public Handler handler = new Handler() {
		// 需要重写这个方法
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 6:// 加载更多数据
				try {
					adapter.appendList2();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				break;

			// Posted by iniIntent's delayed thread: hides the spinner, then applies the default
			// price sort.
			case 0:// paixu!!
				bar.setVisibility(View.GONE);
				priceCompare();
				lv.setVisibility(View.VISIBLE);
				break;
			case -1:
				// Codes -1, -2 and -3 each dismiss the progress shown by doClick's search.
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "加载失败");
				break;
			case -2:
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, (String) msg.obj);
				break;

			case -3:
				// 请求成功
				ShowBar.dismissProgress(context);
				try {
					if (entites == null || entites.size() == 0) {

					} else {
						entites.clear();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The old list is emptied first, then the field is pointed at the new result list
				// from msg.obj.
				entites = (ArrayList<CarParkDataList.SinglePark>) msg.obj;
				if (ApplicationData.isOutLine) {
					adapter = new HomeListAdapter(entites, context, clickRtn);
					lv.setAdapter(adapter);
				} else {
					// 加载更多
					lv.addFooterView(loadView);
					adapter = new HomeListAdapter(entites, context, clickRtn);
					lv.setAdapter(adapter);

				}
				// After the first page succeeds, page goes from 1 to 2, so the next footer click
				// asks for page 2.
				page++;// 网络累加.
				ClientUtils.getInstance().closeInput(context, HomeListActivity.this);
				lv.setVisibility(View.VISIBLE);
				break;
			case -4:// 加载更多
				try {
					Log.i("info", "Size:" + entites.size());
					// The footer was removed when the load-more click was sent; it is re-added
					// here for the next page. If appending fails, the footer is taken off again.
					lv.addFooterView(loadView);
					adapter.appendList2();
					page++;
				} catch (Exception e) {
					lv.removeFooterView(loadView);
					e.printStackTrace();
				}
				break;

			case 5:// 选择入口并导航
				CarParkDataList.SinglePark pEntity=(CarParkDataList.SinglePark) msg.obj;
				
				try {
					
				// maptype 1 maps to the second ParkEntity argument 1; any other value maps to 0.
				if (pEntity.maptype == 1) {
					ParkEntity pdata=new ParkEntity(pEntity, 1, 0.0, 0.0, 1, 1, 0.0, 0.0, 1, 1, 0);
					bundle = new Bundle();
					bundle.putSerializable("entity", pdata);

				} else {
					ParkEntity pdata=new ParkEntity(pEntity, 0, 0.0, 0.0, 1, 1, 0.0, 0.0, 1, 1, 0);
					bundle = new Bundle();
					bundle.putSerializable("entity", pdata);

				}
				ArrayList<CarParkDataList.GateInfo> entranceData = pEntity.entranceData;
				// Local adapter shadows the list adapter field and is final so that the dialog
				// listener can read it.
				final SingParkAdapter adapter = new SingParkAdapter(context, entranceData);

				// 判断入口个数
				if (entranceData.size() == 0) {
					ToastUtil.showShort(context, Util.getInstance().getNoNavLineFromPark(context));

				} else if (entranceData.size() == 1) {
					onkeyPark(adapter.getGeoLat(0), adapter.getGeoLon(0), adapter.getParkInName(0));

				} else {
					new AlertDialog.Builder(context).setTitle("请选择入口:").setAdapter(adapter,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

									onkeyPark(adapter.getGeoLat(which), adapter.getGeoLon(which),
											adapter.getParkInName(which));

								}
							}).create().show();
				}
			} catch (Exception e) {
			    ToastUtil.showShort(context,Util.getInstance().getTakeError(context));
				e.printStackTrace();
			}

				break;

			default:
				break;
			}
		};

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since window features cannot be requested after content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_list);
		try {
			// setviews must run before iniIntent, which touches bar. iniLoadingView must run
			// before any -3 or -4 message uses loadView.
			context = this;
			setviews();
			iniIntent();
			setListeners();
			iniLoadingView();
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	private void iniLoadingView() {
		loadView = View.inflate(context, R.layout.more_item, null);
		LinearLayout layout = (LinearLayout) loadView.findViewById(R.id.more_layout);
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Requests the next page for the last keyword, passing the current list so that
				// the new results can be added to it.
				String url = Util.baseUrlGetFromLocalStringXML(context)
						+ "/carpark_listSearch?keywords=" + Uri.encode(loadingMoreData) + "&page="
						+ page
						+ "&pageSize=" + pageSize + Util.getInstance().getDataSkey();
                  new AllNetLinkBiz().homeparklistSerchBiz2(url, context, page,clickRtn, entites, positionlat, positionlon);
				  // Footer is removed at once so it cannot be clicked twice while the request is
				  // pending.
				  lv.removeFooterView(loadView);
				  ApplicationData.isOutLine=false;

			}
		});

	}

	private void priceCompare() {
		try {
			ComparePriceUtils com = new ComparePriceUtils();

			// Sorts entites in place, then rebuilds the adapter so that the ListView shows the new
			// order.
			Collections.sort(entites, com);
			adapter = new HomeListAdapter(entites, context, clickRtn);
			lv.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void enableCompare() {
		try {

			CompareEnableUtils com = new CompareEnableUtils();

			Collections.sort(entites, com);
			adapter = new HomeListAdapter(entites, context, clickRtn);
			lv.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void feetsCompare() {
		try {

			CompareFeetsUtils com = new CompareFeetsUtils();

			Collections.sort(entites, com);
			adapter = new HomeListAdapter(entites, context, clickRtn);
			lv.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setListeners() {
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				switch (checkedId) {
				case R.id.radio0:
					try {

						clickRtn = 1;
						if (entites.size() == 0 || entites == null) {

						} else {
							priceCompare();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				case R.id.radio1:
					try {

						clickRtn = 2;
						if (entites.size() == 0 || entites == null) {

						} else {
							feetsCompare();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case R.id.radio2:
					try {

						clickRtn = 3;
						if (entites.size() == 0) {

						} else {
							enableCompare();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;

				default:
					break;
				}
			}
		});
	}

	private void setviews() {
		lv = (ListView) this.findViewById(R.id.listView1);
		bar = (ProgressBar) findViewById(R.id.progressBar1);
		et = (EditText) this.findViewById(R.id.editText1_sea);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void iniIntent() {
		try {

			Intent intent = this.getIntent();
			Bundle bundle = intent.getBundleExtra("bundle");

			// Missing extras throw here and land in the catch, which hides the spinner; the Double
			// extras are unboxed and must be present.
			entites = (ArrayList<CarParkDataList.SinglePark>) bundle.getSerializable("entites");
			positionlat = (Double) intent.getSerializableExtra("positionlat");
			positionlon = (Double) intent.getSerializableExtra("positionlon");

			// An empty list skips the sort and only hides the spinner.
			if (entites.size() == 0) {
				bar.setVisibility(View.GONE);
			} else
				new Thread() {
					// 重写这个方法
					public void run() {

						try {

							// Waits one second off the UI thread, then hands the sort to the
							// handler via message 0.
							sleep(1000);

							handler.sendEmptyMessage(0);

						} catch (Exception e) {
							e.printStackTrace();

						}

					};

				}.start();

		} catch (Exception e) {
			bar.setVisibility(View.GONE);
			e.printStackTrace();

		}
	}

	@Override
	protected void onResume() {
		// Analytics agent is paired with onPause so that session time is recorded while the screen
		// is visible.
		MobclickAgent.onResume(context);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			break;

		case R.id.button1:

			page=1;// 首次page从1开始
			String ets = et.getText().toString().trim();
			// A blank or whitespace-only keyword sends no request and only shows a toast.
			if (ets.equals("")) {

				ToastUtil.showShort(context, "请输入搜索关键字");
			} else {
				loadingMoreData = ets;
				String url = Util.baseUrlGetFromLocalStringXML(context)
						+ "/carpark_listSearch?keywords="
						+ Uri.encode(ets) + "&page=" + page
						+ "&pageSize=" + pageSize + Util.getInstance().getDataSkey();
				new AllNetLinkBiz().homeparklistSerchBiz(url, context, page,clickRtn,this.positionlat, this.positionlon);
				ShowBar.showProgress("搜索中,请稍候!", this, true);
				try {
					// Drops any footer left from earlier results; removing a footer that is not
					// attached is ignored.
					lv.removeFooterView(loadView);
				} catch (Exception e) {
					e.printStackTrace();
				}// 有则删除,无则忽略

			}
			break;

		}
	}
}
