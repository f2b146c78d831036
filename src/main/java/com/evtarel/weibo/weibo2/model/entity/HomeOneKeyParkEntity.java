package com.evtarel.weibo.weibo2.model.entity;

/**
 * 一键停车找到的最近停车场。
 */
public class HomeOneKeyParkEntity {
	double lat;
	double lon;
	String name;
	String address;
	String carparkid;
	String baseMoney;

	public HomeOneKeyParkEntity(double lat, double lon, String name,
			String address, String carparkid) {
		super();
		this.lat = lat;
		this.lon = lon;
		this.name = name;
		this.address = address;
		this.carparkid = carparkid;
	}
	public void setBaseMoney(String baseMoney) {
		this.baseMoney = baseMoney;
	}
}
