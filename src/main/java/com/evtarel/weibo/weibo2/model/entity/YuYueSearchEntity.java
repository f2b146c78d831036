/*
 * Carries the settings of one berth share listing as 24 String fields with plain accessors. These
 * cover car-park and berth identity, share mode and counts, time window, two-stage pricing,
 * deposits, repeat settings and flags. Instances are built empty and filled by setters, or built
 * in one step by the 24-argument constructor. Most fields overlap PostCarEntity, but this class
 * has no ground-lock or Bluetooth fields and adds repeatDate1. Every value is text, including
 * those shown as numbers in the sample block.
 */
package com.evtarel.weibo.weibo2.model.entity;

import java.io.Serializable;

/**
 * Every field is a String, so default Java serialization covers the whole object.
 */
public class YuYueSearchEntity implements Serializable {

	/*

		发布车位
		* shareid:10
	* carparkid: 3
	* carparkname: "软件园一期停车点",
	* berthid: 30
	* berthnum: "3003"
	* sharetype: 1
	* sharenum: 2
	* emptynum: 100
	* startTime: "2015-6-4 18:00:00"
	* endTime: "2015-6-4 22:00:00"
	* beforeMins: 300
	* beforePrice: 0.8
	* afterMins: 60
	* afterPrice: 1
	* enstopDeposit: 15
	* defaultDeposit: 0.7
	* exceedPrice: 2
	* repeatDate: ""
	* riqi2: ""
	* isClose: 0
	* sfbhglf: 0
	* isReserve: 0
	* isAuthentication: 1
	* description: "xx门口对面xx栋门口"
		* can_reservation_number:3

		返回信息：{"type": "success", "msg": "发布车位成功"}
*/
	String shareid;//	int	分时租赁模式的唯一ID，主键自增，唯一识别码，发布车位时传0
	String carparkid;//	int	车位车场id
	String carparkname;//	String车位车场名称
	String berthid;//	int	车位id
	String berthnum;//	int	车位编号，如：3003
	String sharetype;//	int	分时模式，0整点,1半点模式
	String sharenum;//	int	内部共享车位的数目，初始为0；0表示远程共享模式，如：2
	String emptynum;//	int	当前已分时可租赁的空车位数量
	String startTime;//	time	至少是两个小时后的时间，精确到分，如：9:00
	String endTime;//	time	可结束的时间：至少比开始时间晚30分钟，精确到分，如：10:00
	String beforeMins;//	int	免费计费时间，单位为分钟，有可能为0，如7点前，300分钟对应为5小时
	/**
	 * The sample value 0.8 is a decimal despite the int tag, so it must be parsed with a decimal
	 * parser such as Double.parseDouble or BigDecimal, not Integer.parseInt.
	 */
	String beforePrice;//	int	07:00——21:00前免费时间到第一阶段时间以内使用价格，如：0.8元/小时
	String afterMins;//	int	第一阶段收费时间以后的第二阶段时间，单位为分钟，如60
	String afterPrice;//	int	第二阶段按此标准再加价多少元，如:0.5元
	String enstopDeposit;//	int	停车费用最高阀值，如：费用最高不能超过(含)15元，每日第一次入停车场不计息。此处应该为15元
	String defaultDeposit;//	int	默认押金，如：100%=>100
	String exceedPrice;//	int	超时停车一小时，再加200%（举例）
	/**
	 * One String carries either a single date or a delimited list of day numbers. The two forms
	 * can only be told apart by their content, and the sample block leaves the field empty.
	 */
	String repeatDate;//	string	如果一次性非重复预约，如：2015/06/20；如果重复预约则为：1;2;3,4,5,6,7
	String isClose;//	int	是否可以连续预约：0可连续、1不可连续
	String sfbhglf;//	int	是否已包含管理费：0已含管理费、1等于车位收益
	String isReserve;//	int	0登陆用户都能够预约此车位、0新用户首次可预约一次
	String isAuthentication;//	int	是否需要短时间所有权认证（每次预约之前需提前一个小时确认）
	String description	;//string	车位详细描述，较为详细的描述此车位信息，如：xx出口对面xx栋门口

	/**
	 * Declared last, but it is the 19th constructor parameter, placed directly after repeatDate.
	 */
	String repeatDate1;//重复预约的连续次数


	/**
	 * Leaves every field null so setters can fill values one at a time.
	 */
	public YuYueSearchEntity() {
	}

	/**
	 * Assigns each parameter to its same-named field. All 24 parameters are Strings, so an
	 * argument shifted by one position still compiles and silently moves values into the wrong
	 * fields. For example, passing repeatDate1 last, as its declaration order suggests, fails this
	 * way.
	 */
	public YuYueSearchEntity(String shareid, String carparkid, String carparkname, String berthid, String berthnum, String sharetype, String sharenum, String emptynum, String startTime, String endTime, String beforeMins, String beforePrice, String afterMins, String afterPrice, String enstopDeposit, String defaultDeposit, String exceedPrice, String repeatDate, String repeatDate1, String isClose, String sfbhglf, String isReserve, String isAuthentication, String description) {
		this.shareid = shareid;
		this.carparkid = carparkid;
		this.carparkname = carparkname;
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
		this.repeatDate1 = repeatDate1;
		this.isClose = isClose;
		this.sfbhglf = sfbhglf;
		this.isReserve = isReserve;
		this.isAuthentication = isAuthentication;
		this.description = description;
	}

	/**
	 * The repeatDate1 accessors come before the others, out of field order; they are plain
	 * pass-throughs like the rest.
	 */
	public String getRepeatDate1() {
		return repeatDate1;
	}

	public void setRepeatDate1(String repeatDate1) {
		this.repeatDate1 = repeatDate1;
	}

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

	public String getCarparkname() {
		return carparkname;
	}

	public void setCarparkname(String carparkname) {
		this.carparkname = carparkname;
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
}
