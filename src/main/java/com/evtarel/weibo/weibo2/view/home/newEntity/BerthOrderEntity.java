/*
 * Holds one order record of twenty-five String fields with paired accessors and Java serialization
 * support. Many fields share names with the other entities in this package, but the class extends
 * none of them. Some counterparts are spelled differently, such as berthnumber and carparkname
 * here against berthnum and carParkName in BerthListEntity. Nothing is parsed or validated; each
 * value is kept exactly as passed.
 */
package com.evtarel.weibo.weibo2.view.home.newEntity;

import java.io.Serializable;

public class BerthOrderEntity implements Serializable{
	/**
	 * Fields are package-private, so code in this package may read or set them without the
	 * accessors.
	 */
	String bargainStatus;
	String raiseStatus;
	String isAgree;
	String unitPrice;
	String berthnumber;
	String endDate;
	String expectedPrice;
	String defaultDeposit;
	String mobile;
	String carparkLprType;
	
	String carNumber;
	String carparkname;
	String nickname;
	String startTime;
	String endTime;
	String raisePrice;
	String startDate;
	String repeatDate;
	
	/**
	 * berthAgree and carAgree sit beside isAgree as separate values; none is derived from another.
	 */
	String berthAgree;
	String carAgree;
	
	/**
	 * This group and parkingAmount are also the last five constructor parameters, in the same
	 * order.
	 */
	String ownerFirstStatus;
	String firstParkingStatus;
	String admProStatus;
	String duration;
	String parkingAmount;
	
	/**
	 * Accessors only return or replace the stored reference; null is accepted and returned as is.
	 */
	public String getParkingAmount() {
		return parkingAmount;
	}
	public void setParkingAmount(String parkingAmount) {
		this.parkingAmount = parkingAmount;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getOwnerFirstStatus() {
		return ownerFirstStatus;
	}
	public void setOwnerFirstStatus(String ownerFirstStatus) {
		this.ownerFirstStatus = ownerFirstStatus;
	}
	public String getFirstParkingStatus() {
		return firstParkingStatus;
	}
	public void setFirstParkingStatus(String firstParkingStatus) {
		this.firstParkingStatus = firstParkingStatus;
	}
	public String getAdmProStatus() {
		return admProStatus;
	}
	public void setAdmProStatus(String admProStatus) {
		this.admProStatus = admProStatus;
	}
	
	
	public String getBargainStatus() {
		return bargainStatus;
	}
	public void setBargainStatus(String bargainStatus) {
		this.bargainStatus = bargainStatus;
	}
	public String getRaiseStatus() {
		return raiseStatus;
	}
	public void setRaiseStatus(String raiseStatus) {
		this.raiseStatus = raiseStatus;
	}
	public String getIsAgree() {
		return isAgree;
	}
	public void setIsAgree(String isAgree) {
		this.isAgree = isAgree;
	}
	public String getUnitPrice() {
		return unitPrice;
	}
	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}
	public String getBerthnumber() {
		return berthnumber;
	}
	public void setBerthnumber(String berthnumber) {
		this.berthnumber = berthnumber;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getExpectedPrice() {
		return expectedPrice;
	}
	public void setExpectedPrice(String expectedPrice) {
		this.expectedPrice = expectedPrice;
	}
	public String getDefaultDeposit() {
		return defaultDeposit;
	}
	public void setDefaultDeposit(String defaultDeposit) {
		this.defaultDeposit = defaultDeposit;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getCarparkLprType() {
		return carparkLprType;
	}
	public void setCarparkLprType(String carparkLprType) {
		this.carparkLprType = carparkLprType;
	}
	public String getCarNumber() {
		return carNumber;
	}
	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}
	public String getCarparkname() {
		return carparkname;
	}
	public void setCarparkname(String carparkname) {
		this.carparkname = carparkname;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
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
	public String getRaisePrice() {
		return raisePrice;
	}
	public void setRaisePrice(String raisePrice) {
		this.raisePrice = raisePrice;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getRepeatDate() {
		return repeatDate;
	}
	public void setRepeatDate(String repeatDate) {
		this.repeatDate = repeatDate;
	}
	
	
	public String getBerthAgree() {
		return berthAgree;
	}
	public void setBerthAgree(String berthAgree) {
		this.berthAgree = berthAgree;
	}
	public String getCarAgree() {
		return carAgree;
	}
	public void setCarAgree(String carAgree) {
		this.carAgree = carAgree;
	}

	
	/**
	 * Takes all twenty-five values positionally in declaration order, bargainStatus first and
	 * parkingAmount last. Since every parameter is String, swapped arguments compile and store
	 * values in the wrong fields.
	 */
	public BerthOrderEntity(String bargainStatus, String raiseStatus, String isAgree, String unitPrice,
			String berthnumber, String endDate, String expectedPrice, String defaultDeposit, String mobile,
			String carparkLprType, String carNumber, String carparkname, String nickname, String startTime,
			String endTime, String raisePrice, String startDate,String repeatDate,String berthAgree,String carAgree,
			String ownerFirstStatus,String firstParkingStatus,String admProStatus,String duration,String parkingAmount) {
		super();
		this.bargainStatus = bargainStatus;
		this.raiseStatus = raiseStatus;
		this.isAgree = isAgree;
		this.unitPrice = unitPrice;
		this.berthnumber = berthnumber;
		this.endDate = endDate;
		this.expectedPrice = expectedPrice;
		this.defaultDeposit = defaultDeposit;
		this.mobile = mobile;
		this.carparkLprType = carparkLprType;
		this.carNumber = carNumber;
		this.carparkname = carparkname;
		this.nickname = nickname;
		this.startTime = startTime;
		this.endTime = endTime;
		this.raisePrice = raisePrice;
		this.startDate = startDate;
		this.repeatDate = repeatDate;
		this.berthAgree = berthAgree;
		this.carAgree = carAgree;
		this.ownerFirstStatus = ownerFirstStatus;
		this.firstParkingStatus = firstParkingStatus;
		this.admProStatus = admProStatus;
		this.duration = duration;
		this.parkingAmount = parkingAmount;
	}
	
	
	
	
	
}
