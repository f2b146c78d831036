/*
 * Holds parsed base data for one car park: two counts and one SinglePark record, filled either by
 * the three-argument constructor or by the setters in any order, with no checks or logic.
 */
package com.evtarel.weibo.weibo2.model.entity;

import com.lorletia.data.CarParkDataList;

/**  停车场基本信息* json解析数据**/
public class ParkBaseEntity {

	/**
	 * Both int counts read 0 until a setter or the three-argument constructor assigns them.
	 */
	int reviewNum;// 待点评
	int enableOrderNum;// 当前订单数量
	
	
	/**
	 * Stays null after the no-argument constructor until setSinglePark is called, so getSinglePark
	 * can return null.
	 */
	CarParkDataList.SinglePark singlePark;// 当前停车场数据

	
	
	/** 
	 * @return reviewNum
	 */
	public int getReviewNum() {
		return reviewNum;
	}
	/** 
	 * @param reviewNum
	 */
	public void setReviewNum(int reviewNum) {
		this.reviewNum = reviewNum;
	}
	/** 
	 * @return enableOrderNum
	 */
	public int getEnableOrderNum() {
		return enableOrderNum;
	}
	/** 
	 * @param enableOrderNum
	 */
	public void setEnableOrderNum(int enableOrderNum) {
		this.enableOrderNum = enableOrderNum;
	}
	/** 
	 * @return singlePark
	 */
	public CarParkDataList.SinglePark getSinglePark() {
		return singlePark;
	}
	/** 
	 * @param singlePark
	 */
	public void setSinglePark(CarParkDataList.SinglePark singlePark) {
		this.singlePark = singlePark;
	}
	/** 
	 * @param reviewNum
	 * @param enableOrderNum
	 * @param singlePark
	 */
	public ParkBaseEntity(int reviewNum, int enableOrderNum,
			CarParkDataList.SinglePark singlePark) {
		super();
		this.reviewNum = reviewNum;
		this.enableOrderNum = enableOrderNum;
		this.singlePark = singlePark;
	}

	public ParkBaseEntity() {
		super();
	}

	
	
	
}
