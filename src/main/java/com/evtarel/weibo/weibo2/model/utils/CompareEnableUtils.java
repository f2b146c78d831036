/*
 * Sorts car parks by bookable count with the higher count first, breaking ties by meterLength with
 * the nearer park first.
 */
package com.evtarel.weibo.weibo2.model.utils;

import com.lorletia.data.CarParkDataList;

import java.util.Comparator;

public class CompareEnableUtils implements Comparator<CarParkDataList.SinglePark> {
    /**
     * enBookingNum is parsed as an int, so a null or non-numeric string throws
     * NumberFormatException. Example: counts "5" and "3" give -2, putting s1 first. Counts "4" and
     * "4" with lengths 100 and 250 give -1.
     */
    public int compare(CarParkDataList.SinglePark s1, CarParkDataList.SinglePark s2) {
        if ((Integer.parseInt(s1.enBookingNum)) == (Integer
                .parseInt(s2.enBookingNum))) {
            if (s1.meterLength > s2.meterLength) {
                return 1;
            } else if (s1.meterLength < s2.meterLength) {
                return -1;
            } else if (s1.meterLength == s2.meterLength) {
                return 0;
            }
        }

        if ((Integer.parseInt(s1.enBookingNum)) > (Integer
                .parseInt(s2.enBookingNum))) {

            return -2;
        } else if ((Integer.parseInt(s1.enBookingNum)) < (Integer
                .parseInt(s2.enBookingNum))) {
            return 2;
        } else {
            return 3;
        }
    }

}
