/*
 * Loads a map data file through a native object and copies its records into Java lists grouped by
 * type code. The constructor creates the native handle and finalize frees it. formatData passes
 * the file path to native code, then pulls records out type by type with getSingleDatas, replacing
 * whatever the lists held before.
 */
package com.zalmevex.mapview.cobject;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class MapData extends MapCObject{
	/**
	 * Type codes passed to getSingleDatas to choose which records are read into which list.
	 */
	private int SINGLE_TYPE_UNKNOWN = -1;
	private int SINGLE_TYPE_POLYGON = 0;
	private int SINGLE_TYPE_LINE = 1;
	private int SINGLE_TYPE_POINT = 2;
	private int SINGLE_TYPE_MODEL = 3;
	
	public class SingleData {
		public int id;
		public int type;
		public float height;
		public float width;
		public ByteBuffer name;
		public ByteBuffer color;
		public ByteBuffer pointData;
		public ByteBuffer other;
	}
	public long version;
	public double[] mapRegion;
	public double[] mapBound;

	public ArrayList<SingleData> lineDatas = new ArrayList<>();
	public ArrayList<SingleData> polygonDatas = new ArrayList<>();
	public ArrayList<SingleData> modelDatas = new ArrayList<>();
	public ArrayList<SingleData> pointDatas = new ArrayList<>();
	public ArrayList<SingleData> unknowDatas = new ArrayList<>();
	
	public boolean formatData(String fileName) {
		// Null-terminated path for the native side
		byte[] nameTem = fileName.getBytes();
		byte[] name = new byte[nameTem.length + 1];
		name[nameTem.length] = 0;
		
		for (int i = 0; i < nameTem.length; i++) {
			name[i] = nameTem[i];
		}
		boolean ret = formatData(objectPtr, name);
		// Lists are emptied whether or not parsing succeeded, so a failed call leaves them all
		// empty.
		lineDatas.clear();
		polygonDatas.clear();
		modelDatas.clear();
		pointDatas.clear();
		unknowDatas.clear();
		if (ret) {
			// Each loop requests records of one type, passing the list's current size as the
			// count, and repeats while the native call returns a positive number; zero or a
			// negative value ends it. Types are drained in order polygon, unknown, line, model,
			// point.
			while (true) {
				int readCount = getSingleDatas(objectPtr, polygonDatas,
						SINGLE_TYPE_POLYGON, polygonDatas.size());
				if (readCount > 0) {
					continue;
				}
				break;
			}
			while (true) {
				int readCount = getSingleDatas(objectPtr, unknowDatas,
						SINGLE_TYPE_UNKNOWN, unknowDatas.size());
				if (readCount > 0) {
					continue;
				}
				break;
			}
			while (true) {
				int readCount = getSingleDatas(objectPtr, lineDatas,
						SINGLE_TYPE_LINE, lineDatas.size());
				if (readCount > 0) {
					continue;
				}
				break;
			}
			while (true) {
				int readCount = getSingleDatas(objectPtr, modelDatas,
						SINGLE_TYPE_MODEL, modelDatas.size());
				if (readCount > 0) {
					continue;
				}
				break;
			}
			while (true) {
				int readCount = getSingleDatas(objectPtr, pointDatas,
						SINGLE_TYPE_POINT, pointDatas.size());
				if (readCount > 0) {
					continue;
				}
				break;
			}
		}
		return (ret);
	}

	private int objectPtr;
	private native int newObject();
	private native int getSingleDatas(int objectPtr,
			ArrayList<SingleData> dataArray, int type, int count);
	private native void deleteObject(int objectPtr);
	private native boolean formatData(int objectPtr, byte[] filename);
	
	public MapData() {
		objectPtr = newObject();
	}
	
	@Override
	protected void finalize() throws Throwable {
		deleteObject(objectPtr);
		super.finalize();
	}
}
