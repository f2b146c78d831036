/*
 * Holds one car park review as id, content, time and park name, all strings passed straight
 * through the constructor and setters.
 */
package com.evtarel.weibo.weibo1.model.entity;

public class MyParkDisEntity {
	String carparkid;
	String content;
	String reviewTime;
	String parkName;

	public String getCarparkid() {
		return carparkid;
	}

	public void setCarparkid(String carparkid) {
		this.carparkid = carparkid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReviewTime() {
		return reviewTime;
	}

	public void setReviewTime(String reviewTime) {
		this.reviewTime = reviewTime;
	}

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

	/**
	 * Parameter order follows field order, and all four are String, so the compiler cannot catch a
	 * swap such as reviewTime with parkName.
	 */
	public MyParkDisEntity(String carparkid, String content, String reviewTime,
			String parkName) {
		super();
		this.carparkid = carparkid;
		this.content = content;
		this.reviewTime = reviewTime;
		this.parkName = parkName;
	}

	public MyParkDisEntity() {
		super();
	}

}
