package com.evtarel.weibo.weibo2.model.biz;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import com.evnorex.tts.from.qixin.utils.PointKmUtils;
import com.evnorex.tts.from.qixin.utils.ReckonUtils;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.BitMapToYuan;
import com.evtarel.weibo.weibo1.model.biz.BitMapUtil;
import com.evtarel.weibo.weibo1.model.entity.LoadLineEntity;
import com.evtarel.weibo.weibo1.model.entity.ParkMapEntity;
import com.evtarel.weibo.weibo1.model.entity.SchemeEntity;
import com.evtarel.weibo.weibo1.model.entity.TiXianEntity;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo1.model.sql.dao.AddSqlDao;
import com.evtarel.weibo.weibo1.model.sql.dao.DeleteDao;
import com.evtarel.weibo.weibo1.view.user.child.MenuPostCarActivity;
import com.evtarel.weibo.weibo2.bluetooth.BluetoothLeClass;
import com.evtarel.weibo.weibo2.bluetooth.LockJSONSerializer;
import com.evtarel.weibo.weibo2.bluetooth.LockLab;
import com.evtarel.weibo.weibo2.bluetooth.NetUtils;
import com.evtarel.weibo.weibo2.business.BookingActivity;
import com.evtarel.weibo.weibo2.business.EboBookingActivity;
import com.evtarel.weibo.weibo2.business.GoodsDetialActivity;
import com.evtarel.weibo.weibo2.map.child.AccusaActivity;
import com.evtarel.weibo.weibo2.map.child.ParkMapListActivity;
import com.evtarel.weibo.weibo2.menu.carberth.PostCarActivity;
import com.evtarel.weibo.weibo2.menu.carberth.ReadlyActivity;
import com.evtarel.weibo.weibo2.view.home.newchild.CompleteParkName;
import com.evtarel.weibo.weibo2.menu.exercise.ExerciseActivity;
import com.evtarel.weibo.weibo2.menu.exercise.PleaseActivity;
import com.evtarel.weibo.weibo2.menu.state.TiXianActivity;
import com.evtarel.weibo.weibo2.menu.state.TouSuActivity;
import com.evtarel.weibo.weibo2.menu.yuding.MyYuDingNowEboActivity;
import com.evtarel.weibo.weibo2.menu.yuding.MyYuDingOldActivity;
import com.evtarel.weibo.weibo2.model.entity.AddBerthEntity;
import com.evtarel.weibo.weibo2.model.entity.Berth_CodeEntity;
import com.evtarel.weibo.weibo2.model.entity.Berth_LetterEntity;
import com.evtarel.weibo.weibo2.model.entity.BookIngEntity;
import com.evtarel.weibo.weibo2.model.entity.CanYuDingListEntity;
import com.evtarel.weibo.weibo2.model.entity.DealFixEntity;
import com.evtarel.weibo.weibo2.model.entity.DealOrderEntity;
import com.evtarel.weibo.weibo2.model.entity.DetailsDsEntity;
import com.evtarel.weibo.weibo2.model.entity.EboStopParkEntity;
import com.evtarel.weibo.weibo2.model.entity.Exerciseentity;
import com.evtarel.weibo.weibo2.model.entity.HomeOneKeyParkEntity;
import com.evtarel.weibo.weibo2.model.entity.HomeParkDetilsEntity;
import com.evtarel.weibo.weibo2.model.entity.LockDataEntity;
import com.evtarel.weibo.weibo2.model.entity.NewDisCussEntity;
import com.evtarel.weibo.weibo2.model.entity.NewNowYuDingEntity;
import com.evtarel.weibo.weibo2.model.entity.NotifyEntity;
import com.evtarel.weibo.weibo2.model.entity.OldYuDingEntity;
import com.evtarel.weibo.weibo2.model.entity.OneKeyParkEntity;
import com.evtarel.weibo.weibo2.model.entity.OrderSubmitEntity;
import com.evtarel.weibo.weibo2.model.entity.ParkBaseEntity;
import com.evtarel.weibo.weibo2.model.entity.ParkCollectEntity;
import com.evtarel.weibo.weibo2.model.entity.ParkSearchEntity;
import com.evtarel.weibo.weibo2.model.entity.PostCarEntity;
import com.evtarel.weibo.weibo2.model.entity.QueryEntity;
import com.evtarel.weibo.weibo2.model.entity.StopParkEntity;
import com.evtarel.weibo.weibo2.model.entity.TousuEntity;
import com.evtarel.weibo.weibo2.model.entity.UserBalanceData;
import com.evtarel.weibo.weibo2.model.entity.UserCreditData;
import com.evtarel.weibo.weibo2.model.entity.UserPointData;
import com.evtarel.weibo.weibo2.model.entity.XfTimeEntity;
import com.evtarel.weibo.weibo2.model.entity.myLockListentity;
import com.evtarel.weibo.weibo2.model.utils.ACache;
import com.evtarel.weibo.weibo2.model.utils.CompareEnableUtils;
import com.evtarel.weibo.weibo2.model.utils.CompareFeetsUtils;
import com.evtarel.weibo.weibo2.model.utils.ComparePriceUtils;
import com.evtarel.weibo.weibo2.model.utils.LsUtils;
import com.evtarel.weibo.weibo2.model.utils.Tools;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.berth.BerthChanceActivity;
import com.evtarel.weibo.weibo2.view.collect.child.ParkCollectActivity;
import com.evtarel.weibo.weibo2.view.home.HomeActivity;
import com.evtarel.weibo.weibo2.view.home.HomeListActivity;
import com.evtarel.weibo.weibo2.view.home.child.DiscussActivity;
import com.evtarel.weibo.weibo2.view.home.child.ParkDetailsActivity;
import com.evtarel.weibo.weibo2.view.home.child.ParkDiscussActivity;
import com.evtarel.weibo.weibo2.view.home.child.ParkDisscussSendActivity;
import com.evtarel.weibo.weibo2.view.home.child.RemeberPositionActivity;
import com.evtarel.weibo.weibo2.view.menu.nick.CarMasterActivity;
import com.evtarel.weibo.weibo2.view.menu.nick.ModifyNickActivity;
import com.evtarel.weibo.weibo2.view.menu.parkstock.ParkStockActivity;
import com.evtarel.weibo.weibo2.view.menu.query.QueryList;
import com.evtarel.weibo.weibo2.view.menu.remeber.AccoutDetailActivity;
import com.evtarel.weibo.weibo2.view.menu.remeber.IntegrationActivity;
import com.evtarel.weibo.weibo2.view.menu.remeber.child.OwnContributeActivity;
import com.evtarel.weibo.weibo2.view.menu.remeber.child.OwnCreditActivity;
import com.evtarel.weibo.weibo2.view.mylock.ApplyActivity;
import com.evtarel.weibo.weibo2.view.mylock.DealActivity;
import com.evtarel.weibo.weibo2.view.mylock.MyLockActivity;
import com.evtarel.weibo.weibo2.view.mylock.MyLockListActivity;
import com.evtarel.weibo.weibo2.view.mylock.MyLockShareActivity;
import com.evtarel.weibo.weibo2.view.notify.NotifyActivity;
import com.evtarel.weibo.weibo2.view.pay.PayMoneyActivity;
import com.evtarel.weibo.weibo2.view.pay.TakeMoneyActivity;
import com.evtarel.weibo.weibo2.view.photo.ChooseHeadPhotoActivity;
import com.evtarel.weibo.weibo2.view.pingpay.EboPaymentIn;
import com.evtarel.weibo.weibo2.view.pingpay.EboPingPayActivity;
import com.evtarel.weibo.weibo2.view.pingpay.PingPayActivity;
import com.evtarel.weibo.weibo2.view.pushberth.AddBerthToPushActivity;
import com.evtarel.weibo.weibo2.view.pushberth.AgainGoHaltActivity;
import com.evtarel.weibo.weibo2.view.pushberth.GoHaltActivity;
import com.evtarel.weibo.weibo2.view.pushberth.ModifyPushBerthActivity2;
import com.evtarel.weibo.weibo2.view.pushberth.PushBerthActivity2;
import com.evtarel.weibo.weibo2.view.user.RegActivity;
import com.evtarel.weibo.weibo2.view.user.child.ModifyKeyActivity;
import com.evtarel.weibo.weibo2.view.user.child.RetrieveActivity;
import com.lorletia.data.CarParkDataList.GateInfo;
import com.lorletia.data.CarParkDataList.SinglePark;
import com.lorletia.data.CarParkDataList;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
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

	/**
	 * 提交预约订单到服务器 （eBo）
	 */
	public void checkOrderEbo(final String url, final Context context) {
		// The context must be an EboBookingActivity; otherwise the cast fails on the caller's
		// thread before anything is queued.
		final EboBookingActivity activity = (EboBookingActivity) context;
		Thread t = new Thread() {
			public void run() {
				try {
					String u = url;
					String result = HttpClientPost.post(u, context);
					if (result == null) {
						activity.handler.sendEmptyMessage(-100);
					} else {
						JSONObject object = new JSONObject(result);
						String status = object.getString("status");
						if (status.equals("true")) {
							String berthorderid = object
									.getString("berthorderid");
							String balance = object.getString("balance");
							String couponBalnce = object
									.getString("couponBalnce");
							String prepayment = object.getString("prepayment");
							String carparkname = object.getString("carparkname");
							String berthnum = object.getString("berthnum");
							String preTime = object.getString("preTime");
							String failureTime = object
									.getString("failureTime");
							// failureTime must be integer text; otherwise the catch below sends
							// 13.
							int times = Integer.parseInt(failureTime);
							OrderSubmitEntity entity = new OrderSubmitEntity(
									berthorderid, balance, couponBalnce,
									prepayment, carparkname, berthnum, preTime);
							Message msg = new Message();
							msg.what = 101;
							msg.obj = entity;
							msg.arg1 = times;
							activity.handler.sendMessage(msg);
						} else {
							String errorcode = object.getString("errorcode");
							// Only errorcode "2" sends -101, and the text returned by
							// returnErrorCode is not used; every other code sends 100.
							if (errorcode.equals("2")) {
								Util.getInstance().returnErrorCode(errorcode);
								Message msg = new Message();
								msg.what = -101;
								activity.handler.sendMessage(msg);
							} else {
								activity.handler.sendEmptyMessage(100);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Sending is wrapped again so that a failure in reporting the error cannot
					// escape the worker.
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

	/**
	 * 提交预约订单到服务器
	 */
	public void TiJiaoOrderBiz(final String url, final Context context) {
		// The context must be a BookingActivity; otherwise the cast fails before anything is
		// queued.
		final BookingActivity activity = (BookingActivity) context;
		Thread t = new Thread() {
			public void run() {
				try {
					String us = url;
					String result = HttpClientPost.post(us, context);
					if (result == null) {
						activity.handler.sendEmptyMessage(-100);
					} else {
						JSONObject object = new JSONObject(result);
						String status = object.getString("status");
						if (status.equals("true")) {
							String berthorderid = object
									.getString("berthorderid");
							String balance = object.getString("balance");
							String couponBalnce = object
									.getString("couponBalnce");
							String prepayment = object.getString("prepayment");
							String carparkname = object.getString("carparkname");
							String berthnum = object.getString("berthnum");
							String preTime = object.getString("preTime");
							OrderSubmitEntity entity = new OrderSubmitEntity(
									berthorderid, balance, couponBalnce,
									prepayment, carparkname, berthnum, preTime);
							Message msg = new Message();
							msg.what = 11;
							msg.obj = entity;
							activity.handler.sendMessage(msg);
						} else {
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(
									errorcode);
							Message msg = new Message();
							msg.what = 12;
							msg.obj = msgx;
							activity.handler.sendMessage(msg);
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

	/**
	 * 提交订单到服务器
	 */
	public void TiJiaoOrderEboBiz(final String url, final Context context) {
		final EboBookingActivity activity = (EboBookingActivity) context;
		Thread t = new Thread() {
			public void run() {
				try {
					String us = url;
					String result = HttpClientPost.post(us, context);
					if (result == null) {
						activity.handler.sendEmptyMessage(-100);
					} else {
						JSONObject object = new JSONObject(result);
						String status = object.getString("status");
						if (status.equals("true")) {
							String berthorderid = object
									.getString("berthorderid");
							String balance = object.getString("balance");
							String couponBalnce = object
									.getString("couponBalnce");
							String prepayment = object.getString("prepayment");
							String carparkname = object.getString("carparkname");
							String berthnum = object.getString("berthnum");
							String preTime = object.getString("preTime");
							OrderSubmitEntity entity = new OrderSubmitEntity(
									berthorderid, balance, couponBalnce,
									prepayment, carparkname, berthnum, preTime);
							Message msg = new Message();
							msg.what = 11;
							msg.obj = entity;
							activity.handler.sendMessage(msg);
						} else {
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(
									errorcode);
							Message msg = new Message();
							msg.what = 12;
							msg.obj = msgx;
							activity.handler.sendMessage(msg);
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

	/**
	 * 获取列表中各停车场的评论个数和可预约数，完成后通知 handler。
	 */
	public void getParkDisRew(final Context context,
			final ArrayList<CarParkDataList.SinglePark> entites,
			final Handler activity) {
		Thread t = new Thread() {
			public void run() {
				try {
					// An empty list returns without sending 6.
					if (entites.size() == 0)
						return;
					// Fields are written in place on the worker thread, and a park whose request
					// returns null or a false status keeps its old values. Message 6 is sent only
					// after every park was tried.
					for (int i = 0; i < entites.size(); i++) {
						CarParkDataList.SinglePark singlePark = entites.get(i);
						String url = (Util
								.baseUrlGetFromLocalStringXML(context)
								+ "/carpark_reviewNumAndEnableOrderNum?carparkid="
								+ singlePark.carparkid
								+ "&data=20149026&skey=YOUR_SKEY")
								.replaceAll(" ", "%20");
						String data = HttpClientPost.post(url, context);
						if (data != null) {
							JSONObject object = new JSONObject(data);
							String status = object.getString("status");
							if (status.equals("true")) {
								String reviewNum = object
										.getString("reviewNum");
								String enableOrderNum = object
										.getString("enableOrderNum");
								singlePark.discussNum = reviewNum;
								singlePark.enBookingNum = enableOrderNum;
							}
						}
					}
					activity.sendEmptyMessage(6);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}

	/**
	 * 获取服务器所有停车场评论 个数和可预约车位。
	 */
	public void getAllParkRewDisBiz(final String url, final Context context,
			final ArrayList<CarParkDataList.SinglePark> entities) {
		Thread t1 = new Thread() {
			public void run() {
				try {
					// isGetMorePark is checked before every park, so the loop can stop partway
					// through; -1 is still sent afterwards for the parks already updated.
					for (int i = 0; i < entities.size()
							&& ApplicationData.isGetMorePark <= 1; i++) {
						CarParkDataList.SinglePark singlePark = entities.get(i);
						String url = (Util
								.baseUrlGetFromLocalStringXML(context)
								+ "/carpark_reviewNumAndEnableOrderNum?carparkid="
								+ singlePark.carparkid
								+ "&data=20149026&skey=YOUR_SKEY")
								.replaceAll(" ", "%20");
						String data = HttpClientPost.post(url, context);
						if (data != null) {
							JSONObject object = new JSONObject(data);
							String status = object.getString("status");
							if (status.equals("true")) {
								String reviewNum = object
										.getString("reviewNum");
								String enableOrderNum = object
										.getString("enableOrderNum");
								singlePark.discussNum = reviewNum;
								singlePark.enBookingNum = enableOrderNum;
								// A non-integer enableOrderNum throws here, which ends the whole
								// loop and skips the -1 message.
								int enbook = Integer.parseInt(enableOrderNum);
								String enBookingtxt = "";
								// At most 5 is shown exactly: 3 gives "3", 12 gives "5+".
								if (enbook <= 5) {
									enBookingtxt = enbook + "";
								} else {
									enBookingtxt = "5" + "+";
								}
								singlePark.enBookingtxt = enBookingtxt;
							}
						}
					}
					if (entities.size() != 0)
						((HomeActivity) context).handler.sendEmptyMessage(-1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		pool.execute(t1);
	}

	/**
	 * 获取单个停车场 评论个数和可预约数。
	 * 
	 * @param url
	 *            链接地址
	 * @param context
	 *            上下文
	 * @param singlePark
	 *            停车场
	 * @param indexs
	 *            停车场索引
	 */
	public void getParkRewDisBiz(final String url, final Context context,
			final CarParkDataList.SinglePark singlePark, final int indexs) {
		final HomeActivity activity = (HomeActivity) context;
		Thread t1 = new Thread() {
			public void run() {
				try {
					// Only index 0 triggers a refresh for an already filled park; other indexes
					// with a value send nothing.
					if (indexs == 0) {
						if (!singlePark.enBookingNum.equals(""))// 如果有值，直接刷新一下界面
							activity.handler.sendEmptyMessage(-1);
					}
					// An empty enBookingNum marks a park as not yet fetched; once it is set, the
					// park is never requested again through this method.
					if (singlePark.enBookingNum.equals("")) {
						String urls = url;
						urls = urls.replaceAll(" ", "%20");
						String data = HttpClientPost.post(urls, context);
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						if (status.equals("true")) {
							String reviewNum = object.getString("reviewNum");
							String enableOrderNum = object
									.getString("enableOrderNum");
							singlePark.discussNum = reviewNum;
							singlePark.enBookingNum = enableOrderNum;
							// 获取到一个数据就刷新一个，
							// 避免 等到最后一个刷新在，让客户久等
							activity.handler.sendEmptyMessage(-1);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		pool.execute(t1);
	}

	/**
	 * 获取地图停车场信息到后台线程
	 */
	public void getMapPark(final String url, final Context context) {
		Thread t = new Thread() {
			public void run() {
				try {
					String urls = url;
					urls = urls.replaceAll(" ", "%20");
					String data = HttpClientPost.post(urls, context);
					if (data != null) {
						// Only the raw response is cached; no message is sent, whether the request
						// succeeds or fails.
						LsUtils.getInstance().setCityMapData(context, data);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}

	/**
	 * 在后台线程获取停车场的信息。
	 * 
	 * @param url
	 *            链接
	 * @param context
	 *            上下文
	 * @param positionlat
	 *            用户纬度
	 * @param positionlon
	 *            用户经度
	 */
	public void getNetSingPark(final String url, final Context context,
			final double positionlat, final double positionlon) {
		Thread t1 = new Thread() {
			public void run() {
				getData(url, context, positionlat, positionlon);
				// super.run() on a Thread created without a target does nothing.
				super.run();
			}
		};

		pool.execute(t1);
	}

	/**
	 * 获取停车场的信息并发送给界面。
	 * 
	 * @param url
	 * @param context
	 * @param positionlat
	 * @param positionlon
	 */
	protected void getData(String url, Context context, double positionlat,
			double positionlon) {
		final HomeActivity activity = (HomeActivity) context;
		try {
			String urls = url;
			urls = urls.replaceAll(" ", "%20");
			String data = HttpClientPost.post(urls, context);
			Log.d("获取停车场信息：", data + "");
			if (data == null) {
				// errorNum counts consecutive null responses across calls. The first and second
				// failures fall back to the previous page data; from the third on, the city map
				// data is tried first. For example, three nulls in a row give errorNum 3 and read
				// getCityMapData.
				ApplicationData.errorNum += 1;
				if (ApplicationData.errorNum >= 3) {// 获取了3次还是null;
													// 获取临时数据
					data = LsUtils.getInstance().getCityMapData(context);// 获取临时页面数据
					if (data == null || data.equals("")) {
						data = LsUtils.getInstance().getP_Park_Pre(context);
					}
				} else {// 没有获取3次，就直接取上次的页面数据
					data = LsUtils.getInstance().getP_Park_Pre(context);// 获取上一次请求数据页面
				}
			} else {
				ApplicationData.errorNum = 0;// 如果有值，将错误次数 置0
			}
			if (data == null) {// 没有上次数据，就显示空数据
				activity.handler.sendEmptyMessage(5);
			} else {
				JSONObject object = new JSONObject(data);
				String status = object.getString("status");
				if (status.equals("true")) {
					ArrayList<CarParkDataList.SinglePark> entites = new ArrayList<CarParkDataList.SinglePark>();
					JSONArray array = object.getJSONArray("parkData");
					// An empty parkData array reports 5, the same as having no data.
					if (array.length() == 0) {
						activity.handler.sendEmptyMessage(5);
					} else {
						for (int i = 0; i < array.length(); i++) {
							JSONObject object2 = array.getJSONObject(i);
							int carparkid = Integer.parseInt(object2
									.getString("carparkid"));
							int maptype = Integer.parseInt(object2
									.getString("maptype"));
							String name = object2.getString("name");
							Double parkLon = Double.valueOf(object2
									.getString("longitude"));
							Double parkLat = Double.valueOf(object2
									.getString("latitude"));
							float m = 0;
							// The distance stays 0 when either user coordinate is exactly 0.
							if (positionlat != 0 && positionlon != 0) {
								// 用户位置取不到（为 0）时不计算距离。
								m = Float.parseFloat(String
										.valueOf(PointKmUtils.getInstance()
												.gps2mDouble(parkLat, parkLon,
														positionlat,
														positionlon)));
							}
							String beforeMins1 = object2
									.getString("beforeMins");
							String beforePrice1 = object2
									.getString("beforePrice");
							String reviewNum = object2.getString("reviewNum");
							String enableOrderNum = object2
									.getString("enableOrderNum");
							int beforeMins = 0;
							double beforePrice = 0;
							// The server may send an empty string or the text null for these
							// fields; both leave the value at 0.
							if (!beforeMins1.equals("")
									&& !beforeMins1.equals("null"))
								beforeMins = Integer.parseInt(beforeMins1);
							if (!beforePrice1.equals("")
									&& !beforePrice1.equals("null"))
								beforePrice = Double.valueOf(beforePrice1);
							String isAllowed = object2.getString("isAllowed");
							String beforeMoneyTimeMemo = "";
							// isAllowed picks a sentinel price used by the label below: 999 for
							// "0", 998 for "3" and -0.1 for "2". A type "1" park with price 0 is
							// turned into type "0".
							if (isAllowed.equals("0")) {// 指定用户开放
								beforePrice = 999;
								beforeMoneyTimeMemo = "指定用户开放";
							}
							if (isAllowed.equals("1")) {// 时段收费
								if (beforePrice == 0) {// 如果 备注模式为1 但是前一个小时费用 为0，按照
														// 0按照
														// 指定用户开放
									isAllowed = "0";
									beforePrice = 999;
									beforeMoneyTimeMemo = "指定用户开放";
								} else {
									beforeMoneyTimeMemo = "首停" + beforePrice
											+ "元/" + beforeMins + "分钟";
								}
							}
							if (isAllowed.equals("2")) {// 免费停车
								beforePrice = -0.1;
								beforeMoneyTimeMemo = "免费停车";
							}
							if (isAllowed.equals("3")) {// 按次收费
								beforePrice = 998;
								beforeMoneyTimeMemo = "按次收费";
							}
							String beforePricetxt = "";
							// Label rules: below 1 gives "免费", 1 up to 99.99 gives the truncated
							// yuan, 999 or 998 gives "专", anything else "￥99+". For example, 12.5
							// gives "￥12" and 150 gives "￥99+".
							if (beforePrice < 1) {
								beforePricetxt = "免费";
							} else if (1 <= beforePrice && beforePrice < 100) {
								beforePricetxt = "￥" + (int) beforePrice;

							} else if ((int) beforePrice == 999
									|| (int) beforePrice == 998) {
								beforePricetxt = "专";
							} else {
								beforePricetxt = "￥99" + "+";

							}
							// Type "4" overrides the label and memo after the price label was
							// chosen, but beforePrice keeps whatever value it had.
							if (isAllowed.equals("4")) {// 泊泊错时停车场
								beforePricetxt = "泊";
								beforeMoneyTimeMemo = "泊泊错时停车场";
							}
							ArrayList<CarParkDataList.GateInfo> entranceData = new ArrayList<CarParkDataList.GateInfo>();
							JSONArray entranceArray = object2
									.getJSONArray("entranceData");
							// Parks whose entranceData array is empty are left out of the list
							// entirely, because everything from the booking text to entites.add
							// runs only inside this branch.
							if (entranceArray.length() != 0) {
								for (int j = 0; j < entranceArray.length(); j++) {
									JSONObject object3 = entranceArray
											.getJSONObject(j);

									Double latitude = Double
											.valueOf(object3.getString("lat"));
									Double longitude = Double
											.valueOf(object3.getString("lon"));
									String enterName = object3
											.getString("name");
									String wlat = object3
											.getString("weiditulat");
									String wlon = object3
											.getString("weiditulon");
									Double wlatitude = 0.0;
									Double wlongitude = 0.0;

									// Both alternate coordinates must be present, or both stay
									// 0.0.
									if (!wlat.equals("") && !wlon.equals("")) {
										wlatitude = Double.valueOf(wlat);
										wlongitude = Double.valueOf(wlon);
									}
									String flooridString = object3
											.getString("floorid");
									// A missing floor, empty or the text null, is stored as floor
									// 0.
									if (flooridString.equals("null")
											|| flooridString.equals("")) {
										flooridString = "0";
									}
									int floorid = Integer
											.parseInt(flooridString);
									CarParkDataList.GateInfo gateInfo = new CarParkDataList.GateInfo(
											enterName, latitude, longitude,
											carparkid, floorid, wlatitude,
											wlongitude);
									entranceData.add(gateInfo);
								}
								int enbook = 0;
								// The text null counts as zero bookable places.
								if (enableOrderNum.equals("null")) {
									enbook = 0;
								} else {
									enbook = Integer.parseInt(enableOrderNum);
								}
								String enBookingtxt = "";
								if (enbook <= 5) {
									enBookingtxt = enbook + "";
								} else {
									enBookingtxt = "5" + "+";
								}
								// 获取 shareSize
								urls = Util
										.baseUrlGetFromLocalStringXML(context)
										+ "/berthMonthlyShare_getShareSize?carparkid="
										+ carparkid;
								urls = urls.replaceAll(" ", "%20");
								String datas = HttpClientPost.post(urls,
										context);
								Log.d("获取停车场信息：", datas + "");
								JSONObject objectshareSize = new JSONObject(
										datas);
								String statuss = object.getString("status");
								String shareSize = "0";
								if (statuss.equals("true")) {
									shareSize = objectshareSize
											.getString("shareSize");
								}
								CarParkDataList.SinglePark singlePark = new CarParkDataList.SinglePark();
								singlePark.discussNum = reviewNum;
								singlePark.enBookingNum = enableOrderNum;
								singlePark.enBookingtxt = enBookingtxt;
								singlePark.beforeMoneyTimeMemo = beforeMoneyTimeMemo;
								singlePark.carparkid = carparkid;
								singlePark.maptype = maptype;
								singlePark.name = name;
								singlePark.latitude = parkLat;
								singlePark.longitude = parkLon;
								singlePark.beforeMins = beforeMins;
								singlePark.beforePrice = beforePrice;
								singlePark.meterLength = m;
								singlePark.beforePricetxt = beforePricetxt;
								singlePark.entranceData = entranceData;
								// totalBerth receives the number of parks already added, which
								// equals this park's index in the list; the third park added gets
								// 2.
								singlePark.totalBerth = entites.size();
								singlePark.shareSize = shareSize;
								entites.add(singlePark);
							}
						}

						Message msg = new Message();
						msg.obj = entites;
						msg.what = 4;
						// When isGetMorePark is above 1 the parsed list is dropped: the counter is
						// lowered by one, 5 is sent instead of 4, and the raw data is not stored
						// as the previous page. Loads run on threads of their own, so one at a time
						// reads and lowers the counter and sends, and the screen gets the messages
						// in the order decided (a late 5 would hide the list that the last 4 showed).
						synchronized (ApplicationData.class) {
							if (ApplicationData.isGetMorePark <= 1) {
								ApplicationData.isGetMorePark = 0;// 本次已处理：之后发出的请求从0计数
								activity.handler.sendMessage(msg);
								// The stored page may itself be fallback data from an earlier failure,
								// and it is used as the fallback for the next call.
								LsUtils.getInstance().setP_Park_Pre(context, data);
							} else {// 只处理上一次消息，下一次消息，不在处理。
								ApplicationData.isGetMorePark--;
								activity.handler.sendEmptyMessage(5);
							}
						}

					}
				} else {
					String errorcode = object.getString("errorcode");
					String msgx = Util.getInstance().returnErrorCode(errorcode);
					Message msg = new Message();
					msg.what = 1;
					msg.obj = msgx;
					// 1:代表向服务器提交 请求停车场信息 操作到错误提示
					activity.handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				activity.handler.sendEmptyMessage(5);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * 获取投诉列表。
	 * 
	 * @param context
	 * @param page
	 *            第几页
	 */
	public void getSsListBiz(final String url, final Context context,
			final int page) {
		final TouSuActivity activity = (TouSuActivity) context;

		Thread t = new Thread() {
			public void run() {
				try {
					String urls = url;
					urls = urls.replaceAll(" ", "%20");
					String data = HttpClientPost.post(urls, context);
					// A null response and any exception both report 0.
					if (data == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						if (status.equals("true")) {
							ArrayList<TousuEntity> entities = new ArrayList<TousuEntity>();
							JSONArray array = object
									.getJSONArray("defaultApplyData");
							for (int i = 0; i < array.length(); i++) {
								JSONObject object2 = array.getJSONObject(i);
								String applyid = object2.getString("applyid");
								String type = object2.getString("type");
								String content = object2.getString("content");
								String status2 = object2.getString("status");
								String posttime = object2.getString("posttime");
								TousuEntity entity = new TousuEntity(applyid,
										type, content, status2, posttime);
								entities.add(entity);
							}
							Message msg = new Message();
							msg.obj = entities;
							// Page 1 is reported as 2 and any other page as 3, so the screen can
							// tell the first page from later ones.
							if (page == 1) {
								msg.what = 2;
							} else {
								msg.what = 3;
							}
							activity.handler.sendMessage(msg);
						} else {
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(
									errorcode);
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
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);

	}

	/**
	 * 获取提现记录
	 * @param url
	 * @param context
	 * @param type
	 */
	public void getTiXianListBiz(final String url, final Context context,final int type) {
		// The cast runs on the caller's thread before anything is queued. If context is not this
		// activity, the ClassCastException reaches the caller and no request is made.
		final TiXianActivity activity = (TiXianActivity) context;
		// The Thread is only used as a Runnable by the pool and is never started itself.
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					// Only spaces are escaped; every other character of the URL is sent as given.
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1, context);
					if (data == null) {
						// Message 0 means no response or a failed parse. Message 1 carries
						// readable error text in obj.
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject object = new JSONObject(data);
						// getString throws if "status" is missing, which ends in message 0.
						// Success requires the exact lowercase text "true".
						String status = object.getString("status");
						if (status.equals("true")) {
							
							// 得到data数据----withdrawLogData
							JSONArray array = object.getJSONArray("withdrawLogData");
							ArrayList<TiXianEntity> entities = new ArrayList<TiXianEntity>();
							// Every field is read with getString, so one record missing any key
							// fails the whole list and sends message 0.
							for (int i = 0; i < array.length(); i++) {
								JSONObject object2 = array.getJSONObject(i);
								String amount = object2.getString("amount");
								String name = object2.getString("name");
								String cardNum = object2.getString("cardNum");
								String state = object2.getString("status");
								String noto = object2.getString("noto");
								String reNoto = object2.getString("reNoto");
								String posttime = object2.getString("posttime");
								TiXianEntity entity = new TiXianEntity(amount,name,cardNum,state,noto,reNoto,posttime);
								entities.add(entity);
							}

							Message msg = new Message();
							// Type 1 answers with what=2 and any other type with what=3. Both
							// carry the same list in obj.
							if (type==1) {
								msg.what = 2;
							} else {
								msg.what = 3;
							}
							msg.obj = entities;
							activity.handler.sendMessage(msg);

						} else {
							// 错误代码转为
							String errorcode = object.getString("errorcode");
							// The server errorcode is turned into display text before it reaches
							// the screen.
							String msgx = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = msgx;
							activity.handler.sendMessage(msg);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					// This is nested so that an exception thrown while notifying the screen is
					// only printed and never escapes the worker.
					try {
						activity.handler.sendEmptyMessage(0);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}
		};
		// The method returns at once; all results reach the screen only through its handler.
		pool.execute(t);

	
		
	}

	/**
	 * 提现申请
	 * @param url
	 * @param context
	 */
	public void postTxSqBiz(final String url, final Context context) {
		// context must be a TakeMoneyActivity, because both the balance check and the results go
		// through it.
		final TakeMoneyActivity activity = (TakeMoneyActivity) context;
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					//判断余额
					String qian = UserUtils.getUseruserMoneyFromLocalSharedPrefenrese(context);
					// The check reads the locally stored balance and sends no request. With 49.99
					// the request is refused; with 50 it is sent. If the stored text is empty or
					// not a number, Double.valueOf throws, and the catch sends message 0.
					if (Double.valueOf(qian)<50) {
						Message msg = new Message();
						msg.what = 1;
						msg.obj ="余额大于50元才能提现";
						activity.handler.sendMessage(msg);
						return;
					}
					
					
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1, context);
					if (data == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						if (status.equals("true")) {
							// Success carries no payload; the screen only gets what=2.
							activity.handler.sendEmptyMessage(2);
						} else {
							// 错误代码转为
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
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
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}
		};
		pool.execute(t);
		
	}

	
	/**
	 * 发送邀请码
	 * @param url
	 * @param context
	 */
	public void postYqmBiz(final String url,final Context context) {
		final PleaseActivity activity = (PleaseActivity) context;
		Thread t = new Thread(){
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
						if (status.equals("true")) {
							activity.handler.sendEmptyMessage(2);
						} else {
							// 错误代码转为
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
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
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}
		};
		pool.execute(t);

		
	}

	
	
	
	

	/**
	 * 活动列表
	 * @param url
	 * @param context
	 */
	public void getExerciseBiz(final String url, final Context context) {
		final ExerciseActivity activity = (ExerciseActivity) context;
		Thread t = new Thread(){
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
						if (status.equals("true")) {
							// 得到data数据----appActivityData
							JSONArray array = object.getJSONArray("appActivityData");
							ArrayList<Exerciseentity> entiites = new ArrayList<Exerciseentity>();
							for (int i = 0; i < array.length(); i++) {
								JSONObject object2 = array.getJSONObject(i);
								String id = object2.getString("activityid");
								// The image address is the stored base URL, a slash, then imgurl.
								// With base "B" and imgurl "a.jpg" it becomes "B/a.jpg".
								String tpadress = Util.baseUrlGetFromLocalStringXML(context) + "/"+ object2.getString("imgurl");
								String content = object2.getString("title");
								String time = object2.getString("posttime");
								Exerciseentity entity = new Exerciseentity(id,tpadress,content,time);
								entiites.add(entity);
							}

							Message msg = new Message();
							// The list goes out as what=3. Errors use 1 and failures use 0, as in
							// the other methods.
							msg.what = 3;
							msg.obj = entiites;
							activity.handler.sendMessage(msg);

						} else {
							// 错误代码转为
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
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
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}
			};
		pool.execute(t);
	
		
	}

	
	

	/**
	 *  车主加自己停车场
	 * @param url
	 * @param context
	 */
	public void addNewParkFromCarPepoleBiz(final String url, final Context context) {
		// ReadlyActivity and CompleteParkName both add a park from a POI; each gets the reply on its own handler
		final Handler handler = context instanceof CompleteParkName ? ((CompleteParkName) context).handler : ((ReadlyActivity) context).handler;
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1, context);
					if (data == null) {
						handler.sendEmptyMessage(0);
					} else {
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						if (status.equals("true")) {
							//成功
							String carparkid = object.getString("carparkid");//carparkid,name
							String name = object.getString("name");
							Message msg = new Message();
							msg.what =10;
							msg.obj = name;
							// carparkid must parse as an int. A non-numeric or out-of-range value
							// throws, and the catch sends message 0 instead of 10.
							msg.arg1=Integer.parseInt(carparkid);
							handler.sendMessage(msg);
						} else {
							// 错误代码转为
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = msgx;
							handler.sendMessage(msg);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					try {
						handler.sendEmptyMessage(0);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}
		};
		pool.execute(t);

	}

	
	

	
	
	// 刷新余额并通知支付界面
	public void f5Moneyrenyi(final String url, final Context context) {
		final PayMoneyActivity activity = (PayMoneyActivity) context;
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1, context);
					// There is no null check before parsing here. Any failure, including a null or
					// unparsable response, only reaches the catch below, and the screen gets no
					// message.
					JSONObject object = new JSONObject(data);
					String status = object.getString("status");
					if (status.equals("true")) {
						//返回当前余额
						String balance = object.getString("balance");
						// The balance is stored locally before message 11 is sent, so the screen
						// sees the new value when it reads local storage on receipt.
						UserUtils.setUserMoneyFromLocalSharedPrefenrese(context, balance);
						
						Message msg = new Message();
						msg.what =11;
						msg.obj = balance;
						activity.handler.sendMessage(msg);
					} else {
						activity.handler.sendEmptyMessage(12);
					}
							
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		};
		pool.execute(t);

	}
	
	
	// 刷新余额并保存到本地
	public void f5Money(final String url, final Context context) {
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1, context);
					JSONObject object = new JSONObject(data);
					String status = object.getString("status");
					// If status is not "true", nothing is stored and nothing is retried.
					if (status.equals("true")) {
						String balance = object.getString("balance");
						UserUtils.setUserMoneyFromLocalSharedPrefenrese(context, balance);
						// The loop polls up to 1000 times at 500 ms each, about 500 s in all. It
						// returns as soon as the stored balance reads non-empty and writes it
						// again otherwise. The sleep holds the shared worker, so other requests
						// wait meanwhile.
						for (int i = 0; i < 1000; i++) {
							// sleep is the static Thread.sleep, so it pauses the pool's worker
							// thread, not the unstarted Thread object t.
							sleep(500);
							String qian = UserUtils.getUseruserMoneyFromLocalSharedPrefenrese(context);
							if (!qian.equals("")) {
								return;
							}
							UserUtils.setUserMoneyFromLocalSharedPrefenrese(context, balance);
						}
						
					} 
				
					
					
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		pool.execute(t);
	}

	
	
	
	
	
	
	
	
	
	// 发送举报信息
	public void postJubaoBiz(final String url, final Context context) {
		final AccusaActivity activity = (AccusaActivity) context;
		Thread t = new Thread(){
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
						if (status.equals("true")) {
							activity.handler.sendEmptyMessage(2);
						} else {
							// 错误代码转为
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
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
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}
		};
		pool.execute(t);
		
	}
	
	
	/**
	 * 上传举报附件
	 * @param picPath
	 * @param context
	 */
	public void uploadFujianBiz(final String picPath, final Context context) {
		final AccusaActivity activity = (AccusaActivity) context;
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					// The upload address ends with "image=", and the file at picPath is passed
					// separately to upLoadingFile.
					String url = Util.baseUrlGetFromLocalStringXML(context) + "/uploadFile?" + Util.getInstance().getDataSkey() + "&image=";
					String data = new Tools().upLoadingFile(picPath,url,context);
					JSONObject object = new JSONObject(data);
					String status = object.getString("status");
					if (status.equals("true")) {
					    // The returned attachment value is sent to the screen as what=3.
					    String attached = object.getString("attached");// 成功的状态
					    Message msg = new Message();
						msg.what = 3;
						msg.obj = attached;
						activity.handler.sendMessage(msg);
					} else {
						// 错误代码转为
						String errorcode = object.getString("errorcode");
						String msgx = Util.getInstance().returnErrorCode(errorcode);
						Message msg = new Message();
						msg.what = 1;
						msg.obj = msgx;
						activity.handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(0);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}
		};
		pool.execute(t);
		
		
	}

	
	
	
	
	
	
	/**
	 * 推送认证图片
	 * @param url
	 * @param context
	 */
	public void postRenzTpBiz(final String url,final Context context) {
		final GoHaltActivity activity = (GoHaltActivity) context;
		Thread t = new Thread(){

			@Override
			public void run() {
				try {
					// This is sent as a GET with the URL unchanged; spaces are not escaped here.
					String data = HttpClientPost.get(url, context);
					// The full server response is written to the log.
					Log.d("首次认证返回结果：", "认证结果:"+data);
					if (data == null) {
						// This screen uses its own codes: -1 for failure, 100856 for success and
						// 42 for error text.
						activity.handler.sendEmptyMessage(-1);
					} else {
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						if (status.equals("true")) {
							activity.handler.sendEmptyMessage(100856);
						} else {
							// 错误代码转为
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = 42;
							msg.obj = msgx;
							activity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(-1);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
		
	}

	// 再次推送认证图片
	public void againPostRenzTpBiz(final String url,final Context context) {
		// Success sends the same 100856 code as the first submission, with no payload.
		final AgainGoHaltActivity activity = (AgainGoHaltActivity) context;
		 Thread t = new Thread() {

			@Override
			 public void run() {
				 try {
					 String data = HttpClientPost.get(url, context);
					 if (data == null) {
						 activity.handler.sendEmptyMessage(-1);
					 } else {
						 JSONObject object = new JSONObject(data);
						 String status = object.getString("status");
						 if (status.equals("true")) {
							 Message msg = new Message();
							 msg.obj = "againRen";
							 activity.handler.sendEmptyMessage(100856);
						} else {
							// 错误代码转为
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							// The error text goes out under 42, the same code as the first
							// submission.
							msg.what = 42;
							msg.obj = msgx;
							activity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(-1);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
		
	}
	
	
	
	
	
	/**
	 * 注册车主的流程接口
	 * @param url
	 * @param context
	 */
	public void postNewUserBiz(final String url, final Context context) {
		// Same pattern as the other posts: 0 for failure, 1 for error text, 2 for success.
		final CarMasterActivity activity = (CarMasterActivity) context;
		Thread t = new Thread(){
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
						if (status.equals("true")) {
							activity.handler.sendEmptyMessage(2);
						} else {
							// 错误代码转为
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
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
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}

	
	
	

	/**
	 * 修改密码
	 * @param url
	 * @param context
	 */
	public void  modifyMima(final String url, final Context context) {
		final  ModifyKeyActivity activity = (ModifyKeyActivity) context;
		Thread t = new Thread(){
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
						if (status.equals("true")) {
							//告诉界面修改成功
							activity.handler.sendEmptyMessage(2);
						} else {
							// 错误代码转为
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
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
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}
		};
		pool.execute(t);

		
	}
	
	
	
	
	

	// 发送评论信息
	public void postBerthDiscussBiz(final String url, final Context context) {
		final GoodsDetialActivity activity = (GoodsDetialActivity) context;
		Thread t = new Thread(){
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
						if (status.equals("true")) {
							// Success here is what=5, not 2 as in most methods.
							activity.handler.sendEmptyMessage(5);
						} else {
							// 错误代码转为
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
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
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}
		};
		pool.execute(t);

	}

	
	
	
	
	
	// 发送评论信息
	public void DingdanpostBerthDiscussBiz(final String url, final Context context) {
		// This screen uses -110 for no response or failure instead of 0. Success is 5 and error
		// text is 1.
		final MyYuDingNowEboActivity activity = (MyYuDingNowEboActivity) context;
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1, context);
					if (data == null) {
						activity.handler.sendEmptyMessage(-110);
					} else {
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						if (status.equals("true")) {
							activity.handler.sendEmptyMessage(5);
						} else {
							// 错误代码转为
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = msgx;
							activity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(-110);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}
		};
		pool.execute(t);

	}

	
	

	/**
	 * 停车场的基础信息
	 */
	public void getParkBaseBiz(final Context context,
			final CarParkDataList.SinglePark singlePark) {
		// The context must be a HomeActivity. Otherwise the cast throws on the caller's thread
		// before anything is queued.
		final HomeActivity activity = (HomeActivity) context;
		final Thread t = new Thread() {
			public void run() {
				try {
					String baseUrl = Util.baseUrlGetFromLocalStringXML(context)
							+ "/carpark_getReviewAndEnableOrderNum?carparkid="
							+ singlePark.carparkid;
					baseUrl = baseUrl + Util.getInstance().getDataSkey();
					// Only spaces are escaped, because the URL is built by plain concatenation.
					// For example, "a b" becomes "a%20b", and no other character is encoded.
					baseUrl = baseUrl.replaceAll(" ", "%20");

					String result = HttpClientPost.post(baseUrl, context);
					// Every outcome of this method ends with a what=2 message carrying a
					// ParkBaseEntity. A missing response uses -1/-1 so the handler can still
					// update this park.
					if (result == null) {
						ParkBaseEntity parkBaseEntity = new ParkBaseEntity(-1,
								-1, singlePark);
						Message msg = new Message();
						msg.what = 2;
						msg.obj = parkBaseEntity;
						activity.handler.sendMessage(msg);
					} else {
						JSONObject jsonObject = new JSONObject(result);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							// Integer.parseInt throws on a non-numeric value. The catch below then
							// sends the -1/-1 placeholder.
							int reviewNum = Integer.parseInt(jsonObject
									.getString("reviewNum"));
							int enableOrderNum = Integer.parseInt(jsonObject
									.getString("enableOrderNum"));
							ParkBaseEntity parkBaseEntity;
							// Zero reviews together with zero orders is reported as -1/-1, the
							// same as a failure. The handler cannot tell these two cases apart.
							if (reviewNum == 0 && enableOrderNum == 0) {
								parkBaseEntity = new ParkBaseEntity(-1, -1,
										singlePark);
							} else {
								parkBaseEntity = new ParkBaseEntity(reviewNum,
										enableOrderNum, singlePark);
							}
							Message msg = new Message();
							msg.what = 2;
							msg.obj = parkBaseEntity;
							activity.handler.sendMessage(msg);
						} else {
							// A server-side error sends two messages in this order: what=1 with
							// the error text, then what=2 with the placeholder entity.
							String error = jsonObject.getString("errorcode");
							String returnError = Util.getInstance()
									.returnErrorCode(error);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = returnError;
							activity.handler.sendMessage(msg);

							ParkBaseEntity parkBaseEntity = new ParkBaseEntity(
									-1, -1, singlePark);
							Message msg1 = new Message();
							msg1.what = 2;
							msg1.obj = parkBaseEntity;
							activity.handler.sendMessage(msg1);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Sending is wrapped again so that an exception while reporting the failure
					// cannot escape run().
					try {
						ParkBaseEntity parkBaseEntity = new ParkBaseEntity(-1,
								-1, singlePark);
						Message msg = new Message();
						msg.what = 2;
						msg.obj = parkBaseEntity;
						activity.handler.sendMessage(msg);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}

	/**
	 * 搜索车位的展示功能
	 * */
	public void getParkInBerthBiz(final String baseUrl,
			final Context context, final String parkId) {
		final AddBerthToPushActivity activity = (AddBerthToPushActivity) context;
		final Thread t = new Thread() {
			public void run() {
				String result = null;

				try {

					result = HttpClientPost.post(baseUrl, context);
					// The raw response is cached per park before it is parsed.
					// searchParkInBerthBiz reads only this cache, so a search sees the list from
					// the last fetch for that park.
					LsUtils.getInstance().setParkBerthList(context, parkId,
							result);

				} catch (Exception e) {
					e.printStackTrace();
				}
				try {

					if (result == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject jsonObject = new JSONObject(result);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							ArrayList<AddBerthEntity> addBerthEntities = new ArrayList<AddBerthEntity>();
							JSONArray berthDataArray = jsonObject
									.getJSONArray("berthData");
							for (int i = 0; i < berthDataArray.length(); i++) {
								JSONObject jsonObject2 = berthDataArray
										.getJSONObject(i);
								String berthnum = jsonObject2
										.getString("berthnum");
								// Entries with an empty berthnum are skipped.
								if (!berthnum.equals("")) {
									String floorname = jsonObject2
											.getString("floorname");
									String gid = jsonObject2.getString("gid");
									AddBerthEntity addBerthEntity = new AddBerthEntity(
											berthnum, gid, floorname);
									addBerthEntities.add(addBerthEntity);
								}
							}
							// The list may be empty and is still sent as what=2. The search method
							// sends 3 in that case instead.
							Message msg = new Message();
							msg.what = 2;
							msg.obj = addBerthEntities;
							activity.handler.sendMessage(msg);
						} else {
							String error = jsonObject.getString("errorcode");
							String returnError = Util.getInstance()
									.returnErrorCode(error);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = returnError;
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

	/***
	 * 搜索车位的搜索
	 * */
	public void searchParkInBerthBiz(final String indexSearch,
			final Context context, final String parkId) {
		final AddBerthToPushActivity activity = (AddBerthToPushActivity) context;
		final Thread t = new Thread() {
			public void run() {
				String result = null;
				try {
					// No network request is made here. A missing cached list is reported as 3.
					result = LsUtils.getInstance().getParkBerthList(context,
							parkId);

				} catch (Exception e) {
					e.printStackTrace();

				}
				try {
					if (result == null) {
						activity.handler.sendEmptyMessage(3);
					} else {
						JSONObject jsonObject = new JSONObject(result);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							ArrayList<AddBerthEntity> addBerthEntities = new ArrayList<AddBerthEntity>();
							JSONArray berthDataArray = jsonObject
									.getJSONArray("berthData");
							for (int i = 0; i < berthDataArray.length(); i++) {
								JSONObject jsonObject2 = berthDataArray
										.getJSONObject(i);
								String berthnum = jsonObject2
										.getString("berthnum");
								if (!berthnum.equals("")) {
									String floorname = jsonObject2
											.getString("floorname");
									String gid = jsonObject2
											.getString("gid");

									// This is a case-sensitive substring match on berthnum
									// followed by floorname, so a match can span both fields. For
									// example, berthnum "12" with floorname "B1" gives "12B1",
									// which matches "2B". An empty indexSearch matches every
									// entry.
									if ((berthnum + floorname)
											.indexOf(indexSearch) >= 0) {
										AddBerthEntity addBerthEntity = new AddBerthEntity(
												berthnum, gid, floorname);
										addBerthEntities.add(addBerthEntity);

									}

								}
							}
							if (addBerthEntities == null
									|| addBerthEntities.size() == 0) {
								// Having no matches is reported with the same code, 3, as having
								// no cached data.
								activity.handler.sendEmptyMessage(3);
							} else {
								Message msg = new Message();
								msg.what = 2;
								msg.obj = addBerthEntities;
								activity.handler.sendMessage(msg);
							}
						} else {
							String error = jsonObject.getString("errorcode");
							String returnError = Util.getInstance()
									.returnErrorCode(error);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = returnError;
							activity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(3);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}

	/**
	 * 实时路线查看界面
	 */
	public void lookLoadBiz(final String baseUrl, final Context context) {
		final GoodsDetialActivity activity = (GoodsDetialActivity) context;
		final Thread t = new Thread() {
			@Override
			public void run() {
				try {
					String result = HttpClientPost.get(baseUrl, context);
					if (result == null) {
						activity.handler.sendEmptyMessage(-1);
					}
					JSONObject jsonObject = new JSONObject(result);
					String status = jsonObject.getString("status");
					// Only the exact status "false" counts as failure. Any other status is parsed
					// as a route.
					if (status.equals("false")) {
						activity.handler.sendEmptyMessage(2);
					} else {
						String gaodeEndLon = jsonObject
								.getString("gaodeEndLon");
						String gaodeEndLat = jsonObject
								.getString("gaodeEndLat");
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						ArrayList<LoadLineEntity> loadLineEntities = new ArrayList<LoadLineEntity>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject2 = jsonArray
									.getJSONObject(i);
							String action = jsonObject2.getString("action");

							String points = jsonObject2.getString("points");
							String placeKey = jsonObject2
									.getString("placeKey");
							LoadLineEntity loadLineEntity = new LoadLineEntity(
									placeKey, action, points);

							loadLineEntities.add(loadLineEntity);
						}
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("entities", loadLineEntities);
						// The route is delivered by broadcast, not through the handler. The same
						// action is used by getMapData, and the "tag" extra tells receivers which
						// payload they got.
						intent.setAction("com.zalmevex.weibo2.send.broast.get.mubiao.point.lonlat.success");
						intent.putExtra("tag", "readLoadData");

						// Concatenating with "" turns a null value into the text "null" rather
						// than passing null.
						intent.putExtra("gaodeEndLon", "" + gaodeEndLon);
						intent.putExtra("gaodeEndLat", "" + gaodeEndLat);
						intent.putExtras(bundle);
						context.sendBroadcast(intent);
					}
				} catch (Exception e) {
					try {
						activity.handler.sendEmptyMessage(2);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}

	/**
	 * 地图更换数据
	 * 
	 * */
	public void getMapData(final String baseUrl, final Context context) {
		final GoodsDetialActivity activity = (GoodsDetialActivity) context;
		final Thread t = new Thread() {
			@Override
			public void run() {
				try {
					String baseNewUrl = baseUrl.replaceAll(" ", "%20");

					String result = HttpClientPost.post(baseNewUrl, context);
					if (result == null) {
						activity.handler.sendEmptyMessage(-1);
					}

					JSONObject jsonObject = new JSONObject(result);
					// parkDate holds JSON as a string, so it is parsed a second time into its own
					// object.
					String parkDate = jsonObject.getString("parkDate");
					JSONObject jsonObject1 = new JSONObject(parkDate);
					JSONArray parkdetails = jsonObject1
							.getJSONArray("parkDetail");

					String leftBottomLon = null;
					String leftBottomLat = null;
					String rightTopLon = null;
					String rightTopLat = null;
					// Only the last element's bounds survive the loop. With an empty array, every
					// extra below is the string "null".
					for (int i = 0; i < parkdetails.length(); i++) {
						JSONObject parkDetail = parkdetails.getJSONObject(i);
						leftBottomLon = parkDetail.getString("leftBottomLon");
						leftBottomLat = parkDetail.getString("leftBottomLat");
						rightTopLon = parkDetail.getString("rightTopLon");
						rightTopLat = parkDetail.getString("rightTopLat");
					}
					Intent intent = new Intent();
					// The "skin" tag lets the shared receiver tell these map bounds apart from
					// route data.
					intent.setAction("com.zalmevex.weibo2.send.broast.get.mubiao.point.lonlat.success");
					intent.putExtra("tag", "skin");
					intent.putExtra("leftBottomLon", leftBottomLon + "");
					intent.putExtra("leftBottomLat", leftBottomLat + "");
					intent.putExtra("rightTopLat", rightTopLat + "");
					intent.putExtra("rightTopLon", rightTopLon + "");

					context.sendBroadcast(intent);

				} catch (Exception e) {
					try {
						activity.handler.sendEmptyMessage(-1);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}

	/**
	 * 一键停车
	 */
	public void onKeyParkBiz(final String baseUrl, final Context context) {
		final HomeActivity activity = (HomeActivity) context;
		final Thread t = new Thread() {
			@Override
			public void run() {
				try {
					String result = HttpClientPost.post(baseUrl, context);
					if (result == null) {
						activity.handler.sendEmptyMessage(10002);
					} else {
						JSONObject jsonObject = new JSONObject(result);
						String status = jsonObject.getString("status");
						// A status that is neither "true" nor "false" sends no message at all.
						if (status.equals("false")) {
							activity.handler.sendEmptyMessage(10002);
						}
						if (status.equals("true")) {
							JSONArray jsonArray = jsonObject
									.getJSONArray("data");
							if (jsonArray.length() == 0) {
								activity.handler.sendEmptyMessage(10002);
							}
							ArrayList<OneKeyParkEntity> oneKeyParkEntities = new ArrayList<OneKeyParkEntity>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject2 = jsonArray
										.getJSONObject(i);
								String carparkName = jsonObject2
										.getString("carparkName");
								String carparkId = jsonObject2
										.getString("carparkId");
								String berthName = jsonObject2
										.getString("berthName");
								String gid = jsonObject2.getString("gid");
								String startBerthTime = jsonObject2
										.getString("startBerthTime");
								String endBerthTime = jsonObject2
										.getString("endBerthTime");
								String berthPerson = jsonObject2
										.getString("berthPerson");
								String berthPersonPre = jsonObject2
										.getString("berthPersonPre");
								String managerName = jsonObject2
										.getString("managerName");
								String managerPre = jsonObject2
										.getString("managerPre");
								String beforeMins = jsonObject2
										.getString("beforeMins");
								String beforePrice = jsonObject2
										.getString("beforePrice");
								String afterMins = jsonObject2
										.getString("afterMins");
								String afterPrice = jsonObject2
										.getString("afterPrice");
								String repeatDate = jsonObject2
										.getString("repeatDate");
								String longitude = jsonObject2
										.getString("longitude");
								String latitude = jsonObject2
										.getString("latitude");
								String floorId = jsonObject2
										.getString("floorId");

								// Every field is read with getString, so one missing key throws.
								// The whole request is then reported as 10002, even if other
								// entries were valid.
								OneKeyParkEntity oneKeyParkEntity = new OneKeyParkEntity(
										carparkName, carparkId, berthName, gid,
										startBerthTime, endBerthTime,
										berthPerson, berthPersonPre,
										managerName, managerPre, beforeMins,
										beforePrice, afterMins, afterPrice,
										repeatDate, longitude, latitude, floorId);
								oneKeyParkEntities.add(oneKeyParkEntity);
							}
							Message msg = new Message();
							msg.obj = oneKeyParkEntities;
							// 10001 carries the parsed list, and 10002 covers every failure path.
							msg.what = 10001;
							activity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					try {
						activity.handler.sendEmptyMessage(10002);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}

	/**
	 * 修改昵称请求
	 * 
	 * */
	public void modifyNickBiz(final String baseUrl, final Context context) {
		final ModifyNickActivity activity = (ModifyNickActivity) context;
		final Thread t = new Thread() {
			@Override
			public void run() {
				try {
					String baseNiewUrl = baseUrl.replaceAll(" ", "%20");
					String result = HttpClientPost.post(baseNiewUrl, context);
					if (result == null) {
						activity.handler.sendEmptyMessage(-1);
					}
					JSONObject jsonObject = new JSONObject(result);
					String status = jsonObject.getString("status");
					if (status.equals("true")) {
						activity.handler.sendEmptyMessage(2);
					} else {
						activity.handler.sendEmptyMessage(-1);
					}

				} catch (Exception e) {
					try {
						activity.handler.sendEmptyMessage(-1);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 注册账号请求
	 * */

	public void postPhoneNumFromReg(final String baseUrl, final Context context) {
		final RegActivity activity = (RegActivity) context;
		final Thread t = new Thread() {
			@Override
			public void run() {
				try {
					String baseUrl1 = baseUrl.replaceAll(" ", "%20");
					String result = HttpClientPost.post(baseUrl1, context);
					if (result == null) {
						Message msg1 = new Message();
						// Concatenating with "" guarantees msg.obj is a String even if the toast
						// text is null.
						msg1.obj = "" + Util.getInstance().getErrorToast();
						msg1.what = 10081;
						activity.handler.sendMessage(msg1);
					} else {
						JSONObject jsonObject = new JSONObject(result);
						String status = jsonObject.getString("status");
						// Only failures are reported, always as 10081 with the error text. A
						// "true" status sends no message from here.
						if (status.equals("false")) {
							String error = jsonObject.getString("errorcode");
							String returnError = Util.getInstance()
									.returnErrorCode(error);
							Message msg = new Message();
							msg.what = 10081;
							msg.obj = returnError;
							activity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						Message msg1 = new Message();
						msg1.obj = "" + Util.getInstance().getErrorToast();
						msg1.what = 10081;
						activity.handler.sendMessage(msg1);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}

	/**
	 * 支付时，得到订单号
	 * */
	public void getDingDanHao(final String baseUrl, final Context context) {
		final PayMoneyActivity activity = (PayMoneyActivity) context;
		final Thread t = new Thread() {
			public void run() {
				try {
					String baseUrl1 = baseUrl.replaceAll(" ", "%20");
					String result = HttpClientPost.post(baseUrl1, context);
					if (result == null) {
						activity.handler.sendEmptyMessage(3);
					} else {
						JSONObject jsonObject = new JSONObject(result);
						String status = jsonObject.getString("status");
						// 4 carries the order number, 2 a server error text, and 3 a missing
						// response or a parse failure.
						if (status.equals("true")) {
							String outTradeNo = jsonObject
									.getString("outTradeNo");
							Message msg1 = new Message();
							msg1.what = 4;
							msg1.obj = outTradeNo;
							activity.handler.sendMessage(msg1);
						} else {
							String error = jsonObject.getString("errorcode");
							String returnError = Util.getInstance()
									.returnErrorCode(error);
							Message msg = new Message();
							msg.what = 2;
							msg.obj = returnError;
							activity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					try {
						activity.handler.sendEmptyMessage(3);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}

	/**
	 * 充值界面，得到充值的整个订单信息
	 * */

	public void ReChargegetCharge(final String baseUrl, final Context context) {
		final PayMoneyActivity activity = (PayMoneyActivity) context;
		final Thread t = new Thread() {
			public void run() {
				try {
					String baseUrl1 = baseUrl.replaceAll(" ", "%20");
					String result = HttpClientPost.post(baseUrl1, context);
					if (result == null) {
						activity.handler.sendEmptyMessage(-2);
					} else {
						JSONObject jsonObject = new JSONObject(result);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							JSONArray jsonArray = jsonObject
									.getJSONArray("data");
							// Only the first element of data is used, passed on as its JSON text.
							// An empty array throws and is reported as -2.
							JSONObject jsonObject2 = jsonArray
									.getJSONObject(0);

							String single = jsonObject2.toString();
							Message msg = new Message();
							// 1 carries the order JSON, -1 a server error text, and -2 a network
							// or parse failure.
							msg.what = 1;
							msg.obj = single;
							activity.handler.sendMessage(msg);
						} else {
							String error = jsonObject.getString("errorcode");
							String returnError = Util.getInstance()
									.returnErrorCode(error);
							Message msg = new Message();
							msg.what = -1;
							msg.obj = returnError;
							activity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					activity.handler.sendEmptyMessage(-2);
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}

	/**
	 * 支付成功后通知后台
	 * */
	public void ReChargeTongzhi(final String baseUrl, final Context context) {
		final PayMoneyActivity activity = (PayMoneyActivity) context;
		final Thread t = new Thread() {
			public void run() {
				try {
					String baseUrl1 = baseUrl.replaceAll(" ", "%20");
					String result = HttpClientPost.post(baseUrl1, context);
					if (result == null) {
						activity.handler.sendEmptyMessage(-2);
					} else {
						JSONObject jsonObject = new JSONObject(result);
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							// 10 means the server accepted the notification, 13 that it refused
							// it, and -2 a network or parse failure.
							activity.handler.sendEmptyMessage(10);
						} else {
							activity.handler.sendEmptyMessage(13);
						}
					}
				} catch (Exception e) {
					activity.handler.sendEmptyMessage(-2);
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 找回密码
	 * */

	public void getReveYanZhengMa(final String baseUrl, final Context context) {
		final RetrieveActivity activity = (RetrieveActivity) context;
		final Thread t = new Thread() {
			@Override
			public void run() {
				try {
					String baseUrl1 = baseUrl.replaceAll(" ", "%20");
					String result = HttpClientPost.post(baseUrl1, context);
					if (result == null) {
						activity.handler.sendEmptyMessage(0);
					}
					JSONObject jsonObject = new JSONObject(result);
					String status = jsonObject.getString("status");
					// Three cases are distinguished: "true" sends 10, "false" sends 7 with the
					// error text, and any other status sends 0.
					if (status.equals("true")) {
						activity.handler.sendEmptyMessage(10);
					} else if (status.equals("false")) {
						String error = jsonObject.getString("errorcode");
						String returnError = Util.getInstance()
								.returnErrorCode(error);
						Message msg = new Message();
						msg.what = 7;
						msg.obj = returnError;
						activity.handler.sendMessage(msg);
					} else {
						activity.handler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					try {
						activity.handler.sendEmptyMessage(0);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}


    // 提交重置密码
    public void postNewKeyBiz(final String url, final Context context) {
		// A context of another type throws ClassCastException on the caller's thread before
		// anything is queued.
		final RetrieveActivity activity = (RetrieveActivity) context;

		// The Thread object serves only as a Runnable; start() is never called, so run() executes
		// on the pool's thread.
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					// Only spaces are encoded; every other character is sent as given.
					String urlss = url.replaceAll(" ", "%20");

					String data = HttpClientPost.post(urlss, context);
					// 4 covers no reply, an unknown status and any exception alike. 5 is success,
					// and 7 carries the server's error text in obj.
					if (data == null) {
						activity.handler.sendEmptyMessage(4);
						return;
					}
					JSONObject jsonData = new JSONObject(data);

					String str = jsonData.getString("status");

					if (str.equals("true")) {

						activity.handler.sendEmptyMessage(5);

					} else if (str.equals("false")) {
						String errorcode = jsonData.getString("errorcode");
						String error = Util.getInstance().returnErrorCode(
								errorcode );
						Message msg = new Message();
						msg.what = 7;
						msg.obj = error;
						activity.handler.sendMessage(msg);
					} else {

						activity.handler.sendEmptyMessage(4);
					}
				} catch (Exception e) {
					// Reporting is wrapped on its own, so a failing handler can't throw out of
					// run().
					try {
						activity.handler.sendEmptyMessage(4);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					
					e.printStackTrace();
					return;

				}
			}

		};
		// 将线程放进线程池
		pool.execute(t);
	}

	// 这是首页的停车点
	public void jsonHomeP(final Context context) {
		final HomeActivity activity = (HomeActivity) context;
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					SharedPreferences sp = context.getSharedPreferences("homeP",
							Context.MODE_PRIVATE);
					// Reads the cached home-page JSON from prefs "homeP", key "p". If parsing
					// fails, the catch below only prints, and the activity gets no message.
					String json = sp.getString("p", "");

					if (json == null) {
						activity.handler.sendEmptyMessage(10004);
					} else {
						JSONObject jsonObject = new JSONObject(json);
						String statusP = jsonObject.getString("status");

						if (statusP.equals("true")) {

							String parkDateP = jsonObject.getString("parkDate");
							// getString also returns a nested object as text, so parkDate parses
							// whether the server sends an object or an encoded string.
							JSONObject jsonObject2 = new JSONObject(parkDateP);
							JSONArray pmjsonArray = jsonObject2
									.getJSONArray("parkList");

							ArrayList<ParkMapEntity> parkMapEntities = new ArrayList<ParkMapEntity>();

							for (int k = 0; k < pmjsonArray.length(); k++) {

								JSONObject pkjb2 = pmjsonArray.getJSONObject(k);
								String carparkid = pkjb2
										.getString("carparkid");
								String categoryid = pkjb2
										.getString("categoryid");
								String latitude = pkjb2.getString("latitude");

								String longitude = pkjb2.getString("longitude");
								// lat、lng
								if (latitude.equals("null")
										|| latitude.equals("") || latitude == null) {
									// Points with empty or JSON-null coordinates are dropped, so
									// the list sent with 10003 may be shorter than parkList or
									// empty.
									continue;
								}
								if (longitude.equals("null")
										|| longitude.equals("") || longitude == null) {
									continue;
								}

								String name = pkjb2.getString("name");
								String showLevel = pkjb2
										.getString("showLevel");
								String enableBerth = pkjb2
										.getString("enableBerth");

								// A null berth count is shown as "0".
								if (enableBerth.equals("null")) {
									enableBerth = "0";
								}

								ParkMapEntity entity = new ParkMapEntity(
										carparkid, name, showLevel, latitude,
										longitude, categoryid, enableBerth);

								parkMapEntities.add(entity);
							}

							Message msg3 = new Message();
							msg3.what = 10003;
							msg3.obj = parkMapEntities;

							activity.handler.sendMessage(msg3);

						} else {
							activity.handler.sendEmptyMessage(10004);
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
	 * 从照相机拍摄的目录下查看前五张照片
	 */

	public void toLookLocalPhotos(final String path3, final Context context) {

		final ChooseHeadPhotoActivity activity = (ChooseHeadPhotoActivity) context;

		final ArrayList<String> pathList = new ArrayList<String>();

		Thread t = new Thread() {
			@Override
			public void run() {
				try {

					// Both roots come from external storage, e.g. <root>/DCIM and <root>/Pictures.
					String cameraPath = Environment
							.getExternalStorageDirectory()
							+ "/"
							+ Environment.DIRECTORY_DCIM;
					String standPath = Environment.getExternalStorageDirectory()
							+ "/" + Environment.DIRECTORY_PICTURES;

					File file = new File(cameraPath);
					if (file.exists()) {
						File[] string = file.listFiles();
						boolean flag = false;
						for (int i = 0; i < string.length; i++) {
							if (string[i].getName().equals("Camera")) {
								flag = true;
								break;
							}
						}
						// Without a DCIM/Camera folder, Pictures is still scanned, but no message
						// is sent and the result is not used.
						if (!flag) {
							nextFile(standPath);
							
							return;
						}
						String path1 = file.getAbsolutePath() + "/Camera";
						File file2 = new File(path1);
						File[] strings = file2.listFiles();
						// Takes the first five entries in listFiles order, which has no defined
						// sort: 12 files give 5 paths, 3 files give 3.
						if (strings.length >= 5) {
							for (int j = 0; j < 5; j++) {
								pathList.add(strings[j].getAbsolutePath());
							}

						} else {
							for (int kk = 0; kk < strings.length; kk++) {
								pathList.add(strings[kk].getAbsolutePath());
							}
						}

						// 拿到standPath的截屏路径
						ArrayList<String> path2 = nextFile(standPath);

						// nextFile returns null when there are no screenshots, so only the camera
						// paths are sent then.
						if (path2 != null) {
							pathList.addAll(path2);
						}

						// what 0 carries the path list; any exception sends -1 instead.
						Message msg = new Message();
						msg.what = 0;
						msg.obj = pathList;

						activity.handler.sendMessage(msg);

					} else {
						// 如果DCIM目录不存在那么就从系统路径下查找截屏
						nextFile( standPath);

					}

				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(-1);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					return;

				}

			}
		};
		pool.execute(t);
	}

	/**
	 * Looks for a Screenshots folder under standPath, matched exactly and case-sensitively.
	 * Returns null when the folder is absent or holds no files. After an exception it returns the
	 * list collected so far.
	 */
	protected ArrayList<String> nextFile( String standPath) {
		
		ArrayList<String> paths2 = null;
		ArrayList<String> paths3 = null;
		
		try {
			paths3 = new ArrayList<String>();
		
		File file3 = new File(standPath);
		String[] strings2 = file3.list();

		boolean flag2 = false;

		for (int i = 0; i < strings2.length; i++) {

			if (strings2[i].equals("Screenshots")) {

				flag2 = true;
				break;
			}

		}
		
		if(!flag2)
			return (ArrayList<String>) paths2;
		
			File file4 = new File(standPath + "/" + "Screenshots");
			File[] files2 = file4.listFiles();
			if (files2.length==0) {
			
				return (ArrayList<String>) paths2;
			}
			

			for (int j2 = 0; j2 < files2.length; j2++) {
			}
			
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		
		paths2 = paths3;
		return paths2;

	}
	
	/**
	 * 从系统下获取照片
	 */
   public void lookThumbnailsBiz(final String data, final Context context) {
		
		final ChooseHeadPhotoActivity activity = (ChooseHeadPhotoActivity) context;
		
		Thread t = new Thread() {

			public void run() {
				try {
					//使用ContentProvider通过URI获取缩略图
                    ContentResolver cr = context.getContentResolver();        
                    
                    String[] projection={MediaStore.Images.Thumbnails._ID,        
                            MediaStore.Images.Thumbnails.IMAGE_ID,        
                            MediaStore.Images.Thumbnails.DATA};        
                            
                    // No selection and no sort order: every thumbnail row on external storage, in
                    // the provider's default order.
                    Cursor cur=cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
                    
                    List<HashMap<String,String>> list=getColumnData(cur);

					Message msg = new Message();
					// what 1 carries the thumbnail list, which is empty when the cursor has no
					// rows; -1 means failure.
					msg.what = 1;
					msg.obj = list;

					activity.handler.sendMessage(msg);
					
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(-1);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					return;
					
				}
				

			}

		};
		pool.execute(t);
	}
   
   /**
    * Turns each cursor row into a map with "image_id" (as text) and "path". A cursor error stops
    * reading and returns the rows already read, or an empty list.
    */
   protected List<HashMap<String,String>> getColumnData(Cursor cur){   
       
		List<HashMap<String, String>> list = null;
		
		try {
			 list = new ArrayList<HashMap<String, String>>();
			
	       if (cur.moveToFirst()) {         
	           int _id;         
	           int image_id;         
	           String image_path;         
	           int _idColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails._ID);        
	           int image_idColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);        
	           int dataColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);         
	           
	           do {         
	               // Get the field values         
	               _id = cur.getInt(_idColumn);         
	               image_id = cur.getInt(image_idColumn);         
	               image_path = cur.getString(dataColumn); 
	               HashMap<String ,String> hash = new HashMap<String, String>();
	               hash.put("image_id", image_id+"");
	               hash.put("path", image_path);
	               
	               list.add(hash);

	           } while (cur.moveToNext());         
	           
	       } 
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
       return  list;         
   }
	
	
	/**
	 * Decodes phoPath through BitMapUtil with 100, 100, makes the image round, saves it, then
	 * uploads it as the new head image.
	 */
	public void eachHeadPho(final String phoPath,final  Context context) {

		final ChooseHeadPhotoActivity activity = (ChooseHeadPhotoActivity) context;

		Thread t = new Thread() {

			public void run() {
				try {

					Bitmap bitmap2 = BitMapUtil.getBitmap(phoPath, 100,
							100);
					
					Bitmap bitmap3 = BitMapToYuan.toRoundBitmap(bitmap2);

					// 保存这张bitmap图片
					String fileName = new Tools().saveBitmap2(bitmap3,
							context);
					// 获取路径dataSkey
					String dataSkey = Util.getInstance().getDataSkey();
					// 拼接url
					String url = context.getResources().getString(
							R.string.baseUrl)
							+ "/uploadHead?" + dataSkey;

					// 上传文件
					String upJson = new Tools().upLoadingFile(
							fileName, url, context);

					// A null upload reply fails here and is reported as a bare 10 from the catch.
					JSONObject data = new JSONObject(upJson);

					String status = data.getString("status");

					// Local prefs and the database change only after the server confirms, so a
					// failed upload leaves the old head image in place.
					if (status.equals("true")) {

						// 将本地头像文件路径放在SharedPrefenerse中
						UserUtils.setUserHeadImgFromLocalSharedPrefenrese(
								context, fileName);
						// 将图片存入本地数据库
						// 先清空原有数据
						new DeleteDao(context).deleteIvHead();
						// Runs after the delete, so the row just added is not cleared.
						new AddSqlDao(context).addIvHead(fileName);

						String userhead = data.getString("userhead");
						if (userhead != null) {

							UserUtils.getInstance()
									.setUserHeadFromLocalSharedPrefenrese(
											context, userhead);

						}
						// 11 means success. 10 means failure, with the server's error text in obj,
						// or a bare 10 when an exception was caught.
						activity.handler.sendEmptyMessage(11);

					} else {
						String errorCode = data.getString("errorcode");
						String error = Util.getInstance().returnErrorCode(
								errorCode);
						Message msg = new Message();
						msg.what = 10;
						msg.obj = error;
						activity.handler.sendMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(10);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					
				}
			}

		};
		pool.execute(t);

	}
	
	/**
	 * Two requests: upload the bitmap, then register the returned "attached" value through
	 * driverAuthentication_add with identityType=2. Replies: 3 on success, 1 with error text from
	 * either step, 0 on no reply or an exception.
	 */
	public void uploadJsXsBiz(final Bitmap bitmap2, final Context context) {

		final CarMasterActivity activity = (CarMasterActivity) context;

		Thread t = new Thread() {

			public void run() {
				try {

					// 保存这张bitmap图片
					String fileName = new Tools().saveBitmap2(bitmap2,
							context);
					// 获取路径dataSkey
					String dataSkey = Util.getInstance().getDataSkey();
					// 拼接url
					String url = Util.baseUrlGetFromLocalStringXML(context)
							+ "/uploadFile?image=" + dataSkey;

					// 上传文件
					String upJson = new Tools().upLoadingFile(fileName,
							url, context);

					if (upJson == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject data = new JSONObject(upJson);
						String status = data.getString("status");
						if (status.equals("true")) {
							// "attached" is what links the uploaded file to the second request.
							String attached = data.getString("attached");

							String url2 = Util
									.baseUrlGetFromLocalStringXML(context)
									+ "/driverAuthentication_add?identityType=2&"
									+ "attached="
									+ attached
									+ Util.getInstance().getDataSkey();

							String upJson2 = HttpClientPost.post(url2,
									context);
							if (upJson2 == null) {
								activity.handler.sendEmptyMessage(0);
							} else {

								JSONObject jsonObject = new JSONObject(
										upJson2);
								String status2 = jsonObject.getString("status");
								if (status2.equals("true")) {
									activity.handler
											.sendEmptyMessage(3);
								} else {
									String errorCode = jsonObject
											.getString("errorcode");
									String error = Util.getInstance()
											.returnErrorCode(errorCode);
									Message msg = new Message();
									msg.what = 1;
									msg.obj = error;
									activity.handler.sendMessage(msg);

								}

							}

						} else {
							String errorCode = data.getString("errorcode");
							String error = Util.getInstance()
									.returnErrorCode(errorCode);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = error;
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
	 * Same two-step flow as uploadJsXsBiz, but uploads an existing file and skips saving a bitmap.
	 */
	public void uploadJsXsBiz2(final String fileName2, final Context context) {

		final CarMasterActivity activity = (CarMasterActivity) context;

		Thread t = new Thread() {

			public void run() {
				try {

					// 获取路径dataSkey
					String dataSkey = Util.getInstance().getDataSkey();
					// 拼接url
					String url = Util.baseUrlGetFromLocalStringXML(context)
							+ "/uploadFile?image=" + dataSkey;

					// 上传文件
					String upJson = new Tools().upLoadingFile(fileName2, url,
							context);

					if (upJson == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject data = new JSONObject(upJson);
						String status = data.getString("status");
						if (status.equals("true")) {
							String attached = data.getString("attached");

							String url2 = Util
									.baseUrlGetFromLocalStringXML(context)
									+ "/driverAuthentication_add?identityType=2&"
									+ "attached="
									+ attached
									+ Util.getInstance().getDataSkey();

							String upJson2 = HttpClientPost.post(url2,
									context);
							if (upJson2 == null) {
								activity.handler.sendEmptyMessage(0);
							} else {

								JSONObject jsonObject = new JSONObject(
										upJson2);
								String status2 = jsonObject.getString("status");
								if (status2.equals("true")) {
									activity.handler
											.sendEmptyMessage(3);
								} else {
									String errorCode = jsonObject
											.getString("errorcode");
									String error = Util.getInstance()
											.returnErrorCode(errorCode);
									Message msg = new Message();
									msg.what = 1;
									msg.obj = error;
									activity.handler.sendMessage(msg);

								}

							}

						} else {
							String errorCode = data.getString("errorcode");
							String error = Util.getInstance()
									.returnErrorCode(errorCode);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = error;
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
	 * Same flow as eachHeadPho, but starts from a bitmap in memory with no decode step. On an
	 * exception, the 10 message carries a fixed retry text instead of an empty obj.
	 */
	public void eachHeadPho2(final Bitmap bitmap2, final Context context) {

		final ChooseHeadPhotoActivity activity = (ChooseHeadPhotoActivity) context;

		Thread t = new Thread() {

			public void run() {
				try {

					Bitmap bitmap3 = BitMapToYuan.toRoundBitmap(bitmap2);

					// 保存这张bitmap图片
					String fileName = new Tools().saveBitmap2(bitmap3,
							context);
					// 获取路径dataSkey
					String dataSkey = Util.getInstance().getDataSkey();
					// 拼接url
					String url = context.getResources().getString(
							R.string.baseUrl)
							+ "/uploadHead?" + dataSkey + "&image=";

					// 上传文件
					String upJson = new Tools().upLoadingFile(fileName, url,
							context);

					JSONObject data = new JSONObject(upJson);

					String status = data.getString("status");

					if (status.equals("true")) {

						// 将本地头像文件路径放在SharedPrefenerse中
						UserUtils.setUserHeadImgFromLocalSharedPrefenrese(
								context, fileName);
						// 将图片存入本地数据库
						// 先清空原有数据
						new DeleteDao(context).deleteIvHead();
						new AddSqlDao(context).addIvHead(fileName);

						String userhead = data.getString("userhead");
						if (userhead != null) {

							UserUtils.getInstance()
									.setUserHeadFromLocalSharedPrefenrese(
											context, userhead);

						}
						activity.handler.sendEmptyMessage(11);

					} else {
						String errorCode = data.getString("errorcode");
						String error = Util.getInstance().returnErrorCode(
								errorCode);
						Message msg = new Message();
						msg.what = 10;
						msg.obj = error;
						activity.handler.sendMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
					try {
						Message msg = new Message();
						msg.what = 10;
						msg.obj = "同步失败,请稍候重试";
						activity.handler.sendMessage(msg);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					
				}
			}

		};
		pool.execute(t);

	}
	
		/**
		 * tpye only picks the success code: 1 gives what 2, anything else gives what 3. Failures
		 * give what 0 with text in obj, and an empty list gives a bare what 1.
		 */
		public void getNotifyData(final String url, final Context context,
				final int tpye) {

			final NotifyActivity activity = (NotifyActivity) context;
			// One Message per call, created on the caller's thread. Each path sends it at most
			// once, because Android rejects sending a Message that is already queued.
			final Message msg = new Message();
			Thread t = new Thread() {

				@Override
				public void run() {
					try {
						String url2 = url.replaceAll(" ", "%20");

						String data = HttpClientPost.post(url2, context);
						if (data == null) {
							// No reply gives what 0 with the generic toast text from Util.
							msg.obj = Util.getInstance().getErrorToast();
							msg.what = 0;
							activity.handler.sendMessage(msg);
						} else {

							JSONObject json = new JSONObject(data);
							String status = json.getString("status");

							// Any status other than "false" is taken as success and goes on to
							// read notifyData.
							if (status.equals("false")) {
								String errorcode = json.getString("errorcode");
								String error = Util.getInstance()
										.returnErrorCode(errorcode);
								msg.obj = error;
								msg.what = 0;
								activity.handler.sendMessage(msg);
							} else {

								JSONArray jsonArray = json
										.getJSONArray("notifyData");

								// An empty notifyData array is reported as a bare what 1, with
								// nothing in obj.
								if (jsonArray.length() == 0
										|| jsonArray.equals("")
										|| jsonArray == null) {
									activity.handler.sendEmptyMessage(1);
								} else {

									ArrayList<NotifyEntity> list = new ArrayList<NotifyEntity>();

									for (int i = 0; i < jsonArray.length(); i++) {

										JSONObject jsonObject = jsonArray
												.getJSONObject(i);

										String notifyid = jsonObject
												.getString("notifyid");

										String title = jsonObject
												.getString("title");
										// A JSON null comes back from getString as the text
										// "null"; title and content show it as an empty string.
										if (title.equals("null")) {
											title = "";
										}

										String isRead = jsonObject
												.getString("isRead");

										String content = jsonObject
												.getString("content");

										if (content.equals("null")) {
											content = "";
										}

										String posttime = jsonObject
												.getString("posttime");

										String type = jsonObject
												.getString("type");

										NotifyEntity notifyEntity = new NotifyEntity(
												notifyid, title, content,
												posttime, type, isRead);

										list.add(notifyEntity);

									}

									msg.obj = list;
									if (tpye == 1) {
										msg.what = 2;
									} else {
										msg.what = 3;
									}

									activity.handler.sendMessage(msg);

								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						try {
							// Any exception, including a parse error, is shown as the
							// network-check text.
							msg.obj = "请检查您的网络连接是否正常";
							msg.what = 0;
							activity.handler.sendMessage(msg);
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}
				}

			};
			pool.execute(t);
		}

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
	

	/**
	 * Fetches share records for the map list and posts the result to the activity's handler. It
	 * sends -1 for no response or an exception, 0 with the mapped error text, and 1 or 2 with the
	 * list.
	 */
	public void getParkMapListBiz(final String paramsParkMapStr, final Context context, final int statetype) {
		// The context must be a ParkMapListActivity. Any other type throws ClassCastException on
		// the caller's thread before anything is queued.
		final ParkMapListActivity parkMapListActivity = (ParkMapListActivity) context;
		// This Thread is used only as a Runnable. The pool runs its run() on the pool worker, and
		// start() is never called.
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					// Only literal spaces are encoded; for example "a b" becomes "a%20b", and all
					// other characters pass through unchanged.
					String urlStrEncoding = paramsParkMapStr.replaceAll(" ",
							"%20");

					String parkMapStr = HttpClientPost.post(urlStrEncoding,
							context);

					if (parkMapStr == null) {
						parkMapListActivity.handler.sendEmptyMessage(-1);
					} else {
						JSONObject jo = new JSONObject(parkMapStr);
						String status = jo.getString("status");
						// status is compared as text, so only the exact string "true" counts as
						// success. Anything else takes the errorcode path.
						if (status.equals("true")) {
							JSONArray jarr = jo.getJSONArray("berthShareData");
							ArrayList<CanYuDingListEntity> berList = new ArrayList<CanYuDingListEntity>();

							for (int i = 0; i < jarr.length(); i++) {
								JSONObject parksjo = jarr.getJSONObject(i);

								// getString throws when a key is absent. One share record missing
								// any of these fields aborts the whole list, and the handler
								// receives -1.
								String shareid = parksjo.getString("shareid");
								String carparkid = parksjo
										.getString("carparkid");
								String berthid = parksjo.getString("berthid");
								String berthnum = parksjo.getString("berthnum");
								String sharetype = parksjo
										.getString("sharetype");
								String sharenum = parksjo.getString("sharenum");
								String emptynum = parksjo.getString("emptynum");
								String startTime = parksjo
										.getString("startTime");
								String endTime = parksjo.getString("endTime");
								String beforeMins = parksjo
										.getString("beforeMins");
								String beforePrice = parksjo
										.getString("beforePrice");
								String afterMins = parksjo
										.getString("afterMins");
								String isThirdParty = parksjo
										.getString("isThirdParty");
								String appointmentMins = parksjo
										.getString("appointmentMins");
								String afterPrice = parksjo
										.getString("afterPrice");
								String enstopDeposit = parksjo
										.getString("enstopDeposit");
								String defaultDeposit = parksjo
										.getString("defaultDeposit");
								String exceedPrice = parksjo
										.getString("exceedPrice");
								String repeatDate = parksjo
										.getString("repeatDate");
								String isClose = parksjo.getString("isClose");
								String sfbhglf = parksjo.getString("sfbhglf");
								String isReserve = parksjo
										.getString("isReserve");
								String isAuthentication = parksjo
										.getString("isAuthentication");
								String description = parksjo
										.getString("description");
								String shareCredit = parksjo
										.getString("shareCredit");

								String isGroundlock = parksjo.getString("isGroundlock");
								String groundlockid = parksjo.getString("groundlockid");
								
								
								String berthLon = parksjo
										.getString("lon");
								
								String berthLat = parksjo
										.getString("lat");
								
								String floorid = parksjo.getString("floorid");
								
								ArrayList<GateInfo> exitDataNote = new ArrayList<CarParkDataList.GateInfo>();

								ArrayList<GateInfo> entranceDataNote = new ArrayList<CarParkDataList.GateInfo>();
								
								/*********exitData********/
								JSONArray exitDataNoteJarra = parksjo.getJSONArray("exitData");
								if(exitDataNoteJarra.length() == 0) {
									// An empty exitData array yields null rather than an empty
									// list. A non-empty array whose gates are all skipped still
									// yields an empty list, so consumers must handle both cases.
									exitDataNote = null;
								} else {
								for (int j = 0; j < exitDataNoteJarra.length(); j++) {
									JSONObject exitDataNotejos = exitDataNoteJarra
											.getJSONObject(j);
									String name = exitDataNotejos
											.getString("name");
									String lon = exitDataNotejos
											.getString("lon");
									// Android's JSONObject.getString returns the text "null" for a
									// JSON null. Both a null and a blank coordinate therefore drop
									// this gate instead of making Double.valueOf throw.
									if(lon.equals("null") || lon.equals("")) {
										continue;
									}
									String lat = exitDataNotejos
											.getString("lat");
									if(lat.equals("null") || lat.equals("")) {
										continue;
									}
									String carparkidNote = exitDataNotejos
											.getString("carparkid");
									// A missing park or floor id falls back to 1 so
									// Integer.parseInt succeeds. Any other non-numeric text
									// throws, and the outer catch discards the whole response.
									if(carparkidNote.equals("") || carparkidNote.equals("null") ) {
										carparkidNote = "1";
									}
									String floorid1 = exitDataNotejos
											.getString("floorid");
									if(floorid1.equals("") || floorid1.equals("null") ) {
										floorid1 = "1";
									}
									
									String weiditulon = exitDataNotejos
											.getString("weiditulon");
									if(weiditulon.equals("") || weiditulon.equals("null")) {
										// A blank map coordinate becomes "00.00", which
										// Double.valueOf reads as 0.0.
										weiditulon = "00.00";
									}
									
									String weiditulat = exitDataNotejos
											.getString("weiditulat");
									if(weiditulat.equals("") || weiditulat.equals("null")) {
										weiditulat = "00.00";
									}
									
									GateInfo getNote = new GateInfo(name,
											Double.valueOf(lat),
											Double.valueOf(lon),
											Integer.parseInt(carparkidNote),
											Integer.parseInt(floorid1),
											Double.valueOf(weiditulat),
											Double.valueOf(weiditulon));
									exitDataNote.add(getNote);
								}
								}

								
								/*********entranceData********/
								JSONArray entranceDataNoteJarra = parksjo.getJSONArray("entranceData");
								
								if(entranceDataNoteJarra.length() == 0) {
									entranceDataNote = null;
								} else {
								for (int j = 0; j < entranceDataNoteJarra.length(); j++) {
									JSONObject entranceDataNotejos = entranceDataNoteJarra
											.getJSONObject(j);
									String name = entranceDataNotejos
											.getString("name");
									
									String lon = entranceDataNotejos
											.getString("lon");
									if(lon.equals("null") || lon.equals("")) {
										continue;
									}
									String lat = entranceDataNotejos
											.getString("lat");
									if(lat.equals("null") || lat.equals("")) {
										continue;
									}
									String carparkidNote = entranceDataNotejos
											.getString("parkid");
									if(carparkidNote.equals("") || carparkidNote.equals("null")) {
										carparkidNote = "1";
									}
									String floorid1 = entranceDataNotejos
											.getString("floorid");
									if(floorid1.equals("") || floorid1.equals("null") ) {
										floorid1 = "1";
									}
									
									
									String weiditulon = entranceDataNotejos
											.getString("weiditulon");
									if(weiditulon.equals("") || weiditulon.equals("null")) {
										weiditulon = "00.00";
									}
									
									String weiditulat = entranceDataNotejos
											.getString("weiditulat");
									if(weiditulat.equals("") || weiditulat.equals("null")) {
										weiditulat = "00.00";
									}
									
									
									GateInfo getNote = new GateInfo(name,
											Double.valueOf(lat),
											Double.valueOf(lon),
											Integer.parseInt(carparkidNote),
											Integer.parseInt(floorid1),
											Double.valueOf(weiditulat),
											Double.valueOf(weiditulon));
									
									entranceDataNote.add(getNote);
								}
								}
								
								// Arguments must follow CanYuDingListEntity's constructor order.
								// The gate lists go entrance first, then exit, followed by
								// floorid.
								CanYuDingListEntity cyde = new CanYuDingListEntity(
										isThirdParty, appointmentMins,
										"", shareid, carparkid, berthid,
										berthnum, sharetype, sharenum,
										emptynum, startTime, endTime,
										beforeMins, beforePrice, afterMins,
										afterPrice, enstopDeposit,
										defaultDeposit, exceedPrice, repeatDate,
										isClose, sfbhglf, isReserve,
										isAuthentication, description,
										shareCredit,"","",berthLon,berthLat,entranceDataNote,exitDataNote,floorid);
								
								// Of the three list loaders, only this one copies the groundlock
								// id onto the entity.
								cyde.setGroundlockid(groundlockid);
								cyde.setIsGroundlock(isGroundlock);
								
								cyde.setStatetype(1);
								
								berList.add(cyde);
							}
							Message msMessage = new Message();
							msMessage.obj = berList;
							// what is 1 when statetype is 1 and 2 otherwise. The entity's own
							// statetype is set to 1 either way.
							if(statetype == 1) {
								msMessage.what = 1;
							} else {
								msMessage.what = 2;
							}
							
							msMessage.obj = berList;
							parkMapListActivity.handler.sendMessage(msMessage);
						} else {
							// A failed status must carry an errorcode key. Otherwise getString
							// throws, and the handler receives -1 instead of 0.
							String errorcode = jo.getString("errorcode");
							String msgop = Util.getInstance().returnErrorCode(
									errorcode);
							Message msg = new Message();
							msg.what = 0;
							msg.obj = msgop;
							parkMapListActivity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Reporting the failure is itself guarded so no exception escapes to the pool
					// worker. A second failure is only logged.
					try {
						parkMapListActivity.handler.sendEmptyMessage(-1);
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}
			}

		};
		pool.execute(t);
	}	

	/**
	 * Fetches reservation shares and posts them with what 2, or with -12 and the mapped error text
	 * when status fails. A null response or an exception posts nothing to the handler.
	 */
	public void getParkMapList_yudingBiz(final String paramsParkMapStr, final Context context, final int statetype) {
		final ParkMapListActivity parkMapListActivity = (ParkMapListActivity) context;
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					String urlStrEncoding = paramsParkMapStr.replaceAll(" ",
							"%20");

					String parkMapStr = HttpClientPost.post(urlStrEncoding,
							context);
					
					if (parkMapStr != null){
						JSONObject jo = new JSONObject(parkMapStr);
						String status = jo.getString("status");
						if (status.equals("true")) {
							JSONArray jarr = jo.getJSONArray("berthShareData");
							ArrayList<CanYuDingListEntity> berList = new ArrayList<CanYuDingListEntity>();

							for (int i = 0; i < jarr.length(); i++) {
								JSONObject parksjo = jarr.getJSONObject(i);

								String shareid = parksjo.getString("shareid");
								String carparkid = parksjo.getString("carparkid");
								String berthid = parksjo.getString("berthid");
								String berthnum = parksjo.getString("berthnum");
								String startTime = parksjo.getString("startTime");
								String endTime = parksjo.getString("endTime");
								String beforeMins = parksjo.getString("beforeMins");
								String beforePrice = parksjo.getString("beforePrice");
								String afterMins = parksjo.getString("afterMins");
								String afterPrice = parksjo.getString("afterPrice");
								String isGroundlock = parksjo.getString("isGroundlock");

								String preStartTime = parksjo.getString("preStartTime");
								String preEndTime = parksjo.getString("preEndTime");
								
								// Fields absent from this response are passed as blanks and both
								// gate lists as null. Consumers of statetype 2 entities get no
								// prices beyond before/after, no deposits and no gates.
								CanYuDingListEntity cyde = new CanYuDingListEntity(
										"", "", "", shareid, carparkid, berthid,
										berthnum, "", "", "", startTime, endTime,
										beforeMins, beforePrice, afterMins, afterPrice, "",
										"", "", "", "", "", "", "", "", "", "","","","",null,null,"");
								
								// The reservation window comes only from preStartTime and
								// preEndTime, set after construction.
								cyde.setIsGroundlock(isGroundlock);
								cyde.setPreStartTime(preStartTime);
								cyde.setPreEndTime(preEndTime);
								cyde.setStatetype(2);
								berList.add(cyde);
							}
							Message msMessage = new Message();
							msMessage.obj = berList;
							msMessage.what = 2;
							msMessage.obj = berList;
							parkMapListActivity.handler.sendMessage(msMessage);
						} else {
							String errorcode = jo.getString("errorcode");
							String msgop = Util.getInstance().returnErrorCode(
									errorcode);
							Message msg = new Message();
							msg.what = -12;
							msg.obj = msgop;
							parkMapListActivity.handler.sendMessage(msg);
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
	 * Uses the same parsing as getParkMapListBiz, but always posts with what 2. It never sets the
	 * groundlock fields or the entity statetype.
	 */
	public void f5ParkMapListBiz(final String paramsParkMapStr, final Context context) {
		final ParkMapListActivity parkMapListActivity = (ParkMapListActivity) context;
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					String urlStrEncoding = paramsParkMapStr.replaceAll(" ",
							"%20");

					String parkMapStr = HttpClientPost.post(urlStrEncoding,
							context);

					if (parkMapStr == null) {
						parkMapListActivity.handler.sendEmptyMessage(-1);
					} else {
						JSONObject jo = new JSONObject(parkMapStr);
						String status = jo.getString("status");
						if (status.equals("true")) {
							JSONArray jarr = jo.getJSONArray("berthShareData");
							ArrayList<CanYuDingListEntity> berList = new ArrayList<CanYuDingListEntity>();

							for (int i = 0; i < jarr.length(); i++) {
								JSONObject parksjo = jarr.getJSONObject(i);

								String shareid = parksjo.getString("shareid");
								String carparkid = parksjo
										.getString("carparkid");
								String berthid = parksjo.getString("berthid");
								String berthnum = parksjo.getString("berthnum");
								String sharetype = parksjo
										.getString("sharetype");
								String sharenum = parksjo.getString("sharenum");
								String emptynum = parksjo.getString("emptynum");
								String startTime = parksjo
										.getString("startTime");
								String endTime = parksjo.getString("endTime");
								String beforeMins = parksjo
										.getString("beforeMins");
								String beforePrice = parksjo
										.getString("beforePrice");
								String afterMins = parksjo
										.getString("afterMins");
								String afterPrice = parksjo
										.getString("afterPrice");
								String enstopDeposit = parksjo
										.getString("enstopDeposit");
								String defaultDeposit = parksjo
										.getString("defaultDeposit");
								String exceedPrice = parksjo
										.getString("exceedPrice");
								String repeatDate = parksjo
										.getString("repeatDate");
								String isClose = parksjo.getString("isClose");
								String sfbhglf = parksjo.getString("sfbhglf");
								String isReserve = parksjo
										.getString("isReserve");
								String isAuthentication = parksjo
										.getString("isAuthentication");
								String description = parksjo
										.getString("description");
								String shareCredit = parksjo
										.getString("shareCredit");
								

								String isThirdParty = parksjo
										.getString("isThirdParty");
								String appointmentMins = parksjo
										.getString("appointmentMins");
								String berthLon = parksjo
										.getString("lon");
								
								String berthLat = parksjo
										.getString("lat");
								
								String floorid = parksjo.getString("floorid");
								
								// Built fresh per share record, then replaced with null below when
								// the server sends no gates.
								ArrayList<GateInfo> exitDataNote = new ArrayList<CarParkDataList.GateInfo>();

								ArrayList<GateInfo> entranceDataNote = new ArrayList<CarParkDataList.GateInfo>();
								
								/*********exitData********/
								JSONArray exitDataNoteJarra = parksjo.getJSONArray("exitData");
								if(exitDataNoteJarra.length() == 0) {
									exitDataNote = null;
								} else {
								for (int j = 0; j < exitDataNoteJarra.length(); j++) {
									JSONObject exitDataNotejos = exitDataNoteJarra
											.getJSONObject(j);
									String name = exitDataNotejos
											.getString("name");
									
									String lon = exitDataNotejos
											.getString("lon");
									if(lon.equals("null") || lon.equals("")) {
										continue;
									}
									String lat = exitDataNotejos
											.getString("lat");
									if(lat.equals("null") || lat.equals("")) {
										continue;
									}
									String carparkidNote = exitDataNotejos
											.getString("carparkid");
									if(carparkidNote.equals("") || carparkidNote.equals("null") ) {
										carparkidNote = "1";
									}
									String floorid1 = exitDataNotejos
											.getString("floorid");
									if(floorid1.equals("") || floorid1.equals("null") ) {
										floorid1 = "1";
									}
									
									
									String weiditulon = exitDataNotejos
											.getString("weiditulon");
									if(weiditulon.equals("") || weiditulon.equals("null")) {
										weiditulon = "00.00";
									}
									
									String weiditulat = exitDataNotejos
											.getString("weiditulat");
									if(weiditulat.equals("") || weiditulat.equals("null")) {
										weiditulat = "00.00";
									}
									
									GateInfo getNote = new GateInfo(name,
											Double.valueOf(lat),
											Double.valueOf(lon),
											Integer.parseInt(carparkidNote),
											Integer.parseInt(floorid1),
											Double.valueOf(weiditulat),
											Double.valueOf(weiditulon));
									exitDataNote.add(getNote);
								}
								}

								
								/*********entranceData********/
								JSONArray entranceDataNoteJarra = parksjo.getJSONArray("entranceData");
								
								if(entranceDataNoteJarra.length() == 0) {
									entranceDataNote = null;
								} else {
								for (int j = 0; j < entranceDataNoteJarra.length(); j++) {
									JSONObject entranceDataNotejos = entranceDataNoteJarra
											.getJSONObject(j);
									String name = entranceDataNotejos
											.getString("name");
									
									String lon = entranceDataNotejos
											.getString("lon");
									if(lon.equals("null") || lon.equals("")) {
										continue;
									}
									String lat = entranceDataNotejos
											.getString("lat");
									if(lat.equals("null") || lat.equals("")) {
										continue;
									}
									String carparkidNote = entranceDataNotejos
											.getString("parkid");
									if(carparkidNote.equals("") || carparkidNote.equals("null")) {
										carparkidNote = "1";
									}
									String floorid1 = entranceDataNotejos
											.getString("floorid");
									if(floorid1.equals("") || floorid1.equals("null") ) {
										floorid1 = "1";
									}
									
									
									String weiditulon = entranceDataNotejos
											.getString("weiditulon");
									if(weiditulon.equals("") || weiditulon.equals("null")) {
										weiditulon = "00.00";
									}
									
									String weiditulat = entranceDataNotejos
											.getString("weiditulat");
									if(weiditulat.equals("") || weiditulat.equals("null")) {
										weiditulat = "00.00";
									}
									
									
									GateInfo getNote = new GateInfo(name,
											Double.valueOf(lat),
											Double.valueOf(lon),
											Integer.parseInt(carparkidNote),
											Integer.parseInt(floorid1),
											Double.valueOf(weiditulat),
											Double.valueOf(weiditulon));
									entranceDataNote.add(getNote);
								}
								}
								
								
								CanYuDingListEntity cyde = new CanYuDingListEntity(
										isThirdParty, appointmentMins,
										"", shareid, carparkid, berthid,
										berthnum, sharetype, sharenum,
										emptynum, startTime, endTime,
										beforeMins, beforePrice, afterMins,
										afterPrice, enstopDeposit,
										defaultDeposit, exceedPrice, repeatDate,
										isClose, sfbhglf, isReserve,
										isAuthentication, description,
										shareCredit,"","",berthLon,berthLat,entranceDataNote,exitDataNote,floorid);
								
								berList.add(cyde);
							}
							Message msMessage = new Message();
							msMessage.what = 2;
							msMessage.obj = berList;
							parkMapListActivity.handler.sendMessage(msMessage);
						} else {
							String errorcode = jo.getString("errorcode");
							String msgop = Util.getInstance().returnErrorCode(
									errorcode);
							Message msg = new Message();
							msg.what = 0;
							msg.obj = msgop;
							parkMapListActivity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						parkMapListActivity.handler.sendEmptyMessage(-1);
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}
			}

		};
		pool.execute(t);
	}	

	/**
	 * Publishes a berth. The handler gets 1 on success, 0 with the mapped error text, and -1 for
	 * no response or an exception.
	 */
	public void postParkNameOrNumBiz(final String url, final Context context) {
		final PushBerthActivity2 pushBerthActivity2 = (PushBerthActivity2) context;

		Thread t = new Thread() {
			@Override
			public void run() {
				try {

					url.replaceAll(" ", "");
					// Spaces in the request string are sent as %20.
					String urlStrEncoding = url.replaceAll(" ", "%20");

					String responseStr = HttpClientPost.post(urlStrEncoding,
							context);

					if (responseStr == null) {
						pushBerthActivity2.handler.sendEmptyMessage(-1);
					} else {
						JSONObject jo = new JSONObject(responseStr);
						String status = jo.getString("status");
						if (status.equals("true")) {
							pushBerthActivity2.handler.sendEmptyMessage(1);
						} else {
							String errorcode = jo.getString("errorcode");
							String msgop = Util.getInstance().returnErrorCode(
									errorcode);
							Message msg = new Message();
							msg.what = 0;
							msg.obj = msgop;
							pushBerthActivity2.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						pushBerthActivity2.handler.sendEmptyMessage(-1);
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}

	/**
	 * Same result codes as postParkNameOrNumBiz, but reported to ModifyPushBerthActivity2's
	 * handler.
	 */
	public void modifyPostParkNameOrNumBiz(final String url,
			final Context context) {
		final ModifyPushBerthActivity2 modifyPushBerthActivity2 = (ModifyPushBerthActivity2) context;

		Thread t = new Thread() {
			@Override
			public void run() {
				try {

					String urlStrEncoding = url.replaceAll(" ", "%20");

					String responseStr = HttpClientPost.post(urlStrEncoding,
							context);

					if (responseStr == null) {
						modifyPushBerthActivity2.handler.sendEmptyMessage(-1);
					} else {
						JSONObject jo = new JSONObject(responseStr);
						String status = jo.getString("status");
						if (status.equals("true")) {
							modifyPushBerthActivity2.handler.sendEmptyMessage(1);
						} else {
							String errorcode = jo.getString("errorcode");
							String msgop = Util.getInstance().returnErrorCode(
									errorcode);
							Message msg = new Message();
							msg.what = 0;
							msg.obj = msgop;
							modifyPushBerthActivity2.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						modifyPushBerthActivity2.handler.sendEmptyMessage(-1);
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);

	}
	/**
	 * These codes differ from the other methods. The handler gets 11 for no response, 12 for
	 * success, -12 for any failed status with no error text, and -1 on exception.
	 */
	public void saveCarnumber(final String url, final Context context) {
		final BerthChanceActivity berthChanceActivity = (BerthChanceActivity) context;
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					String urlStrEncoding = url.replaceAll(" ", "%20");

					String responseStr = HttpClientPost.post(urlStrEncoding,
							context);

					if (responseStr == null) {
						berthChanceActivity.handler
								.sendEmptyMessage(11);
					} else {

						JSONObject jo = new JSONObject(responseStr);
						String status = jo.getString("status");

						// Only the status field is read. The errorcode is not looked up here, so a
						// failed status cannot throw from a missing key.
						if (status.equals("true")) {
							berthChanceActivity.handler
									.sendEmptyMessage(12);
						} else {
							berthChanceActivity.handler
									.sendEmptyMessage(-12);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						berthChanceActivity.handler
								.sendEmptyMessage(-1);
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}

	/**
	 * 发表停车场帖子
	 * @param url
	 */
	public void postdiscussParkBiz(final String url , final Context context) {
		// A Context of any other type throws ClassCastException here, on the caller's thread,
		// before any request is queued.
		final ParkDiscussActivity activity = (ParkDiscussActivity)context;
		// This Thread is never started. It only serves as a Runnable, and the pool calls its run()
		// on the single worker thread.
		Thread t = new Thread() {
			public void run() {
				try {
					// replaceAll treats its first argument as a regex, but a single space matches
					// itself literally. Only spaces are encoded. Every other character in the url
					// is sent as given.
					String url1 = url.replaceAll(" ", "%20");
					// A null result means the request produced no body. It is reported with the
					// same code as an exception.
					String str = HttpClientPost.post(url1, context);
					if (str == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject obj = new JSONObject(str);
						// Anything other than the text "true" in status takes the error-code path.
						// A missing status or errorcode key throws, and the failure ends up as
						// message 0.
						if (obj.getString("status").equals("true")) {
							activity.handler.sendEmptyMessage(2);
						} else {
							// 获取code码
							String code = obj.getString("errorcode");
							// 获取code码对应的提示字符串
							String msg = Util.getInstance().returnErrorCode(code);

							// On ParkDiscussActivity, code 1 carries the error text, code 2 means
							// the post succeeded and code 0 means no response or an exception.
							Message msg4 = new Message();
							msg4.what = 1;
							msg4.obj = msg;
							activity.handler.sendMessage(msg4);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Sending the failure message is wrapped again so that no exception escapes
					// run. Such a failure is only logged.
					try{
						activity.handler.sendEmptyMessage(0);
					}catch(Exception e1){
						e1.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 获取停车场帖子
	 * @param url
	 */
	public void getdiscussParkBiz(final String url , final Context context,final String type) {
		final ParkDiscussActivity activity = (ParkDiscussActivity)context;
		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String str = HttpClientPost.post(url1, context);
					if (str == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject obj = new JSONObject(str);
						String status = obj.getString("status");
						if (status.equals("true")) {
							ArrayList<NewDisCussEntity> data = new ArrayList<NewDisCussEntity>();
							JSONArray array ;
							// Only the exact text "park" selects park reviews. Every other value
							// reads the berth reviews. A null type throws and becomes message 0.
							if (type.equals("park")) {
								 array = obj.getJSONArray("carparkReviewData");
							} else {
								array = obj.getJSONArray("berthReviewData");
							}
							
							// An empty array still produces a message carrying an empty list.
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.getJSONObject(i);
								String id = object.getString("reviewid");
								String name = object.getString("nickname");
								String comment = object.getString("content");
								String commentTime = object.getString("reviewTime");
								// This local url shadows the captured request url inside the loop.
								// The request has already been sent, so only the user head value
								// is read here.
								String url = object.getString("userhead");
								// The fifth argument is always "0" for entries built here.
								NewDisCussEntity entity = new NewDisCussEntity(id, name, comment, commentTime,"0",url);
								data.add(entity);
							}
							//发消息
							Message msg = new Message();
							// Code 3 carries the first load of the list. The refresh method uses 4
							// for the same payload, so the handler can tell them apart.
							msg.what = 3;
							msg.obj = data;
							activity.handler.sendMessage(msg);
						} else {
							
							// 获取code码
							String code = obj.getString("errorcode");
							// 获取code码对应的提示字符串
							String msg = Util.getInstance().returnErrorCode(code);

							Message msg4 = new Message();
							msg4.what = 1;
							msg4.obj = msg;
							activity.handler.sendMessage(msg4);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try{
						activity.handler.sendEmptyMessage(0);
					}catch(Exception e1){
						e1.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 下拉刷新停车场帖子
	 * @param url
	 */
	public void f5DiscussParkBiz(final String url , final Context context,final String type) {
		final ParkDiscussActivity activity = (ParkDiscussActivity)context;
		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String str = HttpClientPost.post(url1, context);
					if (str == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject obj = new JSONObject(str);
						String status = obj.getString("status");
						if (status.equals("true")) {
							ArrayList<NewDisCussEntity> data = new ArrayList<NewDisCussEntity>();
							JSONArray array ;
							if (type.equals("park")) {
								 array = obj.getJSONArray("carparkReviewData");
							} else {
								array = obj.getJSONArray("berthReviewData");
							}
							
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.getJSONObject(i);
								String id = object.getString("reviewid");
								String name = object.getString("nickname");
								String comment = object.getString("content");
								String commentTime = object.getString("reviewTime");
								String url = object.getString("userhead");
								NewDisCussEntity entity = new NewDisCussEntity(id, name, comment, commentTime,"0",url);
								data.add(entity);
							}
							//发消息
							Message msg = new Message();
							// Code 4 marks a pull-down refresh result on ParkDiscussActivity. In
							// getdiscussPark, 4 carries error text for ParkDetailsActivity
							// instead.
							msg.what = 4;
							msg.obj = data;
							activity.handler.sendMessage(msg);
						} else {
							
							// 获取code码
							String code = obj.getString("errorcode");
							// 获取code码对应的提示字符串
							String msg = Util.getInstance().returnErrorCode(code);

							Message msg4 = new Message();
							msg4.what = 1;
							msg4.obj = msg;
							activity.handler.sendMessage(msg4);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try{
						activity.handler.sendEmptyMessage(0);
					}catch(Exception e1){
						e1.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}
	
	
	
	
	
	/**
	 * 详情UI获取停车场帖子
	 * @param url
	 */
	public void getdiscussPark(final String url , final Context context,final String type) {
		final ParkDetailsActivity activity = (ParkDetailsActivity)context;
		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String str = HttpClientPost.post(url1, context);
					if (str == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject obj = new JSONObject(str);
						String status = obj.getString("status");
						if (status.equals("true")) {
							ArrayList<NewDisCussEntity> data = new ArrayList<NewDisCussEntity>();
							JSONArray array;
							if (type.equals("park")) {
								array = obj.getJSONArray("carparkReviewData");
							} else {
								array = obj.getJSONArray("berthReviewData");
							}
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.getJSONObject(i);
								String id = object.getString("reviewid");
								String name = object.getString("nickname");
								String comment = object.getString("content");
								String commentTime = object.getString("reviewTime");
								String url = object.getString("userhead");
								NewDisCussEntity entity = new NewDisCussEntity(id, name, comment, commentTime,"0",url);
								data.add(entity);
							}
							//发消息
							Message msg = new Message();
							// On ParkDetailsActivity, code 3 is the review list and code 4 is the
							// error text. Code 0 covers no response or an exception.
							msg.what = 3;
							msg.obj = data;
							activity.handler.sendMessage(msg);
						} else {
							
							// 获取code码
							String code = obj.getString("errorcode");
							// 获取code码对应的提示字符串
							String msg = Util.getInstance().returnErrorCode(code);

							Message msg4 = new Message();
							msg4.what = 4;
							msg4.obj = msg;
							activity.handler.sendMessage(msg4);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try{
						activity.handler.sendEmptyMessage(0);
					}catch(Exception e1){
						e1.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}
	
	/**
	 * 发表 停车场帖子
	 * @param url
	 */
	public void postdiscussPark(final String url , final Context context) {
		final ParkDisscussSendActivity activity = (ParkDisscussSendActivity)context;
		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String str = HttpClientPost.post(url1, context);
					if (str == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject obj = new JSONObject(str);
						if (obj.getString("status").equals("true")) {
							// On this activity, code 5 means posted and code 6 carries the error
							// text. Code 0 means no response or an exception.
							activity.handler.sendEmptyMessage(5);
						} else {
							// 获取code码
							String code = obj.getString("errorcode");
							// 获取code码对应的提示字符串
							String msg = Util.getInstance().returnErrorCode(code);

							Message msg4 = new Message();
							msg4.what = 6;
							msg4.obj = msg;
							activity.handler.sendMessage(msg4);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try{
						activity.handler.sendEmptyMessage(0);
					}catch(Exception e1){
						e1.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}



	/**
	 * 发表帖子
	 * @param url
	 */
	public void postdiscuss(final String url , final Context context) {
		final DiscussActivity activity = (DiscussActivity)context;
		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String str = HttpClientPost.post(url1, context);
					if (str == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject obj = new JSONObject(str);
						if (obj.getString("status").equals("true")) {
							// These are the same codes as postdiscussPark, 5 for success and 6 for
							// error text, here sent to DiscussActivity.
							activity.handler.sendEmptyMessage(5);
						} else {
							// 获取code码
							String code = obj.getString("errorcode");
							// 获取code码对应的提示字符串
							String msg = Util.getInstance().returnErrorCode(code);

							Message msg4 = new Message();
							msg4.what = 6;
							msg4.obj = msg;
							activity.handler.sendMessage(msg4);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try{
						activity.handler.sendEmptyMessage(0);
					}catch(Exception e1){
						e1.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 获取帖子
	 * @param url
	 */
	public void getdiscuss(final String url , final Context context,final String type) {
		final DiscussActivity activity = (DiscussActivity)context;
		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String str = HttpClientPost.post(url1, context);
					if (str == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject obj = new JSONObject(str);
						String status = obj.getString("status");
						if (status.equals("true")) {
							ArrayList<NewDisCussEntity> data = new ArrayList<NewDisCussEntity>();
							JSONArray array ;
							if (type.equals("park")) {
								 array = obj.getJSONArray("carparkReviewData");
							} else {
								array = obj.getJSONArray("berthReviewData");
							}
							
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.getJSONObject(i);
								String id = object.getString("reviewid");
								String name = object.getString("nickname");
								String comment = object.getString("content");
								String commentTime = object.getString("reviewTime");
								String url = object.getString("userhead");
								NewDisCussEntity entity = new NewDisCussEntity(id, name, comment, commentTime,"0",url);
								data.add(entity);
							}
							//发消息
							Message msg = new Message();
							msg.what = 3;
							msg.obj = data;
							activity.handler.sendMessage(msg);
						} else {
							
							// 获取code码
							String code = obj.getString("errorcode");
							// 获取code码对应的提示字符串
							String msg = Util.getInstance().returnErrorCode(code);

							Message msg4 = new Message();
							// Error text goes out as 4, unlike the discussion methods on
							// ParkDiscussActivity, which use 1.
							msg4.what = 4;
							msg4.obj = msg;
							activity.handler.sendMessage(msg4);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try{
						activity.handler.sendEmptyMessage(0);
					}catch(Exception e1){
						e1.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}
	
	
	/**
	 * 标记车位-查询搜索列表
	 * @param url
	 */
	public void homeparklistSerchBizremeber(final Context context,final String url , final int page) {
		final RemeberPositionActivity activity = (RemeberPositionActivity)context;
		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String str = HttpClientPost.post(url1, context);
					if (str == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject obj = new JSONObject(str);
						String status = obj.getString("status");
						if (status.equals("true")) {
							
							// Each park must carry an entranceData array, even an empty one, or
							// the whole response fails.
							JSONArray array = obj.getJSONArray("parkData");
							ArrayList<CarParkDataList.SinglePark> entites = new ArrayList<CarParkDataList.SinglePark>();
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.getJSONObject(i);
								// parseInt and Double.valueOf throw on non-numeric text. One bad
								// park or entrance drops the whole response, and the activity gets
								// only message 0.
								int carparkid = Integer.parseInt(object.getString("carparkid"));
								int maptype = Integer.parseInt(object.getString("maptype"));
								String name = object.getString("name");
								double longitude = Double.valueOf(object.getString("longitude"));// 经度
								double latitude = Double.valueOf(object.getString("latitude"));// 纬度

								ArrayList<CarParkDataList.GateInfo> entranceDatas = new ArrayList<CarParkDataList.GateInfo>();

								JSONArray array2 = object.getJSONArray("entranceData");
								for (int j = 0; j < array2.length(); j++) {
									JSONObject object2 = array2.getJSONObject(j);
									Double lon = Double.valueOf(object2.getString("lon"));
									Double lat = Double.valueOf(object2.getString("lat"));

									// ----------------------------------------------维度图配置参数
									String fid = object2.getString("floorid");
									// The floor id arrives as the text "null" when absent. It is
									// mapped to floor 0 so parseInt does not throw.
									if (fid.equals("null")) {
										fid = "0";
									}
									int floorid = Integer.parseInt(fid);

									String weiditulon = object2.getString("weiditulon");
									String weiditulat = object2.getString("weiditulat");
									double weilon = 0;
									double weilat = 0;
									// Both secondary-map coordinates must be non-empty. If either
									// one is empty, both stay 0.
									if (weiditulat.equals("") || weiditulon.equals("")) {
										//为空忽略
									} else {
										weilat = Double.valueOf(weiditulat);
										weilon = Double.valueOf(weiditulon);
									}

									// The gate takes the park's name, and its constructor wants
									// latitude before longitude, the reverse of the read order.
									CarParkDataList.GateInfo gateInfo = new CarParkDataList.GateInfo(name, lat, lon, carparkid, floorid, weilat, weilon);

									entranceDatas.add(gateInfo);
								}
								CarParkDataList.SinglePark entity = new CarParkDataList.SinglePark();
								entity.carparkid = carparkid;
								entity.maptype = maptype;
								entity.name = name;
								entity.longitude = longitude;
								entity.latitude = latitude;
								entity.entranceData = entranceDatas;
								
								entites.add(entity);
							}

							// 发消息
							Message msg = new Message();
							// The list is sent even when it is empty, so the handler always gets a
							// result for the page.
							msg.obj = entites;

							// Page 1 and later pages use different codes, 2 and 4, so the handler
							// can tell a first load from a further page. Error text goes out as 3.
							if (page == 1) {
								msg.what = 2;
							} else {
								msg.what = 4;
							}
							activity.handler.sendMessage(msg);

						} else {
							// 获取code码
							String code = obj.getString("errorcode");
							// 获取code码对应的提示字符串
							String msg = Util.getInstance().returnErrorCode(code);

							Message msg4 = new Message();
							msg4.what = 3;
							msg4.obj = msg;
							activity.handler.sendMessage(msg4);

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try{
						activity.handler.sendEmptyMessage(0);
					}catch(Exception e1){
						e1.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 收藏停车场
	 * @param url
	 */
	public void collectParkBiz(final String url , final Context context) {
		final ParkDetailsActivity activity = (ParkDetailsActivity)context;
		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String str = HttpClientPost.post(url1, context);
					if (str == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject obj = new JSONObject(str);
						if (obj.getString("status").equals("true")) {
							// Code 602 means the park was collected. Code 604 is the error text,
							// shared with NocollectParkBiz, so the handler cannot tell which
							// request failed from the code alone.
							activity.handler.sendEmptyMessage(602);
						} else {
							// 获取code码
							String code = obj.getString("errorcode");
							// 获取code码对应的提示字符串
							String msg = Util.getInstance().returnErrorCode(code);

							Message msg4 = new Message();
							msg4.what = 604;
							msg4.obj = msg;
							activity.handler.sendMessage(msg4);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try{
						activity.handler.sendEmptyMessage(0);
					}catch(Exception e1){
						e1.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 取消收藏停车场
	 * @param url
	 */
	public void NocollectParkBiz(final String url , final Context context) {
		final ParkDetailsActivity activity = (ParkDetailsActivity)context;
		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String str = HttpClientPost.post(url1, context);
					if (str == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject obj = new JSONObject(str);
						if (obj.getString("status").equals("true")) {
							// Code 603 means the collection was removed.
							activity.handler.sendEmptyMessage(603);
						} else {
							// 获取code码
							String code = obj.getString("errorcode");
							// 获取code码对应的提示字符串
							String msg = Util.getInstance().returnErrorCode(code);

							Message msg4 = new Message();
							msg4.what = 604;
							msg4.obj = msg;
							activity.handler.sendMessage(msg4);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try{
						activity.handler.sendEmptyMessage(0);
					}catch(Exception e1){
						e1.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 收藏车位
	 * @param url
	 */
	public void collectBerthBiz(final String url , final Context context) {
		final BookingActivity activity = (BookingActivity)context;
		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String str = HttpClientPost.post(url1, context);
					if (str == null) {
						// The berth methods use negative codes. Here -6 means no response or an
						// exception, -8 means collected and -7 carries the error text.
						activity.handler.sendEmptyMessage(-6);
					} else {
						JSONObject obj = new JSONObject(str);
						if (obj.getString("status").equals("true")) {
							activity.handler.sendEmptyMessage(-8);
						} else {
							// 获取code码
							String code = obj.getString("errorcode");
							// 获取code码对应的提示字符串
							String msg = Util.getInstance().returnErrorCode(code);

							Message msg4 = new Message();
							msg4.what = -7;
							msg4.obj = msg;
							activity.handler.sendMessage(msg4);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try{
						activity.handler.sendEmptyMessage(-6);
					}catch(Exception e1){
						e1.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}
	
	
	/**
	 * 收藏电子车位
	 * @param url
	 */
	public void collectBerthEboBiz(final String url , final Context context) {
		final EboBookingActivity activity = (EboBookingActivity)context;
		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String str = HttpClientPost.post(url1, context);
					if (str == null) {
						// These codes match collectBerthBiz and are sent to EboBookingActivity.
						activity.handler.sendEmptyMessage(-6);
					} else {
						JSONObject obj = new JSONObject(str);
						if (obj.getString("status").equals("true")) {
							activity.handler.sendEmptyMessage(-8);
						} else {
							// 获取code码
							String code = obj.getString("errorcode");
							// 获取code码对应的提示字符串
							String msg = Util.getInstance().returnErrorCode(code);

							Message msg4 = new Message();
							msg4.what = -7;
							msg4.obj = msg;
							activity.handler.sendMessage(msg4);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try{
						activity.handler.sendEmptyMessage(-6);
					}catch(Exception e1){
						e1.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 取消收藏车位
	 * @param url
	 */
	public void NocollectBerthBiz(final String url , final Context context) {
		final BookingActivity activity = (BookingActivity)context;
		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String str = HttpClientPost.post(url1, context);
					if (str == null) {
						// Code -10 means no response or an exception, and -9 means the collection
						// was removed. The error text reuses -7 from the collect methods.
						activity.handler.sendEmptyMessage(-10);
					} else {
						JSONObject obj = new JSONObject(str);
						if (obj.getString("status").equals("true")) {
							activity.handler.sendEmptyMessage(-9);
						} else {
							// 获取code码
							String code = obj.getString("errorcode");
							// 获取code码对应的提示字符串
							String msg = Util.getInstance().returnErrorCode(code);

							Message msg4 = new Message();
							msg4.what = -7;
							msg4.obj = msg;
							activity.handler.sendMessage(msg4);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try{
						activity.handler.sendEmptyMessage(-10);
					}catch(Exception e1){
						e1.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 取消收藏电子车位
	 * @param url
	 */
	public void NocollectBerthEboBiz(final String url , final Context context) {
		final EboBookingActivity activity = (EboBookingActivity)context;
		Thread t = new Thread() {
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String str = HttpClientPost.post(url1, context);
					if (str == null) {
						// These codes match NocollectBerthBiz and are sent to EboBookingActivity.
						activity.handler.sendEmptyMessage(-10);
					} else {
						JSONObject obj = new JSONObject(str);
						if (obj.getString("status").equals("true")) {
							activity.handler.sendEmptyMessage(-9);
						} else {
							// 获取code码
							String code = obj.getString("errorcode");
							// 获取code码对应的提示字符串
							String msg = Util.getInstance().returnErrorCode(code);

							Message msg4 = new Message();
							msg4.what = -7;
							msg4.obj = msg;
							activity.handler.sendMessage(msg4);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try{
						activity.handler.sendEmptyMessage(-10);
					}catch(Exception e1){
						e1.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}
	
	

	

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
								 buyTime = ReckonUtils.getInstance().formatMinToHour(String.valueOf(mins), null);
								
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

	/**
	 * 账户余额的描述,带有一个页数参数
	 * 
	 * @param context
	 * @param url
	 * @param pages
	 *            页数
	 */
	public void accoutDetail(final Context context, final String url,
			final int pages) {
		// Precondition: context must be an AccoutDetailActivity. Otherwise the cast throws on the
		// caller's thread and no request is queued.
		final AccoutDetailActivity acctivity = (AccoutDetailActivity) context;
		// The Thread is only used as a Runnable: the pool calls run() on its own worker thread and
		// this Thread is never started. Results reach the activity only through its handler.
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					// Only spaces are encoded, e.g. "a b" becomes "a%20b". Other characters are
					// sent as given.
					String _url = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(_url, context);
					// A null response is reported as what 0, the same code the catch block sends.
					if (data == null) {
						acctivity.handler.sendEmptyMessage(0);
					} else {
						JSONObject rootObject = new JSONObject(data);

						String status = rootObject.getString("status");
						// Besides a missing status, the literal text "null" is also treated as no
						// result.
						if (status == null || status.equalsIgnoreCase("null")) {
							acctivity.handler.sendEmptyMessage(0);
						} else {

							if (status.equals("true")) {
								
								ArrayList<UserBalanceData> ubDatas = new ArrayList<UserBalanceData>();
								JSONArray userBalanceData = rootObject
										.getJSONArray("userBalanceData");
								// An empty array still produces a message with an empty list, so
								// the screen gets a reply either way. A missing key in any entry
								// throws and the whole page is reported as what 0.
								for (int i = 0; i < userBalanceData.length(); i++) {

									JSONObject object = userBalanceData
											.getJSONObject(i);

									int logid = object.getInt("logid");
									int type = object.getInt("logid");
									int event = object.getInt("event");
									double amount = object.getDouble("amount");
									String posttime = object
											.getString("posttime");
									String intro = object.getString("intro");
									UserBalanceData ubdata = new UserBalanceData(
											logid, type, event, amount,
											posttime, intro);
									ubDatas.add(ubdata);
								}
								Message msg = acctivity.handler.obtainMessage(
										2, ubDatas);
								acctivity.handler.sendMessage(msg);

							} else {
								// Message codes for this screen: 0 = no data or parse failure, 1 =
								// error text from the server's errorcode, 2 = list of entries.
								String errorcode = rootObject
										.getString("errorcode");
								String msgx = Util.getInstance()
										.returnErrorCode(errorcode);
								Message msg = new Message();
								msg.what = 1;
								msg.obj = msgx;
								acctivity.handler.sendMessage(msg);
							}
						}
					}
				} catch (Exception e) {
					// Sending is wrapped so that a failure while reporting is printed instead of
					// escaping run().
					try {
						acctivity.handler.sendEmptyMessage(0);
					} catch (Exception e1) {
						e1.printStackTrace();
					}

					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}

	public void integrationDetail(final Context context, final String url, final int pages) {
		// Precondition: context must be an IntegrationActivity.
		final IntegrationActivity acctivity = (IntegrationActivity) context;
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					String _url = url.replaceAll(" ", "%20");

					String data = HttpClientPost.post(_url, context);
					if (data == null) {
						acctivity.handler.sendEmptyMessage(0);
					} else {
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						if (status.equals("true")) {
							ArrayList<UserPointData> uDatas = new ArrayList<UserPointData>();

							JSONArray array = object.getJSONArray("userPointData");
							for (int i = 0; i < array.length(); i++) {
								JSONObject cObject = array.getJSONObject(i);

								int pointid = cObject.getInt("pointid");
								int type = cObject.getInt("type");
								double pointvalue = cObject.getDouble("pointvalue");
								String posttime = cObject.getString("posttime");
								String description = cObject.getString("description");

								UserPointData uPointData = new UserPointData(
										pointid, type, pointvalue, posttime,
										description);
								uDatas.add(uPointData);
							}
							Message msg = new Message();
							msg.obj = uDatas;

							// Page 1 is sent as what 2 and later pages as what 3, so the handler
							// can tell a first page from an appended page.
							if (pages == 1) {

								msg.what = 2;
							} else {
								msg.what = 3;
							}
							acctivity.handler.sendMessage(msg);
						} else {
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = msgx;
							acctivity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}

	public void creditDetail(final Context context, final String url, final int pages) {
		// Precondition: context must be an OwnCreditActivity.
		final OwnCreditActivity acctivity = (OwnCreditActivity) context;
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					String _url = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(_url, context);

					if (data == null) {
						acctivity.handler.sendEmptyMessage(0);
					} else {

						JSONObject rootObject = new JSONObject(data);

						String status = rootObject.getString("status");
						ArrayList<UserCreditData> ucdatalist = new ArrayList<UserCreditData>();
						if (status == null) {
							acctivity.handler.sendEmptyMessage(0);

						} else if (status.equals("true")) {

							JSONArray userCreditData = rootObject
									.getJSONArray("userCreditData");
							for (int i = 0; i < userCreditData.length(); i++) {

								JSONObject cObject = userCreditData
										.getJSONObject(i);
								int creditid = cObject.getInt("creditid");
								String type = cObject.getString("type");
								int creditvalue = cObject.getInt("creditvalue");
								String posttime = cObject.getString("posttime");
								String description = cObject
										.getString("description");
								UserCreditData ucdata = new UserCreditData(
										creditid, type, creditvalue, posttime,
										description);
								
								ucdatalist.add(ucdata);
							}
							Message msg = new Message();
							msg.obj = ucdatalist;

							if (pages == 1) {
								msg.what = 2;
							} else {
								msg.what = 3;
							}
							acctivity.handler.sendMessage(msg);
							
						} else {
							String errorcode = rootObject.getString("errorcode");

							String msgx = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = msgx;
							acctivity.handler.sendMessage(msg);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						acctivity.handler.sendEmptyMessage(0);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}

	public void contributeDetail(final Context context, final String url, final int pages) {
		// Precondition: context must be an OwnContributeActivity.
		final OwnContributeActivity acctivity = (OwnContributeActivity) context;
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					String _url = url.replaceAll(" ", "%20");

					String data = HttpClientPost.post(_url, context);

					if (data == null) {
						acctivity.handler.sendEmptyMessage(0);
						return;
					} else {

						JSONObject rootObject = new JSONObject(data);
						String status = rootObject.getString("status");
						ArrayList<UserCreditData> ucdatalist = new ArrayList<UserCreditData>();
						// Only the exact text "false" is an error here. Any other status is parsed
						// as a list, and an absent userCreditData then throws into the catch,
						// which sends what 0.
						if (status.equals("false")) {
							String errorcode = rootObject.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = msgx;
							acctivity.handler.sendMessage(msg);
							return;
						} else {
							JSONArray userCreditData = rootObject
									.getJSONArray("userCreditData");
							for (int i = 0; i < userCreditData.length(); i++) {
								JSONObject cObject = userCreditData
										.getJSONObject(i);
								int creditid = cObject.getInt("creditid");
								String type = cObject.getString("type");
								int creditvalue = cObject.getInt("creditvalue");
								String posttime = cObject.getString("posttime");
								String description = cObject.getString("description");
								// Contribution entries reuse the credit record type, so the
								// wording in each description is relabelled before display.
								description = description.replaceAll("信誉", "贡献");
								UserCreditData ucdata = new UserCreditData(
										creditid, type, creditvalue, posttime,
										description);
								
								ucdatalist.add(ucdata);
							}
						}
						Message msg = new Message();
						msg.obj = ucdatalist;

						// Same paging codes as creditDetail: what 2 for page 1 and what 3 for
						// later pages.
						if (pages == 1) {
							msg.what = 2;
						} else {
							msg.what = 3;
						}
						acctivity.handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						acctivity.handler.sendEmptyMessage(0);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}
		};
		pool.execute(t);
	}

	/**
	 * 用户账户余额明细
	 * 
	 * @param context
	 * @param url
	 */
	public void accoutDetail(final Context context, final String url) {
		// Precondition: context must be an AccoutDetailActivity. Replies use the same codes as the
		// paged overload: 0, 1 and 2.
		final AccoutDetailActivity acctivity = (AccoutDetailActivity) context;
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					String _url = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(_url, context);
					if (data == null) {
						acctivity.handler.sendEmptyMessage(0);
						return;
					} else {
						JSONObject rootObject = new JSONObject(data);
						String status = rootObject.getString("status");
						if (status == null || status.equalsIgnoreCase("null")) {
							acctivity.handler.sendEmptyMessage(0);
							return;
						}
						if (status.equals("true")) {
							ArrayList<UserBalanceData> ubDatas = new ArrayList<UserBalanceData>();
							JSONArray userBalanceData = rootObject
									.getJSONArray("userBalanceData");
							for (int i = 0; i < userBalanceData.length(); i++) {
								// 数据 -每个balanceData中有用户账单的id,金额,用户类型,操作事件,事件时间,描述
								JSONObject object = userBalanceData
										.getJSONObject(i);
								int logid = object.getInt("logid");
								int type = object.getInt("logid");
								int event = object.getInt("event");
								double amount = object.getDouble("amount");
								String posttime = object.getString("posttime");
								String intro = object.getString("intro");
								UserBalanceData ubdata = new UserBalanceData(
										logid, type, event, amount, posttime,
										intro);
								ubDatas.add(ubdata);
							}
							Message msg = acctivity.handler.obtainMessage(2,
									ubDatas);
							acctivity.handler.sendMessage(msg);
						} else {
							String errorcode = rootObject
									.getString("errorcode");
							String msgx = Util.getInstance()
									.returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = msgx;
							acctivity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					try {
						acctivity.handler.sendEmptyMessage(0);
					} catch (Exception e1) {
						e1.printStackTrace();
					}

					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}
	/**
	 *获取锁的基本信息
	 */
	public void MyLockDatasBiz(final String url,final Context contexts){
		// Precondition: contexts must be a MyLockActivity.
		final MyLockActivity biz=(MyLockActivity) contexts;
		Thread t=new Thread(){
			
			@Override
			public void run() {
				try {
					String _url=url.replaceAll(" ", "%20");
					// Lock requests go through postLock rather than post.
					String data=HttpClientPost.postLock(_url, contexts);
					if(data==null){
						biz.handler.sendEmptyMessage(0);
					}else{
						JSONObject object=new JSONObject(data);
						String status=object.getString("status");
						// Codes: 0 = no response, 1 = LockDataEntity, -1 = server error text, -2 =
						// any exception, including a missing field.
						if(status.equals("true")){
							String carparkname=object.getString("carparkname");
							String berthname=object.getString("berthname");
							String batteryPower=object.getString("batteryPower");
							String groundlockStatus=object.getString("groundlockStatus");
							String onlineStatus=object.getString("onlineStatus");
							String groundlockid=object.getString("groundlockid");
							String berthid=object.getString("berthid");
							// Argument order must match the LockDataEntity constructor. It differs
							// from the field names only in position, so a swap would go unnoticed.
							LockDataEntity dataEntity=new LockDataEntity(carparkname, berthname, batteryPower, groundlockStatus, onlineStatus,groundlockid, berthid);
							Message msg = new Message();
							msg.obj=dataEntity;
							msg.what=1;
							biz.handler.sendMessage(msg);
						}else{
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.obj=msgx;
							msg.what=-1;
							biz.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					Message msg = new Message();
					msg.what=-2;
					biz.handler.sendMessage(msg);
				}
			}

			
		};
		pool.execute(t);
	}
	/**
	 *获取接受共享锁的基本信息
	 */
	public void MySharedLockDatasBiz(final String url,final Context contexts,final Handler handler){
	
		// The caller supplies the handler, so any screen can use this. contexts is only passed to
		// postLock.
		Thread t=new Thread(){
			
			@Override
			public void run() {
				try {
					String _url=url.replaceAll(" ", "%20");
					String data=HttpClientPost.postLock(_url, contexts);
					// Same reply codes as MyLockDatasBiz: 0, 1, -1, -2.
					if(data==null){
						handler.sendEmptyMessage(0);
					}else{
						JSONObject object=new JSONObject(data);
						String status=object.getString("status");
						if(status.equals("true")){
							
							String carparkname=object.getString("carparkname");
							String berthname=object.getString("berthname");
							String batteryPower=object.getString("batteryPower");
							String groundlockStatus=object.getString("groundlockStatus");
							String onlineStatus=object.getString("onlineStatus");
							String groundlockid=object.getString("groundlockid");
							String berthid=object.getString("berthid");
							LockDataEntity dataEntity=new LockDataEntity(carparkname, berthname, batteryPower, groundlockStatus, onlineStatus,groundlockid, berthid);
							Message msg = new Message();
							msg.obj=dataEntity;
							msg.what=1;
							handler.sendMessage(msg);
						}else{
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.obj=msgx;
							msg.what=-1;
							handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					Message msg = new Message();
					msg.what=-2;
					handler.sendMessage(msg);
				}
			}

			
		};
		pool.execute(t);
	}
	/**
	 * 与MyLockDatasBiz相同,只是发回的消息码不同
	 */
	public void MyLockDatakailanya(final String url,final Context contexts){
	
		
		// Precondition: contexts must be a MyLockActivity.
		final MyLockActivity biz=(MyLockActivity) contexts;
		Thread t=new Thread(){
			
			@Override
			public void run() {
				try {
					String _url=url.replaceAll(" ", "%20");
					String data=HttpClientPost.postLock(_url, contexts);
					// A null response still sends 0, the same as MyLockDatasBiz. Only the other
					// replies use 100, -100 and -200, so the shared handler can tell which request
					// answered.
					if(data==null){
						biz.handler.sendEmptyMessage(0);
					}else{
						JSONObject object=new JSONObject(data);
						String status=object.getString("status");
						if(status.equals("true")){
							String carparkname=object.getString("carparkname");
							String berthname=object.getString("berthname");
							String batteryPower=object.getString("batteryPower");
							String groundlockStatus=object.getString("groundlockStatus");
							String onlineStatus=object.getString("onlineStatus");
							String groundlockid=object.getString("groundlockid");
							String berthid=object.getString("berthid");
							LockDataEntity dataEntity=new LockDataEntity(carparkname, berthname, batteryPower, groundlockStatus, onlineStatus,groundlockid, berthid);
							Message msg = new Message();
							msg.obj=dataEntity;
							msg.what=100;
							biz.handler.sendMessage(msg);
						}else{
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.obj=msgx;
							msg.what=-100;
							biz.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					Message msg = new Message();
					msg.what=-200;
					biz.handler.sendMessage(msg);
				}
			}

			
		};
		pool.execute(t);
	
	}
		
	
	/*
	 * 取消警报
	 */
	public void MyLockremoveAlarm(final String url,final Context contexts){
		// Precondition: contexts must be a MyLockActivity.
		final MyLockActivity biz=(MyLockActivity) contexts;
		Thread t=new Thread(){
			@Override
			public void run() {
				try {
					String _url=url.replaceAll(" ", "%20");
					String data=HttpClientPost.postLock(_url, contexts);
					// Codes for this request: 32 = no response, 31 = alarm cleared, -1 = error
					// text, -12 = exception. They are kept apart from the lock-info codes on the
					// same handler.
					if(data==null){
						biz.handler.sendEmptyMessage(32);
					}else{
						JSONObject object=new JSONObject(data);
						String status=object.getString("status");
						
						// Success carries no payload, so only what is set.
						if(status.equals("true")){
							Message msg = new Message();
							msg.what=31;
							biz.handler.sendMessage(msg);
						}else{
							String errorcode = object.getString("errorcode");
							String msgx;
							if(errorcode==null){
								msgx = "服务器响应失败";
							}else{
								msgx = Util.getInstance().returnErrorCode(errorcode);
							}
							Message msg = new Message();
							msg.obj=msgx;
							msg.what=-1;
							biz.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					
					biz.handler.sendEmptyMessage(-12);
				}
			}

			
		};
		pool.execute(t);
	}
	/**
	 * 获取所属车位地锁列表
	 */
	public void MyLockListDatas(final String url,final Context contexts){
		// Precondition: contexts must be a MyLockListActivity.
		final MyLockListActivity biz=(MyLockListActivity) contexts;
		Thread t=new Thread(){
			
			@Override
			public void run() {
				try {
					String _url=url.replaceAll(" ", "%20");
					// The list uses postLock1, unlike the single-lock requests.
					String data=HttpClientPost.postLock1(_url, contexts);
					if(data==null){
						biz.handler.sendEmptyMessage(0);
					}else{
						JSONObject object=new JSONObject(data);
						String status=object.getString("status");
						if(status.equals("true")){
							
							ArrayList<myLockListentity>entities=new ArrayList<myLockListentity>();
							JSONArray array=object.getJSONArray("groundlockList");
							// Every listed field is required in every entry. One missing key
							// throws, and the screen gets what 0 instead of a partial list.
							for(int i=0;i<array.length();i++){
								JSONObject groundlockList=array.getJSONObject(i);
								String groundlockid=groundlockList.getString("groundlockid");
								String carparkname=groundlockList.getString("carparkname");
								String berthname=groundlockList.getString("berthname");
								String batteryPower=groundlockList.getString("batteryPower");
								String groundlockStatus=groundlockList.getString("groundlockStatus");
								String onlineStatus=groundlockList.getString("onlineStatus");
								String groundlockMac=groundlockList.getString("groundlockMac");
								String lockPassword=groundlockList.getString("lockPassword");
								String lockType=groundlockList.getString("lockType");
								String carparkID=groundlockList.getString("carparkid");
								String berthid=groundlockList.getString("berthid");
								String brand=groundlockList.getString("brand");
								String bluetoothPassword=groundlockList.getString("bluetoothPassword");
								
								// Constructor order differs from the order the fields are read:
								// brand, bluetoothPassword, carparkID and berthid come first. Keep
								// that order when adding fields.
								myLockListentity lockListEntity=new myLockListentity(brand, bluetoothPassword, carparkID, berthid, groundlockid, carparkname, berthname, batteryPower, groundlockStatus, onlineStatus,
										groundlockMac, lockPassword, lockType);
								entities.add(lockListEntity);
							}
							// The raw response is stored only after every entry parsed. A
							// malformed reply therefore never overwrites what was stored before.
							UserUtils.getInstance().setMyLockSharedPrefenrese(contexts, data);
							Message msg = new Message();
							msg.obj=entities;
							msg.what=1;
							biz.handler.sendMessage(msg);
						}else{
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.obj=msgx;
							msg.what=-1;
							biz.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					// Exceptions send what 0, the same as a null response, so the handler cannot
					// tell the two apart.
					biz.handler.sendEmptyMessage(0);
				}
			}

			
		};
		pool.execute(t);
	}

    /**
     * 我的锁列表 网络请求 上一个activity本地获取json数据
     *
     * @param data
     * @param context
     */
    public void MyLockListDatasLocal(final String data,
                                     final Context context) {


        // Reads the lock list from a JSON string already held by the previous screen. Handler
        // codes: 1 with the parsed list, -1 with error text, -2 for null input or any parse
        // failure. The cast runs on the caller's thread, so the context must be a
        // MyLockListActivity.
        final MyLockListActivity activity = (MyLockListActivity) context;
        Thread t = new Thread() {
            @Override
            public void run() {

                try {
                    if (data != null && data != "") {
                        JSONObject jsonObject = new JSONObject(data);

                        // getString throws when a key is absent, so one missing field in any
                        // element drops the whole list and reports -2.
                        String status = jsonObject.getString("status");
                        if (status.equals("true")) {
                            ArrayList<myLockListentity> mlistentity = new ArrayList<myLockListentity>();
                            JSONArray jsonArray = jsonObject.getJSONArray("groundlockList");
                            // An empty groundlockList still sends 1, with an empty list.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject glObjet = jsonArray.getJSONObject(i);
                                String groundlockid = glObjet.getString("groundlockid");
                                String carparkname = glObjet.getString("carparkname");
                                String berthname = glObjet.getString("berthname");
                                String batteryPower = glObjet.getString("batteryPower");
                                String groundlockStatus = glObjet.getString("groundlockStatus");
                                String onlineStatus = glObjet.getString("onlineStatus");
                                String groundlockMac = glObjet.getString("groundlockMac");
                                String lockPassword = glObjet.getString("lockPassword");
                                String lockType = glObjet.getString("lockType");
                                String carparkID = glObjet.getString("carparkid");
                                String berthid = glObjet.getString("berthid");
                                String brand = glObjet.getString("brand");
                                String bluetoothPassword = glObjet.getString("bluetoothPassword");

                                myLockListentity mLockCenList = new myLockListentity
                                        (brand, bluetoothPassword, carparkID, berthid, groundlockid, carparkname,
                                                berthname, batteryPower, groundlockStatus, onlineStatus, groundlockMac, lockPassword, lockType);
                                mlistentity.add(mLockCenList);
                            }

                            // The string is cached only after every element has parsed, so the
                            // cache never receives a response that failed here.
                            UserUtils.getInstance().setMyLockSharedPrefenrese(context, data);
                            Message msg = new Message();
                            msg.obj = mlistentity;
                            msg.what = 1;
                            activity.handler.sendMessage(msg);
                        } else {
                            String errorcode = jsonObject.getString("errorcode");
                            String msg2 = Util.getInstance().returnErrorCode(errorcode);
                            Message msg = new Message();
                            msg.obj = msg2;
                            msg.what = -1;
                            activity.handler.sendMessage(msg);
                        }
                    } else {
                        activity.handler.sendEmptyMessage(-2);
                    }
                } catch (Exception e) {
                    activity.handler.sendEmptyMessage(-2);
                }
            }
        };

        pool.execute(t);
    }

    /**
     * 我的锁列表 网络请求
     */
    public void MyLockListDatasJson(final String url, final Context context) {
        // Only refreshes the cached lock list and sends no message. A null response, a false
        // status or an exception leaves the cache as it was.
        Thread t = new Thread() {
            @Override
            public void run() {

                try {
                    String result2 = url;
                    // Only spaces are escaped. replaceAll treats " " as a one-character pattern,
                    // so "a b" becomes "a%20b" while other reserved characters pass unchanged.
                    result2 = result2.replaceAll(" ", "%20");
                    String postLock = HttpClientPost.postLock(result2, context);

                    if (postLock != null) {
                        JSONObject jsonObject = new JSONObject(postLock);

                        String status = jsonObject.getString("status");
                        if (status.equals("true")) {

                            // The raw response is stored only when status is "true", so an error
                            // reply never overwrites the cache.
                            UserUtils.getInstance().setMyLockSharedPrefenrese(context, postLock);
                        }
                    }

                } catch (Exception e) {

                }
            }
        };

        pool.execute(t);
    }

    /**
     * im界面蓝牙锁操作请求
     */
    public void lockModeBizForIm(final String url, final Context context) {
        // Handler codes: -11 for no response, 11 for success, 12 for a server error with the code
        // in arg1, and -12 for a parse failure or any other exception.
        final MyLockActivity activity = (MyLockActivity) context;

        Thread t = new Thread() {
            @Override
            public void run() {
                try {

                    String result2 = url;
                    result2 = result2.replaceAll(" ", "%20");
                    String postLock = HttpClientPost.postLock(result2, context);
                    if (postLock == null) {
                        activity.handler.sendEmptyMessage(-11);
                    } else {
                        JSONObject jsonObject = new JSONObject(postLock);

                        String status = jsonObject.getString("status");
                        if (status.equals("true")) {
                            activity.handler.sendEmptyMessage(11);
                        } else {
                            String errorcode = jsonObject.getString("errorcode");

                            // A non-numeric errorcode throws NumberFormatException here and ends
                            // up reported as -12.
                            int parseInt = Integer.parseInt(errorcode);

                            Message message = new Message();

                            // Only error 46 carries the isClose value in obj; for every other code
                            // obj stays null and the code travels in arg1. If isClose is absent,
                            // the whole response falls through to -12.
                            if (parseInt == 46) {

                                String s = jsonObject.getString("isClose");

                                message.obj = s;
                            }
                            message.arg1 = parseInt;
                            message.what = 12;

                            activity.handler.sendMessage(message);
                        }
                    }
                } catch (Exception e) {
                    activity.handler.sendEmptyMessage(-12);
                    e.printStackTrace();
                }


            }
        };

        pool.execute(t);

    }

    /**
     * 判断系统是否是蓝牙4.0
     */
    @TargetApi(19)
    public void openBluetooth(Context context, int LockOpt) {
        // The cast runs on the caller's thread, so a context that is not a MyLockActivity throws
        // ClassCastException before anything is queued. @TargetApi(19) only silences lint; nothing
        // here checks the running API level.
        final MyLockActivity activity = (MyLockActivity) context;
        Thread t = new Thread() {
            @Override
            public void run() {

                if (activity.getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_BLUETOOTH_LE)) {

                    // Initializes a Bluetooth adapter. For API level 18 and
                    // above, get a reference to BluetoothAdapter through
                    // BluetoothManager.
                    final BluetoothManager bluetoothManager =
                            (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
                    final BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();

                    // Checks if Bluetooth is supported on the device.
                    if (mBluetoothAdapter == null) {
                        Message message = new Message();
                        message.what = -1000;
                        message.arg1 = LockOpt;
                        activity.handler.sendMessage(message);
                        return;
                    }

                    // enable() only begins turning the adapter on and returns at once. The second
                    // call inside the check below supplies the result, so a success message can
                    // arrive while the adapter is still switching on.
                    mBluetoothAdapter.enable();
                    final BluetoothLeClass mBLE = new BluetoothLeClass(context);
                    // Reports failure unless the BLE helper initializes and Bluetooth is enabled.

                    if (!mBLE.initialize() || !mBluetoothAdapter.enable()) {
                        Message message = new Message();
                        message.what = -1000;
                        message.arg1 = LockOpt;
                        activity.handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.obj = mBluetoothAdapter;
                        // Any non-zero LockOpt maps to 1100; for example, LockOpt 2 gives 1100,
                        // the same as 1. The adapter travels in obj so the handler can use it
                        // directly.
                        if (LockOpt == 0) {
                            message.what = 1000;
                        } else {
                            message.what = 1100;
                        }

                        activity.handler.sendMessage(message);
                    }
                } else {
                    // Devices without BLE get -1100 with no arg1, unlike the -1000 paths, which
                    // carry LockOpt.
                    activity.handler.sendEmptyMessage(-1100);
                }
            }
        };

        pool.execute(t);

    }


    /**
     * 判断系统是否是蓝牙4.0 共享
     *
     * @param context
     * @param LockOpt 判断发送的数据标志
     */
    @TargetApi(19)
    public void openSharedBluetooth(final Context context, final int LockOpt, final Handler handler) {

        // Results go to the supplied handler with the same codes as openBluetooth, so any screen
        // can use this without a cast.
        Thread t = new Thread() {
            @Override
            public void run() {

                if (context.getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_BLUETOOTH_LE)) {

                    // Initializes a Bluetooth adapter. For API level 18 and
                    // above, get a reference to BluetoothAdapter through
                    // BluetoothManager.
                    final BluetoothManager bluetoothManager =
                            (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                    final BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();

                    // Checks if Bluetooth is supported on the device.
                    if (mBluetoothAdapter == null) {
                        Message message = new Message();
                        message.what = -1000;
                        message.arg1 = LockOpt;
                        handler.sendMessage(message);
                        return;
                    }

                    mBluetoothAdapter.enable();
                    final BluetoothLeClass mBLE = new BluetoothLeClass(context);
                    // Reports failure unless the BLE helper initializes and Bluetooth is enabled.

                    if (!mBLE.initialize() || !mBluetoothAdapter.enable()) {
                        Message message = new Message();
                        message.what = -1000;
                        message.arg1 = LockOpt;
                        handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.obj = mBluetoothAdapter;
                        if (LockOpt == 0) {
                            message.what = 1000;
                        } else {
                            message.what = 1100;
                        }

                        handler.sendMessage(message);
                    }
                } else {
                    handler.sendEmptyMessage(-1100);
                }
            }
        };

        pool.execute(t);

    }


    /**
     * 判断系统是否是蓝牙4.0 共享
     *
     * @param context
     * @param LockOpt 判断发送的数据标志
     */
    @TargetApi(19)
    public void openSharedBluetooth(final Context context, final int LockOpt) {
        // Same as the handler variant but posts to MyLockShareActivity's handler; the context must
        // be that activity.
        final MyLockShareActivity activity = (MyLockShareActivity) context;
        Thread t = new Thread() {
            @Override
            public void run() {

                if (activity.getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_BLUETOOTH_LE)) {

                    // Initializes a Bluetooth adapter. For API level 18 and
                    // above, get a reference to BluetoothAdapter through
                    // BluetoothManager.
                    final BluetoothManager bluetoothManager =
                            (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
                    final BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();

                    // Checks if Bluetooth is supported on the device.
                    if (mBluetoothAdapter == null) {
                        Message message = new Message();
                        message.what = -1000;
                        message.arg1 = LockOpt;
                        activity.handler.sendMessage(message);
                        return;
                    }

                    mBluetoothAdapter.enable();
                    final BluetoothLeClass mBLE = new BluetoothLeClass(context);
                    // Reports failure unless the BLE helper initializes and Bluetooth is enabled.

                    if (!mBLE.initialize() || !mBluetoothAdapter.enable()) {
                        Message message = new Message();
                        Log.i("蓝牙蓝牙发送数据", "-1000");
                        message.what = -1000;
                        message.arg1 = LockOpt;
                        activity.handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.obj = mBluetoothAdapter;
                        if (LockOpt == 0) {
                            message.what = 1000;
                        } else {
                            message.what = 1100;
                        }
                        Log.i("蓝牙蓝牙发送数据", "1000");
                        activity.handler.sendMessage(message);
                    }
                } else {
                    activity.handler.sendEmptyMessage(-1100);
                }
            }
        };

        pool.execute(t);

    }

    /**
     * 判断系统是否是蓝牙4.0
     */
    @TargetApi(19)
    public void openBluetooth2(Context context, int LockOpt) {
        // Same flow as openBluetooth, but every code is ten times larger: -10000 for no adapter or
        // a failed start, 10000 or 11000 on success, and -11000 without BLE. GoodsDetialActivity's
        // handler has to match these values.
        final GoodsDetialActivity activity = (GoodsDetialActivity) context;
        Thread t = new Thread() {
            @Override
            public void run() {

                if (activity.getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_BLUETOOTH_LE)) {

                    // Initializes a Bluetooth adapter. For API level 18 and
                    // above, get a reference to BluetoothAdapter through
                    // BluetoothManager.
                    final BluetoothManager bluetoothManager =
                            (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
                    final BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();

                    // Checks if Bluetooth is supported on the device.
                    if (mBluetoothAdapter == null) {
                        Message message = new Message();
                        message.what = -10000;
                        message.arg1 = LockOpt;
                        activity.handler.sendMessage(message);
                        return;
                    }

                    mBluetoothAdapter.enable();
                    final BluetoothLeClass mBLE = new BluetoothLeClass(context);
                    // Reports failure unless the BLE helper initializes and Bluetooth is enabled.

                    if (!mBLE.initialize() || !mBluetoothAdapter.enable()) {
                        Message message = new Message();
                        message.what = -10000;
                        message.arg1 = LockOpt;
                        activity.handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.obj = mBluetoothAdapter;
                        if (LockOpt == 0) {
                            message.what = 10000;
                        } else {
                            message.what = 11000;
                        }

                        activity.handler.sendMessage(message);
                    }
                } else {
                    activity.handler.sendEmptyMessage(-11000);
                }
            }
        };

        pool.execute(t);

    }

    /**
     * 判断系统是否是蓝牙4.0
     */
    @TargetApi(19)
    public void EboopenBluetooth3(Context context, int LockOpt) {
        // Same codes as openBluetooth2, delivered to MyYuDingNowEboActivity's handler; the context
        // must be that activity.
        final MyYuDingNowEboActivity activity = (MyYuDingNowEboActivity) context;
        Thread t = new Thread() {
            @Override
            public void run() {

                Log.i("蓝牙蓝牙发送数据", "进入方法");
                if (activity.getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_BLUETOOTH_LE)) {

                    // Initializes a Bluetooth adapter. For API level 18 and
                    // above, get a reference to BluetoothAdapter through
                    // BluetoothManager.
                    final BluetoothManager bluetoothManager =
                            (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
                    final BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();

                    // Checks if Bluetooth is supported on the device.
                    if (mBluetoothAdapter == null) {
                        Message message = new Message();
                        Log.i("蓝牙蓝牙发送数据", "-1000");
                        message.what = -10000;
                        message.arg1 = LockOpt;
                        activity.handler.sendMessage(message);
                        return;
                    }

                    mBluetoothAdapter.enable();
                    final BluetoothLeClass mBLE = new BluetoothLeClass(context);
                    // Reports failure unless the BLE helper initializes and Bluetooth is enabled.

                    if (!mBLE.initialize() || !mBluetoothAdapter.enable()) {
                        Message message = new Message();
                        Log.i("蓝牙蓝牙发送数据", "-1000");
                        message.what = -10000;
                        message.arg1 = LockOpt;
                        activity.handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.obj = mBluetoothAdapter;
                        if (LockOpt == 0) {
                            message.what = 10000;
                        } else {
                            message.what = 11000;
                        }
                        Log.i("蓝牙蓝牙发送数据", message.what + "");
                        activity.handler.sendMessage(message);
                    }
                } else {
                    Log.i("蓝牙蓝牙发送数据", "-1100");
                    activity.handler.sendEmptyMessage(-11000);
                }
            }
        };

        pool.execute(t);

    }


    /**
     * 申请私锁
     *
     * @param url
     * @param context
     */
    public void ApplyBiz(final String url, final Context context) {
        // Codes: 0 for no response, 1 when applied, -1 with error text. An exception is only
        // printed, so the handler gets no message in that case.
        final ApplyActivity activity = (ApplyActivity) context;
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    String result2 = url;
                    result2 = result2.replaceAll(" ", "%20");
                    String postLock = HttpClientPost.postLock(result2, context);


                    if (postLock == null) {
                        activity.handler.sendEmptyMessage(0);
                    } else {
                        JSONObject jsonObject = new JSONObject(postLock);

                        String status = jsonObject.getString("status");
                        if (status.equals("true")) {
                            activity.handler.sendEmptyMessage(1);
                        } else {
                            String errorcode = jsonObject.getString("errorcode");
                            String msg2 = Util.getInstance().returnErrorCode(errorcode);

                            Message msg = new Message();
                            msg.what = -1;
                            msg.obj = msg2;
                            activity.handler.sendMessage(msg);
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
     * 处理
     *
     * @param url
     * @param context
     */
    public void DealBiz(final String url, final Context context) {

        // Codes: 0 for no response, 1 with a DealOrderEntity, -1 with error text, -2 for a parse
        // failure or other exception.
        final DealActivity activity = (DealActivity) context;
        Thread t = new Thread() {
            @Override
            public void run() {

                try {
                    String result2 = url;
                    result2 = result2.replaceAll(" ", "%20");

                    String s = HttpClientPost.postLock(result2, context);

                    if (s == null) {
                        activity.handler.sendEmptyMessage(0);
                    } else {
                        JSONObject jsonObject = new JSONObject(s);
                        String status = jsonObject.getString("status");
                        if (status.equals("true")) {
                            ArrayList<DealFixEntity> mDealList = new ArrayList<DealFixEntity>();
                            DealOrderEntity DealOrderList;
                            String nickname = jsonObject.getString("nickname");
                            // org.json returns the text "null" for a JSON null, so nickname,
                            // carNumber and telephone are blanked to "". Other fields keep "null"
                            // as text.
                            if (nickname.equals("null")) {
                                nickname = "";
                            }
                            String licence = jsonObject.getString("licence");
                            String mobile = jsonObject.getString("mobile");
                            String berthorderid = jsonObject.getString("berthorderid");
                            String remainingTime = jsonObject.getString("remainingTime");
                            JSONArray JsonArray = jsonObject.getJSONArray("bluetooths");
                            for (int i = 0; i < JsonArray.length(); i++) {
                                JSONObject jsonObject1 = JsonArray.getJSONObject(i);
                                String carNumber = jsonObject1.getString("carNumber");
                                if (carNumber.equals("null")) {
                                    carNumber = "";
                                }
                                String bluetoothTelephone = jsonObject1.getString("telephone");
                                if (bluetoothTelephone.equals("null")) {
                                    bluetoothTelephone = "";
                                }
                                String bluetoothisStop = jsonObject1.getString("isStop");

                                DealFixEntity mDealFixList = new DealFixEntity(carNumber, bluetoothTelephone, bluetoothisStop);
                                mDealList.add(mDealFixList);
                            }

                            DealOrderList = new DealOrderEntity(nickname, licence, mobile, berthorderid, remainingTime, mDealList);

                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = DealOrderList;
                            activity.handler.sendMessage(msg);
                        } else {
                            String errorcode = jsonObject.getString("errorcode");
                            String msg2 = Util.getInstance().returnErrorCode(errorcode);

                            Message msg = new Message();
                            msg.what = -1;
                            msg.obj = msg2;
                            activity.handler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    activity.handler.sendEmptyMessage(-2);
                    e.printStackTrace();
                }

            }
        };

        pool.execute(t);

    }


    /**
     * 获取当前预订 车位的请求
     */
    public void getNowYuDingBiz(final Context context, final String url, final Handler handler) {
        // Uses HttpClientPost.post rather than postLock and sends the url as given, without
        // escaping spaces. Codes: 11 with the booking list, 59 with error text, -1 for no response
        // or any exception.
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    String s = HttpClientPost.post(url, context);
                    if (s == null) {
                        handler.sendEmptyMessage(-1);
                    } else {
                        JSONObject jsonObject = new JSONObject(s);
                        String status = jsonObject.getString("status");
                        if (status.equals("true")) {

                            JSONArray jsonArray = jsonObject.getJSONArray("berthOrderData");
                            ArrayList<NewNowYuDingEntity> nowYuDingList = new ArrayList<NewNowYuDingEntity>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Every key read below is required; one absent key in any booking
                                // drops the whole list and reports -1. An empty berthOrderData
                                // array still sends 11, with an empty list.
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                String berthorderid = jsonObject2.getString("berthorderid");
                                String posttime = jsonObject2.getString("posttime");
                                String closetime = jsonObject2.getString("closetime");
                                String telephone = jsonObject2.getString("telephone");
                                String carNumber = jsonObject2.getString("carNumber");
                                String orderStatus = jsonObject2.getString("orderStatus");
                                String isArrearage = jsonObject2.getString("isArrearage");
                                String defaultStatus = jsonObject2.getString("defaultStatus");
                                String enstopDeposit = jsonObject2.getString("enstopDeposit");
                                String defaultDeposit = jsonObject2.getString("defaultDeposit");
                                String isReview = jsonObject2.getString("isReview");
                                String shareid = jsonObject2.getString("shareid");
                                String carparkid = jsonObject2.getString("carparkid");
                                String carparkname = jsonObject2.getString("carparkname");
                                String berthid = jsonObject2.getString("berthid");
                                String berthnum = jsonObject2.getString("berthnum");
                                String sharetype = jsonObject2.getString("sharetype");
                                String sharenum = jsonObject2.getString("sharenum");
                                String emptynum = jsonObject2.getString("emptynum");
                                String beforeMins = jsonObject2.getString("beforeMins");
                                String beforePrice = jsonObject2.getString("beforePrice");
                                String afterMins = jsonObject2.getString("afterMins");
                                String afterPrice = jsonObject2.getString("afterPrice");
                                String startTime = jsonObject2.getString("startTime");
                                String endTime = jsonObject2.getString("endTime");
                                String isAuthentication = jsonObject2.getString("isAuthentication");

                                String exceedPrice = jsonObject2.getString("exceedPrice");

                                String isGroundlock = jsonObject2.getString("isGroundlock");

                                String groundlockid = jsonObject2.getString("groundlockid");

                                String groundlockStatus = jsonObject2.getString("groundlockStatus");
                                String shareStartTime = jsonObject2.getString("shareStartTime");
                                String shareEndTime = jsonObject2.getString("shareEndTime");
                                String nowTime = jsonObject2.getString("nowTime");
                                String preStartTime = jsonObject2.getString("preStartTime");
                                String preEndTime = jsonObject2.getString("preEndTime");
                                String prepayment = jsonObject2.getString("prepayment");
                                String sfbhglf = jsonObject2.getString("sfbhglf");
                                String isDrawback = jsonObject2.getString("isDrawback");
                                String sharePhone = jsonObject2.getString("sharePhone");
                                String description = jsonObject2.getString("description");

                                String lockedType = jsonObject2.getString("lockedType");
                                String brand = jsonObject2.getString("brand");
                                String groundlockMac = jsonObject2.getString("groundlockMac");
                                String lockPassword = jsonObject2.getString("lockPassword");

                                String thirdEnter = jsonObject2.getString("thirdEnter");
                                String isThirdParty = jsonObject2.getString("isThirdParty");
                                String appointmentMins = jsonObject2.getString("appointmentMins");

                                // The constructor takes thirdEnter, isThirdParty and
                                // appointmentMins first, ahead of berthorderid, and ends with
                                // lockedType, brand, groundlockMac and lockPassword. Its order
                                // differs from the parse order above, and every argument is a
                                // String, so a swapped argument still compiles.
                                NewNowYuDingEntity newyudingData = new NewNowYuDingEntity(thirdEnter, isThirdParty, appointmentMins, berthorderid, posttime, closetime, telephone, carNumber, orderStatus, isArrearage, defaultStatus, enstopDeposit, defaultDeposit, isReview, shareid, carparkid, carparkname, berthid, berthnum, sharetype, sharenum, emptynum, beforeMins, beforePrice, afterMins, afterPrice, startTime, endTime, isAuthentication, exceedPrice, isGroundlock, groundlockid, groundlockStatus, shareStartTime, shareEndTime, nowTime, preStartTime, preEndTime, prepayment, sfbhglf, isDrawback, sharePhone, description, lockedType, brand, groundlockMac, lockPassword);
                                nowYuDingList.add(newyudingData);
                            }
                            Message msg = new Message();
                            msg.what = 11;
                            msg.obj = nowYuDingList;
                            handler.sendMessage(msg);

                        } else {
                            String errorcode = jsonObject.getString("errorcode");
                            String msg2 = Util.getInstance().returnErrorCode(errorcode);
                            Message msg = new Message();
                            msg.what = 59;
                            msg.obj = msg2;
                            handler.sendMessage(msg);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    handler.sendEmptyMessage(-1);

                }

            }
        };

        pool.execute(t);
    }


	//获取可用车位和非法停车的信息
	public void getCarData(final Context context, final String url) {
		// The cast runs on the caller's thread before anything is queued, so passing any other
		// Context throws ClassCastException there and no request is made.
		final PostCarActivity activity = (PostCarActivity) context;
		
		
		// This Thread is never started itself; the pool calls its run() on its worker.
		Thread t = new Thread() {
			public void run() {
				try {
					// replaceAll takes a regex, but a single space matches only itself; only
					// spaces are encoded, and any other character is sent unchanged.
					String url_temp = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url_temp, context);
					if (data == null) {
						activity.handler.sendEmptyMessage(-1);
					} else {
						try {
							JSONObject o = new JSONObject(data);
							String status = o.getString("status");
							// Only the exact strings "true" and "false" produce a message; any
							// other status value ends the task with nothing sent to the handler.
							if (status.equals("true")) {
								// 获取车位数据
								JSONArray array = o.getJSONArray("berthData");
								ArrayList<PostCarEntity> list = new ArrayList<PostCarEntity>();
								// getString throws when a key is missing, so one incomplete row
								// makes the whole response fail with -1 rather than skipping that
								// row.
								for (int i = 0; i < array.length(); i++) {
									//将周几这些东西和到一块
									ArrayList<String> listShow=new ArrayList<String>();
									JSONObject obj = array.getJSONObject(i);
									// 添加字段
									String shareid, carparkid, berthid,  startTime, endTime, beforeMins, beforePrice, afterMins, afterPrice, enstopDeposit, defaultDeposit, exceedPrice, repeatDate, isClose, sfbhglf, isReserve, isAuthentication, description;
									shareid = obj.getString("shareid");
									carparkid = obj.getString("carparkid");
									String bluetoothPassword=obj.getString("bluetoothPassword");//蓝牙密码
									String brand=obj.getString("brand");//品牌
									berthid = obj.getString("berthid");
									String berthnum = obj.getString("berthnum");
									String sharetype = obj.getString("sharetype");//分享类型
									String sharenum = obj.getString("sharenum");//分享车主总数
									String emptynum = obj.getString("emptynum");//可用车位数
									String lockedType=obj.getString("lockedType");//有无锁
									
									startTime = obj.getString("startTime");
									endTime = obj.getString("endTime"); 
									beforeMins = obj.getString("beforeMins");
									beforePrice = obj.getString("beforePrice");
									afterMins = obj.getString("afterMins");
									afterPrice = obj.getString("afterPrice");
									enstopDeposit = obj.getString("enstopDeposit");
									defaultDeposit = obj.getString("defaultDeposit");
									exceedPrice = obj.getString("exceedPrice");
									repeatDate = obj.getString("repeatDate");
									isClose = obj.getString("isClose");
									sfbhglf = obj.getString("sfbhglf");
									isReserve = obj.getString("isReserve");
									isAuthentication = obj.getString("isAuthentication");
									description = obj.getString("description");
									String carparkname=obj.getString("carparkname");
									//是否有车位锁
									String isGroundlock=obj.getString("isGroundlock");
									String groundlockid=obj.getString("groundlockid");
									String groundlockStatus=obj.getString("groundlockStatus");
									
									String groundlockMac=obj.getString("groundlockMac");
									String lockPassword=obj.getString("lockPassword");
									String batteryPower=obj.getString("batteryPower");
									
									
									// repeatDate must have at least two characters, since the
									// first and last are stripped, for example "[2,4,1]" becomes
									// "2,4,1". A shorter value throws, and the whole response is
									// reported as -1.
									String riqi = repeatDate.substring(1,
											repeatDate.length() - 1);
									String[] riqis = riqi.length() == 0 ? new String[0] : riqi.split(",");
									// The sort is by string, which matches numeric order for the
									// single digits 1 to 7, so the days come out in order, for
									// example "2,4,1" becomes "1","2","4".
									Arrays.sort(riqis);
									for (int j = 0; j < riqis.length; j++) {
										// Values 1 to 7 map to Sunday through Saturday, and other
										// numbers are dropped. A piece that is not a plain
										// integer, such as one with a space after a comma, throws
										// NumberFormatException and fails the whole response.
										switch (Integer.parseInt(riqis[j])) {
										case 1:
											listShow.add("日");
											break;
										case 2:
											listShow.add("一");
											break;
										case 3:
											listShow.add("二");
											break;
										case 4:
											listShow.add("三");
											break;
										case 5:
											listShow.add("四");
											break;
										case 6:
											listShow.add("五");
											break;
										case 7:
											listShow.add("六");
											break;
										}
									}
									// Brackets are stripped from the list's toString, so [日, 一, 三]
									// becomes "周日, 一, 三". The entity also receives the raw
									// repeatDate alongside this display string.
									String riqi2=listShow.toString();
									riqi2=riqi2.replace("[", "");
									riqi2=riqi2.replace("]", "");
									riqi2="周"+riqi2;
									
									PostCarEntity entity = new PostCarEntity(bluetoothPassword,brand,shareid,
											carparkid, carparkname,
											berthid, berthnum, sharetype,
											sharenum, emptynum,
											startTime, endTime, beforeMins,
											lockedType, beforePrice, afterMins,
											afterPrice, enstopDeposit,
											defaultDeposit, exceedPrice,
											riqi2, isClose,
											sfbhglf, isReserve,
											isGroundlock,groundlockid,groundlockStatus,
											isAuthentication,
											description,repeatDate,groundlockMac,lockPassword,batteryPower);
									
									list.add(entity);
								}
								Message msg = new Message();
								msg.what = 12;
								msg.obj = list;
								
								activity.handler.sendMessage(msg);
							}
							// On failure the server's errorcode is translated to display text and
							// sent as the message object with what 56.
							if (status.equals("false")) {
								String errorcode = o.getString("errorcode");
								String errorcoding = Util.getInstance()
										.returnErrorCode(errorcode);
								Message msg = new Message();
								msg.what = 56;
								msg.obj = errorcoding;
								activity.handler.sendMessage(msg);
							}
						} catch (Exception e) {
							// A parse error anywhere in the response, including in a single row,
							// is reported the same way as no network data: what -1.
							activity.handler.sendEmptyMessage(-1);
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					try {
						activity.handler.sendEmptyMessage(-1);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					e.printStackTrace();
				}
			};
		};
		pool.execute(t);
	}
	
	
	
	//获取当前预订单列表
	public void getNowYuDingEboBiz(final Context context,final String url,
			final Handler handler) {
		// The handler argument is used only when neither the network nor the cache has data; all
		// other results go to activity.handler.
		final MyYuDingNowEboActivity activity = (MyYuDingNowEboActivity) context;
		Thread t = new Thread() {

			public void run() {

				try {

				String data = HttpClientPost.post(url, context);
				// With no network data, the last response stored under "yudData" is parsed
				// instead. The branch below repeats the network branch, so a change to the parsing
				// must be made in both.
				if (data == null) {
					// 网络无数据时读取缓存
					String res = ACache.get(context).getAsString("yudData");
					data = res;
					// -1 here means neither the network nor the cache produced data.
					if (data == null) {
						handler.sendEmptyMessage(-1);
					} else {
						// This writes back the same cached text, so the cache is unchanged.
						ACache.get(context).put("yudData", data);
						JSONObject o = new JSONObject(data);
						String status = o.getString("status");
						// Any status other than "true" is treated as an error and must carry an
						// errorcode; if that key is missing, the exception path sends -1.
						if (status.equals("true")) {
							// 获取订单
							JSONArray array = o.getJSONArray("berthOrderData");
							ArrayList<NewNowYuDingEntity> list = new ArrayList<NewNowYuDingEntity>();
							// These two empty lists are created once per response and passed to
							// every entity, so all entities in the list share the same two list
							// instances.
							ArrayList<CarParkDataList.GateInfo> types = new ArrayList<CarParkDataList.GateInfo>();
							ArrayList<CarParkDataList.GateInfo> types1 = new ArrayList<CarParkDataList.GateInfo>();
							// 添加字段
							String berthorderid, posttime, closetime, telephone, carNumber, orderStatus, isArrearage, defaultStatus, enstopDeposit, defaultDeposit, isReview, shareid, carparkid, carparkname, berthid, berthnum, sharetype, sharenum, emptynum, beforeMins, beforePrice, afterMins, afterPrice, startTime, endTime, isAuthentication, exceedPrice,isGroundlock,groundlockid,groundlockStatus, shareStartTime,shareEndTime,nowTime,preStartTime,preEndTime,prepayment,sfbhglf,isDrawback,sharePhone,description,lockedType,brand;
							String groundlockMac=null;
							String lockPassword=null;
							//是否是第三方订单
							String isThirdParty= null;
							String appointmentMins= null;
							String thirdEnter=null;
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								berthorderid = obj.getString("berthorderid");
								posttime = obj.getString("posttime");
								closetime = obj.getString("closetime");
								telephone = obj.getString("telephone");
								carNumber = obj.getString("carNumber");
								orderStatus = obj.getString("orderStatus");
								
								isArrearage = obj.getString("isArrearage");
								defaultStatus = obj.getString("defaultStatus");
								enstopDeposit = obj.getString("enstopDeposit");
								defaultDeposit = obj.getString("defaultDeposit");
								isReview = obj.getString("isReview");
								shareid = obj.getString("shareid");
								
								carparkid = obj.getString("carparkid");
								carparkname = obj.getString("carparkname");
								berthid = obj.getString("berthid");
								berthnum = obj.getString("berthnum");
								sharetype = obj.getString("sharetype");
								sharenum = obj.getString("sharenum");
								emptynum = obj.getString("emptynum");
								
								beforeMins = obj.getString("beforeMins");
								beforePrice = obj.getString("beforePrice");
								afterMins = obj.getString("afterMins");
								afterPrice = obj.getString("afterPrice");
								startTime = obj.getString("startTime");
								endTime = obj.getString("endTime");
								isAuthentication = obj
										.getString("isAuthentication");
								exceedPrice = obj.getString("exceedPrice");
								//是否有车位锁
								isGroundlock=obj.getString("isGroundlock");
								//车位锁id
								groundlockid=obj.getString("groundlockid");
								//车位锁状态
								groundlockStatus=obj.getString("groundlockStatus");
								
								
								
								//分享开始、结束时间
								shareStartTime= obj.getString("shareStartTime");
								shareEndTime= obj.getString("shareEndTime");
								//现在时间
								nowTime= obj.getString("nowTime");
								
								//预停情况下预约开始、结束时间
								preStartTime= obj.getString("preStartTime");
								preEndTime= obj.getString("preEndTime");
								//app端支付
								prepayment= obj.getString("prepayment");
								sfbhglf= obj.getString("sfbhglf");
								
								isDrawback=obj.getString("isDrawback");//是否已退款
								
								//车主电话
								sharePhone=obj.getString("sharePhone");
								//车库描述
								description=obj.getString("description");
								//锁的类型
								lockedType=obj.getString("lockedType");
								//车锁品牌
								brand=obj.getString("brand");
								groundlockMac=obj.getString("groundlockMac");
								lockPassword=obj.getString("lockPassword");
								isThirdParty=obj.getString("isThirdParty");
								appointmentMins=obj.getString("appointmentMins");
								thirdEnter=obj.getString("thirdEnter");
								
								NewNowYuDingEntity entity = new NewNowYuDingEntity(
										thirdEnter,isThirdParty,appointmentMins,types,types1,
										berthorderid, posttime, closetime, telephone,
										carNumber, orderStatus, isArrearage,
										defaultStatus, enstopDeposit,
										defaultDeposit, isReview, shareid,
										carparkid, carparkname, berthid,
										berthnum, sharetype, sharenum, emptynum,
										beforeMins, beforePrice, afterMins,
										afterPrice, startTime, endTime,
										isAuthentication, exceedPrice,isGroundlock,groundlockid,groundlockStatus,
										shareStartTime,shareEndTime,nowTime,preStartTime,
										preEndTime,prepayment,sfbhglf,isDrawback,sharePhone,description,lockedType,brand,
										groundlockMac,lockPassword);
								list.add(entity);
							}
							Message msg = new Message();
							msg.what = 11;
							msg.obj = list;
							activity.handler.sendMessage(msg);
						} else {

							// Errors from this request use what 59, not the 56 that getCarData
							// uses.
							String errorcode = o.getString("errorcode");
							String msg = Util.getInstance().returnErrorCode(
									errorcode);
							Message m = new Message();
							m.what = 59;
							m.obj = msg;
							activity.handler.sendMessage(m);
						}
					}
				} else {
					// Network data is cached before it is parsed, so an error response or
					// malformed text also replaces the previously cached order list.
					ACache.get(context).put("yudData", data);
					JSONObject o = new JSONObject(data);
					String status = o.getString("status");
					if (status.equals("true")) {
						// 获取订单
						JSONArray array = o.getJSONArray("berthOrderData");
						ArrayList<NewNowYuDingEntity> list = new ArrayList<NewNowYuDingEntity>();
						ArrayList<CarParkDataList.GateInfo> types = new ArrayList<CarParkDataList.GateInfo>();
						ArrayList<CarParkDataList.GateInfo> types1 = new ArrayList<CarParkDataList.GateInfo>();
						// 添加字段
						String berthorderid, posttime, closetime, telephone, carNumber, orderStatus, isArrearage, defaultStatus, enstopDeposit, defaultDeposit, isReview, shareid, carparkid, carparkname, berthid, berthnum, sharetype, sharenum, emptynum, beforeMins, beforePrice, afterMins, afterPrice, startTime, endTime, isAuthentication, exceedPrice,isGroundlock,groundlockid,groundlockStatus, shareStartTime,shareEndTime,nowTime,preStartTime,preEndTime,prepayment,sfbhglf,isDrawback,sharePhone,description,lockedType,brand;
						String groundlockMac=null;
						String lockPassword=null;
						String isThirdParty= null;
						String appointmentMins= null;
						String thirdEnter=null;
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							berthorderid = obj.getString("berthorderid");
							posttime = obj.getString("posttime");
							closetime = obj.getString("closetime");
							telephone = obj.getString("telephone");
							carNumber = obj.getString("carNumber");
							orderStatus = obj.getString("orderStatus");
							
							isArrearage = obj.getString("isArrearage");
							defaultStatus = obj.getString("defaultStatus");
							enstopDeposit = obj.getString("enstopDeposit");
							defaultDeposit = obj.getString("defaultDeposit");
							isReview = obj.getString("isReview");
							shareid = obj.getString("shareid");
							
							carparkid = obj.getString("carparkid");
							carparkname = obj.getString("carparkname");
							berthid = obj.getString("berthid");
							berthnum = obj.getString("berthnum");
							sharetype = obj.getString("sharetype");
							sharenum = obj.getString("sharenum");
							emptynum = obj.getString("emptynum");
							
							beforeMins = obj.getString("beforeMins");
							beforePrice = obj.getString("beforePrice");
							afterMins = obj.getString("afterMins");
							afterPrice = obj.getString("afterPrice");
							startTime = obj.getString("startTime");
							endTime = obj.getString("endTime");
							isAuthentication = obj
									.getString("isAuthentication");
							exceedPrice = obj.getString("exceedPrice");
							//是否有车位锁
							isGroundlock=obj.getString("isGroundlock");
							//车位锁id
							groundlockid=obj.getString("groundlockid");
							//车位锁状态
							groundlockStatus=obj.getString("groundlockStatus");
							
							
							
							//分享开始、结束时间
							shareStartTime= obj.getString("shareStartTime");
							shareEndTime= obj.getString("shareEndTime");
							//现在时间
							nowTime= obj.getString("nowTime");
							
							//预停情况下预约开始、结束时间
							preStartTime= obj.getString("preStartTime");
							preEndTime= obj.getString("preEndTime");
							//app端支付
							prepayment= obj.getString("prepayment");
							sfbhglf= obj.getString("sfbhglf");
							
							isDrawback=obj.getString("isDrawback");//是否已退款
							
							//车主电话
							sharePhone=obj.getString("sharePhone");
							//车库描述
							description=obj.getString("description");
							//锁的类型
							lockedType=obj.getString("lockedType");
							//车锁品牌
							brand=obj.getString("brand");
							groundlockMac=obj.getString("groundlockMac");
							lockPassword=obj.getString("lockPassword");
							isThirdParty=obj.getString("isThirdParty");
							appointmentMins=obj.getString("appointmentMins");
							thirdEnter=obj.getString("thirdEnter");
							NewNowYuDingEntity entity = new NewNowYuDingEntity(
									thirdEnter,isThirdParty,appointmentMins,types,types1,
									berthorderid, posttime, closetime, telephone,
									carNumber, orderStatus, isArrearage,
									defaultStatus, enstopDeposit,
									defaultDeposit, isReview, shareid,
									carparkid, carparkname, berthid,
									berthnum, sharetype, sharenum, emptynum,
									beforeMins, beforePrice, afterMins,
									afterPrice, startTime, endTime,
									isAuthentication, exceedPrice,isGroundlock,groundlockid,groundlockStatus,
									shareStartTime,shareEndTime,nowTime,preStartTime,
									preEndTime,prepayment,sfbhglf,isDrawback,sharePhone,description,lockedType,brand,groundlockMac,lockPassword);
							list.add(entity);
						}
						Message msg = new Message();
						msg.what = 11;
						msg.obj = list;
						activity.handler.sendMessage(msg);
					} else {
						String errorcode = o.getString("errorcode");
						String msg = Util.getInstance().returnErrorCode(
								errorcode);
						Message m = new Message();
						m.what = 59;
						m.obj = msg;
						activity.handler.sendMessage(m);
					}
				}
			
				} catch (Exception e) {
					e.printStackTrace();
					activity.handler.sendEmptyMessage(-1);
				}
			};
		};
		pool.execute(t);

	}
	
	

	//发送车位锁指令
	public void EbolockModeBiz(final Context context,final String url) {
		// The lock methods separate failures by code. -1100 means no response. 1100 means success.
		// 1200 means the server refused, with the errorcode in arg1. -1200 means the response
		// could not be parsed.
		final MyYuDingNowEboActivity activity = (MyYuDingNowEboActivity) context;
		Thread t = new Thread() {

			public void run() {
				
				String ebourl = url.replaceAll(" ", "%20");
				// Only the call below this is inside the try, so an exception from replaceAll or
				// postLock leaves run() without sending any message.
				String ebodata = HttpClientPost.postLock(ebourl, context);
				if (ebodata == null) {
					activity.handler.sendEmptyMessage(-1100);
				} else {
					try {
						JSONObject ebo = new JSONObject(ebodata);
						// 操作成功
						if (ebo.getString("status").equals("true")) {
							activity.handler.sendEmptyMessage(1100);
						} else {
							//失败时带回错误码
							Message msg = new Message();
							String recall = ebo.getString("errorcode");
							// The errorcode must be an integer string; otherwise parseInt throws
							// and the result is reported as -1200 instead of 1200.
							msg.arg1 = Integer.parseInt(recall);
							// Only errorcode "47" carries the server's nowTime in msg.obj; for
							// other codes obj stays null.
							if (recall.equals("47")) {
								String nowTime = ebo.getString("nowTime");
								msg.obj = nowTime;
							}
							msg.what = 1200;
							activity.handler.sendMessage(msg);
						}
						
					} catch (Exception e) {
						activity.handler.sendEmptyMessage(-1200);
						e.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}
	
	//发送车位锁指令--详情
		public void Detail_lockModeBiz(final Context context,final String url) {
			// Same protocol and message codes as EbolockModeBiz, but results go to
			// GoodsDetialActivity's handler.
			final GoodsDetialActivity activity = (GoodsDetialActivity) context;
			Thread t = new Thread() {

				public void run() {
					
					String ebourl = url.replaceAll(" ", "%20");
					String ebodata = HttpClientPost.postLock(ebourl, context);
					if (ebodata == null) {
						activity.handler.sendEmptyMessage(-1100);
					} else {
						try {
							JSONObject ebo = new JSONObject(ebodata);
							// 操作成功
							if (ebo.getString("status").equals("true")) {
								activity.handler.sendEmptyMessage(1100);
							} else {
								//失败时带回错误码
								Message msg = new Message();
								String recall = ebo.getString("errorcode");
								msg.arg1 = Integer.parseInt(recall);
								if (recall.equals("47")) {
									String nowTime = ebo.getString("nowTime");
									msg.obj = nowTime;
								}
								msg.what = 1200;
								activity.handler.sendMessage(msg);
							}
							
						} catch (Exception e) {
							activity.handler.sendEmptyMessage(-1200);
							e.printStackTrace();
						}
					}
				}
			};
			pool.execute(t);
		}
	
	
	
	
	//查询已完成的预约信息
	public void getOldYuDingBiz(final String url, final Context context,
			final int page) {
		// page decides the message code: page 1 sends what 11, and any other page sends what 12.
		final MyYuDingOldActivity activity = (MyYuDingOldActivity) context;

		Thread t = new Thread() {

			public void run() {
				try {

					String veryurl = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(veryurl, context);
					if (data == null) {
						activity.handler.sendEmptyMessage(-1);
					} else {
						JSONObject o = new JSONObject(data);
						String status = o.getString("status");
						if (status.equals("true")) {
							// 获取订单
							JSONArray array = o.getJSONArray("berthOrderData");
							ArrayList<OldYuDingEntity> list = new ArrayList<OldYuDingEntity>();

							// 添加字段
							String berthorderid, posttime, closetime, telephone, carNumber, orderStatus, isArrearage, defaultStatus, enstopDeposit, defaultDeposit, isReview, shareid, carparkid, carparkname, berthid, berthnum, sharetype, sharenum, emptynum, beforeMins, beforePrice, afterMins, afterPrice, startTime, endTime, exceedPrice,thisStopMins,thisStopPrepayMoney,thisStopTotalMoney,thisStopPayableMoney,thisStopOvertimeMoney,thisStopPayMoney,isGroundlock,thisStopArrearageMoney,sfbhglf,sharePhone,description;
							//增加是否为第三方订单
							String isThirdParty=null;
							String appointmentMins=null;
							
							String prepayment=null;
							String isDrawback=null;
							
							String enableReOrder;
							
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								berthorderid = obj.getString("berthorderid");
								posttime = obj.getString("posttime");
								closetime = obj.getString("closetime");
								telephone = obj.getString("telephone");
								carNumber = obj.getString("carNumber");
								orderStatus = obj.getString("orderStatus");
								isArrearage = obj.getString("isArrearage");
								defaultStatus = obj.getString("defaultStatus");
								enstopDeposit = obj.getString("enstopDeposit");
								defaultDeposit = obj.getString("defaultDeposit");
								isReview = obj.getString("isReview");
								shareid = obj.getString("shareid");
								carparkid = obj.getString("carparkid");
								carparkname = obj.getString("carparkname");
								berthid = obj.getString("berthid");
								berthnum = obj.getString("berthnum");
								sharetype = obj.getString("sharetype");
								sharenum = obj.getString("sharenum");
								emptynum = obj.getString("emptynum");
								beforeMins = obj.getString("beforeMins");
								beforePrice = obj.getString("beforePrice");
								afterMins = obj.getString("afterMins");
								afterPrice = obj.getString("afterPrice");
								startTime = obj.getString("startTime");
								endTime = obj.getString("endTime");
								
								exceedPrice = obj.getString("exceedPrice");
								
								//本次停车时长
								thisStopMins= obj.getString("thisStopMins");
								//格式化分钟为整时分
								if (!thisStopMins.equals("0")) {
									// "0" is kept as is, and any other minute count is passed to
									// formatMinToHour for display.
									thisStopMins = ReckonUtils.getInstance().formatMinToHour(thisStopMins, null);
								}
								//给客户----预支付金额
								thisStopPrepayMoney= obj.getString("thisStopPrepayMoney");
								//给客户----本次消费金额
								thisStopTotalMoney= obj.getString("thisStopTotalMoney");
								//给客户----实际消费金额
								thisStopPayableMoney= obj.getString("thisStopPayableMoney");
								//给客户----超时消费金额
								thisStopOvertimeMoney= obj.getString("thisStopOvertimeMoney");
								//给客户----已支付
								thisStopPayMoney= obj.getString("thisStopPayMoney");
								
								//是否有地锁
								isGroundlock= obj.getString("isGroundlock");	
								//给客户----本次欠款金额
								thisStopArrearageMoney= obj.getString("thisStopArrearageMoney");	
								//是否包含管理费
								sfbhglf= obj.getString("sfbhglf");	
								//车主电话
								sharePhone= obj.getString("sharePhone");	
								//是否第三方
								isThirdParty= obj.getString("isThirdParty");
								appointmentMins= obj.getString("appointmentMins");		
								//车库描述
								description=obj.getString("description");
								//app端支付
								prepayment= obj.getString("prepayment");
								isDrawback=obj.getString("isDrawback");//是否已退款
								enableReOrder= obj.getString("enableReOrder");
								String wyj="";
								// The wyj text depends on isDrawback: "0" and "2" give fixed text,
								// "1" gives the refunded amount, and any other value leaves it
								// empty.
								if (isDrawback.equals("0")) {
									wyj="1小时后退还";
								}
								if (isDrawback.equals("1")) {
									// prepayment is divided by 100 before thisStopTotalMoney is
									// subtracted, and thisStopTotalMoney is not scaled. For
									// example, prepayment "1500" and total "8.5" give 15.0 - 8.5 =
									// 6.5, shown as "已退 6.5元". Either value that is not numeric
									// throws and fails the whole page.
									double prepayment_temp=Double.valueOf(prepayment)/100;
									double thisStopTotalMoney_temp=Double.valueOf(thisStopTotalMoney);
									double qu=prepayment_temp-thisStopTotalMoney_temp;
									wyj="已退 "+qu+"元";
								}
								if (isDrawback.equals("2")) {
									wyj="有违约记录";
								}
								
								OldYuDingEntity entity = new OldYuDingEntity(isThirdParty, appointmentMins,isGroundlock,
										berthorderid, posttime, closetime,
										telephone, carNumber, orderStatus,
										isArrearage, defaultStatus,
										enstopDeposit, defaultDeposit,
										isReview, shareid, carparkid,
										carparkname, berthid, berthnum,
										sharetype, sharenum, emptynum,
										beforeMins, beforePrice, afterMins,
										afterPrice, startTime, endTime,exceedPrice,thisStopMins,
										thisStopPrepayMoney,thisStopTotalMoney,
										thisStopPayableMoney,thisStopOvertimeMoney,
										thisStopPayMoney,thisStopArrearageMoney,sfbhglf,sharePhone,description,false,wyj);
								
								// enableReOrder is not a constructor argument, so it is set here
								// after construction.
								entity.setEnableReOrder(enableReOrder);
								
								list.add(entity);
							}
							Message msg = new Message();
							msg.obj = list;
							if (page == 1) {
								msg.what = 11;
							} else {
								msg.what = 12;
							}
							activity.handler.sendMessage(msg);
						} else {
							String errorcode = o.getString("errorcode");
							String msg = Util.getInstance().returnErrorCode(
									errorcode);
							Message m = new Message();
							m.what = 59;
							m.obj = msg;
							activity.handler.sendMessage(m);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(-1);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			};
		};
		pool.execute(t);

	}
	//查询停车记录
	public void getListStopYuDingBiz(final String url, final Context context,
			final int page) {
		// This response has no status field. Any JSON that has currentPage and rows is treated as
		// success.
		final QueryList activity = (QueryList) context;
		Thread t = new Thread() {

			public void run() {
				try {
					String veryurl = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(veryurl, context);
					if (data == null) {
						activity.handler.sendEmptyMessage(-1);
					} else {
						JSONObject o = new JSONObject(data);
						// The value is discarded, but getInt throws if currentPage is missing or
						// not an integer, so such a response is reported as -1.
						o.getInt("currentPage");
						// 获取订单
						JSONArray array = o.getJSONArray("rows");
						ArrayList<QueryEntity> list = new ArrayList<QueryEntity>();
						// 设置数据有几条
						int tag=array.length();
						// 添加字段
						String chepai, admissionTime, UserType, ruUrl, chuUrl,playingTime;
						// The value passed in this slot is always an empty string for every row.
						String beika = "";
						
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							chepai = obj.getString("plateNo");
							admissionTime = obj.getString("matchEnterTime");
							 playingTime=obj.getString("leaveTime");

							UserType = obj.getString("customType");
							ruUrl = obj.getString("capImage");
							chuUrl = obj.getString("enterCapImage");

							QueryEntity quEntity = new QueryEntity(chepai,
									admissionTime, playingTime, beika,
									UserType, ruUrl, chuUrl);
							list.add(quEntity);
						}
						Message msg = new Message();
						msg.obj = list;
						// Page 1 sends what 11 and later pages send what 12, the same rule as
						// getOldYuDingBiz.
						if (page == 1) {
							msg.what = 11;
						} else {
							msg.what = 12;
						}
						// arg1 carries the number of rows in this page, which is 0 for an empty
						// rows array.
						msg.arg1 = tag;
						activity.handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(-1);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			};
		};
		pool.execute(t);
	}

	public void getSharedCarDataFromLock(final Context context, final String url, final Handler handler) {
		Thread t = new Thread() {
			public void run() {
				try {
					// Spaces are the only characters escaped here; every other character in the
					// URL is sent as given.
					String finalUrl = url.replaceAll(" ", "%20");
					final String data = HttpClientPost.post(finalUrl, context);
					if (data == null) {
						handler.sendEmptyMessage(40);
					} else {
						try {
							JSONObject object = new JSONObject(data);
							String status = object.getString("status");
							// Only the exact strings "true" and "false" are handled. Any other
							// status sends no message at all.
							if (status.equals("true")) {
								// 从网络获得结果后OK
								ArrayList<String> listShow = new ArrayList<String>();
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
								String carparkname = object.getString("carparkname");
								String isGroundlock = object.getString("isGroundlock");
								String groundlockid = object.getString("groundlockid");
								String groundlockStatus = object.getString("groundlockStatus");
								// 去掉2个[]
								String riqi = repeatDate.substring(1,repeatDate.length() - 1);
								String[] riqis = riqi.length() == 0 ? new String[0] : riqi.split(",");
								// This is a string sort, which matches numeric order only because
								// each code is a single digit from 1 to 7. Pieces must carry no
								// spaces, or parseInt throws.
								Arrays.sort(riqis);
								
								for (int j = 0; j < riqis.length; j++) {
									int riqiInt = Integer.parseInt(riqis[j]);
									// 1 maps to 日 (Sunday) and 2 to 7 map to 一 through 六. Any
									// other number is dropped without a message.
									switch (riqiInt) {
									case 1:
										listShow.add("日");
										break;
									case 2:
										listShow.add("一");
										break;
									case 3:
										listShow.add("二");
										break;
									case 4:
										listShow.add("三");
										break;
									case 5:
										listShow.add("四");
										break;
									case 6:
										listShow.add("五");
										break;
									case 7:
										listShow.add("六");
										break;
									}
								}
								// ArrayList.toString gives "[日, 一]", so stripping both brackets
								// and prefixing "周" yields "周日, 一". For repeatDate "[2,1]" the
								// sorted codes "1","2" end up as "周日, 一".
								String riqi2 = listShow.toString();
								riqi2 = riqi2.replace("[", "");
								riqi2 = riqi2.replace("]", "");
								riqi2 = "周" + riqi2;
								
								// The formatted day text and the raw repeatDate are both kept.
								// lockedType and the three lock fields stay empty here because
								// this reply does not supply them.
								PostCarEntity entity = new PostCarEntity(shareid,
										carparkid, carparkname,
										berthid, berthnum,
										sharetype, sharenum, emptynum,
										startTime, endTime, beforeMins, "",
										beforePrice, afterMins, afterPrice,
										enstopDeposit, defaultDeposit,
										exceedPrice, riqi2, isClose, sfbhglf,
										isReserve, isGroundlock, groundlockid,
										groundlockStatus, isAuthentication,
										description, repeatDate, "", "", "");
								// Handler codes for this method: 40 means no response, 41 carries
								// a PostCarEntity, 42 carries the server error text, and 43 means
								// a parse or other failure.
								Message msg = new Message();
								msg.what = 41;
								msg.obj = entity;
								handler.sendMessage(msg);
							}
							if (status.equals("false")) {
								String errorcode = object.getString("errorcode");
								String msgx = Util.getInstance().returnErrorCode(errorcode);
								Message msg = new Message();
								msg.what = 42;
								msg.obj = msgx;
								handler.sendMessage(msg);
							}
						} catch (Exception e) {
							handler.sendEmptyMessage(43);
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					try {
						handler.sendEmptyMessage(43);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					e.printStackTrace();
				}
			}
		};
		// Only run() of this Thread object is used; the executor calls it on its worker thread,
		// and the object is never started on its own.
		pool.execute(t);
	}
	
	
	public void getCarDataFromLock(final Context context, final String url) {
		// The context must be a MyLockActivity. The cast runs on the caller's thread, so a wrong
		// context fails before any request is sent.
		final MyLockActivity activity = (MyLockActivity) context;
		Thread t = new Thread() {
			public void run() {
				try {
					String finalUrl = url.replaceAll(" ", "%20");
					final String data = HttpClientPost.post(finalUrl, context);
					if (data == null) {
						activity.handler.sendEmptyMessage(40);
					} else {
						try {
							JSONObject object = new JSONObject(data);
							String status = object.getString("status");
								if (status.equals("true")) {
									// 从网络获得结果后OK
								ArrayList<String> listShow = new ArrayList<String>();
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
								String carparkname = object.getString("carparkname");
								String isGroundlock = object.getString("isGroundlock");
								String groundlockid = object.getString("groundlockid");
								String groundlockStatus = object.getString("groundlockStatus");
								// 去掉2个[]
								String riqi = repeatDate.substring(1,repeatDate.length() - 1);
								String[] riqis = riqi.length() == 0 ? new String[0] : riqi.split(",");
								Arrays.sort(riqis);
								
								for (int j = 0; j < riqis.length; j++) {
									int riqiInt = Integer.parseInt(riqis[j]);
									switch (riqiInt) {
									case 1:
										listShow.add("日");
										break;
									case 2:
										listShow.add("一");
										break;
									case 3:
										listShow.add("二");
										break;
									case 4:
										listShow.add("三");
										break;
									case 5:
										listShow.add("四");
										break;
									case 6:
										listShow.add("五");
										break;
									case 7:
										listShow.add("六");
										break;
									}
								}
								String riqi2 = listShow.toString();
								riqi2 = riqi2.replace("[", "");
								riqi2 = riqi2.replace("]", "");
								riqi2 = "周" + riqi2;
								
								PostCarEntity entity = new PostCarEntity(shareid,
										carparkid, carparkname,
										berthid, berthnum,
										sharetype, sharenum, emptynum,
										startTime, endTime, beforeMins, "",
										beforePrice, afterMins, afterPrice,
										enstopDeposit, defaultDeposit,
										exceedPrice, riqi2, isClose, sfbhglf,
										isReserve, isGroundlock, groundlockid,
										groundlockStatus, isAuthentication,
										description, repeatDate, "", "", "");
								Message msg = new Message();
								msg.what = 41;
								msg.obj = entity;
								// Codes match getSharedCarDataFromLock (40, 41, 42, 43), but they
								// go to the activity's own handler.
								activity.handler.sendMessage(msg);
							} 
								if (status.equals("false")) {
								String errorcode = object.getString("errorcode");
								String msgx = Util.getInstance().returnErrorCode(errorcode);
								Message msg = new Message();
								msg.what = 42;
								msg.obj = msgx;
								activity.handler.sendMessage(msg);
							}
							} catch (Exception e) {
							activity.handler.sendEmptyMessage(43);
								e.printStackTrace();
							}
					}
				} catch (Exception e) {
					try {
						activity.handler.sendEmptyMessage(43);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}
	
	
	public void f5CarData(final Context context, final String url) {
		// The context must be a PostCarActivity, whose handler receives -1 on failure, 10088 with
		// the list, and 56 with the server error text.
		final PostCarActivity activity = (PostCarActivity) context;
		Thread t = new Thread() {
			public void run() {
				try {
					String finalUrl = url.replaceAll(" ", "%20");
					final String data = HttpClientPost.post(finalUrl, context);
					if (data == null) {
						activity.handler.sendEmptyMessage(-1);
					} else {
						try {
							JSONObject object = new JSONObject(data);
							String status = object.getString("status");
							JSONArray berthData;
							if (status.equals("true")) {
								// 从网络获得结果后OK
								berthData = object.getJSONArray("berthData");
								ArrayList<PostCarEntity> entities = new ArrayList<PostCarEntity>();
								for (int i = 0; i < berthData.length(); i++) {
									ArrayList<String> listShow = new ArrayList<String>();
									JSONObject object2 = berthData.getJSONObject(i);
									String shareid = object2.getString("shareid");
									String carparkid = object2.getString("carparkid");
									String berthid = object2.getString("berthid");
									String berthnum = object2.getString("berthnum");
									String sharetype = object2.getString("sharetype");
									String sharenum = object2.getString("sharenum");
									String emptynum = object2.getString("emptynum");
									String startTime = object2.getString("startTime");
									String endTime = object2.getString("endTime");
									String beforeMins = object2.getString("beforeMins");
									// Every entry must have lockedType, groundlockMac,
									// lockPassword and batteryPower. One missing key throws, the
									// whole list is lost, and -1 is sent.
									String lockedType = object2.getString("lockedType");
									String beforePrice = object2.getString("beforePrice");
									final String afterMins = object2.getString("afterMins");
									String afterPrice = object2.getString("afterPrice");
									String enstopDeposit = object2.getString("enstopDeposit");
									String defaultDeposit = object2.getString("defaultDeposit");
									String exceedPrice = object2.getString("exceedPrice");
									String repeatDate = object2.getString("repeatDate");
									String isClose = object2.getString("isClose");
									String sfbhglf = object2.getString("sfbhglf");
									String isReserve = object2.getString("isReserve");
									String isAuthentication = object2.getString("isAuthentication");
									String description = object2.getString("description");
									String carparkname = object2.getString("carparkname");
									
									String isGroundlock = object2.getString("isGroundlock");
									String groundlockid = object2.getString("groundlockid");
									String groundlockStatus = object2.getString("groundlockStatus");
									
									String groundlockMac = object2.getString("groundlockMac");
									String lockPassword = object2.getString("lockPassword");
									String batteryPower = object2.getString("batteryPower");
									// 去掉2个[]
									String riqi = repeatDate.substring(1,repeatDate.length() - 1);
									String[] riqis = riqi.length() == 0 ? new String[0] : riqi.split(",");
									Arrays.sort(riqis);
									
									for (int j = 0; j < riqis.length; j++) {
										int riqiInt = Integer.parseInt(riqis[j]);
										switch (riqiInt) {
										case 1:
											listShow.add("日");
											break;
										case 2:
											listShow.add("一");
											break;
										case 3:
											listShow.add("二");
											break;
										case 4:
											listShow.add("三");
											break;
										case 5:
											listShow.add("四");
											break;
										case 6:
											listShow.add("五");
											break;
										case 7:
											listShow.add("六");
											break;
										}
									}
									String riqi2 = listShow.toString();
									riqi2 = riqi2.replace("[", "");
									riqi2 = riqi2.replace("]", "");
									riqi2 = "周" + riqi2;
									PostCarEntity entity = new PostCarEntity(
											shareid, carparkid, carparkname,
											berthid, berthnum, sharetype,
											sharenum, emptynum, startTime,
											endTime, beforeMins, lockedType,
											beforePrice, afterMins, afterPrice,
											enstopDeposit, defaultDeposit,
											exceedPrice, riqi2, isClose,
											sfbhglf, isReserve, isGroundlock,
											groundlockid, groundlockStatus,
											isAuthentication, description,
											repeatDate, groundlockMac,
											lockPassword, batteryPower);
									entities.add(entity);
								}
									// 返回list
								Message msg = new Message();
								// An empty berthData array still arrives here and is sent as an
								// empty list.
								msg.what = 10088;
								msg.obj = entities;
								activity.handler.sendMessage(msg);
							}
							if (status.equals("false")) {
								String errorcode = object.getString("errorcode");
								String msgx = Util.getInstance().returnErrorCode(errorcode);
								Message msg = new Message();
								msg.what = 56;
								msg.obj = msgx;
								activity.handler.sendMessage(msg);
							}
						} catch (Exception e) {
							activity.handler.sendEmptyMessage(-1);
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					try {
						activity.handler.sendEmptyMessage(-1);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}
	
	
	/**
	 * 获得顶部refresh的数据
	 */

	public void menu_GetCarData(final Context context, final String url) {
		// The context must be a MenuPostCarActivity. Codes are 12 with the scheme list, 56 for an
		// empty list, and -1 for every failure, including status "false".
		final MenuPostCarActivity activity = (MenuPostCarActivity) context;
		Thread t = new Thread() {
			public void run() {
				try {
					String finalUrl = url.replaceAll(" ", "%20");
					final String data = HttpClientPost.post(finalUrl, context);
					if (data == null) {
						activity.handler.sendEmptyMessage(-1);
					} else {
						try {
							JSONObject object = new JSONObject(data);
							String status = object.getString("status");
							JSONArray schemeList;
							if (status.equals("true")) {
								// 从网络获得结果后OK
								schemeList = object.getJSONArray("data");
								// An empty data array is reported as 56, not as an empty list. A
								// missing "data" key throws and ends as -1.
								if (schemeList.length() != 0 && schemeList != null && !schemeList.equals("")) {
									ArrayList<SchemeEntity> entities = new ArrayList<SchemeEntity>();
									for (int i = 0; i < schemeList.length(); i++) {
										JSONObject object2 = schemeList.getJSONObject(i);
										String gid = object2.getString("gid");
										String carparkid = object2.getString("carparkid");
										String startTime = object2.getString("startTime");
										String endTime = object2.getString("endTime");
										String repeatDate = object2.getString("repeatDate");
										String visible = object2.getString("visible");
										String name = object2.getString("name");
										String afterPrice = object2.getString("afterPrice");
										String afterMins = object2.getString("afterMins");
										String beforeMins = object2.getString("beforeMins");
										String beforePrice = object2.getString("beforePrice");
										SchemeEntity entity = new SchemeEntity(gid, carparkid, startTime, endTime, repeatDate, visible, name, beforeMins, beforePrice, afterMins, afterPrice);
										entities.add(entity);
									}
									// 返回list
									Message msg = new Message();
									msg.what = 12;
									msg.obj = entities;
									activity.handler.sendMessage(msg);
								} else {
									activity.handler.sendEmptyMessage(56);
								}
							}
							// Unlike the other methods, a "false" status here sends only -1 and
							// does not look up the error code.
							if (status.equals("false")) {
								activity.handler.sendEmptyMessage(-1);
							}
						} catch (Exception e) {
							activity.handler.sendEmptyMessage(-1);
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					try {
						activity.handler.sendEmptyMessage(-1);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}

	
	
	
	/**
	 * 城市列表首字符
	 */
	public void getCodeimfor(Context context) {
		final BerthChanceActivity activity = (BerthChanceActivity) context;
		// 获得行政区信息
		Thread t = new Thread() {
			public void run() {
				// If reading fails, getFromRaw has already sent -1 and returns "". Parsing that
				// then throws, so the handler also receives -2.
				String data = getFromRaw(R.raw.code_letter, activity);

				try {
					// 定义一个 所有的行政区的集合
					ArrayList<Berth_CodeEntity> codes = new ArrayList<Berth_CodeEntity>();
					// The resource must be a JSON array of objects, each with a "code" string and
					// a "letter" array of strings.
					JSONArray array = new JSONArray(data);
					for (int i = 0; i < array.length(); i++) {
						// 每一个行政区的信息实体
						JSONObject object = array.getJSONObject(i);
						String code = object.getString("code");
						// 首字母 集合
						JSONArray array2 = object.getJSONArray("letter");
						String[] arr = new String[array2.length()];
						ArrayList<Berth_LetterEntity> letters = new ArrayList<Berth_LetterEntity>();
						for (int j = 0; j < array2.length(); j++) {
							arr[j] = array2.getString(j);
							Berth_LetterEntity berth_LetterEntity = new Berth_LetterEntity(
									arr);
							letters.add(berth_LetterEntity);

						}
						Berth_CodeEntity codeEntity = new Berth_CodeEntity(
								letters, code);

						codes.add(codeEntity);
					}
					Message msg = new Message();
					msg.obj = codes;
					// 1 carries the list of Berth_CodeEntity; -2 means the resource text was not
					// valid JSON.
					msg.what = 1;
					activity.handler.sendMessage(msg);
				} catch (JSONException e) {
					activity.handler.sendEmptyMessage(-2);
					e.printStackTrace();
				}

			}
		};

		pool.execute(t);

	}

	/**
	 * 读取 raw 资源文件的全部内容
	 */
	public String getFromRaw(int handlerid, Context context) {
		// The context must be a BerthChanceActivity, because its handler is told -1 when reading
		// fails.
		final BerthChanceActivity activity = (BerthChanceActivity) context;
		String result = "";
		try {
			// handlerid is passed to openRawResource, so it must be a raw resource id such as
			// R.raw.code_letter.
			InputStream in = activity.getResources().openRawResource(handlerid);
			BufferedReader br = new BufferedReader(new InputStreamReader(in,
					"UTF-8"));
			while (true) {
				String tem = br.readLine();
				if (tem == null)
					break;
				else
					result = result + tem;
			}
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(-1);
			e.printStackTrace();
		}
		return result;
	}

	public void getParkStock(final String url, final Context context) {
		// The context must be a ParkStockActivity. Codes are 1 with "coupon,commission", -1 with
		// the server error text, and -2 for no response or any exception.
		final ParkStockActivity activity = (ParkStockActivity) context;
		Thread t = new Thread() {
			public void run() {
				try {
					String finalUrl = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(finalUrl, context);
					Log.d("停车券", data);
					if (data == null) {
						activity.handler.sendEmptyMessage(-2);
					} else {
						JSONObject jsonObject = new JSONObject(data);
						String status = jsonObject.getString("status");
						// Any status other than "true" takes the error branch and needs an
						// "errorcode" key; if it is missing, the result is -2.
						if (status.equals("true")) {

							String couponBalance = jsonObject.getString("couponBalance");
							String commissionVoucher = jsonObject.getString("commissionVoucher");
							// split takes a regex, so the dot is escaped to match a literal ".".
							// Keeping only the first piece drops the fraction: "12.50" becomes
							// "12", and a value without a dot is kept whole.
							String[] coupon = couponBalance.split("\\.");
							String[] commission = commissionVoucher.split("\\.");

							Message msg = new Message();
							msg.what = 1;
							// The two whole amounts are joined with a comma, for example "12,3";
							// the receiver must split on that comma in this order.
							msg.obj = coupon[0] + "," + commission[0];
							activity.handler.sendMessage(msg);
						} else {
							String errorcode = jsonObject.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = -1;
							msg.obj = msgx;
							activity.handler.sendMessage(msg);

						}

					}
				} catch (Exception e) {
					activity.handler.sendEmptyMessage(-2);
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);

	}
	

	/**
	 * 1、检查是否付款成功
	 * @param url
	 * @param context
	 */
	public void CheckIsPay(final String url,final Context context) {
		// The cast runs on the caller's thread, so a context of another type throws there before
		// anything is queued.
		final PingPayActivity activity=(PingPayActivity)context;
		
		Thread t=new Thread(){
			@Override
			public void run() {  
				try {
					// Only spaces are escaped, so "a b" becomes "a%20b"; other characters reach
					// the request unchanged.
					String url1 = url.replaceAll(" ", "%20");//重要！
					String data=HttpClientPost.post(url1, context);
					// A missing response and any exception both report -55, including a reply
					// without "status". A reply whose status is not "true" reports -56.
					if (data==null) {
						
						activity.handler.sendEmptyMessage(-55);
					}
					else {
						JSONObject jsonObject=new JSONObject(data);
						String status=jsonObject.getString("status");
						if (status.equals("true")) {
							
							Message msg = new Message();
							msg.what = 2;
							activity.handler.sendMessage(msg);
							
						}
						else {
							activity.handler.sendEmptyMessage(-56);
						}
					}		
				} catch (Exception e) {
					activity.handler.sendEmptyMessage(-55);
					
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 2、检查是否付款成功
	 * @param url
	 * @param context
	 */
	public void EboCheckIsPay(final String url,final Context context) {
		final EboPingPayActivity activity=(EboPingPayActivity)context;
		
		Thread t=new Thread(){
			@Override
			public void run() {  
				try {
					String url1 = url.replaceAll(" ", "%20");//重要！
					String data=HttpClientPost.post(url1, context);
					if (data==null) {
						
						activity.handler.sendEmptyMessage(-55);
					}
					else {
						JSONObject jsonObject=new JSONObject(data);
						String status=jsonObject.getString("status");
						if (status.equals("true")) {
							
							Message msg = new Message();
							msg.what = 2;
							activity.handler.sendMessage(msg);
							
						}
						else {
							activity.handler.sendEmptyMessage(-56);
						}
					}		
				} catch (Exception e) {
					activity.handler.sendEmptyMessage(-55);
					
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 1、获取支付凭据
	 * @param url
	 * @param context
	 */
	public void getChargeFromPing(final String url,final Context context) {
		final PingPayActivity activity=(PingPayActivity)context;
		Thread t=new Thread(){
			@Override
			public void run() {  
				try {
					String url1 = url.replaceAll(" ", "%20");//重要！
					String data=HttpClientPost.post(url1, context);
					if (data==null) {
						
						activity.handler.sendEmptyMessage(-55);
					}
					else {
						JSONObject jsonObject=new JSONObject(data);
						String status=jsonObject.getString("status");
						if (status.equals("true")) {
							
							String isCharge=jsonObject.getString("isCharge");
							if (isCharge.equals("true")) {
								String orderNo=jsonObject.getString("orderNo");
								
								// An empty "data" array makes this throw, which reports -55. The
								// charge string is the whole first element, and its "id" is also
								// sent on its own.
								JSONObject json=jsonObject.getJSONArray("data").getJSONObject(0);
								String id=json.getString("id");
								String charge=json.toString();
								
								Bundle bundler=new Bundle();
								bundler.putString("orderNo", orderNo);
								bundler.putString("charge", charge);
								bundler.putString("chargeid", id);
								
								Message msg = new Message();
								msg.what = 1;
								msg.obj=bundler;
								activity.handler.sendMessage(msg);
								
							}else {
								// A successful reply whose isCharge is not "true" posts 2, the
								// same code CheckIsPay posts when payment is confirmed.
								Message msg = new Message();
								msg.what = 2;
								activity.handler.sendMessage(msg);
							}
							
						}else {
							Message msg = new Message();
							msg.what = -1;
							// Every failing status carries getErroMsg's result for the whole reply
							// in obj.
							msg.obj=getErroMsg(jsonObject);
							activity.handler.sendMessage(msg);
						}
					}		
				} catch (Exception e) {
					activity.handler.sendEmptyMessage(-55);
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 2、获取支付凭据
	 * @param url
	 * @param context
	 */
	public void EbogetChargeFromPing(final String url,final Context context) {
		final EboPingPayActivity activity=(EboPingPayActivity)context;
		Thread t=new Thread(){
			@Override
			public void run() {  
				try {
					String url1 = url.replaceAll(" ", "%20");//重要！
					String data=HttpClientPost.post(url1, context);
					if (data==null) {
						
						activity.handler.sendEmptyMessage(-55);
					}
					else {
						JSONObject jsonObject=new JSONObject(data);
						String status=jsonObject.getString("status");
						if (status.equals("true")) {
							
							String isCharge=jsonObject.getString("isCharge");
							if (isCharge.equals("true")) {
								String orderNo=jsonObject.getString("orderNo");
								
								JSONObject json=jsonObject.getJSONArray("data").getJSONObject(0);
								String id=json.getString("id");
								String charge=json.toString();
								
								Bundle bundler=new Bundle();
								bundler.putString("orderNo", orderNo);
								bundler.putString("charge", charge);
								bundler.putString("chargeid", id);
								
								Message msg = new Message();
								msg.what = 1;
								msg.obj=bundler;
								activity.handler.sendMessage(msg);
								
							}else {
								Message msg = new Message();
								msg.what = 2;
								activity.handler.sendMessage(msg);
							}
							
						}else {
							// Error 74 arrives as arg1 with no text, and 75 and 76 carry the
							// server's "error" text in obj. Any other code posts -1 with arg1 0
							// and obj null.
							String errorcode=jsonObject.getString("errorcode");
							Message msg = new Message();
							msg.what = -1;
							if (errorcode.equals("74")) {
								msg.arg1=74;
							}else if(errorcode.equals("75")||errorcode.equals("76")) {
								String error=jsonObject.getString("error");
								msg.obj=error;
							}
							activity.handler.sendMessage(msg);
						}
					}		
				} catch (Exception e) {
					activity.handler.sendEmptyMessage(-55);
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 1、取消付款
	 * @param url
	 * @param context
	 */
	public void CancelPay(final String url,final Context context) {
		final PingPayActivity activity=(PingPayActivity)context;
		
		Thread t=new Thread(){
			@Override
			public void run() {  
				try {
					String url1 = url.replaceAll(" ", "%20");//重要！
					String data=HttpClientPost.post(url1, context);
					if (data==null) {
						
						// Cancelling reports a missing reply or any exception as -2, not -55.
						activity.handler.sendEmptyMessage(-2);
					}
					else {
						JSONObject jsonObject=new JSONObject(data);
						String status=jsonObject.getString("status");
						if (status.equals("true")) {
							
							Message msg = new Message();
							msg.what = 5;
							activity.handler.sendMessage(msg);
							
						}
						else {
							String errorcode=jsonObject.getString("errorcode");
							
							// The server's error code is mapped to display text before being
							// posted in obj.
							String errormessage=Util.getInstance().returnErrorCode(errorcode);
							Message msg=new Message();
							msg.what=-1;
							msg.obj = errormessage;
							activity.handler.sendMessage(msg);
						}
					}		
				} catch (Exception e) {
					activity.handler.sendEmptyMessage(-2);
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 2、取消付款
	 * @param url
	 * @param context
	 */
	public void EboCancelPay(final String url,final Context context) {
		final EboPingPayActivity activity=(EboPingPayActivity)context;
		
		Thread t=new Thread(){
			@Override
			public void run() {  
				try {
					String url1 = url.replaceAll(" ", "%20");//重要！
					String data=HttpClientPost.post(url1, context);
					if (data==null) {
						
						activity.handler.sendEmptyMessage(-2);
					}
					else {
						JSONObject jsonObject=new JSONObject(data);
						String status=jsonObject.getString("status");
						if (status.equals("true")) {
							
							Message msg = new Message();
							msg.what = 5;
							activity.handler.sendMessage(msg);
							
						}
						else {
							String errorcode=jsonObject.getString("errorcode");
							
							String errormessage=Util.getInstance().returnErrorCode(errorcode);
							Message msg=new Message();
							msg.what=-1;
							msg.obj = errormessage;
							activity.handler.sendMessage(msg);
						}
					}		
				} catch (Exception e) {
					activity.handler.sendEmptyMessage(-2);
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 停车缴费界面
	 */
	public void EboplayIn(final String url,final Context context) {
		final EboPaymentIn activity=(EboPaymentIn)context;
		
		Thread t=new Thread(){
			@Override
			public void run() {  
				try {
					String url1 = url.replaceAll(" ", "%20");//重要！
					String data=HttpClientPost.post(url1, context);
					if (data==null) {
						
						activity.handler.sendEmptyMessage(-2);
					}
					else {
						JSONObject jsonObject=new JSONObject(data);
						String status=jsonObject.getString("status");
						if (status.equals("true")) {
							
							Message msg = new Message();
							msg.what = 5;
							activity.handler.sendMessage(msg);
							
						}
						else {
							// A failing status posts -1 without any error text.
							Message msg=new Message();
							msg.what=-1;
							activity.handler.sendMessage(msg);
						}
					}		
				} catch (Exception e) {
					activity.handler.sendEmptyMessage(-2);
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 装入余额
	 * @param url
	 * @param context
	 */
	public void PayResultSubmit(final String url,final Context context) {
		final PingPayActivity activity=(PingPayActivity)context;
		
		Thread t=new Thread(){
			@Override
			public void run() {  
				try {
					String url1 = url.replaceAll(" ", "%20");//重要！
					String data=HttpClientPost.post(url1, context);
					if (data==null) {
						
						activity.handler.sendEmptyMessage(-100);
					}
					else {
						JSONObject jsonObject=new JSONObject(data);
						String status=jsonObject.getString("status");
						if (status.equals("true")) {
							
							Message msg = new Message();
							msg.what = 21;
							activity.handler.sendMessage(msg);
							
						}
						else {
							Message msg=new Message();
							msg.what=-50;
							
							activity.handler.sendMessage(msg);
						}
					}		
				} catch (Exception e) {
					activity.handler.sendEmptyMessage(-100);
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 装入余额
	 * @param url
	 * @param context
	 */
	public void PayResultSubmit1(final String url,final Context context) {
		final PingPayActivity activity=(PingPayActivity)context;
		
		Thread t=new Thread(){
			@Override
			public void run() {  
				try {
					String url1 = url.replaceAll(" ", "%20");//重要！
					String data=HttpClientPost.post(url1, context);
					if (data==null) {
						
						activity.handler.sendEmptyMessage(-1000);
					}
					else {
						JSONObject jsonObject=new JSONObject(data);
						String status=jsonObject.getString("status");
						if (status.equals("true")) {
							
							Message msg = new Message();
							// Codes 211, -500 and -1000 differ from those of PayResultSubmit, so
							// the shared handler can tell the two submissions apart.
							msg.what = 211;
							activity.handler.sendMessage(msg);
							
						}
						else {
							Message msg=new Message();
							msg.what=-500;
							
							activity.handler.sendMessage(msg);
						}
					}		
				} catch (Exception e) {
					activity.handler.sendEmptyMessage(-100);
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 缴费或充值成功后上传成功标志
	 * @param url
	 * @param context
	 */
	public void EboPayResultSubmit(final String url,final Context context) {
		final EboPingPayActivity activity=(EboPingPayActivity)context;
		
		Thread t=new Thread(){
			@Override
			public void run() {  
				try {
					String url1 = url.replaceAll(" ", "%20");//重要！
					String data=HttpClientPost.post(url1, context);
					if (data==null) {
						
						activity.handler.sendEmptyMessage(-100);
					}
					else {
						JSONObject jsonObject=new JSONObject(data);
						String status=jsonObject.getString("status");
						if (status.equals("true")) {
							
							Message msg = new Message();
							msg.what = 21;
							activity.handler.sendMessage(msg);
							
						}
						else {
							Message msg=new Message();
							msg.what=-50;
							
							activity.handler.sendMessage(msg);
						}
					}		
				} catch (Exception e) {
					activity.handler.sendEmptyMessage(-100);
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 第二版续费预订接口
	 * @param url
	 * @param context
	 */
	public void XuFeiOrderBiz(final String url,final Context context) {
		
		final  GoodsDetialActivity activity = (GoodsDetialActivity)context ;
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					// Unlike the payment calls, this URL is sent without escaping spaces.
					String url1 = url ;
					String result = HttpClientPost.post(url1, context);
					
					if(result == null)
					{
						activity.handler.sendEmptyMessage(13);
					}
					else
					{					
						JSONObject object = new JSONObject(result);
						String status = object.getString("status") ;
						
						if(status.equals("true"))
						{							
							// All seven fields must be present; a missing one throws and reports
							// 13.
							String berthorderid = object.getString("berthorderid");
							String balance = object.getString("balance") ;
							String couponBalnce = object.getString("couponBalnce") ;
							String prepayment = object.getString("prepayment") ;
							String carparkname = object.getString("carparkname") ;
							String berthnum = object.getString("berthnum") ;
							String preTime = object.getString("preTime") ;
							OrderSubmitEntity entity = new OrderSubmitEntity(berthorderid, balance, couponBalnce, prepayment, carparkname, berthnum, preTime);
							
							Message msg = new Message();
							// Success carries the parsed order as an OrderSubmitEntity in obj. A
							// server error posts 12 with mapped text, and anything else posts 13.
							msg.what = 11;
							msg.obj=entity;
							activity.handler.sendMessage(msg);
							
						}
						else
						{
							
							String errorcode = object.getString("errorcode");
							String error = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = 12;
							msg.obj=error;
							activity.handler.sendMessage(msg);
						}
					}			
				} catch (Exception e) {
					e.printStackTrace();
					// Reporting is wrapped again so that a failure while posting the error message
					// does not escape into the pool thread.
					try {
						activity.handler.sendEmptyMessage(13);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				
			}
		};
		pool.execute(t);
	}
	/**
	 * 第二版预订详情预订接口
	 * @param url
	 * @param context
	 */
	public void DingDanXuFeiOrderBiz(final String url,final Context context) {
		
		final  MyYuDingNowEboActivity activity = (MyYuDingNowEboActivity)context ;
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					String url1 = url ;
					String result = HttpClientPost.post(url1, context);
					
					if(result == null)
					{
						activity.handler.sendEmptyMessage(-103);
					}
					else
					{					
						JSONObject object = new JSONObject(result);
						String status = object.getString("status") ;
						
						if(status.equals("true"))
						{							
							String berthorderid = object.getString("berthorderid");
							String balance = object.getString("balance") ;
							String couponBalnce = object.getString("couponBalnce") ;
							String prepayment = object.getString("prepayment") ;
							String carparkname = object.getString("carparkname") ;
							String berthnum = object.getString("berthnum") ;
							String preTime = object.getString("preTime") ;
							OrderSubmitEntity entity = new OrderSubmitEntity(berthorderid, balance, couponBalnce, prepayment, carparkname, berthnum, preTime);
							
							Message msg = new Message();
							// This screen uses -101 for success, -102 for a server error and -103
							// for no reply or an exception.
							msg.what = -101;
							msg.obj=entity;
							activity.handler.sendMessage(msg);
							
						}
						else
						{
							
							String errorcode = object.getString("errorcode");
							String error = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = -102;
							msg.obj=error;
							activity.handler.sendMessage(msg);
						}
					}			
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(-103);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				
			}
		};
		pool.execute(t);
	}
	/**
	 * 上传蓝牙锁的数据
	 * @param url
	 * @param context
	 */
	public void updateBluetoothLockStatus(final String url,final Context context) {
		Thread t=new Thread(){
			@Override
			public void run() {
				try {
					String address=url;
					// Reads the locally stored lock records that are to be uploaded.
					LockJSONSerializer lockJSONSerializer=new LockJSONSerializer(context, "lockinfo.json");
					String json=lockJSONSerializer.loadJson();
					Log.d("地锁的类型：", "上传的JSON："+json);
					// With no stored lock data, or only an empty JSON array, nothing is posted and
					// no handler is told.
					if (TextUtils.isEmpty(json)||json.equals("[]"))return;
					URL url1=new URL(url);
					HttpURLConnection conn=(HttpURLConnection) url1.openConnection();
					conn.setConnectTimeout(5000);
					// Output must be enabled before getOutputStream is called, or that call
					// throws.
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("ser-Agent", "Fiddler");    
					conn.setRequestProperty("Content-Type", "application/json");   
					OutputStream os = conn.getOutputStream();    
					// getBytes uses the platform default charset, which is UTF-8 on Android.
					byte[] mContent = json.getBytes();
					os.write(mContent);
					os.close();
					String jsonData;
					int code = conn.getResponseCode();
					if (code == 200) {
						InputStream is = conn.getInputStream();
						jsonData = NetUtils.readString(is);
					}else {
						// A non-200 reply yields the text "null", which is not null, so parsing it
						// as a JSON object throws and the catch below only logs. No lock data is
						// cleared in that case.
						jsonData ="null";
					}
					if (jsonData!=null) {
						JSONObject object=new JSONObject(jsonData);
						String status=object.getString("status");
						// Only a "true" status clears and re-saves the local lock data. Every
						// other outcome leaves the stored data untouched, so the next call posts
						// it again.
						if (status.equals("true")) {//成功
							//清除原始数据
							LockLab lockLab=LockLab.getLocklab(context);
							lockLab.clean();
							//保存POST之后的
							lockLab=LockLab.getLocklab(context);
							lockLab.saveLockInfo();//保存
							
						}
						
					}
				} catch (Exception e) {
					// Every failure here, including a non-200 reply, ends with only a log line;
					// the caller gets no message.
					Log.i("地锁数据", "异常1");
				}
			}
		};
		pool.execute(t);
	}
}
