/*
 * Holds one shared-parking participation record as a plain data bean. Every value except statetype
 * and the two gate lists is kept as a String, so prices, minutes and coordinates stay text and
 * must be parsed by whoever reads them. The record is filled either positionally through the long
 * constructor or field by field after the no-argument constructor. No method checks, converts or
 * combines values; each getter returns exactly what was last stored. Fields have package access,
 * so code in the same package can also read and write them without the accessors.
 */
package com.evtarel.weibo.weibo2.model.entity;

import com.lorletia.data.CarParkDataList;

import java.util.ArrayList;

//共享停车参与订单
public class CanYuDingListEntity {
	/**
	 * The full constructor assigns every one of these, so a null passed there stays null until a
	 * setter replaces it.
	 */
	String isThirdParty,appointmentMins,status, shareid, carparkid, berthid, berthnum, sharetype, sharenum, emptynum, startTime, endTime, beforeMins, beforePrice, afterMins,
            afterPrice, enstopDeposit, defaultDeposit, exceedPrice, repeatDate, isClose, sfbhglf,
            isReserve, isAuthentication, description, shareCredit;
	/**
	 * The constructor sets the four coordinates but not isGroundlock or groundlockid. Those two
	 * stay null on either construction path until their setters run.
	 */
	String parkLon,parkLat,berthLon,berthLat,isGroundlock,groundlockid;
	/**
	 * Neither constructor touches these; only setPreStartTime and setPreEndTime fill them.
	 */
	String preStartTime,preEndTime;
	/**
	 * The only primitive scalar field, so it starts at 0 rather than null. No constructor assigns
	 * it, so getStatetype returns 0 until setStatetype is called.
	 */
	int statetype;
	/**
	 * Held by reference: the constructor and setters store the caller's list, and the getters hand
	 * back that same object. Adding to or clearing a list obtained here therefore changes this
	 * entity too. Either list may be null.
	 */
	ArrayList<CarParkDataList.GateInfo>entranceData, exitData;
	String floorid;

	public String getIsThirdParty() {
		return isThirdParty;
	}

	public void setIsThirdParty(String isThirdParty) {
		this.isThirdParty = isThirdParty;
	}

	public String getAppointmentMins() {
		return appointmentMins;
	}

	public void setAppointmentMins(String appointmentMins) {
		this.appointmentMins = appointmentMins;
	}

	/**
	 * Returns the raw int as stored; setStatetype enforces no range.
	 */
	public int getStatetype() {
		return statetype;
	}

	public void setStatetype(int statetype) {
		this.statetype = statetype;
	}

	public String getPreStartTime(){
		return preStartTime;
	}
	
	public void setPreStartTime(String preStartTime){
		this.preStartTime = preStartTime;
	}
	
	public String getPreEndTime(){
		return preEndTime;
	}
	public void setPreEndTime(String preEndTime){
		this.preEndTime = preEndTime;
	}
	
	public String getIsGroundlock() {
		return isGroundlock;
	}

	public void setIsGroundlock(String isGroundlock) {
		this.isGroundlock = isGroundlock;
	}

	public String getGroundlockid() {
		return groundlockid;
	}

