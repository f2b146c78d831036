package com.evtarel.weibo.weibo2.model.biz;

import android.content.Context;
import android.os.Message;

import com.lorletia.data.CarParkDataList;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.business.BookingActivity;
import com.evtarel.weibo.weibo2.business.EboBookingActivity;
import com.evtarel.weibo.weibo2.model.entity.NewDisCussEntity;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.home.child.DiscussActivity;
import com.evtarel.weibo.weibo2.view.home.child.ParkDetailsActivity;
import com.evtarel.weibo.weibo2.view.home.child.ParkDiscussActivity;
import com.evtarel.weibo.weibo2.view.home.child.ParkDisscussSendActivity;
import com.evtarel.weibo.weibo2.view.home.child.RemeberPositionActivity;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllNetLinkBiz {
	/**
	 * Every method casts the Context to one specific Activity and reports back only through that
	 * activity's handler. The message codes are private to each activity, so the same number can
	 * mean different things in different methods.
	 */
	public ExecutorService pool =Executors.newSingleThreadExecutor();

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
	
	

	
}
