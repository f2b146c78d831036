/*
 * Holds a car park's floors as parallel key and manager lists, finds the surveyed point nearest a
 * live print across every floor, and saves or loads the whole set. readFromFile and writeToFile
 * must keep the same field order.
 */
package com.zalmevex.wifilocation.cobject;

import com.zalmevex.mapview.util.datautil.StreamUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.TreeSet;

/**
 * The Wi-Fi points of one car park, a WifiPointManager per floor key. Its file holds the key, the
 * floor count, then per floor its key and its points.
 */
public class WifiPointManagerGroup {
	public static class MatchResult {
		public String dataKeys;
		public double longitude;
		public double latitude;
		public int minMatch;
	}

	private String key;
	/**
	 * keys.get(i) names managers.get(i); both lists only grow together in addNewWifiPointManager.
	 */
	private ArrayList<String> keys = new ArrayList<String>();
	private ArrayList<WifiPointManager> managers = new ArrayList<WifiPointManager>();

	public WifiPointManagerGroup() {
	}

	public WifiPointManagerGroup(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	// the BSSIDs of every print of the car park, once each, in ascending order
	public long[] getALLWifis() {
		TreeSet<Long> wifis = new TreeSet<Long>();
		for (WifiPointManager m : managers)
			for (ArrayList<long[]> ps : m.prints)
				for (long[] print : ps)
					for (long w : print)
						wifis.add(w & 0xFFFFFFFFFFFFL);
		long[] ret = new long[wifis.size()];
		int i = 0;
		for (long w : wifis)
			ret[i++] = w;
		return ret;
	}

	// null while the car park has no floor
	public String[] getALLKeys() {
		return keys.size() == 0 ? null : keys.toArray(new String[keys.size()]);
	}

	public WifiPointManager getWifiPointManager(int index) {
		return managers.get(index);
	}

	/**
	 * Adds an empty floor and returns it for filling; repeated keys are accepted.
	 */
	public WifiPointManager addNewWifiPointManager(String floorKey) {
		WifiPointManager m = new WifiPointManager();
		keys.add(floorKey);
		managers.add(m);
		return m;
	}

	/**
	 * The point whose prints are nearest to this print, per access point compared (see
	 * WifiCObject.calculateSODis); null when no point shares an access point with it.
	 */
	public MatchResult match(long[] print) {
		MatchResult ret = null;
		float best = Float.MAX_VALUE;
		for (int f = 0; f < managers.size(); f++) {
			WifiPointManager m = managers.get(f);
			for (int i = 0; i < m.lonlats.size(); i++) {
				float dis = 0;
				int minMatch = Integer.MAX_VALUE;
				for (long[] p : m.prints.get(i)) {
					int common = WifiCObject.countCommon(print, p);
					// Distance per access point in the union of the two prints: a live print of 3,
					// a stored print of 4 and 2 shared with distance 50 give 50 / (3 + 4 - 2) =
					// 10, and the point's score is the mean over its prints.
					dis += (float) WifiCObject.calculateSODis(print, p) / (print.length + p.length - common);
					minMatch = Math.min(minMatch, common);
				}
				dis /= m.prints.get(i).size();
				// A point is skipped when any of its prints shares no access point (minMatch 0) or
				// it has no prints (minMatch still MAX_VALUE, dis 0 / 0); strict < keeps the first
				// point on a tie.
				if (minMatch > 0 && minMatch != Integer.MAX_VALUE && dis < best) {
					best = dis;
					ret = new MatchResult();
					ret.dataKeys = keys.get(f);
					ret.longitude = m.lonlats.get(i)[0];
					ret.latitude = m.lonlats.get(i)[1];
					ret.minMatch = minMatch;
				}
			}
		}
		return ret;
	}

	public boolean readFromFile(String file) {
		try {
			InputStream is = new BufferedInputStream(new FileInputStream(file));
			// The key is read before the lists are cleared; a failure part way returns false and
			// keeps whatever was read so far.
			key = StreamUtil.readString(is);
			keys.clear();
			managers.clear();
			int count = StreamUtil.readInt(is);
			for (int i = 0; i < count; i++)
				addNewWifiPointManager(StreamUtil.readString(is)).readFromStream(is);
			is.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * A failure returns false and may leave the file part written.
	 */
	public boolean writeToFile(String file) {
		try {
			OutputStream os = new BufferedOutputStream(new FileOutputStream(file));
			StreamUtil.write(os, key);
			StreamUtil.write(os, keys.size());
			for (int i = 0; i < keys.size(); i++) {
				StreamUtil.write(os, keys.get(i));
				managers.get(i).writeToStream(os);
			}
			os.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
