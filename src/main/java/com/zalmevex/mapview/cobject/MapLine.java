/*
 * The constructor creates the native line and keeps its handle in linePtr; finalize deletes it
 * once the object is collected.
 */
package com.zalmevex.mapview.cobject;

/**
 * A line the engine draws through world points (x, y pairs), in a width and colour.
 */
public class MapLine extends MapCObject {
	public MapLine(float[] worldPoints, float width, int color) {
		linePtr = newLine(worldPoints, width, color);
	}

	protected void finalize() throws Throwable {
		deleteLine(linePtr);
		super.finalize();
	}

	int linePtr;
	private native int newLine(float[] worldPoints, float width, int color);
	private native void deleteLine(int linePtr);
}
