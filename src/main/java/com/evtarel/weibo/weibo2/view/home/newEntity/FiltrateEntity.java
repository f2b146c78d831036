/*
 * Carries twenty-one String values for one filtered record. They are set together by the single
 * twenty-one-argument constructor and read back through getters; there is no no-argument
 * constructor. Every field is text, including the is-prefixed flags, the price and the deposit, so
 * callers compare with equals and parse before doing arithmetic. Setters overwrite one value
 * without checking it or touching the others. Because the class implements Serializable and holds
 * only Strings, default Java serialization carries every field.
 */
package com.evtarel.weibo.weibo2.view.home.newEntity;

import java.io.Serializable;

/**
 *  可合租筛选之后保存对象
 */

public class FiltrateEntity implements Serializable {

    /**
     * This and every other field here is package-private, so code in the same package can assign
     * them directly and skip the setters.
     */
    String berthnum;

    String carnumber;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLprid() {
        return lprid;
    }

    public void setLprid(String lprid) {
        this.lprid = lprid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * userid, lprid and name are declared near the top but come last in the constructor: lprid is
     * nineteenth, name twentieth and userid twenty-first.
     */
    String userid;

    String lprid;

    String name;

    /**
     * Assigns each parameter to its same-named field and does nothing else. With twenty-one String
     * parameters, a misordered call still compiles and puts values in the wrong fields. For
     * example, formatEndTime is fifth and formatStartTime sixth (end before start), so exchanging
     * them reverses the stored interval.
     */
    public FiltrateEntity(String berthnum,
                          String carnumber,
                          String carparkname,
                          String defaultDeposit,
                          String formatEndTime,
                          String formatStartTime,
                          String isAuthentication,
                          String isClose,
                          String isDel,
                          String isLimitcar,
                          String isReserve,
                          String mshareid,
                          String repeatDate,
                          String sharetype,
                          String splitWeek,
                          String unitPrice,
                          String nickname,
                          String carparkid,
                          String lprid,
                          String name,
                          String userid) {
        this.berthnum = berthnum;
        this.carnumber = carnumber;
        this.carparkname = carparkname;
        this.defaultDeposit = defaultDeposit;
        this.formatEndTime = formatEndTime;
        this.formatStartTime = formatStartTime;
        this.isAuthentication = isAuthentication;
        this.isClose = isClose;
        this.isDel = isDel;
        this.isLimitcar = isLimitcar;
        this.isReserve = isReserve;
        this.mshareid = mshareid;
        this.repeatDate = repeatDate;
        this.sharetype = sharetype;
        this.splitWeek = splitWeek;
        this.unitPrice = unitPrice;
        this.nickname = nickname;
        this.carparkid = carparkid;
        this.lprid = lprid;
        this.name = name;
        this.userid = userid;
    }

    public String getBerthnum() {
        return berthnum;
    }

    public void setBerthnum(String berthnum) {
        this.berthnum = berthnum;
    }

    public String getCarnumber() {
        return carnumber;
    }

    public void setCarnumber(String carnumber) {
        this.carnumber = carnumber;
    }

    public String getCarparkname() {
        return carparkname;
    }

    public void setCarparkname(String carparkname) {
        this.carparkname = carparkname;
    }

    public String getDefaultDeposit() {
        return defaultDeposit;
    }

    public void setDefaultDeposit(String defaultDeposit) {
        this.defaultDeposit = defaultDeposit;
    }

    public String getFormatEndTime() {
        return formatEndTime;
    }

    public void setFormatEndTime(String formatEndTime) {
        this.formatEndTime = formatEndTime;
    }

    public String getFormatStartTime() {
        return formatStartTime;
    }

    public void setFormatStartTime(String formatStartTime) {
        this.formatStartTime = formatStartTime;
    }

    public String getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(String isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public String getIsClose() {
        return isClose;
    }

    public void setIsClose(String isClose) {
        this.isClose = isClose;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getIsLimitcar() {
        return isLimitcar;
    }

    public void setIsLimitcar(String isLimitcar) {
        this.isLimitcar = isLimitcar;
    }

    public String getIsReserve() {
        return isReserve;
    }

    public void setIsReserve(String isReserve) {
        this.isReserve = isReserve;
    }

    public String getMshareid() {
        return mshareid;
    }

    public void setMshareid(String mshareid) {
        this.mshareid = mshareid;
    }

    public String getRepeatDate() {
        return repeatDate;
    }

    public void setRepeatDate(String repeatDate) {
        this.repeatDate = repeatDate;
    }

    public String getSharetype() {
        return sharetype;
    }

    public void setSharetype(String sharetype) {
        this.sharetype = sharetype;
    }

    public String getSplitWeek() {
        return splitWeek;
    }

    public void setSplitWeek(String splitWeek) {
        this.splitWeek = splitWeek;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCarparkid() {
        return carparkid;
    }

    public void setCarparkid(String carparkid) {
        this.carparkid = carparkid;
    }

    String carparkname;

    String defaultDeposit;

    String formatEndTime;

    String formatStartTime;

    /**
     * isAuthentication, isClose, isDel, isLimitcar and isReserve keep whatever text was passed,
     * and nothing limits them to a fixed set of values. If one is null, calling equals directly on
     * it throws NullPointerException.
     */
    String isAuthentication;

    String isClose;

    String isDel;

    String isLimitcar;

    String isReserve;

    String mshareid;

    String repeatDate;

    String sharetype;

    String splitWeek;

    /**
     * unitPrice and defaultDeposit are text. Converting them with Integer.parseInt or new
     * BigDecimal throws when the value is null or not numeric.
     */
    String unitPrice;

    String nickname;

    /**
     * carparkid is a String here, while CompletePareNameEntity stores carParkid as an int. Moving
     * an id between the two classes needs String.valueOf or Integer.parseInt.
     */
    String carparkid;
}
