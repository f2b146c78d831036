/*
 * Fixes one withdrawal record's seven strings in the constructor; getters exist only for amount,
 * card number, status and post time.
 */
package com.evtarel.weibo.weibo1.model.entity;

/**
 * 一条提现记录（withdrawLogData 的一项）；status 是数字文本。
 */
public class TiXianEntity {
	String amount;
	String name;
	String cardNum;
	String status;
	String noto;
	String reNoto;
	String posttime;

	/**
	 * All seven parameters are strings, so the compiler cannot catch two swapped arguments; pass
	 * them in the order of the fields.
	 */
	public TiXianEntity(String amount, String name, String cardNum,
			String status, String noto, String reNoto, String posttime) {
		super();
		this.amount = amount;
		this.name = name;
		this.cardNum = cardNum;
		this.status = status;
		this.noto = noto;
		this.reNoto = reNoto;
		this.posttime = posttime;
	}
	public String getAmount() {
		return amount;
	}
	public String getCardNum() {
		return cardNum;
	}
	public String getStatus() {
		return status;
	}
	public String getPosttime() {
		return posttime;
	}
}
