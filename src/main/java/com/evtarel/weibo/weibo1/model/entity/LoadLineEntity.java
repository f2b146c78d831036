/*
 * Fixed once built: the constructor sets placeKey, action and points, and no method changes or
 * returns them.
 */
package com.evtarel.weibo.weibo1.model.entity;

import java.io.Serializable;

/**
 * 引导路线的一段：placeKey、action、points；以列表放进 Bundle，所以可序列化。
 */
public class LoadLineEntity implements Serializable {
	String placeKey;
	String action;
	String points;

	public LoadLineEntity(String placeKey, String action, String points) {
		super();
		this.placeKey = placeKey;
		this.action = action;
		this.points = points;
	}
}
