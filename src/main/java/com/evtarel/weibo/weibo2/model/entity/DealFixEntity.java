package com.evtarel.weibo.weibo2.model.entity;

/**
 * 订单里绑定地锁的车主（bluetooths 数组的一项）。
 */
public class DealFixEntity {
	String carNumber;
	String telephone;
	String isStop;

	public DealFixEntity(String carNumber, String telephone, String isStop) {
		super();
		this.carNumber = carNumber;
		this.telephone = telephone;
		this.isStop = isStop;
	}
	public String getCarNumber() {
		return carNumber;
	}
	public String getTelephone() {
		return telephone;
	}
	public String getIsStop() {
		return isStop;
	}
}
