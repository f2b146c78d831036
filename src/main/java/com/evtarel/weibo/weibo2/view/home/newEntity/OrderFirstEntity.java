/*
 * Holds one car park result as eight strings fixed by the constructor, with getters for five of
 * them.
 */
package com.evtarel.weibo.weibo2.view.home.newEntity;

/**
 * 可包月的停车场（搜索结果的一项）；exchangeNum 是整数文本。
 */
public class OrderFirstEntity {
	String carparkid;
	String name;
	/**
	 * maptype, longitude and latitude have no getters. Only same-package code can read them,
	 * through these package-private fields.
	 */
	String maptype;
	String longitude;
	String latitude;
	String distance;
	String berthNum;
	String exchangeNum;

	public OrderFirstEntity(String carparkid, String name, String maptype,
			String longitude, String latitude, String distance, String berthNum,
			String exchangeNum) {
		super();
		this.carparkid = carparkid;
		this.name = name;
		this.maptype = maptype;
		this.longitude = longitude;
		this.latitude = latitude;
		this.distance = distance;
		this.berthNum = berthNum;
		this.exchangeNum = exchangeNum;
	}
	public String getCarparkid() {
		return carparkid;
	}
	public String getName() {
		return name;
	}
	public String getDistance() {
		return distance;
	}
	public String getBerthNum() {
		return berthNum;
	}
	public String getExchangeNum() {
		return exchangeNum;
	}
}
