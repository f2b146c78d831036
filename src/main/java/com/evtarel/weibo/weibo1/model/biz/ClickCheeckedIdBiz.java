/*
 * Fetches a news list over HTTP on a background thread, parses it and passes the result to an
 * InformationActivity through its handler. The Context passed in must be that activity, because
 * every outcome casts it. The response body is gathered line by line into the shared sb and result
 * fields. The newsList array is then turned into InfoEntity items and sent as message 13. When sb
 * is still null after reading, -1 is sent.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.os.Message;

import com.evtarel.weibo.weibo1.model.entity.InfoEntity;
import com.evtarel.weibo.weibo1.model.net.HttpGetUtils;
import com.evtarel.weibo.weibo1.view.info.InformationActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 点击详情界面实现的Biz
 * 
 */
public class ClickCheeckedIdBiz {
	private String result;
	private StringBuilder sb;
	/**
	 * Returns at once. All network and parsing work runs on the new thread, so results arrive only
	 * as handler messages.
	 */
	public void clickCheeckedIdBiz(final Context context,final String url) {
		try {
			new Thread() {
				private ArrayList<InfoEntity> entites;

				public void run() {
					try {
						HttpGetUtils getUtils = new HttpGetUtils();
						InputStream is = getUtils.getSend(url);
						try {
							BufferedReader br = new BufferedReader(
									new InputStreamReader(is, "UTF-8"));
							sb = new StringBuilder();
							String temp;
							// readLine strips line endings, so each line gets a newline appended
							// to keep the text's line breaks.
							while ((temp = br.readLine()) != null) {
								sb.append(temp + "\n");
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (is != null) {
								try {
									is.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
						try {
							result = sb.toString();
							InformationActivity inforActivity = (InformationActivity) context;
							if (result == null) {
								inforActivity.handler.sendEmptyMessage(-1);
								return;
							}
						} catch (Exception e) {
							// Reached when sb is still null, for example because the stream could
							// not be read; the activity then gets -1.
							InformationActivity inforActivity = (InformationActivity) context;
							inforActivity.handler.sendEmptyMessage(-1);
							e.printStackTrace();
						}
						try {
							JSONObject jsonObject = new JSONObject(result);
							InfoEntity ientity = null;
							entites = new ArrayList<InfoEntity>();// 装载消息列表
							JSONArray jarray = jsonObject
									.getJSONArray("newsList");
							// Each entry needs newsid, title and tppath. A missing key throws,
							// skips the remaining entries and sends no message.
							for (int i = 0; i < jarray.length(); i++) {
								ientity = new InfoEntity();
								JSONObject objectOne = jarray.getJSONObject(i);
								String id = objectOne.getString("newsid");
								String title = objectOne.getString("title");
								String imgurl = objectOne.getString("tppath");
								ientity.setId(id);
								ientity.setTitle(title);
								ientity.setTpUrls(imgurl);
								entites.add(ientity);
							}
							InformationActivity inforActivity = (InformationActivity) context;
							Message msg = new Message();
							// 13 is the success code. obj carries the whole list, which is empty
							// if newsList has no entries.
							msg.what = 13;
							msg.obj = entites;
							inforActivity.handler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (Throwable throwable) {
						// sneakyThrow rethrows the original Throwable as it is, without wrapping
						// it in a checked or runtime exception.
						throw sneakyThrow(throwable);
					}
				}

				// 不包装直接重新抛出异常
				@SuppressWarnings("unchecked")
				private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
					throw (T) thrown;
				}
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
