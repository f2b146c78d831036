/*
 * Carries one deal order: nickname, licence, mobile, berth order id, remaining time as text and a
 * list of DealFixEntity items, with accessors and a toString that prints all six. Only the
 * six-argument constructor is declared, so Java supplies no empty one and every instance must be
 * built with all values at once, nulls allowed.
 */
package com.evtarel.weibo.weibo2.model.entity;

import java.util.ArrayList;

public class DealOrderEntity {
	String nickname,licence,mobile,berthorderid,remainingTime;
	ArrayList<DealFixEntity>fixEntities;
	public DealOrderEntity(String nickname, String licence, String mobile,
			String berthorderid, String remainingTime,
			ArrayList<DealFixEntity> fixEntities) {
		super();
		this.nickname = nickname;
		this.licence = licence;
		this.mobile = mobile;
		this.berthorderid = berthorderid;
		this.remainingTime = remainingTime;
		this.fixEntities = fixEntities;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getLicence() {
		return licence;
	}
	public void setLicence(String licence) {
		this.licence = licence;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getBerthorderid() {
		return berthorderid;
	}
	public void setBerthorderid(String berthorderid) {
		this.berthorderid = berthorderid;
	}
	public String getRemainingTime() {
		return remainingTime;
	}
	public void setRemainingTime(String remainingTime) {
		this.remainingTime = remainingTime;
	}
	public ArrayList<DealFixEntity> getFixEntities() {
		return fixEntities;
	}
	public void setFixEntities(ArrayList<DealFixEntity> fixEntities) {
		this.fixEntities = fixEntities;
	}
	/**
	 * Builds the text by concatenation. The list part comes from ArrayList.toString, which prints
	 * each DealFixEntity through its own toString; an empty list gives "fixEntities=[]]" and a
	 * null list gives "fixEntities=null]".
	 */
	@Override
	public String toString() {
		return "DealOrderEntity [nickname=" + nickname + ", licence=" + licence
				+ ", mobile=" + mobile + ", berthorderid=" + berthorderid
				+ ", remainingTime=" + remainingTime + ", fixEntities="
				+ fixEntities + "]";
	}
	
}
