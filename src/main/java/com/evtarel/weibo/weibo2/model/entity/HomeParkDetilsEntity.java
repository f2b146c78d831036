/*
 * Holds one car park's detail record as plain data. Every scalar attribute is kept as a String,
 * including counts, prices, minutes and coordinates, and the entrance and exit gates are kept as
 * lists of CarParkDataList.GateInfo. An instance is built either in one call through the
 * 23-argument constructor, or empty through the no-argument constructor and then filled through
 * the setters. No method checks, parses or converts a value, so null and any text pass straight
 * through, and callers parse numbers themselves.
 */
package com.evtarel.weibo.weibo2.model.entity;

import com.lorletia.data.CarParkDataList;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 停车场详情实体类
 * **/
public class HomeParkDetilsEntity implements Serializable{

    /**
     * Fields have package access, so classes in this package can read and write them without the
     * setters. No serialVersionUID is declared, so Java derives one from the class shape, and
     * adding or removing a field changes it for earlier serialized instances.
     */
    String carparkid;        //停车场id
    String name;                //停车场名称
    /**
     * This is one String, not a collection, so splitting it into separate images is up to the
     * reader.
     */
    String picarr;              //图片数组
    String totalBerth;          //总车位数
    String province;        //省
    String city;               //市
    String county;          //区
    String address;            //详细地址
    String feeRates;            //费率描述
    /**
     * The before and after minutes and prices are four separate Strings. Nothing here ties a price
     * to its minutes or checks that either parses, so a fee calculation must handle null or
     * non-numeric text itself.
     */
    String beforeMins;         //前方式前多少分钟
    String beforePrice;		//前方式收费
    String afterMins;			//后方式前多少分钟
    String afterPrice;			//后方式收费
    String maptype;             //地址是哪家地图的
    String parktype;            // 车位类型（0平面，1立体）
    String enstopnum;            // 道闸数量

    String isAllowed;            //  是否发布共享车位
    String showLevel;            //  置顶级别
    /**
     * Longitude and latitude stay as text, so parse them before any distance or map calculation,
     * and expect null after the empty constructor.
     */
    String longitude;               //经度
    String latitude;                //纬度
    String isAuthentication;        //是否支持认证
    /**
     * Both gate lists share one element type, so the compiler cannot catch swapped entrance and
     * exit lists. Serializing the entity also needs every GateInfo in them to be serializable.
     */
    ArrayList<CarParkDataList.GateInfo> exitData;        //出口信息
    ArrayList<CarParkDataList.GateInfo> entranceData;    //入口信息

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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFeeRates() {
        return feeRates;
    }

    public void setFeeRates(String feeRates) {
        this.feeRates = feeRates;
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

    public String getMaptype() {
        return maptype;
    }

    public void setMaptype(String maptype) {
        this.maptype = maptype;
    }

    public String getParktype() {
        return parktype;
    }

    public void setParktype(String parktype) {
        this.parktype = parktype;
    }

    public String getEnstopnum() {
        return enstopnum;
    }

    public void setEnstopnum(String enstopnum) {
        this.enstopnum = enstopnum;
    }

    public String getIsAllowed() {
        return isAllowed;
    }

    public void setIsAllowed(String isAllowed) {
        this.isAllowed = isAllowed;
    }

    public String getShowLevel() {
        return showLevel;
    }

    public void setShowLevel(String showLevel) {
        this.showLevel = showLevel;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(String isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public ArrayList<CarParkDataList.GateInfo> getExitData() {
        return exitData;
    }

    /**
     * The caller's list reference is stored as is, so later changes to that list also show through
     * getExitData, and the same holds for the entrance list.
     */
    public void setExitData(ArrayList<CarParkDataList.GateInfo> exitData) {
        this.exitData = exitData;
    }

    public ArrayList<CarParkDataList.GateInfo> getEntranceData() {
        return entranceData;
    }

    public void setEntranceData(ArrayList<CarParkDataList.GateInfo> entranceData) {
        this.entranceData = entranceData;
    }

    /**
     * Parameters follow the field declaration order exactly, ending with exitData and then
     * entranceData. Twenty-one of them are Strings and the last two share a type, so a call with
     * arguments in the wrong position still compiles and fills the wrong fields.
     */
    public HomeParkDetilsEntity(String carparkid, String name, String picarr, String totalBerth,
                                String province, String city, String county, String address,
                                String feeRates,String beforeMins, String beforePrice, String afterMins,
                                String afterPrice, String maptype, String parktype, String enstopnum, String isAllowed, String showLevel,
                                String longitude, String latitude, String isAuthentication, ArrayList<CarParkDataList.GateInfo> exitData,
                                ArrayList<CarParkDataList.GateInfo> entranceData) {
        this.carparkid = carparkid;
        this.name = name;
        this.picarr = picarr;
        this.totalBerth = totalBerth;
        this.province = province;
        this.city = city;
        this.county = county;
        this.address = address;
        this.feeRates = feeRates;
        this.beforeMins = beforeMins;
        this.beforePrice = beforePrice;
        this.afterMins = afterMins;
        this.afterPrice = afterPrice;
        this.maptype = maptype;
        this.parktype = parktype;
        this.enstopnum = enstopnum;

        this.isAllowed = isAllowed;
        this.showLevel = showLevel;
        this.longitude = longitude;
        this.latitude = latitude;
        this.isAuthentication = isAuthentication;
        // Lists are stored as passed, not copied, and may be null.
        this.exitData = exitData;
        this.entranceData = entranceData;
    }

    /**
     * Every field is left null, so any field never given a value through a setter reads back as
     * null.
     */
    public HomeParkDetilsEntity(){
    }
}
