package com.evtarel.weibo.weibo2.model.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorletia.data.CarParkDataList;
import com.evnorex.tts.from.qixin.utils.ReckonUtils;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.business.GoodsDetialActivity;
import com.evtarel.weibo.weibo2.menu.carberth.PostCarActivity;
import com.evtarel.weibo.weibo2.menu.yuding.MyYuDingNowEboActivity;
import com.evtarel.weibo.weibo2.menu.yuding.MyYuDingOldActivity;
import com.evtarel.weibo.weibo2.model.entity.NewNowYuDingEntity;
import com.evtarel.weibo.weibo2.model.entity.OldYuDingEntity;
import com.evtarel.weibo.weibo2.model.entity.PostCarEntity;
import com.evtarel.weibo.weibo2.model.entity.QueryEntity;
import com.evtarel.weibo.weibo2.model.utils.ACache;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.menu.query.QueryList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every public method queues one request on this instance's pool and reports back only by sending
 * a Message to the calling activity's handler, which receives it on that handler's own thread.
 * Each method casts its Context to one specific activity, so it must be called from that activity.
 */
public class AllNetLinkBiz {
	/**
	 * With a single worker, requests from all methods of this instance run one at a time in
	 * submission order, so a slow request delays every later one.
	 */
	public ExecutorService pool = Executors.newSingleThreadExecutor();
	
	//获取可用车位和非法停车的信息
	public void getCarData(final Context context, final String url) {
		// The cast runs on the caller's thread before anything is queued, so passing any other
		// Context throws ClassCastException there and no request is made.
		final PostCarActivity activity = (PostCarActivity) context;
		
		
		// This Thread is never started itself; the pool calls its run() on its worker, so
		// Thread.currentThread() inside run() is the pool worker, not t.
		Thread t = new Thread() {
			public void run() {
				try {
					// replaceAll takes a regex, but a single space matches only itself; only
					// spaces are encoded, and any other character is sent unchanged.
					String url_temp = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url_temp, context);
					if (data == null) {
						activity.handler.sendEmptyMessage(-1);
						Thread.currentThread().join();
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
									String[] riqis = riqi.split(",");
									// The sort is by string, which matches numeric order for the
									// single digits 1 to 7, so the days come out in order, for
									// example "2,4,1" becomes "1","2","4".
									Arrays.sort(riqis);
									for (int j = 0; j < riqis.length; j++) {
										// Values 1 to 7 map to Sunday through Saturday, and other
										// numbers are dropped. A piece that is not a plain
										// integer, including "" from "[]" or one with a space
										// after a comma, throws NumberFormatException and fails
										// the whole response.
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
								Thread.currentThread().join();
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
								Thread.currentThread().join();
							}
						} catch (Exception e) {
							// A parse error anywhere in the response, including in a single row,
							// is reported the same way as no network data: what -1.
							activity.handler.sendEmptyMessage(-1);
							Thread.currentThread().join();
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					try {
						activity.handler.sendEmptyMessage(-1);
						Thread.currentThread().join();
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
			
				Thread.currentThread().join();
				} catch (Exception e) {
					e.printStackTrace();
					activity.handler.sendEmptyMessage(-1);
					try {
						Thread.currentThread().join();
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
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
					Thread.currentThread().join();
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(-1);
						Thread.currentThread().join();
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
					Thread.currentThread().join();
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(-1);
						Thread.currentThread().join();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			};
		};
		pool.execute(t);
	}
}
