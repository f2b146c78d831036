/*
 * Holds an id, a title and the tpUrls text, all as plain strings set through the constructor or
 * setters.
 */
package com.evtarel.weibo.weibo1.model.entity;

public class InfoEntity {

	String id;
	/**
	 * A single string even though the name is plural; no splitting happens here.
	 */
	String tpUrls;
	String title;

	public InfoEntity(String id, String tpUrls, String title) {
		super();
		this.id = id;
		this.tpUrls = tpUrls;
		this.title = title;
	}

	public InfoEntity() {
		super();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTpUrls() {
		return tpUrls;
	}

	public void setTpUrls(String tpUrls) {
		this.tpUrls = tpUrls;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
