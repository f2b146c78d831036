/*
 * Loads the MapAPI native library and runs its native setup once, at class initialization.
 */
package com.zalmevex.mapview.cobject;

public class MapCObject {
	private static native void initMapCObject();
	public static native void register(Object obj);
	
	static {
		System.loadLibrary("MapAPI");
		initMapCObject();
	}
}
