package com.evtarel.weibo.weibo2.model.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.entity.SchemeEntity;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo1.view.user.child.MenuPostCarActivity;
import com.evtarel.weibo.weibo2.menu.carberth.PostCarActivity;
import com.evtarel.weibo.weibo2.model.entity.Berth_CodeEntity;
import com.evtarel.weibo.weibo2.model.entity.Berth_LetterEntity;
import com.evtarel.weibo.weibo2.model.entity.PostCarEntity;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.berth.BerthChanceActivity;
import com.evtarel.weibo.weibo2.view.menu.parkstock.ParkStockActivity;
import com.evtarel.weibo.weibo2.view.mylock.MyLockActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Fetches car, berth and parking-stock data over the network or from a raw
// resource and posts the results to a handler.
public class AllNetLinkBiz {
	
	/**
	 * All requests share this one worker thread, so they run one at a time in the order they were
	 * submitted.
	 */
	public ExecutorService pool = Executors.newSingleThreadExecutor();
		
	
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
						Thread.currentThread().join();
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
								String[] riqis = riqi.split(",");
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
								Thread.currentThread().join();
							}
							if (status.equals("false")) {
								String errorcode = object.getString("errorcode");
								String msgx = Util.getInstance().returnErrorCode(errorcode);
								Message msg = new Message();
								msg.what = 42;
								msg.obj = msgx;
								handler.sendMessage(msg);
								Thread.currentThread().join();
							}
						} catch (Exception e) {
							handler.sendEmptyMessage(43);
							Thread.currentThread().join();
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					try {
						handler.sendEmptyMessage(43);
						Thread.currentThread().join();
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
						Thread.currentThread().join();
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
								String[] riqis = riqi.split(",");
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
								Thread.currentThread().join();
							} 
								if (status.equals("false")) {
								String errorcode = object.getString("errorcode");
								String msgx = Util.getInstance().returnErrorCode(errorcode);
								Message msg = new Message();
								msg.what = 42;
								msg.obj = msgx;
								activity.handler.sendMessage(msg);
								Thread.currentThread().join();
							}
							} catch (Exception e) {
							activity.handler.sendEmptyMessage(43);
							Thread.currentThread().join();
								e.printStackTrace();
							}
					}
				} catch (Exception e) {
					try {
						activity.handler.sendEmptyMessage(43);
						Thread.currentThread().join();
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
						Thread.currentThread().join();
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
									String[] riqis = riqi.split(",");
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
								Thread.currentThread().join();
							}
							if (status.equals("false")) {
								String errorcode = object.getString("errorcode");
								String msgx = Util.getInstance().returnErrorCode(errorcode);
								Message msg = new Message();
								msg.what = 56;
								msg.obj = msgx;
								activity.handler.sendMessage(msg);
								Thread.currentThread().join();
							}
						} catch (Exception e) {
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
						Thread.currentThread().join();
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
									Thread.currentThread().join();
								} else {
									activity.handler.sendEmptyMessage(56);
									Thread.currentThread().join();
								}
							}
							// Unlike the other methods, a "false" status here sends only -1 and
							// does not look up the error code.
							if (status.equals("false")) {
								activity.handler.sendEmptyMessage(-1);
								Thread.currentThread().join();
							}
						} catch (Exception e) {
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
	
}
