/*
 * Carries one news category's id and title as strings, filled through setters and read back
 * through getters.
 */
package com.evtarel.weibo.weibo1.model.entity;

/**
 * 资讯分类：id 与标题。
 */
public class FlEntity {
	String id;
	String title;

	public FlEntity() {
		super();
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
