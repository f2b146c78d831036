/*
 * Holds one person who booked a berth, with every value kept as the text the constructor received.
 * Getters exist for the order id, nickname, both times, telephone, car number, review details,
 * credit and driver status. Realname, status, isArrearage, defaultStatus and point have no getter
 * and are reachable only as package-visible fields.
 */
package com.evtarel.weibo.weibo2.model.entity;

/**
 * 预订了车位的人（预订人信息列表的一项）。
 */
public class YuDingRenEntity {
	String berthorderid;
	String nickname;
	String realname;
	String posttime;
	String closetime;
	String telephone;
	String carNumber;
	String status;
	String isArrearage;
	String defaultStatus;
	String reviewDetails;
	String credit;
	String point;
	String driverStatus;

	/**
	 * The fourteen parameters are all Strings, so swapping two of them still compiles. Argument
	 * order is the only thing tying each value to the right field, and it follows the field list
	 * above.
	 */
	public YuDingRenEntity(String berthorderid, String nickname,
			String realname, String posttime, String closetime,
			String telephone, String carNumber, String status,
			String isArrearage, String defaultStatus, String reviewDetails,
			String credit, String point, String driverStatus) {
		super();
		this.berthorderid = berthorderid;
		this.nickname = nickname;
		this.realname = realname;
		this.posttime = posttime;
		this.closetime = closetime;
		this.telephone = telephone;
		this.carNumber = carNumber;
		this.status = status;
		this.isArrearage = isArrearage;
		this.defaultStatus = defaultStatus;
		this.reviewDetails = reviewDetails;
		this.credit = credit;
		this.point = point;
		this.driverStatus = driverStatus;
	}
	public String getBerthorderid() {
		return berthorderid;
	}
	public String getNickname() {
		return nickname;
	}
	public String getPosttime() {
		return posttime;
	}
	public String getClosetime() {
		return closetime;
	}
	public String getTelephone() {
		return telephone;
	}
	public String getCarNumber() {
		return carNumber;
	}
	public String getReviewDetails() {
		return reviewDetails;
	}
	public String getCredit() {
		return credit;
	}
	public String getDriverStatus() {
		return driverStatus;
	}
}
