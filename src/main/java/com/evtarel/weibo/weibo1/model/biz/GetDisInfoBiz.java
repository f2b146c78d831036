/*
 * Fetches the user's own posted replies by HTTP GET on a worker thread and sends them to
 * MyDisInfoActivity's handler as a list of MyDisInfoEntity with what 10. The response is read as
 * UTF-8 text and parsed as JSON. Its "discussdata" value is itself a JSON string that holds the
 * "postdiscussData" array. A state of "01", a read error, a parse error or a null body each send
 * what -1.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.os.Message;

import com.evtarel.weibo.weibo1.model.entity.MyDisInfoEntity;
import com.evtarel.weibo.weibo1.model.net.HttpGetUtils;
import com.evtarel.weibo.weibo1.view.user.child.MyDisInfoActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetDisInfoBiz {
	private String result;
	private StringBuilder sb;
	public void getDisInfoBiz(final Context context, final String url){
		// The cast runs before the thread is created, so a wrong context type fails before the
		// request starts.
		final MyDisInfoActivity activity=(MyDisInfoActivity) context;
		// This outer try only covers creating and starting the thread; errors inside run() are
		// caught there.
		try {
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
			                sb.append(line + "\n");
			            }
					} catch (Exception e) {
						// This does not end the run; the steps below still use whatever sb holds.
						activity.handler.sendEmptyMessage(-1);
			            e.printStackTrace();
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
					if (result == null) {
						// 失败
						activity.handler.sendEmptyMessage(-1);
					} else {
						try {
							JSONObject newsListJson = new JSONObject(result);
							String state = newsListJson.getString("state");
								// "01" is the only state treated as failure, and any other value
								// is read as data.
								if (state.equals("01")) {
									activity.handler.sendEmptyMessage(-1);
								}else 
								if (state!=null&&!state.equals("null")) {
									String discussdata = newsListJson.getString("discussdata");
									// discussdata is a string containing a JSON object, so it is
									// parsed again to reach the array.
									JSONObject discussdataarr=new JSONObject(discussdata);
									JSONArray postdiscussData = discussdataarr.getJSONArray("postdiscussData");
									ArrayList<MyDisInfoEntity> newsList = new ArrayList<MyDisInfoEntity>();
									
									for (int i = 0; i < postdiscussData.length(); i++) {
										MyDisInfoEntity entity=new MyDisInfoEntity();
										JSONObject object=postdiscussData.getJSONObject(i);
										String infoid=object.getString("infoid");
										String postdiscusscontent=object.getString("postdiscusscontent");
										String newsposttime=object.getString("newsposttime");
										String infolisttitle=object.getString("infolisttitle");
										entity.setInfoid(infoid);
										entity.setInfolisttitle(infolisttitle);
										entity.setNewsposttime(newsposttime);
										entity.setPostdiscusscontent(postdiscusscontent);
										newsList.add(entity);
									}
									Message msg = new Message();
									msg.what = 10;
									msg.obj = newsList;
									// An empty array still sends what 10, carrying an empty list.
									activity.handler.sendMessage(msg);
								}else{
									activity.handler.sendEmptyMessage(-1);
								}
						} catch (Exception e) {
							//服务器数据异常
							activity.handler.sendEmptyMessage(-1);
							e.printStackTrace();
						}
					}

				};
			};
			t.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
