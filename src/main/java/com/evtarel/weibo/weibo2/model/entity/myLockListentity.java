/*
 * Holds one entry of the user's lock list as plain strings: the car park, the berth, the lock's
 * ID, MAC address and type, its battery, lock and online status, and its brand and Bluetooth or
 * lock passwords. The thirteen-argument constructor sets every field at once. Most fields can be
 * changed afterwards through setters. Because a constructor is declared, Java adds no no-argument
 * one, so every creator must supply all values. Implementing Serializable lets instances go
 * through standard Java serialization.
 */
package com.evtarel.weibo.weibo2.model.entity;

import java.io.Serializable;

/**
 * 我的车锁实体类
 *
 */
public class myLockListentity implements Serializable {

	/**
	 * These unmarked fields are package-private, so code outside this package reaches them only
	 * through the getters and setters.
	 */
	String brand;
	String bluetoothPassword;
	String carparkID; // 车位 车场ID: 车场ID
	String berthid; // 车位ID
	String groundlockid; // 车锁ID: 车锁ID
	String carparkname; // 车位 车场名称: 车场名称
	String berthname; // 车位 车位: 车位
	String batteryPower; // 电池电量
	String groundlockStatus; // 车锁状态
	String onlineStatus; // 在线状态
	/**
	 * These three fields are public and have no accessors, so callers read and write them
	 * directly.
	 */
	public String groundlockMac;
	public String lockPassword;
	public String lockType;
	
	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getBluetoothPassword() {
		return bluetoothPassword;
	}

	public void setBluetoothPassword(String bluetoothPassword) {
		this.bluetoothPassword = bluetoothPassword;
	}

	/**
	 * All thirteen parameters are Strings, so passing two of them in the wrong order still
	 * compiles and silently fills the wrong fields.
	 */
	public myLockListentity(String brand, String bluetoothPassword, String carparkID, String berthid,
			String groundlockid, String carparkname, String berthname, String batteryPower, String groundlockStatus,
			String onlineStatus,String groundlockMac,String lockPassword,String lockType) {
		super();
		this.brand = brand;
		this.bluetoothPassword = bluetoothPassword;
		this.carparkID = carparkID;
		this.berthid = berthid;
		this.groundlockid = groundlockid;
		this.carparkname = carparkname;
		this.berthname = berthname;
		this.batteryPower = batteryPower;
		this.groundlockStatus = groundlockStatus;
		this.onlineStatus = onlineStatus;
		this.groundlockMac=groundlockMac;
		this.lockPassword=lockPassword;
		this.lockType=lockType;
	}

	public String getCarparkID() {
		return carparkID;
	}

	public String getBerthid() {
		return berthid;
	}

	public void setBerthid(String berthid) {
		this.berthid = berthid;
	}

	public void setCarparkID(String carparkID) {
		this.carparkID = carparkID;
	}

	public String getGroundlockid() {
		return groundlockid;
	}

	public void setGroundlockid(String groundlockid) {
		this.groundlockid = groundlockid;
	}

	public String getCarparkname() {
		return carparkname;
	}

	public void setCarparkname(String carparkname) {
		this.carparkname = carparkname;
	}

	public String getBerthname() {
		return berthname;
	}

	public void setBerthname(String berthname) {
		this.berthname = berthname;
	}

	public String getBatteryPower() {
		return batteryPower;
	}

	public void setBatteryPower(String batteryPower) {
		this.batteryPower = batteryPower;
	}

	public String getGroundlockStatus() {
		return groundlockStatus;
	}

	public void setGroundlockStatus(String groundlockStatus) {
		this.groundlockStatus = groundlockStatus;
	}

	public String getOnlineStatus() {
		return onlineStatus;
	}

	public void setOnlineStatus(String onlineStatus) {
		this.onlineStatus = onlineStatus;
	}

	@Override
	public String toString() {
		// The text covers the car park, the lock, the status values and the three public fields,
		// but it leaves out brand, bluetoothPassword and berthid.
		return "myLockListentity [carparkID=" + carparkID + ", groundlockid=" + groundlockid + ", carparkname="
				+ carparkname + ", berthname=" + berthname + ", batteryPower=" + batteryPower + ", groundlockStatus="
				+ groundlockStatus + ", onlineStatus=" + onlineStatus + ", groundlockMac=" + groundlockMac
				+ ", lockPassword=" + lockPassword + ", lockType=" + lockType + "]";
	}
}
