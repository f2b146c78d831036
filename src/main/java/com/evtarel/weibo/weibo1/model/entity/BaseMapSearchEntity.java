/*
 * Immutable search result holding a name, longitude and latitude as strings, all set only by the
 * constructor.
 */
package com.evtarel.weibo.weibo1.model.entity;

/**
 * 地图搜索结果：名称与经纬度（经度在前）。
 */
public class BaseMapSearchEntity {
	String name;
	String longitude;
	String latitude;

	public BaseMapSearchEntity(String name, String longitude, String latitude) {
		super();
		this.name = name;
		this.longitude = longitude;
		this.latitude = latitude;
	}
	public String getName() {
		return name;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getLatitude() {
		return latitude;
	}
}
