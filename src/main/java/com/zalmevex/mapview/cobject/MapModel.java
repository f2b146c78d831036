/*
 * Wraps native 3D models, built either from a polygon point buffer with a map calculator, two
 * colours and a height, or loaded from a 3DS file, which can yield several models. Each MapModel
 * holds a native int handle, which finalize frees.
 */
package com.zalmevex.mapview.cobject;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class MapModel extends MapCObject {

	protected void finalize() throws Throwable
	{
		deleteMapModel(modelPtr);
		super.finalize();
	}
	
	public float[] centerWorld;

    public MapModel(ByteBuffer polygonMapPointBuffer, MapController.MapCalculator map, int color, int normalColor, float height) {
    	super();
    	modelPtr = newModel(polygonMapPointBuffer, map.calculatorPtr, color, normalColor, height);
    }
    
    public boolean isModelValid() {
    	return isModelValid(modelPtr);
    }

	public static ArrayList<MapModel> new3DSModel(String pathname, float[] modelMatrix) {
		// Native code gets the path as a zero-terminated byte array in the platform's default
		// charset; each handle it returns becomes its own MapModel.
		byte[] pathbytetem = pathname.getBytes();
		byte[] pathbytes = new byte[pathbytetem.length+1];
		int i;
		for (i = 0; i < pathbytetem.length; ++ i) pathbytes[i] = pathbytetem[i];
		pathbytes[pathbytetem.length] = 0;
		int[] ptrs = new3DSModel(pathbytes, modelMatrix);
		ArrayList<MapModel> ret = new ArrayList<MapModel>();
		for (i = 0; i < ptrs.length; ++ i) ret.add(new MapModel(ptrs[i]));
		return ret;
	}
	private MapModel(int ptr) {
		super();
    	modelPtr = ptr;
	}
	
	/* INTERNAL */

	int modelPtr;
	private native int newModel(ByteBuffer polygonMapPointBuffer, int calculatorPtr, int perspectiveColor, int oppositeColor, float collapseSize);
	private native void deleteMapModel(int modelPtr);
	private native boolean isModelValid(int modelPtr);
	private static native int[] new3DSModel(byte[] pathname, float[] modelMatrix);
	
}
