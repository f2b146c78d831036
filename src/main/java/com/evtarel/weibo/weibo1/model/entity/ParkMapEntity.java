/*
 * Carries the short record for one car park shown on a map: id, name, display level, position,
 * category and a berth count, all as Strings with plain getters and setters. Unlike
 * ParkDetailEntity it does not implement Serializable.
 */
package com.evtarel.weibo.weibo1.model.entity;

public class ParkMapEntity {
    //地图停车场信息
    String carparkid;
    String name;
    String show_level;
    String latitude;
    String longitude;
    String categoryid;
    String berthCarNum;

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

    /**
     * The accessor pair keeps the underscore, so under JavaBeans naming the property is
     * show_level, not showLevel as in ParkDetailEntity.
     */
    public String getShow_level() {
        return show_level;
    }

    public void setShow_level(String show_level) {
        this.show_level = show_level;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getBerthCarNum() {
        return berthCarNum;
    }

    public void setBerthCarNum(String berthCarNum) {
        this.berthCarNum = berthCarNum;
    }

    /**
     * Latitude comes before longitude here; with every parameter a String, swapping the two
     * compiles unnoticed.
     */
    public ParkMapEntity(String carparkid, String name, String show_level, String latitude, String longitude, String categoryid, String berthCarNum) {
        this.carparkid = carparkid;
        this.name = name;
        this.show_level = show_level;
        this.latitude = latitude;
        this.longitude = longitude;
        this.categoryid = categoryid;
        this.berthCarNum = berthCarNum;
    }

    /**
     * Every field stays null until its setter runs.
     */
    public ParkMapEntity() {
    }
}
