package com.evtarel.weibo.weibo2.model.entity;

/**
 * 车位选择列表的一项（可发布的车位）：berthData 里的 berthnum、gid、floorname。
 */
public class AddBerthEntity {
	String berthName;
	String berthId;
	String floorname;

	public AddBerthEntity(String berthName, String berthId, String floorname) {
		super();
		this.berthName = berthName;
		this.berthId = berthId;
		this.floorname = floorname;
	}
	public String getBerthName() {
		return berthName;
	}
	public String getBerthId() {
		return berthId;
	}
	public String getFloorname() {
		return floorname;
	}
}
