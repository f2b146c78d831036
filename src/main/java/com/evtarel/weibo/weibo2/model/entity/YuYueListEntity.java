/*
 * Holds one reservation task as plain text values. Implementing Serializable lets the whole object
 * travel inside an Intent extra. Every field has a getter, and nothing in the class changes a
 * field after construction.
 */
package com.evtarel.weibo.weibo2.model.entity;

import java.io.Serializable;

/**
 * 一条预约任务；以 "entity" 放进 Intent 传给详情页。startTime、endTime 为“日期 时间”。
 */
public class YuYueListEntity implements Serializable {
	String taskid;
	String shareid;
	String berthnum;
	String carparkid;
	String carparkname;
	String tasktype;
	String startTime;
	String endTime;
	String carNumber;
	String telephone;
	String posttime;

	/**
	 * All eleven parameters are Strings, so argument order is the only guard against mixing up
	 * ids, times and contact details.
	 */
	public YuYueListEntity(String taskid, String shareid, String berthnum,
			String carparkid, String carparkname, String tasktype,
			String startTime, String endTime, String carNumber,
			String telephone, String posttime) {
		super();
		this.taskid = taskid;
		this.shareid = shareid;
		this.berthnum = berthnum;
		this.carparkid = carparkid;
		this.carparkname = carparkname;
		this.tasktype = tasktype;
		this.startTime = startTime;
		this.endTime = endTime;
		this.carNumber = carNumber;
		this.telephone = telephone;
		this.posttime = posttime;
	}
	public String getTaskid() {
		return taskid;
	}
	public String getShareid() {
		return shareid;
	}
	public String getBerthnum() {
		return berthnum;
	}
	public String getCarparkid() {
		return carparkid;
	}
	public String getCarparkname() {
		return carparkname;
	}
	public String getTasktype() {
		return tasktype;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getCarNumber() {
		return carNumber;
	}
	public String getTelephone() {
		return telephone;
	}
	public String getPosttime() {
		return posttime;
	}
}
