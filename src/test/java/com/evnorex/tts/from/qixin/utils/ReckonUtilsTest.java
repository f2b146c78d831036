/*
 * Pins what ReckonUtils gives for set fee and duration inputs.
 */
package com.evnorex.tts.from.qixin.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The fee and time arithmetic that booking and payment show. */
public class ReckonUtilsTest {
	private final ReckonUtils reckon = ReckonUtils.getInstance();

	@Test
	public void feeRoundsUpToWholeUnitsAfterTheStartPrice() {
		// 70 minutes at 1.5 per started 30 minutes: 3 units, plus a start price of 2
		assertEquals("6.500", reckon.reckonMoney("0", "2", "30", "1.5", 70, "null"));
		// exactly two units, and the waiting price is added on top
		assertEquals("5.500", reckon.reckonMoney("0", "2", "30", "1.5", 60, "0.5"));
		// the start minutes already cover the time: only the start price
		assertEquals("2.000", reckon.reckonMoney("90", "2", "30", "1.5", 60, "null"));
	}

	@Test
	public void durationsAreShownInHoursAndMinutes() {
		// 3661000 ms is one hour, one minute and one second.
		assertEquals("01:01:01", reckon.forMatHMS(3661000L));
		// Whole hours drop the minutes part, and under an hour drops the hours part.
		assertEquals("2小时", reckon.formatMinToHour(120L));
		assertEquals("45分钟", reckon.formatMinToHour(45L));
		assertEquals("1小时5分钟", reckon.formatMinToHour(65L));
		// The String overload gives hours.minutes instead: 550 minutes is 9 h 10 min.
		assertEquals("9.10", reckon.formatMinToHour("550"));
	}
}
