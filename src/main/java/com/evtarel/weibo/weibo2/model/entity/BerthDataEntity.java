/*
 * Database row for the xUtils ORM, holding an int id and a string payload, each mapped by @Column
 * to a fixed column name.
 */
package com.evtarel.weibo.weibo2.model.entity;

import com.lidroid.xutils.db.annotation.Column;

public class BerthDataEntity extends EntityBase {

	@Column(column = "_parkId")
	int _parkId;
	/**
	 * The annotation fixes the column name, so renaming the Java field keeps the same stored
	 * column.
	 */
	@Column(column = "paekData")
	String paekData;
	public int get_parkId() {
		return _parkId;
	}
	public void set_parkId(int _parkId) {
		this._parkId = _parkId;
	}
	public String getPaekData() {
		return paekData;
	}
	public void setPaekData(String paekData) {
		this.paekData = paekData;
	}
	
	public BerthDataEntity(int _parkId, String paekData) {
		super();
		this._parkId = _parkId;
		this.paekData = paekData;
	}
	public BerthDataEntity() {
		super();
	}
	
	
	
}
