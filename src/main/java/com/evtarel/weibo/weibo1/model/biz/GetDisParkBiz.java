/*
 * Fetches the user's parking-lot reviews by HTTP GET on a worker thread and delivers them to
 * MyDisParkActivity's handler. The body is read as UTF-8 text and parsed as JSON. Its "reviewDate"
 * field is either "01", reported as what -1, or a string holding a JSON object with a "reviewList"
 * array. Each array entry becomes a MyParkDisEntity, and the full list is sent as what 9; read and
 * parse failures also send what -1.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.os.Message;

import com.evtarel.weibo.weibo1.model.entity.MyParkDisEntity;
import com.evtarel.weibo.weibo1.model.net.HttpGetUtils;
import com.evtarel.weibo.weibo1.view.user.child.MyDisParkActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的车评列表
 *
 */
public class GetDisParkBiz {

	private String result;
	private StringBuilder sb;
	/**
	 * Although it shares the class name, this has a void return type, so it is an ordinary method
	 * and not a constructor; callers create the object first and then call it.
	 */
	public void GetDisParkBiz(final Context context, final String url) {
		final MyDisParkActivity activity=(MyDisParkActivity) context;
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
						// A read failure reports -1 and ends the run; parsing is skipped.
						activity.handler.sendEmptyMessage(-1);
			            e.printStackTrace();
			            return;
			        }finally {
			            try {
			            	if (is!=null) {
			            		is.close();
							}
			            } catch (IOException e1) {
			                e1.printStackTrace();
			            }
			        }
					// Reached only after a complete read, because the catch returns; sb is then
					// the builder filled in this run.
					result = sb.toString();
					if (result == null) {
						// 失败
						activity.handler.sendEmptyMessage(-1);
					} else {
						try {
							JSONObject newsListJson = new JSONObject(result);
							String reviewDate = newsListJson.getString("reviewDate");
								// The "01" sentinel is checked before parsing, since it is not
								// JSON object text.
								if (reviewDate.equals("01")) {
									activity.handler.sendEmptyMessage(-1);
								}else {
									// Second parse: the reviewDate string holds the JSON object
									// that contains the list.
									JSONObject reviewDatearr=new JSONObject(reviewDate);
									JSONArray reviewList = reviewDatearr.getJSONArray("reviewList");
									
									ArrayList<MyParkDisEntity> newsList = new ArrayList<MyParkDisEntity>();
									
									for (int i = 0; i < reviewList.length(); i++) {
										MyParkDisEntity entity=new MyParkDisEntity();
										JSONObject object=reviewList.getJSONObject(i);
										String carparkid=object.getString("carparkid");
										String name=object.getString("name");
										String content=object.getString("content");
										String reviewTime=object.getString("reviewTime");
										entity.setCarparkid(carparkid);
										entity.setContent(content);
										// The server's "name" key fills the park name field.
										entity.setParkName(name);
										entity.setReviewTime(reviewTime);
										newsList.add(entity);
									}
									Message msg = new Message();
									msg.what = 9;
									msg.obj = newsList;
									// An empty reviewList still sends what 9, carrying an empty
									// list.
									activity.handler.sendMessage(msg);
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
