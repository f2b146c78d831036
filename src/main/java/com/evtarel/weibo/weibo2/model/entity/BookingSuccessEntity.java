/*
 * Holds seven String fields, with a getter and setter each, a full constructor and a no-arg one.
 * Nothing is validated, so any field may be null or malformed.
 */
package com.evtarel.weibo.weibo2.model.entity;

public class BookingSuccessEntity {
	String berthorderid;
	/**
	 * The balance is text, so a caller comparing or adding it must parse it and handle null or
	 * non-numeric values.
	 */
	String balance;
	String carparkid;
	String berthnum;
	String berthid;
	/**
	 * floorid and floornum are set independently, and no check ties them together.
	 */
	String floorid;
	String floornum;
	public String getBerthorderid() {
		return berthorderid;
	}
	public void setBerthorderid(String berthorderid) {
		this.berthorderid = berthorderid;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getCarparkid() {
		return carparkid;
	}
	public void setCarparkid(String carparkid) {
		this.carparkid = carparkid;
	}
	public String getBerthnum() {
		return berthnum;
	}
	public void setBerthnum(String berthnum) {
		this.berthnum = berthnum;
	}
	public String getBerthid() {
		return berthid;
	}
	public void setBerthid(String berthid) {
		this.berthid = berthid;
	}
	public String getFloorid() {
		return floorid;
	}
	public void setFloorid(String floorid) {
		this.floorid = floorid;
	}
	public String getFloornum() {
		return floornum;
	}
	public void setFloornum(String floornum) {
		this.floornum = floornum;
	}
	
	/**
	 * The order differs from BerthCollectEntity: here berthnum comes before berthid. All arguments
	 * are String, so a swap still compiles.
	 */
	public BookingSuccessEntity(String berthorderid, String balance,
			String carparkid, String berthnum, String berthid, String floorid,
			String floornum) {
		super();
		this.berthorderid = berthorderid;
		this.balance = balance;
		this.carparkid = carparkid;
		this.berthnum = berthnum;
		this.berthid = berthid;
		this.floorid = floorid;
		this.floornum = floornum;
	}
	public BookingSuccessEntity() {
		super();
	}
}
