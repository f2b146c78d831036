/*
 * Pairs a map element's gid and type with a color string, all fixed by the constructor and never
 * exposed here.
 */
package com.evtarel.weibo.weibo1.model.entity;

import java.io.Serializable;

/**
 * 地图元素的颜色；以列表放进广播的 Bundle，所以可序列化。
 */
public class MapColorEntity implements Serializable {
	String gid;
	String type;
	String color;

	public MapColorEntity(String gid, String type, String color) {
		super();
		this.gid = gid;
		this.type = type;
		this.color = color;
	}
}
