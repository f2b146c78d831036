/*
 * Loads the reply list for a posted item with an HTTP GET on a background thread and passes the
 * outcome to DiscussActivity's handler. The stream from HttpGetUtils is read line by line as UTF-8
 * and parsed as JSON. The "state" field picks the path: "01" sends 548, "02" sends 15, and any
 * other value takes the data path. On that path the reply count is stored in
 * ApplicationData.discussNum, and each "postdiscussData" entry becomes a DisCussEntity, sent as
 * what 7.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.os.Message;

import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.entity.DisCussEntity;
import com.evtarel.weibo.weibo1.model.net.HttpGetUtils;
import com.evtarel.weibo.weibo1.view.info.child.DiscussActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 挂牌帖子回复列表
 *
 */
public class GetDisCussList {

	/**
	 * The worker thread writes both fields; sb set to null marks a failed read.
	 */
	private String result;
	private StringBuilder sb; 
	public void getDisCussList(final Context context, final String url) {

		Thread t = new Thread() {
			public void run() {
			
				HttpGetUtils getUtils = new HttpGetUtils();
				InputStream is = getUtils.getSend(url);
				BufferedReader br = null;
				try {
					br = new BufferedReader(new InputStreamReader(is,"UTF-8"));
					sb = new StringBuilder();
		            String line = "";
		            while ((line = br.readLine()) != null) {
		                // readLine drops line endings, so each line gets "\n" back; the JSON
		                // parser ignores the extra whitespace.
		                sb.append(line + "\n");
		            }
					
				} catch (Exception e) {
		            e.printStackTrace();
		            // A null here makes result null below, which sends -1.
		            sb = null;
		        }finally {
		            try {
		            	if (is!=null) {
		            		is.close();
						}
		            } catch (IOException e1) {
		                e1.printStackTrace();
		            }
		        }
				result = sb == null ? null : sb.toString();
				// The cast happens inside the thread after the download, so a wrong context type
				// throws on the worker thread.
				DiscussActivity activity=(DiscussActivity) context;
				if (result == null) {
					// 失败
					activity.handler.sendEmptyMessage(-1);

				} else {
					ArrayList<DisCussEntity> newsList = new ArrayList<DisCussEntity>();
					try {
						JSONObject newsListJson = new JSONObject(result);
						String state = newsListJson.getString("state");
						if (state.equals("01")) {
							((DiscussActivity) context).handler.sendEmptyMessage(548);
						}else if (state.equals("02")) {
							((DiscussActivity) context).handler.sendEmptyMessage(15);
						}
						else {
							String discussdata = newsListJson.getString("discussdata");
							// The literal text "null" is treated like a missing value and answered
							// with 15, the same code used for state "02".
							if (discussdata!=null&&!discussdata.equals("null")) {
								// The count is stored globally before the list is parsed, so it
								// stays set even if a later entry fails.
								ApplicationData.discussNum=newsListJson.getString("discussnum");
								// "discussdata" arrives as a string that holds a JSON object, so
								// it is parsed a second time to reach the array.
								JSONObject discussdataArr=new JSONObject(discussdata);
								JSONArray postdiscussData = discussdataArr.getJSONArray("postdiscussData");
								
								for (int i = 0; i < postdiscussData.length(); i++) {
									DisCussEntity entity=new DisCussEntity();
									JSONObject object=postdiscussData.getJSONObject(i);
									String DISCUSS_postdiscuss_id=object.getString("postdiscuss_id");
									String DISCUSS_postdiscussuser=object.getString("postdiscussuser");
									String DISCUSS_newsposttime=object.getString("newsposttime");
									String DISCUSS_postdiscusscontent=object.getString("postdiscusscontent");
									String DISCUSS_postdiscusslaud=object.getString("postdiscusslaud");
									
									String DISCUSS_tppath=object.getString("tppath");
									if (DISCUSS_tppath==null||DISCUSS_tppath.equals("null")) {
										// An entry with no head image gets a fixed default image
										// address.
										DISCUSS_tppath="http://app-host.example/weibo/discuss/nois.png";
									}
									entity.setContent(DISCUSS_postdiscusscontent);
									entity.setId(DISCUSS_postdiscuss_id);
									entity.setTime(DISCUSS_newsposttime);
									entity.setUser(DISCUSS_postdiscussuser);
									entity.setZanCount(DISCUSS_postdiscusslaud);
									entity.setUserHeadTp(DISCUSS_tppath);
									newsList.add(entity);
								}
								Message msg = new Message();
								msg.what = 7;
								msg.obj = newsList;
								activity.handler.sendMessage(msg);
							}else{
								((DiscussActivity) context).handler.sendEmptyMessage(15);
							}

							
						}
					} catch (Exception e) {
						// Parse errors are only logged here and no message is sent, so the screen
						// gets no reply.
						e.printStackTrace();
					}
				}

			};
		};
		t.start();
		
	}
}
