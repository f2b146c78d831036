package com.evtarel.weibo.weibo2.model.biz;

import android.content.Context;
import android.os.Message;

import com.lorletia.data.CarParkDataList;
import com.evnorex.tts.from.qixin.utils.ReckonUtils;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.business.GoodsDetialActivity;
import com.evtarel.weibo.weibo2.menu.carberth.ReadlyActivity;
import com.evtarel.weibo.weibo2.menu.yuding.MyYuDingNowEboActivity;
import com.evtarel.weibo.weibo2.model.entity.DetailsDsEntity;
import com.evtarel.weibo.weibo2.model.entity.EboStopParkEntity;
import com.evtarel.weibo.weibo2.model.entity.OrderSubmitEntity;
import com.evtarel.weibo.weibo2.model.entity.ParkSearchEntity;
import com.evtarel.weibo.weibo2.model.entity.StopParkEntity;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.pingpay.EboPingPayActivity;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

// Runs network requests on a background thread and reports the results back through
// the calling activity's handler.
public class AllNetLinkBiz {
    /**
     * Single-thread pool: requests from one instance run one at a time in the order submitted, so
     * a slow request delays every later one.
     */
    public ExecutorService pool = Executors.newSingleThreadExecutor();
	/**
	 * Posts to the activity handler: what 0 when there is neither a response nor local data, or on
	 * any exception. What 1 carries the mapped error text when status is not "true". What 2
	 * carries a DetailsDsEntity.
	 */
	public void getDingDanXiangQingBiz(final String url, final Context context, final String LocalJsonData) {
		// The cast runs on the calling thread, so a context of another type throws there, before
		// anything is queued.
		final GoodsDetialActivity activity = (GoodsDetialActivity) context;
		// The Thread object serves only as a Runnable. It is never started itself, and the pool's
		// thread runs it.
		Thread t = new Thread() {
			public void run() {
				try {
					boolean isLocal = false;
					String yuanURL = url;
					// Only spaces are encoded; every other character is sent unchanged.
					String path = yuanURL.replaceAll(" ", "%20");
					String JsonData = HttpClientPost.post(path, context);
					if (JsonData == null && (LocalJsonData == null || LocalJsonData == "")) {
						activity.handler.sendEmptyMessage(0);
					} else {
						// Fall back to the locally cached data when the request failed
						if (JsonData == null) {
							isLocal = true;
							JsonData = LocalJsonData;
						}
						
						// On Android's JSONObject, getString throws if a key is absent and returns
						// the text "null" for a JSON null. That is why the checks below compare
						// with "null". Any absent key is caught at the bottom and reported as what
						// 0.
						JSONObject jsonObject = new JSONObject(JsonData);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							
							String orderStatus = jsonObject.getString("orderStatus");
							String berthorderid = jsonObject.getString("berthorderid");
							String posttime = jsonObject.getString("posttime");
							String closetime = jsonObject.getString("closetime");
							String telephone = jsonObject.getString("telephone");
							String carNumber = jsonObject.getString("carNumber");
							String isArrearage = jsonObject.getString("isArrearage");
							String defaultStatus = jsonObject.getString("defaultStatus");
							String enstopDeposit = jsonObject.getString("enstopDeposit");
							
							String defaultDeposit = jsonObject.getString("defaultDeposit");
							String isReview = jsonObject.getString("isReview");
							String shareid = jsonObject.getString("shareid");
							String carparkid = jsonObject.getString("carparkid");
							String carparkname = jsonObject.getString("carparkname");
							
							String berthid = jsonObject.getString("berthid");
							String floorid = jsonObject.getString("floorid");
							String berthnum = jsonObject.getString("berthnum");
							String thirdEnter = jsonObject.getString("thirdEnter");
							String groundlockStatus = jsonObject.getString("groundlockStatus");
							String lockPassword = jsonObject.getString("lockPassword");// 密码
							
							String isThirdParty  = jsonObject.getString("isThirdParty");
							String appointmentMins = jsonObject.getString("appointmentMins");
							String sharetype = jsonObject.getString("sharetype");
							String isAuthentication = jsonObject.getString("isAuthentication");
							String sharenum = jsonObject.getString("sharenum"); 
							
							String emptynum = jsonObject.getString("emptynum");
							String beforeMins = jsonObject.getString("beforeMins");
							String beforePrice = jsonObject.getString("beforePrice");
							String afterMins = jsonObject.getString("afterMins");
							String afterPrice = jsonObject.getString("afterPrice");
							
							String startTime = jsonObject.getString("startTime");
							String endTime = jsonObject.getString("endTime");
							String exceedPrice = jsonObject.getString("exceedPrice");
							String isGroundlock = jsonObject.getString("isGroundlock");
							
							String groundlockid = jsonObject.getString("groundlockid");
							String shareStartTime = jsonObject.getString("shareStartTime");
							String shareEndTime = jsonObject.getString("shareEndTime");
							String nowTime = jsonObject.getString("nowTime");
							String preStartTime = jsonObject.getString("preStartTime");
							String preEndTime = jsonObject.getString("preEndTime");
							String prepayment = jsonObject.getString("prepayment");// 预支付金额

							String lockedType = jsonObject.getString("lockedType");
							String brand = jsonObject.getString("brand");
							String groundlockMac = jsonObject.getString("groundlockMac");
							String buyTime = "";
							// order reads the same "lockPassword" key as lockPassword above, so
							// the two always hold the same value.
							String order = jsonObject.getString("lockPassword");
							try {
								// The times are treated as milliseconds and the result is
								// truncated to whole minutes. For example, a start of 0 and an end
								// of 5400000 give 90 minutes. If either value is not a number, the
								// error is only logged and buyTime stays "".
								Long endl = Long.valueOf(preEndTime);
								Long startl = Long.valueOf(preStartTime);
								Long bTime = (endl - startl)/(1000*60);
								String btStr = String.valueOf(bTime);
								buyTime=  ReckonUtils.getInstance().formatMinToHour(btStr,null);
							} catch (Exception e) {
								e.printStackTrace();
							}
							String sfbhglf = jsonObject.getString("sfbhglf");
							String description = jsonObject.getString("description");
							String nickname = jsonObject.getString("nickname");
							String shareCredit = jsonObject.getString("shareCredit");
							String berthLon = jsonObject.getString("lon");
							String berthLat = jsonObject.getString("lat");
							String sharePhone = jsonObject.getString("sharePhone");
							String bluetoothPassword = jsonObject.getString("bluetoothPassword");
							
							ArrayList<CarParkDataList.GateInfo> exitDataList = new ArrayList<CarParkDataList.GateInfo>();
							ArrayList<CarParkDataList.GateInfo> entranceDataList = new ArrayList<CarParkDataList.GateInfo>();
							
							JSONArray exitDataJsonArray = jsonObject.getJSONArray("exitData");
							// An empty array yields a null list, not an empty one. If the array
							// has entries but every one is skipped, the list stays empty and
							// non-null. Readers of the entity must handle both.
							if (exitDataJsonArray.length()==0) {
								exitDataList = null;
							} else {
								for (int i = 0; i < exitDataJsonArray.length(); i++) {
									JSONObject jSONObject = exitDataJsonArray.getJSONObject(i);
									String city = jSONObject.getString("name");
									String longitude = jSONObject.getString("lon");
									// Entries whose lon or lat is empty or "null" are dropped
									// without notice.
									if (longitude.equals("null")||longitude.equals("")) {
									} else {
										String latitude = jSONObject.getString("lat");
										if (latitude.equals("null")||latitude.equals("")) {
										} else {
											String carparkidX = jSONObject.getString("carparkid");
											if (carparkidX.equals("")||carparkidX.equals("null")) {
												carparkidX = "1";
											} 
											String flooridX = jSONObject.getString("floorid");
											if (flooridX.equals("")||flooridX.equals("null")) {
												flooridX = "1";
											}
											String baidulon = jSONObject.getString("weiditulon");
											if (baidulon.equals("") || baidulon.equals("null")) {
												baidulon = "00.00";
											}
											String baidulat = jSONObject.getString("weiditulat");
											if (baidulat.equals("") || baidulat.equals("null")) {
												baidulat = "00.00";
											}
										
											// Latitude is passed before longitude. A lat, lon or
											// id that is not numeric throws here and fails the
											// whole response with what 0. Defaults of "1" and
											// "00.00" (which parses to 0.0) cover only empty or
											// "null" values.
											CarParkDataList.GateInfo gateInfo = new CarParkDataList.GateInfo(city, Double.valueOf(latitude), Double.valueOf(longitude),Integer.parseInt(carparkidX),Integer.parseInt(flooridX),Double.valueOf(baidulat).doubleValue(),Double.valueOf(baidulon).doubleValue());
											exitDataList.add(gateInfo);
										}
									}
								}
							}
							
							
							JSONArray entranceDataJsonArray = jsonObject.getJSONArray("entranceData");
							if (entranceDataJsonArray.length()==0) {
								entranceDataList = null;
							} else {
								for (int i = 0; i < entranceDataJsonArray.length(); i++) {
									JSONObject jsonX = entranceDataJsonArray.getJSONObject(i);
									String cityX = jsonX.getString("name");
									String longitudeX = jsonX.getString("lon");
									if (longitudeX.equals("null") || longitudeX.equals("")) {
									} else {
										String latitudeX = jsonX.getString("lat");
										if (latitudeX.equals("null") || latitudeX.equals("")) {
										} else {
											// Entrance entries take their park id from "parkid",
											// while exit entries use "carparkid".
											String carparkidX = jsonX.getString("parkid");
											if (carparkidX.equals("")||carparkidX.equals("null")) {
												carparkidX = "1";
											}
											String flooridX = jsonX.getString("floorid");
											if (flooridX.equals("")||flooridX.equals("null")) {
												flooridX = "1";
											}
											String baidulonX = jsonX.getString("weiditulon");
											if (baidulonX.equals("") || baidulonX.equals("null")) {
												baidulonX = "00.00";
											}
											String baidulatX = jsonX.getString("weiditulat");
											if (baidulatX.equals("") || baidulatX.equals("null")) {
												baidulatX = "00.00";
											}
											CarParkDataList.GateInfo gateInfo = new CarParkDataList.GateInfo(cityX, Double.valueOf(latitudeX), Double.valueOf(longitudeX),Integer.parseInt(carparkidX),Integer.parseInt(flooridX),Double.valueOf(baidulatX).doubleValue(),Double.valueOf(baidulonX).doubleValue());
											entranceDataList.add(gateInfo);
										}
									}
								}
							}
							// The last argument is the text that was actually parsed, which is
							// LocalJsonData when the request failed.
							DetailsDsEntity detailsDsEntity = new DetailsDsEntity(bluetoothPassword,thirdEnter,groundlockStatus,lockPassword,isThirdParty,appointmentMins,isAuthentication,orderStatus,berthorderid, posttime,  closetime,  telephone,sharePhone,  carNumber, isArrearage,defaultStatus, enstopDeposit,  defaultDeposit,  isReview,  shareid, carparkid,  carparkname,  berthid,  berthnum,  sharetype,  sharenum,  emptynum,  beforeMins, beforePrice,  afterMins,  afterPrice,  startTime,  endTime, exceedPrice,sfbhglf,description,nickname,shareCredit,berthLon,berthLat,floorid,entranceDataList,exitDataList,isGroundlock,groundlockid,shareStartTime,shareEndTime,nowTime,preStartTime,preEndTime,prepayment,lockedType,brand,groundlockMac,order,JsonData);
							detailsDsEntity.setBuyTime(buyTime);
							Message msg = new Message();
							msg.obj = detailsDsEntity;
							// arg1 is 1 when the details came from LocalJsonData rather than the
							// network.
							msg.arg1 = isLocal?1:0;
							msg.what = 2;
							activity.handler.sendMessage(msg);
						} else {
						
							String errorcode = jsonObject.getString("errorcode");
							String errorMessage = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = errorMessage;
							activity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Sending is wrapped so that a failure to post is only logged and never
					// escapes onto the pool thread.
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
	/**
	 * Handler codes: -9 for no response or any exception. 4 carries an EboStopParkEntity while not
	 * timed out. 103 carries an OrderSubmitEntity with arg1 set to tag once timed out. -11 carries
	 * the mapped error text.
	 */
	public void EbostopParkBiz(final String url, final Context context,final int tag) {
		 
		final MyYuDingNowEboActivity activity = (MyYuDingNowEboActivity) context;
		Thread t = new Thread() {
			public void run() {
				try {
					String yuanURL = url;
					String path = yuanURL.replaceAll(" ", "%20");
					String JsonData = HttpClientPost.post(path, context);
					if (JsonData == null) {
						activity.handler.sendEmptyMessage(-9);
					} else {
						JSONObject jsonObject = new JSONObject(JsonData);
						String status = jsonObject.getString("status");
						// isOutTime is read before status is checked. A failure response without
						// this key therefore throws and is reported as -9, not -11.
						String isOutTime = jsonObject.getString("isOutTime");
						Message msg = new Message();
				 
						// If status is "true" but isOutTime is neither "true" nor "false", control
						// reaches the error branch. That branch needs an "errorcode" key,
						// otherwise the result is -9.
						if (status.equals("true")&&isOutTime.equals("false")) {
							String thisStopMins = jsonObject.getString("thisStopMins");
							String thisStopTotalMoney = jsonObject.getString("thisStopTotalMoney");
							String needToPay = jsonObject.getString("needToPay");
							
							EboStopParkEntity stopParkEntity = new EboStopParkEntity(thisStopMins, thisStopTotalMoney, needToPay);
							
							
							msg.what = 4;
							msg.obj = stopParkEntity;
							activity.handler.sendMessage(msg);
						} else if (status.equals("true")&&isOutTime.equals("true")) {
							// In the timed-out case the amount due comes from "payAmount", not
							// "needToPay".
							String needToPay = jsonObject.getString("payAmount");
							String balance = jsonObject.getString("balance");
							String couponBalnce = jsonObject.getString("couponBalnce");
							String preTime = jsonObject.getString("preTime");
							String berthorderid = jsonObject.getString("berthorderid");
							String carparkname = jsonObject.getString("carparkName");
							String berthnum = jsonObject.getString("berthnum");
							
							OrderSubmitEntity entity = new OrderSubmitEntity(berthorderid, balance, couponBalnce, needToPay,carparkname,berthnum,preTime);
							  
							msg.what = 103;
							msg.obj = entity;
							msg.arg1 = tag;
							
							activity.handler.sendMessage(msg);
						} else {
							String errorcode = jsonObject.getString("errorcode");
							String errorMessage = Util.getInstance().returnErrorCode(errorcode);
							msg.what = -11;
							msg.obj = errorMessage;
							activity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(-9);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			};
		};
		pool.execute(t);
	}
	
	/**
	 * Same request and codes as EbostopParkBiz, but the results go to an EboPingPayActivity.
	 */
	public void OutTimeEbostopParkBiz(final String url, final Context context,final int tag) {
		 
		final EboPingPayActivity activity = (EboPingPayActivity) context;
		Thread t = new Thread() {
			public void run() {
				try {
					String yuanURL = url;
					String path = yuanURL.replaceAll(" ", "%20");
					String JsonData = HttpClientPost.post(path, context);
					if (JsonData == null) {
						activity.handler.sendEmptyMessage(-9);
					} else {
						JSONObject jsonObject = new JSONObject(JsonData);
						String status = jsonObject.getString("status");
						String isOutTime = jsonObject.getString("isOutTime");
						Message msg = new Message();
				 
						if (status.equals("true")&&isOutTime.equals("false")) {
							String thisStopMins = jsonObject.getString("thisStopMins");
							String thisStopTotalMoney = jsonObject.getString("thisStopTotalMoney");
							String needToPay = jsonObject.getString("needToPay");
							
							EboStopParkEntity stopParkEntity = new EboStopParkEntity(thisStopMins, thisStopTotalMoney, needToPay);
							
							
							msg.what = 4;
							msg.obj = stopParkEntity;
							activity.handler.sendMessage(msg);
						} else if (status.equals("true")&&isOutTime.equals("true")) {
							String needToPay = jsonObject.getString("payAmount");
							String balance = jsonObject.getString("balance");
							String couponBalnce = jsonObject.getString("couponBalnce");
							String preTime = jsonObject.getString("preTime");
							String berthorderid = jsonObject.getString("berthorderid");
							String carparkname = jsonObject.getString("carparkName");
							String berthnum = jsonObject.getString("berthnum");
							
							OrderSubmitEntity entity = new OrderSubmitEntity(berthorderid, balance, couponBalnce, needToPay,carparkname,berthnum,preTime);
							  
							msg.what = 103;
							msg.obj = entity;
							msg.arg1 = tag;
							
							activity.handler.sendMessage(msg);
						} else {
							String errorcode = jsonObject.getString("errorcode");
							String errorMessage = Util.getInstance().returnErrorCode(errorcode);
							msg.what = -11;
							msg.obj = errorMessage;
							activity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(-9);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			};
		};
		pool.execute(t);
	}
	
	/**
	 * Only status is checked. On success, 103 is sent with arg1 left at 0 and with empty order id,
	 * car park name and berth number. Otherwise -11 is sent with the mapped error text, and -9 on
	 * no response or any exception.
	 */
	public void EboovertimestopParkBiz(final String url, final Context context) {
		
		final MyYuDingNowEboActivity activity = (MyYuDingNowEboActivity) context;
		Thread t = new Thread() {
			public void run() {
				try {
					String yuanURL = url;
					String path = yuanURL.replaceAll(" ", "%20");
					String JsonData = HttpClientPost.post(path, context);
					if (JsonData == null) {
						activity.handler.sendEmptyMessage(-9);
					} else {
						JSONObject jsonObject = new JSONObject(JsonData);
						String status = jsonObject.getString("status");
						 
						if (status.equals("true")) {
							String needToPay = jsonObject.getString("payAmount");
							String balance = jsonObject.getString("balance");
							String couponBalnce = jsonObject.getString("couponBalnce");
							String preTime = jsonObject.getString("preTime");
							
							OrderSubmitEntity entity = new OrderSubmitEntity("", balance, couponBalnce, needToPay,"","",preTime);
							
							Message msg = new Message();   
							msg.what = 103;
							msg.obj = entity;
							activity.handler.sendMessage(msg);
						} else {
							String errorcode = jsonObject.getString("errorcode");
							String errorMessage = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = -11;
							msg.obj = errorMessage;
							activity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(-9);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			};
		};
		pool.execute(t);
	}
	
	
	/**
	 * Handler codes: -9 for no response or any exception, 4 with a StopParkEntity, 1 with the text
	 * from getErroMsg.
	 */
	public void stopParkBiz(final String url, final Context context) {
		
		final GoodsDetialActivity activity = (GoodsDetialActivity) context;
		Thread t = new Thread() {
			public void run() {
				try {
					String yuanURL = url;
					String path = yuanURL.replaceAll(" ", "%20");
					String JsonData = HttpClientPost.post(path, context);
					if (JsonData == null) {
						activity.handler.sendEmptyMessage(-9);
					} else {
						JSONObject jsonObject = new JSONObject(JsonData);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							String thisStopMins = jsonObject.getString("thisStopMins");
							String thisStopTotalMoney = jsonObject.getString("thisStopTotalMoney");
							String refund = jsonObject.getString("refund");
							String balance = jsonObject.getString("balance");
							
							StopParkEntity stopParkEntity = new StopParkEntity(thisStopMins, thisStopTotalMoney, refund, balance);
							
							Message msg = new Message();
							msg.what = 4;
							msg.obj = stopParkEntity;
							activity.handler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 1;
							msg.obj = getErroMsg(jsonObject);
							activity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(-9);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			};
		};
		pool.execute(t);
	}

	// Prefers the server's own error message, else maps the error code to a message
	private String getErroMsg(JSONObject object) throws Exception{
		String errorcode = object.getString("errorcode");
		String msg ;
		if (!object.isNull("errorMsg")) {
			msg = object.getString("errorMsg");
		}else{
			msg = Util.getInstance().returnErrorCode(errorcode);
		}
		return msg; 
	}
	/**
	 * Same flow as stopParkBiz but with this activity's own codes: -911 for no response or any
	 * exception, 438 on success, 120 with the error text.
	 */
	public void DingDanstopParkBiz(final String url, final Context context ) {
		
		final MyYuDingNowEboActivity activity = (MyYuDingNowEboActivity) context;
		
		Thread t = new Thread() {
			public void run() {
				try {
					String yuanURL = url;
					String path = yuanURL.replaceAll(" ", "%20");
					String JsonData = HttpClientPost.post(path, context);
					if (JsonData == null) {
						activity.handler.sendEmptyMessage(-911);
					} else {
						JSONObject jsonObject = new JSONObject(JsonData);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							String thisStopMins = jsonObject.getString("thisStopMins");
							String thisStopTotalMoney = jsonObject.getString("thisStopTotalMoney");
							String refund = jsonObject.getString("refund");
							String balance = jsonObject.getString("balance");
							
							StopParkEntity stopParkEntity = new StopParkEntity(thisStopMins, thisStopTotalMoney, refund, balance);
							
							Message msg = new Message();
							msg.what = 438;
							msg.obj = stopParkEntity;
							activity.handler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 120;
							msg.obj = getErroMsg(jsonObject);
							activity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(-911);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			};
		};
		pool.execute(t);
	}
	
 
	/**
	 * Handler codes: 0 for no response or any exception, 2 with the list of ParkSearchEntity. 1
	 * carries a message string for either an error or no matches.
	 */
	public void searchParkNameBiz(final String url, final Context context) {

		final ReadlyActivity activity = (ReadlyActivity) context;
		Thread t = new Thread() {
			public void run() {
				try {
					String yuanURL = url;
					String path = yuanURL.replaceAll(" ", "%20");
					String JsonData = HttpClientPost.post(path, context);
					if (JsonData == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject jsonObject = new JSONObject(JsonData);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							JSONArray jsonArray = jsonObject.getJSONArray("parkData");
							// An empty result uses the same code 1 as a server error, so the
							// handler can tell the two apart only by the text.
							if (jsonArray.length() == 0) {
								Message msg = new Message();
								msg.what = 1;
								msg.obj = "暂无与关键字匹配的停车场";
								activity.handler.sendMessage(msg);
							} else {
								ArrayList<ParkSearchEntity> parkList = new ArrayList<ParkSearchEntity>();
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jSONObject = jsonArray.getJSONObject(i);
									String carparkid = jSONObject.getString("carparkid");
									String name = jSONObject.getString("name");
									String maptype = jSONObject.getString("maptype");
									String parktype = jSONObject.getString("parktype");

									ParkSearchEntity parkSearchEntity = new ParkSearchEntity(carparkid, name, maptype, parktype);
									parkList.add(parkSearchEntity);
								}
								
								Message msg = new Message();
								msg.obj = parkList;
								msg.what = 2;
								activity.handler.sendMessage(msg);
							}
						} else {
							String errorcode = jsonObject.getString("errorcode");
							String errorMessage = Util.getInstance().returnErrorCode(errorcode);
							 
							Message msg = new Message();
							msg.what = 1;
							msg.obj = errorMessage;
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
}