	public void setGroundlockid(String groundlockid) {
		this.groundlockid = groundlockid;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getShareid() {
		return shareid;
	}
	public void setShareid(String shareid) {
		this.shareid = shareid;
	}
	public String getCarparkid() {
		return carparkid;
	}
	public void setCarparkid(String carparkid) {
		this.carparkid = carparkid;
	}
	public String getBerthid() {
		return berthid;
	}
	public void setBerthid(String berthid) {
		this.berthid = berthid;
	}
	public String getBerthnum() {
		return berthnum;
	}
	public void setBerthnum(String berthnum) {
		this.berthnum = berthnum;
	}
	public String getSharetype() {
		return sharetype;
	}
	public void setSharetype(String sharetype) {
		this.sharetype = sharetype;
	}
	public String getSharenum() {
		return sharenum;
	}
	public void setSharenum(String sharenum) {
		this.sharenum = sharenum;
	}
	public String getEmptynum() {
		return emptynum;
	}
	public void setEmptynum(String emptynum) {
		this.emptynum = emptynum;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getBeforeMins() {
		return beforeMins;
	}
	public void setBeforeMins(String beforeMins) {
		this.beforeMins = beforeMins;
	}
	public String getBeforePrice() {
		return beforePrice;
	}
	public void setBeforePrice(String beforePrice) {
		this.beforePrice = beforePrice;
	}
	public String getAfterMins() {
		return afterMins;
	}
	public void setAfterMins(String afterMins) {
		this.afterMins = afterMins;
	}
	public String getAfterPrice() {
		return afterPrice;
	}
	public void setAfterPrice(String afterPrice) {
		this.afterPrice = afterPrice;
	}
	public String getEnstopDeposit() {
		return enstopDeposit;
	}
	public void setEnstopDeposit(String enstopDeposit) {
		this.enstopDeposit = enstopDeposit;
	}
	public String getDefaultDeposit() {
		return defaultDeposit;
	}
	public void setDefaultDeposit(String defaultDeposit) {
		this.defaultDeposit = defaultDeposit;
	}
	public String getExceedPrice() {
		return exceedPrice;
	}
	public void setExceedPrice(String exceedPrice) {
		this.exceedPrice = exceedPrice;
	}
	public String getRepeatDate() {
		return repeatDate;
	}
	public void setRepeatDate(String repeatDate) {
		this.repeatDate = repeatDate;
	}
	public String getIsClose() {
		return isClose;
	}
	public void setIsClose(String isClose) {
		this.isClose = isClose;
	}
	public String getSfbhglf() {
		return sfbhglf;
	}
	public void setSfbhglf(String sfbhglf) {
		this.sfbhglf = sfbhglf;
	}
	public String getIsReserve() {
		return isReserve;
	}
	public void setIsReserve(String isReserve) {
		this.isReserve = isReserve;
	}
	public String getIsAuthentication() {
		return isAuthentication;
	}
	public void setIsAuthentication(String isAuthentication) {
		this.isAuthentication = isAuthentication;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getShareCredit() {
		return shareCredit;
	}
	public void setShareCredit(String shareCredit) {
		this.shareCredit = shareCredit;
	}
	public String getParkLon() {
		return parkLon;
	}
	public void setParkLon(String parkLon) {
		this.parkLon = parkLon;
	}
	public String getParkLat() {
		return parkLat;
	}
	public void setParkLat(String parkLat) {
		this.parkLat = parkLat;
	}
	public String getBerthLon() {
		return berthLon;
	}
	public void setBerthLon(String berthLon) {
		this.berthLon = berthLon;
	}
	public String getBerthLat() {
		return berthLat;
	}
	public void setBerthLat(String berthLat) {
		this.berthLat = berthLat;
	}
		public ArrayList<CarParkDataList.GateInfo> getEntranceData() {
		return entranceData;
	}
	/**
	 * Replaces the stored reference; the previous list is no longer reachable through this object,
	 * and null is accepted.
	 */
	public void setEntranceData(ArrayList<CarParkDataList.GateInfo> entranceData) {
		this.entranceData = entranceData;
	}
	
	
	public ArrayList<CarParkDataList.GateInfo> getExitData() {
		return exitData;
	}
	public void setExitData(ArrayList<CarParkDataList.GateInfo> exitData) {
		this.exitData = exitData;
	}
	public String getFloorid() {
		return floorid;
	}
	public void setFloorid(String floorid) {
		this.floorid = floorid;
	}
	/**
	 * Assigns parameters to fields one for one. Nearly all parameters are Strings, so swapping two
	 * arguments still compiles and silently stores values in the wrong fields. Callers must follow
	 * this exact order, from isThirdParty first to floorid last, and adding a parameter changes
	 * every call site.
	 */
	public CanYuDingListEntity(String isThirdParty, String appointmentMins, String status, String shareid, String carparkid, String berthid, String berthnum, String sharetype, String sharenum, String emptynum, String startTime, String endTime,
							   String beforeMins, String beforePrice, String afterMins, String afterPrice, String enstopDeposit, String defaultDeposit, String exceedPrice,
							   String repeatDate, String isClose, String sfbhglf, String isReserve, String isAuthentication, String description, String shareCredit, String parkLon, String parkLat,
							   String berthLon, String berthLat, ArrayList<CarParkDataList.GateInfo> entranceData, ArrayList<CarParkDataList.GateInfo> exitData, String floorid) {
		super();
		this.isThirdParty = isThirdParty;
		this.appointmentMins = appointmentMins;
		this.status = status;
		this.shareid = shareid;
		this.carparkid = carparkid;
		this.berthid = berthid;
		this.berthnum = berthnum;
		this.sharetype = sharetype;
		this.sharenum = sharenum;
		this.emptynum = emptynum;
		this.startTime = startTime;
		this.endTime = endTime;
		this.beforeMins = beforeMins;
		this.beforePrice = beforePrice;
		this.afterMins = afterMins;
		this.afterPrice = afterPrice;
		this.enstopDeposit = enstopDeposit;
		this.defaultDeposit = defaultDeposit;
		this.exceedPrice = exceedPrice;
		this.repeatDate = repeatDate;
		this.isClose = isClose;
		this.sfbhglf = sfbhglf;
		this.isReserve = isReserve;
		this.isAuthentication = isAuthentication;
		this.description = description;
		this.shareCredit = shareCredit;
		this.parkLon = parkLon;
		this.parkLat = parkLat;
		this.berthLon = berthLon;
		this.berthLat = berthLat;
		this.entranceData = entranceData;
		this.exitData = exitData;
		this.floorid = floorid;
	}
	/**
	 * Leaves every reference field null and statetype 0, for code that builds the record step by
	 * step through setters.
	 */
	public CanYuDingListEntity()
	{
		
	}
}
