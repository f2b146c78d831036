/*
 * Loads another page of news items on a background thread and passes them to the
 * InformationActivity given as context. The worker reads the stream from HttpGetUtils.getSend into
 * the sb and result fields, then checks the "state" field. "01" sends -2; any other value turns
 * the "newsList" array into InfoEntity objects sent under code 14. A parse failure also sends -2,
 * while -1 comes only from the step that takes result and casts the context.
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
 * 加载更多新闻的biz
 * @function:这个类是封装加载更多的业务逻辑的
 *
 */
public class InfoFreshLoadingBiz {
	/**
	 * Written by the worker thread; every call on the same instance writes these same two fields.
	 */
	private String result;
	private StringBuilder sb;
	
	/**
	 * 加载更多信息
	 * @param url 是要获取数据的地址
	 * @param context  上下文对象 
	 */
	public void infoFreshLoadingBiz(final Context context,final String url){
		try {
			Thread thread=new Thread(){
				
				private ArrayList<InfoEntity> entites;

				@Override
				public void run() {
				        HttpGetUtils httpGetUtils=new HttpGetUtils();
				        InputStream is=httpGetUtils.getSend(url);
				        BufferedReader br=null;
				        try {
					      // Decoded as UTF-8 with "\n" appended per line; a read failure is only
					      // printed, and parsing then runs on whatever sb holds.
					      br=new BufferedReader(new InputStreamReader (is, "UTF-8"));
						  sb=new StringBuilder();
						  String line;
						   while ((line=br.readLine())!=null) 
						   {
							 sb.append(line+"\n");
						   }
						} catch (Exception e) {
							e.printStackTrace();
						}finally{
							if(is!=null){
								try {
									is.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					InformationActivity informationActivity;
						try {
							result=sb.toString();
							// Unlike the other biz classes, the context is cast here on the worker
							// thread, not before the thread starts.
							informationActivity=(InformationActivity)context;
							if(result==null){
								informationActivity.handler.sendEmptyMessage(-1);
								return ;
							}
						} catch (Exception e) {
							informationActivity=(InformationActivity)context;
							informationActivity.handler.sendEmptyMessage(-1);
							e.printStackTrace();
						}
						try {
								JSONObject jsobjmain=new JSONObject(result);
								String state =jsobjmain.getString("state");
								// The handler gets -2 both for state "01" and for a parse failure,
								// so it cannot tell them apart by what.
								if(state.equals("01")){
									informationActivity.handler.sendEmptyMessage(-2);
								}else{
								 entites=new ArrayList<InfoEntity>();	
								// Each item must have newsid, title and tppath; tppath is stored
								// through setTpUrls as the entity's picture address.
								JSONArray jsArray=jsobjmain.getJSONArray("newsList");
								for (int i = 0; i < jsArray.length(); i++) {
								 InfoEntity entity=new InfoEntity();	
								 JSONObject jsobj=jsArray.getJSONObject(i);
								 String newsid=jsobj.getString("newsid");
								 String title=jsobj.getString("title");
								 String tppath=jsobj.getString("tppath");
								 
								 entity.setId(newsid);
								 entity.setTpUrls(tppath);
								 entity.setTitle(title);
								
								 entites.add(entity);
								}
								Message msg=new Message();
								msg.obj=entites;
								//交给主线程去信息
								msg.what=14;
								informationActivity.handler.sendMessage(msg);
								}
						} catch (Exception e) {
							informationActivity.handler.sendEmptyMessage(-2);
							e.printStackTrace();
						}
				}
			};
			
			thread.start();
		} catch (Exception e) {
			// Only covers building and starting the thread on the caller's thread; failures inside
			// run are handled there.
			final InformationActivity informationActivity=(InformationActivity)context;	
			informationActivity.handler.sendEmptyMessage(-2);
			e.printStackTrace();
		}
	}
	

}
