/*
 * Wraps one native map object, whose handle objectPtr is created in the constructor and freed in
 * finalize. Camera, animation, touch and overlay calls go to that object through private native
 * methods that take the handle. After construction, initailize must run once to configure the
 * native side and fetch the MapCalculator, which works on the same handle. Overlay lists are
 * swapped in with the refreshMap* methods. The refreshShow* methods then ask native code for
 * indices into those lists and rebuild the public show lists from them, while native code reports
 * clicks and scale changes back through the static onClick and onScale methods.
 */
package com.zalmevex.mapview.cobject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class MapController extends MapCObject {
	public static class UndermostImageNeed {
		public int level;
		public int x;
		public int y;
		public float fromXCoord;
		public float fromYCoord;
		public float toXCoord;
		public float toYCoord;
	};
	/**
	 * Configuration that initailize passes field by field to the native init; createMapInitStruct
	 * fills in default region, bound, level range and resolution.
	 */
	public static class MapInitStruct {
		public float ratio;
		public float density;
		public double[] mapRegion;
		//地图的移动范围
		public double[] mapMoveBound;
		public double maxResolution;
		//每层级对应的缩放范围
		public int[] levelRegion;
	};
	/**
	 * Coordinate and tile helper returned by native code in initailize; each public method
	 * forwards to a native method together with calculatorPtr, which no Java code in this class
	 * assigns.
	 */
	public class MapCalculator {
		int calculatorPtr;
		public ArrayList<UndermostImageNeed> underMostImages;
		public ByteBuffer underMostVertext;
		ByteBuffer level;
		/**
		 * Reads the int at absolute byte offset 0 of level, so the buffer position is untouched;
		 * it decodes correctly only because initailize switched level to native byte order.
		 */
		public int getCurrentLevel() {
			return (level.getInt(0));
		}
		private native void transformMapToWorld2f(int calculatorPtr, double[] src, float[] dst);
		public void transformMapToWorld2f(double[] src, float[] dst) {
			transformMapToWorld2f(calculatorPtr, src, dst);
		}
		
		private native void transformWorld2fToMap(int calculatorPtr, float[] src, double[] dst);
		public void transformWorld2fToMap(float[] src, double[] dst) {
			transformWorld2fToMap(calculatorPtr, src, dst);
		}
		
		private native float getMeterFromWorld(int calculatorPtr, float world);
		public float getMeterFromWorld(float world) {
			return getMeterFromWorld(calculatorPtr, world);
		}
		
		private native float getWorldFromMeter(int calculatorPtr, float meter);
		public float getWorldFromMeter(float meter) {
			return getWorldFromMeter(calculatorPtr, meter);
		}
		
		private native void getImageIndicesRegion(int calculatorPtr, int objectPtr, int[] indexRegion);
		/**
		 * Unlike the other calculator wrappers, this passes both calculatorPtr and the outer
		 * MapController's objectPtr, which this inner class can read because it is not static.
		 */
		public void getImageIndicesRegion(int[] indexRegion) {
			getImageIndicesRegion(calculatorPtr, objectPtr, indexRegion);
		}
		
		private native void getImageWorldRegion3fCoord(int calculatorPtr, int coord, int lod, ByteBuffer vertext);
		public void getImageWorldRegion3fCoord(int coord, int lod, ByteBuffer vertext) {
			getImageWorldRegion3fCoord(calculatorPtr, coord, lod, vertext);
		}
	}
	
	public static interface OnClickListener{
		public void onClick(MapController map, float[] screen, float[] world, double[] mapPt) ;
	}
	
	public static interface OnScaleListener{
		public void onScale(MapController map, float scale, boolean zoomIn) ;
	}
	
	public static interface OnCameraChangelistener{
		public void onChange(MapController map, float scale);
	}
	
	/**
	 * Native handle from newObject; every private native call in this class receives it, and
	 * MapCalculator reads it too.
	 */
	int objectPtr;
	/**
	 * Must run once after construction and before map is used: it hands the struct to native code,
	 * then fetches the calculator. The byte-order step has to follow the fetch, since level
	 * belongs to the returned calculator; without it getCurrentLevel would decode with
	 * ByteBuffer's default big-endian order.
	 */
	public void initailize(MapInitStruct mis) {
		init(objectPtr, mis.ratio, mis.mapRegion, mis.mapMoveBound,
				mis.maxResolution, mis.levelRegion, mis.density);
		map = getMapCaculator(objectPtr);
		map.level.order(ByteOrder.nativeOrder());
	}
	
	@Override
	protected void finalize() throws Throwable {
		// Frees the native object when the garbage collector finalizes this controller; no other
		// method in this class releases it, so the handle stays valid for the object's whole life.
		deleteObject(objectPtr);
		super.finalize();
	}
	
	public MapController() {
		objectPtr = newObject();
	}
	
	public void setNeedsRefresh() {
		// Writes 1 into the first byte with an absolute put, so the buffer's position does not
		// move; no method in this class writes it back to 0.
		needRefresh.put(0, (byte) 1);
	}
	
	/**
	 * Stores the flag as a single byte, 1 for true and 0 for false, at index 0; setSkewAble uses
	 * the same encoding for its buffer.
	 */
	public void setRotateAble(boolean rotate) {
		if (rotate) {
			rotateAble.put(0, (byte) 1);
		} else {
			rotateAble.put(0, (byte) 0);
		}
	}
	
	public void setSkewAble(boolean skew) {
		if (skew) {
			skewAble.put(0, (byte) 1);
		} else {
			skewAble.put(0, (byte) 0);
		}
	}
	
	public void setSkewRegion(float[] skewRegion) {
		// Null or arrays with fewer than two values are ignored, and values past index 1 are
		// dropped.
		if(skewRegion == null || skewRegion.length < 2) {
			return;
		}
		// Sets native byte order before writing, then stores each float in four bytes at absolute
		// offsets 0 and 4; for example {10f, 60f} puts 10f in bytes 0 to 3 and 60f in bytes 4 to
		// 7.
		this.skewRegion.order(ByteOrder.nativeOrder());
		this.skewRegion.putFloat(0, skewRegion[0]);
		this.skewRegion.putFloat(4, skewRegion[1]);
	}
	
	private ByteBuffer rotateAble;
	private ByteBuffer skewAble;
	private ByteBuffer skewRegion;
	private ByteBuffer needRefresh;
	/**
	 * The show lists hold the subset of overlays picked by native code; only
	 * refreshShowOverlaysExceptTexts and refreshShowTexts rebuild them.
	 */
	public ArrayList<MapText> showTexts = new ArrayList<>();
	public ArrayList<MapLabel> showLabels = new ArrayList<>();
	public ArrayList<MapLine> showLines = new ArrayList<>();
	public ArrayList<MapMarker> showMarkers = new ArrayList<>();
	/**
	 * Overlay lists last handed to native code; their order matters because native code reports
	 * visible overlays as indices into them.
	 */
	ArrayList<MapPolygon> mapPolygons = new ArrayList<>();
	ArrayList<MapModel> mapModels = new ArrayList<>();
	ArrayList<MapText> mapTexts = new ArrayList<>();
	ArrayList<MapLabel> mapLabels = new ArrayList<>();
	ArrayList<MapLine> mapLines = new ArrayList<>();
	ArrayList<MapMarker> mapMarkers = new ArrayList<>();
	
	private native int newObject();
	private native void deleteObject(int objectPtr);
	private native void init(int objectPtr, float ratio, double[] mapRegion, 
			double[] mapMoveBound, double maxResolution, int[] levelRegion,
			float density);
	
	private native void screenChange(int objectPtr, float width, float height);
	public void screenChange(float width, float height) {
		screenChange(objectPtr, width, height);
	}
	
	private native void setLightPosition(int objectPtr, float x, float y, float z);
	public void setLightPosition(float x, float y, float z) {
		setLightPosition(objectPtr, x, y, z);
	}
	
	/**
	 * A null region or move bound becomes its own new {-180, -90, 180, 270} array, while arrays
	 * passed in are stored by reference, so later changes by the caller show in the struct.
	 */
	public static MapInitStruct createMapInitStruct(float width, float height, 
			float density, double[] mapRegioned, double[] mapMoveBound) {
		MapInitStruct ret = new MapInitStruct();
		if (mapRegioned == null) {
			ret.mapRegion = new double[] {-180, -90, 180, 270};
		} else {
			ret.mapRegion = mapRegioned;
		}
		if (mapMoveBound == null) {
			ret.mapMoveBound = new double[] {-180, -90, 180, 270};
		} else {
			ret.mapMoveBound = mapMoveBound;
		}
		ret.levelRegion = new int[] {0, 9};
		ret.maxResolution = 1.40625;
		float k = 1.3f;  // 地图大小比例
		// Scales the longer screen side against 800, per unit of density, by k: 1080 by 1920 at
		// density 3 gives 1920 / 800 = 2.4, then / 3 = 0.8, then * 1.3 = 1.04.
		ret.ratio = (width > height ? width : height) / 800f / density * k;
		ret.density = density;
		return ret;
	}
	
	private native MapCalculator getMapCaculator(int objectPtr);
	
	private native boolean animateActive(int objectPtr);
	public boolean animateActive() {
		return animateActive(objectPtr);
	}
	
	private native void animateToNormal(int objectPtr);
	public void animateToNormal() {
		animateToNormal(objectPtr);
	}
	
	private native void animateZoomOut(int objectPtr);
	public void animateZoomOut() {
		animateZoomOut(objectPtr);
	}
	
	private native void animateZoomIn(int objectPtr);
	public void animateZoomIn() {
		animateZoomIn(objectPtr);
	}
	
	private native void animateToLonlat(int objectPtr, double[] lonlat);
	/**
	 * The public name differs from the native one: animateToCenter calls animateToLonlat with the
	 * same array.
	 */
	public void animateToCenter(double[] lonlat) {
		animateToLonlat(objectPtr, lonlat);
	}
	
	private native void animateToRotate(int objectPtr, float rotate);
	public void animateToRotate(float rotate) {
		animateToRotate(objectPtr, rotate);
	}
	
	private native void animateToSkew(int objectPtr, float skew);
	public void animateToSkew(float skew) {
		animateToSkew(objectPtr, skew);
	}
	
	private native void refreshShowOverlaysExceptTexts(int objectPtr);
	private native void refreshShowTexts(int objectPtr);
	
	private native float[] getMutiMatrix(int objectPtr);
	public float[] getMutiMatrix() {
		return getMutiMatrix(objectPtr);
	}
	
	private native float getWorldPerPx(int objectPtr);
	public float getWorldPerPx() {
		return getWorldPerPx(objectPtr);
	}
	
	private native float getRotateX(int objectPtr);
	public float getRotateX() {
		return getRotateX(objectPtr);
	}
	
	private native float getRotateZ(int objectPtr);
	public float getRotateZ() {
		return getRotateZ(objectPtr);
	}
	
	private native float getScale(int objectPtr);
	public float getScale() {
		return getScale(objectPtr);
	}
	
	private native void setCenter(int objectPtr, double[] lonLat);
	public void setCenter(double[] lonLat) {
		setCenter(objectPtr, lonLat);
	}
	
	
	private native void setScale(int objectPtr, float scale);
	public void setScale(float scale) {
		setScale(objectPtr, scale);
	}
	
	private native void setRotateZ(int objectPtr, float angle);
	/**
	 * setRotateAngle drives the native Z rotation and setSkewAngle below drives the X rotation,
	 * matching getRotateZ and getRotateX.
	 */
	public void setRotateAngle(float angle) {
		setRotateZ(objectPtr, angle);
	}
	
	private native void setRotateX(int objectPtr, float angle);
	public void setSkewAngle(float angle) {
		setRotateX(objectPtr, angle);
	}
	/**
	 * Calculator fetched in initailize; it stays null until that call.
	 */
	public MapCalculator map;
	
	
	private native void onTouch(int objectPtr, float[] points);
	public void onTouch(float[] points) {
		// A null touch list is sent as an empty array, so the native side never receives null
		// here.
		if (points == null) {
			points = new float[0];
		}
		onTouch(objectPtr, points);
	}
	
	private native void setOnClickListener(int objectPtr, OnClickListener listener);
	private OnClickListener clickListener;
	/**
	 * The listener is kept in a Java field for the static onClick dispatcher and also passed to
	 * native code; setting null makes dispatched clicks do nothing.
	 */
	public void setOnClickListener(OnClickListener listener) {
		clickListener = listener;
		setOnClickListener(objectPtr, listener);
	}
	
	private OnScaleListener scaleListener;
	private native void setOnScaleListener(int objectPtr, float[] needScales, OnScaleListener listener);
	/**
	 * needScales goes straight to native code with the listener, while scaleListener is the field
	 * that onScale later calls.
	 */
	public void setOnScaleListener(OnScaleListener listener, float[] needScales) {
		scaleListener = listener;
		setOnScaleListener(objectPtr, needScales, listener);
	}
	
	private native void refreshMapPolygons(int objectPtr, int[] polygons);
	/**
	 * Swaps in a new polygon list and returns the previous contents; a null argument leaves the
	 * list empty. Native code then gets the polygons' pointers in list order, so polygons A, B
	 * give {A.polygonPtr, B.polygonPtr}; the other refreshMap* methods follow this same pattern
	 * for their own lists.
	 */
	public ArrayList<MapPolygon> refreshMapPolygons(ArrayList<MapPolygon> newPolygons) {
		ArrayList<MapPolygon> ret = new ArrayList<>();
		// The old contents are copied into ret before clear, because mapPolygons itself is emptied
		// and reused for the new list.
		ret.addAll(mapPolygons);
		mapPolygons.clear();
		if (newPolygons != null) {
			mapPolygons.addAll(newPolygons);
		}
		int[] polygons = new int[mapPolygons.size()];
		for (int i = 0;i < polygons.length;i++) {
			polygons[i] = mapPolygons.get(i).polygonPtr;
		}
		refreshMapPolygons(objectPtr, polygons);
		return (ret);
	}
	
	private native void refreshMapModels(int objectPtr, int[] models);
	public ArrayList<MapModel> refreshMapModels(ArrayList<MapModel> newModels) {
		ArrayList<MapModel> ret = new ArrayList<>();
		ret.addAll(mapModels);
		mapModels.clear();
		if (newModels != null) {
			mapModels.addAll(newModels);
		}
		int[] models = new int[mapModels.size()];
		for (int i = 0;i < models.length;i++) {
			models[i] = mapModels.get(i).modelPtr;
		}
		refreshMapModels(objectPtr, models);
		return (ret);
	}
	
	private native void refreshMapTexts(int objectPtr, int[] texts);
	/**
	 * Same replace-and-return pattern; the order of mapTexts is what refreshShowTexts indexes
	 * into.
	 */
	public ArrayList<MapText> refreshMapTexts(ArrayList<MapText> newTexts) {
		ArrayList<MapText> ret = new ArrayList<>();
		ret.addAll(mapTexts);
		mapTexts.clear();
		if (newTexts != null) {
			mapTexts.addAll(newTexts);
		}
		
		int[] textsInt = new int[mapTexts.size()];
		for (int i = 0;i < textsInt.length;i++) {
			textsInt[i] = mapTexts.get(i).textPtr;
		}
		refreshMapTexts(objectPtr, textsInt);
		return (ret);
	}
	
	private native void refreshMapLabels(int objectPtr, int[] labels);
	public ArrayList<MapLabel> refreshMapLabels(ArrayList<MapLabel> newLabels) {
		ArrayList<MapLabel> ret = new ArrayList<>();
		ret.addAll(mapLabels);
		mapLabels.clear();
		if (newLabels != null) {
			mapLabels.addAll(newLabels);
		}
		int[] labels = new int[mapLabels.size()];
		for (int i = 0;i < labels.length;i++) {
			labels[i] = mapLabels.get(i).labelPtr;
		}
		refreshMapLabels(objectPtr, labels);
		return (ret);
	}
	
	private native void refreshMapLines(int objectPtr, int[] lines);
	public  ArrayList<MapLine> refreshMapLines(ArrayList<MapLine> newLines) {
		ArrayList<MapLine> ret = new ArrayList<>();
		ret.addAll(mapLines);
		mapLines.clear();
		if (newLines != null) {
			mapLines.addAll(newLines);
		}
		int[] lines = new int[mapLines.size()];
		for (int i = 0;i < lines.length;i++) {
			lines[i] = mapLines.get(i).linePtr;
		}
		refreshMapLines(objectPtr, lines);
		return (ret);
	}
	
	private native void refreshMapMarkers(int objectPtr, int[] markers);
	public ArrayList<MapMarker> refreshMapMarkers(ArrayList<MapMarker> newMarkers) {
		ArrayList<MapMarker> ret = new ArrayList<>();
		ret.addAll(mapMarkers);
		mapMarkers.clear();
		if (newMarkers != null) {
			mapMarkers.addAll(newMarkers);
		}
		int[] markers = new int[mapMarkers.size()];
		for (int i = 0;i < markers.length;i++) {
			markers[i] = mapMarkers.get(i).markerPtr;
		}
		refreshMapMarkers(objectPtr, markers);
		return (ret);
	}
	
	private native int[] getShowMapOverlaysIndices(int objectPtr, int type);
	
	/**
	 * Runs the native selection first, then reads back indices for type 1 labels, 2 lines and 3
	 * markers and maps each to an element of mapLabels, mapLines or mapMarkers. Indices refer to
	 * the lists as last passed to refreshMap*, so an index past a list's end throws
	 * IndexOutOfBoundsException.
	 */
	public void refreshShowOverlaysExceptTexts() {
		refreshShowOverlaysExceptTexts(objectPtr);
		// Show lists are cleared before refilling so repeated calls do not pile up entries.
		showLabels.clear();
		showLines.clear();
		showMarkers.clear();
		int[] labels =getShowMapOverlaysIndices(objectPtr, 1);
		int[] lines = getShowMapOverlaysIndices(objectPtr, 2);
		int[] markers = getShowMapOverlaysIndices(objectPtr, 3);
		
		for (int i = 0;i < labels.length;i++) {
			showLabels.add(mapLabels.get(labels[i]));
		}
		for (int i = 0;i < lines.length;i++) {
			showLines.add(mapLines.get(lines[i]));
		}
		for (int i = 0;i < markers.length;i++) {
			showMarkers.add(mapMarkers.get(markers[i]));
		}
	}
	
	public void refreshShowTexts() {
		// Texts use type 0 and their own native refresh, so they can be refreshed apart from the
		// other overlays.
		refreshShowTexts(objectPtr);
		showTexts.clear();
		int[] texts = getShowMapOverlaysIndices(objectPtr, 0);
		for (int i = 0;i < texts.length;i++) {
			showTexts.add(mapTexts.get(texts[i]));
		}
	}
	
	// Called from native code
	private static void onClick(MapController map, float[] screen, float[] world, 
			double[] mapPt) {
		// The listener is read from the Java field, so a null listener makes this callback a
		// no-op; onScale below behaves the same way.
		if (map.clickListener != null) {
			map.clickListener.onClick(map, screen, world, mapPt);
		}
	}
	
	// Called from native code
	private static void onScale(MapController map, float scale, boolean isZoomIn) {
		if (map.scaleListener != null) {
			map.scaleListener.onScale(map, scale, isZoomIn);
		}
	}
}
