/*
 * Sends collect requests on background threads and reports each outcome to the calling activity,
 * either as a handler message code or, for deleteCollect2Biz, as a broadcast. Each handler-based
 * method casts the Context to a fixed activity type, BookingActivity or ToYuDingActivity, so
 * callers must pass that activity. The GET-based methods read the body into sb and result and test
 * a state field for "ok". The POST-based methods use HttpClientPost and test a status field. All
 * methods on an instance share the sb and result fields.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo1.model.net.HttpGetUtils;
import com.evtarel.weibo.weibo1.view.home.child.ToYuDingActivity;
import com.evtarel.weibo.weibo2.business.BookingActivity;
import com.evtarel.weibo.weibo2.model.utils.DoubleArith;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * 收藏
 * 
 * 
 */
public class CollectBiz {
	private StringBuilder sb;
	private String result;

	/**
	 * Codes sent: 43 when state is "ok", 44 for any other state, and 115 when reading or parsing
	 * fails.
	 */
	public void collectBiz(Context context, final String url) {

		final BookingActivity activity = (BookingActivity) context;
		new Thread() {
			public void run() {
				try {
					HttpGetUtils getUtils = new HttpGetUtils();
					InputStream is = getUtils.getSend(url);
					try {
						BufferedReader br = new BufferedReader(
								new InputStreamReader(is, "UTF-8"));
						sb = new StringBuilder();
						String temp;
						while ((temp = br.readLine()) != null) {
							sb.append(temp + "\n");
						}
					} catch (Exception e) {
						activity.handler.sendEmptyMessage(115);
						e.printStackTrace();
						// Returning here skips parsing, so a failed read yields only 115. The
						// finally block still closes the stream.
						return;
					} finally {
						if (is != null) {
							try {
								is.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					result = sb.toString();
					if (result == null) {
						activity.handler.sendEmptyMessage(115);
					} else {
						try {

							JSONObject jsonobject = new JSONObject(result);
							String jstate = jsonobject.getString("state");
							// The comparison is exact: any value other than "ok", including a
							// different case, sends 44.
							if(jstate!=null&&jstate.equals("ok")){
								activity.handler.sendEmptyMessage(43);
							}else{
								activity.handler.sendEmptyMessage(44);
							}
						} catch (Exception e) {
							activity.handler.sendEmptyMessage(115);
							e.printStackTrace();
						}

					}
				} catch (Exception e) {
					// Guarded so that a failure while posting 115 cannot escape the thread.
					try {
						activity.handler.sendEmptyMessage(115);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					e.printStackTrace();
				}
			};
		}.start();
	}
	/**
	 * "true" gives 47 and any other status gives 48. Unlike collectBiz, a null result or a parse
	 * error sends nothing, so the activity gets no reply.
	 */
	public void queryCollectBiz(Context context, final String url) {

		final BookingActivity activity = (BookingActivity) context;
		new Thread() {
			public void run() {
				try {
					result = HttpClientPost.post(url,context);
					if (result == null) {
						return;
					} else {
						try {
							JSONObject jsonobject = new JSONObject(result);
							String jstate = jsonobject.getString("status");
							if(jstate!=null&&jstate.equals("true")){
								activity.handler.sendEmptyMessage(47);
							}else{
								activity.handler.sendEmptyMessage(48);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	/**
	 * 查询是否已收藏(预定页): 与queryCollectBiz相同, 结果47(已收藏)/48(未收藏)发给ToYuDingActivity
	 */
	public void queryCollect_YuDingBiz(final Context context, final String url) {

		final ToYuDingActivity activity = (ToYuDingActivity) context;
		new Thread() {
			public void run() {
				try {
					// The whole request and parse sit in one try, so a missing status key is only
					// logged and never mapped to a code.
					result = HttpClientPost.post(url, context);
					if (result != null) {
						JSONObject jsonobject = new JSONObject(result);
						String jstate = jsonobject.getString("status");
						if (jstate != null && jstate.equals("true")) {
							activity.handler.sendEmptyMessage(47);
						} else {
							activity.handler.sendEmptyMessage(48);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	/**
	 * 删除收藏
	 * @param context
	 * @param url
	 */
	public void deleteCollectBiz(Context context, final String url) {

		// Same flow as collectBiz, with codes 45 for state "ok", 46 for any other state, and 116
		// for a read or parse failure.
		final BookingActivity activity = (BookingActivity) context;
		new Thread() {
			public void run() {
				try {
					HttpGetUtils getUtils = new HttpGetUtils();
					InputStream is = getUtils.getSend(url);
					try {
						BufferedReader br = new BufferedReader(
								new InputStreamReader(is, "UTF-8"));
						sb = new StringBuilder();
						String temp;
						while ((temp = br.readLine()) != null) {
							sb.append(temp + "\n");
						}
					} catch (Exception e) {
						activity.handler.sendEmptyMessage(116);
						e.printStackTrace();
						return;
					} finally {
						if (is != null) {
							try {
								is.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					result = sb.toString();
					if (result == null) {
						activity.handler.sendEmptyMessage(116);
					} else {
						try {

							JSONObject jsonobject = new JSONObject(result);
							String jstate = jsonobject.getString("state");
							if(jstate!=null&&jstate.equals("ok")){
								activity.handler.sendEmptyMessage(45);
							}else{
								activity.handler.sendEmptyMessage(46);
							}
						} catch (Exception e) {
							activity.handler.sendEmptyMessage(116);
							e.printStackTrace();
						}

					}
				} catch (Exception e) {
					// Unlike collectBiz, a failure caught at this outer level sends no code.
					e.printStackTrace();
				}
			};
		}.start();
	}
	/**
	 *取消收藏2 
	 * @param url
	 */
	public void deleteCollect2Biz(final Context context,final String url,final int position) {
		// Replies by broadcast on MY_YUDING_NOW_BROADRECEVIER rather than a handler, so no
		// activity cast is needed. Tag "nulls" means no response, and tag "pay" carries the
		// outcome.
		new Thread() {
			public void run() {
				try {

					result =  HttpClientPost.post(url, context);

					Log.i("info", "result:" + result);
					if (result == null) {

						Intent broadIntent = new Intent(
								ApplicationData.MY_YUDING_NOW_BROADRECEVIER);
						broadIntent.putExtra("tag", "nulls");
						context.sendBroadcast(broadIntent);
						return;

					}
					try {

						JSONObject jsonobject = new JSONObject(result);
						String jstatus = jsonobject.getString("status");

						// Status "0" is the paid case: the fee fields are read and the locally
						// stored balance is recomputed from allMoney.
						if (jstatus.equals("0")) {
							
	
							String allMoney ="";
							String baseMoney="";
							String overtimeMoney="";
							String parkTime="";
							try {
								allMoney = jsonobject.getString("allMoney");
								 baseMoney = jsonobject.getString("baseMoney");
								 overtimeMoney = jsonobject.getString("overtimeMoney");
								 parkTime = jsonobject.getString("parkTime");
								 // If a key is missing or a value is not numeric, the stored
								 // balance is left unchanged. The fields read so far, with the
								 // others still empty, go into the broadcast.
								 double oldMoney = Double.valueOf(UserUtils.getUseruserMoneyFromLocalSharedPrefenrese( context));
								 double newMoney = Double.valueOf(allMoney);
								 
								 double lastMoney = DoubleArith.sub(oldMoney, newMoney);
								 
								 UserUtils.setUserMoneyFromLocalSharedPrefenrese(context, String.valueOf(lastMoney));
							} catch (Exception e) {
								e.printStackTrace();
							}
							Intent broadIntent = new Intent(
									ApplicationData.MY_YUDING_NOW_BROADRECEVIER);
							broadIntent.putExtra("tag", "pay");
							// Every extra is sent as a string, so a position of 3 arrives as "3".
							broadIntent.putExtra("position", ""+position);
							broadIntent.putExtra("allMoney", ""+allMoney);
							broadIntent.putExtra("baseMoney", ""+baseMoney);
							broadIntent.putExtra("overtimeMoney", ""+overtimeMoney);
							broadIntent.putExtra("parkTime", ""+parkTime);

							context.sendBroadcast(broadIntent);

						}
						// Status "1" sends tag "pay" with the fixed position "99999999" and no fee
						// fields. Any other status sends no broadcast at all.
						if (jstatus.equals("1")) {
							Intent broadIntent = new Intent(
									ApplicationData.MY_YUDING_NOW_BROADRECEVIER);
							broadIntent.putExtra("tag", "pay");
							broadIntent.putExtra("position", "99999999");
							context.sendBroadcast(broadIntent);

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
}
