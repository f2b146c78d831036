/*
 * Keeps a log of history entries in a table named history inside a SQLite database whose file name
 * comes from TABLE_NAME, and maps each row to a HistoryEntiy and back. Every public method opens
 * the database itself and works inside a try block that prints and swallows any exception. It then
 * closes the database before returning, so callers get no error signal: a failed write changes
 * nothing and a failed read yields the rows read so far. Writes stamp each row with the current
 * time, and the keyed lookups return at most the ten most recent rows by that time for one
 * rootKeys value.
 */
package com.lorletia.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorletia.entity.HistoryEntiy;

import java.util.ArrayList;
import java.util.List;

public class HistoryHelper extends SQLiteOpenHelper {
/**
 * Column order here fixes the cursor indexes used by every reader below: 0 _id, 1 text, 2 lon, 3
 * lat, 4 time, 5 count, 6 floorname, 7 rootKeys, 8 berthid, 9 status, 10 berthstatus, 11 shareid,
 * 12 datakeys; adding or moving a column shifts them all. lon and lat are stored as text and
 * parsed back to float when read.
 */
private static  final  String CREATE_TABLE_SQL = "CREATE TABLE \"history\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"text\" TEXT,\"lon\" TEXT,\"lat\" TEXT,\"time\" REAL,\"count\" INTEGER,\"floorname\" TEXT,\"rootKeys\" TEXT," +
		"'berthid' INTEGER," +  
		"'status' INTEGER," +
		" 'berthstatus' INTEGER,'shareid' INTEGER,'datakeys' TEXT);";
    /**
     * Raising VERSION on an existing install runs onUpgrade, which discards all stored rows.
     */
    private final  static   int VERSION = 9;
    /**
     * Passed to the framework as the database file name, not as a table name; the table itself is
     * history.
     */
    private final  static   String TABLE_NAME="shistory";
    public HistoryHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                         int version) {
        super(context, name, factory, version);
    }
    /**
     * Opens the database file named by TABLE_NAME at VERSION with the default cursor factory.
     */
    public HistoryHelper(Context context){
        this(context,TABLE_NAME,null,VERSION);
    }
    @Override
    public void onOpen(SQLiteDatabase db) {
        System.out.println("open success");
        super.onOpen(db);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades keep no data: the old table is dropped and an empty one is created with the
        // current schema, whatever oldVersion was.
        db.execSQL("drop table history");
        onCreate(db);
    }
    public void saveHistory(HistoryEntiy entiy) {
        SQLiteDatabase db=getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values=new ContentValues();
            values.put("text", entiy.getText());
            values.put("lon", entiy.getScreen_lon());
            values.put("lat", entiy.getScreen_lat());
            // The entity's own time is ignored; the row gets the insert moment in epoch
            // milliseconds, which the time-ordered queries sort on.
            values.put("time", System.currentTimeMillis());
            values.put("count", entiy.getCount());
            values.put("rootKeys",entiy.getRootKeys());
            values.put("floorname", entiy.getFloor_name());
            values.put("berthid", entiy.getBerthId());
            values.put("berthstatus", entiy.getBerthstatus());
            values.put("status", entiy.getStatus());
            values.put("shareid",entiy.getShareid());
            values.put("datakeys",entiy.getDataKeys());
            db.insert("history", null, values);
            // Reached only if nothing above threw; otherwise endTransaction rolls back and no row
            // is stored.
            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.endTransaction();
            // Closing here means each call reopens the database through getWritableDatabase.
            db.close();
        }
    }
    public void updateHistory(HistoryEntiy entiy) {
        SQLiteDatabase db=getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values=new ContentValues();
            values.put("text", entiy.getText());
            values.put("lon", entiy.getScreen_lon());
            values.put("lat", entiy.getScreen_lat());
            // Refreshing time on update moves the row to the front of the time-ordered queries,
            // though not of findAllHistory, which orders by _id.
            values.put("time", System.currentTimeMillis());
            values.put("count", entiy.getCount());
            values.put("rootKeys",entiy.getRootKeys());
            values.put("floorname", entiy.getFloor_name());
            values.put("berthid", entiy.getBerthId());
            values.put("berthstatus", entiy.getBerthstatus());
            values.put("status", entiy.getStatus());
            values.put("shareid",entiy.getShareid());
            values.put("datakeys",entiy.getDataKeys());
            // Entities read back by this class carry their row's _id, which selects that row.
            db.update("history", values, "_id = ?", new String[]{"" + entiy.get_id()});
            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.endTransaction();
            db.close();
        }
    }
    public List<HistoryEntiy> findAllHistory(){
        SQLiteDatabase db=getWritableDatabase();
        List<HistoryEntiy> ret=new ArrayList<HistoryEntiy>();
        Cursor  c=null;
        try{
            // Newest inserted first, since _id grows with each insert; there is no limit, so every
            // row is read.
            c=db.rawQuery("select * from history  order by _id desc;", null);
            // A row whose lon or lat text does not parse as a float throws, which ends the loop;
            // the rows added before it are still returned.
            while (c.moveToNext()){
                // Passes status (9) before berthstatus (10), in the constructor's own order; the
                // id is column 0.
                HistoryEntiy entiy=new HistoryEntiy(c.getLong(0),
                                                    c.getString(1),
                                                    Float.valueOf(c.getString(2)).floatValue(),
                                                    Float.valueOf(c.getString(3)).floatValue(),
                                                    c.getLong(4),
                                                    c.getInt(5),
                                                    c.getString(6),c.getString(7),
                                                    c.getInt(8),c.getInt(9),c.getInt(10),c.getInt(11),c.getString(12));
                ret.add(entiy);
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(c!=null) c.close();
            db.close();
        }
        return ret;
    }
    public List<HistoryEntiy> queryByRootkeys(String rootKeys) {
        List<HistoryEntiy> ret=new ArrayList<HistoryEntiy>();
        SQLiteDatabase db=getReadableDatabase();
        Cursor c=null;
        try{
            // Limit 0,10 means offset 0 and at most ten rows; rootKeys must match exactly.
            c=db.rawQuery("select * from history where \"rootKeys\"=? order by time desc limit 0,10;", new String[]{rootKeys});
            while(c.moveToNext()){
                HistoryEntiy entiy=new HistoryEntiy(c.getLong(0),
                                                    c.getString(1),
                                                    Float.valueOf(c.getString(2)).floatValue(),
                                                    Float.valueOf(c.getString(3)).floatValue(),
                                                    c.getLong(4),
                                                    c.getInt(5),
                                                    c.getString(6),c.getString(7),
                                                    c.getInt(8),c.getInt(9),c.getInt(10),c.getInt(11),c.getString(12));
                ret.add(entiy);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(c!=null) c.close();
            db.close();
        }
        return ret;
    }
    public List<HistoryEntiy> rawqueryByRootKeysAndText(String rootKeys,String text){
        List<HistoryEntiy> ret=new ArrayList<HistoryEntiy>();
        SQLiteDatabase db=getReadableDatabase();
        // Pattern "%c1%c2%...%": the characters of text in order, anything in between
        char tt[]= text.toCharArray();
        StringBuilder sb=new StringBuilder();
        // For text "ab" the loop builds "%a%b%", which matches "xaybz" but not "ba"; an empty text
        // yields "%", which matches every row with non-null text for that rootKeys. A % or _
        // inside text keeps its wildcard meaning.
        for (int i = 0; i < tt.length; i++) {
            sb.append("%"+tt[i]);
        }
        sb.append("%");
        Cursor c=null;
        try{
            // SQLite's LIKE ignores case for ASCII letters, so the pattern "%A%B%" also matches
            // "xaybz".
            String sql="select * from history where \"rootKeys\" = ? and \"text\" like ? order by time desc limit 0,10;";
            c=db.rawQuery(sql,new String[]{ rootKeys,sb.toString() });
            while (c.moveToNext()){
                HistoryEntiy entiy=new HistoryEntiy(c.getLong(0),c.getString(1),
                        Float.valueOf(c.getString(2)).floatValue(),
                        Float.valueOf(c.getString(3)).floatValue(),
                        c.getLong(4),c.getInt(5),c.getString(6),
                        c.getString(7),c.getInt(8),c.getInt(9),
                        c.getInt(10),c.getInt(11),c.getString(12));
                ret.add(entiy);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(c!=null) c.close();
            db.close();
        }
        return ret;
    }
    public List<HistoryEntiy> queryByRootKeysAndText(String rootKeys,String text){
        List<HistoryEntiy> ret=new ArrayList<HistoryEntiy>();
        SQLiteDatabase db=getReadableDatabase();
        Cursor c=null;
        try{
            String sql="select * from history where \"rootKeys\" = ? and \"text\" like ? order by time desc limit 0,10;";
            // The text goes in unchanged as the LIKE pattern, so the caller supplies any % or _
            // wildcards; without them this matches the whole text, ignoring ASCII case.
            c=db.rawQuery(sql,new String[]{ rootKeys,text });
            while (c.moveToNext()){
                HistoryEntiy entiy=new HistoryEntiy(c.getLong(0),
                        c.getString(1),
                        Float.valueOf(c.getString(2)).floatValue(),
                        Float.valueOf(c.getString(3)).floatValue(),
                        c.getLong(4),
                        c.getInt(5),
                        c.getString(6),
                        c.getString(7),
                        c.getInt(8),
                        c.getInt(9),c.getInt(10),c.getInt(11),c.getString(12));
                ret.add(entiy);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(c!=null) c.close();
            db.close();
        }
        return ret;
    }
}
