/*
 * Sets up several map screens on one activity, each built in code and installed with
 * setContentView. onCreate runs the floor-map setup and then the Wi-Fi location-collection setup,
 * so the collection view installed last is the one shown. The collection view's floor map gets its
 * data through a listener that downloads map data asynchronously into app storage. Two more setups
 * configure a tiled map with an image background and a car-park map whose listener callbacks are
 * empty.
 */
package com.renvalin;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.widget.RelativeLayout;

import com.lorletia.CarParkMapView;
import com.lorletia.CarParkMapViewShowInfo;
import com.lorletia.data.CarParkDataList;
import com.zalmevex.mapview.MapBackgroundTexture;
import com.zalmevex.mapview.MapView;
import com.zalmevex.mapview.cobject.MapController;
import com.zalmevex.mapview.util.datautil.MapDataUtil;
import com.zalmevex.mapview.views.FloorMapView;
import com.zalmevex.mapview.views.FloorMapViewCallGetData;
import com.zalmevex.mapview.views.WifiLoctionCollectView;
import com.zalmevex.wifilocation.WifiRealRefresh;

public class MainActivity extends Activity {
	MapView mv;
	String key =  "normal" ;
	boolean otherName = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: the second call replaces the content view set by the first.
		initFloorMapView();
		initLoctionMapView();
	}
	
	Handler initHandler;
	
	/**
	 * Fills the map's default init struct with bounds, resolution and level limits before
	 * initMapView, then supplies the tile source and installs the view as content.
	 */
	private void initMapViewWithImageBackground() {
		mv=new MapView(this);
		MapView.LMap lMap = mv.getLMap();
		MapController.MapInitStruct mis = lMap.createDefaultInitStruct();
		mis.mapRegion = new double[] {114.1584 , 33.6598999997, 114.293400777 , 33.721};
		mis.mapMoveBound = new double[] {114.1584 , 33.6598999997, 114.293400777 , 33.721};
		mis.maxResolution = 0.0000677289736;
		mis.ratio = 0.1f;
		mis.levelRegion = new int[]{0,3};
		lMap.initMapView(mis);
		lMap.setMapBackgroundTexture(new MapBackgroundTexture() {
			@Override
			public String getImageURL(int level, int x, int y) {
				String str="http://map.tiles.example/map/data/"+level+"/"+x+"/"+y+".jpg";
				return str;
			}
			@Override
			public String getImageFilePath( int level, int x, int y) {
				return getExternalFilesDir("images").toString()+"/" +level+"-"+x+"-"+y;
			}
		});
		setContentView(mv);
		// Refreshing the map and creating the undermost texture wait for surfaceCreated, when the
		// drawing surface exists; the other two callbacks do nothing.
		lMap.setMapSurfaceHolderCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
			}
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				mv.getLMap().refreshMapAsync();
				mv.getLMap().createUndermostTexture(512);
			}
			
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	
	/**
	 * Fills the parent with a floor map view and asks it to show the map selected by the given
	 * string.
	 */
	void initFloorMapView(){
		FloorMapView fm=new FloorMapView(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		fm.setLayoutParams(lp);
		setContentView(fm);
		fm.showMap("ALL,30",null);
	}
	
	void initLoctionMapView(){
		// The application context's Wi-Fi manager is registered statically with WifiRealRefresh
		// before the collection view is built.
		WifiManager mWifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiRealRefresh.setWifiManager(mWifiManager);
		WifiLoctionCollectView wv = new WifiLoctionCollectView(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		wv.setLayoutParams(lp);
		setContentView(wv);
		// Each data request from the embedded floor map passes its map point ID and the library's
		// callback to asyncGetMapData, together with a cache directory under external app storage,
		// a server query prefix and extra query parameters.
		wv.getFloorMapView().setCallGetDataListener(new FloorMapViewCallGetData() {
			
			@Override
			public void callGetData(MapDataUtil.OnRecvDataLitener callback, String MapPointID) {
				MapDataUtil.asyncGetMapData(callback, getExternalFilesDir("cddata").toString(), "http://192.168.2.109:8080/mapserver/map_getMapData?", "bobo", MapPointID, "&data=20149026&skey=YOUR_SKEY");
			}
		});
		wv.showMap("ALL,9999");
	}
	
	/**
	 * Shows the map for park ID 1 with an empty name; createShowInfo builds the base request, and
	 * two flag bits are ORed into its type without clearing any bits already set.
	 */
	void initCarParkMapview(){
		CarParkMapView v = new CarParkMapView(MainActivity.this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		v.setLayoutParams(lp);
		setContentView(v);
		CarParkDataList.SinglePark sp=new CarParkDataList.SinglePark();
		sp.carparkid=1;
		sp.name="";
		CarParkMapViewShowInfo showInfo = 
				CarParkMapViewShowInfo.createShowInfo(sp);
		showInfo.type|= 0x10;
		showInfo.type|= 0x40;
		v.show(showInfo);
		// This screen does nothing in response to any map event.
		v.setCarParkMapViewListener(new CarParkMapView.CarParkMapViewListener() {
			
			@Override
			public void onRememberCarBerthClick(String carparkID, String carparkName,
					String floorID, String floorName, String carberthID,
					String carberthName, double latitude, double longitude) {
				
			}
			
			@Override
			public void onListClick() {
				
			}
			
			@Override
			public void onCollectClick(String carparkID, String floorID,
					String carberthID, String carparkName, String floorName,
					String carberthName, double[] lonlat) {
				
			}
			
			@Override
			public void onChargeClick(int carberthID) {
				
			}
			
			@Override
			public void onCarBerthMenuClick(int item, int carberthID,
					String carparkID, String floorID, String carberthName,
					String berthNumber, String floorName, String carparkName) {
				
			}
			
			@Override
			public void onCommentClick(int carberthID, String carparkID,
					String floorID, String carberthName, String berthNumber,
					String floorName, String carparkName) {
				
			}

			@Override
			public void onBackButtonClick() {

			}
		});
	}
	
}
