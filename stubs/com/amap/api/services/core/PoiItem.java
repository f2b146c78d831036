// Stand-in for AMap search's PoiItem (a value object): one place found by a search, as given.
package com.amap.api.services.core;

public class PoiItem {
	private final LatLonPoint point;
	private final String title, cityName, provinceName, adName;

	public PoiItem(LatLonPoint point, String title, String cityName, String provinceName, String adName) {
		this.point = point;
		this.title = title;
		this.cityName = cityName;
		this.provinceName = provinceName;
		this.adName = adName;
	}

	public LatLonPoint getLatLonPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}

	public String getCityName() {
		return cityName;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getAdName() {
		return adName;
	}
}
