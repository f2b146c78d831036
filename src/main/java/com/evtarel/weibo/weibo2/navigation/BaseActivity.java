/*
 * Base for navigation screens. onCreate takes the shared AMapNavi instance and registers this
 * activity as its listener, and onDestroy removes it. The other lifecycle methods forward to
 * mAMapNaviView, which a subclass must assign in its own onCreate before onResume runs.
 * mWayPointList is also there for subclasses to fill.
 */
package com.evtarel.weibo.weibo2.navigation;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航界面的基类：取得导航引擎并监听它；子类设置 mAMapNaviView，把起点、终点放进 sList、eList 后算路
 */
public class BaseActivity extends Activity implements AMapNaviListener, AMapNaviViewListener {

	protected AMapNaviView mAMapNaviView;
	protected AMapNavi mAMapNavi;
	protected NaviLatLng mStartLatlng = new NaviLatLng();
	protected final List<NaviLatLng> sList = new ArrayList<NaviLatLng>();
	protected final List<NaviLatLng> eList = new ArrayList<NaviLatLng>();
	protected List<NaviLatLng> mWayPointList = new ArrayList<NaviLatLng>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAMapNavi = AMapNavi.getInstance(getApplicationContext());
		mAMapNavi.addAMapNaviListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAMapNaviView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mAMapNaviView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAMapNaviView.onDestroy();
		// The navi instance is shared, so the destroyed activity must be removed from its
		// listeners or it stays registered.
		mAMapNavi.removeAMapNaviListener(this);
	}
}
