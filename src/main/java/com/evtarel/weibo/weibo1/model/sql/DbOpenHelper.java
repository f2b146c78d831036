/*
 * Defines the SQLite file lqweibo.db at schema version 1 and creates its five tables on first
 * open; each DAO class builds its own instance and reaches the database through
 * getWritableDatabase or getReadableDatabase.
 */
package com.evtarel.weibo.weibo1.model.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {
	private static DbOpenHelper mInstance;
	public DbOpenHelper(Context context) {
		// onCreate runs only when the file does not yet exist, so editing these table definitions
		// does not affect installed databases while the version stays 1.
		super(context, "lqweibo.db", null, 1);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		String userprivate = "create table userprivatetab("
				+ "_id integer primary key autoincrement,"
				+ "privatechatuser text not null)";//私聊好友头像
		db.execSQL(userprivate);
		String userpublic = "create table userpublictab("
				+ "_id integer primary key autoincrement,"
				+ "publicchatuser text not null)";//公聊好友头像
		db.execSQL(userpublic);
		// ivheadtab and lonlattab have a plain integer _id with no key, so inserting the same _id
		// again adds another row.
		String ivhead = "create table ivheadtab("
				+ "_id integer,"
				+ "path text not null)";//用户头像路径
		db.execSQL(ivhead);
		String entites = "create table lonlattab("
				+ "_id integer,"
				+ "entites text not null)";//泊车地图中用户经纬度
		db.execSQL(entites);
		String parkdetails = "create table parkdetailstab("
				+ "_id text not null,"
				+ "content text not null)";//泊车车位详细数据
		db.execSQL(parkdetails);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
