/*
 * onDraw reads everything afresh from the controller and the public fields. The controller's shown
 * labels and markers draw themselves first, then the scale bar when showMeasure is set and a map
 * is loaded, then the progress panel on top. All sizes are dp multiplied by the display density.
 */
package com.zalmevex.mapview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.zalmevex.mapview.cobject.MapController;

/**
 * The 2D layer over the map: the labels and markers shown, the scale bar and the loading progress.
 */
public class MapOverlayView extends View {
	public boolean showProgress;
	public float progress;
	public String progressMessage;
	public boolean showMeasure;
	public Paint measuerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public Paint measuerLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private MapController controller;
	private float density;

	public MapOverlayView(Context context, MapController controller) {
		super(context);
		this.controller = controller;
		density = getResources().getDisplayMetrics().density;
		measuerTextPaint.setTextSize(12 * density);
		measuerLinePaint.setStrokeWidth(2 * density);
		paint.setTextSize(15 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < controller.showLabels.size(); i++)
			controller.showLabels.get(i).draw(canvas);
		for (int i = 0; i < controller.showMarkers.size(); i++)
			controller.showMarkers.get(i).draw(canvas);
		if (showMeasure && controller.map != null)
			drawMeasure(canvas);
		if (showProgress)
			drawProgress(canvas);
	}

	// A bar of a round length (1, 2 or 5 times a power of ten metres) no longer than a quarter of
	// the width, at the bottom left.
	private void drawMeasure(Canvas canvas) {
		float maxPx = getWidth() / 4f;
		// The world distance across a quarter of the width, turned into metres by the map.
		float meters = controller.map.getMeterFromWorld(controller.getWorldPerPx() * maxPx);
		// This also keeps log10 away from zero and negative values.
		if (meters <= 0)
			return;
		// Example: 340 m gives 10^2 = 100; 500 exceeds 340 but 200 does not, so the bar stands for
		// 200 m and takes 200/340 of the quarter width.
		float length = (float) Math.pow(10, Math.floor(Math.log10(meters)));
		if (length * 5 <= meters)
			length *= 5;
		else if (length * 2 <= meters)
			length *= 2;
		float px = maxPx * length / meters;
		float x = 15 * density, y = getHeight() - 20 * density;
		canvas.drawLine(x, y, x + px, y, measuerLinePaint);
		canvas.drawLine(x, y - 5 * density, x, y, measuerLinePaint);
		canvas.drawLine(x + px, y - 5 * density, x + px, y, measuerLinePaint);
		// 2000 shows as "2公里" and 200 as "200米"; lengths under a metre keep their fraction, such
		// as "0.5米".
		String text = length >= 1000 ? (int) (length / 1000) + "公里" : (length >= 1 ? (int) length + "米" : length + "米");
		canvas.drawText(text, x, y - 7 * density, measuerTextPaint);
	}

	private void drawProgress(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f, w = getWidth() / 3f;
		paint.setColor(0xAA000000);
		canvas.drawRect(cx - w, cy - 35 * density, cx + w, cy + 25 * density, paint);
		paint.setColor(0xFFFFFFFF);
		if (progressMessage != null)
			canvas.drawText(progressMessage, cx, cy - 10 * density, paint);
		paint.setColor(0xFF888888);
		canvas.drawRect(cx - w + 10 * density, cy + 5 * density, cx + w - 10 * density, cy + 12 * density, paint);
		paint.setColor(0xFF41C184);
		// Clamped, so 1.3 fills the bar and a negative value leaves it empty; the panel spans the
		// middle two thirds of the width.
		float done = Math.max(0, Math.min(1, progress));
		canvas.drawRect(cx - w + 10 * density, cy + 5 * density, cx - w + 10 * density + done * (2 * w - 20 * density), cy + 12 * density, paint);
	}
}
