package com.evtarel.weibo.weibo2.model.utils;

import com.lorletia.data.CarParkDataList;

import java.util.Comparator;

/**
 * 预定停车费用，按照升序排序
 */

public class ComparePriceUtils implements Comparator<CarParkDataList.SinglePark> {
	public int compare(CarParkDataList.SinglePark s1, CarParkDataList.SinglePark s2) {
		// With equal prices, the shorter distance comes first; equal distances compare as 0.
		if (s1.beforePrice == s2.beforePrice) {
			if (s1.meterLength > s2.meterLength) {
				return 1;
			//如果小于0，则排在前面
			} else if (s1.meterLength < s2.meterLength) {
				return -1;
			}
			return 0;
		}
		// Cheaper first; only the sign matters.
		return s1.beforePrice > s2.beforePrice ? 1 : -2;

	}

}
