/*
 * Loads parking-space lists on background threads and delivers them to an activity's handler as
 * Message objects. passMyCarBiz and f5passMyCarBiz post through HttpClientPost and check the JSON
 * "status". They turn each "berthData" item into a PostCarEntity with a formatted weekday label
 * and send the list or an error text; the two differ only in the success code. menuPassMyCarBiz
 * instead reads a GET stream into the sb and result fields and builds AuditStatusEntity objects
 * from "berthList". Each method casts the passed Context to its activity type and returns nothing;
 * results arrive as handler messages.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.evtarel.weibo.weibo1.model.entity.AuditStatusEntity;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo1.model.net.HttpGetUtils;
import com.evtarel.weibo.weibo1.view.myself.menu.MenuPassCarActivity;
import com.evtarel.weibo.weibo2.menu.carberth.NotPushActivity;
import com.evtarel.weibo.weibo2.model.entity.PostCarEntity;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostCarDesBiz {
	/**
	 * Used only by menuPassMyCarBiz; its worker thread writes them, so overlapping calls on one
	 * instance share them.
	 */
	private String result;
	private StringBuilder sb;

	// 我的车位列表
	public void passMyCarBiz(Context context, String url) {
		// On status "true", sends the PostCarEntity list with what 55; on another status, sends
		// mapped error text with what 53; on a null body or any exception, sends -1.
		final String url1 = url;
		// The context must be a NotPushActivity, or this cast throws on the caller's thread.
		final NotPushActivity activity = (NotPushActivity) context;
		new Thread() {
			@Override
			public void run() {
				String result1;
				try {
					result1 = HttpClientPost.post(url1, (Context) context);
					Log.i("info", "未发布列表：" + result1);
					if (result1 == null) {
						activity.handler.sendEmptyMessage(-1);
					} else {
						JSONObject result = new JSONObject(result1);
						String status = result.getString("status");
						// Status is compared as the string "true"; a missing key makes getString
						// throw, which ends in -1.
						if (status.equals("true")) {
							JSONArray jsonArray = result
									.getJSONArray("berthData");
							ArrayList<PostCarEntity> list = new ArrayList<PostCarEntity>();
							for (int i = 0; i < jsonArray.length(); i++) {
								ArrayList<String> postCarList = new ArrayList<String>();
								JSONObject js = jsonArray.getJSONObject(i);
								String shareid = js.getString("shareid");
								String carparkid = js.getString("carparkid");
								String berthid = js.getString("berthid");
								String berthnum = js.getString("berthnum");
								String sharetype = js.getString("sharetype");
								String sharenum = js.getString("sharenum");
								String emptynum = js.getString("emptynum");
								String startTime = js.getString("startTime");
								String endTime = js.getString("endTime");

								String beforeMins = js.getString("beforeMins");
								String beforePrice = js
										.getString("beforePrice");

								String afterMins = js.getString("afterMins");
								String afterPrice = js.getString("afterPrice");
								String deposit = js.getString("enstopDeposit");
								String defaultdeposit = js
										.getString("defaultDeposit");
								String exceedPrice = js
										.getString("exceedPrice");
								String repeat_date = js.getString("repeatDate");
								String isclose = js.getString("isClose");
								String sfbhglf = js.getString("sfbhglf");
								String isreserve = js.getString("isReserve");
								String isauthentication = js
										.getString("isAuthentication");
								String description = js
										.getString("description");
								String carParkName = js
										.getString("carparkname");

								// Strips the first and last characters, the brackets of a value
								// such as "[3,1,5]", leaving "3,1,5"; a value shorter than two
								// characters makes substring throw and the call sends -1.
								String riqi = repeat_date.substring(1,
										repeat_date.length() - 1);
								// Without this guard, "[]" would split into one empty entry that
								// parseInt rejects; here it gives no days.
								String[] DR = riqi.length() == 0 ? new String[0] : riqi.split(",");
								// Strings sort lexicographically, which matches numeric order for
								// the single digits 1 to 7 used below: "3,1,5" becomes
								// ["1","3","5"].
								Arrays.sort(DR);
								for (int j = 0; j < DR.length; j++) {
									// Codes 1 to 7 map to weekday characters, 1 as Sunday and 2 to
									// 7 as Monday to Saturday. Other numbers add nothing, and an
									// entry that is not a bare integer, such as " 3", throws and
									// turns the whole call into -1.
									switch (Integer.parseInt(DR[j])) {
									case 1:
										postCarList.add("日");
										break;
									case 2:
										postCarList.add("一");
										break;
									case 3:
										postCarList.add("二");
										break;
									case 4:
										postCarList.add("三");
										break;
									case 5:
										postCarList.add("四");
										break;
									case 6:
										postCarList.add("五");
										break;
									case 7:
										postCarList.add("六");
										break;
									}
								}

								// ArrayList.toString wraps entries in brackets joined by ", ", so
								// ["1","3","5"] gives "[日, 二, 四]", then "日, 二, 四" and finally "周日,
								// 二, 四"; no days gives just "周".
								String list1 = postCarList.toString();
								list1 = list1.replace("[", "");
								list1 = list1.replace("]", "");
								list1 = "周"+list1;
								// Arguments are positional; the empty strings and nulls fill slots
								// this response does not supply, and the raw repeat_date is kept
								// next to the formatted label.
								PostCarEntity postCar = new PostCarEntity(
										shareid, carparkid, carParkName,
										berthid, berthnum, sharetype, sharenum,
										emptynum, startTime, endTime,
										beforeMins, "", beforePrice,
										afterMins, afterPrice, deposit,
										defaultdeposit, exceedPrice, list1,
										isclose, sfbhglf, isreserve, null,
										null, null, isauthentication,
										description, repeat_date, "", "", "");
								list.add(postCar);
							}
							Message msg = new Message();
							msg.what = 55;
							msg.obj = list;
							activity.handler.sendMessage(msg);
						} else {
							// Util maps the server error code to display text, delivered under
							// what 53.
							String errorcode = result.getString("errorcode");
							String content = Util.getInstance().returnErrorCode(
									errorcode);
							Message msg = new Message();
							msg.what = 53;
							msg.obj = content;
							activity.handler.sendMessage(msg);
						}
					}
					// The thread ends after posting its result.
					return;
				} catch (Exception e2) {
					e2.printStackTrace();
					// Guards the handler send itself, so an exception there is only printed.
					try {
						activity.handler.sendEmptyMessage(-1);
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				}
			}

		}.start();
	}

	/**
	 * Repeats passMyCarBiz request for request and field for field; only the success message
	 * differs, carrying the list under what 1007 instead of 55. The null, error-text and failure
	 * cases send -1 and 53 as there.
	 */
	public void f5passMyCarBiz(Context context, String url) {
		final String url1 = url;
		final NotPushActivity activity = (NotPushActivity) context;
		new Thread() {
			@Override
			public void run() {
				String result1;
				try {
					result1 = HttpClientPost.post(url1, (Context) context);
					Log.i("info", "未发布列表：" + result1);
					if (result1 == null) {
						activity.handler.sendEmptyMessage(-1);
					} else {
						JSONObject result = new JSONObject(result1);
						String status = result.getString("status");
						if (status.equals("true")) {
							JSONArray jsonArray = result
									.getJSONArray("berthData");
							ArrayList<PostCarEntity> list = new ArrayList<PostCarEntity>();
							for (int i = 0; i < jsonArray.length(); i++) {
								ArrayList<String> postCarList = new ArrayList<String>();
								JSONObject js = jsonArray.getJSONObject(i);
								String shareid = js.getString("shareid");
								String carparkid = js.getString("carparkid");
								String berthid = js.getString("berthid");
								String berthnum = js.getString("berthnum");
								String sharetype = js.getString("sharetype");
								String sharenum = js.getString("sharenum");
								String emptynum = js.getString("emptynum");
								String startTime = js.getString("startTime");
								String endTime = js.getString("endTime");

								String beforeMins = js.getString("beforeMins");
								String beforePrice = js
										.getString("beforePrice");

								String afterMins = js.getString("afterMins");
								String afterPrice = js.getString("afterPrice");
								String deposit = js.getString("enstopDeposit");
								String defaultdeposit = js
										.getString("defaultDeposit");
								String exceedPrice = js
										.getString("exceedPrice");
								String repeat_date = js.getString("repeatDate");
								String isclose = js.getString("isClose");
								String sfbhglf = js.getString("sfbhglf");
								String isreserve = js.getString("isReserve");
								String isauthentication = js
										.getString("isAuthentication");
								String description = js
										.getString("description");
								String carParkName = js
										.getString("carparkname");

								String riqi = repeat_date.substring(1,
										repeat_date.length() - 1);
								String[] DR = riqi.length() == 0 ? new String[0] : riqi.split(",");
								Arrays.sort(DR);
								for (int j = 0; j < DR.length; j++) {
									switch (Integer.parseInt(DR[j])) {
									case 1:
										postCarList.add("日");
										break;
									case 2:
										postCarList.add("一");
										break;
									case 3:
										postCarList.add("二");
										break;
									case 4:
										postCarList.add("三");
										break;
									case 5:
										postCarList.add("四");
										break;
									case 6:
										postCarList.add("五");
										break;
									case 7:
										postCarList.add("六");
										break;
									}
								}

								String list1 = postCarList.toString();
								list1 = list1.replace("[", "");
								list1 = list1.replace("]", "");
								list1 = "周"+list1;
								PostCarEntity postCar = new PostCarEntity(
										shareid, carparkid, carParkName,
										berthid, berthnum, sharetype, sharenum,
										emptynum, startTime, endTime,
										beforeMins, "", beforePrice,
										afterMins, afterPrice, deposit,
										defaultdeposit, exceedPrice, list1,
										isclose, sfbhglf, isreserve, null,
										null, null, isauthentication,
										description, repeat_date, "", "", "");
								list.add(postCar);
							}
							Message msg = new Message();
							msg.what = 1007;
							msg.obj = list;
							activity.handler.sendMessage(msg);
						} else {
							String errorcode = result.getString("errorcode");
							String content = Util.getInstance().returnErrorCode(
									errorcode);
							Message msg = new Message();
							msg.what = 53;
							msg.obj = content;
							activity.handler.sendMessage(msg);
						}
					}
					return;
				} catch (Exception e2) {
					e2.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(-1);
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				}
			}

		}.start();
	}

	// 菜单中的我的车位
	public void menuPassMyCarBiz(Context context, String url) {
		// Reads the GET body into sb, then turns each "berthList" item into an AuditStatusEntity
		// and sends the list to MenuPassCarActivity with what 55. An empty list sends 53 with no
		// object, and a read or parse failure sends -1.
		final String url1 = url;
		final MenuPassCarActivity activity = (MenuPassCarActivity) context;
		new Thread() {
			@Override
			public void run() {
				HttpGetUtils httpGetUtils;
				try {
					httpGetUtils = new HttpGetUtils();
					InputStream is = httpGetUtils.getSend(url1);
					BufferedReader reader;
					try {
						reader = new BufferedReader(new InputStreamReader(is,
								"UTF-8"));
						String line = null;
						sb = new StringBuilder();
						while ((line = reader.readLine()) != null) {
							sb.append(line + "\n");
						}
					} catch (Exception e1) {
						activity.handler.sendEmptyMessage(-1);
						e1.printStackTrace();
						// Returning here keeps the parse step from running after a failed read.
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
					JSONObject jsonAll;
					try {
						jsonAll = new JSONObject(result);
						JSONArray jsonArray = jsonAll.getJSONArray("berthList");
						// An empty list sends 53 as a bare code, unlike the error-text messages
						// that also use 53 in the methods above.
						if (jsonArray.length() == 0 || jsonArray == null
								|| jsonArray.equals("")) {
							activity.handler.sendEmptyMessage(53);
							return;
						}
						ArrayList<AuditStatusEntity> list = new ArrayList<AuditStatusEntity>();
						for (int i = 0; i < jsonArray.length(); i++) {
							AuditStatusEntity statusEntity = new AuditStatusEntity();
							JSONObject json = jsonArray.getJSONObject(i);
							String berthid = json.getString("berthid");
							String name = json.getString("name");
							String parkid = json.getString("parkid");
							String floorid = json.getString("floorid");
							String auditStatus = json.getString("auditStatus");
							statusEntity.setAuditStatus(auditStatus);
							statusEntity.setBerthid(berthid);
							statusEntity.setFloorid(floorid);
							statusEntity.setName(name);
							statusEntity.setParkid(parkid);
							list.add(statusEntity);
						}
						Message msg = new Message();
						msg.what = 55;
						msg.obj = list;
						activity.handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						activity.handler.sendEmptyMessage(-1);
						return;
					}
				} catch (Exception e1) {
					// Exceptions outside the inner blocks, such as from getSend, are only printed
					// here; no message is sent.
					e1.printStackTrace();
				}

			}

		}.start();
	}
}
