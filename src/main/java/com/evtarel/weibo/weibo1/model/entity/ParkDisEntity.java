/*
 * Plain holder for one review's fields, all kept as strings, the time and the like count included,
 * so no parsing happens here.
 */
package com.evtarel.weibo.weibo1.model.entity;

/**
 * 停车场的一条点评。
 */
public class ParkDisEntity {
	String reviewid;
	String carparkid;
	String userId;
	String userImg;
	String nickname;
	String content;
	String reviewTime;
	/**
	 * goodNum stays text; any count shown or compared has to be parsed from it.
	 */
	String goodNum;

	public ParkDisEntity() {
		super();
	}
	public String getReviewid() {
		return reviewid;
	}
	public void setReviewid(String reviewid) {
		this.reviewid = reviewid;
	}
	/**
	 * carparkid and userId can be set but have no getters, so only the other fields can be read
	 * back from an instance.
	 */
	public void setCarparkid(String carparkid) {
		this.carparkid = carparkid;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserImg() {
		return userImg;
	}
	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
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
	public String getGoodNum() {
		return goodNum;
	}
	public void setGoodNum(String goodNum) {
		this.goodNum = goodNum;
	}
}
