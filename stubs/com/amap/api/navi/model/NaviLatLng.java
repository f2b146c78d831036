// Stand-in for AMap navigation's NaviLatLng (a value object): a point of a route, parcelable so screens can hand it on in a Bundle.
package com.amap.api.navi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NaviLatLng implements Parcelable {
	private double latitude, longitude;

	public NaviLatLng() {
	}

	public NaviLatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeDouble(latitude);
		out.writeDouble(longitude);
	}

	public static final Creator<NaviLatLng> CREATOR = new Creator<NaviLatLng>() {
		@Override
		public NaviLatLng createFromParcel(Parcel in) {
			return new NaviLatLng(in.readDouble(), in.readDouble());
		}

		@Override
		public NaviLatLng[] newArray(int size) {
			return new NaviLatLng[size];
		}
	};
}
