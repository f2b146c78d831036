/*
 * Holds five strings that are set only in the constructor and read through getters. There are no
 * setters, so an instance never changes after creation.
 */
package com.evtarel.weibo.weibo2.view.home.newEntity;

import java.io.Serializable;

/**
 * 包月订单的支付信息；balance、couponBalnce、payAmount 是数字文本。以 "entity" 在界面间传递。
 */
public class OrderDetailEntity implements Serializable {
	/**
	 * The fields are package-private, so code in this package can also read them directly, besides
	 * the getters.
	 */
	String orderid;
	String duration;
	String balance;
	String couponBalnce;
	String payAmount;

	public OrderDetailEntity(String orderid, String duration, String balance,
			String couponBalnce, String payAmount) {
		super();
		this.orderid = orderid;
		this.duration = duration;
		this.balance = balance;
		this.couponBalnce = couponBalnce;
		this.payAmount = payAmount;
	}
	public String getOrderid() {
		return orderid;
	}
	public String getDuration() {
		return duration;
	}
	public String getBalance() {
		return balance;
	}
	public String getCouponBalnce() {
		return couponBalnce;
	}
	public String getPayAmount() {
		return payAmount;
	}
}
