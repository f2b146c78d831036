/*
 * Compares two prints by BSSID, using the packing WifiRealRefresh makes: BSSID in the low 48 bits,
 * level above them.
 */
package com.zalmevex.wifilocation.cobject;

import java.util.HashMap;

public class WifiCObject {
	/**
	 * How far apart two prints are: the sum over their access points of the level difference
	 * (dBm), an access point missing from one print counting as -100 dBm there.
	 */
	public static int calculateSODis(long[] print1, long[] print2) {
		HashMap<Long, Integer> levels = new HashMap<Long, Integer>();
		for (long w : print2)
			levels.put(w & 0xFFFFFFFFFFFFL, (int) (w >> 48));
		int dis = 0;
		for (long w : print1) {
			// Removing shared access points leaves in the map only those missing from print1: {A
			// -50, B -70} against {A -60, C -80} gives 10 + 30 + 20 = 60.
			Integer level = levels.remove(w & 0xFFFFFFFFFFFFL);
			dis += Math.abs((int) (w >> 48) - (level == null ? -100 : level));
		}
		for (Integer level : levels.values())
			dis += Math.abs(level + 100);
		return dis;
	}

	// how many access points the two prints share
	static int countCommon(long[] print1, long[] print2) {
		int count = 0;
		for (long w1 : print1)
			for (long w2 : print2)
				if ((w1 & 0xFFFFFFFFFFFFL) == (w2 & 0xFFFFFFFFFFFFL))
					count++;
		return count;
	}
}
