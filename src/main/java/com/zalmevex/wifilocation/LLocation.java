/*
 * Copies a match result into the location listeners receive; the two describe methods format it as
 * text.
 */
package com.zalmevex.wifilocation;

import com.zalmevex.wifilocation.cobject.WifiPointManagerGroup;

import java.util.Locale;

/**
 * A position found from a Wi-Fi print: a point on the floor dataKeys.
 */
public class LLocation {
	public double longitude;
	public double latitude;
	public String dataKeys;
	private int minMatch;

	/**
	 * Package-private: WifiRealRefresh builds one from each non-null match, on the main thread.
	 */
	LLocation(WifiPointManagerGroup.MatchResult result) {
		longitude = result.longitude;
		latitude = result.latitude;
		dataKeys = result.dataKeys;
		minMatch = result.minMatch;
	}

	// the fewest access points the print shared with one of the prints of the point found
	public int getMinMatch() {
		return minMatch;
	}

	public String describe() {
		// Locale.US keeps '.' as the decimal point whatever the device locale is.
		return String.format(Locale.US, "%s\n%.7f,%.7f\nminMatch=%d", dataKeys, longitude, latitude, minMatch);
	}

	public String describeToCustom() {
		return String.format(Locale.US, "您的位置\n经度: %.6f\n纬度: %.6f\n匹配的WiFi数: %d", longitude, latitude, minMatch);
	}
}
