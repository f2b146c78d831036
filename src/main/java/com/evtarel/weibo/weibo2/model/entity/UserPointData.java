/*
 * Represents one points record with typed fields: int id and type, a double point value, and text
 * for the time and description. The only constructor requires all five values, and setters can
 * change each one later.
 */
package com.evtarel.weibo.weibo2.model.entity;

public class UserPointData
{
	int pointid;//pointid	int	积分ID
	/**
	 * Compared as an int, unlike the string-coded types in the other entities.
	 */
	int type;//	type	int	积分类型，0为分享积分，1为竞拍积分，5为签到积分
	/**
	 * A double cannot hold most two-decimal values exactly; 0.1 + 0.2 gives 0.30000000000000004.
	 * Sums of point values may therefore need rounding to two places before display.
	 */
	double pointvalue;// pointvalue	number	获得的积分值，小数点后2位
	String posttime;//posttime	datetime	获得积分的时间，如：2015-06-17 12:22:22
	String description;//	description	string	描述，积分说明
 
	
	public UserPointData(int pointid, int type, double pointvalue, String posttime, String description) {
 	super();
		this.pointid = pointid;
		this.type = type;
		this.pointvalue = pointvalue;
		this.posttime = posttime;
		this.description = description;
	}
	public int getPointid() {
		return pointid;
	}
	public void setPointid(int pointid) {
		this.pointid = pointid;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public double getPointvalue() {
		return pointvalue;
	}
	public void setPointvalue(double pointvalue) {
		this.pointvalue = pointvalue;
	}
	public String getPosttime() {
		return posttime;
	}
	public void setPosttime(String posttime) {
		this.posttime = posttime;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	
}
