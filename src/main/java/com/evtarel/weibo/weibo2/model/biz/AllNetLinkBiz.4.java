package com.evtarel.weibo.weibo2.model.biz;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.lorletia.data.CarParkDataList;
import com.evtarel.weibo.weibo1.model.entity.LoadLineEntity;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.business.GoodsDetialActivity;
import com.evtarel.weibo.weibo2.model.entity.AddBerthEntity;
import com.evtarel.weibo.weibo2.model.entity.OneKeyParkEntity;
import com.evtarel.weibo.weibo2.model.entity.ParkBaseEntity;
import com.evtarel.weibo.weibo2.model.utils.LsUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.home.HomeActivity;
import com.evtarel.weibo.weibo2.view.menu.nick.ModifyNickActivity;
import com.evtarel.weibo.weibo2.view.pay.PayMoneyActivity;
import com.evtarel.weibo.weibo2.view.pushberth.AddBerthToPushActivity;
import com.evtarel.weibo.weibo2.view.user.RegActivity;
import com.evtarel.weibo.weibo2.view.user.child.RetrieveActivity;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

// Runs network requests on a background thread and sends the results to an activity's handler.
public class AllNetLinkBiz {

	/**
	 * A single-thread executor runs every request from this instance one at a time, in submission
	 * order, so a slow request delays all later ones. The Thread objects below are only used as
	 * Runnables and are never started themselves.
	 */
	public ExecutorService pool = Executors.newSingleThreadExecutor();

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

}
