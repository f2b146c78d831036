/*
 * Subtracts through each double's decimal text, so 0.3 - 0.1 yields 0.2 rather than the
 * 0.19999999999999998 that plain double subtraction gives.
 */
package com.evtarel.weibo.weibo2.model.utils;

import java.math.BigDecimal;

/**
 * 金额的精确运算
 */
public class DoubleArith {

	/** v1 - v2, 不带浮点误差 */
	public static double sub(double v1, double v2) {
		return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
	}
}
