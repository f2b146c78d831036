/*
 * Holds the detail view of one berth order as a Serializable data bean. It combines order state,
 * share pricing, car park and berth identity, phone numbers, lock data, coordinates and entrance
 * and exit gate lists. Values are Strings except the two gate lists, and nothing here parses or
 * validates them, so callers interpret each string. An instance is either built in one step
 * through the long positional constructor or created empty and filled through setters and the
 * public fields. Five fields are public and have no accessors, so other code reads and writes them
 * directly.
 */
package com.evtarel.weibo.weibo2.model.entity;

import com.lorletia.data.CarParkDataList;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailsDsEntity implements Serializable {
	/**
	 * Each of these has a getter and setter and is assigned by the full constructor. Times are
	 * Strings, so comparing shareStartTime or shareEndTime with nowTime means parsing them first;
	 * this class never does.
	 */
	String nowTime,bluetoothPassword,shareStartTime,shareEndTime,preEndTime,thirdEnter,isThirdParty,floorid,groundlockStatus,groundlockid,isGroundlock,lockPassword,appointmentMins;
	/**
	 * Public with no getters or setters. They are set by the constructor, where order is the
	 * second-to-last argument, and are otherwise read or assigned directly.
	 */
	public String order, lockedType, brand, groundlockMac;
	/**
	 * Field order here differs from the constructor's parameter order. When adding a field, place
	 * it in the declaration, the constructor signature and the assignments separately.
	 */
	String buyTime,status, berthorderid, posttime, closetime, telephone, sharePhone, carNumber, isArrearage, defaultStatus, enstopDeposit, defaultDeposit, isReview, shareid,
            carparkid, carparkname, berthid, berthnum, sharetype, sharenum, emptynum, beforeMins, beforePrice, afterMins, afterPrice, startTime, endTime, exceedPrice, sfbhglf,preStartTime,
            description, nickname, shareCredit, Lon, Lat, isAuthentication, prepayment;
	/**
	 * Kept by reference as given. ArrayList itself serializes, but every GateInfo element must
	 * also be Serializable, otherwise writing this object throws NotSerializableException.
	 */
	ArrayList<CarParkDataList.GateInfo>entranceData, exitData;
	/**
	 * Public raw JSON text, set only as the constructor's final argument or by direct assignment.
	 * Nothing here keeps it in step with the other fields, so changing a value through a setter
	 * leaves JsonData as it was.
	 */
	public String JsonData;

	public String getBerthid() {
		return berthid;
	}

	public void setBerthid(String berthid) {
		this.berthid = berthid;
	}

	public String getSharetype() {
		return sharetype;
	}

	public void setSharetype(String sharetype) {
		this.sharetype = sharetype;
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

	public String getExceedPrice() {
		return exceedPrice;
	}

	public void setExceedPrice(String exceedPrice) {
		this.exceedPrice = exceedPrice;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAppointmentMins() {
		return appointmentMins;
	}
	public void setAppointmentMins(String appointmentMins) {
		this.appointmentMins = appointmentMins;
	}
	public String getIsThirdParty() {
		return isThirdParty;
	}
	public void setIsThirdParty(String isThirdParty) {
		this.isThirdParty = isThirdParty;
	}
	public String getFloorid() {
		return floorid;
	}
	public void setFloorid(String floorid) {
		this.floorid = floorid;
	}
	public String getGroundlockStatus() {
		return groundlockStatus;
	}
	public void setGroundlockStatus(String groundlockStatus) {
		this.groundlockStatus = groundlockStatus;
	}
	public String getThirdEnter() {
		return thirdEnter;
	}
	public void setThirdEnter(String thirdEnter) {
		this.thirdEnter = thirdEnter;
	}
	public String getLockPassword() {
		return lockPassword;
	}
	public void setLockPassword(String lockPassword) {
		this.lockPassword = lockPassword;
	}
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
	public String getPreStartTime() {
		return preStartTime;
	}
	public void setPreStartTime(String preStartTime) {
		this.preStartTime = preStartTime;
	}
	public String getPreEndTime() {
		return preEndTime;
	}
	public void setPreEndTime(String preEndTime) {
		this.preEndTime = preEndTime;
	}
	public String getPrepayment() {
		return prepayment;
	}
	public void setPrepayment(String prepayment) {
		this.prepayment = prepayment;
	}
	
	public String getIsGroundlock() {
		return isGroundlock;
	}
	
	public void setIsGroundlock(String isGroundlock) {
		this.isGroundlock = isGroundlock;
	}
	public String getGroundlockid() {
		return groundlockid;
	}
	public void setGroundlockid(String groundlockid) {
		this.groundlockid = groundlockid;
	}
	/**
	 * Only accessor for isAuthentication, and there is no matching setter. The full constructor is
	 * therefore the only way to fill it through this class; after the no-argument constructor it
	 * stays null unless assigned directly within the package.
	 */
	public String getisAuthentication() {
		return isAuthentication;
	}
	
	/**
	 * buyTime is the one field the full constructor does not take, so it stays null until
	 * setBuyTime runs.
	 */
	public String getBuyTime() {
		return buyTime;
	}
	public void setBuyTime(String buyTime) {
		this.buyTime = buyTime;
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getBerthorderid() {
		return berthorderid;
	}
	public void setBerthorderid(String berthorderid) {
		this.berthorderid = berthorderid;
	}
	public String getBluetoothPassword() {
		return bluetoothPassword;
	}
	public void setBluetoothPassword(String bluetoothPassword) {
		this.bluetoothPassword = bluetoothPassword;
	}
	
	public String getPosttime() {
		return posttime;
	}
	public void setPosttime(String posttime) {
		this.posttime = posttime;
	}
	public String getClosetime() {
		return closetime;
	}
	public void setClosetime(String closetime) {
		this.closetime = closetime;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getSharePhone() {
		return sharePhone;
	}
	public void setSharePhone(String sharePhone) {
		this.sharePhone = sharePhone;
	}
	public String getCarNumber() {
		return carNumber;
	}
	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}
	public String getIsArrearage() {
		return isArrearage;
	}
	public void setIsArrearage(String isArrearage) {
		this.isArrearage = isArrearage;
	}
	public String getDefaultStatus() {
		return defaultStatus;
	}
	public void setDefaultStatus(String defaultStatus) {
		this.defaultStatus = defaultStatus;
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
	public String getIsReview() {
		return isReview;
	}
	public void setIsReview(String isReview) {
		this.isReview = isReview;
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
	public String getBerthnum() {
		return berthnum;
	}
	public void setBerthnum(String berthnum) {
		this.berthnum = berthnum;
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
	public String getBeforeMins() {
		return beforeMins;
	}
	public void setBeforeMins(String beforeMins) {
		this.beforeMins = beforeMins;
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
	
	public String getSfbhglf() {
		return sfbhglf;
	}
	public void setSfbhglf(String sfbhglf) {
		this.sfbhglf = sfbhglf;
	}
	
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getShareCredit() {
		return shareCredit;
	}
	public void setShareCredit(String shareCredit) {
		this.shareCredit = shareCredit;
	}
	public String getLon() {
		return Lon;
	}
	/**
	 * Assigns without "this." because the field Lon and parameter lon differ only in case, and
	 * Java names are case-sensitive, so there is no shadowing. Renaming the parameter to Lon would
	 * make this a self-assignment that leaves the field unchanged; the constructor relies on the
	 * same distinction.
	 */
	public void setLon(String lon) {
		Lon = lon;
	}
	public String getLat() {
		return Lat;
	}
	public void setLat(String lat) {
		Lat = lat;
	}
	
	public ArrayList<CarParkDataList.GateInfo> getEntranceData() {
		return entranceData;
	}
	/**
	 * Stores the given reference, null included; getEntranceData then returns exactly that object.
	 */
	public void setEntranceData(ArrayList<CarParkDataList.GateInfo> entranceData) {
		this.entranceData = entranceData;
	}
	
	
	public ArrayList<CarParkDataList.GateInfo> getExitData() {
		return exitData;
	}
	public void setExitData(ArrayList<CarParkDataList.GateInfo> exitData) {
		this.exitData = exitData;
	}
	/**
	 * Positional constructor taking two lists among many Strings, in an order that does not follow
	 * field declarations, from bluetoothPassword first to JsonData last. A misplaced String
	 * argument compiles and lands in the wrong field. Every field except buyTime is assigned. The
	 * order of assignments inside has no effect, because none reads another field.
	 */
	public DetailsDsEntity(String bluetoothPassword, String thirdEnter,
			String groundlockStatus, String lockPassword, String isThirdParty,
			String appointmentMins, String isAuthentication, String status,
			String berthorderid, String posttime, String closetime,
			String telephone, String sharePhone, String carNumber,
			String isArrearage, String defaultStatus, String enstopDeposit, String defaultDeposit, String isReview, String shareid, String carparkid, String carparkname, String berthid, String berthnum,
			String sharetype, String sharenum, String emptynum,
			String beforeMins, String beforePrice, String afterMins, String afterPrice, String startTime, String endTime, String exceedPrice,
			String sfbhglf, String description, String nickname, String shareCredit, String lon,
			String lat, String floorid, ArrayList<CarParkDataList.GateInfo> entranceData, ArrayList<CarParkDataList.GateInfo> exitData, String isGroundlock, String groundlockid, String shareStartTime, String shareEndTime, String nowTime, String preStartTime, String preEndTime, String prepayment, String lockedType, String brand, String groundlockMac, String order, String JsonData) {
		super();
		this.bluetoothPassword = bluetoothPassword;
		this.thirdEnter = thirdEnter;
		this.groundlockStatus = groundlockStatus;
		this.lockPassword = lockPassword;
		this.isThirdParty = isThirdParty;
		this.appointmentMins = appointmentMins;
		this.order = order;
		this.lockedType = lockedType;
		this.brand = brand; 
		this.groundlockMac = groundlockMac;
		this.isAuthentication = isAuthentication;
		this.status = status;
		this.berthorderid = berthorderid;
		this.posttime = posttime;
		this.closetime = closetime;
		this.telephone = telephone;
		this.sharePhone = sharePhone;
		this.carNumber = carNumber;
		this.isArrearage = isArrearage;
		this.defaultStatus = defaultStatus;
		this.enstopDeposit = enstopDeposit;
		this.defaultDeposit = defaultDeposit;
		this.isReview = isReview;
		this.shareid = shareid;
		this.carparkid = carparkid;
		this.carparkname = carparkname;
		this.berthid = berthid;
		this.berthnum = berthnum;
		this.sharetype = sharetype;
		this.sharenum = sharenum;
		this.emptynum = emptynum;
		this.beforeMins = beforeMins;
		this.beforePrice = beforePrice;
		this.afterMins = afterMins;
		this.afterPrice = afterPrice;
		this.startTime = startTime;
		this.endTime = endTime;
		this.exceedPrice = exceedPrice;
		this.sfbhglf = sfbhglf;
		this.description = description;
		this.nickname = nickname;
		this.shareCredit = shareCredit;
		Lon = lon;
		Lat = lat;
		this.floorid = floorid;
		this.entranceData = entranceData;
		this.exitData = exitData;
		this.isGroundlock = isGroundlock;
		this.groundlockid = groundlockid;
		this.shareStartTime = shareStartTime;
		this.shareEndTime = shareEndTime;
		this.nowTime = nowTime;
		this.preStartTime = preStartTime;
		this.preEndTime = preEndTime;
		this.prepayment = prepayment;
		this.JsonData = JsonData;
	}
	/**
	 * Creates an instance with every field null, for callers that fill it through setters and the
	 * public fields.
	 */
	public DetailsDsEntity()
	{
		
	}
	
	
}
