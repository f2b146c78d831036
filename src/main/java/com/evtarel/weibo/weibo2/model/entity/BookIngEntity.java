/*
 * Carries one record of thirty-one String fields plus a String array and a long array. Each has a
 * getter and setter, and there is a full constructor, a no-arg constructor and a toString that
 * lists every field. Every scalar field is a String, even those named for prices, minutes, times
 * or coordinates, so any parsing or validation happens in the code that reads them. No logic here
 * links fields, so nothing keeps the two arrays or the paired start and end values consistent.
 */
package com.evtarel.weibo.weibo2.model.entity;

import java.util.Arrays;

public class BookIngEntity {
	
	/**
	 * Left null by the no-arg constructor, like every other field, until a setter fills it.
	 */
	String shareid;
	String carparkid;
	String berthid;
	String berthnum;
	String sharetype;
	String sharenum;
	String emptynum;
	String startTime;
	String endTime;
	/**
	 * The minute and price fields below are text. A caller doing arithmetic must parse them and
	 * handle null or malformed values itself.
	 */
	String beforeMins;
	String beforePrice;
	String afterMins;
	String afterPrice;
	String enstopDeposit;
	String defaultDeposit;
	String exceedPrice;
	String repeatDate;
	/**
	 * The is-prefixed fields are Strings, not booleans, and this class enforces no set of allowed
	 * values.
	 */
	String isClose;
	String sfbhglf;
	String isReserve;
	String isAuthentication;
	String description;
	String shareCredit;
	String nickname;
	String berthLat;
	String berthLon;
	String berthFloorId;
	String isGroundlock;
	String shareStartTime;
	String shareEndTime;
	String nowTime;
	/**
	 * No rule here ties the length or order of timeArr to longArr; each is set on its own.
	 */
	String[] timeArr;
	long[] longArr;
	public String getShareid() {
		return shareid;
	}
	public void setShareid(String shareid) {
		this.shareid = shareid;
	}
	public String getCarparkid() {
		return carparkid;
	}
	public void setCarparkid(String carparkid) {
		this.carparkid = carparkid;
	}
	public String getBerthid() {
		return berthid;
	}
	public void setBerthid(String berthid) {
		this.berthid = berthid;
	}
	public String getBerthnum() {
		return berthnum;
	}
	public void setBerthnum(String berthnum) {
		this.berthnum = berthnum;
	}
	public String getSharetype() {
		return sharetype;
	}
	public void setSharetype(String sharetype) {
		this.sharetype = sharetype;
	}
	public String getSharenum() {
		return sharenum;
	}
	public void setSharenum(String sharenum) {
		this.sharenum = sharenum;
	}
	public String getEmptynum() {
		return emptynum;
	}
	public void setEmptynum(String emptynum) {
		this.emptynum = emptynum;
	}
	/**
	 * Returns the text exactly as set; no format is imposed, so comparing it with endTime needs
	 * parsing by the caller.
	 */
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
	public String getEnstopDeposit() {
		return enstopDeposit;
	}
	public void setEnstopDeposit(String enstopDeposit) {
		this.enstopDeposit = enstopDeposit;
	}
	public String getDefaultDeposit() {
		return defaultDeposit;
	}
	public void setDefaultDeposit(String defaultDeposit) {
		this.defaultDeposit = defaultDeposit;
	}
	public String getExceedPrice() {
		return exceedPrice;
	}
	public void setExceedPrice(String exceedPrice) {
		this.exceedPrice = exceedPrice;
	}
	public String getRepeatDate() {
		return repeatDate;
	}
	public void setRepeatDate(String repeatDate) {
		this.repeatDate = repeatDate;
	}
	public String getIsClose() {
		return isClose;
	}
	public void setIsClose(String isClose) {
		this.isClose = isClose;
	}
	public String getSfbhglf() {
		return sfbhglf;
	}
	public void setSfbhglf(String sfbhglf) {
		this.sfbhglf = sfbhglf;
	}
	public String getIsReserve() {
		return isReserve;
	}
	public void setIsReserve(String isReserve) {
		this.isReserve = isReserve;
	}
	public String getIsAuthentication() {
		return isAuthentication;
	}
	public void setIsAuthentication(String isAuthentication) {
		this.isAuthentication = isAuthentication;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getShareCredit() {
		return shareCredit;
	}
	public void setShareCredit(String shareCredit) {
		this.shareCredit = shareCredit;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getBerthLat() {
		return berthLat;
	}
	public void setBerthLat(String berthLat) {
		this.berthLat = berthLat;
	}
	public String getBerthLon() {
		return berthLon;
	}
	public void setBerthLon(String berthLon) {
		this.berthLon = berthLon;
	}
	
	public String getBerthFloorId() {
		return berthFloorId;
	}
	public void setBerthFloorId(String berthFloorId) {
		this.berthFloorId = berthFloorId;
	}
	public String getIsGroundlock() {
		return isGroundlock;
	}
	public void setIsGroundlock(String isGroundlock) {
		this.isGroundlock = isGroundlock;
	}
	/**
	 * Kept separate from startTime and endTime; this class does not relate the two pairs of time
	 * fields.
	 */
	public String getShareStartTime() {
		return shareStartTime;
	}
	public void setShareStartTime(String shareStartTime) {
		this.shareStartTime = shareStartTime;
	}
	public String getShareEndTime() {
		return shareEndTime;
	}
	public void setShareEndTime(String shareEndTime) {
		this.shareEndTime = shareEndTime;
	}
	public String getNowTime() {
		return nowTime;
	}
	public void setNowTime(String nowTime) {
		this.nowTime = nowTime;
	}
	
	/**
	 * Returns the stored array itself, not a copy, so a caller that changes its elements changes
	 * this entity.
	 */
	public String[] getTimeArr() {
		return timeArr;
	}
	/**
	 * Arrays.toString prints the array contents instead of an identity hash. For a timeArr of
	 * "08:00" and "09:00" it gives [08:00, 09:00], and a null array or field prints as null.
	 */
	@Override
	public String toString() {
		return "BookIngEntity [shareid=" + shareid + ", carparkid="
				+ carparkid + ", berthid=" + berthid + ", berthnum=" + berthnum
				+ ", sharetype=" + sharetype + ", sharenum=" + sharenum
				+ ", emptynum=" + emptynum + ", startTime=" + startTime
				+ ", endTime=" + endTime + ", beforeMins=" + beforeMins
				+ ", beforePrice=" + beforePrice + ", afterMins=" + afterMins
				+ ", afterPrice=" + afterPrice + ", enstopDeposit="
				+ enstopDeposit + ", defaultDeposit=" + defaultDeposit
				+ ", exceedPrice=" + exceedPrice + ", repeatDate=" + repeatDate
				+ ", isClose=" + isClose + ", sfbhglf=" + sfbhglf
				+ ", isReserve=" + isReserve + ", isAuthentication="
				+ isAuthentication + ", description=" + description
				+ ", shareCredit=" + shareCredit + ", nickname=" + nickname
				+ ", berthLat=" + berthLat + ", berthLon=" + berthLon
				+ ", berthFloorId=" + berthFloorId + ", isGroundlock="
				+ isGroundlock + ", shareStartTime=" + shareStartTime
				+ ", shareEndTime=" + shareEndTime + ", nowTime=" + nowTime
				+ ", timeArr=" + Arrays.toString(timeArr) + ", longArr="
				+ Arrays.toString(longArr) + "]";
	}
	/**
	 * Stores the given array reference, so later changes the caller makes to that array show up
	 * here and in toString.
	 */
	public void setTimeArr(String[] timeArr) {
		this.timeArr = timeArr;
	}
	public long[] getLongArr() {
		return longArr;
	}
	public void setLongArr(long[] longArr) {
		this.longArr = longArr;
	}
	
	
	/**
	 * Parameters follow the field declaration order exactly. With thirty-one adjacent String
	 * parameters, a misordered call compiles without error and silently swaps values, so match
	 * arguments by name, not by position.
	 */
	public BookIngEntity(String shareid, String carparkid, String berthid,
			String berthnum, String sharetype, String sharenum,
			String emptynum, String startTime, String endTime,
			String beforeMins, String beforePrice, String afterMins,
			String afterPrice, String enstopDeposit, String defaultDeposit,
			String exceedPrice, String repeatDate, String isClose,
			String sfbhglf, String isReserve, String isAuthentication,
			String description, String shareCredit, String nickname,
			String berthLat, String berthLon, String berthFloorId,
			String isGroundlock, String shareStartTime, String shareEndTime,
			String nowTime, String[] timeArr, long[] longArr) {
		super();
		this.shareid = shareid;
		this.carparkid = carparkid;
		this.berthid = berthid;
		this.berthnum = berthnum;
		this.sharetype = sharetype;
		this.sharenum = sharenum;
		this.emptynum = emptynum;
		this.startTime = startTime;
		this.endTime = endTime;
		this.beforeMins = beforeMins;
		this.beforePrice = beforePrice;
		this.afterMins = afterMins;
		this.afterPrice = afterPrice;
		this.enstopDeposit = enstopDeposit;
		this.defaultDeposit = defaultDeposit;
		this.exceedPrice = exceedPrice;
		this.repeatDate = repeatDate;
		this.isClose = isClose;
		this.sfbhglf = sfbhglf;
		this.isReserve = isReserve;
		this.isAuthentication = isAuthentication;
		this.description = description;
		this.shareCredit = shareCredit;
		this.nickname = nickname;
		this.berthLat = berthLat;
		this.berthLon = berthLon;
		this.berthFloorId = berthFloorId;
		this.isGroundlock = isGroundlock;
		this.shareStartTime = shareStartTime;
		this.shareEndTime = shareEndTime;
		this.nowTime = nowTime;
		this.timeArr = timeArr;
		this.longArr = longArr;
	}
	/**
	 * Leaves every field, including both arrays, null until the setters populate them.
	 */
	public BookIngEntity() {
		super();
	}
}
