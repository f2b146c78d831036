/*
 * Downloads one car park's details, parses them into a ParkDetailEntity plus a floor list, caches
 * them and notifies the calling activity. GetParkDetailsBiz reads a stream from HttpGetUtils line
 * by line into the sb and result fields and reports to HomeActivity; GetParkDetails_YuDingBiz
 * takes the body in one string from getNetData and reports to YuDingMapActivity. Both write the
 * park's bounds, default floor, picture list, picture count, review count and floors into static
 * ApplicationData fields and store the raw response through AddSqlDao before the message goes out,
 * so a handler for 23 can read those statics; -1 marks the failures they report.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.os.Message;

import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.entity.FloorEntity;
import com.evtarel.weibo.weibo1.model.entity.ParkDetailEntity;
import com.evtarel.weibo.weibo1.model.net.HttpGetUtils;
import com.evtarel.weibo.weibo1.model.sql.dao.AddSqlDao;
import com.evtarel.weibo.weibo1.view.home.child.YuDingMapActivity;
import com.evtarel.weibo.weibo2.view.home.HomeActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @function: 获取详细数据的biz<br>
 *
 */
public class GetParkDetailsBiz {
	/**
	 * Written by the worker thread: sb collects the streamed lines and result holds their joined
	 * text; every call on the same instance writes these same two fields.
	 */
	private StringBuilder sb;
	private String result;
	
