// Stand-in for AMap navigation's NaviInfo (a value object): the distance left to the destination, in metres.
package com.amap.api.navi.model;

public class NaviInfo {
	private final int pathRetainDistance;

	public NaviInfo(int pathRetainDistance) {
		this.pathRetainDistance = pathRetainDistance;
	}

	public int getPathRetainDistance() {
		return pathRetainDistance;
	}
}
