/*
 * Keeps small key-value settings in a SQLite database named bobodata, with one table for text
 * values and one for byte values, and on top of them stores a single remembered parking berth.
 * Every getter and setter opens the database, does its work and closes it again. The remembered
 * berth is split across two byte keys: the serialized RememberCarBerthInfo under remember_carberth
 * and a JPEG of the bitmap under remember_carberth_bitmap, which getRememberCarberth joins back
 * together.
 */
package com.lorletia.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorletia.CarParkMapView;
import com.zalmevex.mapview.util.datautil.MapDataUtil20;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SQLiteData extends SQLiteOpenHelper {
	
	/**
	 * Written with Java object streams, so toBytes succeeds only if every non-null object
	 * reachable from its fields is serializable; rememberCarberth clears rememberBmp before
	 * writing, and the image is restored from its own blob.
	 */
	public static class RememberCarBerthInfo implements Serializable{
		private static final long serialVersionUID = 1L;
		public Bitmap rememberBmp;
    	public String dataKeys;
    	public String floorName;
    	public int carberthID;//车位的ID
    	public String carBerthName;//车位的名称
    	public CarParkDataList.SinglePark sp;
		byte[] toBytes(){
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				oos.writeObject(this);
				oos.close();
				byte[] bt = baos.toByteArray();
				return bt;
			} catch (Exception e) {
				e.printStackTrace();
				// On failure the null result is passed on by setBytesValue and stored as a null
				// value for the key.
				return null;
			}
			
		}
		static RememberCarBerthInfo fromBytes(byte[] bytes){
			try {
				ByteArrayInputStream bais=new ByteArrayInputStream(bytes);
				ObjectInputStream ois = new ObjectInputStream(bais);
				RememberCarBerthInfo rcbd = (RememberCarBerthInfo) ois.readObject();
				ois.close();
				return rcbd;
			} catch (Exception e) {
				e.printStackTrace();
				// Null bytes, as when no value is stored for the key, also end here and return
				// null.
				return null;
			}
		}
	}
	
	public SQLiteData(Context context) {
		this(context,"bobodata",null,5);
	}
	public SQLiteData(Context context,String dburl, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, dburl, factory, version);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		createBytesDictionary(db);
		createStringDictionary(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// These are the same calls as onCreate: for a table that already exists the create fails
		// and the error is printed and ignored, so an upgrade keeps existing data and only adds a
		// missing table.
		createBytesDictionary(db);
		createStringDictionary(db);
	}
	
	private void createStringDictionary(SQLiteDatabase db){
		try{
			db.execSQL("create table dictionary(datakey text,datavalue text)");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void createBytesDictionary(SQLiteDatabase db){
		try{
			db.execSQL("create table bytesdictionaray(datakey text,datavalue blob)");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getStringValue(String datakey){
		SQLiteDatabase  sdb = this.getReadableDatabase();
		Cursor cs = sdb.query("dictionary", new String[]{"datavalue"} , "datakey=?"
				, new String[]{datakey}, null, null, null);
		String ret = null;
		// If a key has several rows the last one read wins; with no rows, null is returned.
		while (cs.moveToNext()) {
			ret = cs.getString(0);
		}
		cs.close();
		sdb.close();
		return ret;
	}
	
	public void setStringValue(String datakey,String datavalue){
		SQLiteDatabase  sdb = this.getWritableDatabase();
		// Deleting first keeps at most one row per key through this setter; the delete and the
		// insert do not run in one transaction.
		sdb.delete("dictionary", "datakey=?", new String[]{datakey});
		insertValue(sdb,datakey,datavalue);
		sdb.close();
	}
	
	public byte[] getBytesValue(String datakey){
		SQLiteDatabase  sdb = this.getReadableDatabase();
		Cursor cs = sdb.query("bytesdictionaray", new String[]{"datavalue"} , "datakey=?"
				, new String[]{datakey}, null, null, null);
		byte[] ret = null;
		while (cs.moveToNext()) {
			ret = cs.getBlob(0);
		}
		cs.close();
		sdb.close();
		return ret;
	}
	
	public void setBytesValue(String datakey,byte[] datavalue){
		SQLiteDatabase  sdb = this.getWritableDatabase();
		sdb.delete("bytesdictionaray", "datakey=?", new String[]{datakey});
		insertValue(sdb,datakey,datavalue);
		sdb.close();
	}
	
	public void deleteBytesValue(String datakey){
		SQLiteDatabase  sdb = this.getWritableDatabase();
		sdb.delete("bytesdictionaray", "datakey=?", new String[]{datakey});
		sdb.close();
	}
	
	public void rememberCarberth(CarParkDataList.SinglePark sp,MapDataUtil20.DataInfo di, CarParkMapView.CarBerthData cbd,Bitmap bmp){
		
		try {
			RememberCarBerthInfo rcbi = new RememberCarBerthInfo();
			rcbi.sp = sp;
			rcbi.dataKeys = di.dataKeys;
			rcbi.floorName = di.name;
			rcbi.carberthID = cbd.id;
			rcbi.carBerthName = cbd.name;
			// Cleared so the object stream does not write the bitmap; the image is stored
			// separately below as a JPEG at quality 100.
			rcbi.rememberBmp = null;
			setBytesValue("remember_carberth", rcbi.toBytes());
			
			// A null bmp removes any earlier image, so an old picture is not paired with the new
			// berth.
			if(bmp ==null){
				deleteBytesValue("remember_carberth_bitmap");
			}else{
				ByteArrayOutputStream baos=new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				setBytesValue("remember_carberth_bitmap",baos.toByteArray());
				baos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public RememberCarBerthInfo getRememberCarberth(){
		// Without a stored bitmap the info is still returned, with rememberBmp unset
		RememberCarBerthInfo rcbi = null;
		try {
			// If nothing is stored, fromBytes gets null and returns null, and the next access
			// throws; the catch then lets the method return null.
			rcbi = RememberCarBerthInfo.fromBytes(getBytesValue("remember_carberth"));
			byte[] bs = getBytesValue("remember_carberth_bitmap");
			rcbi.rememberBmp = BitmapFactory.decodeByteArray(bs, 0, bs.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rcbi;
		
	}
	
	public void deleteRememberedCarberth(){
		deleteBytesValue("remember_carberth");
		deleteBytesValue("remember_carberth_bitmap");
	}
	
	/**
	 * Writes to dictionary; the byte[] overload below writes to bytesdictionaray, and Java picks
	 * between them by the static type of value.
	 */
	private void insertValue(SQLiteDatabase sdb,String datakey,String value){
		ContentValues cvs = new ContentValues();
		cvs.put("datakey", datakey);
		cvs.put("datavalue", value);
		sdb.insert("dictionary", null, cvs);
	}
	private void insertValue(SQLiteDatabase sdb,String datakey,byte[] value){
		ContentValues cvs = new ContentValues();
		cvs.put("datakey", datakey);
		cvs.put("datavalue", value);
		sdb.insert("bytesdictionaray", null, cvs);
	}
}
