/*
 * Sends HTTP requests for the berth-sharing, monthly-rent order and payment screens, parses each
 * JSON reply, and reports the outcome by posting numbered messages to the `handler` field of the
 * screen passed in as the Context. Most methods wrap their work in a task queued on the shared
 * single-thread executor `pool`, so tasks from one instance run one after another in call order;
 * the others run synchronously on whichever thread calls them. A method that reports a result
 * first casts the Context to one screen class, and that screen gives meaning to each message's
 * what code and obj. Methods treat a reply as successful only when its "status" field is the
 * string "true". Three methods share cached reply text in ACache under "yuezudData", and one uses
 * "yudData".
 */
package com.evtarel.weibo.weibo2.view.home.newNetLinkBiz;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.model.utils.ACache;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.home.newEntity.BerthCarGetCarOwnerEntity;
import com.evtarel.weibo.weibo2.view.home.newEntity.BerthListEntity;
import com.evtarel.weibo.weibo2.view.home.newEntity.BerthOrderEntity;
import com.evtarel.weibo.weibo2.view.home.newEntity.CompletePareNameEntity;
import com.evtarel.weibo.weibo2.view.home.newEntity.FiltrateEntity;
import com.evtarel.weibo.weibo2.view.home.newEntity.NowOrderEntity;
import com.evtarel.weibo.weibo2.view.home.newEntity.OrderDetailEntity;
import com.evtarel.weibo.weibo2.view.home.newEntity.OrderFirstEntity;
import com.evtarel.weibo.weibo2.view.home.newchild.CarOwnerDetailChangeMoney;
import com.evtarel.weibo.weibo2.view.home.newchild.CompleteBerthInfo;
import com.evtarel.weibo.weibo2.view.home.newchild.CompleteParkName;
import com.evtarel.weibo.weibo2.view.home.newchild.MonthlyOrder1FiltrateReserve;
import com.evtarel.weibo.weibo2.view.home.newchild.MonthlyOrderFirst;
import com.evtarel.weibo.weibo2.view.home.newchild.MonthlyOrderSecond;
import com.evtarel.weibo.weibo2.view.home.newchild.MonthlyOrderThird;
import com.evtarel.weibo.weibo2.view.home.newchild.MonthlyRent;
import com.evtarel.weibo.weibo2.view.home.newchild.MyOrder;
import com.evtarel.weibo.weibo2.view.home.newchild.MyOrderLast;
import com.evtarel.weibo.weibo2.view.home.newchild.MyOrderNow;
import com.evtarel.weibo.weibo2.view.home.newchild.PayMoney;
import com.evtarel.weibo.weibo2.view.home.newchild.ShareSure;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class newNetUtils {

	/**
	 * Single background thread used by every queued method of this instance. Tasks run one at a
	 * time in submission order, so a slow request delays every later one. Each newNetUtils
	 * instance builds its own executor, so requests made through different instances can overlap.
	 */
	public ExecutorService pool = Executors.newSingleThreadExecutor();

	/**
	 * Queues getData on pool and returns at once, before the request has started.
	 */
	public void getNetComplete(final String url, final Context context,
			double positionlat, double positionlon) {
		// The Thread subclass serves only as a Runnable. The executor calls its run() on the pool
		// thread and never starts it as a thread of its own. The same holds for every queued
		// method below.
		Thread t1 = new Thread() {
			@Override
			public void run() {
				getData(url, context);
				super.run();
			}

		};
		// execute only enqueues the task. If an earlier task of this instance is still running,
		// this one waits behind it.
		pool.execute(t1);
	}

	/**
	 * Posts to url on the calling thread, which is the pool thread when reached through
	 * getNetComplete, and then reads the reply's status. It sends no message to the screen.
	 */
	protected void getData(String url, Context context) {
		// The cast sits outside the try, so a Context that is not a CompleteBerthInfo throws
		// ClassCastException to the caller instead of being printed. The same is true of the casts
		// in every other method.
		CompleteBerthInfo page = (CompleteBerthInfo) context;
		try {
			// This uses HttpClientPost.post, while most methods below send a GET.
			String data = HttpClientPost.post(url, context);
			Log.d("获取的完善信息", data);
			if (data != null) {
				JSONObject object = new JSONObject(data);
				String status = object.getString("status");
				if (status.equals("true")) {
				} else {
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs a GET synchronously on the calling thread and reports to MonthlyRent. On success it
	 * sends what 4 with the given orderid echoed back unchanged as obj. A status other than "true"
	 * sends what 6, and an empty reply or any exception sends what 0 with a short text obj.
	 */
	public void berthProcedure(String url, Context context, String orderid) {
		MonthlyRent mainpage = (MonthlyRent) context;
		try {
			// Only literal spaces are percent-encoded. replaceAll reads " " as a regex that
			// matches one space, so "a b c" becomes "a%20b%20c", while every other reserved
			// character is left exactly as given.
			String url1 = url.replaceAll(" ", "%20");
			String data = HttpClientPost.get(url1, context);
			Log.d("结果", data);
			if (data == null) {
				Message msg = Message.obtain();
				msg.obj = "返回为空";
				msg.what = 0;
				mainpage.handler.sendMessage(msg);
			} else {
				JSONObject object = new JSONObject(data);
				// Any status text other than exactly "true" counts as failure, including "True" or
				// "1". A missing status key makes getString throw JSONException, and the catch
				// handles it.
				boolean status = object.getString("status").equals("true");
				if (status) {

					Message msg = Message.obtain();
					msg.obj = orderid;
					msg.what = 4;
					mainpage.handler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					msg.obj = "返回false";
					msg.what = 6;
					mainpage.handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			Message msg = Message.obtain();
			msg.obj = "请求失败";
			msg.what = 0;
			mainpage.handler.sendMessage(msg);
			e.printStackTrace();
		}
	}

	/**
	 * Synchronous like berthProcedure and sends to the same MonthlyRent handler. Success sends
	 * what 7 with orderid, a rejection sends what 6 with the server's errorMsg, and anything else
	 * sends an empty what 0. If status is false but errorMsg is missing, getString throws and the
	 * screen receives what 0 instead of what 6.
	 */
	public void beforeEntry(String url, Context context, String orderid) {
		MonthlyRent mainpage = (MonthlyRent) context;
		try {
			String url1 = url.replaceAll(" ", "%20");
			String data = HttpClientPost.get(url1, context);
			Log.d("beforeEntry结果", data);
			if (data == null) {
				// sendEmptyMessage leaves obj null, while berthProcedure's what 0 carries a text.
				// On MonthlyRent, what 0 can therefore arrive with or without an obj.
				mainpage.handler.sendEmptyMessage(0);
			} else {
				JSONObject object = new JSONObject(data);
				boolean status = object.getString("status").equals("true");
				if (status) {
					Message msg = Message.obtain();
					msg.obj = orderid;
					msg.what = 7;
					mainpage.handler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					msg.obj = object.getString("errorMsg");
					msg.what = 6;
					mainpage.handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			mainpage.handler.sendEmptyMessage(0);
			e.printStackTrace();
		}
	}

	/**
	 * This runs on the calling thread. Success is reported as what 4; an empty reply, an error or
	 * a status other than "true" as what 0.
	 */
	public void paySuccess(String url, Context context) {
		// PayMoney is also the target of toPayMoney, whose codes 1, 2 and -1 sit alongside the 0
		// and 4 sent here.
		PayMoney mainpage = (PayMoney) context;
		try {
			String url1 = url.replaceAll(" ", "%20");
			String data = HttpClientPost.get(url1, context);
			Log.d("结果", data);
			if (data == null) {
				mainpage.handler.sendEmptyMessage(0);
			} else {
				JSONObject object = new JSONObject(data);
				boolean status = object.getString("status").equals("true");
				if (status) {
					Message msg = Message.obtain();
					// what 4 carries no obj, so the handler only learns that the confirmation
					// succeeded.
					msg.what = 4;
					mainpage.handler.sendMessage(msg);
				} else {
					mainpage.handler.sendEmptyMessage(0);
				}
			}
		} catch (Exception e) {
			mainpage.handler.sendEmptyMessage(0);
			e.printStackTrace();
		}
	}

	// 检查一次性停车
	public void checkOrderEbo(String url, Context context) {
		// Queues a lookup of order and wallet details for MonthlyOrderThird. Success sends what 5
		// with an OrderDetailEntity, an empty reply sends what 6, and a non-"true" status or an
		// exception sends what 2. The cast runs on the caller's thread before the task is queued,
		// so a wrong Context type fails at once.
		MonthlyOrderThird mainpage = (MonthlyOrderThird) context;
		Thread t = new Thread() {
			public void run() {
				try {
					// Unlike most methods here, the url is sent exactly as given, without the
					// space-to-%20 replacement.
					String data = HttpClientPost.get(url, context);
					Log.d("获取的支付信息", data);
					if (data == null) {
						mainpage.handler.sendEmptyMessage(6);
					} else {
						JSONObject jsonObject = new JSONObject(data);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							// Order fields come from "orderData" and money fields from
							// "usersDate". The key spellings, including "couponBalnce", must match
							// the reply exactly, or getJSONObject/getString throws and what 2 is
							// sent.
							JSONObject userdata = jsonObject
									.getJSONObject("orderData");
							String orderId = userdata.getString("orderid");
							String duration = userdata.getString("duration");
							String payAmount = userdata.getString("payAmount");

							JSONObject userdata1 = jsonObject
									.getJSONObject("usersDate");
							String balance = userdata1.getString("balance");
							String couponBalnce = userdata1
									.getString("couponBalnce");
							// Arguments go in this order: orderid, duration, balance, coupon
							// balance, then pay amount. The amount stays the server's string here,
							// whereas checkOrderRenew computes its own.
							OrderDetailEntity entity = new OrderDetailEntity(
									orderId, duration, balance, couponBalnce,
									payAmount);
							Message msg = new Message();
							msg.what = 5;
							msg.obj = entity;
							mainpage.handler.sendMessage(msg);
						} else {
							// 获取响应的错误码
							String errorcode = jsonObject.getString("errorcode");
							// Error code "2" is passed through Util.returnErrorCode, and its
							// result is not kept. Both branches end in what 2 with no obj.
							if (errorcode.equals("2")) {
								Util.getInstance().returnErrorCode(errorcode);
								Message msg = new Message();
								msg.what = 2;
								mainpage.handler.sendMessage(msg);
								
							} else {
								mainpage.handler.sendEmptyMessage(2);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// The nested try keeps an exception raised while sending to the handler inside
					// the task. It is printed instead of ending the pool task abnormally.
					try {
						mainpage.handler.sendEmptyMessage(2);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}

		};
		pool.execute(t);

	}

	// 检查月租
	public void checkOrderRenew(String url, Context context, String carparkname,
			String month, String money) {
		// Queues a monthly-rent renewal check for MyOrderNow. Success sends what 3 with a Bundle
		// holding the car park name and an OrderDetailEntity. Every failure sends an empty what 0:
		// an empty reply, a non-"true" status, any error code, or an exception.
		MyOrderNow mainpage = (MyOrderNow) context;
		Thread t = new Thread() {
			public void run() {
				try {
					String data = HttpClientPost.get(url, context);
					Log.d("获取的支付信息", data);
					if (data == null) {
						mainpage.handler.sendEmptyMessage(0);
					} else {
						JSONObject jsonObject = new JSONObject(data);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							JSONObject userdata = jsonObject
									.getJSONObject("orderData");
							String orderId = userdata.getString("orderid");
							String duration = userdata.getString("duration");
							String payAmount = userdata.getString("payAmount");

							JSONObject userdata1 = jsonObject
									.getJSONObject("usersDate");
							String balance = userdata1.getString("balance");
							String couponBalnce = userdata1
									.getString("couponBalnce");

							// The amount comes from the money argument, not from the reply.
							// Float.valueOf("12.5") * 100 gives 1250.0, so the stored string is
							// "1250.0", with a decimal part. A money value that is null or not a
							// number throws, and the screen receives what 0.
							String ss = money;
							String payAmount1 = "" + Float.valueOf(ss) * 100;

							// 封装所有扣钱信息
							OrderDetailEntity entity = new OrderDetailEntity(
									orderId, month, balance, couponBalnce,
									payAmount1);
							// The entity carries the month argument as its duration, plus the
							// reply's orderid, balance and coupon balance. putSerializable
							// compiles only because OrderDetailEntity is Serializable. The handler
							// reads the values back by the keys "carparkname" and "entity".
							Message msg = new Message();
							Bundle bundle = new Bundle();
							bundle.putString("carparkname", carparkname);
							bundle.putSerializable("entity", entity);
							msg.what = 3;
							msg.obj = bundle;
							mainpage.handler.sendMessage(msg);
						} else {
							// 获取响应的错误码
							String errorcode = jsonObject
									.getString("errorcode");
							// Error code "2" and every other code both send an empty what 0.
							if (errorcode.equals("2")) {
								mainpage.handler.sendEmptyMessage(0);
							} else {
								mainpage.handler.sendEmptyMessage(0);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						mainpage.handler.sendEmptyMessage(0);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}

		};
		pool.execute(t);

	}

	// 准备支付
	public void toPayMoney(final String url, final Context context) {

		// Queues the request that fetches a payment charge for PayMoney. An empty reply or an
		// exception sends an empty what 0.
		PayMoney mainpage = (PayMoney) context;
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.get(url1, context); // 获取charge和订单号
					Log.d("返回的charge是：", data);
					if (data == null) {
						mainpage.handler.sendEmptyMessage(0);
					} else {
						JSONObject jsonObject = new JSONObject(data);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							// When isCharge is "true", the reply carries a charge. The screen gets
							// what 1 with a Bundle holding orderNo, the first element of "data" as
							// JSON text under "charge", and that element's "id" under "chargeid".
							// Any other isCharge value sends what 2 with no obj.
							String isCharge = jsonObject.getString("isCharge");
							if (isCharge.equals("true")) {
								String orderNo = jsonObject
										.getString("orderNo");
								JSONArray array = jsonObject
										.getJSONArray("data");
								// Only element 0 of "data" is read. An empty array throws
								// JSONException, and the screen receives what 0.
								JSONObject jsonObject2 = array.getJSONObject(0);
								String chargeid = jsonObject2.getString("id");
								String charge = jsonObject2.toString();
								Bundle bundle = new Bundle();
								bundle.putString("orderNo", orderNo);
								bundle.putString("charge", charge);
								bundle.putString("chargeid", chargeid);
								Message msg = new Message();
								msg.what = 1;
								msg.obj = bundle;
								mainpage.handler.sendMessage(msg);
							} else {
								Message msg = new Message();
								msg.what = 2;
								mainpage.handler.sendMessage(msg);
							}
						} else {
							// 获取响应的错误码
							String errorcode = jsonObject
									.getString("errorcode");
							// Every rejection is sent as what -1, and the fields set tell them
							// apart. Error code "74" sets arg1 to 74, and "75" or "76" put the
							// server's "error" text in obj. Any other code leaves arg1 at 0 and
							// obj null.
							Message msg = new Message();
							msg.what = -1;
							if (errorcode.equals("74")) {
								msg.arg1 = 74;
							} else if (errorcode.equals("75")
									|| errorcode.equals("76")) {
								msg.obj = jsonObject.getString("error");
							}
							mainpage.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					mainpage.handler.sendEmptyMessage(0);
					e.printStackTrace();
				}
			}

		};
		pool.execute(t);
	}

	// 第一次体验验证
	public void firstExperience(String url, Context context) {
		// Synchronous. On MonthlyRent, success sends what 5 with no obj and also shows a long
		// toast. Otherwise it sends what 0 with a text obj, which is the server's errorMsg on a
		// rejection. appointDate also sends what 5 to this screen, but with the orderid as obj.
		MonthlyRent mainpage = (MonthlyRent) context;
		try {
			String url1 = url.replaceAll(" ", "%20");
			String data = HttpClientPost.get(url1, context);
			Log.d("结果", data);
			if (data == null) {
				Message msg = Message.obtain();
				msg.what = 0;
				msg.obj = "请求返回为空";
				mainpage.handler.sendMessage(msg);
			} else {
				JSONObject object = new JSONObject(data);
				boolean status = object.getString("status").equals("true");
				if (status) {
					mainpage.handler.sendEmptyMessage(5);
					ToastUtil.showLong(context, "体验完成");
				} else {
					Message msg = Message.obtain();
					msg.what = 0;
					msg.obj = object.getString("errorMsg");
					mainpage.handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			Message msg = Message.obtain();
			msg.what = 0;
			msg.obj = "请求出错";
			mainpage.handler.sendMessage(msg);
			e.printStackTrace();
		}
	}

	// 第一次体验验证
	public void firstCarExperience(String url, Context context) {
		// Synchronous counterpart for MonthlyOrderThird. Success sends what 3 plus a toast, and
		// every failure sends an empty what 0. On this screen, what 3 is also refuseOrder's
		// success and berthMonthlyOrderDetail's rejection, so a change to one of these codes
		// should be checked against the others.
		MonthlyOrderThird mainpage = (MonthlyOrderThird) context;
		try {
			String url1 = url.replaceAll(" ", "%20");
			String data = HttpClientPost.get(url1, context);
			Log.d("结果", data);
			if (data == null) {
				mainpage.handler.sendEmptyMessage(0);
			} else {
				JSONObject object = new JSONObject(data);
				boolean status = object.getString("status").equals("true");
				if (status) {
					mainpage.handler.sendEmptyMessage(3);
					ToastUtil.showLong(context, "体验完成");
				} else {
					mainpage.handler.sendEmptyMessage(0);
				}

			}
		} catch (Exception e) {
			mainpage.handler.sendEmptyMessage(0);
			e.printStackTrace();
		}
	}

	// 具体月租预约时间操作
	public void appointDate(String url, Context context, String orderid) {
		// Synchronous. When status is "true", it sends what 5 to MonthlyRent with the given
		// orderid as obj. An empty reply or an exception sends what 0 with a text.
		MonthlyRent mainpage = (MonthlyRent) context;
		try {
			String url1 = url.replaceAll(" ", "%20");
			String data = HttpClientPost.get(url1, context);
			Log.d("结果", data);
			if (data == null) {
				// new Message() and Message.obtain() both give a usable message; obtain reuses one
				// from the global message pool when it can.
				Message msg = new Message();
				msg.what = 0;
				msg.obj = "返回为空";
				mainpage.handler.sendMessage(msg);
			} else {
				JSONObject object = new JSONObject(data);
				boolean status = object.getString("status").equals("true");
				if (status) { // 预约时间成功
					Message msg = Message.obtain();
					msg.what = 5;
					msg.obj = orderid;
					mainpage.handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 0;
			msg.obj = "请求出错，请检查是否登录或稍后再试";
			mainpage.handler.sendMessage(msg);
			e.printStackTrace();
		}
	}

	public void commitData(final String url, final Context context) {
		// Synchronous. On MonthlyRent, success sends what 3 with no obj, the same code OrderShut
		// sends with a text obj. An empty reply or an exception sends an empty what 0.
		MonthlyRent mainpage = (MonthlyRent) context;
		try {
			String url1 = url.replaceAll(" ", "%20");
			String data = HttpClientPost.get(url1, context);
			Log.d("删除结果", data);
			if (data == null) {
				mainpage.handler.sendEmptyMessage(0);
			} else {
				JSONObject object = new JSONObject(data);
				boolean status = object.getString("status").equals("true");
				if (status) { // 删除成功
					Message msg = Message.obtain();
					msg.what = 3;
					msg.obj = object.optString("errorMsg");
					mainpage.handler.sendEmptyMessage(3);
				}
			}
		} catch (Exception e) {
			mainpage.handler.sendEmptyMessage(0);
			e.printStackTrace();
		}
	}

	// 月租车位主信息查询
	public void getShareBerthInfo(String url, Context context) {
		// Queues the query of the user's shared berths for MonthlyRent. A non-empty list is sent
		// as what 2 with an ArrayList<BerthListEntity>, and an empty list as what 1 with a text. A
		// non-"true" status, an empty reply or any exception sends what 0 with a text.
		MonthlyRent mainpage = (MonthlyRent) context;
		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.get(url1, context);
					Log.d("车位主信息", data);
					if (data == null) {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = "返回为空";
						mainpage.handler.sendMessage(msg);
					} else {
						JSONObject jsonObject = new JSONObject(data);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							JSONArray array = jsonObject
									.getJSONArray("berthListData");
							// An empty "berthListData" array is reported separately, so what 2
							// always carries at least one entity.
							if (array.length() == 0) {
								Message msg = new Message();
								msg.what = 1;
								msg.obj = "暂无发布的信息";
								mainpage.handler.sendMessage(msg);
							} else {
								ArrayList<BerthListEntity> entities = new ArrayList<BerthListEntity>();
								// Every key read below must be present in every element. One
								// missing key throws, drops the whole list, and sends what 0.
								for (int i = 0; i < array.length(); i++) {
									JSONObject jsonObject2 = array
											.getJSONObject(i);
									String berthnum = jsonObject2
											.getString("berthnum");
									String carnumber = jsonObject2
											.getString("carnumber");
									String carparkname = jsonObject2
											.getString("carparkname");
									String formatStartTime = jsonObject2
											.getString("formatStartTime");
									String formatEndTime = jsonObject2
											.getString("formatEndTime");
									String isAuthentication = jsonObject2
											.getString("isAuthentication");
									String isClose = jsonObject2
											.getString("isClose");
									String isDel = jsonObject2
											.getString("isDel");
									String isLimitcar = jsonObject2
											.getString("isLimitcar");
									String isReserve = jsonObject2
											.getString("isReserve");
									String mshareid = jsonObject2
											.getString("mshareid");
									String splitWeek = jsonObject2
											.getString("splitWeek");
									String uintprice = jsonObject2
											.getString("unitPrice");
									String repeatDate = jsonObject2
											.getString("repeatDate");
									String berthid = jsonObject2
											.getString("berthid"); 
									// Car park id and map type come from the nested "carpark"
									// object, along with "name" of its nested "carparkLprType".
									// The nickname comes from "users".
									JSONObject uData = jsonObject2
											.getJSONObject("carpark");
									String carparkid = uData
											.getString("carparkid");
									String maptype = uData.getString("maptype");
									JSONObject tuData = uData
											.getJSONObject("carparkLprType");
									String carlpName = tuData.getString("name");
									JSONObject eht = jsonObject2
											.getJSONObject("users");
									String nickname = eht.getString("nickname");
									BerthListEntity entity = null;

									// On Android, getString turns a JSON null into the text
									// "null". A berth whose "berthMonthlyOrder" is null therefore
									// takes the shorter constructor with the flag false, while a
									// missing key still throws. Otherwise the order's fields are
									// read and the longer constructor is called with the flag
									// true.
									if (jsonObject2.getString("berthMonthlyOrder").equals("null")) {
										entity = new BerthListEntity(berthnum,
												carnumber, carparkname,
												formatStartTime, formatEndTime,
												isAuthentication, isClose,
												isDel, isLimitcar, isReserve,
												mshareid, splitWeek, uintprice,
												repeatDate, carparkid,
												carlpName, berthid,
												false,maptype,nickname);
									} else {
										// 月租类型开启订单
										JSONObject monthEht = jsonObject2.getJSONObject("berthMonthlyOrder");
										
										// Once berthMonthlyOrder is not null, all eight order
										// fields are required. The order's own "status" is kept as
										// statusorder, separate from the reply's status.
										String admProStatus = monthEht.getString("admProStatus");
										String duration = monthEht.getString("duration");
										String expectedPrice = monthEht.getString("expectedPrice");
										String firstParkingStatus = monthEht.getString("firstParkingStatus");
										String ownerFirstStatus = monthEht.getString("ownerFirstStatus");
										String orderid = monthEht.getString("orderid");
										String experienceTime = monthEht.getString("experienceTime");
										String statusorder = monthEht.getString("status");
										    entity = new BerthListEntity(berthnum,
												carnumber, carparkname,
												formatStartTime, formatEndTime,
												isAuthentication, isClose,
												isDel, isLimitcar, isReserve,
												mshareid, splitWeek, uintprice,
												repeatDate, carparkid,
												carlpName, berthid, admProStatus,
												duration, expectedPrice,
												firstParkingStatus, orderid,statusorder,
												true,ownerFirstStatus,experienceTime,maptype,nickname);

									}

									entities.add(entity);
								}
								Message msg = new Message();
								msg.obj = entities;
								msg.what = 2;
								mainpage.handler.sendMessage(msg);
							}

						} else {
							Message msg = new Message();
							msg.what = 0;
							msg.obj = "请求出错，请检查是否登录";
							mainpage.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = "请求出错，请检查是否登录";
						mainpage.handler.sendMessage(msg);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}

		};
		pool.execute(t);

	}
	
	
	/**
	 * getCarOwnerDetail获取车位主的详情
	 */
	public void getCarOwnerDetail(String url, Context context) {
		// Queues the berth owner's view of one order for CarOwnerDetailChangeMoney. Success sends
		// what 1 with a BerthCarGetCarOwnerEntity, and any failure sends an empty what 2.
		CarOwnerDetailChangeMoney mainpage = (CarOwnerDetailChangeMoney) context;
		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.get(url1, context);
					Log.d("车位主详情", data);
					if (data == null) {
						mainpage.handler.sendEmptyMessage(2);
					} else {
						JSONObject jsonObject = new JSONObject(data);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							JSONObject jsonObject2 = jsonObject.getJSONObject("orderData");
							
							// bargainStatus, raiseStatus and isAgree sit at the top level of the
							// reply, while the order fields come from "orderData".
							String bargainStatus = jsonObject.getString("bargainStatus");
							String raiseStatus = jsonObject.getString("raiseStatus");
							String isAgree = jsonObject.getString("isAgree");
							
							// berthAgree and carAgree stay empty strings unless isAgree is "true".
							// Only in that case must they be present in the reply.
							String berthAgree = "";
							String carAgree = "";
							if(isAgree.equals("true")){//表示被车位主和车主双方同意
								berthAgree = jsonObject.getString("berthAgree");
								carAgree = jsonObject.getString("carAgree");
							}
							String startDate = jsonObject2
									.getString("startDate");
							String duration = jsonObject2
									.getString("duration");
							String nickname = jsonObject2.getString("nickname");
							String carNumber = jsonObject2
									.getString("carNumber");
							String parkingAmount = jsonObject2
									.getString("parkingAmount");
							String raisePrice = jsonObject2
									.getString("raisePrice");
							String endDate = jsonObject2.getString("endDate");
							String unitPrice = jsonObject2
									.getString("unitPrice");
							String expectedPrice = jsonObject2
									.getString("expectedPrice");
							String mobile = jsonObject2.getString("mobile");
							// berthAgree carAgree 双方是否同意
							BerthCarGetCarOwnerEntity entity = new BerthCarGetCarOwnerEntity(bargainStatus,raiseStatus,isAgree,startDate,duration,nickname,carNumber,parkingAmount,raisePrice,endDate,unitPrice,expectedPrice,mobile,berthAgree,carAgree);
							Message msg = new Message();
							msg.obj = entity;
							msg.what = 1;
							mainpage.handler.sendMessage(msg);
						} else {
							mainpage.handler.sendEmptyMessage(2);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						mainpage.handler.sendEmptyMessage(2);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}

		};
		pool.execute(t);

	}

	
	/**
	 * 我闭门订单查询 getNowOrder快速匹配订单查询
	 */
	public void getNowOrder(String url, Context context) {
		// Queues the current-order list for MyOrderNow. When the request returns null, it falls
		// back to the last reply cached under "yuezudData". A list sends what 2 with an
		// ArrayList<NowOrderEntity>, and an empty list sends what 1 with a text. No data, a
		// non-"true" status or an exception sends an empty what 0.
		MyOrderNow mainpage = (MyOrderNow) context;

		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.get(url1, context);
					if (data == null) {
						// The cache is read only when the request gave null. getNowOrderState and
						// getNowCatchOrderState read and write the same key, so a reply stored by
						// either one is what this method shows when offline.
						data = ACache.get(context).getAsString(
								"yuezudData");
					}
					if (data == null) {
						mainpage.handler.sendEmptyMessage(0);
					} else {
						// The reply is stored before it is parsed or its status checked, so a
						// reply with status false, or with malformed JSON, also replaces the
						// cached copy. A reply taken from the cache is written back unchanged.
						ACache.get(context).put("yuezudData", data);
						JSONObject jsonObject = new JSONObject(data);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							JSONArray array = jsonObject
									.getJSONArray("currentOrderData");
							if (array.length() == 0) {
								Message msg = new Message();
								msg.what = 1;
								msg.obj = "暂无订单信息";
								mainpage.handler.sendMessage(msg);
							} else {
								ArrayList<NowOrderEntity> entities = new ArrayList<NowOrderEntity>();
								// Each element needs all eighteen keys. One missing key throws,
								// and the screen gets what 0 instead of a partial list.
								for (int i = 0; i < array.length(); i++) {
									JSONObject jsonObject2 = array
											.getJSONObject(i);
									String unitPrice = jsonObject2
											.getString("unitPrice");
									String endDate = jsonObject2
											.getString("endDate");
									String expectedPrice = jsonObject2
											.getString("expectedPrice");
									String berthnumber = jsonObject2
											.getString("berthnumber");
									String defaultDeposit = jsonObject2
											.getString("defaultDeposit");
									String mobile = jsonObject2
											.getString("mobile");
									String carparkLprType = jsonObject2
											.getString("carparkLprType");
									String carNumber = jsonObject2
											.getString("carNumber");
									String parkingAmount = jsonObject2
											.getString("parkingAmount");
									String carparkname = jsonObject2
											.getString("carparkname");
									String nickname = jsonObject2
											.getString("nickname");
									String startTime = jsonObject2
											.getString("startTime");
									String endTime = jsonObject2
											.getString("endTime");
									String raisePrice = jsonObject2
											.getString("raisePrice");
									String startDate = jsonObject2
											.getString("startDate");
									String repeatDate = jsonObject2
											.getString("repeatDate");
									String orderid = jsonObject2
											.getString("orderid");
									String duration = jsonObject2
											.getString("duration");
									// The constructor order differs from the read order:
									// defaultDeposit is passed before berthnumber.
									NowOrderEntity entity = new NowOrderEntity(
											unitPrice, endDate, expectedPrice,
											defaultDeposit, berthnumber, mobile,
											carparkLprType, carNumber,
											parkingAmount, carparkname,
											nickname, startTime, endTime,
											raisePrice, startDate, repeatDate,
											orderid,duration);
									entities.add(entity);
								}
								Message msg = new Message();
								msg.obj = entities;
								msg.what = 2;
								mainpage.handler.sendMessage(msg);
							}
						} else {
							mainpage.handler.sendEmptyMessage(0);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						mainpage.handler.sendEmptyMessage(0);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}

		};
		pool.execute(t);

	}
	
	/**
	 * 当前订单状态查询,只通知是否为空
	 */
	public void getNowOrderState(String url, Context context) {
		// Uses the same request and cache as getNowOrder, but tells MyOrder only whether the list
		// is empty. An empty list sends what 1 with a text. No data, a non-"true" status or an
		// exception sends an empty what 0. When orders exist, no message is sent.
		MyOrder mainpage = (MyOrder) context;

		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.get(url1, context);
					if (data == null) {
						data = ACache.get(context).getAsString(
								"yuezudData");
					}
					if (data == null) {
						mainpage.handler.sendEmptyMessage(0);
					} else {
						// As in getNowOrder, the reply is cached before parsing, which keeps the
						// shared "yuezudData" copy current for MyOrderNow as well.
						ACache.get(context).put("yuezudData", data);
						JSONObject jsonObject = new JSONObject(data);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							JSONArray array = jsonObject
									.getJSONArray("currentOrderData");

							if (array.length() == 0) {
								Message msg = new Message();
								msg.what = 1;
								msg.obj = "暂无订单信息";
								mainpage.handler.sendMessage(msg);
							}
						} else {
							mainpage.handler.sendEmptyMessage(0);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						mainpage.handler.sendEmptyMessage(0);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}

		};
		pool.execute(t);

	}
	
	/**
	 * 查询当前订单并只写入缓存
	 */
	public void getNowCatchOrderState(String url, Context context) {

		// Only refreshes the "yuezudData" cache that getNowOrder and getNowOrderState fall back
		// on, and nothing reaches any screen. A null reply leaves the old copy in place. Because
		// the task runs on pool, calling this before those methods on the same instance guarantees
		// the cache is written before they read it.
		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.get(url1, context);
					if (data != null) {
						ACache.get(context).put("yuezudData", data);
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};
		pool.execute(t);

	}

	// MyOrderLast
	public void getNowLast(String url, Context context) {
		// Queues the history list for MyOrderLast from "historyOrderData". It parses each element
		// like getNowOrder and uses the same codes 0, 1 and 2, but has no cache fallback.
		MyOrderLast mainpage = (MyOrderLast) context;

		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.get(url1, context);
					if (data == null) {
						mainpage.handler.sendEmptyMessage(0);
					} else {
						JSONObject jsonObject = new JSONObject(data);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							JSONArray array = jsonObject
									.getJSONArray("historyOrderData");
							if (array.length() == 0) {
								Message msg = new Message();
								msg.what = 1;
								msg.obj = "暂无订单信息";
								mainpage.handler.sendMessage(msg);
							} else {
								ArrayList<NowOrderEntity> entities = new ArrayList<NowOrderEntity>();
								for (int i = 0; i < array.length(); i++) {
									JSONObject jsonObject2 = array
											.getJSONObject(i);
									String unitPrice = jsonObject2
											.getString("unitPrice");
									String endDate = jsonObject2
											.getString("endDate");
									String expectedPrice = jsonObject2
											.getString("expectedPrice");
									String berthnumber = jsonObject2
											.getString("berthnumber");
									String defaultDeposit = jsonObject2
											.getString("defaultDeposit");
									String mobile = jsonObject2
											.getString("mobile");
									String carparkLprType = jsonObject2
											.getString("carparkLprType");
									String carNumber = jsonObject2
											.getString("carNumber");
									String parkingAmount = jsonObject2
											.getString("parkingAmount");
									String carparkname = jsonObject2
											.getString("carparkname");
									String nickname = jsonObject2
											.getString("nickname");
									String startTime = jsonObject2
											.getString("startTime");
									String endTime = jsonObject2
											.getString("endTime");
									String raisePrice = jsonObject2
											.getString("raisePrice");
									String startDate = jsonObject2
											.getString("startDate");
									String repeatDate = jsonObject2
											.getString("repeatDate");
									String orderid = jsonObject2
											.getString("orderid");
									String duration = jsonObject2
											.getString("duration");
									// The argument order matches getNowOrder, with defaultDeposit
									// before berthnumber.
									NowOrderEntity entity = new NowOrderEntity(
											unitPrice, endDate, expectedPrice,
											defaultDeposit, berthnumber, mobile,
											carparkLprType, carNumber,
											parkingAmount, carparkname,
											nickname, startTime, endTime,
											raisePrice, startDate, repeatDate,
											orderid,duration);
									entities.add(entity);
								}
								Message msg = new Message();
								msg.obj = entities;
								msg.what = 2;
								mainpage.handler.sendMessage(msg);
							}
						} else {
							mainpage.handler.sendEmptyMessage(0);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						mainpage.handler.sendEmptyMessage(0);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}

		};
		pool.execute(t);

	}
	
	/**
	 * 历史订单状态查询,只通知是否为空
	 */
	public void getNowLastState(String url, Context context) {
		// History counterpart of getNowOrderState, on the same MyOrder handler. An empty list is
		// reported as what 2 rather than 1, which keeps it apart from getNowOrderState's
		// empty-list message. A non-empty list sends nothing.
		MyOrder mainpage = (MyOrder) context;

		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.get(url1, context);
					Log.d("历史订单信息", data);
					if (data == null) {
						mainpage.handler.sendEmptyMessage(0);
					} else {
						JSONObject jsonObject = new JSONObject(data);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							JSONArray array = jsonObject
									.getJSONArray("historyOrderData");
							if (array.length() == 0) {
								Message msg = new Message();
								msg.what = 2;
								msg.obj = "暂无订单信息";
								mainpage.handler.sendMessage(msg);
							}
						} else {
							mainpage.handler.sendEmptyMessage(0);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						mainpage.handler.sendEmptyMessage(0);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}

		};
		pool.execute(t);

	}

	// 获取预订信息,筛选页面
	public void getNowYuDingEboBiz(final Context context, final String url,
			final Handler handler) {
		// Queues a POST whose reply is cached under "yudData", and uses the cached copy when the
		// request gives null. When there is no data at all, what -1 goes to the handler argument.
		// Everything else goes to MyOrder's own handler: what 2 on success, what 59 with
		// Util.returnErrorCode's text for the errorcode, and what -1 after an exception.
		MyOrder mainpage = (MyOrder) context;
		Thread t = new Thread() {
			public void run() {
				try {
					String data2 = HttpClientPost.post(url, context);
					if (data2 == null) {
						data2 = ACache.get(context).getAsString(
								"yudData");
					}
					if (data2 == null) {
						handler.sendEmptyMessage(-1);
					} else {
						// As with "yuezudData", the reply is cached before its status is checked.
						ACache.get(context).put("yudData", data2);
						JSONObject jsonObject2 = new JSONObject(data2);
						String status = jsonObject2.getString("status");
						if (status.equals("true")) {
							Message msg = new Message();
							msg.what = 2;
							// what 2 here carries no obj. getNowLastState also sends what 2 to
							// MyOrder, but with a text obj.
							mainpage.handler.sendMessage(msg);
						} else {
							// 获取响应的错误码
							String errorcode = jsonObject2
									.getString("errorcode");
							String error = Util.getInstance().returnErrorCode(
									errorcode);
							Message msg = new Message();
							msg.what = 59;
							msg.obj = error;
							mainpage.handler.sendMessage(msg);
						}
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					mainpage.handler.sendEmptyMessage(-1);
				}
			}

		};
		pool.execute(t);
	}

	/**
	 * 返回停车场名集合
	 */
	public void searchCompleteParkNameBiz(String url, Context context) {
		// Queues a car park name search for CompleteParkName. Results are sent as what 2 with an
		// ArrayList<CompletePareNameEntity>. A search with no match sends what 1 with a text, and
		// a rejection sends what 1 with the translated error. No data or an exception sends an
		// empty what 0.
		CompleteParkName mainpage = (CompleteParkName) context;

		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.get(url1, context);
					if (data == null) {
						mainpage.handler.sendEmptyMessage(0);
					} else {
						JSONObject jsonObject = new JSONObject(data);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							JSONArray array = jsonObject
									.getJSONArray("parkData");
							if (array.length() == 0) {
								Message msg = new Message();
								msg.what = 1;
								msg.obj = "暂无与关键字匹配的停车场";
								mainpage.handler.sendMessage(msg);
							} else {
								ArrayList<CompletePareNameEntity> entities = new ArrayList<CompletePareNameEntity>();
								for (int i = 0; i < array.length(); i++) {
									JSONObject jsonObject2 = array
											.getJSONObject(i);
									String carparkLprType = jsonObject2
											.getString("carparkLprType");
									// getInt and getLong make these fields numeric. A value that
									// cannot be read as a number throws, and the screen receives
									// what 0.
									int carparkid = jsonObject2
											.getInt("carparkid");
									String name = jsonObject2.getString("name");
									int referencePrice = jsonObject2
											.getInt("referencePrice");
									Long latitude = jsonObject2
											.getLong("latitude");
									Long longitude = jsonObject2
											.getLong("longitude");
									int maptype = jsonObject2.getInt("maptype");
									String carparkLprName = jsonObject2
											.getString("carparkLprName");
									// The constructor takes id, latitude, name, longitude and
									// reference price, then type, map type and type name. Latitude
									// and longitude are not adjacent arguments.
									CompletePareNameEntity entity = new CompletePareNameEntity(
											carparkid, latitude, name,
											longitude, referencePrice,
											carparkLprType, maptype,
											carparkLprName);
									entities.add(entity);
								}
								Message msg = new Message();
								msg.obj = entities;
								msg.what = 2;
								mainpage.handler.sendMessage(msg);
							}

						} else {
							// 获取响应的错误码
							String errorcode = jsonObject
									.getString("errorcode");
							String error = Util.getInstance().returnErrorCode(
									errorcode);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = error;
							mainpage.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						mainpage.handler.sendEmptyMessage(0);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}

		};
		pool.execute(t);

	}

	/**
	 * 筛选方法
	 * 1，获取筛选页面信息
	 */
	public void getfiltrateReserve(String url, Context context) {
		// Queues the filter-page berth list for MonthlyOrder1FiltrateReserve. A list sends what 2
		// with an ArrayList<FiltrateEntity>, and an empty list sends what 1. A rejection sends
		// what 3 with the translated error text. No data or an exception sends an empty what 0.
		MonthlyOrder1FiltrateReserve mainpage = (MonthlyOrder1FiltrateReserve) context;

		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.get(url1, context);

					Log.d("返回的停车场内容", data);
					if (data == null) {
						mainpage.handler.sendEmptyMessage(0);
					} else {
						JSONObject jsonObject = new JSONObject(data);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							JSONArray array = jsonObject
									.getJSONArray("filtrateBerths");
							if (array.length() == 0) {
								Message msg = new Message();
								msg.what = 1;
								msg.obj = "暂无与关键字匹配的停车场";
								mainpage.handler.sendMessage(msg);
							} else {
								ArrayList<FiltrateEntity> entities = new ArrayList<FiltrateEntity>();
								for (int i = 0; i < array.length(); i++) {
									JSONObject jsonObject2 = array
											.getJSONObject(i);
									String berthnum = jsonObject2
											.getString("berthnum");
									String carnumber = jsonObject2
											.getString("carnumber");
									String carparkname = jsonObject2
											.getString("carparkname");
									String defaultDeposit = jsonObject2
											.getString("defaultDeposit");
									String formatEndTime = jsonObject2
											.getString("formatEndTime");
									String formatStartTime = jsonObject2
											.getString("formatStartTime");
									String isAuthentication = jsonObject2
											.getString("isAuthentication");
									String isClose = jsonObject2
											.getString("isClose");
									String isDel = jsonObject2
											.getString("isDel");
									String isLimitcar = jsonObject2
											.getString("isLimitcar");
									String isReserve = jsonObject2
											.getString("isReserve");
									String mshareid = jsonObject2
											.getString("mshareid");
									String repeatDate = jsonObject2
											.getString("repeatDate");
									String sharetype = jsonObject2
											.getString("sharetype");
									String splitWeek = jsonObject2
											.getString("splitWeek");
									String unitPrice = jsonObject2
											.getString("unitPrice");

									// Besides its own fields, each element needs "users" with
									// nickname and userid. It also needs "carpark" with carparkid
									// and a nested "carparkLprType" holding lprid and name.
									JSONObject user = jsonObject2
											.getJSONObject("users");
									String nickname = user.getString("nickname");
									String userid = user.getString("userid");
									JSONObject carpark = jsonObject2
											.getJSONObject("carpark");
									String carparkid = carpark
											.getString("carparkid");
									JSONObject carparkLprType = carpark
											.getJSONObject("carparkLprType");
									String lprid = carparkLprType
											.getString("lprid");
									String name = carparkLprType
											.getString("name");
									// userid is read together with the user fields but passed
									// last, after the type name.
									FiltrateEntity entity = new FiltrateEntity(
											berthnum, carnumber, carparkname,
											defaultDeposit, formatEndTime,
											formatStartTime, isAuthentication,
											isClose, isDel, isLimitcar,
											isReserve, mshareid, repeatDate,
											sharetype, splitWeek, unitPrice,
											nickname, carparkid, lprid, name,
											userid);
									entities.add(entity);
								}
								Message msg = new Message();
								msg.obj = entities;
								msg.what = 2;
								mainpage.handler.sendMessage(msg);
							}

						} else {
							// 获取响应的错误码
							String errorcode = jsonObject
									.getString("errorcode");
							String error = Util.getInstance().returnErrorCode(
									errorcode);
							Message msg = new Message();
							msg.what = 3;
							msg.obj = error;
							mainpage.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						mainpage.handler.sendEmptyMessage(0);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}

		};
		pool.execute(t);

	}

	/**
	 * 
	 * 1筛选到具体页面,搜索关键字
	 * 
	 */
	public void getfiltrateInfo(String url, Context context) {
		// Queues the car park keyword search for MonthlyOrderFirst. It sends what 6 with an
		// ArrayList<OrderFirstEntity>, what 7 with a text when nothing matches, and an empty what
		// 5 for no data, a rejection or an exception. Unlike searchCompleteParkNameBiz, every
		// field is kept as a string, including coordinates and distance.
		MonthlyOrderFirst mainpage = (MonthlyOrderFirst) context;

		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.get(url1, context);

					Log.d("停车场搜索结果:", data);
					if (data == null) {
						mainpage.handler.sendEmptyMessage(5);
					} else {
						JSONObject jsonObject = new JSONObject(data);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							JSONArray array = jsonObject
									.getJSONArray("parkData");
							if (array.length() == 0) {
								Message msg = new Message();
								msg.what = 7;
								msg.obj = "暂无与关键字匹配的停车场";
								mainpage.handler.sendMessage(msg);
							} else {
								ArrayList<OrderFirstEntity> entities = new ArrayList<OrderFirstEntity>();
								for (int i = 0; i < array.length(); i++) {
									JSONObject jsonObject2 = array
											.getJSONObject(i);
									String carparkid = jsonObject2
											.getString("carparkid");
									String name = jsonObject2.getString("name");
									String maptype = jsonObject2
											.getString("maptype");
									String longitude = jsonObject2
											.getString("longitude");
									String latitude = jsonObject2
											.getString("latitude");
									String distance = jsonObject2
											.getString("distance");
									String berthNum = jsonObject2
											.getString("berthNum");
									String exchangeNum = jsonObject2.getString("exchangeNum");
									
									OrderFirstEntity entity = new OrderFirstEntity(
											carparkid, name, maptype,
											longitude, latitude, distance,
											berthNum,exchangeNum);
									entities.add(entity);
								}
								Message msg = new Message();
								msg.obj = entities;
								msg.what = 6;
								mainpage.handler.sendMessage(msg);
							}

						} else {
							mainpage.handler.sendEmptyMessage(5);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						mainpage.handler.sendEmptyMessage(5);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}

		};
		pool.execute(t);

	}

	/**
	 * 获取订单详情
	 */
	public void berthMonthlyOrderDetail(String url, Context context) {
		// Queues one order's details for MonthlyOrderThird. Success sends what 1 with a
		// BerthOrderEntity, and a rejection sends what 3 with the server's errorMsg. No data or an
		// exception sends an empty what 2; this includes a rejection that lacks errorMsg.
		MonthlyOrderThird mainpage = (MonthlyOrderThird) context;

		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.get(url1, context);
					Log.d("info", "订单详细信息：" + data);
					if (data == null) {
						mainpage.handler.sendEmptyMessage(2);
					} else {
						JSONObject jsonObject = new JSONObject(data);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							// The agreement flags are top-level. berthAgree and carAgree are
							// required only when isAgree is "true", and stay empty strings
							// otherwise, as in getCarOwnerDetail.
							String bargainStatus = jsonObject
									.getString("bargainStatus");
							String raiseStatus = jsonObject
									.getString("raiseStatus");
							String isAgree = jsonObject.getString("isAgree");
							String berthAgree = "";
							String carAgree = "";
							if (isAgree.equals("true")) {// 表示被车位主和车主双方同意
								berthAgree = jsonObject
										.getString("berthAgree");
								carAgree = jsonObject.getString("carAgree");
							}

							// The order here is the single object "currentOrderData", not the
							// array of the same name that getNowOrder reads.
							JSONObject jsonObject2 = jsonObject
									.getJSONObject("currentOrderData");
							String unitPrice = jsonObject2
									.getString("unitPrice");
							String berthnumber = jsonObject2
									.getString("berthnumber");
							String endDate = jsonObject2.getString("endDate");
							String expectedPrice = jsonObject2
									.getString("expectedPrice");
							String defaultDeposit = jsonObject2
									.getString("defaultDeposit");
							String mobile = jsonObject2.getString("mobile");
							String carparkLprType = jsonObject2
									.getString("carparkLprType");
							String carNumber = jsonObject2
									.getString("carNumber");
							String carparkname = jsonObject2
									.getString("carparkname");
							String nickname = jsonObject2
									.getString("nickname");
							String startTime = jsonObject2
									.getString("startTime");
							String endTime = jsonObject2
									.getString("endTime");
							String raisePrice = jsonObject2
									.getString("raisePrice");
							String startDate = jsonObject2
									.getString("startDate");
							String repeatDate = jsonObject2
									.getString("repeatDate");

							String duration = jsonObject2
									.getString("duration");
							
							String parkingAmount = jsonObject2.getString("parkingAmount");
							String ownerFirstStatus = jsonObject2.getString("ownerFirstStatus");
							
							String firstParkingStatus = jsonObject2.getString("firstParkingStatus");
							
							// duration and parkingAmount are read before the three status fields
							// but passed after them, at the end of the constructor call.
							String admProStatus = jsonObject2.getString("admProStatus");
							// berthAgree carAgree 双方是否同意
							BerthOrderEntity entity = new BerthOrderEntity(
									bargainStatus, raiseStatus, isAgree,
									unitPrice, berthnumber, endDate,
									expectedPrice, defaultDeposit, mobile,
									carparkLprType, carNumber, carparkname,
									nickname, startTime, endTime, raisePrice,
									startDate, repeatDate, berthAgree,
									carAgree,ownerFirstStatus,firstParkingStatus,admProStatus,duration,parkingAmount);
							Message msg = Message.obtain();
							msg.what = 1;
							msg.obj = entity;
							mainpage.handler.sendMessage(msg);

						} else {
							String errorMsg = jsonObject.getString("errorMsg");
							Message msg = Message.obtain();
							msg.obj = errorMsg;
							msg.what = 3;
							mainpage.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						mainpage.handler.sendEmptyMessage(2);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}

		};
		pool.execute(t);

	}

	/**
	 * 
	 * 修改个人信息
	 */
	public void postNewUserBiz(String url, Context context) {
		// Queues a GET for CompleteBerthInfo. Success sends what 10 with the reply's "mshareid".
		// Every failure sends what 9 with a text: the server's errorMsg on a rejection, and a
		// fixed text for no data or an exception.
		CompleteBerthInfo mainpage = (CompleteBerthInfo) context;

		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.get(url1, context);

					Log.d("info", "完善个人资料结果：" + data);
					if (data == null) {
						Message msg = Message.obtain();
						msg.what = 9;
						msg.obj = "服务器请求失败";
						mainpage.handler.sendMessage(msg);
					} else {
						JSONObject jsonObject = new JSONObject(data);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							String mshareid = jsonObject.getString("mshareid");
							Message msg = Message.obtain();
							msg.obj = mshareid;
							msg.what = 10;
							mainpage.handler.sendMessage(msg);
						} else {
							String errorMsg = jsonObject.getString("errorMsg");
							Message msg4 = Message.obtain();
							msg4.what = 9;
							msg4.obj = errorMsg;
							mainpage.handler.sendMessage(msg4);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						Message msg = Message.obtain();
						msg.what = 9;
						msg.obj = "请求出错";
						mainpage.handler.sendMessage(msg);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}

		};
		pool.execute(t);

	}

	/**
	 * 重新发布分享订单(同意提价,修改分享)
	 */
	public void resuseOrderShut(String url, Context context) {
		// Queues a request for CarOwnerDetailChangeMoney. Success sends what 3 with a fixed text,
		// a rejection or exception sends what 4 with a fixed text, and no data sends an empty what
		// 4. On this screen, getCarOwnerDetail uses 1 and 2, and resuseOrderRaise also uses 4.
		CarOwnerDetailChangeMoney mainpage = (CarOwnerDetailChangeMoney) context;

		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.get(url1, context);
					if (data == null) {
						mainpage.handler.sendEmptyMessage(4);
					} else {
						JSONObject jsonObject = new JSONObject(data);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							Message msg = Message.obtain();
							msg.what = 3;
							msg.obj = "操作成功";
							mainpage.handler.sendMessage(msg);
						} else {
							Message msg = Message.obtain();
							msg.what = 4;
							msg.obj = "提价失败，请稍后再试";
							mainpage.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						Message msg = Message.obtain();
						msg.what = 4;
						msg.obj = "请求失败";
						mainpage.handler.sendMessage(msg);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}

		};
		pool.execute(t);

	}

	/**
	 * 我闭门关闭订单(关闭并删除分享)
	 */
	public void OrderShut(String url, Context context) {
		// Queues a close request for MonthlyRent. Success sends what 3 with a fixed text, and
		// every failure sends what 0 with a text, matching the text-carrying what 0 that
		// berthProcedure and getShareBerthInfo send to the same handler.
		MonthlyRent mainpage = (MonthlyRent) context;

		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.get(url1, context);
					if (data == null) {
						Message msg = Message.obtain();
						msg.what = 0;
						msg.obj = "返回为空";
						mainpage.handler.sendMessage(msg);
					} else {
						JSONObject jsonObject = new JSONObject(data);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							Message msg = Message.obtain();
							msg.what = 3;
							msg.obj = "关闭并删除分享完成";
							mainpage.handler.sendMessage(msg);
						} else {
							Message msg = Message.obtain();
							msg.what = 0;
							msg.obj = "提价失败，请稍后再试";
							mainpage.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						Message msg = Message.obtain();
						msg.what = 0;
						msg.obj = "请求失败";
						mainpage.handler.sendMessage(msg);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}

		};
		pool.execute(t);

	}

	/**
	 * 重新发布分享订单(同意提价,修改分享)
	 */
	public void resuseOrderRaise(String url, Context context) {
		// Same request shape as resuseOrderShut on the same screen, but success is an empty what
		// 5, which keeps it apart from resuseOrderShut's what 3. Failures are what 4, with a text
		// only on a rejection.
		CarOwnerDetailChangeMoney mainpage = (CarOwnerDetailChangeMoney) context;

		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.get(url1, context);
					if (data == null) {
						mainpage.handler.sendEmptyMessage(4);
					} else {
						JSONObject jsonObject = new JSONObject(data);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							mainpage.handler.sendEmptyMessage(5);
						} else {
							Message msg = Message.obtain();
							msg.what = 4;
							msg.obj = "提价失败，请稍后再试";
							mainpage.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						mainpage.handler.sendEmptyMessage(4);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}

		};
		pool.execute(t);

	}

	// 具体月租消费页面
	/**
	 * 取消订单
	 */
	public void cancelOrder(String url, Context context) {
		// Queues a cancel for MonthlyOrderThird. Success sends an empty what 8, and no data, a
		// rejection or an exception sends an empty what 4, the failure code refuseOrder also uses.
		MonthlyOrderThird mainpage = (MonthlyOrderThird) context;

		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.get(url1, context);
					Log.d("info", "完善个人资料结果：" + data);
					if (data == null) {
						mainpage.handler.sendEmptyMessage(4);
					} else {
						JSONObject jsonObject = new JSONObject(data);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							mainpage.handler.sendEmptyMessage(8);
						} else {
							mainpage.handler.sendEmptyMessage(4);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						mainpage.handler.sendEmptyMessage(4);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}

		};
		pool.execute(t);

	}

	/**
	 * 拒绝订单
	 */
	public void refuseOrder(String url, Context context) {
		// Works like cancelOrder, but success is what 3. MonthlyOrderThird also receives what 3
		// from firstCarExperience's success and, with an errorMsg obj, from
		// berthMonthlyOrderDetail's rejection.
		MonthlyOrderThird mainpage = (MonthlyOrderThird) context;

		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.get(url1, context);
					Log.d("info", "完善个人资料结果：" + data);
					if (data == null) {
						mainpage.handler.sendEmptyMessage(4);
					} else {
						JSONObject jsonObject = new JSONObject(data);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							mainpage.handler.sendEmptyMessage(3);
						} else {
							mainpage.handler.sendEmptyMessage(4);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						mainpage.handler.sendEmptyMessage(4);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}

		};
		pool.execute(t);

	}

	// 具体月租确认页面

	/**
	 * 提交月租订单
	 */
	public void berthMonthlyOrder(String url, Context context) {
		// Queues the monthly order submission for MonthlyOrderSecond. Success sends what 6 with
		// the new orderid as obj. Otherwise it sends what 5 with a text: the server's errorMsg on
		// a rejection, and a fixed text for no data or an exception.
		MonthlyOrderSecond mainpage = (MonthlyOrderSecond) context;

		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.get(url1, context);
					Log.d("info", "订单结果：" + data);
					if (data == null) {
						Message msg = Message.obtain();
						msg.what = 5;
						msg.obj = "订单提交失败";
						mainpage.handler.sendMessage(msg);
					} else {
						JSONObject jsonObject = new JSONObject(data);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							String orderid = jsonObject.getString("orderid"); // 订单编号
							Message msg = Message.obtain();
							msg.what = 6;
							msg.obj = orderid;
							mainpage.handler.sendMessage(msg);
						} else {
							String errorMsg = jsonObject.getString("errorMsg");
							Message msg = Message.obtain();
							msg.what = 5;
							msg.obj = errorMsg;
							mainpage.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						Message msg = Message.obtain();
						msg.what = 5;
						msg.obj = "订单提交失败";
						mainpage.handler.sendMessage(msg);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}

		};
		pool.execute(t);

	}

	/**
	 * 分享车位 修改分享昵称 (先删除分享,然后重新提交分享)
	 */
	public void modifyNickName(String url, Context context) {
		// Queues one request for ShareSure and reports only its outcome. Success sends an empty
		// what 2, and no data, a rejection or an exception sends an empty what 3. Apart from
		// status, nothing in the reply is read.
		ShareSure mainpage = (ShareSure) context;

		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.get(url1, context);
					if (data == null) {
						mainpage.handler.sendEmptyMessage(3);

					} else {
						JSONObject jsonobject = new JSONObject(data);
						String status = jsonobject.getString("status");
						if (status.equals("true")) {

							mainpage.handler.sendEmptyMessage(2);

						} else {

							mainpage.handler.sendEmptyMessage(3);

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						mainpage.handler.sendEmptyMessage(3);

					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}

		};
		pool.execute(t);
	}
}