	/**
	 * 获取到详细数据
	 * 
	 * @param context  上下文.因为这里是要交给主线程来发送message来显示数据
	 * @param url  请求地址
	 */
	public void GetParkDetailsBiz(final Context context, final String url){
	// Named like its class but declared void, so it is an ordinary method that new
	// GetParkDetailsBiz() does not run; the context must be a HomeActivity or this cast throws on
	// the caller's thread.
	final HomeActivity homeActivity=(HomeActivity)context;	
		
		Thread thread=new Thread(){
			@Override
			public void run() {
				
				HttpGetUtils httpGetUtils;
				try {
					httpGetUtils=new HttpGetUtils();
					
					// getSend hands back the raw response stream; it is decoded below as UTF-8 and
					// every line gets a "\n" appended, so result always ends in a newline when any
					// line was read.
					InputStream is=httpGetUtils.getSend(url);
					
					BufferedReader br=null;

					try {
				      br=new BufferedReader(new InputStreamReader (is, "UTF-8"));
					  sb=new StringBuilder();
					  String line;
					   while ((line=br.readLine())!=null) {
						 sb.append(line+"\n");
					}
					} catch (Exception e) {
						homeActivity.handler.sendEmptyMessage(-1);
						e.printStackTrace();
					}finally{
						// The underlying stream is closed in finally, whether the read loop
						// finished or threw.
						if(is!=null){
							try {
								is.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					result=sb.toString();
					
					
			final 	HomeActivity myHomeActivity=(HomeActivity)context;
					if(result==null){
						myHomeActivity.handler.sendEmptyMessage(-1);
						
					}else{
						try {
							//先解析第一部分，判断是不是null，是的话就发送一个失败的message
							JSONObject jsonObject=new JSONObject(result);
							
							// The review count is cached before parkDate is checked, so it is
							// replaced even when this response ends in -1.
							ApplicationData.discussNum=jsonObject.getString("carparkrevieNum");
							
							// getString returns the nested park data as JSON text, which is parsed
							// again into jsonObj2; the text "null" means the response has no park
							// data and sends -1.
							String parkDate=jsonObject.getString("parkDate");
							if(parkDate.equals("null")||parkDate==null){
								//第一部分都是empty的，发一个消息叫 HomeActivity 的handler 弹消息
								myHomeActivity.handler.sendEmptyMessage(-1); 
							}else{
								JSONObject jsonObj2=new JSONObject(parkDate);
								
								JSONArray jsonArray=jsonObj2.getJSONArray("parkDetail");
								
								//这里放第二部分,就是较为详细的停车场信息
								Message msg1=new Message();
								// msg1 is created once and every pass overwrites its what and obj,
								// so when parkDetail has several entries only the last one's
								// entity reaches the handler.
								for (int i = 0; i < jsonArray.length(); i++) {
									//	这里就是我们承载数据的载体啦
									ParkDetailEntity parkDetailEntity=new ParkDetailEntity();
									JSONObject jsb= jsonArray.getJSONObject(i);
									
									String carparkid=jsb.getString("carparkid");
									
									String categoryName=jsb.getString("categoryName");
									// The text "null" is swapped for a notice that the park
									// published no type; address and feeRates below follow the
									// same pattern with their own notices.
									if(categoryName.equals("null")||categoryName==null){
										categoryName="该停车场未公布停车场类型";
									}
									String name=jsb.getString("name");
									
									
									// Picture count, picture list, bounds and default floor go
									// into static fields on every pass, so with several entries
									// the last one's values remain.
									ApplicationData.parkDetailsTpCount=jsb.getString("tpcount");
								
									String picarr=jsb.getString("picarr");
									if(picarr!=null||!picarr.equals("")){
										ApplicationData.parkDetailsPicarr=picarr;
									}
									
									String totalBerth=jsb.getString("totalBerth");
									String enableBerth=jsb.getString("enableBerth");
									
									String address=jsb.getString("address");
									if(address==null||address.equals("null")){
										address="该停车场未公布地址";
									}
									String opentime=jsb.getString("opentime");
									String closetime=jsb.getString("closetime");
									
									//收费比例
									String feeRates=jsb.getString("feeRates");
									if(feeRates.equals("null")||feeRates==null){
										feeRates="该停车场未公布收费情况";
									}
									
									
									// showLevel is read and discarded, but a missing key still
									// throws, jumps to the catch below and sends -1.
									jsb.getString("showLevel");
									String leftBottomLon=jsb.getString("leftBottomLon");
									String leftBottomLat=jsb.getString("leftBottomLat");
									String rightTopLon=jsb.getString("rightTopLon");
									String rightTopLat=jsb.getString("rightTopLat");
									String defaultFloorid=jsb.getString("defaultFloorid");
									
									//缓存当前停车场的范围和默认楼层
									ApplicationData.NOW_PARK_LEFT_BUTTOM_LAT=leftBottomLat;
									ApplicationData.NOW_PARK_LEFT_BUTTOM_LON=leftBottomLon;
									ApplicationData.NOW_PARK_RIGHT_UP_LAT=rightTopLat;
									ApplicationData.NOW_PARK_RIGHT_UP_LON=rightTopLon;
									
									ApplicationData.DEFAULT_FLOOR_ID=defaultFloorid;
									
									
									
									
									//封装数据
									parkDetailEntity.setCarparkid(carparkid);
									parkDetailEntity.setCategoryName(categoryName);
									parkDetailEntity.setName(name);
									parkDetailEntity.setPicarr(picarr);
									parkDetailEntity.setTotalBerth(totalBerth);
									parkDetailEntity.setEnableBerth(enableBerth);
									parkDetailEntity.setAddress(address);
									parkDetailEntity.setOpentime(opentime);
									parkDetailEntity.setClosetime(closetime);
									parkDetailEntity.setFeeRates(feeRates);
									
							//把第二部分的数据加到数据库中去 
									AddSqlDao addSqlDaoNow=new AddSqlDao(context);
									// The whole raw response, not just this entry, is stored under
									// carparkid, through a new AddSqlDao created on every pass.
									addSqlDaoNow.addParkDetails(carparkid, result);
									


									msg1.what=23;
									msg1.obj=parkDetailEntity;
									
								}
								
								//顺便把停车场的楼层列表也解析出来
								JSONArray arrFloor=jsonObj2.getJSONArray("floorList");
								// floorList must exist even when empty; if it is missing,
								// getJSONArray throws, msg1 is never sent and the catch sends -1,
								// while the statics written above keep their new values.
								ArrayList<FloorEntity>list=new ArrayList<FloorEntity>();
								for (int j = 0; j < arrFloor.length(); j++) {
									JSONObject jsobj=arrFloor.getJSONObject(j);
									
									FloorEntity floorEntity=new FloorEntity();
									
									String floorid=jsobj.getString("floorid");
									String floorname=jsobj.getString("name");
									floorEntity.setFloorid(floorid);
									floorEntity.setName(floorname);
									
									
									list.add(floorEntity);
									
								}
								 // The global floor list is replaced only after every floor
								 // parsed, and before msg1 is sent, so the handler for 23 sees
								 // floors matching the details.
								 ApplicationData.floorEntities=list;
								
								// homeActivity and myHomeActivity are casts of the same context,
								// so this reaches the same handler as the -1 messages.
								homeActivity.handler.sendMessage(msg1);
								
							}
							
						} catch (Exception e) 
						{//解析json出错，立刻发个消息
							myHomeActivity.handler.sendEmptyMessage(-1);
							e.printStackTrace();
						}
						
						
					}
					
				} catch (Exception e) {
					// Anything thrown outside the inner try blocks is only printed here; the
					// handler receives no message for it.
					e.printStackTrace();
				}
			}

			
		};
		
		thread.start();
	
	}
	
	/**
	 * 预定地图上的停车场详情: 请求、解析和缓存与GetParkDetailsBiz相同, 结果发给YuDingMapActivity,
	 * 23带ParkDetailEntity, 失败为-1
	 */
	public void GetParkDetails_YuDingBiz(final Context context, final String url) {
		// Cast on the caller's thread; a context that is not a YuDingMapActivity throws before the
		// worker starts.
		final YuDingMapActivity activity = (YuDingMapActivity) context;
		new Thread() {
			@Override
			public void run() {
				try {
					// getNetData returns the body as one string, so there is no stream to close; a
					// null body, a parkDate of "null" or any missing key all throw and end in the
					// single catch below.
					String result = new HttpGetUtils().getNetData(url);
					JSONObject jsonObject = new JSONObject(result);
					ApplicationData.discussNum = jsonObject.getString("carparkrevieNum");
					JSONObject jsonObj2 = new JSONObject(jsonObject.getString("parkDate"));
					JSONArray jsonArray = jsonObj2.getJSONArray("parkDetail");
					Message msg1 = new Message();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsb = jsonArray.getJSONObject(i);
						ParkDetailEntity parkDetailEntity = new ParkDetailEntity();
						String carparkid = jsb.getString("carparkid");
						String categoryName = jsb.getString("categoryName");
						// Only the text "null" is replaced here; picarr is cached without any
						// check, and most entity fields are set straight from the JSON without
						// locals.
						if (categoryName.equals("null")) {
							categoryName = "该停车场未公布停车场类型";
						}
						ApplicationData.parkDetailsTpCount = jsb.getString("tpcount");
						String picarr = jsb.getString("picarr");
						ApplicationData.parkDetailsPicarr = picarr;
						String address = jsb.getString("address");
						if (address.equals("null")) {
							address = "该停车场未公布地址";
						}
						String feeRates = jsb.getString("feeRates");
						if (feeRates.equals("null")) {
							feeRates = "该停车场未公布收费情况";
						}
						// Discarded like in the HomeActivity method; a missing showLevel still
						// throws and sends -1.
						jsb.getString("showLevel");
						ApplicationData.NOW_PARK_LEFT_BUTTOM_LAT = jsb.getString("leftBottomLat");
						ApplicationData.NOW_PARK_LEFT_BUTTOM_LON = jsb.getString("leftBottomLon");
						ApplicationData.NOW_PARK_RIGHT_UP_LAT = jsb.getString("rightTopLat");
						ApplicationData.NOW_PARK_RIGHT_UP_LON = jsb.getString("rightTopLon");
						ApplicationData.DEFAULT_FLOOR_ID = jsb.getString("defaultFloorid");
						parkDetailEntity.setCarparkid(carparkid);
						parkDetailEntity.setCategoryName(categoryName);
						parkDetailEntity.setName(jsb.getString("name"));
						parkDetailEntity.setPicarr(picarr);
						parkDetailEntity.setTotalBerth(jsb.getString("totalBerth"));
						parkDetailEntity.setEnableBerth(jsb.getString("enableBerth"));
						parkDetailEntity.setAddress(address);
						parkDetailEntity.setOpentime(jsb.getString("opentime"));
						parkDetailEntity.setClosetime(jsb.getString("closetime"));
						parkDetailEntity.setFeeRates(feeRates);
						// 断网时YuDingMapActivity从数据库读这份缓存
						new AddSqlDao(context).addParkDetails(carparkid, result);
						// As in the HomeActivity method, each pass overwrites msg1, so the last
						// parkDetail entry wins.
						msg1.what = 23;
						msg1.obj = parkDetailEntity;
					}
					JSONArray arrFloor = jsonObj2.getJSONArray("floorList");
					ArrayList<FloorEntity> list = new ArrayList<FloorEntity>();
					for (int j = 0; j < arrFloor.length(); j++) {
						JSONObject jsobj = arrFloor.getJSONObject(j);
						FloorEntity floorEntity = new FloorEntity();
						floorEntity.setFloorid(jsobj.getString("floorid"));
						floorEntity.setName(jsobj.getString("name"));
						list.add(floorEntity);
					}
					ApplicationData.floorEntities = list;
					// Sent only after the floor list and every static are written, so the handler
					// sees them updated.
					activity.handler.sendMessage(msg1);
				} catch (Exception e) {
					e.printStackTrace();
					// Every failure in this method sends -1, including network, JSON and database
					// errors.
					activity.handler.sendEmptyMessage(-1);
				}
			}
		}.start();
	}

}
