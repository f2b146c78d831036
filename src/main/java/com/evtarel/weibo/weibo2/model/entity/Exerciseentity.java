package com.evtarel.weibo.weibo2.model.entity;

/**
 * 活动（appActivityData 的一项）：id、图片地址、标题、发布时间。
 */
public class Exerciseentity {
	String id;
	String tpAdress;
	String content;
	String time;

	public Exerciseentity(String id, String tpAdress, String content,
			String time) {
		super();
		this.id = id;
		this.tpAdress = tpAdress;
		this.content = content;
		this.time = time;
	}
	public String getId() {
		return id;
	}
	public String getTpAdress() {
		return tpAdress;
	}
	public String getContent() {
		return content;
	}
}
