/*
 * Holds one complaint record. The constructor stores all five strings as given. Getters expose
 * type, content, status and posttime, while applyid is reachable only as a package-visible field.
 */
package com.evtarel.weibo.weibo2.model.entity;

/**
 * 一条投诉记录（defaultApplyData 的一项）；type 与 status 是数字文本。
 */
public class TousuEntity {
	String applyid;
	String type;
	String content;
	String status;
	String posttime;

	public TousuEntity(String applyid, String type, String content,
			String status, String posttime) {
		super();
		this.applyid = applyid;
		this.type = type;
		this.content = content;
		this.status = status;
		this.posttime = posttime;
	}
	public String getType() {
		return type;
	}
	public String getContent() {
		return content;
	}
	public String getStatus() {
		return status;
	}
	public String getPosttime() {
		return posttime;
	}
}
