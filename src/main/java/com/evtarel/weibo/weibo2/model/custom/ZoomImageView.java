package com.evtarel.weibo.weibo2.model.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its picture in the view and zooms it: between two pinching fingers, or on
 * a double tap to twice the fitted size (a second double tap fits it again). A zoomed picture can
 * be dragged, but never away from the view's edges.
 */
public class ZoomImageView extends ImageView {

	private static final float MAX_ZOOM = 4f, DOUBLE_TAP_ZOOM = 2f;

	private final Matrix matrix = new Matrix();
	private final float[] values = new float[9];
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private GestureDetector.OnDoubleTapListener tapListener;
	private float fitScale = 1f, lastX, lastY;
	private int lastPointerCount;

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(),
								detector.getFocusY());
						return true;
					}
				});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return tapListener != null && tapListener.onSingleTapConfirmed(e);
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (tapListener != null && tapListener.onDoubleTap(e)) {
					return true;
				}
				zoomTo(getScale() > fitScale * 1.01f ? fitScale : fitScale * DOUBLE_TAP_ZOOM,
						e.getX(), e.getY());
				return true;
			}
		});
	}

	/**
	 * Sets the listener told of single taps (once they can no longer become a double tap) and of
	 * double taps; a double tap it does not consume still zooms.
	 */
	public void GestureDetector(GestureDetector.OnDoubleTapListener listener) {
		tapListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fit();
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		fit();
		return changed;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		float x = event.getX(), y = event.getY();
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
				&& lastPointerCount == 1 && !scaleDetector.isInProgress()) {
			matrix.postTranslate(x - lastX, y - lastY);
			keepInView();
		}
		lastX = x;
		lastY = y;
		lastPointerCount = event.getPointerCount();
		return true;
	}

	/** Shows the whole picture, centred, as large as the view allows. */
	private void fit() {
		Drawable d = getDrawable();
		// matrix is still null while ImageView's constructor sets a drawable from the layout.
		if (matrix == null || d == null || getWidth() == 0 || getHeight() == 0
				|| d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
		fitScale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
		matrix.setScale(fitScale, fitScale);
		matrix.postTranslate((getWidth() - dw * fitScale) / 2, (getHeight() - dh * fitScale) / 2);
		setImageMatrix(matrix);
	}

	private float getScale() {
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private void zoomTo(float scale, float focusX, float focusY) {
		float factor = Math.max(fitScale, Math.min(scale, fitScale * MAX_ZOOM)) / getScale();
		matrix.postScale(factor, factor, focusX, focusY);
		keepInView();
	}

	/** Centres a picture smaller than the view, and keeps a larger one over the whole view. */
	private void keepInView() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(r);
		matrix.postTranslate(shift(r.left, r.right, getWidth()), shift(r.top, r.bottom, getHeight()));
		setImageMatrix(matrix);
	}

	private static float shift(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		return end < size ? size - end : 0;
	}
}
