/*
 * The constructor passes the text, the position and the paint's size and colour to native code
 * once, so later changes to text, world or the paint do not change what is drawn. finalize deletes
 * the native text through textPtr.
 */
package com.zalmevex.mapview.cobject;

import android.graphics.Paint;

/**
 * A text the engine draws at a world position, in the paint's size and colour.
 */
public class MapText extends MapCObject {
	public String text;
	public float[] world;
	public Object obj;				// user data attached to this text

	public MapText(String text, float[] world, Paint paint) {
		this.text = text;
		this.world = world;
		textPtr = newText(text, world, paint.getTextSize(), paint.getColor());
	}

	protected void finalize() throws Throwable {
		deleteText(textPtr);
		super.finalize();
	}

	int textPtr;
	private native int newText(String text, float[] world, float textSize, int color);
	private native void deleteText(int textPtr);
}
