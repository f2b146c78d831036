package com.evtarel.weibo.weibo2.model.biz;
import android.content.Context;
import android.os.Message;

import com.lorletia.data.CarParkDataList;
import com.evnorex.tts.from.qixin.utils.ReckonUtils;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.business.BookingActivity;
import com.evtarel.weibo.weibo2.business.EboBookingActivity;
import com.evtarel.weibo.weibo2.menu.yuding.MyYuDingNowEboActivity;
import com.evtarel.weibo.weibo2.model.entity.DetailsDsEntity;
import com.evtarel.weibo.weibo2.model.entity.ParkCollectEntity;
import com.evtarel.weibo.weibo2.model.utils.ACache;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.collect.child.ParkCollectActivity;
import com.evtarel.weibo.weibo2.view.home.child.ParkDetailsActivity;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllNetLinkBiz {

	/**
	 * A single worker thread runs the requests one at a time, in the order they were submitted.
	 * The Thread objects passed in are only used as Runnables and are never started themselves.
	 */
	public ExecutorService pool = Executors.newSingleThreadExecutor();

	/**
	 * 获取用户收藏的停车场列表
	 */
	public void getMyParkCollectBiz(final String url, final Context context) {
		// The context must be a ParkCollectActivity, or the cast throws on the caller's thread
		// before anything is queued.
		final ParkCollectActivity activity = (ParkCollectActivity) context;
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					// Only spaces are escaped; any other character in the URL is sent unchanged.
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1, context);
					if (data == null) {
						// Handler codes: 0 means no response or a parse failure, 1 carries the
						// server's error text, and 2 carries the loaded list.
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						ArrayList<ParkCollectEntity> entities = new ArrayList<ParkCollectEntity>();
						if (status.equals("true")) {

							JSONArray array = object
									.getJSONArray("favoriteData");
							for (int i = 0; i < array.length(); i++) {
								JSONObject object2 = array.getJSONObject(i);
								String carparkid = object2
										.getString("carparkid");
								String name = object2.getString("name");
								String maptype = object2.getString("maptype");
								String parktype = object2.getString("parktype");
								ParkCollectEntity entity = new ParkCollectEntity(
										carparkid, name, maptype, parktype);
								entities.add(entity);
							}
							Message msg = new Message();
							// A list that parsed with no entries is still sent as an empty list
							// under code 2.
							msg.what = 2;
							msg.obj = entities;
							activity.handler.sendMessage(msg);
						} else {
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance()
									.returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = msgx;
							activity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// The send is wrapped again so that a failing handler cannot throw out of the
					// worker thread.
					try {
						activity.handler.sendEmptyMessage(0);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}
	
	/**
	 * 刷新用户收藏的停车场列表
	 */
	public void f5MyParkCollectBiz(final String url, final Context context) {
		final ParkCollectActivity activity = (ParkCollectActivity) context;
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1, context);
					if (data == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						ArrayList<ParkCollectEntity> entities = new ArrayList<ParkCollectEntity>();
						if (status.equals("true")) {

							JSONArray array = object
									.getJSONArray("favoriteData");
							for (int i = 0; i < array.length(); i++) {
								JSONObject object2 = array.getJSONObject(i);
								String carparkid = object2
										.getString("carparkid");
								String name = object2.getString("name");
								String maptype = object2.getString("maptype");
								String parktype = object2.getString("parktype");
								ParkCollectEntity entity = new ParkCollectEntity(
										carparkid, name, maptype, parktype);
								entities.add(entity);
							}
							Message msg = new Message();
							msg.what = 3;
							msg.obj = entities;
							activity.handler.sendMessage(msg);
						} else {
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance()
									.returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = msgx;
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
			}
		};
		pool.execute(t);
	}
	
	/**
	 * 用户收藏
	 * @param url
	 * @param context
	 */
	public void isCollectBiz(final String url,
			final Context context) {
		// Unlike the list requests, this one reports nothing on a null response or an exception.
		// Only "true" (600) and "false" (601) reach the handler.
		final ParkDetailsActivity activity = (ParkDetailsActivity)context;
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1, context);
					if (data != null) {
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						if (status.equals("true")) {
							activity.handler.sendEmptyMessage(600);
						}
						if (status.equals("false")) {
							activity.handler.sendEmptyMessage(601);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * Codes: -3 means no response or failure, -4 means status "true", and -5 means status "false".
	 * Any other status value sends no message at all.
	 */
	public void isCollectBerthBiz(final String url, final Context context) {
		final BookingActivity activity = (BookingActivity)context;
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1, context);
					if (data == null) {
						activity.handler.sendEmptyMessage(-3);
					} else {
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						if (status.equals("true")) {
							activity.handler.sendEmptyMessage(-4);
						}
						if (status.equals("false")) {
							activity.handler.sendEmptyMessage(-5);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(-3);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}
	
	/**
	 * Same protocol and codes as isCollectBerthBiz, but the result is delivered to an
	 * EboBookingActivity.
	 */
	public void isCollectBerthEboBiz(final String url, final Context context) {
		final EboBookingActivity activity = (EboBookingActivity)context;
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1, context);
					if (data == null) {
						activity.handler.sendEmptyMessage(-3);
					} else {
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						if (status.equals("true")) {
							activity.handler.sendEmptyMessage(-4);
						}
						if (status.equals("false")) {
							activity.handler.sendEmptyMessage(-5);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(-3);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}
	
	/**
	 * 预订 获取订单详情接口
	 * 
	 * @param url
	 * @param context
	 * @param LocalJsonData 网络和缓存都无数据时使用的本地数据
	 */
	public void EbogetDingDanXiangQingBiz(final String url,final Context context,final String LocalJsonData) {
		// The context must be a MyYuDingNowEboActivity. Every field read below with getString is
		// required, and a single missing key sends the whole request to message 0.
		final MyYuDingNowEboActivity activity = (MyYuDingNowEboActivity) context;
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1, context);
					boolean isLocaData = false;
					if (data == null) {
						// When the request returns nothing, the last cached response under
						// "yudDetails" is used instead, so the order screen can still show data
						// offline.
						data = ACache.get(context).getAsString("yudDetails");
					}
					if (data != null || (LocalJsonData != null && LocalJsonData != "") ) {
						// Writes the response back under the same key read above, so a later
						// network failure can fall back to it.
						ACache.get(context).put("yudDetails",data);
						// The caller's local JSON is parsed only when both the network and the
						// cache gave nothing; msg.arg1 later reports that case as 1.
						if (data == null) {
							isLocaData = true;
							data = LocalJsonData;
						}
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						if (status.equals("true")) {
							String JsonData=data;
							String status0 = object.getString("orderStatus");
							String berthorderid = object.getString("berthorderid");
							String posttime = object.getString("posttime");
							String closetime = object.getString("closetime");
							String telephone = object.getString("telephone");
							String carNumber = object.getString("carNumber");
							String isArrearage = object.getString("isArrearage");
							String defaultStatus = object.getString("defaultStatus");
							String enstopDeposit = object.getString("enstopDeposit");
							String defaultDeposit = object.getString("defaultDeposit");
							String isReview = object.getString("isReview");
							String shareid = object.getString("shareid");
							String carparkid = object.getString("carparkid");
							String carparkname = object.getString("carparkname");
							String berthid = object.getString("berthid");
							String floorid = object.getString("floorid");
							String berthnum = object.getString("berthnum");
							String sharetype = object.getString("sharetype");
							String isAuthentication = object.getString("isAuthentication");
							String sharenum = object.getString("sharenum");
							String emptynum = object.getString("emptynum");
							String beforeMins = object.getString("beforeMins");
							String beforePrice = object.getString("beforePrice");
							String afterMins = object.getString("afterMins");
							String afterPrice = object.getString("afterPrice");
							String startTime = object.getString("startTime");
							String endTime = object.getString("endTime");
							String exceedPrice = object.getString("exceedPrice");
							// thirdEnter is never read from the response and is always passed on
							// as "".
							String thirdEnter = "";
							String groundlockStatus = object.getString("groundlockStatus");
							String lockPassword = object.getString("lockPassword");
							String isThirdParty = object.getString("isThirdParty");
							String appointmentMins = object.getString("appointmentMins");
							String isGroundlock = object.getString("isGroundlock");
							String groundlockid = object.getString("groundlockid");
							String shareStartTime = object.getString("shareStartTime");
							String shareEndTime = object.getString("shareEndTime");
							String nowTime = object.getString("nowTime");
							String preStartTime = object.getString("preStartTime");
							String preEndTime = object.getString("preEndTime");
							String prepayment = object.getString("prepayment");
							String lockedType = object.getString("lockedType");
							String brand = object.getString("brand");
							String groundlockMac = object.getString("groundlockMac");
							
							String buyTime = "";
							String order = object.getString("lockPassword");
							String bluetoothPassword = object.getString("bluetoothPassword");
							// If either time is missing or not numeric, buyTime stays "" and the
							// rest of the order is still parsed.
							try {
								Long a = Long.valueOf(preEndTime);
								Long b = Long.valueOf(preStartTime);
								// The pre-booking times are epoch milliseconds, e.g. 1,005,400,000
								// minus 1,000,000,000 gives 5,400,000 ms, which is 90 minutes,
								// passed on as the text "90".
								Long mins = (a-b)/(1000*60);
								String abc = String.valueOf(mins);
								 buyTime = ReckonUtils.getInstance().formatMinToHour(abc, null);
								
							} catch (Exception e) {
								e.printStackTrace();
								
							}
							String sfbhglf = object.getString("sfbhglf");
							String description = object.getString("description");
							String nickname = object.getString("nickname");
							String shareCredit = object.getString("shareCredit");
							
							String berthLon = object.getString("lon");
							String berthLat = object.getString("lat");
							
							String sharePhone = object.getString("sharePhone");
							ArrayList<CarParkDataList.GateInfo> exitData = new ArrayList<CarParkDataList.GateInfo>();
							ArrayList<CarParkDataList.GateInfo> entranceData = new ArrayList<CarParkDataList.GateInfo>();
							JSONArray exitArray = object.getJSONArray("exitData");
							
							// An empty exitData array gives a null list, not an empty one. If
							// entries exist but all are skipped below, the list stays empty rather
							// than null.
							if (exitArray.length()==0) {exitData = null;}
							else {
								for (int i = 0; i < exitArray.length(); i++) {
									JSONObject object2 = exitArray.getJSONObject(i);
									String name2 = object2.getString("name");
									String lon = object2.getString("lon");
									// A gate without a position is dropped. A JSON null read with
									// getString comes back as the text "null", so both it and ""
									// are checked.
									if (lon.equals("null")||lon.equals("")) {
										continue;
									}
									String lat = object2.getString("lat");
									if (lat.equals("null")||lat.equals("")) {
										continue;
									}
									
									String carparkid2 = object2.getString("carparkid");
									if (carparkid2.equals("")||carparkid2.equals("null")) {
										// A missing carpark or floor id defaults to 1, and missing
										// indoor coordinates default to "00.00", so the number
										// parsing below does not throw for absent values. Any
										// other non-numeric text still throws, and the whole
										// request ends in message 0.
										carparkid2 = "1";
									}
									String floorid2 = object2.getString("floorid");
									if (floorid2.equals("")||floorid2.equals("null")) {
										floorid2 = "1";
									}
									String weiditulon = object2.getString("weiditulon");
									if (weiditulon.equals("")||weiditulon.equals("null")) {
										weiditulon = "00.00";
									}
									String weiditulat = object2.getString("weiditulat");
									if (weiditulat.equals("")||weiditulat.equals("null")) {
										weiditulat = "00.00";
									}
									CarParkDataList.GateInfo gateInfo = new CarParkDataList.GateInfo(name2, Double.valueOf(lat), Double.valueOf(lon), Integer.parseInt(carparkid2), Integer.parseInt(floorid2), Double.valueOf(weiditulat), Double.valueOf(weiditulon));
									exitData.add(gateInfo);
								}
							}
							
							JSONArray enterArray = object.getJSONArray("entranceData");
							// Same rules as the exit list: an empty array gives null, and entries
							// without lon or lat are skipped.
							if (enterArray.length()==0) {entranceData = null;}
							else {
								for (int i = 0; i < enterArray.length(); i++) {
									JSONObject object3 = enterArray.getJSONObject(i);
									String name3 = object3.getString("name");
									String lon3 = object3.getString("lon");
									if (lon3.equals("null")||lon3.equals("")) {
										continue;
									}
									String lat3 = object3.getString("lat");
									if (lat3.equals("null")||lat3.equals("")) {
										continue;
									}
									
									// Entrance entries carry their carpark id under "parkid",
									// while exit entries use "carparkid".
									String carparkid3 = object3.getString("parkid");
									if (carparkid3.equals("")||carparkid3.equals("null")) {
										carparkid3 = "1";
									}
									String floorid3 = object3.getString("floorid");
									if (floorid3.equals("")||floorid3.equals("null")) {
										floorid3 = "1";
									}
									String weiditulon3 = object3.getString("weiditulon");
									if (weiditulon3.equals("")||weiditulon3.equals("null")) {
										weiditulon3 = "00.00";
									}
									String weiditulat3 = object3.getString("weiditulat");
									if (weiditulat3.equals("")||weiditulat3.equals("null")) {
										weiditulat3 = "00.00";
									}
									CarParkDataList.GateInfo gateInfo3 = new CarParkDataList.GateInfo(name3, Double.valueOf(lat3), Double.valueOf(lon3), Integer.parseInt(carparkid3), Integer.parseInt(floorid3), Double.valueOf(weiditulat3), Double.valueOf(weiditulon3));
									entranceData.add(gateInfo3);
								}
							}
							
							DetailsDsEntity entity = new DetailsDsEntity(bluetoothPassword,thirdEnter, groundlockStatus, lockPassword, isThirdParty, appointmentMins,
									isAuthentication, status0, berthorderid, posttime, closetime, telephone,
									sharePhone, carNumber,isArrearage, defaultStatus,
									enstopDeposit, defaultDeposit, isReview, shareid,
									carparkid, carparkname, berthid, berthnum, sharetype, sharenum, emptynum, beforeMins, beforePrice, afterMins, afterPrice, startTime, endTime, exceedPrice, sfbhglf, description, nickname, shareCredit, berthLon, berthLat,floorid, entranceData, exitData,
									isGroundlock,groundlockid,shareStartTime,shareEndTime,nowTime,preStartTime,preEndTime
									,prepayment,lockedType,brand,groundlockMac,order,JsonData);
							entity.setBuyTime(buyTime);
							Message msg = new Message();
							msg.obj=entity;
							// arg1 is 1 when the local fallback JSON was shown and 0 for network
							// or cached data, so the screen can tell them apart.
							msg.arg1 = isLocaData?1:0;
							msg.what=2;
							
							activity.handler.sendMessage(msg);
						} else {
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance()
									.returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = msgx;
							activity.handler.sendMessage(msg);
						}
					}else {
						// Reached when no network data, no cached copy and no usable local
						// fallback were available.
						activity.handler.sendEmptyMessage(0);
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
}
