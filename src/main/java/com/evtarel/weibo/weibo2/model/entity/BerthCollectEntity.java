/*
 * Plain holder for seven String fields, with a getter and setter for each and two constructors.
 * Nothing is parsed or checked, so any field may be null or non-numeric.
 */
package com.evtarel.weibo.weibo2.model.entity;

public class BerthCollectEntity {
	String berthid;
	String carparkid;
	String carparkname;
	String berthnum;
	String floorid;
	/**
	 * The coordinates are kept as text, so callers must parse them before doing arithmetic.
	 */
	String lon;
	String lat;
	public String getBerthid() {
		return berthid;
	}
	public void setBerthid(String berthid) {
		this.berthid = berthid;
	}
	public String getCarparkid() {
		return carparkid;
	}
	public void setCarparkid(String carparkid) {
		this.carparkid = carparkid;
	}
	public String getCarparkname() {
		return carparkname;
	}
	public void setCarparkname(String carparkname) {
		this.carparkname = carparkname;
	}
	public String getBerthnum() {
		return berthnum;
	}
	public void setBerthnum(String berthnum) {
		this.berthnum = berthnum;
	}
	public String getFloorid() {
		return floorid;
	}
	public void setFloorid(String floorid) {
		this.floorid = floorid;
	}
	public String getLon() {
		return lon;
	}
	public void setLon(String lon) {
		this.lon = lon;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	
	/**
	 * Arguments follow field order and end with lon then lat. All seven are String, so swapping
	 * any two still compiles.
	 */
	public BerthCollectEntity(String berthid, String carparkid,
			String carparkname, String berthnum, String floorid, String lon,
			String lat) {
		super();
		this.berthid = berthid;
		this.carparkid = carparkid;
		this.carparkname = carparkname;
		this.berthnum = berthnum;
		this.floorid = floorid;
		this.lon = lon;
		this.lat = lat;
	}
	public BerthCollectEntity() {
		super();
	}
}
