/*
 * Holds one credit-detail row. The constructor stores the five values unchanged. Only creditvalue,
 * posttime and description are exposed through getters, while creditid and type stay
 * package-visible fields.
 */
package com.evtarel.weibo.weibo2.model.entity;

/**
 * 信誉明细的一条（userCreditData 的一项）。
 */
public class UserCreditData {
	int creditid;
	String type;
	int creditvalue;
	String posttime;
	String description;

	public UserCreditData(int creditid, String type, int creditvalue,
			String posttime, String description) {
		super();
		this.creditid = creditid;
		this.type = type;
		this.creditvalue = creditvalue;
		this.posttime = posttime;
		this.description = description;
	}
	public int getCreditvalue() {
		return creditvalue;
	}
	public String getPosttime() {
		return posttime;
	}
	public String getDescription() {
		return description;
	}
}
