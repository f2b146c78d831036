package com.evtarel.weibo.weibo1.model.sql.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evtarel.weibo.weibo1.model.sql.DbOpenHelper;

/**
 * 功能：数据库删除数据
 */
public class DeleteDao{
	DbOpenHelper helper;
	public DeleteDao(Context context){
		helper = new DbOpenHelper(context);
	}
	/*getWritableDatabase()获取数据库写权限
	 * delete（表名，条件，值）					删除
	 */
	public void deleteIvHead() {
		// Passing null as the where clause removes every row, for all users.
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("ivheadtab", null, null);
		db.close();
		helper.close();
	}
	public void deleteFlDate() {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Each id is bound as its own argument, so rows whose _id is one of these values match.
		db.delete("zixunfenleitab", "_id IN (?,?,?,?,?)", new String[]{"1", "2", "3", "4", "5"});
		db.close();
		helper.close();
	}
	
}
