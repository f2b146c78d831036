package com.evtarel.weibo.weibo2.model.biz;

import android.content.Context;
import android.os.Message;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.business.BookingActivity;
import com.evtarel.weibo.weibo2.business.EboBookingActivity;
import com.evtarel.weibo.weibo2.business.GoodsDetialActivity;
import com.evtarel.weibo.weibo2.menu.yuding.MyYuDingNowEboActivity;
import com.evtarel.weibo.weibo2.model.entity.BookIngEntity;
import com.evtarel.weibo.weibo2.model.entity.OrderSubmitEntity;
import com.evtarel.weibo.weibo2.model.entity.XfTimeEntity;
import com.evtarel.weibo.weibo2.model.utils.Util;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONObject;

/*
 * Runs network requests and time calculations on a single background
 * executor and posts the results to an activity's handler.
 */
public class AllNetLinkBiz {

	/**
	 * Must stay volatile so that double-checked locking never hands another thread a reference to
	 * a half-built instance.
	 */
	private static volatile AllNetLinkBiz allData;
	/**
	 * A single worker thread runs every queued task one at a time, in submission order. One slow
	 * request delays all later calculations and requests.
	 */
	public ExecutorService pool = Executors.newSingleThreadExecutor();

	public static AllNetLinkBiz getInstance() {
		// The first check skips the lock once the instance exists. The second check, inside the
		// lock, stops two threads that both saw null from each creating one.
		if (allData == null) {
			synchronized (AllNetLinkBiz.class) {
				if (allData == null)
					allData = new AllNetLinkBiz();
			}
		}
		return allData;
	}
	
	

