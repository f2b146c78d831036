/*
 * Holds stop minutes, total money and amount still to pay, all as Strings, in private fields
 * behind accessors. Only the three-argument constructor exists, so every instance is built with
 * all three values at once, and any arithmetic needs the caller to parse them first.
 */
package com.evtarel.weibo.weibo2.model.entity;

public class EboStopParkEntity {
	private String thisStopMins;
	private String thisStopTotalMoney;
	private String needToPay;
	
	
	public String getThisStopMins() {
		return thisStopMins;
	}
	public void setThisStopMins(String thisStopMins) {
		this.thisStopMins = thisStopMins;
	}
	public String getThisStopTotalMoney() {
		return thisStopTotalMoney;
	}
	public void setThisStopTotalMoney(String thisStopTotalMoney) {
		this.thisStopTotalMoney = thisStopTotalMoney;
	}
	public String getNeedToPay() {
		return needToPay;
	}
	public void setNeedToPay(String needToPay) {
		this.needToPay = needToPay;
	}
	public EboStopParkEntity(String thisStopMins, String thisStopTotalMoney,
			String needToPay) {
		super();
		this.thisStopMins = thisStopMins;
		this.thisStopTotalMoney = thisStopTotalMoney;
		this.needToPay = needToPay;
	}
	
}
