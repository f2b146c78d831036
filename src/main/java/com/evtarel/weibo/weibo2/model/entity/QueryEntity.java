/*
 * Groups the seven text values of one shared-berth query result: chePai, admissionTime,
 * playingTime, longParkingTime, UserType, ruUrl and chuUrl. The only constructor takes all seven,
 * so no instance exists without values being supplied, even if some are null. Setters replace
 * single values afterwards, and toString prints them all.
 */
package com.evtarel.weibo.weibo2.model.entity;

import java.io.Serializable;

/**
 * 分享车位查询
 */
public class QueryEntity implements Serializable {

	private String chePai;/*	str	车牌号*/
	private String admissionTime;
	private String playingTime;
	private String longParkingTime;
	/**
	 * Capitalized unlike the other fields. getUserType and setUserType read and write it.
	 */
	private String UserType;
	private String ruUrl;
	private String chuUrl;

	/**
	 * Arguments map to fields in the same order as they are declared.
	 */
	public QueryEntity(String chePai, String admissionTime, String playingTime, String longParkingTime, String userType, String ruUrl, String chuUrl) {
		super();
		this.chePai = chePai;
		this.admissionTime = admissionTime;
		this.playingTime = playingTime;
		this.longParkingTime = longParkingTime;
		// Java names are case-sensitive, so the parameter userType and the field UserType are
		// distinct. This assignment therefore writes the field without needing a this qualifier.
		UserType = userType;
		this.ruUrl = ruUrl;
		this.chuUrl = chuUrl;
	}

	public String getChePai() {
		return chePai;
	}

	public void setChePai(String chePai) {
		this.chePai = chePai;
	}

	public String getAdmissionTime() {
		return admissionTime;
	}

	public void setAdmissionTime(String admissionTime) {
		this.admissionTime = admissionTime;
	}

	public String getPlayingTime() {
		return playingTime;
	}

	public void setPlayingTime(String playingTime) {
		this.playingTime = playingTime;
	}

	public String getLongParkingTime() {
		return longParkingTime;
	}

	public void setLongParkingTime(String longParkingTime) {
		this.longParkingTime = longParkingTime;
	}

	public String getUserType() {
		return UserType;
	}

	public void setUserType(String userType) {
		UserType = userType;
	}

	public String getRuUrl() {
		return ruUrl;
	}

	public void setRuUrl(String ruUrl) {
		this.ruUrl = ruUrl;
	}

	public String getChuUrl() {
		return chuUrl;
	}

	public void setChuUrl(String chuUrl) {
		this.chuUrl = chuUrl;
	}

	@Override
	public String toString() {
		// Prints the seven fields in declaration order, labelling the user type UserType to match
		// the field name.
		return "QueryEntity [chePai=" + chePai + ", admissionTime=" + admissionTime + ", playingTime=" + playingTime + ", longParkingTime=" + longParkingTime + ", UserType=" + UserType + ", ruUrl=" + ruUrl + ", chuUrl=" + chuUrl + "]";
	}
 


}
