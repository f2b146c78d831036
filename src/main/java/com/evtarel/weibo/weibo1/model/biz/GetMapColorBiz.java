/*
 * Posts a request through HttpClientPost on a background thread and reports the result with a
 * broadcast whose action ends in tctmapview.all.skin.data. On success, berthColorList is turned
 * into MapColorEntity objects, sent in a Bundle under "entities" with a result extra naming the
 * color update. A null response, an empty list, a parse error or any other exception sends the
 * same broadcast with a failure result extra and no entities. Receivers must tell the cases apart
 * by the "result" extra.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtarel.weibo.weibo1.model.entity.MapColorEntity;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMapColorBiz {

	private String result;

	private StringBuilder sb;

	public void getMapColorBiz(final String path,final Context context){
		new Thread(){
			public void run() {
				try {
					result=HttpClientPost.post(path,context);
					// A null response from the POST helper is reported as failure without any
					// parsing.
					if(result==null){
						Intent intent=new Intent();
						intent.setAction("com.zalmevex.weibo2.tctmapview.all.skin.data");//信息头
						intent.putExtra("result", "NET_ALL_GET_SERVICE_FALL_ING");
						context.sendBroadcast(intent);
						// The worker stops at this point.
						return;
					}else{
						try {
							//将json数据变成对象
							JSONObject jsonObjectMain=new JSONObject(result);
							// A missing key or a non-array value throws here and is reported as
							// failure in the catch below.
							JSONArray jsonArray=jsonObjectMain.getJSONArray("berthColorList");
							// An empty array is reported as failure rather than sent as an empty
							// success list.
							if(jsonArray.length()==0||jsonArray.equals("")||jsonArray.equals("null")||jsonArray==null){
								Intent intent=new Intent();
								intent.setAction("com.zalmevex.weibo2.tctmapview.all.skin.data");//信息头
								intent.putExtra("result", "NET_ALL_GET_SERVICE_FALL_ING");
								context.sendBroadcast(intent);
								return;
							}else{
								
								ArrayList<MapColorEntity> mapColorEntities=new ArrayList<MapColorEntity>();
								for(int i=0;i<jsonArray.length();i++){
									JSONObject mJsonObject=jsonArray.getJSONObject(i);
									String gid=mJsonObject.getString("gid");
									String type=mJsonObject.getString("type");
									String color=mJsonObject.getString("color");
									// The constructor takes its arguments in the order gid, type,
									// color.
									MapColorEntity mapColorEntity=new MapColorEntity(gid, type, color);
									mapColorEntities.add(mapColorEntity);
								}
								//在一次将装有所有颜色的list发送便是所有颜色请求完成
								Intent intent=new Intent();
								intent.setAction("com.zalmevex.weibo2.tctmapview.all.skin.data");//信息头
								Bundle bundle=new Bundle();
								intent.putExtra("result", "GET_MAP_COLOR_WHEN_STATE_IS_CHANGGE");
								// ArrayList is Serializable, so the whole list goes into the
								// Bundle in one broadcast; receivers read it with
								// getSerializable("entities").
								bundle.putSerializable("entities", mapColorEntities);
								intent.putExtras(bundle);
								context.sendBroadcast(intent);
							}
						} catch (Exception e) {
							//解析数据失败
							Intent intent=new Intent();
							intent.setAction("com.zalmevex.weibo2.tctmapview.all.skin.data");//信息头
							intent.putExtra("result", "NET_ALL_GET_SERVICE_FALL_ING");
							context.sendBroadcast(intent);
							e.printStackTrace();
						}
					}
				}catch (Exception e) {
					// The failure broadcast has its own try, so an error while sending it is
					// printed instead of escaping run.
					try {
						Intent intent=new Intent();
						intent.setAction("com.zalmevex.weibo2.tctmapview.all.skin.data");//信息头
						intent.putExtra("result", "NET_ALL_GET_SERVICE_FALL_ING");
						context.sendBroadcast(intent);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					e.printStackTrace();
				}
			};
		}.start();
	}
}
