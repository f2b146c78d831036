/*
 * Read-only pair of a parking space's gid and display name, both set once in the constructor.
 */
package com.evtarel.weibo.weibo1.model.entity;

/**
 * 楼层下的一个车位（gid、名称）。
 */
public class MenuExpandEntity {
	String gid;
	String name;

	public MenuExpandEntity(String gid, String name) {
		super();
		this.gid = gid;
		this.name = name;
	}
	public String getGid() {
		return gid;
	}
	public String getName() {
		return name;
	}
}
