/*
 * Carries the values of one history entry, with no checks or conversion: text, a screen longitude
 * and latitude, a time, a count, a floor name, two key strings, and four integer ids and status
 * codes. Outside the package, the all-argument constructor is the only way to set _id, berthid,
 * status, berthstatus, shareid and dataKeys, because they have getters but no setters.
 */
package com.lorletia.entity;

/**
 * Plain record of one history entry. Every field is package-private, so classes in
 * com.lorletia.entity can read and write them without going through the accessors.
 */
public class HistoryEntiy {	
	long _id;	
	String text;
	float screen_lon;
	float screen_lat;
	long time;
	int count;
	String floor_name;
	String rootKeys;
	int berthid;
	int status;
	int berthstatus;
	int shareid;	
	String dataKeys;
	
	
	/**
	 * Leaves every field at its Java default, so the getters return zero or null until values are
	 * set.
	 */
	public HistoryEntiy() {
		super();
	}

	/**
	 * Copies each argument straight into the field of the same name, in declaration order.
	 */
	public HistoryEntiy(long _id, String text, float screen_lon,
			float screen_lat, long time, int count, String floor_name,
			String rootKeys, int berthid, int status, int berthstatus,
			int shareid, String dataKeys) {
		super();
		this._id = _id;
		this.text = text;
		this.screen_lon = screen_lon;
		this.screen_lat = screen_lat;
		this.time = time;
		this.count = count;
		this.floor_name = floor_name;
		this.rootKeys = rootKeys;
		this.berthid = berthid;
		this.status = status;
		this.berthstatus = berthstatus;
		this.shareid = shareid;
		this.dataKeys = dataKeys;
	}

	public String getDataKeys() {
		return dataKeys;
	}
	
	public int getStatus() {
		return status;
	}
	
	public int getShareid() {
		return shareid;
	}
	
	public int getBerthstatus() {
		return berthstatus;
	}
	
	/**
	 * Returns berthid even though the getter's capitalisation differs from the field name.
	 */
	public int getBerthId() {
		return berthid;
	}



	public long get_id() {
		return _id;
	}

	public String getFloor_name() {
		return floor_name;
	}

	public void setFloor_name(String floor_name) {
		this.floor_name = floor_name;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public float getScreen_lon() {
		return screen_lon;
	}

	public void setScreen_lon(float screen_lon) {
		this.screen_lon = screen_lon;
	}

	public float getScreen_lat() {
		return screen_lat;
	}

	public void setScreen_lat(float screen_lat) {
		this.screen_lat = screen_lat;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}


	public String getRootKeys() {
		return rootKeys;
	}



	public void setRootKeys(String rootKeys) {
		this.rootKeys = rootKeys;
	}

}
