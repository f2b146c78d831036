/*
 * Holds one int page value; the empty constructor leaves it at zero, and no range is enforced.
 */
package com.evtarel.weibo.weibo1.model.entity;

public class PageEntity {
	int quyuPage;

	public PageEntity() {
		super();
	}

	public PageEntity(int quyuPage) {
		super();
		this.quyuPage = quyuPage;
	}

	public int getQuyuPage() {
		return quyuPage;
	}

	public void setQuyuPage(int quyuPage) {
		this.quyuPage = quyuPage;
	}

}
