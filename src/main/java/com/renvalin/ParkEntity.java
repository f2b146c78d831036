/*
 * Serializable holder for a car-park record, a type code and two sets of coordinates and IDs, one
 * for a berth and one for the park. Each field has a plain getter and setter, and the full
 * constructor assigns all eleven values in declaration order.
 */
package com.renvalin;

import com.lorletia.data.CarParkDataList;

import java.io.Serializable;

public class ParkEntity implements Serializable {

	/**
	 * Serializing this entity also serializes the referenced SinglePark, so that object must be
	 * serializable too, or writeObject throws NotSerializableException.
	 */
	CarParkDataList.SinglePark park;
	/**
	 * ParkMapActivity uses this to build its show request: values 1 to 4 have their own cases
	 * there, and any other value falls back to the plain park view.
	 */
	int type;
	double berthLat;;
	double berthLon;
	int berthFloorId;
	int berthParkId;
	double parkLat;
	double parkLon;
	int parkFloorId;
	int parkId;
	int berthId;

	public CarParkDataList.SinglePark getPark() {
		return park;
	}

	public void setPark(CarParkDataList.SinglePark park) {
		this.park = park;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getBerthLat() {
		return berthLat;
	}

	public void setBerthLat(double berthLat) {
		this.berthLat = berthLat;
	}

	public double getBerthLon() {
		return berthLon;
	}

	public void setBerthLon(double berthLon) {
		this.berthLon = berthLon;
	}

	public int getBerthFloorId() {
		return berthFloorId;
	}

	public void setBerthFloorId(int berthFloorId) {
		this.berthFloorId = berthFloorId;
	}

	public int getBerthParkId() {
		return berthParkId;
	}

	public void setBerthParkId(int berthParkId) {
		this.berthParkId = berthParkId;
	}

	public double getParkLat() {
		return parkLat;
	}

	public void setParkLat(double parkLat) {
		this.parkLat = parkLat;
	}

	public double getParkLon() {
		return parkLon;
	}

	public void setParkLon(double parkLon) {
		this.parkLon = parkLon;
	}

	public int getParkFloorId() {
		return parkFloorId;
	}

	public void setParkFloorId(int parkFloorId) {
		this.parkFloorId = parkFloorId;
	}

	public int getParkId() {
		return parkId;
	}

	public void setParkId(int parkId) {
		this.parkId = parkId;
	}

	public int getBerthId() {
		return berthId;
	}

	public void setBerthId(int berthId) {
		this.berthId = berthId;
	}

	/**
	 * Arguments are positional in declaration order. The berth and park groups share types, so the
	 * compiler will not catch a swapped pair.
	 */
	public ParkEntity(CarParkDataList.SinglePark park, int type, double berthLat,
                      double berthLon, int berthFloorId, int berthParkId, double parkLat,
                      double parkLon, int parkFloorId, int parkId, int berthId) {
		super();
		this.park = park;
		this.type = type;
		this.berthLat = berthLat;
		this.berthLon = berthLon;
		this.berthFloorId = berthFloorId;
		this.berthParkId = berthParkId;
		this.parkLat = parkLat;
		this.parkLon = parkLon;
		this.parkFloorId = parkFloorId;
		this.parkId = parkId;
		this.berthId = berthId;
	}

	/**
	 * Leaves every numeric field at zero and park null.
	 */
	public ParkEntity() {
		super();
	}



}
