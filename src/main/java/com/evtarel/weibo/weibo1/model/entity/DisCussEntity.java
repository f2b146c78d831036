/*
 * Mutable holder for one comment with id, content, time, user, userHeadTp and zanCount, all kept
 * as strings. The no-argument constructor leaves every field null until its setter runs, so
 * readers must allow for missing values.
 */
package com.evtarel.weibo.weibo1.model.entity;

/**
 * 资讯的一条评论。
 */
public class DisCussEntity {
	String id;
	String content;
	String time;
	String user;
	String userHeadTp;
	String zanCount;

	public DisCussEntity() {
		super();
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getUserHeadTp() {
		return userHeadTp;
	}
	public void setUserHeadTp(String userHeadTp) {
		this.userHeadTp = userHeadTp;
	}
	public String getZanCount() {
		return zanCount;
	}
	public void setZanCount(String zanCount) {
		this.zanCount = zanCount;
	}
}
