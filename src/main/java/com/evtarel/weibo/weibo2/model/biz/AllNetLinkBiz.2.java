package com.evtarel.weibo.weibo2.model.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorletia.data.CarParkDataList;
import com.evnorex.tts.from.qixin.utils.PointKmUtils;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.business.BookingActivity;
import com.evtarel.weibo.weibo2.business.EboBookingActivity;
import com.evtarel.weibo.weibo2.menu.state.TouSuActivity;
import com.evtarel.weibo.weibo2.model.entity.OrderSubmitEntity;
import com.evtarel.weibo.weibo2.model.entity.TousuEntity;
import com.evtarel.weibo.weibo2.model.utils.LsUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.home.HomeActivity;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllNetLinkBiz {
	/**
	 * A single worker runs every queued request one at a time in submission order, so one slow
	 * request delays all later ones. The Thread objects passed in are only used as Runnables and
	 * are never started themselves.
	 */
	public ExecutorService pool = Executors.newSingleThreadExecutor();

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
						// as the previous page.
						if (ApplicationData.isGetMorePark <= 1) {
							activity.handler.sendMessage(msg);
							// The stored page may itself be fallback data from an earlier failure,
							// and it is used as the fallback for the next call.
							LsUtils.getInstance().setP_Park_Pre(context, data);
						} else {// 只处理上一次消息，下一次消息，不在处理。
							ApplicationData.isGetMorePark--;
							activity.handler.sendEmptyMessage(5);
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
}
