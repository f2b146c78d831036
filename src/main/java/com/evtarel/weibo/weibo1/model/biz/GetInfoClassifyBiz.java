/*
 * Fetches news categories on a background thread, then caches them in ApplicationData lists and in
 * the fl.db table zixunfenleitab. The body is read as UTF-8 text, and the table is dropped and
 * recreated. The mpser string is parsed as nested JSON: mpData gives the categories and newsList
 * fills INFO_FIRST_GOING. On success StartActivity's handler gets message 6, and any parse or
 * insert error sends -1. The sb and result fields are shared by every thread started from the same
 * instance.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.entity.FlEntity;
import com.evtarel.weibo.weibo1.model.entity.InfoEntity;
import com.evtarel.weibo.weibo1.model.net.HttpGetUtils;
import com.evtarel.weibo.weibo1.model.sql.dao.AddSqlDao;
import com.evtarel.weibo.weibo2.view.StartActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资讯分类信息查询biz
 * 分类信息存入本地数据库
 */
public class GetInfoClassifyBiz {
	private StringBuilder sb;
	private String result;
	
	/**
	 * 取得资讯分类标题并且获取第一个标题
	 * 的发布信息
	 * @param context
	 * @param path
	 */
	public void getInfoClassifyBiz(final Context context,final String path){
		// This try covers only creating and starting the thread; exceptions thrown inside run are
		// not caught here.
		try {
			new Thread(){
				public void run() {
					HttpGetUtils httpUtilsGet=new HttpGetUtils();
					InputStream inputStream=httpUtilsGet.getSend(path);
					BufferedReader bfReader=null;
					try {
						bfReader=new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));
						sb=new StringBuilder();
						String temp;
						while((temp=bfReader.readLine())!=null){
							sb.append(temp+"\n");
						}
					} catch (Exception e) {
						// A read failure is only printed; with no text read, the JSON parse below
						// fails and the -1 branch is taken.
						e.printStackTrace();
					}finally{
						try {
							if(inputStream!=null) inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					try {
						result=sb.toString();
						StartActivity activity=(StartActivity)context;
						if(result==null)return;
					} catch (Exception e) {
						StartActivity activity=(StartActivity)context;
						e.printStackTrace();
					}
					// Both category lists are replaced with new empty lists when either is
					// non-empty, so repeated calls do not pile up entries; both must be non-null
					// here.
					if(ApplicationData.ZIXUN_FENLEI_ID.size()==0&&ApplicationData.ZIXUN_FENLEI_TITLE.size()==0){
					}else{
						ApplicationData.ZIXUN_FENLEI_ID=null;
						ApplicationData.ZIXUN_FENLEI_TITLE=null;
						ApplicationData.ZIXUN_FENLEI_ID=new ArrayList<String>();
						ApplicationData.ZIXUN_FENLEI_TITLE=new ArrayList<String>();
					}
					//首先清空分类数据
					try {
						SQLiteDatabase db=null;
						// The table is dropped and recreated on every run before parsing, so a
						// response that then fails to parse leaves the table empty.
						db=context.openOrCreateDatabase("fl.db",Context.MODE_PRIVATE, null);
						String sqlDrop=" DROP TABLE IF EXISTS zixunfenleitab";
						db.execSQL(sqlDrop);
						//创建分类表
						db.execSQL("create table zixunfenleitab(_id integer primary key autoincrement,zxfltitle text,zxflid text)");
						db.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
					ArrayList<FlEntity> fllist=new ArrayList<FlEntity>();
					JSONObject jsonObjectMain=null;
					String mpser;
					try {
						jsonObjectMain=new JSONObject(result);
						// mpser holds JSON text rather than an object, so it is parsed a second
						// time on the next line.
						mpser=jsonObjectMain.getString("mpser");
						JSONObject jsonObjectZong=new JSONObject(mpser);
						//资讯分类标题
						JSONArray jsonArray=jsonObjectZong.getJSONArray("mpData");
						for(int i=0;i<jsonArray.length();i++){
							FlEntity classifyEntity=new FlEntity();
							JSONObject mJsonObject=jsonArray.getJSONObject(i);
							String parentid=mJsonObject.getString("parentid");
							String genrename=mJsonObject.getString("genrename");
							// IDs and titles are appended in the same order, so index i in both
							// lists refers to the same category.
							ApplicationData.ZIXUN_FENLEI_ID.add(parentid);
							ApplicationData.ZIXUN_FENLEI_TITLE.add(genrename);
							
							classifyEntity.setId(parentid);
							classifyEntity.setTitle(genrename);
							fllist.add(classifyEntity);
						}
						AddSqlDao addSqlDao=new AddSqlDao(context);
						// Rows are inserted only after the whole mpData array parses; a failure
						// partway through skips the insert, though the static lists may already
						// hold some entries.
						addSqlDao.addFL(fllist, "zixunfenleitab", context);
						// A non-empty news list is replaced so items from an earlier call do not
						// accumulate.
						if(ApplicationData.INFO_FIRST_GOING.size()!=0){
							ApplicationData.INFO_FIRST_GOING=null;
							ApplicationData.INFO_FIRST_GOING=new ArrayList<InfoEntity>();
						}
						//第一标题发布信息标题
						JSONArray jsonArray2=jsonObjectZong.getJSONArray("newsList");
						for(int i=0;i<jsonArray2.length();i++){
							InfoEntity infoEntity=new InfoEntity();
							JSONObject mJsonObject=jsonArray2.getJSONObject(i);
							String newsid=mJsonObject.getString("newsid");
							String title=mJsonObject.getString("title");
							String tppath=mJsonObject.getString("tppath");
							infoEntity.setId(newsid);
							infoEntity.setTitle(title);
							// tppath is stored as given, through setTpUrls.
							infoEntity.setTpUrls(tppath);
							ApplicationData.INFO_FIRST_GOING.add(infoEntity);
						}
						StartActivity activity=(StartActivity) context;
						// Message 6 is sent only after the categories, the table rows and the news
						// list are all filled.
						activity.handler.sendEmptyMessage(6);
					} catch (Exception e) {
						StartActivity activity=(StartActivity) context;
						activity.handler.sendEmptyMessage(-1);
						e.printStackTrace();
					}
					
				};
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
