/*
 * Gives great-circle distances in metres between degree coordinates by the haversine formula on a
 * sphere of radius 6378137 m, from double or String arguments, through one lazily created
 * instance.
 */
package com.tools.and.utils.from.qixin.ttools;

public class Ttools {
private static Ttools tools;
	
	private Ttools(){};
	/**
	 * 获得单例
	 */
	public static Ttools getInstance(){
		if (tools==null) {
			tools=new Ttools();
		}
		return tools;
	}
	
	/**
	 * 地球半径
	 * 
	 */
	private final double EARTH_RADIUS = 6378137.0;

	/**
	 * 2.double方式传入经纬度,double返回
	 */
	public double gps2mDouble(double lat_a, double lng_a, double lat_b,
			double lng_b) {
		double radLat1 = (lat_a * Math.PI / 180.0);
		double radLat2 = (lat_b * Math.PI / 180.0);
		double a = radLat1 - radLat2;
		double b = (lng_a - lng_b) * Math.PI / 180.0;
		// a and b are the latitude and longitude differences in radians; s is the central angle
		// until it is multiplied by the radius.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// Rounds to four decimals: 1234.56789 becomes 1234.5679.
		s = Math.round(s * 10000) / 10000.0;
		return s;
	}

	/**
	 * 3.string方式传入经纬度,double返回
	 */
	public double gps2mString(String lat_A, String long_A, String lat_B,
			String long_B) {
		// Non-numeric text throws NumberFormatException, and null throws NullPointerException.
		double lat_a = Double.valueOf(lat_A);
		double lat_b = Double.valueOf(lat_B);
		double lng_a = Double.valueOf(long_A);
		double lng_b = Double.valueOf(long_B);
		
		double radLat1 = (lat_a * Math.PI / 180.0);
		double radLat2 = (lat_b * Math.PI / 180.0);
		double a = radLat1 - radLat2;
		double b = (lng_a - lng_b) * Math.PI / 180.0;
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		s = Math.round(s * 10000) / 10000.0;
		return s;
	}

}
