/*
 * Inserts rows into the app's SQLite storage: the classification list goes to a separately opened
 * fl.db under a caller-chosen table, while avatar path, coordinate text and parking details go
 * through the shared DbOpenHelper. Each method opens, inserts, closes the database and helper, and
 * returns the last row id from insert, or 0 when an exception is thrown before any insert.
 */
package com.evtarel.weibo.weibo1.model.sql.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.entity.FlEntity;
import com.evtarel.weibo.weibo1.model.sql.DbOpenHelper;

import java.util.ArrayList;

/**
 * 功能：数据库添加数据
 */
public class AddSqlDao{
	DbOpenHelper helper;
	public AddSqlDao(Context context){
		helper = new DbOpenHelper(context);
	}
	/**
	 * One ContentValues is reused, and each put overwrites both keys, so every row gets that
	 * entity's values; only the last insert's id is returned, which is 0 for an empty list. The
	 * table in fl.db must already have zxflid and zxfltitle columns, since nothing here creates
	 * it.
	 */
	public long addFL(ArrayList<FlEntity> entities,String TabName,Context context){
		long i = 0;
		try {
			SQLiteDatabase db = context.openOrCreateDatabase("fl.db", 0, null); 
			ContentValues values = new ContentValues();
			for (int j = 0; j < entities.size(); j++) {
				values.put("zxflid",entities.get(j).getId());
				values.put("zxfltitle",entities.get(j).getTitle());
				i = db.insert(TabName, null, values);
			}
			db.close();
			helper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
	public long addIvHead(String path){//用户头像
		long i = 0;
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// The row is keyed by the current ApplicationData.userId, which queryIvHead in
			// QueryDao filters on.
			values.put("_id",ApplicationData.userId);
			values.put("path",path);
			i = db.insert("ivheadtab", null, values);
			db.close();
			helper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
	public long addParkLonLatEntites(String result){//用户经纬度
		long i = 0;
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// _id is not set, so that column stays null for these rows.
			values.put("entites",result);
			i = db.insert("lonlattab", null, values);
			db.close();
			helper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
	public long addParkDetails(String _id,String content){//车位详细数据
		long i = 0;
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("_id",_id);
			values.put("content",content);
			i = db.insert("parkdetailstab", null, values);
			db.close();
			helper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
}
