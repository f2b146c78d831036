package com.evtarel.weibo.weibo2.model.entity;

import java.io.Serializable;

/**
 * Serializable so it can be passed between screens; no serialVersionUID is declared, so the
 * default one changes whenever the fields change.
 */
public class OrderSubmitEntity implements Serializable {

	String berthorderid;//  羚羊订单id （用于页面加载数据）
	String balance   ; // 账户余额
	String couponBalnce   ;// 账户卡券余额
	String prepayment    ;// 支付金额
	String carparkname   ;// 停车场名字
	String berthnum   ;// 车位号 (2-161)
	/**
	 * Left unset for monthly bookings, so callers must handle null before using it as the
	 * countdown in minutes.
	 */
	String preTime;//  预约时间，用于显示预约计时剩余时间（单位，分）（包月，不传）
	
	
	/** 
	 * @param berthorderid
	 * @param balance
	 * @param couponBalnce
	 * @param prepayment
	 * @param carparkname
	 * @param berthnum
	 * @param preTime
	 */
	public OrderSubmitEntity(String berthorderid, String balance,
			String couponBalnce, String prepayment, String carparkname,
			String berthnum, String preTime) {
		super();
		this.berthorderid = berthorderid;
		this.balance = balance;
		this.couponBalnce = couponBalnce;
		this.prepayment = prepayment;
		this.carparkname = carparkname;
		this.berthnum = berthnum;
		this.preTime = preTime;
	}
	/** 
	 * @return berthorderid
	 */
	public String getBerthorderid() {
		return berthorderid;
	}
	/** 
	 * @param berthorderid
	 */
	public void setBerthorderid(String berthorderid) {
		this.berthorderid = berthorderid;
	}
	/** 
	 * @return balance
	 */
	public String getBalance() {
		return balance;
	}
	/** 
	 * @param balance
	 */
	public void setBalance(String balance) {
		this.balance = balance;
	}
	/** 
	 * @return couponBalnce
	 */
	public String getCouponBalnce() {
		return couponBalnce;
	}
	/** 
	 * @param couponBalnce
	 */
	public void setCouponBalnce(String couponBalnce) {
		this.couponBalnce = couponBalnce;
	}
	/** 
	 * @return prepayment
	 */
	public String getPrepayment() {
		return prepayment;
	}
	/** 
	 * @param prepayment
	 */
	public void setPrepayment(String prepayment) {
		this.prepayment = prepayment;
	}
	/** 
	 * @return carparkname
	 */
	public String getCarparkname() {
		return carparkname;
	}
	/** 
	 * @param carparkname
	 */
	public void setCarparkname(String carparkname) {
		this.carparkname = carparkname;
	}
	/** 
	 * @return berthnum
	 */
	public String getBerthnum() {
		return berthnum;
	}
	/** 
	 * @param berthnum
	 */
	public void setBerthnum(String berthnum) {
		this.berthnum = berthnum;
	}
	/** 
	 * @return preTime
	 */
	public String getPreTime() {
		return preTime;
	}
	/** 
	 * @param preTime
	 */
	public void setPreTime(String preTime) {
		this.preTime = preTime;
	}
	/**
	 * Lists every field, including balances, which will appear in any log this object is printed
	 * to.
	 */
	@Override
	public String toString() {
		return "OrderSubmitEntity [berthorderid=" + berthorderid + ", balance="
				+ balance + ", couponBalnce=" + couponBalnce + ", prepayment="
				+ prepayment + ", carparkname=" + carparkname + ", berthnum="
				+ berthnum + ", preTime=" + preTime + "]";
	}
	
	
	
	
	
}
