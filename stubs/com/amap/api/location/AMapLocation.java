// Stand-in for AMap's AMapLocation (a value object): an android Location with the error code and the address parts the client found; "" where an address part is unknown.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private final int errorCode;
	private final String city, district, cityCode;

	public AMapLocation(Location fix, int errorCode, String city, String district, String cityCode) {
		super(fix != null ? fix : new Location("none"));
		this.errorCode = errorCode;
		this.city = city;
		this.district = district;
		this.cityCode = cityCode;
	}

	/** 0 for a good fix. */
	public int getErrorCode() {
		return errorCode;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getCityCode() {
		return cityCode;
	}
}
