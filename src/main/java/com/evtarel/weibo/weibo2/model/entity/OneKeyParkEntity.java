package com.evtarel.weibo.weibo2.model.entity;

/**  一键预约 提交数据**/
public class OneKeyParkEntity {

	/**
	 * All fields are Strings and are sent as they are; nothing here checks format, so callers must
	 * supply the date forms shown below.
	 */
	String carparkName;// 停车场名字
	String carparkId;// 停车场id
	String berthName;// 车位号
	String gid;// 所有者id
	/**
	 * The time format depends on the booking kind: date only for monthly (for example 2015-09-21)
	 * and date plus time for hourly (2015-09-21 15:05:00); sending the wrong form for the kind is
	 * not caught here.
	 */
	String startBerthTime;//  开始预约时间（包月：2015-09-21 ;  分时：2015-09-21 15:05:00）
	String endBerthTime;// 结束预约时间（包月：2015-09-21 ;  分时：2015-09-21 15:05:00）
	/**
	 * Value 9 means any kind of bay, so it acts as a filter wildcard rather than a bay type.
	 */
	String berthPerson;//  1 个人车位  2 环境保护车位 3 充电桩车位 9 代表所有
	String berthPersonPre;//期望1个人车位
	/**
	 * Despite the name this holds a bay-kind code, not a manager name; 9 again means all kinds.
	 */
	String managerName;//  0 包月车位  1 临时车位  2 共享车位 9 为所有
	String managerPre;//期望0包月车位
	String beforeMins; // 前xx分钟
	String beforePrice;//前xx分钟价格
	String afterMins;//前xx分钟后yy分钟
	String afterPrice;//前xx分钟后yy分钟价格
	String repeatDate;// 最近包月选定日期
	String longitude; // 当前经度
	String latitude;// 当前纬度
	String floorId;// 当前层数id
	
	/** 
	 * @return carparkName
	 */
	public String getCarparkName() {
		return carparkName;
	}
	/** 
	 * @param carparkName
	 */
	public void setCarparkName(String carparkName) {
		this.carparkName = carparkName;
	}
	/** 
	 * @return carparkId
	 */
	public String getCarparkId() {
		return carparkId;
	}
	/** 
	 * @param carparkId
	 */
	public void setCarparkId(String carparkId) {
		this.carparkId = carparkId;
	}
	/** 
	 * @return berthName
	 */
	public String getBerthName() {
		return berthName;
	}
	/** 
	 * @param berthName
	 */
	public void setBerthName(String berthName) {
		this.berthName = berthName;
	}
	/** 
	 * @return gid
	 */
	public String getGid() {
		return gid;
	}
	/** 
	 * @param gid
	 */
	public void setGid(String gid) {
		this.gid = gid;
	}
	/** 
	 * @return startBerthTime
	 */
	public String getStartBerthTime() {
		return startBerthTime;
	}
	/** 
	 * @param startBerthTime
	 */
	public void setStartBerthTime(String startBerthTime) {
		this.startBerthTime = startBerthTime;
	}
	/** 
	 * @return endBerthTime
	 */
	public String getEndBerthTime() {
		return endBerthTime;
	}
	/** 
	 * @param endBerthTime
	 */
	public void setEndBerthTime(String endBerthTime) {
		this.endBerthTime = endBerthTime;
	}
	/** 
	 * @return berthPerson
	 */
	public String getBerthPerson() {
		return berthPerson;
	}
	/** 
	 * @param berthPerson
	 */
	public void setBerthPerson(String berthPerson) {
		this.berthPerson = berthPerson;
	}
	/** 
	 * @return berthPersonPre
	 */
	public String getBerthPersonPre() {
		return berthPersonPre;
	}
	/** 
	 * @param berthPersonPre
	 */
	public void setBerthPersonPre(String berthPersonPre) {
		this.berthPersonPre = berthPersonPre;
	}
	/** 
	 * @return managerName
	 */
	public String getManagerName() {
		return managerName;
	}
	/** 
	 * @param managerName
	 */
	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}
	/** 
	 * @return managerPre
	 */
	public String getManagerPre() {
		return managerPre;
	}
	/** 
	 * @param managerPre
	 */
	public void setManagerPre(String managerPre) {
		this.managerPre = managerPre;
	}
	/** 
	 * @return beforeMins
	 */
	public String getBeforeMins() {
		return beforeMins;
	}
	/** 
	 * @param beforeMins
	 */
	public void setBeforeMins(String beforeMins) {
		this.beforeMins = beforeMins;
	}
	/** 
	 * @return beforePrice
	 */
	public String getBeforePrice() {
		return beforePrice;
	}
	/** 
	 * @param beforePrice
	 */
	public void setBeforePrice(String beforePrice) {
		this.beforePrice = beforePrice;
	}
	/** 
	 * @return afterMins
	 */
	public String getAfterMins() {
		return afterMins;
	}
	/** 
	 * @param afterMins
	 */
	public void setAfterMins(String afterMins) {
		this.afterMins = afterMins;
	}
	/** 
	 * @return afterPrice
	 */
	public String getAfterPrice() {
		return afterPrice;
	}
	/** 
	 * @param afterPrice
	 */
	public void setAfterPrice(String afterPrice) {
		this.afterPrice = afterPrice;
	}
	/** 
	 * @return repeatDate
	 */
	public String getRepeatDate() {
		return repeatDate;
	}
	/** 
	 * @param repeatDate
	 */
	public void setRepeatDate(String repeatDate) {
		this.repeatDate = repeatDate;
	}
	/** 
	 * @return longitude
	 */
	public String getLongitude() {
		return longitude;
	}
	/** 
	 * @param longitude
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	/** 
	 * @return latitude
	 */
	public String getLatitude() {
		return latitude;
	}
	/** 
	 * @param latitude
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	/** 
	 * @return floorId
	 */
	public String getFloorId() {
		return floorId;
	}
	/** 
	 * @param floorId
	 */
	public void setFloorId(String floorId) {
		this.floorId = floorId;
	}
	
	/** 
	 * @param carparkName
	 * @param carparkId
	 * @param berthName
	 * @param gid
	 * @param startBerthTime
	 * @param endBerthTime
	 * @param berthPerson
	 * @param berthPersonPre
	 * @param managerName
	 * @param managerPre
	 * @param beforeMins
	 * @param beforePrice
	 * @param afterMins
	 * @param afterPrice
	 * @param repeatDate
	 * @param longitude
	 * @param latitude
	 * @param floorId
	 */
	public OneKeyParkEntity(String carparkName, String carparkId,
			String berthName, String gid, String startBerthTime,
			String endBerthTime, String berthPerson, String berthPersonPre,
			String managerName, String managerPre, String beforeMins,
			String beforePrice, String afterMins, String afterPrice,
			String repeatDate, String longitude, String latitude, String floorId) {
		// Arguments are assigned in declared order; as all eighteen are Strings, a swapped pair
		// compiles and goes unnoticed.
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
		this.longitude = longitude;
		this.latitude = latitude;
		this.floorId = floorId;
	}

	/**
	 * No-argument constructor leaves every field null for setter-based filling.
	 */
	public OneKeyParkEntity() {
		super();
	}
	
	
	
}
