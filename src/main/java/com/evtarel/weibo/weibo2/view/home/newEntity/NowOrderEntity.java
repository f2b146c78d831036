/*
 * Holds eighteen String values for one order, all set at once by the eighteen-argument
 * constructor; there is no no-argument constructor. Plain getters and setters store and return the
 * values unchanged. Dates and times are separate strings (startDate and startTime, endDate and
 * endTime), and prices, amounts and duration are also text, so callers do any combining or
 * arithmetic after parsing. The class implements Serializable and holds only Strings, so default
 * serialization carries every value.
 */
package com.evtarel.weibo.weibo2.view.home.newEntity;

import java.io.Serializable;

/**
 * 生产订单实体类
 */

public class NowOrderEntity implements Serializable {
    String unitPrice;

    String endDate;

    String expectedPrice;

    /**
     * The parameter order begins with unitPrice, endDate and expectedPrice and ends with orderid,
     * then duration. Since all parameters are Strings, a shifted argument compiles but lands in
     * the wrong field. For example, giving duration seventeenth and orderid eighteenth makes
     * getOrderid return the duration.
     */
    public NowOrderEntity(String unitPrice,
                          String endDate,
                          String expectedPrice,
                          String defaultDeposit,
                          String berthnum,
                          String mobile,
                          String carparkLprType,
                          String carNumber,
                          String parkingAmount,
                          String carparkname,
                          String nickname,
                          String startTime,
                          String endTime,
                          String raisePrice,
                          String startDate,
                          String repeatDate,
                          String orderid,
                          String duration) {
        this.unitPrice = unitPrice;
        this.endDate = endDate;
        this.expectedPrice = expectedPrice;
        this.defaultDeposit = defaultDeposit;
        this.berthnum = berthnum;
        this.mobile = mobile;
        this.carparkLprType = carparkLprType;
        this.carNumber = carNumber;
        this.parkingAmount = parkingAmount;
        this.carparkname = carparkname;
        this.nickname = nickname;
        this.startTime = startTime;
        this.endTime = endTime;
        this.raisePrice = raisePrice;
        this.startDate = startDate;
        this.repeatDate = repeatDate;
        this.orderid = orderid;
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    String duration;

    public String getDefaultDeposit() {
        return defaultDeposit;
    }

    public void setDefaultDeposit(String defaultDeposit) {
        this.defaultDeposit = defaultDeposit;
    }

    /**
     * The field is declared among the accessors rather than with the other fields, but it is still
     * the fourth constructor argument and is stored unchanged.
     */
    String defaultDeposit;

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getExpectedPrice() {
        return expectedPrice;
    }

    public void setExpectedPrice(String expectedPrice) {
        this.expectedPrice = expectedPrice;
    }

    public String getBerthnum() {
        return berthnum;
    }

    public void setBerthnum(String berthnum) {
        this.berthnum = berthnum;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCarparkLprType() {
        return carparkLprType;
    }

    public void setCarparkLprType(String carparkLprType) {
        this.carparkLprType = carparkLprType;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getParkingAmount() {
        return parkingAmount;
    }

    public void setParkingAmount(String parkingAmount) {
        this.parkingAmount = parkingAmount;
    }

    public String getCarparkname() {
        return carparkname;
    }

    public void setCarparkname(String carparkname) {
        this.carparkname = carparkname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getRaisePrice() {
        return raisePrice;
    }

    public void setRaisePrice(String raisePrice) {
        this.raisePrice = raisePrice;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getRepeatDate() {
        return repeatDate;
    }

    public void setRepeatDate(String repeatDate) {
        this.repeatDate = repeatDate;
    }

    String berthnum;

    String mobile;

    String carparkLprType;

    /**
     * This class spells the field carNumber, with getCarNumber, while FiltrateEntity uses
     * carnumber with getCarnumber. Copying between the two classes must use each class's own
     * accessor names.
     */
    String carNumber;

    /**
     * parkingAmount, raisePrice, expectedPrice and unitPrice are all text, so parsing any of them
     * into a number throws on null or non-numeric values.
     */
    String parkingAmount;

    String carparkname;

    String nickname;

    String startTime;

    String endTime;

    String raisePrice;

    String startDate;

    String repeatDate;

    /**
     * Declared last but passed as the seventeenth constructor argument. It can be replaced at any
     * time through setOrderid.
     */
    String orderid;
}
