// Working replacement for xUtils' BitmapDisplayConfig: handed to load callbacks; nothing in it is read, as Glide does the display.
package com.lidroid.xutils.bitmap;

/**
 * Empty here; the xUtils class holds display settings.
 */
public class BitmapDisplayConfig {
}
