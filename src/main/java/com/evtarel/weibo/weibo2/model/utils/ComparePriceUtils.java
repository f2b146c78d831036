package com.evtarel.weibo.weibo2.model.utils;

import com.lorletia.data.CarParkDataList;

import java.util.Comparator;

/**
 * 预定停车费用，按照升序排序
 */

public class ComparePriceUtils implements Comparator<CarParkDataList.SinglePark> {
	public int compare(CarParkDataList.SinglePark s1, CarParkDataList.SinglePark s2) {
		// With equal prices, this returns 0 or -1 depending only on s1, so swapping the arguments
		// does not reverse the result.
		if (s1.beforePrice == s2.beforePrice) {
			if (s1.meterLength > s2.meterLength) {
				return 0;
			//如果小于0，则排在前面
			} else {
				return -1;
			}
		}
		// Cheaper first; only the sign matters.
		return s1.beforePrice > s2.beforePrice ? 1 : -2;

	}

}
