/*
 * Decodes an image file at reduced size: it first reads only the bounds, then picks a power-of-two
 * sample size.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按尺寸缩小读取图片文件
 */
public class BitMapUtil {

	/** 读取path的图片, 按2的倍数缩小到不小于width x height; 读不出时返回null */
	public static Bitmap getBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample while the next halving still meets both targets. For example,
		// 4000x3000 with a 1000x700 target stops at 4, since 8 would give a width of only 500.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
