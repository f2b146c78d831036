/*
 * Carries the state of one ground lock on one berth as seven Strings, including battery power,
 * lock status and online status. All seven are set at once by the only constructor, then changed
 * through per-field setters, and toString renders all seven.
 */
package com.evtarel.weibo.weibo2.model.entity;

import java.io.Serializable;

public class LockDataEntity  implements Serializable{
    String carparkname;
    String berthname;
    String batteryPower;        //电量
    String groundlockStatus;     //状态
    String onlineStatus;
    String groundlockid;
    String berthid;



    /**
     * This is the sole constructor, so every instance needs all seven values up front, though null
     * is accepted. All are Strings, so swapping groundlockid and berthid, for example, still
     * compiles.
     */
    public LockDataEntity(String carparkname, String berthname, String batteryPower, String groundlockStatus,
                          String onlineStatus,String groundlockid,String berthid) {
        this.carparkname = carparkname;
        this.berthname = berthname;
        this.batteryPower = batteryPower;
        this.groundlockStatus = groundlockStatus;
        this.onlineStatus = onlineStatus;
        this.groundlockid = groundlockid;
        this.berthid = berthid;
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

    /**
     * Battery power and both statuses are kept as raw text, so any numeric or enumerated reading
     * happens in callers.
     */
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

    public String getGroundlockid() {
        return groundlockid;
    }

    public void setGroundlockid(String groundlockid) {
        this.groundlockid = groundlockid;
    }

    public String getBerthid() {
        return berthid;
    }

    public void setBerthid(String berthid) {
        this.berthid = berthid;
    }

    @Override
    public String toString() {
        // Fields are listed in declaration order, and a null field prints as null. A new field
        // appears here only if it is added by hand.
        return "LockDataEntity [carparkname=" + carparkname + ", berthname=" + berthname + ", batteryPower=" + batteryPower
                + ", groundlockStatus=" + groundlockStatus + ", onlineStatus=" + onlineStatus + ", groundlockid=" + groundlockid + ", berthid="+berthid+"]";
    }
}
