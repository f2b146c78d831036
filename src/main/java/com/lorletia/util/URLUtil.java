/*
 * Each getter hands its action, with its query if any, to getURL, which joins it to rootURL and
 * appends the getSkeyParam pair, so every address carries the key.
 */
package com.lorletia.util;

/**
 * Addresses of the car-park map server. rootURL is set by the application from its base URL; every
 * address below is built on it.
 */
public class URLUtil {
	public static String rootURL = "";

	// The map server's key, sent with every request (the same pair FloorMapView sends).
	public static String getSkeyParam() {
		return "data=YOUR_DATA_ID&skey=YOUR_SKEY";
	}

	// zip of the road network of one car park, unzipped into guidRoad/<ALL,carparkid>/
	public static String getNavigationRoadURL(String carparkid) {
		return getURL("map_getGuidRoad?carparkid=" + carparkid);
	}

	// {"version":<long>}, compared with version.txt of the unzipped road network
	public static String getNavigationRoadVersionURL() {
		return getURL("map_getGuidRoadVersion?");
	}

	// {"berthData":[{"gid":..,"type":..,"shareid":..}]} for one floor
	public static String getBerthStateURL(String carparkid, String floorid) {
		return getURL("map_getBerthState?carparkid=" + carparkid + "&floorid=" + floorid);
	}

	public static String getCarParkListURLZip() {
		return getURL("map_getCarParkList?");
	}

	public static String getCarParkListVersionURL() {
		return getURL("map_getCarParkListVersion?");
	}

	private static String getURL(String action) {
		String root = rootURL.endsWith("/") ? rootURL : rootURL + "/";
		// Exactly one slash goes between the root and the action. The key follows directly after
		// an action that ends in "?", and after "&" otherwise: "map_getGuidRoad?carparkid=7" gets
		// "&" before the key pair.
		return root + action + (action.endsWith("?") ? "" : "&") + getSkeyParam();
	}
}
