/*
 * Carries one berth's details and pricing as eleven text fields. It is built either all at once by
 * the full constructor or field by field through setters after the empty constructor, and nothing
 * is parsed, so times, minute counts and prices stay exactly as supplied.
 */
package com.evtarel.weibo.weibo1.model.entity;

public class BerthDetailsEntity {
	String gid;
	String carparkid;
	String name;
	String startTime;
	String endTime;
	/**
	 * Kept as a single string, with no splitting or validation here.
	 */
	String repeatDate;
	/**
	 * Stored as text rather than a boolean, so any true/false test on it must compare strings.
	 */
	String visible;
	/**
	 * Minute counts and prices are strings, so arithmetic on them needs parsing first, and a null
	 * or non-numeric value is passed through unchanged.
	 */
	String beforeMins;
	String beforePrice;
	String afterMins;
	String afterPrice;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getCarparkid() {
		return carparkid;
	}

	public void setCarparkid(String carparkid) {
		this.carparkid = carparkid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getRepeatDate() {
		return repeatDate;
	}

	public void setRepeatDate(String repeatDate) {
		this.repeatDate = repeatDate;
	}

	public String getVisible() {
		return visible;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

	public String getBeforeMins() {
		return beforeMins;
	}

	public void setBeforeMins(String beforeMins) {
		this.beforeMins = beforeMins;
	}

	public String getBeforePrice() {
		return beforePrice;
	}

	public void setBeforePrice(String beforePrice) {
		this.beforePrice = beforePrice;
	}

	public String getAfterMins() {
		return afterMins;
	}

	public void setAfterMins(String afterMins) {
		this.afterMins = afterMins;
	}

	public String getAfterPrice() {
		return afterPrice;
	}

	public void setAfterPrice(String afterPrice) {
		this.afterPrice = afterPrice;
	}

	/**
	 * Parameters map to fields by position in declaration order; all eleven are String, so a
	 * reordered call compiles and stores values under the wrong names.
	 */
	public BerthDetailsEntity(String gid, String carparkid, String name,
			String startTime, String endTime, String repeatDate,
			String visible, String beforeMins, String beforePrice,
			String afterMins, String afterPrice) {
		super();
		this.gid = gid;
		this.carparkid = carparkid;
		this.name = name;
		this.startTime = startTime;
		this.endTime = endTime;
		this.repeatDate = repeatDate;
		this.visible = visible;
		this.beforeMins = beforeMins;
		this.beforePrice = beforePrice;
		this.afterMins = afterMins;
		this.afterPrice = afterPrice;
	}

	/**
	 * Leaves every field null until its setter is called.
	 */
	public BerthDetailsEntity() {
		super();
	}

}
