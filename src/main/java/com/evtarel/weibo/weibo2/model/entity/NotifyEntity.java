package com.evtarel.weibo.weibo2.model.entity;

/**
 * 一条通知消息；isRead 为 "0"/"1"。
 */
public class NotifyEntity {
	String notifyid;
	String title;
	String content;
	String posttime;
	String type;
	String isRead;

	public NotifyEntity(String notifyid, String title, String content,
			String posttime, String type, String isRead) {
		super();
		this.notifyid = notifyid;
		this.title = title;
		this.content = content;
		this.posttime = posttime;
		this.type = type;
		this.isRead = isRead;
	}
	public String getNotifyid() {
		return notifyid;
	}
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public String getIsRead() {
		return isRead;
	}
	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}
}
