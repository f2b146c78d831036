/*
 * Holds a parking floor's id and name; it has setters only, so nothing here reads them back.
 */
package com.evtarel.weibo.weibo1.model.entity;

/**
 * 停车场的一层。
 */
public class FloorEntity {
	String floorid;
	String name;

	public FloorEntity() {
		super();
	}
	public void setFloorid(String floorid) {
		this.floorid = floorid;
	}
	public void setName(String name) {
		this.name = name;
	}
}
