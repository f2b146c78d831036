// Working replacement for AMap's CoordinateConverter: turns GPS (WGS-84) coordinates into the GCJ-02 ones that AMap maps use, by the published transform; points outside China stay as they are.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

public class CoordinateConverter {
	/**
	 * Only GPS is defined in this stub, unlike AMap's CoordType, which also names other sources
	 * such as BAIDU and GOOGLE.
	 */
	public enum CoordType {
		GPS
	}

	private static final double A = 6378245.0, EE = 0.00669342162296594323;
	private CoordType from;
	private LatLng coord;

	public CoordinateConverter(Context context) {
	}

	public CoordinateConverter from(CoordType type) {
		from = type;
		return this;
	}

	public CoordinateConverter coord(LatLng latLng) {
		coord = latLng;
		return this;
	}

	public LatLng convert() {
		double lat = coord.latitude, lon = coord.longitude;
		if (from != CoordType.GPS || lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
			return coord;
		}
		double x = lon - 105.0, y = lat - 35.0, pi = Math.PI;
		double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
				+ (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0
				+ (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0
				+ (160.0 * Math.sin(y / 12.0 * pi) + 320.0 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
		double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
				+ (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0
				+ (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0
				+ (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
		double radLat = Math.toRadians(lat), magic = Math.sin(radLat);
		magic = 1 - EE * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * pi);
		dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * pi);
		return new LatLng(lat + dLat, lon + dLon);
	}
}
