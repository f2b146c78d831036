package com.evtarel.weibo.weibo2.model.biz;
import android.content.Context;
import android.os.Message;

import com.lorletia.data.CarParkDataList;
import com.lorletia.data.CarParkDataList.GateInfo;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.map.child.ParkMapListActivity;
import com.evtarel.weibo.weibo2.model.entity.CanYuDingListEntity;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.berth.BerthChanceActivity;
import com.evtarel.weibo.weibo2.view.pushberth.ModifyPushBerthActivity2;
import com.evtarel.weibo.weibo2.view.pushberth.PushBerthActivity2;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllNetLinkBiz {

	/**
	 * Each AllNetLinkBiz instance has its own single worker. Requests run one at a time in
	 * submission order, so a slow request delays every later one from the same object.
	 */
	public ExecutorService pool;

	{
		pool = Executors.newSingleThreadExecutor(); // 单线程池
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
										"", "", "", "", "", "", "", "", "", "","","",null,null,"");
								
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
}
