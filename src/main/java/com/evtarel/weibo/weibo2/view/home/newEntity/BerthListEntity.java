/*
 * Holds one berth list entry as twenty-eight fields, all Strings except the Boolean isorder, with
 * plain accessors and Java serialization support. Two constructors cover two shapes of record. The
 * shorter one fills twenty fields and leaves the order and progress fields null; the longer one
 * fills every field. Values are stored as given, with no conversion or checks, so code reading a
 * field must handle null depending on which constructor built the object.
 */
package com.evtarel.weibo.weibo2.view.home.newEntity;

import java.io.Serializable;

public class BerthListEntity  implements Serializable{
	String berthnum;
	String carNumber;
	String carParkName;
	String startTime;
	String endTime;
	String isAuthentication;
	String isClose;
	String isDel;
	String isLimitcar;
	String isReserve;
	String mshareid;
	String splitWeek;
	String uintprice;
	String repeatDate;
	String carparkidList;
	
	String carlpName;
	String berthid;
	
	/**
	 * These six fields, together with ownerFirstStatus and experienceTime below, are set only by
	 * the longer constructor. After the shorter one they stay null until their setters are called.
	 */
	String admProStatus;
	String duration;
	String expectedPrice;
	String firstParkingStatus;
	String orderid;
	String status;
	/**
	 * Both constructors overwrite this false initializer with their isorder argument, which may be
	 * null; unboxing getIsorder in a condition would then throw a NullPointerException.
	 */
	Boolean isorder = false;
	String ownerFirstStatus;
	String experienceTime;
	String maptype;
	String nickname;	
	
