/*
 * Holds one audit record as six text fields, filled either by the all-arguments constructor or by
 * setters after the empty constructor; no value is checked or converted.
 */
package com.evtarel.weibo.weibo1.model.entity;

public class AuditStatusEntity {
	/**
	 * Fields are package-private, so code in this package can read and write them without going
	 * through the accessors.
	 */
	String berthid;
	String name;
	String parkid;
	String floorid;
	String auditStatus;
	String content;

	public String getBerthid() {
		return berthid;
	}

	public void setBerthid(String berthid) {
		this.berthid = berthid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParkid() {
		return parkid;
	}

	public void setParkid(String parkid) {
		this.parkid = parkid;
	}

	public String getFloorid() {
		return floorid;
	}

	public void setFloorid(String floorid) {
		this.floorid = floorid;
	}

	public String getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Arguments are assigned strictly by position, and every parameter is a String, so swapping
	 * two of them still compiles.
	 */
	public AuditStatusEntity(String berthid, String name, String parkid,
			String floorid, String auditStatus, String content) {
		super();
		this.berthid = berthid;
		this.name = name;
		this.parkid = parkid;
		this.floorid = floorid;
		this.auditStatus = auditStatus;
		this.content = content;
	}

	public AuditStatusEntity() {
		super();
	}

}
