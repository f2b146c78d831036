/*
 * Wraps a single discussion text string, which the empty constructor leaves null until it is set.
 */
package com.evtarel.weibo.weibo1.model.entity;

public class DiscussEntity2 {
	String discuss;

	public DiscussEntity2() {
		super();
	}

	public DiscussEntity2(String discuss) {
		super();
		this.discuss = discuss;
	}

	public String getDiscuss() {
		return discuss;
	}

	public void setDiscuss(String discuss) {
		this.discuss = discuss;
	}

}