	/**
	 * Accessors only return or replace the stored reference; none converts or checks its value.
	 */
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getMaptype() {
		return maptype;
	}
	public void setMaptype(String maptype) {
		this.maptype = maptype;
	}
	public String getExperienceTime() {
		return experienceTime;
	}
	public void setExperienceTime(String experienceTime) {
		this.experienceTime = experienceTime;
	}
	public String getOwnerFirstStatus() {
		return ownerFirstStatus;
	}
	public void setOwnerFirstStatus(String ownerFirstStatus) {
		this.ownerFirstStatus = ownerFirstStatus;
	}
	
	
	public Boolean getIsorder() {
		return isorder;
	}
	public void setIsorder(Boolean isorder) {
		this.isorder = isorder;
	}
	public String getAdmProStatus() {
		return admProStatus;
	}
	public void setAdmProStatus(String admProStatus) {
		this.admProStatus = admProStatus;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getExpectedPrice() {
		return expectedPrice;
	}
	public void setExpectedPrice(String expectedPrice) {
		this.expectedPrice = expectedPrice;
	}
	public String getFirstParkingStatus() {
		return firstParkingStatus;
	}
	public void setFirstParkingStatus(String firstParkingStatus) {
		this.firstParkingStatus = firstParkingStatus;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getBerthid() {
		return berthid;
	}
	public void setBerthid(String berthid) {
		this.berthid = berthid;
	}


	public String getCarparkidList() {
		return carparkidList;
	}
	/**
	 * The parameter is named carparkid, but it replaces carparkidList, which holds a single String
	 * rather than a collection.
	 */
	public void setCarparkidList(String carparkid) {
		this.carparkidList = carparkid;
	}
	public String getCarlpName() {
		return carlpName;
	}
	public void setCarlpName(String carlpName) {
		this.carlpName = carlpName;
	}
	public String getRepeatDate() {
		return repeatDate;
	}
	public void setRepeatDate(String repeatDate) {
		this.repeatDate = repeatDate;
	}
	
	
	
	public String getBerthnum() {
		return berthnum;
	}
	public void setBerthnum(String berthnum) {
		this.berthnum = berthnum;
	}
	public String getCarNumber() {
		return carNumber;
	}
	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}
	public String getCarParkName() {
		return carParkName;
	}
	public void setCarParkName(String carParkName) {
		this.carParkName = carParkName;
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
	public String getIsAuthentication() {
		return isAuthentication;
	}
	public void setIsAuthentication(String isAuthentication) {
		this.isAuthentication = isAuthentication;
	}
	public String getIsClose() {
		return isClose;
	}
	public void setIsClose(String isClose) {
		this.isClose = isClose;
	}
	public String getIsDel() {
		return isDel;
	}
	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}
	public String getIsLimitcar() {
		return isLimitcar;
	}
	public void setIsLimitcar(String isLimitcar) {
		this.isLimitcar = isLimitcar;
	}
	public String getIsReserve() {
		return isReserve;
	}
	public void setIsReserve(String isReserve) {
		this.isReserve = isReserve;
	}
	public String getMshareid() {
		return mshareid;
	}
	public void setMshareid(String mshareid) {
		this.mshareid = mshareid;
	}
	public String getSplitWeek() {
		return splitWeek;
	}
	public void setSplitWeek(String splitWeek) {
		this.splitWeek = splitWeek;
	}
	public String getUintprice() {
		return uintprice;
	}
	public void setUintprice(String uintprice) {
		this.uintprice = uintprice;
	}
	/**
	 * Twenty-argument form: the first seventeen follow field declaration order, then isorder,
	 * maptype and nickname. For example, an entry built here returns null from getOrderid,
	 * getStatus and getDuration.
	 */
	public BerthListEntity(String berthnum, String carNumber,
			String carParkName, String startTime, String endTime,
			String isAuthentication, String isClose, String isDel,
			String isLimitcar, String isReserve, String mshareid,
			String splitWeek, String uintprice,String repeatDate,String carparkidList,
			String carlpName,String berthid,Boolean isorder,String maptype,String nickname) {
		super();
		this.berthnum = berthnum;
		this.carNumber = carNumber;
		this.carParkName = carParkName;
		this.startTime = startTime;
		this.endTime = endTime;
		this.isAuthentication = isAuthentication;
		this.isClose = isClose;
		this.isDel = isDel;
		this.isLimitcar = isLimitcar;
		this.isReserve = isReserve;
		this.mshareid = mshareid;
		this.splitWeek = splitWeek;
		this.uintprice = uintprice;
		this.repeatDate = repeatDate;
		this.carparkidList = carparkidList;
		this.carlpName = carlpName;
		this.berthid = berthid;
		this.isorder = isorder;
		this.maptype = maptype;
		this.nickname = nickname;
		
	}
	/**
	 * Twenty-eight-argument form that sets every field in declaration order; because all
	 * parameters but isorder are String, a misplaced argument compiles and lands in the wrong
	 * field.
	 */
	public BerthListEntity(String berthnum, String carNumber,
			String carParkName, String startTime, String endTime,
			String isAuthentication, String isClose, String isDel,
			String isLimitcar, String isReserve, String mshareid,
			String splitWeek, String uintprice,String repeatDate,String carparkidList,
			String carlpName,String berthid,String admProStatus,String duration,String expectedPrice,String firstParkingStatus,
			String orderid,String status,Boolean isorder,String ownerFirstStatus,String experienceTime,String maptype,String nickname) {
		super();
		this.berthnum = berthnum;
		this.carNumber = carNumber;
		this.carParkName = carParkName;
		this.startTime = startTime;
		this.endTime = endTime;
		this.isAuthentication = isAuthentication;
		this.isClose = isClose;
		this.isDel = isDel;
		this.isLimitcar = isLimitcar;
		this.isReserve = isReserve;
		this.mshareid = mshareid;
		this.splitWeek = splitWeek;
		this.uintprice = uintprice;
		this.repeatDate = repeatDate;
		this.carparkidList = carparkidList;
		this.carlpName = carlpName;
		this.berthid = berthid;
		this.admProStatus = admProStatus;
		this.duration = duration;
		this.expectedPrice = expectedPrice;
		this.firstParkingStatus = firstParkingStatus;
		this.orderid = orderid;
		this.status = status;
		this.isorder = isorder;
		this.ownerFirstStatus = ownerFirstStatus;
		this.experienceTime = experienceTime;
		this.maptype = maptype;
		this.nickname = nickname;
	}
	


	
}
