// Stand-in for AMap search's LatLonPoint (a value object): a latitude and longitude, as given.
package com.amap.api.services.core;

public class LatLonPoint {
	/**
	 * No setters here, unlike AMap's LatLonPoint.
	 */
	private final double latitude, longitude;

	public LatLonPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
