/*
 * Fetches the user's saved parking-berth list on a background thread and hands it to the berth
 * collection screen's handler. Both methods post to the given URL through HttpClientPost, parse a
 * JSON body whose "status" field decides success, and turn each "favoriteData" element into a
 * BerthCollectEntity. The first method reports a loaded list with what 8 and a server error text
 * with what 49. The refresh variant reports its list with what 10082. A null body or an exception
 * is reported as what -1, and the context passed in must be a BerthCollectActivity because both
 * methods cast it.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.model.entity.BerthCollectEntity;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.collect.child.BerthCollectActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车位收藏列表
 *
 */
public class GetCollectBiz {
	/**
	 * Written by each worker thread before parsing; a call started while another is running writes
	 * this same field.
	 */
	private String result;
	private StringBuilder sb;
	public void getCollectBiz(final Context context, final String url){
		// The cast runs on the caller's thread, so a context of any other type throws
		// ClassCastException before a thread starts.
		final BerthCollectActivity activity=(BerthCollectActivity) context;
		Thread t = new Thread() {
			public void run() {
				try {
					// Blocking network call, kept off the caller's thread by running inside this
					// worker.
					result = HttpClientPost.post(url, context);
					Log.i("info", "车位收藏列表：" + result);
					if (result == null) {
						// 失败
						activity.handler.sendEmptyMessage(-1);
					} else {
						try {
							JSONObject newsListJson = new JSONObject(result);
							String status = newsListJson.getString("status");
						
							// Only the exact string "true" counts as success; any other status
							// value takes the error branch.
							if (status.equals("true")) {
								ArrayList<BerthCollectEntity> newsList = new ArrayList<BerthCollectEntity>();
								JSONArray favoriteData = newsListJson.getJSONArray("favoriteData");
								for (int i = 0; i < favoriteData.length(); i++) {
									JSONObject object=favoriteData.getJSONObject(i);
									String berthid=object.getString("berthid");
									String carparkid=object.getString("carparkid");
									String carparkname=object.getString("carparkname");
									String berthnum=object.getString("berthnum");
									String floorid=object.getString("floorid");
									String lon=object.getString("lon");
									String lat=object.getString("lat");
									// Arguments go in the order berthid, carparkid, carparkname,
									// berthnum, floorid, lon, lat, and the coordinates stay as
									// strings.
									BerthCollectEntity entity=new BerthCollectEntity(berthid, carparkid, carparkname, berthnum, floorid, lon, lat);
									newsList.add(entity);
								}
								Message msg = new Message();
								msg.what = 8;
								msg.obj = newsList;
								// An empty "favoriteData" array still sends what 8, carrying an
								// empty list rather than a failure.
								activity.handler.sendMessage(msg);
							}else{
								String errorcode=newsListJson.getString("errorcode");
								// Util maps the server's errorcode to the text that is passed to
								// the handler as msg.obj.
								String returnErrorCode = Util.getInstance().returnErrorCode(errorcode);
								//返回错误code
								Message msg = new Message();
								msg.what = 49;
								msg.obj = returnErrorCode;
								activity.handler.sendMessage(msg);
							}
						} catch (Exception e) {
							// A missing key or malformed JSON lands here; the inner try keeps a
							// failing handler send from stopping the parse error's stack trace
							// from being printed.
							try {
								activity.handler.sendEmptyMessage(-1);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							e.printStackTrace();
						}
					}

				} catch (Exception e1) {
					activity.handler.sendEmptyMessage(-1);
					e1.printStackTrace();
				}
			};
		};
		t.start();
	
	}
	//刷新
	public void f5CollectBiz(final Context context, final String url){
		final BerthCollectActivity activity=(BerthCollectActivity) context;
		Thread t = new Thread() {
			public void run() {
				try {
					result = HttpClientPost.post(url, context);
					Log.i("info", "车位收藏列表：" + result);
					if (result == null) {
						// 失败
						activity.handler.sendEmptyMessage(-1);
					} else {
						try {
							JSONObject newsListJson = new JSONObject(result);
							String status = newsListJson.getString("status");
						
							// Unlike the first method, a status other than "true" sends no message
							// here, so the screen gets no reply for that refresh.
							if (status.equals("true")) {
								ArrayList<BerthCollectEntity> newsList = new ArrayList<BerthCollectEntity>();
								JSONArray favoriteData = newsListJson.getJSONArray("favoriteData");
								for (int i = 0; i < favoriteData.length(); i++) {
									JSONObject object=favoriteData.getJSONObject(i);
									String berthid=object.getString("berthid");
									String carparkid=object.getString("carparkid");
									String carparkname=object.getString("carparkname");
									String berthnum=object.getString("berthnum");
									String floorid=object.getString("floorid");
									String lon=object.getString("lon");
									String lat=object.getString("lat");
									BerthCollectEntity entity=new BerthCollectEntity(berthid, carparkid, carparkname, berthnum, floorid, lon, lat);
									newsList.add(entity);
								}
								Message msg = new Message();
								// This what value lets the activity tell a refresh result apart
								// from the first load's what 8.
								msg.what = 10082;
								msg.obj = newsList;
								activity.handler.sendMessage(msg);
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

				} catch (Exception e1) {
					activity.handler.sendEmptyMessage(-1);
					e1.printStackTrace();
				}
			};
		};
		t.start();
	}
	
}
