// Stand-in for AMap's AMapNaviViewOptions: the navigation view's settings; the stand-in view draws no map, so they change nothing.
package com.amap.api.navi;

public class AMapNaviViewOptions {
	public void setTilt(int tilt) {
	}
}
