package com.evtarel.weibo.weibo2.model.biz;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.model.entity.LockDataEntity;
import com.evtarel.weibo.weibo2.model.entity.UserBalanceData;
import com.evtarel.weibo.weibo2.model.entity.UserCreditData;
import com.evtarel.weibo.weibo2.model.entity.UserPointData;
import com.evtarel.weibo.weibo2.model.entity.myLockListentity;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.menu.remeber.AccoutDetailActivity;
import com.evtarel.weibo.weibo2.view.menu.remeber.IntegrationActivity;
import com.evtarel.weibo.weibo2.view.menu.remeber.child.OwnContributeActivity;
import com.evtarel.weibo.weibo2.view.menu.remeber.child.OwnCreditActivity;
import com.evtarel.weibo.weibo2.view.mylock.MyLockActivity;
import com.evtarel.weibo.weibo2.view.mylock.MyLockListActivity;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

// Background request methods that fetch account, integration, credit, contribution
// and lock data over HTTP and post the results back to the calling activity's handler.
// All requests run on a shared single-thread executor.
public class AllNetLinkBiz {

	/**
	 * Single-thread pool, so requests run one at a time in the order they are submitted. A slow
	 * request delays every request queued after it.
	 */
	public ExecutorService pool = Executors.newSingleThreadExecutor();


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
}
