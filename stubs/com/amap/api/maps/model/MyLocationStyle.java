// Stand-in for AMap's MyLocationStyle (a value object): the picture of the "my location" dot; the stand-in draws no accuracy circle, so its colours and stroke are not used.
package com.amap.api.maps.model;

public class MyLocationStyle {
	BitmapDescriptor icon;

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public BitmapDescriptor getMyLocationIcon() {
		return icon;
	}

	public MyLocationStyle strokeColor(int color) {
		return this;
	}

	public MyLocationStyle radiusFillColor(int color) {
		return this;
	}

	public MyLocationStyle strokeWidth(float width) {
		return this;
	}
}
