/*
 * Draws a full grey circle and then a coloured arc over it. Both use strokes of the same width,
 * sized to fit the smaller view dimension. setProgress clamps its value to 0..100. Both setters
 * request a redraw with postInvalidate, which may be called from any thread.
 */
package com.evtarel.weibo.weibo2.model.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring: a grey circle with an arc over it, clockwise from the top, for progress out of 100 (the
 * lock screens show the lock's battery level in it).
 */
public class RoundProgressBar extends View {

	private static final int MAX = 100;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final float roundWidth;
	private int cricleProgressColor = Color.rgb(87, 174, 80);
	private int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The stroke is 6dp converted to pixels by the display density.
		roundWidth = 6 * getResources().getDisplayMetrics().density;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
	}

	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(progress, MAX));
		postInvalidate();
	}

	public void setCricleProgressColor(int color) {
		cricleProgressColor = color;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// The radius shrinks by half the stroke so the ring's outer edge touches the view bounds.
		// For example, a 100x80 px view with an 18 px stroke gives r = 40 - 9 = 31.
		float r = Math.min(cx, cy) - roundWidth / 2;
		paint.setColor(Color.LTGRAY);
		canvas.drawCircle(cx, cy, r, paint);
		oval.set(cx - r, cy - r, cx + r, cy + r);
		paint.setColor(cricleProgressColor);
		// A start angle of -90 is twelve o'clock. The sweep is 360 * progress / 100, so progress
		// 25 draws a quarter ring ending at three o'clock.
		canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);
	}
}
