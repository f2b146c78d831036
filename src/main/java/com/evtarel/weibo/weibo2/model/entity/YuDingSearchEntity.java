/*
 * Holds one reservation-search result as three Strings: carparkid, name and enableBerth. An
 * instance is created empty or with all three values. enableBerth is text, so the sample value 1
 * must be parsed before any numeric comparison.
 */
package com.evtarel.weibo.weibo2.model.entity;

public class YuDingSearchEntity {

	/*
	carparkid: 3,
	name: "软件园一期停车点",
	enableBerth: 1
	 */

	String carparkid;
	String name;
	String enableBerth;

	public String getCarparkid() {
		return carparkid;
	}

	public void setCarparkid(String carparkid) {
		this.carparkid = carparkid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEnableBerth() {
		return enableBerth;
	}

	public void setEnableBerth(String enableBerth) {
		this.enableBerth = enableBerth;
	}

	public YuDingSearchEntity(String carparkid, String name, String enableBerth) {
		super();
		this.carparkid = carparkid;
		this.name = name;
		this.enableBerth = enableBerth;
	}

	public YuDingSearchEntity() {
		super();
	}


}
