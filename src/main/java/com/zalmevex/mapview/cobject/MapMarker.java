/*
 * Shows a bitmap marker at a world point, with a second bitmap while it is pressed. The native
 * marker, created from the world point and a display rectangle, reports on each draw the screen
 * region to fill and whether the marker is pressed. Clicks return through the static
 * nativeOnClick, which finds the marker by index in the controller's mapMarkers list.
 */
package com.zalmevex.mapview.cobject;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

public class MapMarker extends MapCObject {
	
	private float[] screenRegion = new float[4];

	private Bitmap bitmap;
	private Bitmap bitmapPressed;
	
    private OnMarkerClickListener listener;
    
	public float[] world;
	
	public MapMarker(float[] world, Bitmap bitmap, RectF display) {
		super();
        // The display rectangle goes to native code in the order left, top, right, bottom.
        float[] displayRect = new float[4];
        displayRect[0] = display.left;
        displayRect[1] = display.top;
        displayRect[2] = display.right;
        displayRect[3] = display.bottom;
        markerPtr = newMarker(world, displayRect);
        this.bitmap = bitmap;
        this.world = world;
	}
	
	public void setOnClickListener(OnMarkerClickListener listener, Bitmap bitmapPressed) {
		this.bitmapPressed = bitmapPressed;
		this.listener = listener;
		setClickListener(markerPtr, listener);
	}
	
	public interface OnMarkerClickListener {
		public void onClick(MapMarker marker);
	}
	
	/* INTERNAL */

	int markerPtr;
	private native int newMarker(float[] world, float[] displayRect);
	private native void deleteMarker(int markerPtr);

	public void draw(Canvas canvas) {
		// Native code fills screenRegion and returns the pressed state; the chosen bitmap is
		// stretched to that region.
		boolean isPressed = getScreenRegion(markerPtr, screenRegion);
		if (isPressed) canvas.drawBitmap(bitmapPressed, null,
				new RectF(screenRegion[0], screenRegion[1], screenRegion[2], screenRegion[3]), null);
		else canvas.drawBitmap(bitmap, null,
				new RectF(screenRegion[0], screenRegion[1], screenRegion[2], screenRegion[3]), null);
	}

	private native boolean getScreenRegion(int markerPtr, float[] screenRegion);
	private native void setClickListener(int markerPtr, OnMarkerClickListener listener);

	private static void nativeOnClick(MapController mm, int markerIndex) {
		mm.mapMarkers.get(markerIndex).listener.onClick(mm.mapMarkers.get(markerIndex));
	}

}
