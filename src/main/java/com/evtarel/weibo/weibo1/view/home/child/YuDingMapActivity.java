/*
 * Lets the user pick a parking destination on an AMap map while booking. onCreate centers the
 * camera on the stored start position or a fixed default, draws a marker for each park in
 * ApplicationData.HOME_ParkMapEntity, and wires up the buttons and marker clicks. Clicking a park
 * marker shows a spinner dialog and asks GetParkDetailsBiz for that park's details. The results
 * come back through the public handler, which stores them in ApplicationData; on message -1 it
 * instead reads cached JSON from QueryDao on a worker thread. The search button runs a keyword POI
 * search whose results fill a RouteSearchPoiDialog, and picking an item moves the camera there and
 * drops a marker.
 */
package com.evtarel.weibo.weibo1.view.home.child;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.GetParkDetailsBiz;
import com.evtarel.weibo.weibo1.model.biz.RouteSearchPoiDialog;
import com.evtarel.weibo.weibo1.model.entity.FloorEntity;
import com.evtarel.weibo.weibo1.model.entity.ParkDetailEntity;
import com.evtarel.weibo.weibo1.model.sql.dao.QueryDao;
import com.evtarel.weibo.weibo1.model.utils.CustDialog;
import com.evtarel.weibo.weibo2.model.utils.LsUtils;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查找目的地点
 * @category 用户在预定停车的时候查找到停车的目的地点
 * 
 * @description 查找目的地
 */
