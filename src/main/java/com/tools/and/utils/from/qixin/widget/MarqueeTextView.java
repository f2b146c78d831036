package com.tools.and.utils.from.qixin.widget;

/**
 * 跑马灯View
 */
public class MarqueeTextView {
}
