/*
 * Holds one car park's detail record as sixteen String fields, filled either through the
 * all-argument constructor or through the no-argument constructor followed by setters. No method
 * validates, parses or derives anything, so counts, times and coordinates come back exactly as
 * stored and any numeric use needs parsing by the caller. Being Serializable, an instance can go
 * through standard Java object serialization, and all its fields are Strings, which serialize too.
 */
package com.evtarel.weibo.weibo1.model.entity;

import java.io.Serializable;

/**
 * Fields have package access, so other classes in this package can read or write them directly
 * without the setters.
 */
public class ParkDetailEntity implements Serializable{
    //停车场 详细信息
    String carparkid;//停车场ID
    String categoryName; //停车场分类名称
    String name;//名称
    String picarr;//图片数组
    /**
     * Counts are kept as text; for example "120" total and "35" free must both be parsed before
     * subtracting, and nothing here checks that the free count stays within the total.
     */
    String totalBerth;//总车位数
    String enableBerth;//可用车位数
    String address;//地址
    String opentime;//开门时间
    String closetime;//关门时间
    String feeRates;//计费方案
    String showLevel;//显示地图的 层数
    /**
     * The two corners are stored as four separate strings; nothing checks that the left-bottom
     * values are below the right-top values or that a lon and lat pair was set together.
     */
    String leftBottomLon;//左下坐标
    String leftBottomLat;//左下坐标
    String rightTopLon;//右上坐标
    String rightTopLat;//右上坐标
    String defaultFloorid;//默认楼层ID


    public String getCarparkid() {
        return carparkid;
    }

    public void setCarparkid(String carparkid) {
        this.carparkid = carparkid;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicarr() {
        return picarr;
    }

    public void setPicarr(String picarr) {
        this.picarr = picarr;
    }

    public String getTotalBerth() {
        return totalBerth;
    }

    public void setTotalBerth(String totalBerth) {
        this.totalBerth = totalBerth;
    }

    public String getEnableBerth() {
        return enableBerth;
    }

    public void setEnableBerth(String enableBerth) {
        this.enableBerth = enableBerth;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public String getClosetime() {
        return closetime;
    }

    public void setClosetime(String closetime) {
        this.closetime = closetime;
    }

    public String getFeeRates() {
        return feeRates;
    }

    public void setFeeRates(String feeRates) {
        this.feeRates = feeRates;
    }

    public String getShowLevel() {
        return showLevel;
    }

    public void setShowLevel(String showLevel) {
        this.showLevel = showLevel;
    }

    public String getLeftBottomLon() {
        return leftBottomLon;
    }

    public void setLeftBottomLon(String leftBottomLon) {
        this.leftBottomLon = leftBottomLon;
    }

    public String getLeftBottomLat() {
        return leftBottomLat;
    }

    public void setLeftBottomLat(String leftBottomLat) {
        this.leftBottomLat = leftBottomLat;
    }

    public String getRightTopLon() {
        return rightTopLon;
    }

    public void setRightTopLon(String rightTopLon) {
        this.rightTopLon = rightTopLon;
    }

    public String getRightTopLat() {
        return rightTopLat;
    }

    public void setRightTopLat(String rightTopLat) {
        this.rightTopLat = rightTopLat;
    }

    public String getDefaultFloorid() {
        return defaultFloorid;
    }

    public void setDefaultFloorid(String defaultFloorid) {
        this.defaultFloorid = defaultFloorid;
    }

    /**
     * Arguments are assigned in field order; since all sixteen are String, swapping two neighbours
     * such as a lon and lat pair still compiles and stores each value under the wrong field.
     */
    public ParkDetailEntity(String carparkid, String categoryName, String name, String picarr, String totalBerth, String enableBerth, String address, String opentime, String closetime, String feeRates, String showLevel, String leftBottomLon, String leftBottomLat, String rightTopLon, String rightTopLat, String defaultFloorid) {

        this.carparkid = carparkid;
        this.categoryName = categoryName;
        this.name = name;
        this.picarr = picarr;
        this.totalBerth = totalBerth;
        this.enableBerth = enableBerth;
        this.address = address;
        this.opentime = opentime;
        this.closetime = closetime;
        this.feeRates = feeRates;
        this.showLevel = showLevel;
        this.leftBottomLon = leftBottomLon;
        this.leftBottomLat = leftBottomLat;
        this.rightTopLon = rightTopLon;
        this.rightTopLat = rightTopLat;
        this.defaultFloorid = defaultFloorid;
    }


    /**
     * Leaves every field null until a setter runs, so anyone calling a getter must handle null.
     */
    public ParkDetailEntity() {

    }
}
