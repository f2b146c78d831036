/*
 * Wraps a native map shape built from a point buffer and a map calculator: the constructor taking
 * a width creates a line, and the one without creates a filled polygon. Colours and the click
 * listener reach the native object through the int handle polygonPtr, which finalize frees. Native
 * clicks arrive through the static nativeOnClick, which finds the polygon by index in the
 * controller's mapPolygons list.
 */
package com.zalmevex.mapview.cobject;

import java.nio.ByteBuffer;

public class MapPolygon extends MapCObject {
	
	protected void finalize() throws Throwable
	{
		deleteMapPolygon(polygonPtr);
		super.finalize();
	}
	
	public float[] centerWorld;
	public Object obj;				// user data attached to this polygon
	
	int polygonPtr;
    private OnClickListener clickListener;

    public MapPolygon(ByteBuffer polygonMapPointBuffer, MapController.MapCalculator map, int color, int normalColor, float width) {
    	super();
    	polygonPtr = newLinePolygon(polygonMapPointBuffer, map.calculatorPtr, color, normalColor, width);
    }
    public MapPolygon(ByteBuffer polygonMapPointBuffer, MapController.MapCalculator map, int color, int normalColor) {
    	super();
    	polygonPtr = newPolygonPolygon(polygonMapPointBuffer, map.calculatorPtr, color, normalColor);
    }
    
    /**
     * The listener is kept in Java so nativeOnClick can call it, and the two colours are handed to
     * native code along with it.
     */
    public void setOnClickListener(OnClickListener listener, int color, int normalColor) {
    	clickListener = listener;
    	setOnClickListener(polygonPtr, color, normalColor, listener);
    }
    
    public void setColor(int color, int normalColor) {
    	setColor(polygonPtr, color, normalColor);
    }
    
    public boolean isPolygonValid() {
    	return isPolygonValid(polygonPtr);
    }
    
    public interface OnClickListener {
		public void onClick(MapPolygon mapPolygon, float[] clickPoint, float[] polygonCenterPoint, double[] polygonCenterGPS);
	}
    
	/* INTERNAL */
    
    private static void nativeOnClick(MapController mm, int polygonIndex, float[] clickPoint, float[] polygonCenterPoint, double[] polygonCenterGPS) {
    	MapPolygon polygon = mm.mapPolygons.get(polygonIndex);
    	// A polygon without a listener ignores the click.
    	if (polygon.clickListener != null) {
    		polygon.clickListener.onClick(polygon, clickPoint, polygonCenterPoint, polygonCenterGPS);
    	}
    }
    
    private native int newLinePolygon(ByteBuffer lineMapPointBuffer, int calculatorPtr, int inColor, int outColor, float width);
	private native int newPolygonPolygon(ByteBuffer polygonMapPointBuffer, int calculatorPtr, int inColor, int outColor);
	private native void deleteMapPolygon(int polygonPtr);
	private native void setColor(int polygonPtr, int color, int normalColor);
	private native void setPColor(int polygonPtr, int color, int normalColor);
	private native void setOnClickListener(int polygonPtr, int color, int normalColor, OnClickListener clickListener);
	private native boolean isPolygonValid(int polygonPtr);
}
