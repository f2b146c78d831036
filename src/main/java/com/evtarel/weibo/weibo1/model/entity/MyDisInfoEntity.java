/*
 * Holds a posted discussion together with an info id and list title, as four strings assigned by
 * the constructor or setters without conversion.
 */
package com.evtarel.weibo.weibo1.model.entity;

public class MyDisInfoEntity {
	String infoid;
	String postdiscusscontent;
	/**
	 * The time is stored as text, so sorting by it is only meaningful if every producer uses one
	 * fixed format.
	 */
	String newsposttime;
	String infolisttitle;

	public String getInfoid() {
		return infoid;
	}

	public void setInfoid(String infoid) {
		this.infoid = infoid;
	}

	public String getPostdiscusscontent() {
		return postdiscusscontent;
	}

	public void setPostdiscusscontent(String postdiscusscontent) {
		this.postdiscusscontent = postdiscusscontent;
	}

	public String getNewsposttime() {
		return newsposttime;
	}

	public void setNewsposttime(String newsposttime) {
		this.newsposttime = newsposttime;
	}

	public String getInfolisttitle() {
		return infolisttitle;
	}

	public void setInfolisttitle(String infolisttitle) {
		this.infolisttitle = infolisttitle;
	}

	/**
	 * Order is infoid, content, time, title; all are strings, so misordered arguments still
	 * compile.
	 */
	public MyDisInfoEntity(String infoid, String postdiscusscontent,
			String newsposttime, String infolisttitle) {
		super();
		this.infoid = infoid;
		this.postdiscusscontent = postdiscusscontent;
		this.newsposttime = newsposttime;
		this.infolisttitle = infolisttitle;
	}

	public MyDisInfoEntity() {
		super();
	}

}
