package com.evtarel.weibo.weibo2.model.entity;

/**
 * 停车场或车位的一条评论（carparkReviewData / berthReviewData 的一项）；userhead 是相对地址。
 */
public class NewDisCussEntity {
	String reviewid;
	String nickname;
	String content;
	String reviewTime;
	String goodNum;
	String userhead;

	public NewDisCussEntity(String reviewid, String nickname, String content,
			String reviewTime, String goodNum, String userhead) {
		super();
		this.reviewid = reviewid;
		this.nickname = nickname;
		this.content = content;
		this.reviewTime = reviewTime;
		this.goodNum = goodNum;
		this.userhead = userhead;
	}
	public String getNickname() {
		return nickname;
	}
	public String getContent() {
		return content;
	}
	public String getReviewTime() {
		return reviewTime;
	}
	public String getUserhead() {
		return userhead;
	}
}
