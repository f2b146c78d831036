// Stand-in for AMap's AMapNaviViewOptions (a value object): the navigation view's settings, as given.
package com.amap.api.navi;

public class AMapNaviViewOptions {
	private int tilt;

	public void setTilt(int tilt) {
		this.tilt = tilt;
	}
}
