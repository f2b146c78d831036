/*
 * Runs the home map screen: an AMap map with nearby car parks shown as labelled price markers, a
 * ViewPager of park cards kept in step with them, a sliding side panel, a first-run guide and menu
 * entries that open booking, publishing, navigation and account screens. Location fixes arrive
 * through EventBus in onLocation, which updates the shared ApplicationData coordinates, moves the
 * camera and, on the first fix after firstFlag is set, calls onLoadMarker. onLoadMarker builds a
 * signed car-park query and hands it to AllNetLinkBiz. The handler then turns result messages into
 * UI: code 4 with a park list draws markers, 5 hides the pager, and 2 opens a park popup. Each
 * time the camera stops, the map is cleared, a flag is placed at the new centre,
 * ApplicationData.first is set to 3 and parks are reloaded around that point. Much of the state
 * lives in static ApplicationData fields such as home_lat, home_lon and first, and onPause resets
 * the coordinates to zero.
 */
package com.evtarel.weibo.weibo2.view.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.lorletia.data.CarParkDataList.GateInfo;
import com.lorletia.data.CarParkDataList.SinglePark;
import com.lorletia.data.SQLiteData;
import com.lorletia.data.SQLiteData.RememberCarBerthInfo;
import com.lidroid.xutils.BitmapUtils;
import com.zalmevex.mapview.util.utils.ImageUtil;
import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.evnorex.tts.from.qixin.utils.GpsUtils;
import com.evnorex.tts.from.qixin.widget.TextViewUtils;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.entity.LoadLineEntity;
import com.evtarel.weibo.weibo1.model.fragment.RightFragment;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo1.model.slidingmenu.lib.SlidingMenu;
import com.evtarel.weibo.weibo1.view.MainTabActivity;
import com.evtarel.weibo.weibo2.location.LocationUtils;
import com.evtarel.weibo.weibo2.map.ParkMapActivity;
import com.evtarel.weibo.weibo2.map.child.ParkMapListActivity;
import com.evtarel.weibo.weibo2.menu.exercise.ExerciseActivity;
import com.evtarel.weibo.weibo2.model.adapter.MyPagerAdapter;
import com.evtarel.weibo.weibo2.model.adapter.SingParkAdapter;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.custom.DialogUtils;
import com.evtarel.weibo.weibo2.model.custom.MyScollerLayout;
import com.evtarel.weibo.weibo2.model.entity.ParkBaseEntity;
import com.evtarel.weibo.weibo2.model.entity.ParkEntity;
import com.evtarel.weibo.weibo2.model.fragment.HomeFragMent;
import com.evnorex.tts.from.qixin.utils.ClientUtils;
import com.evtarel.weibo.weibo2.model.utils.GuideView;
import com.evtarel.weibo.weibo2.model.utils.LqDialog;
import com.evtarel.weibo.weibo2.model.utils.LsUtils;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.navigation.SingleRouteCalculateActivity;
import com.evtarel.weibo.weibo2.service.ServiceBluetoothData;
import com.evtarel.weibo.weibo2.view.home.child.HomeTitleSerActivity;
import com.evtarel.weibo.weibo2.view.home.child.ParkDetailsActivity;
import com.evtarel.weibo.weibo2.view.home.child.ParkDiscussActivity;
import com.evtarel.weibo.weibo2.view.home.child.PictureForCarActivity;
import com.evtarel.weibo.weibo2.view.home.child.RemeberPositionActivity;
import com.evtarel.weibo.weibo2.view.home.geomap.UpdataManager;
import com.evtarel.weibo.weibo2.view.home.newchild.CompleteBerthInfo;
import com.evtarel.weibo.weibo2.view.home.newchild.MonthlyOrderFirst;
import com.evtarel.weibo.weibo2.view.home.newchild.MonthlyRent;
import com.evtarel.weibo.weibo2.view.home.newchild.MyOrder;
import com.evtarel.weibo.weibo2.view.menu.MenuMoreActivity;
import com.evtarel.weibo.weibo2.view.menu.MyAccountActivity;
import com.evtarel.weibo.weibo2.view.menu.yuyue.child.CurrentYuYueActivity;
import com.evtarel.weibo.weibo2.view.notify.NotifyActivity;
import com.evtarel.weibo.weibo2.view.pushberth.PushBerthActivity2;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The map's my-location layer gets its positions through the LocationSource contract: activate
 * stores mListener and deactivate clears it. The AMapLocationListener callback is left empty,
 * because fixes come in through the EventBus subscriber onLocation instead.
 */
