/*
 * Posts to the given URL on a background thread, parses the "orderData" array into YuDingRenEntity
 * objects and sends them to the YuDingRenDataActivity passed as context. Its handler receives 1
 * for the first page and 2 for later pages with the list, 0 with readable error text when status
 * is not "true", and an empty -1 when the body is null or anything throws.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.menu.carberth.YuDingRenDataActivity;
import com.evtarel.weibo.weibo2.model.entity.YuDingRenEntity;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 获取详细预定信息的接口
 * 
 *
 */
public class GetYudingInfoBiz {
	

	/**
	 * The context cast runs on the caller's thread; page only picks the message code and is not
	 * sent to the server by this method.
	 */
	public void getYudingInfoBiz(final String url , final Context context ,final int page){
		final YuDingRenDataActivity yuDingRenDataActivity=(YuDingRenDataActivity)context;
		
		//httpclient 获取数据是阻塞的，所以新建个线程
		Thread thread=new Thread(){
			@Override
			public void run() {
				try {
					String result= HttpClientPost.post(url,context);
					Log.i("info", "查看预详情列表的数据："+result);
					
					
					if(result==null){
						yuDingRenDataActivity.handler.sendEmptyMessage(-1);
					}else{
					JSONObject jsonObject=new JSONObject(result);
					 
					 //这里就是说，服务器告诉了我，这个订单是否成功的，对就是status那个东西
					 String status=jsonObject.getString("status");
					 if(status.equals("true")){
						 ArrayList<YuDingRenEntity>entites=new ArrayList<YuDingRenEntity>();
						 
						 // Each element needs all fifteen keys read below, isReview included; the
						 // first missing key drops the whole page and sends -1.
						 JSONArray jsonArray =jsonObject.getJSONArray("orderData");
						 
						for (int i = 0; i < jsonArray.length(); i++) {
							YuDingRenEntity yuDingRenEntity;
							
							JSONObject jsonObject2=jsonArray.getJSONObject(i);
							String berthorderid=jsonObject2.getString("berthorderid");
							String nickname=jsonObject2.getString("nickname");
							// A name reading as the text "null" becomes an empty string; the other
							// fields keep "null" as it arrives.
							if(nickname.equals("null")){
								nickname="";
							}
							String realname=jsonObject2.getString("realname");
							if(realname.equals("null")){
								realname="";
							}
							String posttime=jsonObject2.getString("posttime");
							String closetime=jsonObject2.getString("closetime");
							String telephone=jsonObject2.getString("telephone");
							String carNumber=jsonObject2.getString("carNumber");
							// The element's own status is kept as status2, apart from the
							// top-level status checked above.
							String status2=jsonObject2.getString("status");
							String isArrearage=jsonObject2.getString("isArrearage");
							String defaultStatus=jsonObject2.getString("defaultStatus");
							// The isReview value is discarded, but its absence still throws and
							// sends -1.
							jsonObject2.getString("isReview");
							String point =jsonObject2.getString("point");
							String credit=jsonObject2.getString("credit");
							String reviewDetails=jsonObject2.getString("reviewDetails");
							String driverStatus=jsonObject2.getString("driverStatus");
							
							// reviewDetails, credit and point go into the constructor in the
							// reverse of their read order.
							yuDingRenEntity=new YuDingRenEntity(berthorderid, nickname, realname, posttime, closetime, telephone, carNumber, status2, isArrearage, defaultStatus, reviewDetails, credit, point, driverStatus);
							entites.add(yuDingRenEntity);
						}
						Message msg=new Message();
						// Page 1 sends 1 and every other value sends 2, so the handler can tell
						// the first page from later ones.
						if(page==1){
							msg.what=1;
						}else{
							msg.what=2;
						}
						
						msg.obj=entites;
						yuDingRenDataActivity.handler.sendMessage(msg);
						 
						 
						 
					 }else{
							//这里就是失败的！ 服务器返回了错误码
							 String errorCode=jsonObject.getString("errorcode");
							 //把错误码转变为具体的错误信息
							 String errorMessage=Util.getInstance().returnErrorCode(errorCode);
							 //发消息
								Message msg=new Message();
								// Unlike the reservation-list classes, an error here uses code 0,
								// not 59, with the text from returnErrorCode.
								msg.what=0;
								msg.obj=errorMessage;
								yuDingRenDataActivity.handler.sendMessage(msg);
						 }
					
					}
				} catch (Exception e) {
					e.printStackTrace();
					// The failure message is sent in its own try, so a second exception is only
					// printed and never leaves run.
					try {
						yuDingRenDataActivity.handler.sendEmptyMessage(-1);
						
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		};
		
		thread.start();
	}
}