	public void xfBiz(final String url, final Context context, final long Min) {
		// The cast runs on the caller's thread, so a context of any other type throws there,
		// before anything is queued.
		final GoodsDetialActivity activity = (GoodsDetialActivity) context;
		// Only used as a Runnable. execute() calls run() on the pool thread, and this Thread
		// object is never started itself.
		Thread t = new Thread() {
			public void run() {
				try {
					String us = url;
					String data = HttpClientPost.post(us, context);
					if (data == null) {
						activity.handler.sendEmptyMessage(-18);
					} else {
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						// Compared as text. Android's getString turns a JSON boolean true into
						// "true", so either form matches.
						if (status.equals("true")) {
							// A missing "balance" key throws here and turns a successful status
							// into -18.
							String balance = object.getString("balance");
							Message msg = new Message();
							msg.what = -20;
							// Min travels boxed as a Long in obj.
							msg.obj = Min;
							activity.handler.sendMessage(msg);
						} else {
							String errorcode = object.getString("errorcode");
							String msg1 = Util.getInstance().returnErrorCode(
									errorcode);
							Message msg = new Message();
							msg.what = -19;
							msg.obj = msg1;
							activity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					// Any failure, including a missing key or malformed JSON, ends as the same -18
					// sent for a null response.
					activity.handler.sendEmptyMessage(-18);
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);

	}

	/**
	 * 将时间转换成小时剩余
	 * 查询 JsXfTime
	 * @param nowTime
	 * @param shareEndTime
	 * @param context
	 */
	public void JsXfTime(final Long nowTime, final String shareEndTime, final Context context) {
		
		final GoodsDetialActivity activity = (GoodsDetialActivity) context;

		Thread sThread = new Thread() {
			public void run() {
				try {
					// Milliseconds divided into whole minutes, truncated: a gap of 90000 ms gives
					// 1. A non-numeric shareEndTime throws and sends -16. So does a null nowTime,
					// when it is unboxed.
					long times = (Long.valueOf(shareEndTime) - nowTime) / 60000;// 分钟剩余

					if (times <= 0) {
						activity.handler.sendEmptyMessage(-22);// 分享结束时间到
					} else {
						long isMin;// 相差多少分钟
						long isHour; // 整数小时
						long isHourPoint;// 余分钟

						String[] timeArr = null;
						long[] longArr = null;

						// Only this exact string, Long.MAX_VALUE, counts as open-ended. It always
						// passes the check above, and it yields 24 fixed options from 1 to 24
						// hours.
						if (shareEndTime.equals("9223372036854775807")) {
							timeArr = new String[24];
							longArr = new long[24];

							for (int i = 0; i <= 23; i++) {
								timeArr[i] = (i + 1) + "小时";
								longArr[i] = (i + 1) * 60;
							}

						} else {
							// For positive gaps this equals times above. Example: 150 minutes
							// gives isHour 2 and isHourPoint 30, so the entries are 1小时/60,
							// 2小时/120 and 2小时30分钟/150.
							isMin = (Long.valueOf(shareEndTime) - nowTime)
									/ 1000 / 60; // 相差多少分钟
							isHour = isMin / 60; // 整数小时
							isHourPoint = isMin % 60; // 余分钟

							// isMin is at least 1 here because times > 0 was checked, so the list
							// always has exactly one entry.
							if (isMin <= 60) {
								if (isMin < 60) {

									timeArr = new String[1];
									longArr = new long[1];

									timeArr[0] = isMin + "分钟";
									longArr[0] = isMin;
								} else {

									timeArr = new String[1];
									longArr = new long[1];

									timeArr[0] = "1小时";
									longArr[0] = 60;
								}

							} else {// 大于1小时
								// Whole hours, e.g. 180 minutes, give exactly isHour entries: 60,
								// 120, 180.
								if (isHourPoint == 0) {// 为整数

									timeArr = new String[(int) isHour];
									longArr = new long[(int) isHour];

									for (int i = 0; i < (int) isHour; i++) {
										timeArr[i] = (i + 1) + "小时";
										longArr[i] = (i + 1) * 60;
									}

								} else {// 有余数

									timeArr = new String[(int) isHour + 1];
									longArr = new long[(int) isHour + 1];

									for (int i = 0; i < (int) isHour; i++) {
										timeArr[i] = (i + 1) + "小时";
										longArr[i] = (i + 1) * 60;
									}
									// The last entry is labelled with isHour, not isHour + 1, and
									// carries the full isMin.
									timeArr[(int) isHour] = (int) isHour
											+ "小时" + isHourPoint + "分钟";
									longArr[(int) isHour] = isMin;

								}
							}

						}

						// 倒序数组
						String[] timeAr = new String[timeArr.length];
						long[] longAr = new long[timeArr.length];
						
						// Reverses both arrays together, so the longest duration comes first and
						// index i of the labels still matches index i of the minutes.
						for (int i = 0; i <= timeArr.length - 1; i++) {
							timeAr[i] = timeArr[timeArr.length - 1 - i];
							longAr[i] = longArr[longArr.length - 1 - i];
						}

						XfTimeEntity entity = new XfTimeEntity(timeAr, longAr);

						Message msg = new Message();
						// -17 carries the options. -22 means the end time has passed, and -16
						// means any exception.
						msg.what = -17;
						msg.obj = entity;
						activity.handler.sendMessage(msg);

					}
				} catch (Exception e) {
					activity.handler.sendEmptyMessage(-16);
					e.printStackTrace();
				}

			}
		};

		pool.execute(sThread);
	}

	// 时间计算预订通用 我的预订
	public void YuDingJsXfTime(final Long nowTime, final String shareEndTime,
			final Context context) {
		// Same calculation as JsXfTime, but results go to this activity's handler with the same
		// message codes.
		final MyYuDingNowEboActivity activity = (MyYuDingNowEboActivity) context;

		Thread sThread = new Thread() {
			public void run() {
				try {
					long times = (Long.valueOf(shareEndTime) - nowTime) / 60000;// 分钟剩余

					if (times <= 0) {
						activity.handler.sendEmptyMessage(-22);// 分享结束时间到
					} else {
						long isMin;// 相差多少分钟
						long isHour; // 整数小时
						long isHourPoint;// 余分钟

						String[] timeArr = null;
						long[] longArr = null;

						if (shareEndTime.equals("9223372036854775807")) {
							timeArr = new String[24];
							longArr = new long[24];

							for (int i = 0; i <= 23; i++) {
								timeArr[i] = (i + 1) + "小时";
								longArr[i] = (i + 1) * 60;
							}

						} else {
							isMin = (Long.valueOf(shareEndTime) - nowTime)
									/ 1000 / 60; // 相差多少分钟
							isHour = isMin / 60; // 整数小时
							isHourPoint = isMin % 60; // 余分钟

							if (isMin <= 60) {
								if (isMin < 60) {

									timeArr = new String[1];
									longArr = new long[1];

									timeArr[0] = isMin + "分钟";
									longArr[0] = isMin;
								} else {

									timeArr = new String[1];
									longArr = new long[1];

									timeArr[0] = "1小时";
									longArr[0] = 60;
								}

							} else {// 大于1小时
								if (isHourPoint == 0) {// 为整数

									timeArr = new String[(int) isHour];
									longArr = new long[(int) isHour];

									for (int i = 0; i < (int) isHour; i++) {
										timeArr[i] = (i + 1) + "小时";
										longArr[i] = (i + 1) * 60;
									}

								} else {// 有余数

									timeArr = new String[(int) isHour + 1];
									longArr = new long[(int) isHour + 1];

									for (int i = 0; i < (int) isHour; i++) {
										timeArr[i] = (i + 1) + "小时";
										longArr[i] = (i + 1) * 60;
									}
									timeArr[(int) isHour] = (int) isHour
											+ "小时" + isHourPoint + "分钟";
									longArr[(int) isHour] = isMin;

								}
							}

						}

						// 倒序数组
						String[] timeAr = new String[timeArr.length];
						long[] longAr = new long[timeArr.length];
						for (int i = 0; i <= timeArr.length - 1; i++) {
							timeAr[i] = timeArr[timeArr.length - 1 - i];
							longAr[i] = longArr[longArr.length - 1 - i];
						}

						XfTimeEntity entity = new XfTimeEntity(timeAr, longAr);

						Message msg = new Message();
						msg.what = -17;
						msg.obj = entity;
						activity.handler.sendMessage(msg);

					}
				} catch (Exception e) {
					activity.handler.sendEmptyMessage(-16);
					e.printStackTrace();
				}

			}
		};

		pool.execute(sThread);
	}

	/**
	 * 我要停车 获取共享车位详情
	 * @param url
	 * @param context
	 */
	public void getRecevDetilsBiz(final String url, final Context context) {
		final BookingActivity activity = (BookingActivity) context;
		Thread t = new Thread() {
			public void run() {
				try {
					// Only spaces are encoded. Other characters in the URL are sent as given.
					String url1 = url.replaceAll(" ", "%20");

					String data = HttpClientPost.post(url1, context);

					if (data == null) {
						activity.handler.sendEmptyMessage(-2);
					} else {
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						if (status.equals("true")) {
							String shareid = object.getString("shareid"); //分享id
							String carparkid = object.getString("carparkid"); //停车场id
							String berthid = object.getString("berthid"); //车位id
							String berthnum = object.getString("berthnum"); //车位编号
							String sharetype = object.getString("sharetype"); //分享类型
							String sharenum = object.getString("sharenum"); //分享车位数
							String emptynum = object.getString("emptynum"); //可用车位数
							String startTime = object.getString("startTime");
							String endTime = object.getString("endTime");
							String beforeMins = object.getString("beforeMins");
							String beforePrice = object.getString("beforePrice");
							String afterMins = object.getString("afterMins");
							String afterPrice = object.getString("afterPrice");
							String enstopDeposit = object.getString("enstopDeposit");
							String defaultDeposit = object.getString("defaultDeposit");
							String exceedPrice = object.getString("exceedPrice");
							String repeatDate = object.getString("repeatDate");
							String isClose = object.getString("isClose");
							String sfbhglf = object.getString("sfbhglf");
							String isReserve = object.getString("isReserve");
							String isAuthentication = object.getString("isAuthentication");
							
							String description = object.getString("description");

							String shareCredit = object.getString("shareCredit");
							String nickname = object.getString("nickname");
							String berthLat = object.getString("berthLat");//  纬度
							String berthLon = object.getString("berthLon");// 经度
							// The JSON key is "floorid", not "berthFloorId".
							String berthFloorId = object.getString("floorid");
							String isGroundlock = object.getString("isGroundlock"); //  是否地锁
							String shareStartTime = object.getString("shareStartTime");
							String shareEndTime = object.getString("shareEndTime");
							String nowTime = object.getString("nowTime");

							long isMin;// 整数分钟
							long isHour; // 整数小时
							long isHourPoint;// 余分钟

							String[] timeArr = null;
							long[] longArr = null;

							// 25 entries. Index 24 is 72 hours, 4320 minutes. After the reversal
							// it becomes the first option.
							if (shareEndTime.equals("9223372036854775807")) {// 无结束时间：1至24小时，另加72小时
								timeArr = new String[25];
								longArr = new long[25];

								for (int i = 0; i < timeArr.length; i++) {
									if (i == 24) {
										timeArr[i] = "72小时";
										longArr[i] = 4320;
									} else {
										timeArr[i] = (i + 1) + "小时";
										longArr[i] = (i + 1) * 60;
									}
								}

							} else {//限制时间内  可申请小时

								// This path does not check for an end time that has already
								// passed. A zero or negative difference falls into the isMin <= 60
								// branch and gives one entry of that many minutes.
								isMin = (Long.valueOf(shareEndTime) - Long
										.valueOf(nowTime)) / 1000 / 60; // 相差多少分钟

								isHour = isMin / 60; // 整数小时
								isHourPoint = isMin % 60; // 余分钟

								if (isMin <= 60) {// 等于1小时 或 小于1小时

									if (isMin < 60) {// 小于60分钟

										timeArr = new String[1];
										longArr = new long[1];

										timeArr[0] = isMin + "分钟";
										longArr[0] = isMin;
									} else {// 等于60分钟

										timeArr = new String[1];
										longArr = new long[1];

										timeArr[0] = "1小时";
										longArr[0] = 60;
									}

								} else {// 大于1小时
									if (isHourPoint == 0) {// 为整数

										timeArr = new String[(int) isHour];
										longArr = new long[(int) isHour];

										for (int i = 0; i < (int) isHour; i++) {
											timeArr[i] = (i + 1) + "小时";
											longArr[i] = (i + 1) * 60;
										}

									} else {// 有余数

										timeArr = new String[(int) isHour + 1];
										longArr = new long[(int) isHour + 1];

										for (int i = 0; i < (int) isHour; i++) {
											timeArr[i] = (i + 1) + "小时";
											longArr[i] = (i + 1) * 60;
										}
										timeArr[(int) isHour] = (int) isHour
												+ "小时" + isHourPoint + "分钟";
										longArr[(int) isHour] = isMin;

									}
								}
							}

							// 倒序数组
							String[] timeAr = new String[timeArr.length];
							long[] longAr = new long[timeArr.length];
							for (int i = 0; i <= timeArr.length - 1; i++) {
								timeAr[i] = timeArr[timeArr.length - 1 - i];
								longAr[i] = longArr[longArr.length - 1 - i];
							}

							// Every getString above throws on a missing key, so one absent field
							// turns the whole response into -2.
							BookIngEntity entity = new BookIngEntity(shareid,
									carparkid, berthid, berthnum, sharetype,
									sharenum, emptynum, startTime, endTime,
									beforeMins, beforePrice, afterMins,
									afterPrice, enstopDeposit, defaultDeposit,
									exceedPrice, repeatDate, isClose, sfbhglf,
									isReserve, isAuthentication, description,
									shareCredit, nickname, berthLat, berthLon,
									berthFloorId, isGroundlock, shareStartTime,
									shareEndTime, nowTime, timeAr, longAr);

							Message msg = new Message();
							// 1 carries the entity, -1 carries the error text from the server's
							// errorcode, and -2 covers a null response or any exception.
							msg.what = 1;
							msg.obj = entity;
							activity.handler.sendMessage(msg);
						} else {
							String errorcode = object.getString("errorcode");
							String msg1 = Util.getInstance().returnErrorCode(
									errorcode);
							Message msg = new Message();
							msg.what = -1;
							msg.obj = msg1;
							activity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Failures while reporting the error are only logged. The task never rethrows
					// into the pool.
					try {
						activity.handler.sendEmptyMessage(-2);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}
	
	//易车位
	// 我要停车 获取共享车位详情
	public void getRecevDetilsEboBiz(final String url, final Context context) {
		final EboBookingActivity activity = (EboBookingActivity) context;
		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1, context);
					
					if (data == null) {
						activity.handler.sendEmptyMessage(-2);
					} else {
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						if (status.equals("true")) {
							String shareid = object.getString("shareid");
							String carparkid = object.getString("carparkid");
							String berthid = object.getString("berthid");
							String berthnum = object.getString("berthnum");
							String sharetype = object.getString("sharetype");
							String sharenum = object.getString("sharenum");
							String emptynum = object.getString("emptynum");
							String startTime = object.getString("startTime");
							String endTime = object.getString("endTime");
							String beforeMins = object.getString("beforeMins");
							String beforePrice = object.getString("beforePrice");
							String afterMins = object.getString("afterMins");
							String afterPrice = object.getString("afterPrice");
							String enstopDeposit = object.getString("enstopDeposit");
							String defaultDeposit = object.getString("defaultDeposit");
							String exceedPrice = object.getString("exceedPrice");
							String repeatDate = object.getString("repeatDate");
							String isClose = object.getString("isClose");
							String sfbhglf = object.getString("sfbhglf");
							String isReserve = object.getString("isReserve");
							String isAuthentication = object.getString("isAuthentication");
							String description = object.getString("description");
							String shareCredit = object.getString("shareCredit");
							String nickname = object.getString("nickname");
							String berthLat = object.getString("berthLat");
							String berthLon = object.getString("berthLon");
							String berthFloorId = object.getString("floorid");
							String isGroundlock = object.getString("isGroundlock");
							String shareStartTime = object.getString("shareStartTime");
							String shareEndTime = object.getString("shareEndTime");
							String nowTime = object.getString("nowTime");

							long isMin;// 相差多少分钟
							long isHour; // 整数小时
							long isHourPoint;// 余分钟

							String[] timeArr = null;
							long[] longArr = null;
							
							// Unlike getRecevDetilsBiz, an open-ended share here offers 24
							// options, with no 72-hour entry.
							if (shareEndTime.equals("9223372036854775807")) {
								timeArr = new String[24];
								longArr = new long[24];
								
								for (int i = 0; i <= 23; i++) {
									timeArr[i] = (i + 1) + "小时";
									longArr[i] = (i + 1) * 60;
								}

							} else {
								// Both timestamps come from the same response, so the gap does not
								// depend on the device clock.
								isMin = (Long.valueOf(shareEndTime) - Long
										.valueOf(nowTime)) / 1000 / 60; // 相差多少分钟
								isHour = isMin / 60; // 整数小时
								isHourPoint = isMin % 60; // 余分钟

								if (isMin <= 60) {// 等于1小时 或 小于1小时
									if (isMin < 60) {// 小于60分钟
										timeArr = new String[1];
										longArr = new long[1];
										
										timeArr[0] = isMin + "分钟";
										longArr[0] = isMin;
									} else {// 等于60分钟
										timeArr = new String[1];
										longArr = new long[1];
										
										timeArr[0] = "1小时";
										longArr[0] = 60;
									}
									
								} else {// 大于1小时
									if (isHourPoint == 0) {// 为整数
										timeArr = new String[(int) isHour];
										longArr = new long[(int) isHour];
										
										for (int i = 0; i < (int) isHour; i++) {
											timeArr[i] = (i + 1) + "小时";
											longArr[i] = (i + 1) * 60;
										}
										
									} else {// 有余数
										timeArr = new String[(int) isHour + 1];
										longArr = new long[(int) isHour + 1];
										
										for (int i = 0; i < (int) isHour; i++) {
											timeArr[i] = (i + 1) + "小时";
											longArr[i] = (i + 1) * 60;
										}
										
										timeArr[(int) isHour] = (int) isHour + "小时" + isHourPoint + "分钟";
										longArr[(int) isHour] = isMin;
									}
								}
							}
							
							// 倒序数组
							String[] timeAr = new String[timeArr.length];
							long[] longAr = new long[timeArr.length];
							for (int i = 0; i <= timeArr.length - 1; i++) {
								timeAr[i] = timeArr[timeArr.length - 1 - i];
								longAr[i] = longArr[longArr.length - 1 - i];
							}

							BookIngEntity entity = new BookIngEntity(shareid, carparkid, berthid, berthnum, 
									sharetype, sharenum, emptynum, startTime, endTime,beforeMins, beforePrice,
									afterMins, afterPrice, enstopDeposit, defaultDeposit,
									exceedPrice, repeatDate, isClose, sfbhglf,isReserve,
									isAuthentication, description, shareCredit, nickname, 
									berthLat, berthLon, berthFloorId, isGroundlock, shareStartTime,
									shareEndTime, nowTime, timeAr, longAr);

							Message msg = new Message();
							msg.what = 1;
							msg.obj = entity;
							activity.handler.sendMessage(msg);
						} else {
							String errorcode = object.getString("errorcode");
							String msg1 = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = -1;
							msg.obj = msg1;
							activity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(-2);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}

	/**
	 * 立即下单 预定共享车位订单提交结果查询
	 */
	public void checkOrder(final String url, final Context context) {
		final BookingActivity activity = (BookingActivity) context;
		Thread t = new Thread() {
			public void run() {
				try {
					String u = url;
					String data = HttpClientPost.post(u, context);

					if (data == null) {
						activity.handler.sendEmptyMessage(-100);
					} else {

						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						if (status.equals("true")) {
							String berthorderid = object.getString("berthorderid");
							String balance = object.getString("balance");
							String couponBalnce = object.getString("couponBalnce");
							String prepayment = object.getString("prepayment");
							String carparkname = object.getString("carparkname");
							String berthnum = object.getString("berthnum");
							String preTime = object.getString("preTime");

							String failureTime = object.getString("failureTime");

							// A non-integer failureTime throws, and the whole call ends in message
							// 13 even though status was true.
							int times = Integer.parseInt(failureTime);

							OrderSubmitEntity entity = new OrderSubmitEntity(
									berthorderid, balance, couponBalnce,
									prepayment, carparkname, berthnum, preTime);

							Message msg = new Message();
							msg.what = 101;
							msg.obj = entity;
							// The parsed failureTime reaches the handler through arg1, alongside
							// the entity in obj.
							msg.arg1 = times;
							activity.handler.sendMessage(msg);

						} else {

							String errorcode = object.getString("errorcode");
							// Only errorcode "2" sends -101, with no obj. Every other error code
							// sends 100. A null response sends -100, and any exception sends 13.
							if (errorcode.equals("2")) {
								Util.getInstance().returnErrorCode(errorcode);
								Message msg = new Message();
								msg.what = -101;
								activity.handler.sendMessage(msg);
							} else {
								activity.handler
										.sendEmptyMessage(100);
							}
							
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(13);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);

	}
}
