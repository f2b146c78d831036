/*
 * Keeps one floor's survey points as two parallel lists, index i in each for the same point, and
 * writes or reads them through StreamUtil inside WifiPointManagerGroup's file.
 */
package com.zalmevex.wifilocation.cobject;

import com.zalmevex.mapview.util.datautil.StreamUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The Wi-Fi points of one floor: each a place (lon, lat) with the prints taken there.
 */
public class WifiPointManager {
	ArrayList<double[]> lonlats = new ArrayList<double[]>();
	/**
	 * Each point's prints, in step with lonlats; every change must touch both lists.
	 */
	ArrayList<ArrayList<long[]>> prints = new ArrayList<ArrayList<long[]>>();

	public void addNewWifiPoint(double longitude, double latitude, ArrayList<long[]> wifiPrints) {
		lonlats.add(new double[] { longitude, latitude });
		// The list is copied, but the print arrays in it are shared with the caller.
		prints.add(new ArrayList<long[]>(wifiPrints));
	}

	// lon, lat of every point in turn; null when there is none
	public double[] getALLWifiPointLonlat() {
		if (lonlats.size() == 0)
			return null;
		double[] ret = new double[lonlats.size() * 2];
		for (int i = 0; i < lonlats.size(); i++) {
			ret[i * 2] = lonlats.get(i)[0];
			ret[i * 2 + 1] = lonlats.get(i)[1];
		}
		return ret;
	}

	public int getWifiPointWifiPrintCount(int index) {
		return prints.get(index).size();
	}

	public void removeWifiPoint(int index) {
		// Later points move down one index, so indexes callers still hold go stale.
		lonlats.remove(index);
		prints.remove(index);
	}

	// point count, then per point {lon, lat} as long bits and its prints
	void writeToStream(OutputStream os) throws Exception {
		StreamUtil.write(os, lonlats.size());
		for (int i = 0; i < lonlats.size(); i++) {
			// Coordinates go out as raw long bits, so readFromStream gets back exactly the same
			// doubles.
			StreamUtil.write(os, new long[] { Double.doubleToLongBits(lonlats.get(i)[0]), Double.doubleToLongBits(lonlats.get(i)[1]) });
			StreamUtil.write(os, prints.get(i).size());
			for (long[] print : prints.get(i))
				StreamUtil.write(os, print);
		}
	}

	void readFromStream(InputStream is) throws Exception {
		// Points read are appended to any already held; nothing is cleared first.
		int count = StreamUtil.readInt(is);
		for (int i = 0; i < count; i++) {
			long[] lonlat = StreamUtil.readLongArray(is);
			ArrayList<long[]> ps = new ArrayList<long[]>();
			int printCount = StreamUtil.readInt(is);
			for (int j = 0; j < printCount; j++)
				ps.add(StreamUtil.readLongArray(is));
			addNewWifiPoint(Double.longBitsToDouble(lonlat[0]), Double.longBitsToDouble(lonlat[1]), ps);
		}
	}
}
