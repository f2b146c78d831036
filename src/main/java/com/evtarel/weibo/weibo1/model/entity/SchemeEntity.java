/*
 * Describes one billing scheme tied to a car park by its carparkid string, with start and end
 * times, a repeat setting, a visibility value, a name and two minute and price pairs. All eleven
 * values are Strings that this class only stores and returns; it computes no fee and checks no
 * times, so parsing and ordering are left to the reader.
 */
package com.evtarel.weibo.weibo1.model.entity;

public class SchemeEntity {
    //计费方案
    String gid;
    /**
     * Only an equal string links a scheme to a car park; nothing checks that such a car park
     * exists.
     */
    String carparkid;
    String startTime;
    String endTime;
    String repeatDate;
    /**
     * Kept as a String rather than a boolean, so callers must compare text and treat null
     * separately.
     */
    String visible;
    String name;
    /**
     * Minutes and price are separate strings; nothing ties a price to its minutes or checks that
     * both are set.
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
     * Parameter order matches field order, and all are String, so a swapped minute and price
     * argument compiles silently.
     */
    public SchemeEntity(String gid, String carparkid, String startTime, String endTime, String repeatDate, String visible, String name, String beforeMins, String beforePrice, String afterMins, String afterPrice) {
        this.gid = gid;
        this.carparkid = carparkid;
        this.startTime = startTime;
        this.endTime = endTime;
        this.repeatDate = repeatDate;
        this.visible = visible;
        this.name = name;
        this.beforeMins = beforeMins;
        this.beforePrice = beforePrice;
        this.afterMins = afterMins;
        this.afterPrice = afterPrice;
    }

    public SchemeEntity() {
    }
}
