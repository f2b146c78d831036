/*
 * Carries one collected berth as nineteen text fields covering car park, berth, contacts, pricing,
 * booking window, status and position. It is filled either in one call to the nineteen-argument
 * constructor or by setters after the empty constructor, and no value is checked or converted.
 */
package com.evtarel.weibo.weibo1.model.entity;

public class MyCollectEntity {
	String carparkName;		//	停车场名
	/**
	 * The car park identifier is text, so comparisons with other ids must use equals rather than
	 * ==.
	 */
	String carparkId;		//	停车场id 
	String berthName;		//	车位名 
	String gid;		//	车位id 
	/**
	 * Booking window bounds are opaque strings, so ordering or comparing them needs parsing, and
	 * their format is whatever the code filling them supplies.
	 */
	String startBerthTime;		//	开始可预订时间 
	String endBerthTime;		//	结束可预订时间 
	String berthPerson;		//	车位联系人 
	String berthPersonPre;		//	车位联系人前缀 
	String managerName;		//	车位所属经理 
	String managerPre;		//	车位所属经理前缀 
	/**
	 * The four pricing values are strings, so a caller computing a fee must parse each one first.
	 */
	String beforeMins;		//	免费时长 
	String beforePrice;		//	低价 
	String afterMins;		//	起步价时长 
	String afterPrice;		//	高价 
	String repeatDate;		//	可预订重复日期 
	/**
	 * A status flag held as text rather than a boolean, so tests on it compare strings.
	 */
	String isReserve;		//	是否停车进行中 
	/**
	 * Latitude sits before floorId and longitude after it, both here and in the constructor, so
	 * the two coordinates are not adjacent in the argument list.
	 */
	String latitude;		//	纬度 
	String floorId;		//	楼层id 
	String longitude;		//	经度 

	public String getCarparkName() {
		return carparkName;
	}

	public void setCarparkName(String carparkName) {
		this.carparkName = carparkName;
	}

	public String getCarparkId() {
		return carparkId;
	}

	public void setCarparkId(String carparkId) {
		this.carparkId = carparkId;
	}

	public String getBerthName() {
		return berthName;
	}

	public void setBerthName(String berthName) {
		this.berthName = berthName;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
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

	public String getIsReserve() {
		return isReserve;
	}

	public void setIsReserve(String isReserve) {
		this.isReserve = isReserve;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getFloorId() {
		return floorId;
	}

	public void setFloorId(String floorId) {
		this.floorId = floorId;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * Arguments map to fields purely by position in declaration order; with nineteen String
	 * parameters, a swapped pair compiles without error and stores values under the wrong names.
	 */
	public MyCollectEntity(String carparkName, String carparkId,
			String berthName, String gid, String startBerthTime,
			String endBerthTime, String berthPerson, String berthPersonPre,
			String managerName, String managerPre, String beforeMins,
			String beforePrice, String afterMins, String afterPrice,
			String repeatDate, String isReserve, String latitude,
			String floorId, String longitude) {
		super();
		this.carparkName = carparkName;
		this.carparkId = carparkId;
		this.berthName = berthName;
		this.gid = gid;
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
		this.isReserve = isReserve;
		this.latitude = latitude;
		this.floorId = floorId;
		this.longitude = longitude;
	}

	/**
	 * Every field stays null until set, so readers of a partly filled instance must handle null.
	 */
	public MyCollectEntity() {
		super();
	}

}
