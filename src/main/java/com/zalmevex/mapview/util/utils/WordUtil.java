/*
 * Makes search keys from names: ASCII passes through, each GB2312 hanzi becomes its pinyin initial
 * found from its two-byte code, and changeLetter sets the case.
 */
package com.zalmevex.mapview.util.utils;

/**
 * Letter forms of names for the map search.
 */
public class WordUtil {
	// Where the syllables of each initial start among the GB2312 hanzi (area * 100 + position),
	// and the initials themselves; no syllable starts with i, u or v.
	private static final int[] AREAS = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
			3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };
	private static final String INITIALS = "abcdefghjklmnopqrstwxyz";

	public static String changeLetter(String str, boolean upper) {
		return upper ? str.toUpperCase() : str.toLowerCase();
	}

	/**
	 * Each hanzi becomes the initial of its pinyin, e.g. "停车场B2" gives "tccb2"; other characters
	 * stay.
	 */
	public static String getStringLetters(String str, boolean upper) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			sb.append(c < 128 ? c : getInitial(c));
		}
		return changeLetter(sb.toString(), upper);
	}

	private static char getInitial(char c) {
		try {
			byte[] b = String.valueOf(c).getBytes("GB2312");
			if (b.length == 2) {
				// Each byte minus 160 gives area and position, e.g. bytes 0xB0 0xA1 give (176 -
				// 160) * 100 + (161 - 160) = 1601, the first start in AREAS.
				int code = ((b[0] & 0xff) - 160) * 100 + (b[1] & 0xff) - 160;
				// Initial i owns codes from AREAS[i] up to but not including AREAS[i+1]; a code
				// outside every range, or a char not encoded as two bytes, keeps the char.
				for (int i = 0; i < INITIALS.length(); i++) {
					if (code >= AREAS[i] && code < AREAS[i + 1])
						return INITIALS.charAt(i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}
}
