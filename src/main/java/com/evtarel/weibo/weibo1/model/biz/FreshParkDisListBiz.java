/*
 * Loads a car park's review list on a background thread and reports back through the
 * ParkDiscussActivity handler. The worker runs an HTTP GET through HttpGetUtils, reads the body as
 * UTF-8 and parses it as JSON. It stores reviewednum in ApplicationData.parkdiscussNum and checks
 * the reviewDate status. It then turns the nested reviewList into ParkDisEntity objects and sends
 * them as message 24. Failures send -1, and status "02" sends 3. The sb and result fields are
 * shared by every thread started from the same instance.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.os.Message;

import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.entity.ParkDisEntity;
import com.evtarel.weibo.weibo1.model.net.HttpGetUtils;
import com.evtarel.weibo.weibo2.view.home.child.ParkDiscussActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FreshParkDisListBiz {
	private StringBuilder sb;
	private String result;
	
	/**
	 * 车场话题列表查询biz
	 * @param context
	 * @param path
	 */
	public void getParkDisListBiz(final Context context,final String path){
		// The cast runs on the caller's thread before the worker starts, so a context that is not
		// a ParkDiscussActivity throws ClassCastException straight to the caller.
		final ParkDiscussActivity activity=(ParkDiscussActivity)context;
		new Thread(){
			public void run() {
				
				try {
					HttpGetUtils httpUtilsGet=new HttpGetUtils();
					InputStream inputStream=httpUtilsGet.getSend(path);
					BufferedReader bfReader=null;
					try {
						bfReader=new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));
						sb=new StringBuilder();
						String temp;
						while((temp=bfReader.readLine())!=null){
							// Each line gets a newline appended because readLine strips line
							// endings, so the text keeps its line breaks.
							sb.append(temp+"\n");
						}
					} catch (Exception e) {
						activity.handler.sendEmptyMessage(-1);
						e.printStackTrace();
					}finally{
						try {
							if(inputStream!=null) inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// If reading failed before sb was first created, toString throws here and the
					// outer catch only prints it; the inner catch has already sent -1.
					result=sb.toString();
					if(result==null){
						activity.handler.sendEmptyMessage(-1);
						return;
					}
					JSONObject jsonObjectMain=null;
					try {
						jsonObjectMain=new JSONObject(result);
						// The count is saved before reviewDate is checked, so it is updated even
						// for "01" and "02" responses; a missing key throws JSONException and ends
						// in the -1 branch.
						String reviednum=jsonObjectMain.getString("reviewednum");
						try {
							//把评论列表的总数存入
							ApplicationData.parkdiscussNum=reviednum;
						} catch (Exception e) {
							e.printStackTrace();
						}
						String reviewDate=jsonObjectMain.getString("reviewDate");
						// "01" reports failure (-1) and "02" sends message 3; any other value is
						// treated as the JSON text of the review list.
						if(reviewDate.equals("01")){
							activity.handler.sendEmptyMessage(-1);
							return;
						}else if(reviewDate.equals("02")){
							activity.handler.sendEmptyMessage(3);
							return;
						}
						// getString returns a nested object's JSON text, so it can be parsed again
						// here, for example a reviewDate holding text like {"reviewList":[...]}.
						JSONObject jsonObject=new JSONObject(reviewDate);
						JSONArray jsonArray=jsonObject.getJSONArray("reviewList");
						ArrayList<ParkDisEntity> arrayList=new ArrayList<ParkDisEntity>();
						for(int i=0;i<jsonArray.length();i++){
							ParkDisEntity parkDisEntity=new ParkDisEntity();
							JSONObject jsonObject2=jsonArray.getJSONObject(i);
							String reviewid=jsonObject2.getString("reviewid");
							String carparkid=jsonObject2.getString("carparkid");
							String userId=jsonObject2.getString("userId");
							String userImg=jsonObject2.getString("userImg");
							// A JSON null comes back from getString as the text "null", and then a
							// fixed default avatar URL is used instead.
							if(userImg==null||userImg.equals("null")){
								userImg="http://parking.example/weibo/discuss/nois.png";
							}
							String nickname=jsonObject2.getString("nickname");
							String content=jsonObject2.getString("content");
							String reviewTime=jsonObject2.getString("reviewTime");
							String goodNum=jsonObject2.getString("goodNum");
							parkDisEntity.setCarparkid(carparkid);
							parkDisEntity.setContent(content);
							parkDisEntity.setGoodNum(goodNum);
							parkDisEntity.setNickname(nickname);
							parkDisEntity.setReviewid(reviewid);
							parkDisEntity.setReviewTime(reviewTime);
							parkDisEntity.setUserId(userId);
							parkDisEntity.setUserImg(userImg);
							arrayList.add(parkDisEntity);
						}
						// An empty reviewList still sends message 24, with an empty ArrayList in
						// obj.
						Message message=new Message();
						//更新总评论列表
						message.what=24;
						message.obj=arrayList;
						activity.handler.sendMessage(message);
					} catch (Exception e) {
						// Any missing key, bad JSON or non-array reviewList ends here and reports
						// -1.
						activity.handler.sendEmptyMessage(-1);
						e.printStackTrace();
					}
				} catch (Exception e) {
					// Errors that reach this outer catch are only printed, and no message is sent
					// to the activity.
					e.printStackTrace();
				}
				
			};
		}.start();
	}
}
