/*
 * Maps a marker image URL to a cache file path in a markerImages folder, on external storage when
 * there is one.
 */
package com.zalmevex.mapview.util.utils;

import android.content.Context;

import java.io.File;

public class StringUtil {
	/**
	 * The file a marker image of this URL is cached in: the URL with every character that can't
	 * stand in a file name replaced by '_'.
	 */
	public static String getImageURLLocalFile(Context context, String url) {
		File dir = context.getExternalFilesDir("markerImages");
		// getExternalFilesDir gives null when shared storage isn't available, so the internal
		// folder is made here instead.
		if (dir == null) {
			dir = new File(context.getFilesDir(), "markerImages");
			dir.mkdirs();
		}
		return new File(dir, String.valueOf(url).replaceAll("[^A-Za-z0-9._-]", "_")).toString();
	}
}
