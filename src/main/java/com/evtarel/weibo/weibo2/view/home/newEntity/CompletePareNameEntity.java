/*
 * Holds one car park record: an int id, a name, long latitude and longitude, an int reference
 * price, two String LPR fields and an int map type. Its only constructor takes all eight values,
 * so every instance starts fully populated, though setters can change any field later. Unlike the
 * neighbouring list and order entities, it does not implement Serializable.
 */
package com.evtarel.weibo.weibo2.view.home.newEntity;

/**
 * 可合租选择筛选停车场名称
 */

public class CompletePareNameEntity {
    int carParkid;

    /**
     * Arguments are matched by position. Latitude and longitude are both long and sit on either
     * side of name, so swapping them compiles and stores each coordinate in the other's field.
     */
    public CompletePareNameEntity(int carParkid, long latitude, String name, long longitude, int referencePrice, String carparkLprType, int mapType, String carparkLprName) {
        this.carParkid = carParkid;
        this.latitude = latitude;
        this.name = name;
        this.longitude = longitude;
        this.referencePrice = referencePrice;
        this.carparkLprType = carparkLprType;
        this.mapType = mapType;
        this.carparkLprName = carparkLprName;
    }

    public String getCarparkLprName() {

        return carparkLprName;
    }

    public void setCarparkLprName(String carparkLprName) {
        this.carparkLprName = carparkLprName;
    }

    String carparkLprName;

    public int getCarParkid() {
        return carParkid;
    }

    public void setCarParkid(int carParkid) {
        this.carParkid = carParkid;
    }

    public long getLatitude() {
        return latitude;
    }

    public void setLatitude(long latitude) {
        this.latitude = latitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getLongitude() {
        return longitude;
    }

    public void setLongitude(long longitude) {
        this.longitude = longitude;
    }

    public int getReferencePrice() {
        return referencePrice;
    }

    public void setReferencePrice(int referencePrice) {
        this.referencePrice = referencePrice;
    }

    public String getCarparkLprType() {
        return carparkLprType;
    }

    public void setCarparkLprType(String carparkLprType) {
        this.carparkLprType = carparkLprType;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    long latitude;

    String name;        //停车场名称

    long longitude;

    int referencePrice;

    String carparkLprType;

    int mapType;

}
