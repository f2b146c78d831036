/*
 * Comparator that puts car parks with a smaller meterLength first.
 */
package com.evtarel.weibo.weibo2.model.utils;

import com.lorletia.data.CarParkDataList;

import java.util.Comparator;

/**
 * 按照距离升序排序
 */
public class CompareFeetsUtils implements Comparator<CarParkDataList.SinglePark> {

    /**
     * Returns 1, 0 or -1; for example, 300 against 120 gives 1, so the 120 entry sorts ahead.
     */
    public int compare(CarParkDataList.SinglePark s1, CarParkDataList.SinglePark s2) {
        return (s1.meterLength > s2.meterLength) ? 1
                : (s1.meterLength == s2.meterLength) ? 0 : -1;

    }

}
