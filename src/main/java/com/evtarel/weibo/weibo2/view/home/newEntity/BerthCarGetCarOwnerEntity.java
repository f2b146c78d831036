/*
 * Carries one record of fifteen text values, from status flags and dates to prices and contact
 * details, as a plain bean that supports Java serialization. Every value, amounts and dates
 * included, is kept as a String exactly as set, with no parsing, defaults or validation.
 */
package com.evtarel.weibo.weibo2.view.home.newEntity;

import java.io.Serializable;

public class BerthCarGetCarOwnerEntity implements Serializable{
	/**
	 * Fields are package-private, so classes in this package can read and write them without the
	 * accessors.
	 */
	String bargainStatus;
	String raiseStatus;
	String isAgree;
	String startDate;
	String duration;
	String nickname;
	String carNumber;
	String parkingAmount;
	String raisePrice;
	String endDate;
	String unitPrice;
	String expectedPrice;
	String mobile;
	
	/**
	 * berthAgree and carAgree are stored independently of isAgree; none is derived from another.
	 */
	String berthAgree;
	String carAgree;
	
	
	/**
	 * Each accessor only returns or replaces the stored reference; null passes through unchanged.
	 */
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
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getCarNumber() {
		return carNumber;
	}
	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}
	public String getParkingAmount() {
		return parkingAmount;
	}
	public void setParkingAmount(String parkingAmount) {
		this.parkingAmount = parkingAmount;
	}
	public String getRaisePrice() {
		return raisePrice;
	}
	public void setRaisePrice(String raisePrice) {
		this.raisePrice = raisePrice;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getUnitPrice() {
		return unitPrice;
	}
	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}
	public String getExpectedPrice() {
		return expectedPrice;
	}
	public void setExpectedPrice(String expectedPrice) {
		this.expectedPrice = expectedPrice;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	/**
	 * Takes every field positionally in declaration order, bargainStatus first and carAgree last.
	 * Since all fifteen parameters are String, passing two in the wrong order still compiles and
	 * silently stores each value in the other's field.
	 */
	public BerthCarGetCarOwnerEntity(String bargainStatus, String raiseStatus, String isAgree, String startDate,
			String duration, String nickname, String carNumber, String parkingAmount, String raisePrice,
			String endDate, String unitPrice, String expectedPrice, String mobile, String berthAgree,String carAgree) {
		super();
		this.bargainStatus = bargainStatus;
		this.raiseStatus = raiseStatus;
		this.isAgree = isAgree;
		this.startDate = startDate;
		this.duration = duration;
		this.nickname = nickname;
		this.carNumber = carNumber;
		this.parkingAmount = parkingAmount;
		this.raisePrice = raisePrice;
		this.endDate = endDate;
		this.unitPrice = unitPrice;
		this.expectedPrice = expectedPrice;
		this.mobile = mobile;
		this.berthAgree = berthAgree;
		this.carAgree = carAgree;
	}




	
}
