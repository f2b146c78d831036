package com.evtarel.weibo.weibo2.model.entity;

import com.lorletia.data.CarParkDataList;

import java.io.Serializable;

/**  停车场实体类**/
public class ParkEntity implements Serializable {

	/**
	 * Fixed serialVersionUID keeps older serialized forms readable after compatible field changes;
	 * change it only when old data must be rejected.
	 */
	private static final long serialVersionUID = -584147334825424915L;
	
	
	/**
	 * Not set by either constructor, so it stays null until setLonlat is called; the array is
	 * stored by reference, not copied.
	 */
	private double[] lonlat;//经纬度
	
	/**
	 * Serialization also writes this park object, so it must itself be serializable or writing a
	 * ParkEntity fails at run time.
	 */
	CarParkDataList.SinglePark park;// 当前停车场数据
	int type;// 类型 1  分时  许要重置  2 包此 3 剩余车位
	double berthLat;// berth 纬度
	double berthLon;// 经度
	/**
	 * berthFloorId and berthParkId are filled for the single-bay case, parkFloorId and parkId for
	 * the whole-park case; which pair is meaningful follows from type.
	 */
	int berthFloorId;// 分时位置 (发现 numtype = 3;  好停乐 parkType = 0 single = 1 )
	int berthParkId;// 发现id (发现  numtype = 3;  好停乐 parkType = 0 single = 1 )
	 double parkLat;// numbpre 纬度
	 double parkLon;// 经度
	int parkFloorId;// 包月层数id (发现  numtype = 2;  好停乐 parkType = 1 ) 
	int parkId;// 发现停车场id(发现  numtype = 2;  好停乐 parkType = 1 )
	/**
	 * Ints and doubles default to 0 when unset, so 0 cannot be told apart from a real id or
	 * coordinate of 0.
	 */
	int berthId;// id berth id
	
	

	/** 
	 * @return berthLat
	 */
	public double getBerthLat() {
		return berthLat;
	}
	/** 
	 * @param berthLat
	 */
	public void setBerthLat(double berthLat) {
		this.berthLat = berthLat;
	}
	/** 
	 * @return berthLon
	 */
	public double getBerthLon() {
		return berthLon;
	}
	/** 
	 * @param berthLon
	 */
	public void setBerthLon(double berthLon) {
		this.berthLon = berthLon;
	}
	/** 
	 * @return berthFloorId
	 */
	public int getBerthFloorId() {
		return berthFloorId;
	}
	/** 
	 * @param berthFloorId
	 */
	public void setBerthFloorId(int berthFloorId) {
		this.berthFloorId = berthFloorId;
	}
	/** 
	 * @return berthParkId
	 */
	public int getBerthParkId() {
		return berthParkId;
	}
	/** 
	 * @param berthParkId
	 */
	public void setBerthParkId(int berthParkId) {
		this.berthParkId = berthParkId;
	}

	
	
	
	/** 
	 * @return parkLat
	 */
	public double getParkLat() {
		return parkLat;
	}
	/** 
	 * @param parkLat
	 */
	public void setParkLat(double parkLat) {
		this.parkLat = parkLat;
	}
	/** 
	 * @return parkLon
	 */
	public double getParkLon() {
		return parkLon;
	}
	/** 
	 * @param parkLon
	 */
	public void setParkLon(double parkLon) {
		this.parkLon = parkLon;
	}
	/** 
	 * @return parkFloorId
	 */
	public int getParkFloorId() {
		return parkFloorId;
	}
	/** 
	 * @param parkFloorId
	 */
	public void setParkFloorId(int parkFloorId) {
		this.parkFloorId = parkFloorId;
	}
	/** 
	 * @return parkId
	 */
	public int getParkId() {
		return parkId;
	}
	/** 
	 * @param parkId
	 */
	public void setParkId(int parkId) {
		this.parkId = parkId;
	}
	/** 
	 * @return berthId
	 */
	public int getBerthId() {
		return berthId;
	}
	/** 
	 * @param berthId
	 */
	public void setBerthId(int berthId) {
		this.berthId = berthId;
	}
	/** 
	 * @return lonlat
	 */
	public double[] getLonlat() {
		return lonlat;
	}
	/** 
	 * @param lonlat
	 */
	public void setLonlat(double[] lonlat) {
		this.lonlat = lonlat;
	}
	/** 
	 * @return park
	 */
	public CarParkDataList.SinglePark getPark() {
		return park;
	}
	/** 
	 * @param park
	 */
	public void setPark(CarParkDataList.SinglePark park) {
		this.park = park;
	}
	/** 
	 * @return type
	 */
	public int getType() {
		return type;
	}
	/** 
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
	}

	
	
	
	/** 
	 * @param park
	 * @param type
	 * @param berthLat
	 * @param berthLon
	 * @param berthFloorId
	 * @param berthParkId
	 * @param parkLat
	 * @param parkLon
	 * @param parkFloorId
	 * @param parkId
	 * @param berthId
	 */
	public ParkEntity(CarParkDataList.SinglePark park, int type,
			double berthLat, double berthLon, int berthFloorId, int berthParkId,
			double parkLat, double parkLon, int parkFloorId, int parkId,
			int berthId) {
		// Arguments are assigned in declared order; swapping two of the int ids or two of the
		// double coordinates compiles silently.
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
	 * No-argument constructor leaves park and lonlat null and every number 0.
	 */
	public ParkEntity() {
		super();
	}

	
	
	
	
	
}
