/*
 * Pairs renewal labels with minute counts by index. Both arrays are kept by reference and returned
 * as is, so they should stay the same length.
 */
package com.evtarel.weibo.weibo2.model.entity;

/**
 * 续费可选的时长：timeArr 是显示文字，longArr 是同一下标的分钟数。
 */
public class XfTimeEntity {
	String[] timeArr;
	long[] longArr;

	public XfTimeEntity(String[] timeArr, long[] longArr) {
		super();
		this.timeArr = timeArr;
		this.longArr = longArr;
	}
	public String[] getTimeArr() {
		return timeArr;
	}
	public long[] getLongArr() {
		return longArr;
	}
}