public class HomeActivity extends Activity implements LocationSource,
		AMapLocationListener, OnMapClickListener, OnMapLoadedListener{
	private ViewPager mypager;
	private ProgressBar bar;
 
	/**
	 * Holds the last park list delivered by handler message 4. Because it is static, it outlives
	 * this instance, and it is reused by the price/booking toggle redraw (message 1001) and by
	 * skinHomeParkList; it is null until the first list arrives.
	 */
	public static ArrayList<SinglePark> singleParkEntites = null; // 单例地图停车场实例
	/**
	 * Holds the parks that were actually turned into markers, in the same order as the pager
	 * pages. The marker click listener maps a tapped park back to its page with indexOf on this
	 * list.
	 */
	public ArrayList<SinglePark> singleParkMyEntites = null; // 单例地图停车场实例

	// 地图
	private MapView mMapView;
	private AMap mAMap;
	private UiSettings mUiSettings;// 定义一个UiSettings对象
	/**
	 * Set by activate and cleared by deactivate. onLocation only forwards fixes to the map's blue
	 * dot while this is non-null.
	 */
	private OnLocationChangedListener mListener;
	GestureDetector mGestureDetector;

	private AMapLocationClientOption mLocationOption;
	private AMapLocationClient mAmapLC = null; // 定义高德地图定位管理器
	private ArrayList<SinglePark> currentParks = new ArrayList<SinglePark>();

	private TextView homeTopTxt;
	private String placeName = "chengdu";
	/**
	 * Copied from ApplicationData.home_lat and home_lon on every onLoadMarker call, then passed on
	 * to the park request, the park list screen and the remember-car screen.
	 */
	private double positionlat = 0;
	private double positionlon = 0;
	private static final int FLING_MIN_DISTANCE = 50;
	private static final int FLING_MIN_VELOCITY = 0;
	private HomeFragMent _LeftFragment;
	private RightFragment _RightFragment;
	private ImageView ivMenu;
	private SlidingMenu _SlidingMenu;
	String gaodeEndLon = null;
	String gaodeEndLat = null; 

	/**
	 * Latest fix from onLocation. showParkMarkers replays it to mListener after mAMap.clear(), so
	 * the location dot comes back.
	 */
	private AMapLocation location;
	private RelativeLayout parentLayout;
	// tag用户画面引导页
	private GuideView guideView, guideView2, guideView3, guideView4;
	private ScrollView left;
	private LinearLayout yuding;
	private RelativeLayout bottomLayout, jinru;
	private RelativeLayout home_geo_search;  

		/**
		 * When the user returns to this screen, this closes any park popup and, if both shared
		 * coordinates are nonzero, recentres at zoom 18 and reloads parks. Since onPause zeroes
		 * home_lat and home_lon, this branch runs only when they were set again after onPause.
		 */
		@Override
			protected void onRestart() {
				try {
					disMissParkdWindows();
					// A zero on either coordinate means no target was set, so the camera is left
					// where it is.
					if(ApplicationData.home_lat == 0 || ApplicationData.home_lon == 0){
					
					}else{
					switch (ApplicationData.home_index) {
					 case 0:
						mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
								new com.amap.api.maps.model.LatLng(ApplicationData.home_lat, ApplicationData.home_lon), 18));
						onLoadMarker();
						break;
					 case 1:
							// Index 1 also sets isShowFlag, so handler message 6 draws the flag
							// again after showParkMarkers has cleared the map.
							isShowFlag=true;
							LatLng latLng = new LatLng(ApplicationData.home_lat, ApplicationData.home_lon);
							mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
							showFlagMarker(ApplicationData.home_lat, ApplicationData.home_lon,R.drawable.flag);
							onLoadMarker();
							break;
						default:
							break;
					}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				super.onRestart();
			}
 
	/**
	 * One bundle shared by every navigation path and rebuilt by each of them. onekeyPark adds its
	 * end point and name into whatever bundle was built last, so every caller creates it before
	 * calling onekeyPark.
	 */
	protected Bundle bundle;
	BitmapUtils bitmapUtils;
	/**
	 * Assigned this in onCreate and used as the Context everywhere; until then it is null, so
	 * setGuideView and the listeners only work after onCreate.
	 */
	HomeActivity context;
	long currentTime;

	/**
	 * Binds the home views and wires the park-card pager to the map markers. It must run before
	 * setGuideView, because the guides target the layouts bound here.
	 */
	private void setView() {
		home_geo_search = (RelativeLayout) findViewById(R.id.home_geo_search);
		jinru = (RelativeLayout) findViewById(R.id.chechangditu);
		yuding = (LinearLayout) findViewById(R.id.toYuDingLayout);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
		left_layout = (LinearLayout) findViewById(R.id.left_layout);
		left = (ScrollView) findViewById(R.id.home_left);
		bar = (ProgressBar) findViewById(R.id.progressBar1_home_xiangguan);
		ivMenu = (ImageView) findViewById(R.id.home_imageButton1);
		tellText = (TextView) findViewById(R.id.textView4kefu);
		parentLayout = (RelativeLayout) findViewById(R.id.center_rel_rel_center_home);

		tvNotify = (TextView) findViewById(R.id.zuixintongzhi_parklist);
		home_right = (MyScollerLayout) findViewById(R.id.home_right);

		findViewById(R.id.home_imageButton1).setBackgroundResource(
				R.drawable.homeactivity_mine);
 
		mypager = (ViewPager) findViewById(R.id.mypager);
		 
		home_btn_ismoney = (Button) findViewById(R.id.home_btn_ismoney);
		monthlyOrder = (RelativeLayout) findViewById(R.id.monthlyOrder);
		temporary_order = (RelativeLayout) findViewById(R.id.temporary_order);
		TellNumber = getResources().getString(R.string.kefuTel);
		  
	    //地图滑动marker模块
		 
		mypager.setOnPageChangeListener(new OnPageChangeListener() {
			// 是否是滑动操作
			boolean isScrolled = false;

			@Override
			public void onPageSelected(int position) {
				// Records the selected page; showParkMarkers resets it to 0 whenever the adapter
				// is replaced.
				ccount=position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				switch (state) {

				// State 0 is idle. If the pager settles on the first or last page without a settle
				// phase (isScrolled false), it jumps to the opposite end, so pushing past an edge
				// wraps around. Example: with 3 pages, dragging past page 2 gives no settle, so
				// idle arrives with isScrolled false and the page becomes 0.
				case 0:

					if (mypager.getCurrentItem() == mypager.getAdapter()
							.getCount() - 1 && !isScrolled) {

						mypager.setCurrentItem(0);
					} else if (mypager.getCurrentItem() == 0 && !isScrolled) {

						mypager.setCurrentItem(mypager.getAdapter().getCount() - 1);
					}

					break;
				case 1:
					// 滑动有效
					isScrolled = false;
					break;
				// State 2 is settling. It opens the info window of the on-screen marker with the
				// same index as the current page, which assumes getMapScreenMarkers is in pager
				// order; a bad index or cast is caught and only printed.
				case 2:
					try {
						isScrolled = true;
						((Marker) mMapView.getMap().getMapScreenMarkers()
								.get(mypager.getCurrentItem()))
								.showInfoWindow();
						Log.d("当前的适配器:", "" + mypager.getCurrentItem());
						mypager.setCurrentItem(mypager.getCurrentItem());
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 执行滑动
					break;
				default:
					break;
				}
			}
		});
		// The bottom bar starts hidden; setGuideView decides later whether to show it.
		bottomLayout.setVisibility(View.GONE);
	}  

	/**
	 * Builds four guides chained by their click callbacks (top search bar, bottom bar, map entry,
	 * booking entry): each click hides the current guide and shows the next. The last one marks
	 * all four with showOnce and hides the bottom bar again; isShow is passed to every builder.
	 */
	private void setGuideView(boolean isShow) {

		TextView jinrucjhose = (TextView) findViewById(R.id.jinrucjhose);
		TextView view = (TextView) findViewById(R.id.ydText);
		jinrucjhose.setText("立即发布车位");

		ImageView iv = new ImageView(this);
		iv.setBackgroundResource(R.drawable.guide1);
 

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iv.setLayoutParams(params);

		// 顶部
		guideView = GuideView.Builder.newInstance(this)
				.isShow(isShow)
				.setTargetView(home_geo_search) 
				.setOffset(0,
						-ClientUtils.getInstance().dip2px(context, 10))
				.setCustomGuideView(iv).setDirction(GuideView.Direction.BOTTOM)
				.setRadius(50)

				.setShape(GuideView.MyShape.RECTANGULAR)
				.setBgColor(getResources().getColor(R.color.shadow))
				.setOnclickListener(new GuideView.OnClickCallback() {

					@Override
					public void onClickedGuideView() {
						guideView.hide();
						guideView2.show();
					}
				}).build();

		// 底部阴影加立即停车 guide2
		ImageView iv2 = new ImageView(this);
		iv2.setImageResource(R.drawable.guide2);

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iv2.setLayoutParams(params2);

		guideView2 = GuideView.Builder
				.newInstance(this)
				.isShow(isShow)
				.setTargetView(bottomLayout)
				.setWidthHight(ClientUtils.getInstance().getScreenWidth(context) - 40,
						ClientUtils.getInstance().dip2px(context, 100))
				.setCustomGuideView(iv2)
				.setOffset(0, ClientUtils.getInstance().dip2px(context, -50)).setRadius(10)
				.setDirction(GuideView.Direction.TOP)
				.setShape(GuideView.MyShape.RECTANGULAR)
				.setBgColor(getResources().getColor(R.color.shadow))
				.setOnclickListener(new GuideView.OnClickCallback() {

					@Override
					public void onClickedGuideView() {
						guideView2.hide();
						guideView3.show();
					}
				}).build();

		// 地图
		ImageView iv3 = new ImageView(this);
		iv3.setImageResource(R.drawable.guide4);

		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iv3.setLayoutParams(params3);

		guideView3 = GuideView.Builder.newInstance(this).isShow(isShow)
				.setTargetView(jinru).setCustomGuideView(iv3)
				.setOffset(0, ClientUtils.getInstance().dip2px(context, 10)).setRadius(10)
				.setDirction(GuideView.Direction.RIGHT_TOP)
				.setShape(GuideView.MyShape.RECTANGULAR)
				.setBgColor(getResources().getColor(R.color.shadow))
				.setOnclickListener(new GuideView.OnClickCallback() {

					@Override
					public void onClickedGuideView() {

						guideView3.hide();
						guideView4.show();

					}
				}).build();

		// 预定
		ImageView iv4 = new ImageView(this);
		iv4.setImageResource(R.drawable.guide3);

		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iv4.setLayoutParams(params4);

		guideView4 = GuideView.Builder.newInstance(this).isShow(isShow)
				.setTargetView(yuding).setCustomGuideView(iv4)
				.setOffset(0, ClientUtils.getInstance().dip2px(context, 10)).setRadius(10)
				.setDirction(GuideView.Direction.LEFT_TOP)
				.setShape(GuideView.MyShape.RECTANGULAR)
				.setBgColor(getResources().getColor(R.color.shadow))
				.setOnclickListener(new GuideView.OnClickCallback() {

					@Override
					public void onClickedGuideView() {

						guideView4.hide();
						guideView.showOnce();
						guideView2.showOnce();
						guideView3.showOnce();
						guideView4.showOnce();
						bottomLayout.setVisibility(View.GONE);
						// The home guide flag is written as "1" only when it is still empty, so an
						// existing value is left as it is.
						if (LsUtils.getInstance().getHomeYD(context)
								.equals("")) {
							LsUtils.getInstance().setHomeYD(context, "1");
						}
					}
				}).build();
		guideView.show();
		// The bottom bar stays hidden only when the guide has been shown before and isShow is
		// false; in the other three cases it is made visible.
		if (guideView.hasShown()) {
			if (isShow) {
				bottomLayout.setVisibility(View.VISIBLE);
			} else {
				bottomLayout.setVisibility(View.GONE);
			}
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
		}

	}

	private TextView tvNotify;
	private MyScollerLayout home_right;

	private RelativeLayout monthlyOrder;
	private RelativeLayout temporary_order;

	private SharedPreferences share;
	  /**
	   * Returns true only when a ConnectivityManager exists, it reports an active network, and
	   * that network is both connected and in the CONNECTED state; otherwise false.
	   */
	  public static boolean isNetworkAvailable(Context mContext) {      
	        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);      
	        if (manager != null) {      
	            NetworkInfo networkinfo = manager.getActiveNetworkInfo();      
	            if (networkinfo != null      
	                    && networkinfo.isConnected()      
	                    && networkinfo.getState() == NetworkInfo.State.CONNECTED) {      
	                 return true;      
	            }      
	        }      
	        return false;      
	    }
	private ImageView imgHead;
	private TextView nickTv;
	private TextView moneyTv;
	private boolean ismoney = true;
	private String TellNumber;
	private LinearLayout left_layout;
	int ccount=0;
	/**
	 * Binds the side-panel header views, underlines the hotline text and builds the map legend
	 * dialog. setCancelable(false) stops the back key and outside touches from closing the legend,
	 * so only a tap on its root layout dismisses it.
	 */
	private void setViews() {
		imgHead = (ImageView) findViewById(R.id.img_touxiang);
		nickTv = (TextView) findViewById(R.id.usrname_tv);
		moneyTv = (TextView) findViewById(R.id.usermoney_tv);

		TextView tView = (TextView) findViewById(R.id.textView4kefu);
		tView.setText("客服电话:"+getString(R.string.kefuTel));
		TextViewUtils.getInstance().setUnderline(tView);
		
		dialogas=new Dialog(context,R.style.custDialog);
		dialogas.setCancelable(false);
		View view= View.inflate(context, R.layout.home_park_bobo_yd_layout, null);
		LinearLayout layout2=(LinearLayout) view.findViewById(R.id.rootLayout);
		layout2.setOnClickListener(new OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				dialogas.dismiss();
			}
		});
		dialogas.setContentView(view);

	}
	
	/**
	 * Side-panel entries. Most of them send a logged-out user to the login screen, but "more" and
	 * the dial button open without a login check.
	 */
	private void setListeners() { 
		// 左侧抽屉点击监听器
		// 1 预订  2 发布  3账户  4通知  5 活动  6 更多   
		//1  预订
		findViewById(R.id.left_yuding1).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When logged out, this goes to login only if a network is available; offline,
				// MyOrder opens anyway with the same "HomeActivity" origin extra.
				if (!ApplicationData.isLogin) {
					if (isNetworkAvailable(context)) {
						skinLogin();
					}else{
						Intent intent = new Intent(context, MyOrder.class);
						intent.putExtra("activityName", "HomeActivity");
						startActivity(intent);
					}
				} else {
					Intent intent = new Intent(context, MyOrder.class);
					intent.putExtra("activityName", "HomeActivity");
					startActivity(intent);
				}
			}
		});
		//2 发布
		findViewById(R.id.left_fabu1).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ApplicationData.isLogin) {
					skinLogin();
				} else {
					Intent intent = new Intent(context, MainTabActivity.class);
					startActivity(intent);
				}

			}
		});

		//3 账户
		findViewById(R.id.left_zhanghu1).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 if (!ApplicationData.isLogin) {
					 skinLogin();
					 } else {
						 Intent intent = new Intent(context, MonthlyOrderFirst.class);
						 intent.putExtra("activity", "homeactivity0");
						 startActivity(intent);
					 }
			}
		});
		//4 通知
		findViewById(R.id.left_tongzhi1).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ApplicationData.isLogin) {
					skinLogin();
				} else {
					Intent intent = new Intent(context, NotifyActivity.class);
					startActivity(intent);
				}

			}
		});
		//5 活动
		findViewById(R.id.left_huodong1).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ApplicationData.isLogin) {
					skinLogin();
				} else {
					Intent intent = new Intent(context, ExerciseActivity.class);
					startActivity(intent);
				}

			}
		});
		//6 更多
		findViewById(R.id.left_gengduo1).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				 
					Intent intent = new Intent(context, MenuMoreActivity.class);
					startActivity(intent);
				 

			}
		});
		findViewById(R.id.boda400).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call. TellNumber changes with the city in onLocation.
				Intent intent = new Intent(
						Intent.ACTION_DIAL,
						Uri.parse("tel:" + TellNumber));
				startActivity(intent);
			}
		});
		findViewById(R.id.img_touxiang).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!ApplicationData.isLogin) {
							skinLogin();
						} else {
							Intent intent = new Intent(context,
									MyAccountActivity.class);

							startActivity(intent);
						}

					}
				});
		
		findViewById(R.id.left_yuyue).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ApplicationData.isLogin) {
					Intent intent=new Intent(context, CurrentYuYueActivity.class);
					startActivity(intent);
				} else {
					skinLogin();
				}
			}
		});
		
		// Unlike the other entries, a logged-out tap here also shows a "please log in first" toast
		// next to the login screen.
		findViewById(R.id.left_mylock).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (ApplicationData.isLogin) {
				Intent intent=new Intent(context, MonthlyRent.class);
				startActivity(intent);
				} else {
					Intent intent = new Intent(context,
							LoginActivity.class);
					startActivity(intent);
					ToastUtil.showShort(context, "请先登录");
				}
			}
		});
	}
	private void skinLogin() {
		Intent intent = new Intent(context, LoginActivity.class);
		startActivity(intent);
	}
	/**
	 * requestWindowFeature has to come before setContentView, which Android requires. Inside the
	 * try, the order also matters: mMapView.onCreate must receive the saved state before mapInit
	 * calls getMap, bitmapUtils and setViews must run before bizHeadOrMOney uses them, and
	 * moveMapClickMarker needs mAMap from mapInit. Any exception skips the remaining steps and is
	 * only printed.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_main_mian_some);
		try {
		context = this;
		// This service intent is stored in the intent field, and onDestroy stops the same service
		// with it.
		intent=new Intent(context, ServiceBluetoothData.class);
		startService(intent);
		mMapView = (MapView) findViewById(R.id.gdmap_map);
		mMapView.onCreate(savedInstanceState);// 此方法必须重写
		setView();
		mapInit();
		 //初始化图片下载器
		bitmapUtils = new BitmapUtils(context);
		setViews();
		setListeners();  
		bizHeadOrMOney();
		upDateVersion();
		moveMapClickMarker();
		 DialogUtils.tipDialog(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the side-panel header. When logged in, the avatar URL is the base URL, a "/" and the
	 * stored head path, and the balance is shown with a yuan suffix; when logged out, it shows the
	 * default image and "未登录" and hides the balance. It is called from both onCreate and onResume,
	 * so a login on another screen shows up on return.
	 */
	private void bizHeadOrMOney() {
		if (ApplicationData.isLogin) {
			// 登录后头像，和金额处理
			bitmapUtils.display(imgHead, Util.baseUrlGetFromLocalStringXML(context)
					+ "/" + UserUtils.getUserWebHeadFromLocalSharedPrefenrese(context));

			nickTv.setText("" + UserUtils.getUsernikeNameFromLocalSharedPrefenrese(context));
			moneyTv.setText(UserUtils.getUseruserMoneyFromLocalSharedPrefenrese(context)
					+ "元");
			moneyTv.setVisibility(View.VISIBLE);
		} else {
			imgHead.setImageResource(R.drawable.caidan_home);
			moneyTv.setVisibility(View.GONE);
			nickTv.setText("未登录");

		}
	}

	/**
	 * Only asks GpsUtils to open GPS when it reports GPS off; any failure is printed and ignored.
	 */
	private void isOPenGPS() {
		try {
			boolean isopen = GpsUtils.getInstance().isOPen(context);
			if (!isopen) {
				GpsUtils.getInstance().openGPS(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Dialog dialogas;

	/**
	 * 加载当前位置附近的车场
	 */
	public void onLoadMarker() {
		positionlat = ApplicationData.home_lat;
		positionlon = ApplicationData.home_lon;
		currentTime = System.currentTimeMillis();
		touchTime = currentTime;
		Log.d("第一次的标记first：", "" + ApplicationData.first);
		double myLatitude;
		double myLongitude;
		if (ApplicationData.first == 3) {
			myLatitude = ApplicationData.home_lat;
			myLongitude = ApplicationData.home_lon;
		} else if (ApplicationData.first == 1) {
			LocationUtils.getInstance().startLocation();
			myLatitude = ApplicationData.startGeoLat;
			myLongitude = ApplicationData.startGeoLot;
		} else {
			myLatitude = ApplicationData.home_lat;
			myLongitude = ApplicationData.home_lon;
		}
		Log.d("第一次的标记nowLatitude：", "" + myLatitude);
		Log.d("第一次的标记nowLongitude：", "" + myLongitude);
		// The security key is the MD5 of the longitude's Double.toString text followed by a fixed
		// suffix. Example: longitude 104.0758974828 hashes the string
		// "104.0758974828SECURITY_KEY_SALT", and latitude is not part of the key.
		String url = Util.baseUrlGetFromLocalStringXML(context)
				+ "/carpark_getData?longitude=" + myLongitude
				+ "&latitude=" + myLatitude
				+ "&securityKey=" + md5(myLongitude + "SECURITY_KEY_SALT");
		bar.setVisibility(View.VISIBLE);
		// Counts requests in flight; showParkMarkers and handler message 5 reset it to 0.
		ApplicationData.isGetMorePark++;
		Log.d("请求的URL地址：", url);
		new AllNetLinkBiz().getNetSingPark(url, context, positionlat, positionlon);
		// If the menu button left the right panel moved (isOpen false), loading parks moves the
		// panel again, changes the button background and sets isOpen back to true.
		if (!isOpen) {
			home_right.StartToMove(1000);
			findViewById(R.id.home_imageButton1).setBackgroundResource(
					R.drawable.home_caidan_click);
			isOpen = true;
		}
	}

	/**
	 * Returns the MD5 digest as 32 lowercase hex digits. Each byte is masked to 0..255 and values
	 * below 16 get a leading zero, so every byte gives exactly two digits; for example, byte 0x0A
	 * becomes "0a" and byte -1 becomes "ff". Java requires every platform to support MD5 and
	 * UTF-8, so both checked exceptions are rethrown unchecked.
	 */
	public static String md5(String string) {
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			if ((b & 0xFF) < 0x10) {
				hex.append("0");
			}
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			EventBus.getDefault().register(this);
			// mapInit does nothing once mAMap is set.
			mapInit();
			LocationUtils.getInstance().startLocation();

			f5Money();
			bizHeadOrMOney();
			mMapView.onResume();
			isOPenGPS();
			MobclickAgent.onResume(context);
			Util.getInstance().UpLocalLockData(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The balance URL is the base URL, "/users_refreshBalance?" and the data key string; how the
	 * reply is applied is left to AllNetLinkBiz.
	 */
	private void f5Money() {
		String url = Util.baseUrlGetFromLocalStringXML(context)
				+ "/users_refreshBalance?"
				+ Util.getInstance().getDataSkey()
				 ;
		new AllNetLinkBiz().f5Money(url, context);

	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		try {
			LocationUtils.getInstance().destroyLocation();
			mMapView.onDestroy();
			clearGC();
			deactivate();
			stopService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();

	}

	/**
	 * Only asks the VM to collect garbage; the call does not force a collection.
	 */
	private void clearGC() {
		System.gc();
	}

	private Intent intent;

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		try {
			EventBus.getDefault().unregister(this);
			LocationUtils.getInstance().stopLocation();
			mMapView.onPause();
			MobclickAgent.onPause(context);
			ApplicationData.home_lat=0;
			ApplicationData.home_lon=0;
			ApplicationData.nowLongitude=0;
			ApplicationData.nowLatitude=0;
			isShowFlag=false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化AMap对象
	 */
	private void mapInit() {
		if (mAMap == null) {
			mAMap = mMapView.getMap();
			setUpMap();
			mUiSettings = mAMap.getUiSettings();
			mUiSettings.setCompassEnabled(true);
			mUiSettings.setZoomControlsEnabled(false);
			mUiSettings.setTiltGesturesEnabled(false);
			mAMap.setOnMapLoadedListener(this);
		}

	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
		myLocationStyle.strokeColor(Color.argb(0, 225, 225, 225));// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.argb(0, 225, 225, 225));// 设置圆形的填充颜色
		myLocationStyle.strokeWidth(0.1f);// 设置圆形的边框粗细
		mAMap.setMyLocationStyle(myLocationStyle);
		mAMap.setMyLocationRotateAngle(0);
		mAMap.setLocationSource(this);
		mAMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		mAMap.setMyLocationEnabled(true);
		// LOCATION_TYPE_LOCATE shows the position without following or rotating the camera;
		// onLocation sets the icon's rotation itself.
		mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		String lat = LsUtils.getInstance().getLatFromClicent(context);
		String lon = LsUtils.getInstance().getLongFromClicent(context);
		if (lat.equals("") || lon.equals("")) {
			// 地图默认位置 华西  
			mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(  
					new LatLng(30.6535403087, 104.0758974828), 18)); 
		} else {
			double dlat = Double.valueOf(lat);
			double dlon = Double.valueOf(lon);
			mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
					new LatLng(dlat, dlon), 18)); 

		}

	}

	/**
	 * Called by the map when the my-location layer is enabled in setUpMap. It keeps the listener
	 * so that onLocation can feed it, and starts location updates.
	 */
	@Override
	public void activate(OnLocationChangedListener listener) { 
		mListener = listener;
		LocationUtils.getInstance().startLocation();

	}

	@Override
	public void deactivate() {
		try {
			mListener = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Copy of the latest fix, stored only while mListener is set.
	 */
	AMapLocation aMapLocation; 

	/**
	 * Receives location fixes from EventBus on the main thread. It sets the hotline by city and
	 * saves the fix to ApplicationData and LsUtils. The rest depends on isMapLoad: once the map
	 * has loaded, it zooms to 18 and forwards the fix to the blue dot only when permission is
	 * flagged; before that, it zooms to 21 and does not forward. Any exception is printed and the
	 * fix is dropped.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLocation(AMapLocation aLocation) { 
		try {
			location=aLocation;
			placeName = aLocation.getCity();
			if (placeName != null) {
				ApplicationData.city = placeName;
			}
			// The city name from the fix chooses the hotline: "广州市" gets the Guangzhou number, and
			// every other city gets the default one. The result is stored in
			// ApplicationData.phoneNumber for other screens.
			if (placeName.equals("广州市")) {
				//广东客服
				TellNumber = getResources()
						.getString(R.string.kefuTel_guangzhou);
				ApplicationData.phoneNumber=TellNumber;
			} else {
				//四川客服
				TellNumber = getResources().getString(R.string.kefuTel);
				ApplicationData.phoneNumber=TellNumber;
			}
			tellText.setText("客服电话:"+TellNumber);
			ApplicationData.startGeoLat = aLocation.getLatitude();
			ApplicationData.startGeoLot = aLocation.getLongitude();

			LsUtils.getInstance().saveLatFromClicent(context,
					aLocation.getLatitude());
			LsUtils.getInstance().saveLongFromClicent(context,
					aLocation.getLongitude());
			if(isMapLoad){
			// firstFlag is used once: it is cleared before the load, so only the first fix after
			// it is set records nowLatitude/nowLongitude and loads nearby parks.
			if (ApplicationData.firstFlag == true) {
				ApplicationData.firstFlag = false;
				ApplicationData.nowLatitude = aLocation.getLatitude();
				ApplicationData.nowLongitude = aLocation.getLongitude();
				if (!ApplicationData.isPerimssion) {
					ToastUtil.showShort(context, "定位失败，请检查软件是否允许定位权限");
				}
				onLoadMarker();
				mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
						aLocation.getLatitude(), aLocation.getLongitude()), 18));

			}
			// isLocationMove starts false and is set false again by the relocate button. The next
			// fix then centres the camera, closes the "relocating" progress and asks for the map
			// parks of the fix's city.
			if (!isLocationMove) {
				isLocationMove = true;
				ShowBar.dismissProgress(context);
				mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
						aLocation.getLatitude(), aLocation.getLongitude()), 18));
				// 获取附近车场
				String netUrl = Util.baseUrlGetFromLocalStringXML(context)
						+ "/carpark_getMapPark?city=" + aLocation.getCity()
						+ Util.getInstance().getDataSkey();
				AllNetLinkBiz biz = new AllNetLinkBiz();
				biz.getMapPark(netUrl, context);

			}
			if (mListener != null && aLocation != null) {

			if (ApplicationData.isPerimssion) {
				mListener.onLocationChanged(aLocation);
				// Turns the location icon to the camera's current bearing, so it lines up with the
				// rotated map.
				float x = mAMap.getCameraPosition().bearing;
	 			mAMap.setMyLocationRotateAngle(x);
			}
 
			aMapLocation = aLocation;
			LsUtils.getInstance().setCity(context, "" + aLocation.getCity());
			LsUtils.getInstance().setDistrict(context,
					"" + aLocation.getDistrict());
			LsUtils.getInstance().setCityCode(context,
					"" + aLocation.getCityCode());
			}
			
		}else{
			
			// Same first-fix and relocate handling for a map that has not finished loading, but at
			// zoom 21, and the permission toast comes after the camera move.
			if (ApplicationData.firstFlag == true) {
				ApplicationData.firstFlag = false;
				ApplicationData.nowLatitude = aLocation.getLatitude();
				ApplicationData.nowLongitude = aLocation.getLongitude();
				onLoadMarker();
				mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
						aLocation.getLatitude(), aLocation.getLongitude()), 21));
				if (!ApplicationData.isPerimssion) {
					ToastUtil.showShort(context, "定位失败，请检查软件是否允许定位权限");
				}
			 
			}
			if (!isLocationMove) {
				isLocationMove = true;
				ShowBar.dismissProgress(context);
				mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
						aLocation.getLatitude(), aLocation.getLongitude()), 21));
				// 获取附近车场
				String netUrl = Util.baseUrlGetFromLocalStringXML(context)
						+ "/carpark_getMapPark?city=" + aLocation.getCity()
						+ Util.getInstance().getDataSkey();
				AllNetLinkBiz biz = new AllNetLinkBiz();
				biz.getMapPark(netUrl, context);
			}
			if (mListener != null && aLocation != null) {

			aMapLocation = aLocation;
			LsUtils.getInstance().setCity(context, "" + aLocation.getCity());
			LsUtils.getInstance().setDistrict(context,
					"" + aLocation.getDistrict());
			LsUtils.getInstance().setCityCode(context,
					"" + aLocation.getCityCode());
			
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	boolean isLocationMove = false;
	private Button home_btn_ismoney;
	private PopupWindow parkPopuWindow = null;
	/**
	 * Left empty: fixes come through onLocation instead of this callback.
	 */
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		
	}

	/**
	 * Passed to the search screen as the "adress" extra.
	 */
	String adress="";

	@Override
	public void onMapClick(LatLng arg0) {
	}

	/**
	 * 获取车场详情中的图片地址并保存到本地
	 */
	public void getUrl(final SinglePark  singlePark) {
	String  url=Util.baseUrlGetFromLocalStringXML(context)+"/carpark_parkDetails?carparkid="+singlePark.carparkid+""
			 +Util.getInstance().getsecurityKey(singlePark.carparkid+"");
			new Thread(new Runnable() {
				@Override
				public void run() {
			String data= HttpClientPost.post(url, context);
			if(data!=null){
				try {
					JSONObject obj=new JSONObject(data);
					String status=obj.getString("status");
					if(!status.equals("false")){
					 String picarr=obj.getString("picarr"); 
					share = getSharedPreferences("pictureUrl", MODE_PRIVATE);
					Editor edit = share.edit();
					edit.putString("name", picarr);
					edit.commit();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			}
			}).start();
		 

	}

	/**
	 * true while the right panel is in its first state; the menu button flips it and onLoadMarker
	 * sets it back.
	 */
	private boolean isOpen = true;

	ArrayList<LoadLineEntity> entities = null;

	private PopupWindow popupWindow;

	/**
	 * Dispatches clicks by view id. TargetApi is there because View.setBackground, used by the
	 * price toggle, needs API 16.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void doClick(View v) {
		switch (v.getId()) {

		case R.id.linearLayout1:
			Intent intent = new Intent(context, NotifyActivity.class);
			startActivity(intent);
			break;
			case R.id.home_geo_search:
				//地点搜索
				try {
					Intent intent1=new Intent(context, HomeTitleSerActivity.class);
				intent1.putExtra("adress", adress);
				startActivity(intent1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		case R.id.home_tongzhi:
			skinHomeParkList();
			break;

		case R.id.home_imageButton1:

			// Both branches move the panel the same way; only the icon and isOpen tell which state
			// it is in.
			if (isOpen) { 
				
				home_right.StartToMove(1000);
				findViewById(R.id.home_imageButton1).setBackgroundResource(
						R.drawable.home_open_click);
				isOpen = false;

			} else { 
				home_right.StartToMove(1000);
				findViewById(R.id.home_imageButton1).setBackgroundResource(
						R.drawable.homeactivity_mine);
				isOpen = true;

			}

			break;

		case R.id.fenxiang_btn:

			if (!ApplicationData.isLogin) {
				new AlertDialog.Builder(context)
						.setTitle("提示:")
						.setMessage("您还没有登录，是否立即登录?")
						.setPositiveButton("立即登录",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent(context,
												LoginActivity.class);
										startActivity(intent);
									}

								}).setNegativeButton("稍后再说", null).create()
						.show();

			} else {
				Intent  intent1=new Intent(HomeActivity.this, MainTabActivity.class);
				startActivity(intent1);

			}
			break;
		case R.id.yuding_btn:
			skinHomeParkList();
			break;
		// Find-car: if type "1" is stored and no berth is remembered, the photo screen opens; if
		// there is no berth and the type is empty, a toast asks the user to save one first;
		// otherwise the park map opens on the remembered berth. Errors are caught and printed.
		case R.id.xunche_btn:
			try {
			String types= LsUtils.getInstance().getType(context);
			SQLiteData data=new SQLiteData(context);
			RememberCarBerthInfo ret= data.getRememberCarberth();
			if(types.equals("1")&&ret==null){
				Intent intent2 = new Intent(context, PictureForCarActivity.class);
				startActivity(intent2); 
				MobclickAgent.onEvent(context, "looktp");
			}else{
				if(ret==null&&types.equals("")){
					ToastUtil.showShort(context, "请先记忆车位或拍照");	
				}else{
				ParkEntity entity = new  ParkEntity(ret.sp, 3, 0, 0, 1, 1, 0, 0, 1, 1,1);
				bundle = new Bundle();
				bundle.putSerializable("entity", entity);
				Intent intent3 = new Intent(context,
						ParkMapActivity.class);
				intent3.putExtra("bundle", bundle);
				startActivity(intent3);
				MobclickAgent.onEvent(context, "openmap");
				}
			}
			}catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.yiji_btn:
			remeberCar();
			break;

		case R.id.home_guide:
			setGuideView(true);
			break;

		// order_guide has no statements of its own and falls through, so it opens the same publish
		// popup, anchored to the share button.
		case R.id.order_guide:

		case R.id.home_btn_share:

			View view = findViewById(R.id.home_btn_share);

			View viewPop = View.inflate(context,
					R.layout.publish_inflate, null);

			showPopWinddow(view, viewPop);

			TextView monthly_publish = (TextView) viewPop
					.findViewById(R.id.monthly_publish);
			TextView temporary_publish = (TextView) viewPop
					.findViewById(R.id.temporary_publish);

			monthly_publish.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (ApplicationData.isLogin) {
						Intent intent = new Intent(context,
								CompleteBerthInfo.class);
						intent.putExtra("activityName", "HomeActivity");
						startActivity(intent);
					} else {
						skinLogin();
					}
					// After the monthly option navigates, it closes the popup; the temporary
					// option below navigates without closing it.
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}

				}
			});

			temporary_publish.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!ApplicationData.isLogin) {
						skinLogin(); 
					} else {

						Intent intent = new Intent(context,
								MainTabActivity.class);
						startActivity(intent);
					}

				}
			});

			break;
		// Relocate: first=1 makes onLoadMarker query around the last device fix, and
		// isLocationMove=false lets the next fix recentre the map and close the progress shown
		// here.
		case R.id.button1_home_add_haojian2:
			ShowBar.showProgress("正在重新定位,请稍候！", context, true);
			isLocationMove=false;
			ApplicationData.first=1;
			//刷新车场列表信息
			LocationUtils.getInstance().startLocation();
			if(!ApplicationData.isPerimssion){
			 ToastUtil.showShort(context, "定位失败，请检查软件是否允许定位权限");
			 } 
			 onLoadMarker();
			 disMissParkdWindows();
			break;
		 
		// Switches marker labels between price (ismoney true) and booking count, which also hides
		// parks whose count is "0". The redraw is posted 500ms later as message 1001 and uses the
		// stored singleParkEntites, so no new request is made.
		case R.id.home_btn_ismoney:
			
			if(ismoney){ 
				home_btn_ismoney.setBackground(getResources().getDrawable(R.drawable.money_btn_click));
				ismoney=false;
			}else{ 
				home_btn_ismoney.setBackground(getResources().getDrawable(R.drawable.ding_btn_ser));
				ismoney=true;
			}
			handler.sendEmptyMessageDelayed(1001, 500);
			
			break;

		case R.id.home_tuli:
			// 显示图例
			dialogas.show();
			break;
		default:
			break;
		}
	}
	 
	
	/**
	 * Passes the last query centre to the remember-position screen as strings, while
	 * skinHomeParkList passes them as doubles.
	 */
	private void remeberCar() {

		Intent in = new Intent(context, RemeberPositionActivity.class);
	 
		in.putExtra("positionlat", String.valueOf(positionlat));
		in.putExtra("positionlon", String.valueOf(positionlon)); 
		startActivity(in);
		
		MobclickAgent.onEvent(context, "newsave");

	}

	long waitTime = 1000;
	long touchTime = 0;

	 
	/**
	 * A first back press closes the GPS popup if there is one, otherwise the park popup, otherwise
	 * it opens the exit dialog; each case clears the field so the next press goes on to the next
	 * step. Back presses are always consumed, and every other key goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {

			try {
				if (gpsPopuWindow != null) {

					disMissGPSWindows();
					gpsPopuWindow = null;

				} else if (parkPopuWindow != null) {
					disMissParkdWindows();
					parkPopuWindow = null;
				} else {
					LqDialog.exitDialog(context);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	 

	private PopupWindow gpsPopuWindow = null;

	/**
	 * The popup is placed to the right of the anchor and one anchor height above its top edge.
	 * Example: an anchor at screen (100, 800) that is 60x60 puts the popup at (160, 740). The
	 * transparent background is set together with outside-touchable, so a touch outside closes it.
	 */
	private void showPopWinddow(View view, View viewPop) {
		// 获取popwindow
		popupWindow = new PopupWindow(viewPop,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				android.R.color.transparent));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// 设置位置
		int[] location = new int[2];
		// 获取在整个屏幕内的绝对坐标
		view.getLocationOnScreen(location);
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0]
				+ view.getWidth(), location[1] - view.getHeight());
	}

	/**
	 * Opens the park list with the static last-loaded list, which is null before the first load,
	 * and the query centre as double extras.
	 */
	private void skinHomeParkList() { 
		Intent in = new Intent(context, HomeListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("entites", singleParkEntites);
		in.putExtra("bundle", bundle);  
		in.putExtra("positionlat", positionlat);
		in.putExtra("positionlon", positionlon);
		startActivity(in);
				 
	}


	/**
	 * Redraws all park markers. A non-empty list clears the map (which also removes the flag and
	 * any other markers), adds a marker for each park that passes the label filter, rebuilds the
	 * pager from those parks on page 0, and posts message 6 to put the flag back. An empty list
	 * changes nothing.
	 */
	private void showParkMarkers(ArrayList<SinglePark> singleParkEntites) {
		ccount=0; 
		singleParkMyEntites=new ArrayList<SinglePark>();
		try {
		if(singleParkEntites.size()==0||singleParkEntites==null){
		}else{
		mAMap.clear();
		for (int i = 0; i < singleParkEntites.size(); i++) {
			SinglePark p = singleParkEntites.get(i);
			boolean iszero=false;
			String dou;
			// With the price label every park is kept; with the booking label a count text of
			// exactly "0" skips that park.
			if(ismoney){
			 dou =""+p.beforePricetxt;
			}else{
				dou =""+p.enBookingtxt;
				if(dou.equals("0")){
					iszero=true;
				}
			}
			if(!iszero){
			singleParkMyEntites.add(p);
			MarkerOptions op = new MarkerOptions(); 
			LatLng latLng = new LatLng(p.latitude, p.longitude);
			op.anchor(0.5f, 1).position(latLng);
			op.title(p.name);
			Marker mk = mAMap.addMarker(op); 
			DisplayMetrics  dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			
			// Attaching the park lets the marker click listener and getUrl recover it.
			mk.setObject(p);
			// maptype 1, 2 and 3 pick three marker backgrounds; any other value keeps the default
			// marker icon with no label. Size is density×83/3 by density×105/3, so density 3 gives
			// 83×105 px.
			if (p.maptype == 1) {    
				Bitmap bmp = Util.getInstance().drawBitmap(
								context, R.drawable.lv_marker, dou, p.maptype); 
				mk.setIcon(BitmapDescriptorFactory.fromBitmap(ImageUtil.resizeBitmap(bmp,dm.density*83/3, dm.density*105/3)));// 添加图片
			} 
			if (p.maptype == 2) {    
				Bitmap bmp = Util.getInstance().drawBitmap(
								context, R.drawable.lan_marker, dou, p.maptype);
				mk.setIcon(BitmapDescriptorFactory.fromBitmap(ImageUtil.resizeBitmap(bmp,dm.density*83/3, dm.density*105/3)));// 添加图片
			} 
			if (p.maptype == 3) {    
				Bitmap bmp = Util.getInstance().drawBitmap(
								context, R.drawable.hei_marker, dou, p.maptype);
				mk.setIcon(BitmapDescriptorFactory.fromBitmap(ImageUtil.resizeBitmap(bmp, dm.density*83/3, dm.density*105/3)));// 添加图片
			}
			}
		}
		// mAMap.clear() removed the location dot, so the last fix is replayed to bring it back.
		if (ApplicationData.isPerimssion) {
			mListener.onLocationChanged(location);
		}
		pagerAdapter=new MyPagerAdapter(context, singleParkMyEntites);
		mypager.setAdapter(pagerAdapter);
		mypager.setCurrentItem(0);
		mypager.setVisibility(View.VISIBLE);
		ApplicationData.isGetMorePark=0;
 
		handler.sendEmptyMessage(6); }
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private void upDateVersion() {

		UpdataManager mUpdataManager = new UpdataManager(this);
		mUpdataManager.checkUpdata();
	}

	/**
	 * The field is cleared only when the window was showing; if it is not showing, the reference
	 * is kept.
	 */
	private void disMissParkdWindows() {
		try {
			if (parkPopuWindow != null) {
				if (parkPopuWindow.isShowing()) {
					parkPopuWindow.dismiss();
					parkPopuWindow = null;
				}
			}
		} catch (Exception e) {
e.printStackTrace();		}

	}

	private void disMissGPSWindows() {
		try {
			if (gpsPopuWindow != null) {
				if (gpsPopuWindow.isShowing()) {
					gpsPopuWindow.dismiss();
					gpsPopuWindow = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/*
	 * 在指定位置显示标记Marker
	 */
	private void showFlagMarker(double latitude, double longitude,int id) {

		LatLng latLng = new LatLng(latitude, longitude);
		MarkerOptions poiOptions = new MarkerOptions();
			poiOptions.position(latLng);
			poiOptions.period(999);
			poiOptions.anchor(0.50f, 1.0f);
			Bitmap   bmp;
		if(id==R.drawable.flag){
		 bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.flag);
		}else{
		 bmp = BitmapFactory.decodeResource(getResources(),
				id);	
		} 
		DisplayMetrics  dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		if(id==R.drawable.flag){
		bmp=ImageUtil.resizeBitmap(bmp, 18*dm.density, 35*dm.density);
		}else{
		 bmp=ImageUtil.resizeBitmap(bmp, 50*dm.density, 50*dm.density);	
		}
		poiOptions.icon(BitmapDescriptorFactory.fromBitmap(bmp));
		mAMap.addMarker(poiOptions);

	}

	  /**
	   * Created on the main thread, so every case runs there. Codes: 0 shows a generic error
	   * toast, 1 a toast with the message text, 2 opens the park popup, 4 draws a new list, 5
	   * handles an empty list, 6 redraws the flag, 7 opens a park's map or publish screen, 8
	   * starts entrance navigation, and 1001 redraws after the label toggle.
	   */
	  public Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			
			case 0:
				try {
					bar.setVisibility(View.GONE);
					ToastUtil.showShort(context,  Util.getInstance().getErrorToast());	
				} catch (Exception e) { 
					e.printStackTrace();
				} 
				break;
			case 1: 
				bar.setVisibility(View.GONE);
				ToastUtil.showShort(context,  (String) msg.obj);
				break;
			case 2:
				try {
				ParkBaseEntity parkBaseEntity = (ParkBaseEntity) msg.obj;
				disMissParkdWindows();
				showPopulWindow(parkBaseEntity.getSinglePark(),
						parkBaseEntity.getReviewNum(),
						parkBaseEntity.getEnableOrderNum());
				} catch (Exception e) { 
					e.printStackTrace();
				}
				break;
			case 4:
				try {
				// The list is stored statically before drawing, so the toggle redraw and the list
				// screen reuse it.
				singleParkEntites = (ArrayList<SinglePark>) msg.obj;
				bar.setVisibility(View.GONE);
				showParkMarkers(singleParkEntites);
				} catch (Exception e) { 
					e.printStackTrace();
				}
				break;
			case 5:
				//获取附近停车场为空
				bar.setVisibility(View.GONE);
				// An empty result also resets the request counter and hides the pager, but leaves
				// the old markers on the map.
				ApplicationData.isGetMorePark=0;
				mypager.setVisibility(View.INVISIBLE);
				break;
				case 6:
					if(isShowFlag){
						showFlagMarker(ApplicationData.home_lat,  ApplicationData.home_lon, R.drawable.flag); 
					}
					break;
				case 1001:
					showParkMarkers(singleParkEntites);
					break;
				case 7:
				
					// maptype 1 opens the park map; other types go to the publish-berth screen,
					// which requires login.
					SinglePark  singlePark=(SinglePark) msg.obj;
					if (singlePark.maptype == 1) { 
					 
						// 室内车场跳转 地图
						ParkEntity entity = new ParkEntity(singlePark,
								1, 0, 0, 1, 1, 0, 0, 1, 1,0);
						bundle = new Bundle();
						bundle.putSerializable("entity", entity);
						Intent intentParkMap = new Intent(context,
								ParkMapActivity.class);

						intentParkMap.putExtra("bundle", bundle);
						startActivity(intentParkMap);
						 
					} else {
						if(ApplicationData.isLogin){
						
						Intent intent = new Intent(context,
								PushBerthActivity2.class);
						intent.putExtra("hasMap", "false");
						intent.putExtra("carparkID", "" + singlePark.carparkid);
						intent.putExtra("carberthID", "");
						intent.putExtra("carparkName", "" + singlePark.name);
						intent.putExtra("carberthName", "");
						startActivity(intent);
						 
						
						}else{
							Intent intent1 = new Intent(context,
									LoginActivity.class);
							startActivity(intent1);
							ToastUtil.showShort(context, "请先登录");
						}
					}
					 break;
				case 8:
					
				// Starts navigation to a park entrance: with no entrances it shows a toast, with
				// one it navigates straight there, and with several it opens a chooser. The bundle
				// is built first because onekeyPark writes into it; any failure shows the
				// take-error toast.
				SinglePark  singlePark1=(SinglePark) msg.obj;
				getUrl(singlePark1);
				
				try {
					if (singlePark1.maptype == 1) {
						// 启用室内导航
						ParkEntity entity = new ParkEntity(singlePark1,
								1, 0, 0, 1, 1, 0, 0, 1, 1,0);
						bundle = new Bundle();
						bundle.putSerializable("entity", entity);
					} else {
						ParkEntity entity = new ParkEntity(singlePark1,
								0, 0, 0, 1, 1, 0, 0, 1, 1,0);
						bundle = new Bundle();
						bundle.putSerializable("entity", entity);
					}

					ArrayList<GateInfo> entranceData = singlePark1.entranceData;
					final SingParkAdapter adapter = new SingParkAdapter(context,
							entranceData);
					if (entranceData.size() == 0) {
						ToastUtil.showShort(
								context,
								Util.getInstance().getNoNavLineFromPark(context));
					} else if (entranceData.size() == 1) {
						// 单个入口
						onekeyPark(adapter.getGeoLat(0), adapter.getGeoLon(0), adapter.getParkInName(0));
					} else {

				new AlertDialog.Builder(context).setTitle("请选择入口:")
				.setAdapter(adapter, new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog,
															int which) {
														onekeyPark(adapter.getGeoLat(which), adapter.getGeoLon(which), adapter.getParkInName(which));
													}

												})
										.create().show();
					}
				  
				} catch (Exception e) {
					ToastUtil.showShort(context, Util.getInstance()
							.getTakeError(context));
					e.printStackTrace();
				}

				break;
			default:
				break;
			}

		}

	};

	private List<MarkerOptions> markerCars = new ArrayList<MarkerOptions>();

	private MyPagerAdapter pagerAdapter;

	boolean isMapLoad = false;

	/**
	 * Lets onLocation choose its map-loaded branch from here on.
	 */
	@Override
	public void onMapLoaded() {
		isMapLoad=true; 
	}

	/*
	 * 单独抽出来的显示车场 窗口函数
	 */

	private void showPopulWindow(final SinglePark singlePark,
			int discussNum, int rewNum) {
		View view = getLayoutInflater().inflate(R.layout.item_2, null);
		RelativeLayout btGoIng = (RelativeLayout) view
				.findViewById(R.id.button2_goto_tingcc);
		
		RelativeLayout toLayoutYuding=(RelativeLayout) view
				.findViewById(R.id.keyuding_layout_rl);
		Button btParkDetils = (Button) view
				.findViewById(R.id.home_park_details_btn);
		Button btParkDaoRuKou = (Button) view
				.findViewById(R.id.homepark_daorukou);
		
		Button btYuDing = (Button) view
				.findViewById(R.id.homeparkyudngbtn);
		

		TextView parkName = (TextView) view
				.findViewById(R.id.textView1_parkNamew);
		TextView parkMaptype = (TextView) view
				.findViewById(R.id.jinruweidutu);
		TextView parkdiscuss1 = (TextView) view
				.findViewById(R.id.textView7_discuss);

		TextView parkdiscuss2 = (TextView) view
				.findViewById(R.id.textView8_discuss);
		 
		TextView canYudingNum = (TextView) view
				.findViewById(R.id.textView6homeand_keyuding);
		
	 
		// maptype 1 offers the park map; every other type offers publishing a berth, and btGoIng
		// follows the same split.
		if (singlePark.maptype == 1) {   
			//室内车场 && 月租车场
			parkMaptype.setText("进入车场地图");
			btGoIng.setBackgroundDrawable(getResources().getDrawable(R.drawable.zhuye_chechangweiditu_click));
		} else { 
			parkMaptype.setText("立即发布车位");
			btGoIng.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_fabuchewei_click));
		}
		parkName.setText(singlePark.name);
		if (rewNum == -1) { 
			parkdiscuss2.setText("");//评论条数
			canYudingNum.setText("");//可预定车位数
		}else{
			parkdiscuss2.setText(""+discussNum);//评论条数
			canYudingNum.setText(""+rewNum);//可预定车位数
		} 
		
		if(rewNum==0||rewNum==-1){ 
			btYuDing.setBackgroundDrawable(getResources().getDrawable(R.drawable.zhuye_yudings_zgegetingchechang2));
			btYuDing.setEnabled(false);
		}else{ 
			btYuDing.setEnabled(true);
		}
		 
		parkdiscuss1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityDiscuss(singlePark.name, singlePark.carparkid);
			}
		});
		parkdiscuss2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityDiscuss(singlePark.name, singlePark.carparkid);
			}
		});

 		// The booking button and the booking row do the same thing: they open the park's map list,
 		// with ParkEntity's second argument 1 for maptype 1 and 0 otherwise.
 		btYuDing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (singlePark.maptype == 1) {
					//室内车场跳转
					ParkEntity entity = new  ParkEntity(singlePark, 1, 0, 0, 
							1, 1, 0, 0, 1, 1,0);
					bundle = new Bundle();
					bundle.putSerializable("entity", entity);
					Intent intentParkMap = new Intent(context,
							ParkMapListActivity.class);
					intentParkMap.putExtra("bundle", bundle);
					startActivity(intentParkMap);
				}else{
					ParkEntity entity = new  ParkEntity(singlePark, 0, 0, 0, 
							1, 1, 0, 0, 1, 1,0);
					bundle = new Bundle();
					bundle.putSerializable("entity", entity);
					Intent intentParkMap = new Intent(context,
							ParkMapListActivity.class);
					intentParkMap.putExtra("bundle", bundle);
					startActivity(intentParkMap);
		 
				}
			 	}
		});
		
 		toLayoutYuding.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
 				if (singlePark.maptype == 1) {
					//室内车场跳转
					ParkEntity entity = new  ParkEntity(singlePark, 1, 0, 0, 
							1, 1, 0, 0, 1, 1,0);
					bundle = new Bundle();
					bundle.putSerializable("entity", entity);
					Intent intentParkMap = new Intent(context,
							ParkMapListActivity.class);
					intentParkMap.putExtra("bundle", bundle);
					startActivity(intentParkMap);
				}else{
					ParkEntity entity = new  ParkEntity(singlePark, 0, 0, 0, 
							1, 1, 0, 0, 1, 1,0);
					bundle = new Bundle();
					bundle.putSerializable("entity", entity);
					Intent intentParkMap = new Intent(context,
							ParkMapListActivity.class);
					intentParkMap.putExtra("bundle", bundle);
					startActivity(intentParkMap);
		 
				}
			 	}
		});
		// Same entrance-navigation flow as handler case 8: it caches the pictures, builds the
		// bundle, then goes to zero, one or several entrances.
		btParkDaoRuKou.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getUrl(singlePark);
				
					try {
					 if (singlePark.maptype == 1) {
							//室内车场跳转
							ParkEntity entity = new  ParkEntity(singlePark, 1, 0, 0, 
									1, 1, 0, 0, 1, 1,0);
							bundle = new Bundle();
							bundle.putSerializable("entity", entity);
					 }else{
							ParkEntity entity = new  ParkEntity(singlePark, 0, 0, 0, 
									1, 1, 0, 0, 1, 1,0);
							bundle = new Bundle();
							bundle.putSerializable("entity", entity);
					 }
						ArrayList<GateInfo> entranceData = singlePark.entranceData;
						final SingParkAdapter adapter = new SingParkAdapter(
								context, entranceData);
						if (entranceData.size() == 0) {
							ToastUtil.showShort(context, Util
									.getInstance().getNoNavLineFromPark(context));

						} else if (entranceData.size() == 1) {
							// 单个入口
							onekeyPark(adapter.getGeoLat(0), adapter.getGeoLon(0), adapter.getParkInName(0));
						
						} else {
									new AlertDialog.Builder(context)
											.setTitle("请选择入口:")
											.setAdapter(adapter,new DialogInterface.OnClickListener() {
																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																	onekeyPark(adapter.getGeoLat(which), adapter.getGeoLon(which), adapter.getParkInName(which));
																			}

															}).create().show();
						}
					} catch (Exception e) {
						ToastUtil.showShort(context, Util
								.getInstance().getTakeError(context));
						e.printStackTrace();
					}

			 	}
		});

		btParkDetils.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
				Intent intent = new Intent(context, ParkDetailsActivity.class);
				intent.putExtra("parkId", "" + singlePark.carparkid); 
				intent.putExtra("parkName", "" + singlePark.name); 
				startActivity(intent);
				} catch (Exception e) { 
					e.printStackTrace();
				}
			}
		});           
		btGoIng.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View v) { 
 
					if (singlePark.maptype == 1) {
						//室内车场跳转
						ParkEntity entity = new  ParkEntity(singlePark, 1, 0, 0, 
								1, 1, 0, 0, 1, 1,0);
						bundle = new Bundle();
						bundle.putSerializable("entity", entity);
						Intent intentParkMap = new Intent(context,
								ParkMapActivity.class);
						intentParkMap.putExtra("bundle", bundle);
						startActivity(intentParkMap);
					} else {
						if(ApplicationData.isLogin){
						Intent intent = new Intent(context,
								PushBerthActivity2.class);
						intent.putExtra("hasMap", "false");
						intent.putExtra("carparkID", "" + singlePark.carparkid);
						intent.putExtra("carberthID", "");
						intent.putExtra("carparkName", "" + singlePark.name);
						intent.putExtra("carberthName", "");
						startActivity(intent); 
						}else{
							Intent intent = new Intent(context,
									LoginActivity.class);
							startActivity(intent);
							ToastUtil.showShort(context, "请先登录");
						}
					} 
			}
		}); 

		// Full width at the bottom of parentLayout. The field keeps it so the back key, a map tap
		// and onRestart can close it.
		parkPopuWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 动画效果
		parkPopuWindow.setAnimationStyle(R.style.popwin_anim_style);

		parkPopuWindow.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);

	}

	/**
	 * Sets the start to the last device fix and the end to the given point, adds both to the point
	 * lists, and opens route calculation with the shared bundle, which must already be built. The
	 * bundle also carries the "entity" extra from whoever built it, along with the end point and
	 * park name.
	 */
	protected void onekeyPark(double geoLat, double geoLon,String s) {
		mStartPoint.setLatitude(ApplicationData.startGeoLat);
		mStartPoint.setLongitude(ApplicationData.startGeoLot); 
		mEndPoint.setLatitude(geoLat);
		mEndPoint.setLongitude(geoLon);
		mStartPoints.add(mStartPoint);
		mEndPoints.add(mEndPoint);
  
		Intent intent = new Intent(this, SingleRouteCalculateActivity.class); 
		bundle.putParcelable("mEndPoint", mEndPoint);
		bundle.putString("parkName", s);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	private List<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();//起点，可以多个
	private List<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();//终点，可以多个
	/**
	 * Both points are single objects that each onekeyPark call changes in place.
	 */
	private NaviLatLng mStartPoint = new NaviLatLng();//起点
	private NaviLatLng mEndPoint = new NaviLatLng();//终点
	private AMapNavi mAmapNavi;
	 

	/**
	 * The park id goes to the discussion screen as a string, with type "park".
	 */
	protected void startActivityDiscuss(final String name,
			final int parkId) {

		Intent intent = new Intent(context, ParkDiscussActivity.class);
		intent.putExtra("type", "park");
		intent.putExtra("name", "" + name);
		intent.putExtra("id", "" + parkId);
		startActivity(intent);

	}
	/**
	 * These three are recorded when a park marker is tapped.
	 */
	boolean isMarker = false;
	Marker m = null;
	int intClick = 0;

	/**
	 * Sets up camera, marker and map-click handling. Each time the camera stops, the map is
	 * cleared, the centre becomes the shared home point with first=3, a flag is placed there and
	 * parks are reloaded.
	 */
	private void moveMapClickMarker() {
		isShowFlag=false;

		mAMap.setOnCameraChangeListener(new OnCameraChangeListener() {
			
			@Override
			public void onCameraChangeFinish(CameraPosition position) {
				//地图移动结束后
				mAMap.clear();
 				isShowFlag=true;
				ApplicationData.first=3;
				ApplicationData.home_lat=position.target.latitude;
				ApplicationData.home_lon=position.target.longitude;
				showFlagMarker(ApplicationData.home_lat,  ApplicationData.home_lon, R.drawable.flag);
				onLoadMarker();
			}  
			
			@Override
			public void onCameraChange(CameraPosition arg0) {
				//地图移动中
			}
		});

		mAMap.setOnMarkerClickListener(new OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// This runs before the flag check; the flag marker, which has no SinglePark
				// object, is skipped.
				if (marker.getObject() != null) {
					getUrl((SinglePark) marker.getObject()); 
				}
				try {
					// Period 999 marks the flag from showFlagMarker, so tapping it asks to
					// navigate to that spot; the bundle is built with a null park first because
					// onekeyPark needs it.
					if (marker.getPeriod() == 999) {
						 new AlertDialog.Builder(context)
						.setTitle("友情提示:")
						.setMessage("您确定要导航到这吗？")
						.setPositiveButton("立即导航",new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,
													int which) {
											ParkEntity entity = new ParkEntity(null,
											0, 0, 0, 1, 1, 0, 0, 1, 1,0);
											bundle = new Bundle();
											bundle.putSerializable("entity", entity);
											onekeyPark(marker.getPosition().latitude, marker.getPosition().longitude, marker.getTitle());
											
											}
									}).setNegativeButton("稍后再说", null)
							.create().show();
					} else {//不是定位位置
						try {
							intClick = 1;
							isMarker = true;
							m = marker;
							SinglePark  s= (SinglePark) marker.getObject();
							// Moves the pager to the tapped park's card; indexOf gives -1 for a
							// park that is not in the drawn list.
							mypager.setCurrentItem(singleParkMyEntites.indexOf(s));
							// 获得地图上选中的Marker
							Log.d("泡泡被点击了哦，，，，，","2333333");
							marker.showInfoWindow();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				} catch (Exception e) {
					
					e.printStackTrace();
				}
				
				
				// Returning true consumes the tap, so the map's default marker-click behaviour
				// does not run.
				return true;
			}
		});
		// A tap on empty map closes the park popup.
		mAMap.setOnMapClickListener(new OnMapClickListener() {
			public void onMapClick(LatLng point) {
				disMissParkdWindows();
			}
		});

	}

	private TextView tellText;

	/**
	 * true after a camera stop or an onRestart with index 1, false after onPause and at setup.
	 * Handler message 6 draws the flag only when it is set.
	 */
	boolean isShowFlag=false;
}
