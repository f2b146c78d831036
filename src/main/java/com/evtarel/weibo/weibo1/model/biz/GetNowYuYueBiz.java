/*
 * Fetches a user's current and past reservation lists from the server on background threads and
 * hands the parsed results to the calling activity's handler. Each method casts the given Context
 * to one specific activity and posts to the URL with HttpClientPost. It then checks the top-level
 * "status" field: on success it turns every array element into an entity, otherwise it maps
 * "errorcode" to readable text through Util. Results come back only as Message objects: a list on
 * success, the error text under code 59, or an empty -1 when the body is null or anything throws,
 * a missing JSON key included. Neither method returns a value, so callers must read the outcome in
 * their handler.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.model.entity.OldYuDingEntity;
import com.evtarel.weibo.weibo2.model.entity.YuYueListEntity;
import com.evtarel.weibo.weibo2.model.utils.LogUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.menu.yuyue.child.CurrentYuYueActivity;
import com.evtarel.weibo.weibo2.view.menu.yuyue.child.LastYuYueActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取预约列表的接口：
 * 
 *
 */
public class GetNowYuYueBiz {
	private StringBuilder sb;
	private String result;
	
	/**
	 * The cast below runs on the caller's thread before the worker exists, so a context of any
	 * other type throws there and never reaches a handler.
	 */
	public void getNowYuYueBiz(
			
			//context 必须是 CurrentYuYueActivity，结果通过它的handler发送
			final Context context ,
			final String url ){
		
		//这里有点尴尬，这样来获取基类对象！
		final CurrentYuYueActivity yuCurrentYuYueActivity=(CurrentYuYueActivity)context;
		
		//httpclient 获取数据是阻塞的，所以新建个线程
				Thread thread=new Thread(){
					@Override
					public void run() {
						try {
							// post blocks until the server answers, which is why the whole
							// exchange runs on this worker thread instead of the main thread.
							String result= HttpClientPost.post(url,context);
							Log.i("info", "我的预定列表数据："+result);
							// A null body sends the same bare -1 as the catch block below, so the
							// handler sees one code for both a missing body and a parse failure.
							if(result==null){
								yuCurrentYuYueActivity.handler.sendEmptyMessage(-1);
							}else{
							 JSONObject jsonObject=new JSONObject(result);
							 
							 //这里就是说，服务器告诉了我，这个订单是否成功的，对就是status那个东西
							 String status=jsonObject.getString("status");
							 
							 // Only the exact text "true" counts as success; any other value takes
							 // the error branch, which in turn requires an "errorcode" key or
							 // falls to the catch.
							 if(status.equals("true")){
								 // Every element must carry all eleven keys read below; getString
								 // throws on the first missing one, the whole list is dropped and
								 // -1 is sent.
								 JSONArray jsonArray =jsonObject.getJSONArray("orderTaskData");
								 ArrayList<YuYueListEntity>entites=new ArrayList<YuYueListEntity>();
								for (int i = 0; i < jsonArray.length(); i++) {
									YuYueListEntity yuYueListEntity;
									
									JSONObject  job=jsonArray.getJSONObject(i);
									String taskid=job.getString("taskid");
									String shareid=job.getString("shareid");
									
									String berthnum=job.getString("berthnum");
									String carparkid=job.getString("carparkid");
									String carparkname=job.getString("carparkname");
									String tasktype=job.getString("tasktype");
									String startTime=job.getString("startTime");
									String endTime=job.getString("endTime");
									String carNumber=job.getString("carNumber");
									String telephone=job.getString("telephone");
									String posttime=job.getString("posttime");
									
									// Only carparkname is blanked when it reads as the text
									// "null"; the other ten fields pass through as they arrive, so
									// "null" can still reach the entity in them.
									if(carparkname.equals("null")){
										carparkname="";
									}
									
									
									// The constructor takes the values in the same order they were
									// read above.
									yuYueListEntity=new YuYueListEntity(taskid, shareid, berthnum, carparkid, 
											carparkname, tasktype, startTime, endTime, 
											carNumber, telephone, posttime);
										entites.add(yuYueListEntity);
								}
								
								//发消息
								Message msg=new Message();
								// 11 carries an ArrayList of YuYueListEntity; an empty
								// orderTaskData array still sends 11, with an empty list.
								msg.what=11;
								msg.obj=entites;
								yuCurrentYuYueActivity.handler.sendMessage(msg);
							 }else{
								//这里就是失败的！ 服务器返回了错误码
								 String errorCode=jsonObject.getString("errorcode");
								 //把错误码转变为具体的错误信息
								 String errorMessage=Util.getInstance().returnErrorCode(errorCode);
								 //发消息
									Message msg=new Message();
									// 59 carries a String from returnErrorCode rather than a list,
									// so the handler must cast obj by what.
									msg.what=59;
									msg.obj=errorMessage;
									yuCurrentYuYueActivity.handler.sendMessage(msg);
							 }
							
							}
							
						} catch (Exception e) {
							e.printStackTrace();
							// Reached by any JSONException from a missing key or bad JSON as well
							// as by failures in post itself.
							yuCurrentYuYueActivity.handler.sendEmptyMessage(-1);
						}
					}
				};
				// start returns at once; the caller learns the outcome only later, through the
				// activity's handler.
				thread.start();
	}
	
	
	/**
	 * 这个方法是获取历史预订单列表的
	 * 
	 * @param url
	 * @param context
	 * @param page 为1时发送消息11，否则发送消息12
	 */
	public void getOldYuYueBiz(String url, final Context context,final int page){
		 
		//这里有点尴尬，这样来获取基类对象！
				final LastYuYueActivity yuLastYuYueActivity=(LastYuYueActivity)context;
			//httpclient 获取数据是阻塞的，所以新建个线程
	
		Thread thread =new Thread(){
			// Same flow as getNowYuYueBiz, but the array is "berthOrderData" and results go to
			// LastYuYueActivity, cast on the caller's thread before this thread is created.
			public void run() {
				try {
					String result= HttpClientPost.post(url,context);
					
					LogUtil.i("历史预定列表结果:"+result);
					
					if(result==null){
						yuLastYuYueActivity.handler.sendEmptyMessage(-1);
					}else{
					 JSONObject jsonObject=new JSONObject(result);
					 
					 //这里就是说，服务器告诉了我，这个订单是否成功的，对就是status那个东西
					 String status=jsonObject.getString("status");
					 if(status.equals("true")){
						 // Each element must supply all 37 keys read below, with isGroundlock and
						 // exceedPrice spelled with those capitals; one missing key drops the
						 // whole page and sends -1.
						 JSONArray jsonArray =jsonObject.getJSONArray("berthOrderData");
						 ArrayList<OldYuDingEntity>list=new ArrayList<OldYuDingEntity>();
						 
						 for (int i = 0; i <jsonArray.length() ; i++) {
							//创建自己的预订对象
							 OldYuDingEntity oldYuDingEntity;
							 
							 JSONObject jsonObject2=jsonArray.getJSONObject(i);
							 
							 String berthorderid=jsonObject2.getString("berthorderid");
							 String posttime=jsonObject2.getString("posttime");
							 String closetime=jsonObject2.getString("closetime");
							 String telephone=jsonObject2.getString("telephone");
							 String carNumber=jsonObject2.getString("carNumber");
							 String orderStatus=jsonObject2.getString("orderStatus");
							 String isArrearage=jsonObject2.getString("isArrearage");
							 String defaultStatus=jsonObject2.getString("defaultStatus");
							 String enstopDeposit=jsonObject2.getString("enstopDeposit");
							 String defaultDeposit=jsonObject2.getString("defaultDeposit");
							 String isReview=jsonObject2.getString("isReview");
							 String shareid=jsonObject2.getString("shareid");
							
							 String carparkid=jsonObject2.getString("carparkid");
							 String carparkname=jsonObject2.getString("carparkname");
							 String berthid=jsonObject2.getString("berthid");
							 String berthnum=jsonObject2.getString("berthnum");
							 String sharetype=jsonObject2.getString("sharetype");
							 String sharenum=jsonObject2.getString("sharenum");
							 String emptynum=jsonObject2.getString("emptynum");
							 String beforeMins=jsonObject2.getString("beforeMins");
							 String beforePrice=jsonObject2.getString("beforePrice");
							 String afterMins=jsonObject2.getString("afterMins");
							 String afterPrice=jsonObject2.getString("afterPrice");
							 String startTime=jsonObject2.getString("startTime");
							 String endTime=jsonObject2.getString("endTime");
							 
							 String isgroundlock=jsonObject2.getString("isGroundlock");
							 String exceedprice=jsonObject2.getString("exceedPrice");
							 
							 String thisStopMins=jsonObject2.getString("thisStopMins");
							 String thisStopPrepayMoney=jsonObject2.getString("thisStopPrepayMoney");
							 String thisStopTotalMoney=jsonObject2.getString("thisStopTotalMoney");
							 String thisStopPayableMoney=jsonObject2.getString("thisStopPayableMoney");
							 
							 String thisStopOvertimeMoney=jsonObject2.getString("thisStopOvertimeMoney");
							 String thisStopPayMoney=jsonObject2.getString("thisStopPayMoney");
							 String thisStopArrearageMoney=jsonObject2.getString("thisStopArrearageMoney");				 
							 
							 String sfbhglf=jsonObject2.getString("sfbhglf");
							 String sharePhone=jsonObject2.getString("sharePhone");
							 String description=jsonObject2.getString("description");
							 
							 // Argument order differs from read order: isgroundlock comes first,
							 // exceedprice follows endTime as the 27th value, and the two trailing
							 // arguments are the constants false and an empty string.
							 oldYuDingEntity=new OldYuDingEntity(isgroundlock, berthorderid, posttime, closetime, telephone, carNumber, orderStatus, isArrearage, defaultStatus, enstopDeposit, defaultDeposit, isReview, shareid, carparkid, carparkname, berthid, berthnum, sharetype, sharenum, emptynum, beforeMins, beforePrice, afterMins, afterPrice, startTime, endTime, exceedprice, thisStopMins, thisStopPrepayMoney, thisStopTotalMoney, thisStopPayableMoney, thisStopOvertimeMoney, thisStopPayMoney, thisStopArrearageMoney, sfbhglf, sharePhone, description,false,"");
							 
							 list.add(oldYuDingEntity);
							 
						 }
						 
						 //返回历史预约信息
						 Message msg=new Message();
						 msg.obj=list;
						 // Page 1 sends 11 and every other value, 0 and negatives included, sends
						 // 12, so the handler can tell the first page from later ones by what
						 // alone.
						 if(page==1){
							 msg.what=11;
						 }else{
							 msg.what=12;
						 }
						 
						 yuLastYuYueActivity.handler.sendMessage(msg);
						 
					 }else{
							//这里就是失败的！ 服务器返回了错误码
							 String errorCode=jsonObject.getString("errorcode");
							 //把错误码转变为具体的错误信息
							 String errorMessage=Util.getInstance().returnErrorCode(errorCode);
							 //发消息
								Message msg=new Message();
								// Same error code 59 and String payload as the current-list
								// method, so both activities can share one way of showing it.
								msg.what=59;
								msg.obj=errorMessage;
								yuLastYuYueActivity.handler.sendMessage(msg);
						 }
					
					}
				} catch (Exception e) {
					e.printStackTrace();
					// The failure message is sent inside its own try, so an exception while
					// sending is only printed and never escapes run.
					try 
					{
						yuLastYuYueActivity.handler.sendEmptyMessage(-1);
						
					} 
					catch (Exception e1) 
					{
						e1.printStackTrace();
					}  
				}
			};
		};
		
		thread.start();
	}
}