public class YuDingMapActivity extends Activity implements PoiSearch.OnPoiSearchListener{
	/**
	 * Must receive onCreate, onResume, onPause and onDestroy in step with the activity; the
	 * lifecycle overrides below forward each one.
	 */
	private MapView mMapView;
	AMap mAMap;
	private UiSettings mUiSettings;
	/**
	 * Kept so onPoiSearched can compare each result's query with the search started last and
	 * ignore any other.
	 */
	private PoiSearch.Query startSearchQuery;
	/**
	 * Created only when a search starts; onPoiSearched dismisses it when results arrive.
	 */
	private ProgressDialog bar;
	private   EditText et;
	/**
	 * Spinner dialog shown while park details load; the handler dismisses it on message 23 or 5,
	 * and the worker thread dismisses it after parsing cached details.
	 */
	private CustDialog dialog2;
	private ImageView img;
	private  Bitmap bitmap;
	/**
	 * Snippet of the last clicked park marker; the fallback path on message -1 uses it to look up
	 * cached details.
	 */
	private String parkId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yu_ding_map);
		// 地图初始化
		try {
			mMapView = (MapView) findViewById(R.id.gdmap_map_1);
			// The MapView must get the saved state before mapInit calls getMap on it.
			mMapView.onCreate(savedInstanceState);
			mapInit();
			mAMap.getCameraPosition();
			// A zero latitude or longitude counts as no known start point, so the camera falls
			// back to fixed coordinates at zoom 16 and no start marker is added.
			if(ApplicationData.startGeoLat == 0 || ApplicationData.startGeoLot == 0){		  
				mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.572269, 104.06654100000003), 16));
				 }else{
					 mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(ApplicationData.startGeoLat, ApplicationData.startGeoLot), 16));
					 mAMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.touming)).position(new LatLng(ApplicationData.startGeoLat, ApplicationData.startGeoLot)));
					
				 } 
			//读取附近停车场地数据
			
				 for(int i = 0;i < ApplicationData.HOME_ParkMapEntity.size() ; i ++){
					// Each park marker carries its carparkid in the snippet, and the click
					// listener reads it back as parkId, so the snippet must stay the id. A
					// latitude or longitude that is not numeric skips only that park's marker.
					try {
					mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(new LatLng(Double.parseDouble(ApplicationData.HOME_ParkMapEntity.get(i).getLatitude().toString()),Double.parseDouble(ApplicationData.HOME_ParkMapEntity.get(i).getLongitude().toString())))
						     .snippet(ApplicationData.HOME_ParkMapEntity.get(i).getCarparkid()).title(ApplicationData.HOME_ParkMapEntity.get(i).getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_launcher)));						
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				 }
				 
				 // This call sits in the same try block as the map and marker setup, so an
				 // exception there leaves the buttons and marker clicks without handlers.
				 setListeners();
				/*
				 * 点击停车场标记后加载该停车场的详情
				 */
				
				 mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
						
					@Override
					public boolean onMarkerClick(Marker marker) {
						// Park markers carry their carparkid as snippet and the start marker has
						// none; a null snippet or the value 导航终点 only toasts the marker position.
						parkId = marker.getSnippet();
						
						if(parkId == null || parkId.equals("导航终点")){
							ToastUtil.showShort(YuDingMapActivity.this, marker.getPosition()+"");
						}else{
							 bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.hot)).getBitmap();
						        dialog2 = new CustDialog(YuDingMapActivity.this, R.style.custDialog);
						        dialog2.setContentView(R.layout.custdialog);
						        dialog2.setCancelable(true);
						        dialog2.show();
						        img = (ImageView) dialog2.findViewById(R.id.waitdialog);
						        Animation startAni = AnimationUtils.loadAnimation(YuDingMapActivity.this,R.anim.custdialoganim);
						        img.startAnimation(startAni);
							// The URL joins baseUrl, park_details_url and the park id with nothing
							// inserted between them.
							String parkUrl = YuDingMapActivity.this.getResources().getString(R.string.baseUrl )+ YuDingMapActivity.this.getResources().getString(R.string.park_details_url)+ marker.getSnippet();	
							GetParkDetailsBiz biz = new GetParkDetailsBiz(); 
							biz.GetParkDetails_YuDingBiz(YuDingMapActivity.this, parkUrl);
						}
						// Returning false lets the map also run its default handling for the
						// clicked marker.
						return false;
					}
				});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}

	/**
	 * 初始化AMap对象
	 */
	private void mapInit() {
		// The guard makes sure the AMap and its UiSettings are fetched only once, even if mapInit
		// runs again.
		if (mAMap == null) {
			mAMap = mMapView.getMap();
			mUiSettings = mAMap.getUiSettings();
		}
	}
	
	private void setListeners() {
		et = (EditText) findViewById(R.id.editText1_xuanzdezhongdianxinxi);
		findViewById(R.id.button1_yuding_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						YuDingMapActivity.this.finish();
					}
				});
		findViewById(R.id.button1_queding_zhongdianxuanzdeyo).setOnClickListener(
				new View.OnClickListener() {
					@SuppressLint("NewApi") @Override
					public void onClick(View v) {
						// Emptiness is judged on the trimmed text, so input made only of spaces
						// shows the field error and starts no search.
						if(et.getText().toString().trim().equals("") || et.getText().toString().trim().isEmpty() || (et.getText().toString().trim() == null)){
							et.setError("请输入搜索内容...");
						}else{
							// The search receives the untrimmed text; the progress dialog opens
							// right after the asynchronous search starts.
							startSearchResult(et.getText().toString().toString());
							bar =ProgressDialog.show(YuDingMapActivity.this, null, "正在为您搜索结果");
							bar.setCancelable(true);
						}
					}
				});
	}
	
	
	/**
	 * 搜索关键字
	 */
	public void startSearchResult(String strStart) {
		// The query has no category filter and uses the city code from LsUtils, asking for page 0
		// with at most 20 results; searchPOIAsyn reports back through onPoiSearched on this
		// activity.
		startSearchQuery = new PoiSearch.Query(strStart, "", LsUtils.getInstance().getCityCode(this));
		startSearchQuery.setPageNum(0);// 设置查询页码
		startSearchQuery.setPageSize(20);
		PoiSearch poiSearch = new PoiSearch(this, startSearchQuery);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
		
	}

	/**
	 * Message codes: 23 carries a ParkDetailEntity in obj, which becomes ApplicationData.entity;
	 * -1 means the server could not be reached and starts the local fallback; 5 only closes the
	 * loading dialog.
	 */
	public Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 23:
				//停车场详情加载完成
				if (dialog2.isShowing()) {
					dialog2.dismiss();
				}
				ParkDetailEntity entity = (ParkDetailEntity) msg.obj;
				ApplicationData.entity = entity;
				break;
			case -1:
					//服务器连接失败时从本地数据库读取停车场详情
					try {
						Toast.makeText(YuDingMapActivity.this, "服务器连接失败...", Toast.LENGTH_SHORT).show();
						// The database read and JSON parsing run off the UI thread, and the
						// results go back by sending message 4 or 5 to this handler.
						Thread t2 = new Thread(){
							@Override
							public void run() {
								QueryDao dao = new QueryDao(YuDingMapActivity.this);
								// Returns the stored JSON for the last clicked park, or null when
								// none is cached, in which case message 4 is sent.
								String json2 = dao.queryParkDetails(parkId);
								if(json2 == null){
									handler.sendEmptyMessage(4);
								}else{
									try {
										// The expected shape has carparkrevieNum and parkDate at
										// the top level, where parkDate is itself a JSON string
										// holding the parkDetail and floorList arrays.
										JSONObject jsondata = new JSONObject(json2);
										ApplicationData.discussNum = jsondata.getString("carparkrevieNum");
										String parkDate  = jsondata.getString("parkDate");
										JSONObject parkDatearr = new JSONObject(parkDate);
										//读取停车场字段
										JSONArray parkDetail = parkDatearr.getJSONArray("parkDetail");
										// Each item overwrites ApplicationData.entity and the
										// bounding-box and default-floor fields, so with several
										// items the last one wins.
										for(int i = 0 ; i < parkDetail.length() ; i++){
											ParkDetailEntity entity = new ParkDetailEntity();
											JSONObject object = parkDetail.getJSONObject(i);
											String carparkid = object.getString("carparkid");
											String categoryName = object.getString("categoryName");
											if(categoryName.equals("null") || categoryName == null){
												categoryName = "该停车场未公布停车场类型";
											}
											String name = object.getString("name");
											ApplicationData.parkDetailsTpCount = object.getString("tpcount");
											String picarr = object.getString("picarr");
											if(picarr != null || !picarr.equals("")){
												ApplicationData.parkDetailsPicarr = picarr;
											}
											String totalBerth = object.getString("totalBerth");
											String enableBerth = object.getString("enableBerth");
											String address = object.getString("address");
											if(address == null || address.equals("null")){
												address = "该停车场未公布地址";
											}
											String opentime = object.getString("opentime");
											String closetime = object.getString("closetime");
											String feeRates = object.getString("feeRates");
											if(feeRates.equals("null") || feeRates == null){
												feeRates = "该停车场未公布收费情况";
											}
											object.getString("showLevel");
											String leftBottomLon = object.getString("leftBottomLon");
											String leftBottomLat = object.getString("leftBottomLat");
											String rightTopLon = object.getString("rightTopLon");
											String rightTopLat = object.getString("rightTopLat");
											String defaultFloorid = object.getString("defaultFloorid");
											// Corners of the park's bounding box, kept as strings
											// in ApplicationData.
											ApplicationData.NOW_PARK_LEFT_BUTTOM_LAT = leftBottomLat;
											ApplicationData.NOW_PARK_LEFT_BUTTOM_LON = leftBottomLon;
											ApplicationData.NOW_PARK_RIGHT_UP_LAT = rightTopLat;
											ApplicationData.NOW_PARK_RIGHT_UP_LON = rightTopLon;
											ApplicationData.DEFAULT_FLOOR_ID = defaultFloorid;							
											entity.setCarparkid(carparkid);
											entity.setCategoryName(categoryName);
											entity.setName(name);
											entity.setPicarr(picarr);
											entity.setTotalBerth(totalBerth);
											entity.setEnableBerth(enableBerth);
											entity.setAddress(address);
											entity.setOpentime(opentime);
											entity.setClosetime(closetime);
											entity.setFeeRates(feeRates);
											 ApplicationData.entity = entity;
										}
										//读取停车场楼层字段
										JSONArray arrFloor = parkDatearr.getJSONArray("floorList");
										ArrayList<FloorEntity> floorEntities = new ArrayList<FloorEntity>();
										// Builds one FloorEntity per floorList item in array
										// order. ApplicationData.floorEntities is replaced only
										// after every floor parses, because a JSONException jumps
										// out first and leaves the previous list in place.
										for(int j = 0 ; j < arrFloor.length() ; j++){
											JSONObject object = arrFloor.getJSONObject(j);
											FloorEntity entity = new FloorEntity();						
											String floorid = object.getString("floorid");
											String floorname = object.getString("name");						
											entity.setFloorid(floorid);
											entity.setName(floorname);
											floorEntities.add(entity);
											
										}
										ApplicationData.floorEntities = floorEntities;
										dialog2.dismiss();
										handler.sendEmptyMessage(5);
									} catch (JSONException e) {
										e.printStackTrace();
									}
									
								
								}
							}
						};
						t2.start();
					} catch (Exception e) {
						e.printStackTrace();
					}		
					break;
			case 5 :
				 if (dialog2.isShowing()) {
					  dialog2.dismiss();
				 }
				break;
			default:
				break;
			}
		}
    };

	/**
	 * POI信息查询回调方法
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		if(bar.isShowing()){
			bar.dismiss();
		}
		// A result code of 0 is treated as success; any other code shows nothing to the user.
		if (rCode == 0) {
			if (result != null && result.getQuery() != null  && result.getPois() != null && result.getPois().size() > 0) {// 搜索poi的结果
				// Results from an earlier query are dropped by comparing them with
				// startSearchQuery.
				if (result.getQuery().equals(startSearchQuery)) {
					List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					final RouteSearchPoiDialog dialog = new RouteSearchPoiDialog(this, poiItems);
					dialog.setTitle("请选择您要停车的地点:");
					dialog.show();
					dialog.setOnListClickListener(new RouteSearchPoiDialog.OnListItemClick() {
						private LatLonPoint startPoint;

						@Override
						public void onListItemClick(RouteSearchPoiDialog dialog, PoiItem startpoiItem) {
		                    startPoint = startpoiItem.getLatLonPoint();   
		                    double lat = startPoint.getLatitude();
		               	 	double lon = startPoint.getLongitude();
		                    String strStart = startpoiItem.getTitle();
		                    // The chosen POI title becomes the field's hint, not its text, so the
		                    // typed keyword stays in the field.
		                    et.setHint(strStart);
		               	 	 mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat,lon), 16));
		        			// Each pick adds a new marker without removing earlier ones; the
		        			// marker has no snippet, so clicking it later only toasts its
		        			// position.
		        			mAMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_launcher)).position(new LatLng(lat, lon)));
		               	 	
						}
					});
				}
			} else {
				// Reached when the query succeeded but returned no POIs.
				ToastUtil.showShort(YuDingMapActivity.this,
						R.string.no_result);
			}

		}
	}
}
