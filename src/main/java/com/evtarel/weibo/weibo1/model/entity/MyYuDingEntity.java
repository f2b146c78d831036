/*
 * Carries one reservation as twenty text fields: ids for the reservation, berth, park and floor,
 * display names, contacts, booking window, pricing, repeat rule, coordinates and a post time. The
 * twenty-argument constructor and the setters store values unchanged, and the empty constructor
 * leaves every field null.
 */
package com.evtarel.weibo.weibo1.model.entity;

public class MyYuDingEntity {

	/**
	 * Ids are strings, so compare them with equals, since == checks reference identity.
	 */
	String reserveId;		//	预订id 
	String berthId;		//	车位id 
	String parkid;		//	停车场id 
	/**
	 * Sits fourth here, right after parkid, whereas in MyYuDingOldEntity floorId comes near the
	 * end; code copying between the two must map by name, not position.
	 */
	String floorId;		//	楼层id 
	String carparkName;		//	停车场名 
	String berthName;		//	车位名 
	/**
	 * Start and end are kept as opaque text, so any check that a time falls inside this window
	 * needs both parsed in a common format.
	 */
	String startBerthTime;		//	开始可预订时间 
	String endBerthTime;		//	结束可预订时间 
	String berthPerson;		//	车位联系人 
	String berthPersonPre;		//	车位联系人前缀 
	String managerName;		//	车位所属经理 
	String managerPre;		//	车位所属经理前缀 
	/**
	 * Minute counts and prices are strings, so a fee calculation must parse beforeMins,
	 * beforePrice, afterMins and afterPrice before using them.
	 */
	String beforeMins;		//	免费时长 
	String beforePrice;		//	起步价格 
	String afterMins;		//	超时计费单位时长 
	String afterPrice;		//	超时计费单价（访客） 
	String repeatDate;		//	重复日期 
	/**
	 * Latitude precedes longitude here and in the constructor, the reverse of MyYuDingOldEntity.
	 */
	String latitude;		//	纬度 
	String longitude;		//	经度 
	/**
	 * Holds whatever time string the producer supplies; the class does not read a clock itself.
	 */
	String posttime;		//	当前时间 

	public String getReserveId() {
		return reserveId;
	}

	public void setReserveId(String reserveId) {
		this.reserveId = reserveId;
	}

	public String getBerthId() {
		return berthId;
	}

	public void setBerthId(String berthId) {
		this.berthId = berthId;
	}

	public String getParkid() {
		return parkid;
	}

	public void setParkid(String parkid) {
		this.parkid = parkid;
	}

	public String getFloorId() {
		return floorId;
	}

	public void setFloorId(String floorId) {
		this.floorId = floorId;
	}

	public String getCarparkName() {
		return carparkName;
	}

	public void setCarparkName(String carparkName) {
		this.carparkName = carparkName;
	}

	public String getBerthName() {
		return berthName;
	}

	public void setBerthName(String berthName) {
		this.berthName = berthName;
	}

	public String getStartBerthTime() {
		return startBerthTime;
	}

	public void setStartBerthTime(String startBerthTime) {
		this.startBerthTime = startBerthTime;
	}

	public String getEndBerthTime() {
		return endBerthTime;
	}

	public void setEndBerthTime(String endBerthTime) {
		this.endBerthTime = endBerthTime;
	}

	public String getBerthPerson() {
		return berthPerson;
	}

	public void setBerthPerson(String berthPerson) {
		this.berthPerson = berthPerson;
	}

	public String getBerthPersonPre() {
		return berthPersonPre;
	}

	public void setBerthPersonPre(String berthPersonPre) {
		this.berthPersonPre = berthPersonPre;
	}

	public String getManagerName() {
		return managerName;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public String getManagerPre() {
		return managerPre;
	}

	public void setManagerPre(String managerPre) {
		this.managerPre = managerPre;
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

	public String getRepeatDate() {
		return repeatDate;
	}

	public void setRepeatDate(String repeatDate) {
		this.repeatDate = repeatDate;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getPosttime() {
		return posttime;
	}

	public void setPosttime(String posttime) {
		this.posttime = posttime;
	}

	/**
	 * Arguments are assigned by position in field order; with twenty String parameters, a
	 * misplaced value compiles and lands in the wrong field.
	 */
	public MyYuDingEntity(String reserveId, String berthId, String parkid,
			String floorId, String carparkName, String berthName,
			String startBerthTime, String endBerthTime, String berthPerson,
			String berthPersonPre, String managerName, String managerPre,
			String beforeMins, String beforePrice, String afterMins,
			String afterPrice, String repeatDate, String latitude,
			String longitude, String posttime) {
		super();
		this.reserveId = reserveId;
		this.berthId = berthId;
		this.parkid = parkid;
		this.floorId = floorId;
		this.carparkName = carparkName;
		this.berthName = berthName;
		this.startBerthTime = startBerthTime;
		this.endBerthTime = endBerthTime;
		this.berthPerson = berthPerson;
		this.berthPersonPre = berthPersonPre;
		this.managerName = managerName;
		this.managerPre = managerPre;
		this.beforeMins = beforeMins;
		this.beforePrice = beforePrice;
		this.afterMins = afterMins;
		this.afterPrice = afterPrice;
		this.repeatDate = repeatDate;
		this.latitude = latitude;
		this.longitude = longitude;
		this.posttime = posttime;
	}

	/**
	 * Every field starts null, so callers must check a getter's result before dereferencing it.
	 */
	public MyYuDingEntity() {
		super();
	}

}
