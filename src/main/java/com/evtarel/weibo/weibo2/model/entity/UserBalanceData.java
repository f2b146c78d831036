/*
 * Holds one balance-detail row. The constructor stores all six values unchanged. Only posttime and
 * intro have getters, so logid, type, event and amount are read only through package-visible
 * fields.
 */
package com.evtarel.weibo.weibo2.model.entity;

/**
 * 余额明细的一条（userBalanceData 的一项）。
 */
public class UserBalanceData {
	int logid;
	int type;
	int event;
	double amount;
	String posttime;
	String intro;

	public UserBalanceData(int logid, int type, int event, double amount,
			String posttime, String intro) {
		super();
		this.logid = logid;
		this.type = type;
		this.event = event;
		this.amount = amount;
		this.posttime = posttime;
		this.intro = intro;
	}
	public String getPosttime() {
		return posttime;
	}
	public String getIntro() {
		return intro;
	}
}
