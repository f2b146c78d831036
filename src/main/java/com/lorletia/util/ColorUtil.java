package com.lorletia.util;

/**
 * Colours shared by the map's popups.
 */
public class ColorUtil {
	// the green of the map's title bar
	public static int subjectColor = 0xff41c184;
}
