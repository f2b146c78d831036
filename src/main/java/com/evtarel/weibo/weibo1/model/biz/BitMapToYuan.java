/*
 * Produces a circular bitmap cut from the centre square of any image, with everything outside the
 * circle left transparent.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * 把图片裁成圆形(头像)
 */
public class BitMapToYuan {

	/** 取图片中间的正方形, 返回其内切圆, 圆外透明 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// Shifts the canvas so the source centre lands on the output centre. For a 300x200 image,
		// size is 200 and the x shift is -50, so the radius-100 circle drawn at (150,100) fills
		// the 200x200 output exactly.
		canvas.translate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
		paint.setShader(shader);
		canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, size / 2f, paint);
		return output;
	}
}
