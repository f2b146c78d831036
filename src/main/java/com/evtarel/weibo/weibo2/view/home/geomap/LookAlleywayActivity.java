/*
 * Shows the exits and entrances of one car park as markers on an AMap map and offers navigation to
 * the marker that is tapped. onCreate reads the HomeParkDetilsEntity from the "entity" extra and
 * binds the MapView. moveMap then sets the title, draws the markers and installs the marker click
 * listener. Confirming the dialog fills the start point from ApplicationData and the end point
 * from the marker. OneKeyNavi then opens SingleRouteCalculateActivity with the bundle that the
 * click built. This activity forwards onCreate, onResume, onPause and onDestroy to the MapView.
 */
package com.evtarel.weibo.weibo2.view.home.geomap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.lorletia.data.CarParkDataList;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.model.entity.HomeParkDetilsEntity;
import com.evtarel.weibo.weibo2.model.entity.ParkEntity;
import com.evtarel.weibo.weibo2.navigation.SingleRouteCalculateActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上显示停车场出入口，点击标记可导航.
 */
public class LookAlleywayActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AMap.OnMapClickListener {
	private AMap aMap;
	private MapView mapView;
	/**
	 * mStartPoint and mEndPoint are reused objects; each confirmed navigation overwrites their
	 * coordinates.
	 */
	private NaviLatLng mStartPoint = new NaviLatLng();
	private NaviLatLng mEndPoint = new NaviLatLng();
	private List<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
	private List<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
	private String parkName = null;
	String parkId;
	private TextView titleTv;
	private HomeParkDetilsEntity entity;
	/**
	 * Built in the marker click and read by OneKeyNavi, so navigation depends on a marker click
	 * having created it first.
	 */
	private Bundle bundle;
	LookAlleywayActivity context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, or Android rejects the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_alleyway);
		try {
			context = this;
			// iniIntent must run before moveMap, which reads entity. If entity is null or its
			// carpark id is not numeric, moveMap throws; the catch below only prints the error,
			// and no markers appear.
			iniIntent();
			setView();
			setListeners();
			mapView = (MapView) findViewById(R.id.map_look_it);
			mapView.onCreate(savedInstanceState);// 此方法必须重写
			if (aMap == null) {
				aMap = mapView.getMap();
			}
			// A fixed starting view at zoom 18; showParkMarkers later moves the camera to the
			// first entrance.
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.572269, 104.066541), 18));
			init();
			moveMap();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void moveMap() {
		final CarParkDataList.SinglePark singEntity = new CarParkDataList.SinglePark();
		singEntity.name = entity.getName();
		singEntity.carparkid = Integer.parseInt(entity.getCarparkid());
		parkName = entity.getName();
		titleTv.setText("" + parkName);
		ArrayList<CarParkDataList.GateInfo> exitData = entity.getExitData();
		ArrayList<CarParkDataList.GateInfo> entranceData = entity.getEntranceData();
		showParkMarkers(exitData, entranceData, parkName);
		// 监听Markerclick 事件
		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				marker.getPeriod();
				// showParkMarkers makes exits draggable and entrances not, so this flag tells
				// which list the marker came from.
				boolean isExit = marker.isDraggable();
				int maptye = 0;
				// A maptype of 1 is kept and any other number becomes 0, so "3" gives 0. A
				// non-numeric value makes parseInt throw inside this listener.
				int maptype = Integer.parseInt(entity.getMaptype());
				if (maptype == 1) {
					maptye = 1;
				} else {
					maptye = 0;
				}
				// This local ParkEntity shadows the entity field and goes into the new bundle
				// under "entity".
				ParkEntity entity = new ParkEntity(singEntity, maptye, 0, 0, 1, 1, 0, 0, 1, 1, 0);
				bundle = new Bundle();
				bundle.putSerializable("entity", entity);

				if (isExit) {
					new AlertDialog.Builder(context)
							.setTitle("车位导航")
							.setMessage("您确定要导航到[" + marker.getTitle() + "]吗？")
							.setPositiveButton("立即导航", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The start is the position stored in ApplicationData, not the
									// map's my-location point.
									mStartPoint.setLatitude(ApplicationData.startGeoLat);
									mStartPoint.setLongitude(ApplicationData.startGeoLot);
									mEndPoint.setLatitude(marker.getPosition().latitude);
									mEndPoint.setLongitude(marker.getPosition().longitude);
									mStartPoints.add(mStartPoint);
									mEndPoints.add(mEndPoint);
									OneKeyNavi(mStartPoints, mEndPoints);
								}
							}).setNegativeButton("稍后再说", null).create().show();
				} else {
					new AlertDialog.Builder(context)
							.setTitle("车位导航")
							.setMessage("您确定要导航到[" + marker.getTitle() + "]吗？")
							.setPositiveButton("立即导航", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									mStartPoint.setLatitude(ApplicationData.startGeoLat);
									mStartPoint.setLongitude(ApplicationData.startGeoLot);
									mEndPoint.setLatitude(marker.getPosition().latitude);
									mEndPoint.setLongitude(marker.getPosition().longitude);
									mStartPoints.add(mStartPoint);
									mEndPoints.add(mEndPoint);
									OneKeyNavi(mStartPoints, mEndPoints);
								}
							}).setNegativeButton("稍后再说", null).create().show();
				}
				// Returning false leaves the click unconsumed, so the map's default marker
				// handling still runs once the dialog is shown.
				return false;
			}
		});
	}

	private void OneKeyNavi(List<NaviLatLng> mStartPoints2, List<NaviLatLng> mEndPoints2) {
		Intent intent = new Intent(this, SingleRouteCalculateActivity.class);
		// The end point and park name are added to the bundle the marker click created, next to
		// its "entity".
		bundle.putParcelable("mEndPoint", mEndPoint);
		bundle.putString("parkName", parkName);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void showParkMarkers(ArrayList<CarParkDataList.GateInfo> exitData, ArrayList<CarParkDataList.GateInfo> entranceData, String parkName) {
		// One MarkerOptions is reused for all markers; each field that varies per marker is set
		// again before every addMarker.
		MarkerOptions markerOption = new MarkerOptions();
		for (int i = 0; i < exitData.size(); i++) {
			LatLng latLng = new LatLng(exitData.get(i).latitude, exitData.get(i).longitude);
			String title = parkName + ":" + exitData.get(i).name;
			markerOption.position(latLng);
			markerOption.draggable(true);
			markerOption.title(title);
			// period holds the index within its own list, so an exit and an entrance can share a
			// period; draggable tells them apart.
			markerOption.period(i);
			// A gate named "出入口" serves both directions and gets the in-out icon in either list.
			if (exitData.get(i).name.equals("出入口")) {
				markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.geo_in_out));
			} else {
				markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.geo_exit));
			}
			aMap.addMarker(markerOption);
		}
		for (int i = 0; i < entranceData.size(); i++) {
			LatLng latLng = new LatLng(entranceData.get(i).latitude, entranceData.get(i).longitude);
			String title = parkName + ":" + entranceData.get(i).name;
			markerOption.period(i);
			markerOption.draggable(false);
			markerOption.position(latLng);
			markerOption.title(title);
			if (entranceData.get(i).name.equals("出入口")) {
				markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.geo_in_out));
			} else {
				markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.geo_rukou));
			}
			aMap.addMarker(markerOption);
		}
		// Centres on the first entrance at zoom 18; an empty entrance list throws
		// IndexOutOfBoundsException here.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
				new LatLng(entranceData.get(0).latitude, entranceData.get(0).longitude), 18));
	}

	@Override
	public void onMapClick(LatLng arg0) {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	/**
	 * 初始化AMap对象
	 */
	private void init() {
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		// Shows the location button and turns on the my-location layer.
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.setMyLocationEnabled(true);
	}

	private void iniIntent() {

		try {
			// A missing or wrong-type extra leaves entity null, and moveMap then fails on it.
			entity = (HomeParkDetilsEntity) getIntent().getSerializableExtra("entity");
			parkId = entity.getCarparkid();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setView() {

		titleTv = (TextView) findViewById(R.id.textView1title);
	}

	private void setListeners() {

		findViewById(R.id.look_goback).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LookAlleywayActivity.this.finish();
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each lifecycle callback is passed on to mapView, as the AMap MapView requires.
		mapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		MobclickAgent.onResume(context);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		MobclickAgent.onPause(context);
	}
}
