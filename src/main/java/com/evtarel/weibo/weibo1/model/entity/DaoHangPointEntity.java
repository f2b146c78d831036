/*
 * Pairs a string of coordinates with a place name; the coordinate collection stays one unparsed
 * string, and nothing here splits it into points.
 */
package com.evtarel.weibo.weibo1.model.entity;

public class DaoHangPointEntity {
	String points;		//经纬度集合
	String placeKey;	//庭院名

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getPlaceKey() {
		return placeKey;
	}

	public void setPlaceKey(String placeKey) {
		this.placeKey = placeKey;
	}

	public DaoHangPointEntity(String points, String placeKey) {
		super();
		this.points = points;
		this.placeKey = placeKey;
	}

	public DaoHangPointEntity() {
		super();
	}


}
