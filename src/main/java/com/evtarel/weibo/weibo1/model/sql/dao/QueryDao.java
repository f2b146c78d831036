/*
 * Reads back rows written by AddSqlDao: the classification list from fl.db, and the avatar path or
 * parking detail text from the helper's database. Each query walks the whole cursor, closes cursor
 * and database, then closes the helper whether or not an exception occurred.
 */
package com.evtarel.weibo.weibo1.model.sql.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.entity.FlEntity;
import com.evtarel.weibo.weibo1.model.sql.DbOpenHelper;

import java.util.ArrayList;

/**
 * 功能：数据库查询数据
 */
public class QueryDao{
	DbOpenHelper helper;
	public QueryDao(Context context){
		helper = new DbOpenHelper(context);
	}
	/*getReadableDatabase()获取数据库读权限
	 * cursor#moveToNext()指向下一个移动行		移动到下一行
	 * cursor#getString(int#column)			获取查询对象
	 * cursor#getColumnIndex(String#column)	获取查询列号
	 * rawQuery("select*from 表名",null)	查询一个集合
	 */
	public ArrayList<FlEntity> queryFl(String TabName,Context context){//查询
		// Stays null if opening or querying throws before the list is created; an empty table
		// gives an empty list. TabName is concatenated into the SQL text, so it must be a plain
		// table name.
		ArrayList<FlEntity> entities = null;
		try {
			SQLiteDatabase db = context.openOrCreateDatabase("fl.db", 0, null); 
			String sqlString = "select * from " +TabName;
			Cursor c = db.rawQuery(sqlString, null);
			if(c != null){
				entities = new ArrayList<FlEntity>();
				while(c.moveToNext()){
					FlEntity e1 = new FlEntity();
					e1.setId(c.getString(c.getColumnIndex("zxflid")));
					e1.setTitle(c.getString(c.getColumnIndex("zxfltitle")));
					entities.add(e1);
				}
				c.close();
				db.close();
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		helper.close();
		return entities;
	}
	public String queryIvHead(){//查询
		String is =null;
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			String sqlString = "select * from ivheadtab where _id=?";
			Cursor c = db.rawQuery(sqlString, new String[]{String.valueOf(ApplicationData.userId)});
			if(c != null){
				// Because addIvHead can store several rows for one user id, the loop leaves the
				// path of the last row the cursor returns, or null when none match.
				while(c.moveToNext()){
					is = c.getString(c.getColumnIndex("path"));
				}
				c.close();
				db.close();
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		helper.close();
		return is;
	}
	
	public String queryParkDetails(String id){//查询
		String is =null;
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			String sqlString = "select * from parkdetailstab where _id=?";
			// The id is bound as a parameter and compared with the text _id column; with duplicate
			// ids the last row's content wins, and no match returns null.
			Cursor c = db.rawQuery(sqlString, new String[]{id});
			if(c != null){
				while(c.moveToNext()){
					is = c.getString(c.getColumnIndex("content"));
				}
				c.close();
				db.close();
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		helper.close();
		Log.i("info","数据库部分："+is);
		return is;
	}
}
