package com.evtarel.weibo.weibo2.model.biz;
import android.content.Context;
import android.os.Message;

import com.lorletia.data.CarParkDataList;
import com.lorletia.data.CarParkDataList.GateInfo;
import com.lorletia.data.CarParkDataList.SinglePark;
import com.evnorex.tts.from.qixin.utils.PointKmUtils;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.model.entity.HomeOneKeyParkEntity;
import com.evtarel.weibo.weibo2.model.entity.HomeParkDetilsEntity;
import com.evtarel.weibo.weibo2.model.utils.CompareEnableUtils;
import com.evtarel.weibo.weibo2.model.utils.CompareFeetsUtils;
import com.evtarel.weibo.weibo2.model.utils.ComparePriceUtils;
import com.evtarel.weibo.weibo2.model.utils.LsUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.home.HomeActivity;
import com.evtarel.weibo.weibo2.view.home.HomeListActivity;
import com.evtarel.weibo.weibo2.view.home.child.ParkDetailsActivity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**这是所有数据请求的地方,直接入口*/
public class AllNetLinkBiz {
	/**创建一个单一线程池,用来放入所有网络请求*/
	public ExecutorService pool = Executors.newSingleThreadExecutor();
	
	/**模拟本地一键找车,返回最近的一个停车场给到activity*/
	public void getOneKeyParkBiz(final CarParkDataList carParkList,Context context){
		// The context must be a HomeActivity, or the cast throws on the caller's thread before
		// anything is queued.
		final HomeActivity activity = (HomeActivity) context;
		Thread t = new Thread(){
			public void run() {
				try {//模拟本地查询,返回数据
					// Only the first result is used; an empty or null result is reported to the
					// activity as "nothing nearby".
					ArrayList<SinglePark> resultData = carParkList.searchAround("", ApplicationData.startGeoLot,ApplicationData.startGeoLat);//只用取第一个即可
					if (resultData != null && resultData.size() != 0) {
						//在这里处理参数
						double lat = resultData.get(0).latitude;
						double lon = resultData.get(0).longitude;
						String name = resultData.get(0).name;
						String adress = resultData.get(0).address;
						String id   = String.valueOf(resultData.get(0).carparkid);
						// Example: beforeMins 15 and beforePrice 2.0 give "首停：15分钟,收费:2.0元".
						String basemoney = "首停："+resultData.get(0).beforeMins+"分钟,收费:"+String.valueOf(resultData.get(0).beforePrice)+"元";
						HomeOneKeyParkEntity entity = new HomeOneKeyParkEntity(lat, lon, name, adress,id);
						entity.setBaseMoney(basemoney);//给定首停
						Message msg = new Message();
						// 10005 carries the entity; 10006 carries a text, and is also sent when
						// any exception occurs.
						msg.what = 10005;
						msg.obj = entity;
						activity.handler.sendMessage(msg);
					}else{
						Message msg = new Message();
						msg.what = 10006;
						msg.obj = "您的附近暂时没有可停车地点，请再走几步试试!";
						activity.handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					 // The nested try keeps a failure while sending the fallback message from
					 // escaping the pool thread.
					 try {
						Message msg = new Message();
						msg.what = 10006;
						msg.obj = "您的附近暂时没有可停车地点，请再走几步试试!";
						activity.handler.sendMessage(msg);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					
				}
			};
		};
		// The Thread object is only used as a Runnable here; the pool runs its run() and it is
		// never started on its own.
		pool.execute(t);
	}
	
	/**返回停车场详情*/
	public void getparkdetailsBiz(final String url,Context context){
		final ParkDetailsActivity activity = (ParkDetailsActivity) context;
		//发送请求
		Thread t = new Thread(){
			public void run() {
				try {
					// Only spaces are encoded; every other character is sent as given.
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1,context);
					// A null reply and any exception both end as message 0 with no payload.
					if (data == null) {
						activity.handler.sendEmptyMessage(0);
					}else {
						JSONObject object = new JSONObject(data);
						//初始化参数
						String carparkid;
						String name;
						String picarr;//"XXX.jpg,XXX.jpg,XXX.png";
						String totalBerth;
						String province;
						String city;
						String county;
						String address;
						String feeRates;
						String beforeMins;
						String beforePrice;
						String afterMins;
						String afterPrice;
						String maptype;
						String parktype;
						String enstopnum;
						String isAllowed;
						String showLevel;
						String longitude;//经度
						String latitude;//纬度
						String isAuthentication;
						ArrayList<GateInfo> exitData;
						ArrayList<GateInfo> entranceData;
						//提取数据问题
						String status = object.getString("status");
						// Only the exact string "false" takes the error path; any other status is
						// treated as success.
						if (status.equals("false")) {
							String errorcode = object.getString("errorcode");
							String msg = Util.getInstance().returnErrorCode(errorcode);
							Message message = new Message();
							message.what = -1;
							message.obj = msg;
							activity.handler.sendMessage(message);
						}else {
							carparkid = object.getString("carparkid");
							name = object.getString("name");
							picarr = object.getString("picarr");
							totalBerth = object.getString("totalBerth");
							// org.json returns the text "null" for a JSON null, so it is mapped to
							// an empty string here.
							if (totalBerth.equals("null")) {
								totalBerth = "";
							}
							province = object.getString("province");
							city = object.getString("city");
							county = object.getString("county");
							address = object.getString("address"); 
							feeRates = object.getString("feeRates");
							if (feeRates.equals("null")) {
								feeRates = "";
							}
							beforeMins = object.getString("beforeMins");
							beforePrice = object.getString("beforePrice");
							afterMins = object.getString("afterMins");
							afterPrice = object.getString("afterPrice");
							maptype = object.getString("maptype");
							parktype = object.getString("categoryName"); 
							enstopnum = object.getString("enstopnum");
							isAllowed = object.getString("isAllowed");
							if (isAllowed.equals("null")) {
								isAllowed = "";
							}
							showLevel = object.getString("showLevel");
							longitude = object.getString("longitude");
							latitude = object.getString("latitude");
							isAuthentication = object.getString("isAuthentication");
							 exitData = new ArrayList<GateInfo>();
							 entranceData = new ArrayList<GateInfo>();
							//提取楼层出口入口数据.先查exit,再找entrance
							JSONArray exitArray = object.getJSONArray("exitData");
							// An empty array gives null, not an empty list; if every gate is
							// skipped the list stays empty, so readers must handle both.
							if (exitArray.length() == 0) {
								exitData = null;
							}else {
								for (int i = 0; i < exitArray.length(); i++) {
									JSONObject object2 = exitArray.getJSONObject(i);
									String name2 = object2.getString("name");
									String lon = object2.getString("lon");
									// Gates without usable coordinates are dropped instead of
									// being given defaults.
									if (lon.equals("null") || lon.equals("")) {
										continue;
									}
									String lat = object2.getString("lat");
									if (lat.equals("null") || lat.equals("")) {
										continue;
									}
									String carparkid2 = object2.getString("carparkid");
									if (carparkid2.equals("") || carparkid2.equals("null")) {
										carparkid2 = "1";
									}
									String floorid2 = object2.getString("floorid");
									if (floorid2.equals("") || floorid2.equals("null")) {
										floorid2 = "0";
									}
									String weiditulon = object2.getString("weiditulon");
									if (weiditulon.equals("null") || weiditulon.equals("")){
										// "00.00" parses to 0.0, so a missing map coordinate
										// becomes 0.
										weiditulon = "00.00";
									}
									String weiditulat = object2.getString("weiditulat");
									if (weiditulat.equals("null") || weiditulat.equals("")) {
										weiditulat = "00.00";
									}
									// Constructor order is name, lat, lon, park id, floor id, map
									// lat, map lon.
									GateInfo info = new GateInfo(name2, Double.valueOf(lat), Double.valueOf(lon), Integer.parseInt(carparkid2), Integer.parseInt(floorid2), Double.valueOf(weiditulat), Double.valueOf(weiditulon));
									exitData.add(info);
								}
							}
							JSONArray enterArray = object.getJSONArray("entranceData");
							if (enterArray.length() == 0) {
								entranceData = null;
							}else {
								for (int i = 0; i < enterArray.length(); i++) {
									JSONObject object3 = enterArray.getJSONObject(i);
									String name3 = object3.getString("name");
									String lon3 = object3.getString("lon");
									if (lon3.equals("null") || lon3.equals("")) {
										continue;
									}
									String lat3 = object3.getString("lat");
									if (lat3.equals("null") || lat3.equals("")) {
										continue;
									}
									// Entrance records read the key "parkid", exit records read
									// "carparkid".
									String carparkid3 = object3.getString("parkid");
									if (carparkid3.equals("") || carparkid3.equals("null")) {
										carparkid3 = "1";
									}
									String floorid3 = object3.getString("floorid");
									if (floorid3.equals("") || floorid3.equals("null")) {
										// A missing floor defaults to 1 for entrances, while exits
										// default to 0.
										floorid3 = "1";
									}
									String weiditulon3 = object3.getString("weiditulon");
									if (weiditulon3.equals("") || weiditulon3.equals("null")) {
										weiditulon3 = "00.00";
									}
									String weiditulat3 = object3.getString("weiditulat");
									if (weiditulat3.equals("") || weiditulat3.equals("null")) {
										weiditulat3 = "00.00";
									}
									GateInfo info3 = new GateInfo();
									info3.name = name3;
									info3.latitude = Double.valueOf(lat3);
									info3.longitude = Double.valueOf(lon3);
									info3.parkid = Integer.parseInt(carparkid3);
									info3.floorid = Integer.parseInt(floorid3);
									info3.wlatitude = Double.valueOf(weiditulat3);
									info3.wlongitude = Double.valueOf(weiditulon3);
									entranceData.add(info3);
								}
							}
							//使用entity类封装数据
							HomeParkDetilsEntity parkEnitity = new HomeParkDetilsEntity(carparkid, name, picarr, 
									totalBerth, province, city, county, address, feeRates, beforeMins, beforePrice, 
									afterMins, afterPrice, maptype, parktype, enstopnum, isAllowed, showLevel, longitude, 
									latitude, isAuthentication, exitData, entranceData);
							
							//封装好数据,传到activity
							Message msg = new Message();
							msg.what = 1;
							// 1 carries the details entity; -1 carries the text mapped from the
							// server error code.
							msg.obj = parkEnitity;
							activity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(0);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			};
		};
		pool.execute(t);
	}
	/*无显示地图列表查询*/
	/**
	 * 网络请求,结果追加到entitesIni
	 * @param url 请求地址
	 * @param context 本acivity
	 * @param page 请求第几页面
	 */
	public void homeparklistSerchBiz2(final String url,final Context context,int page,final int clickRtn,final ArrayList<SinglePark> entitesIni,final double positionlat,final double positionlon){
		final HomeListActivity activity = (HomeListActivity) context;
		Thread t = new Thread(){
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1,context);
					if (data == null) {
						// With no reply, cached city data is used and the app is marked offline;
						// the flag is not cleared here on a later success.
						data =  LsUtils.getInstance().getCityMapData(context);
						ApplicationData.isOutLine = true;
					}
					// Reached only when both the request and the local cache give nothing.
					if (data == null) {
						activity.handler.sendEmptyMessage(-1);
					}else {
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						if(status.equals("true")){
							ArrayList<SinglePark> sinList = new ArrayList<SinglePark>();
							JSONArray array = object.getJSONArray("parkData");
							for(int i=0;i<array.length();i++){
								JSONObject object2 = array.getJSONObject(i);
								// A non-numeric carparkid, maptype or coordinate throws, which
								// drops the whole page and sends -1.
								int carparkid = Integer.parseInt(object2.getString("carparkid"));
								int maptype = Integer.parseInt(object2.getString("maptype"));
								String name = object2.getString("name");
								double longitude = Double.valueOf(object2.getString("longitude"));
								double latitude = Double.valueOf(object2.getString("latitude"));
								/**计算距离*/
								float m = 0;
								// A position of exactly 0 on either axis counts as unknown, and
								// meterLength then stays 0.
								if (positionlat != 0 && positionlon != 0) {//两个都有值,才计算离了;否则不显示距离
									// The double distance is passed through its string form into a
									// float, so precision drops to float.
									m = Float.parseFloat(String.valueOf(PointKmUtils.getInstance().gps2mDouble(latitude, longitude, positionlat, positionlon)));
								}
								
								String beforeMins1 = object2.getString("beforeMins");
								String beforePrice1 = object2.getString("beforePrice");
								int beforeMins = 0;
								double beforePrice = 0;
								if (!beforeMins1.equals("") && !beforeMins1.equals("null")) {
									beforeMins = Integer.parseInt(beforeMins1);
								}
								if (!beforePrice1.equals("") && !beforePrice1.equals("null")) {
									beforePrice = Double.valueOf(beforePrice1);
								}
								ArrayList<CarParkDataList.GateInfo> entranceDatas = new ArrayList<CarParkDataList.GateInfo>();//楼层入口
								JSONArray array2 = object2.getJSONArray("entranceData");
								for (int j = 0; j < array2.length(); j++) {//总入口
									JSONObject object3 = array2.getJSONObject(j);
									// Gate coordinates are parsed with no empty or "null" check,
									// so such an entry makes the whole request fail.
									Double lon = Double.valueOf(object3.getString("lon"));
									Double lat = Double.valueOf(object3.getString("lat"));
									
									String fid = object3.getString("floorid");
									// Only "null" is replaced; an empty floorid still throws in
									// parseInt.
									if (fid.equals("null")) {
										fid = "0";
									}
									int floorid = Integer.parseInt(fid);
									
									String weiditulon = object3.getString("weiditulon");
									String weiditulat = object3.getString("weiditulat");
									double weilon = 0;
									double weilat = 0;
									// Both map coordinates must be non-empty, otherwise both stay
									// 0.
									if (!weiditulat.equals("") && !weiditulon.equals("")) {
										weilat = Double.valueOf(weiditulat);
										weilon = Double.valueOf(weiditulon);
									}
									
									// Each gate here takes the park's name, not the gate's own
									// name.
									CarParkDataList.GateInfo gateInfo = new CarParkDataList.GateInfo(name, lat, lon,carparkid,floorid,weilat,weilon);
									entranceDatas.add(gateInfo);
								}
								String reviewNum = object2.getString("reviewNum");//"评论数量"
								String enableOrderNum = object2.getString("enableOrderNum");//"可预订车位个数"
								SinglePark parkdata = new SinglePark();
								parkdata.discussNum = reviewNum;
								parkdata.enBookingNum = enableOrderNum;
								parkdata.carparkid = carparkid;
								parkdata.maptype = maptype;
								parkdata.name = name;
								parkdata.longitude = longitude;
								parkdata.latitude = latitude;
								parkdata.beforeMins = beforeMins;
								parkdata.meterLength = m;
								parkdata.beforePrice = beforePrice;
								// Enable counts are always 0 in this list.
								parkdata.enableBerth = 0;
								parkdata.enstopnum = 0;
								//加入入口数据
								parkdata.entranceData = entranceDatas;
								sinList.add(parkdata);
							}//end for add
							// The caller's list is changed in place on the pool thread, and the
							// whole list, older pages included, is re-sorted.
							entitesIni.addAll(sinList);
							//最后,排序一下
							switch (clickRtn) {
								case 1:
									ComparePriceUtils compare = new ComparePriceUtils();
									Collections.sort(entitesIni, compare);
									break;
								case 2:
									CompareFeetsUtils compare2 = new CompareFeetsUtils();
									Collections.sort(entitesIni, compare2);
									break;
								case 3:
									CompareEnableUtils compare3 = new CompareEnableUtils();
									Collections.sort(entitesIni, compare3);
									break;
								default:
									break;
							}
							Message msg = new Message();
							// Always -4 with no obj, whatever the page: the activity must read the
							// list it passed in.
							msg.what = -4;//处理参数
							activity.handler.sendMessage(msg);
						}else{
							String errorcode = object.getString("errorcode");
							// The server error code is turned into a message and sent as -2.
							String msg = Util.getInstance().returnErrorCode(errorcode);
							Message msg1 = new Message();
							msg1.what = -2;
							msg1.obj = msg;
							activity.handler.sendMessage(msg1);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
					activity.handler.sendEmptyMessage(-1);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				}
			};
		};
		pool.execute(t);
	}
	
	/**
	 * 网络请求
	 * @param url 请求地址
	 * @param context 本acivity
	 */
	public void homeparklistSerchBiz(final String url,final Context context,int page,final int clickRtn,final double positionlat,final double positionlon){
		final HomeListActivity activity = (HomeListActivity) context;
		Thread t = new Thread(){
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1,context);
					if (data == null) {
						data =  LsUtils.getInstance().getCityMapData(context);
						ApplicationData.isOutLine = true;
					}
					if (data == null) {
						activity.handler.sendEmptyMessage(-1);
					}else {
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						if(status.equals("true")){
							JSONArray array = object.getJSONArray("parkData");
							ArrayList<SinglePark> entites = new ArrayList<SinglePark>();
							for(int i=0;i<array.length();i++){
								JSONObject object2 = array.getJSONObject(i);
								int carparkid = Integer.parseInt(object2.getString("carparkid"));
								int maptype = Integer.parseInt(object2.getString("maptype"));
								String name = object2.getString("name");
								
								double longitude = Double.valueOf(object2.getString("longitude"));
								double latitude = Double.valueOf(object2.getString("latitude"));
								/**计算距离*/
								float m = 0;
								if (positionlat != 0 && positionlon != 0) {//两个都有值,才计算离了;否则不显示距离
									m = Float.parseFloat(String.valueOf(PointKmUtils.getInstance().gps2mDouble(latitude, longitude, positionlat, positionlon)));
								}
								
								String beforeMins1 = object2.getString("beforeMins");
								String beforePrice1 = object2.getString("beforePrice");
								int beforeMins = 0;
								double beforePrice = 0;
								if (!beforeMins1.equals("") && !beforeMins1.equals("null")) {
									beforeMins = Integer.parseInt(beforeMins1);
								}
								if (!beforePrice1.equals("") && !beforePrice1.equals("null")) {
									beforePrice = Double.valueOf(beforePrice1);
								}
								
								//isAllowed	付款规则标识,
								//0-指定用户开放，1-首停收费，2-免费停车，3-按次收费
								//beforeMoneyTimeMemo 首停规则描述
								String isAllowed = object2.getString("isAllowed");
								// The isAllowed checks are separate ifs, so a value rewritten in
								// one branch is seen by the checks after it.
								String beforeMoneyTimeMemo = "";
								if (isAllowed.equals("0")) {
									// Marker prices replace the parsed price: 999 for restricted
									// parks, 998 for per-visit, -0.1 for free, all different from
									// a real price of 0.
									beforePrice = 999;
									beforeMoneyTimeMemo = "指定用户开放";
								}
								if (isAllowed.equals("1")) {
									if (beforePrice == 0) {
										// A first-stay park with no price becomes restricted.
										// Example: isAllowed "1" and beforePrice "" give price 999
										// and the text 指定用户开放.
										isAllowed = "0";
										beforePrice = 999;
										beforeMoneyTimeMemo = "指定用户开放";
									}else {
										// Example: price 5.0 and 30 minutes give "首停5.0元/30分钟".
										beforeMoneyTimeMemo = "首停"+beforePrice+"元/"+beforeMins+"分钟";
									}
								}
								if (isAllowed.equals("2")) {
									beforePrice = -0.1;
									beforeMoneyTimeMemo = "免费停车";
								}
								if (isAllowed.equals("3")) {
									beforePrice = 998;
									beforeMoneyTimeMemo = "按次收费";
								}

								ArrayList<CarParkDataList.GateInfo> entranceDatas = new ArrayList<CarParkDataList.GateInfo>();//楼层入口
								JSONArray array2 = object2.getJSONArray("entranceData");
								for (int j = 0; j < array2.length(); j++) {//总入口
									JSONObject object3 = array2.getJSONObject(j);
									// This method stores each gate's own name.
									String name2 = object3.getString("name");
									Double lon = Double.valueOf(object3.getString("lon"));
									Double lat = Double.valueOf(object3.getString("lat"));
									
									String fid = object3.getString("floorid");
									if (fid.equals("null")) {
										fid = "0";
									}
									int floorid = Integer.parseInt(fid);
									
									String weiditulon = object3.getString("weiditulon");
									String weiditulat = object3.getString("weiditulat");
									double weilon = 0;
									double weilat = 0;
									if (!weiditulat.equals("") && !weiditulon.equals("")) {
										weilat = Double.valueOf(weiditulat);
										weilon = Double.valueOf(weiditulon);
									}
									
									CarParkDataList.GateInfo gateInfo = new CarParkDataList.GateInfo(name2, lat, lon,carparkid,floorid,weilat,weilon);
									entranceDatas.add(gateInfo);
								}
								String reviewNum = object2.getString("reviewNum");//"评论数量"
								String enableOrderNum = object2.getString("enableOrderNum");//"可预订车位个数"
								SinglePark parkdata = new SinglePark();
								parkdata.discussNum = reviewNum;
								parkdata.enBookingNum = enableOrderNum;
								parkdata.beforeMoneyTimeMemo = beforeMoneyTimeMemo;
								parkdata.carparkid = carparkid;
								parkdata.maptype = maptype;
								parkdata.name = name;
								parkdata.longitude = longitude;
								parkdata.latitude = latitude;
								parkdata.beforeMins = beforeMins;
								parkdata.meterLength = m;
								parkdata.beforePrice = beforePrice;
								parkdata.enableBerth = 0;
								parkdata.enstopnum = 0;
								//加入入口数据
								parkdata.entranceData = entranceDatas;
								entites.add(parkdata);
							}//end for add
							//最后,排序一下
							switch (clickRtn) {
							case 1:
								ComparePriceUtils compare = new ComparePriceUtils();
								Collections.sort(entites, compare);
								break;
							case 2:
								CompareFeetsUtils compare2 = new CompareFeetsUtils();
								Collections.sort(entites, compare2);
								break;
							case 3:
								CompareEnableUtils compare3 = new CompareEnableUtils();
								Collections.sort(entites, compare3);
								break;
							default:
								break;
							}
							Message msg = new Message();
							msg.obj = entites;
							// Page 1 sends -3 so the list is replaced; any other page sends -4 so
							// it is appended. Both carry the sorted list.
							if (page == 1) {//刷新
								msg.what = -3;//处理参数
							}else {//加载更多
								msg.what = -4;
							}
							activity.handler.sendMessage(msg);
						}else{
							String errorcode = object.getString("errorcode");
							String msg = Util.getInstance().returnErrorCode(errorcode);
							Message msg1 = new Message();
							msg1.what = -2;
							msg1.obj = msg;
							activity.handler.sendMessage(msg1);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
					activity.handler.sendEmptyMessage(-1);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				}
			};
		};
		pool.execute(t);
	}
	
}
