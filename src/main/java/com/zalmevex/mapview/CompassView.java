/*
 * init stores the controller and both bitmaps and points the click at lMap.animateToNormal; until
 * then onDraw draws nothing.
 */
package com.zalmevex.mapview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.zalmevex.mapview.cobject.MapController;

/**
 * The compass over the map: it turns with the map, and a tap turns the map back to north.
 */
public class CompassView extends View {
	private MapController controller;
	private Bitmap bitmap;
	private Bitmap bitmapPressed;

	public CompassView(Context context) {
		super(context);
	}

	public void init(MapController controller, final MapView.LMap lMap, Bitmap bitmap, Bitmap bitmapPressed) {
		this.controller = controller;
		this.bitmap = bitmap;
		this.bitmapPressed = bitmapPressed;
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lMap.animateToNormal();
			}
		});
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Redraws on every pressed-state change, so onDraw can switch to or from the pressed
		// bitmap.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bmp = isPressed() ? bitmapPressed : bitmap;
		if (bmp == null)
			return;
		canvas.save();
		// Turns by the controller's rotateZ about the view's centre, and save and restore keep
		// that turn out of anything drawn later; the bitmap is stretched to the whole view.
		canvas.rotate(controller.getRotateZ(), getWidth() / 2f, getHeight() / 2f);
		canvas.drawBitmap(bmp, null, new RectF(0, 0, getWidth(), getHeight()), null);
		canvas.restore();
	}
}
