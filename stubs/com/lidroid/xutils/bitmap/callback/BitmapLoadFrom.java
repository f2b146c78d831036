// Working replacement for xUtils' BitmapLoadFrom: where a picture came from; Glide loads it from its URI (through its caches).
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
	/**
	 * xUtils also has MEMORY_CACHE and DISK_CACHE.
	 */
	URI
}
