/*
 * Builder assembles the overlay: it adds the hint view as a child and installs the tap handler.
 * show() attaches the overlay to the activity's decor view. onLayout then computes the hole from
 * the target's window position and places the hint beside it. dispatchDraw paints the shade around
 * the hole before the children. The seen flag lives in a private preference file, keyed by the
 * target view's id.
 */
package com.evtarel.weibo.weibo2.model.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A first-use hint laid over the whole window: it shades everything but a rounded hole around the
 * target view, puts the hint view beside the hole and answers a tap anywhere. showOnce() remembers,
 * per target view, that the hint was seen; show() then skips it unless it was built with isShow(true).
 */
public class GuideView extends FrameLayout {

	/** Where the hint view goes: above the hole (to its left or right), above it, or below it. */
	public enum Direction {
		LEFT_TOP, RIGHT_TOP, TOP, BOTTOM
	}

	/** The shape of the hole: a rectangle with the corner radius set by setRadius. */
	public enum MyShape {
		RECTANGULAR
	}

	public interface OnClickCallback {
		void onClickedGuideView();
	}

	/**
	 * Name of the SharedPreferences file that holds one boolean per target view id.
	 */
	private static final String PREFS = "GuideView";

	private final Activity activity;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF hole = new RectF();
	private View targetView, customGuideView;
	private Direction direction = Direction.BOTTOM;
	private MyShape shape = MyShape.RECTANGULAR;
	private int offsetX, offsetY, radius, holeWidth, holeHeight;
	private boolean isShow;
	private OnClickCallback onClickCallback;

	private GuideView(Activity activity) {
		super(activity);
		this.activity = activity;
		// The default shade is black at alpha 0xcc, roughly 80 percent opaque; setBgColor replaces
		// it.
		paint.setColor(0xcc000000);
	}

	/** Whether showOnce() was called for this target at some time. */
	public boolean hasShown() {
		return prefs().getBoolean(key(), false);
	}

	public void showOnce() {
		// commit() writes synchronously, so a hasShown() right after returns true. key() reads
		// targetView, so setTargetView must have been called first.
		prefs().edit().putBoolean(key(), true).commit();
	}

	public void show() {
		// Returns early when the hint was seen and isShow is false, or when the overlay is already
		// attached, so repeated calls never add it twice.
		if ((hasShown() && !isShow) || getParent() != null) {
			return;
		}
		((ViewGroup) activity.getWindow().getDecorView()).addView(this,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void hide() {
		// Calling hide when the overlay is not attached does nothing.
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}

	private SharedPreferences prefs() {
		return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private String key() {
		// Targets without an id all return View.NO_ID and therefore share one seen flag.
		return "shown_" + targetView.getId();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int[] own = new int[2], target = new int[2];
		getLocationInWindow(own);
		targetView.getLocationInWindow(target);
		// The hole centre is the target's centre in this overlay's coordinates. For example, a
		// target at window x=100 with width 40 over an overlay at x=0 gives cx=120.
		float cx = target[0] - own[0] + targetView.getWidth() / 2f;
		float cy = target[1] - own[1] + targetView.getHeight() / 2f;
		// A width or height of zero or less from setWidthHight falls back to the target's own
		// size.
		float w = holeWidth > 0 ? holeWidth : targetView.getWidth();
		float h = holeHeight > 0 ? holeHeight : targetView.getHeight();
		hole.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
		if (customGuideView == null) {
			return;
		}
		// The measured size comes from FrameLayout's measure pass over the child added in build().
		int vw = customGuideView.getMeasuredWidth(), vh = customGuideView.getMeasuredHeight();
		int x, y;
		switch (direction) {
		case LEFT_TOP:
			x = (int) hole.left - vw;
			y = (int) hole.top - vh;
			break;
		case RIGHT_TOP:
			x = (int) hole.right;
			y = (int) hole.top - vh;
			break;
		case TOP:
			x = (int) (cx - vw / 2f);
			y = (int) hole.top - vh;
			break;
		default:
			x = (int) (cx - vw / 2f);
			y = (int) hole.bottom;
			break;
		}
		// Only x is clamped, after offsetX, so the hint stays inside the overlay's width; y is not
		// clamped. For example, overlay width 1080, hint width 300 and computed x 900 give
		// min(900, 780) = 780.
		x = Math.max(0, Math.min(x + offsetX, getWidth() - vw));
		y += offsetY;
		customGuideView.layout(x, y, x + vw, y + vh);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The path is rebuilt on every draw from hole, which onLayout sets, and radius. Only
		// RECTANGULAR adds the rounded rectangle.
		Path path = new Path();
		if (shape == MyShape.RECTANGULAR) {
			path.addRoundRect(hole, radius, radius, Path.Direction.CW);
		}
		// Fills everything outside the hole.
		path.setFillType(Path.FillType.INVERSE_WINDING);
		// The shade is drawn before super.dispatchDraw so the hint child paints on top of it.
		canvas.drawPath(path, paint);
		super.dispatchDraw(canvas);
	}

	/**
	 * Every setter writes straight into one GuideView, so call build() only once: each call adds
	 * the hint view as a child again.
	 */
	public static class Builder {

		private final GuideView guideView;

		private Builder(Activity activity) {
			guideView = new GuideView(activity);
		}

		public static Builder newInstance(Activity activity) {
			return new Builder(activity);
		}

		/** true: show() shows the hint even when it was seen before. */
		public Builder isShow(boolean isShow) {
			guideView.isShow = isShow;
			return this;
		}

		public Builder setTargetView(View target) {
			guideView.targetView = target;
			return this;
		}

		public Builder setCustomGuideView(View view) {
			guideView.customGuideView = view;
			return this;
		}

		public Builder setDirction(Direction direction) {
			guideView.direction = direction;
			return this;
		}

		public Builder setShape(MyShape shape) {
			guideView.shape = shape;
			return this;
		}

		/** Moves the hint view by x, y pixels from its place beside the hole. */
		public Builder setOffset(int x, int y) {
			guideView.offsetX = x;
			guideView.offsetY = y;
			return this;
		}

		public Builder setRadius(int radius) {
			guideView.radius = radius;
			return this;
		}

		public Builder setBgColor(int color) {
			guideView.paint.setColor(color);
			return this;
		}

		/** Size of the hole, centred on the target, instead of the target's own size. */
		public Builder setWidthHight(int width, int height) {
			guideView.holeWidth = width;
			guideView.holeHeight = height;
			return this;
		}

		public Builder setOnclickListener(OnClickCallback callback) {
			guideView.onClickCallback = callback;
			return this;
		}

		public GuideView build() {
			final GuideView view = guideView;
			if (view.customGuideView != null) {
				// Without this, FrameLayout would give the child match-parent defaults and the
				// hint would fill the whole overlay.
				if (view.customGuideView.getLayoutParams() == null) {
					view.customGuideView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
				}
				view.addView(view.customGuideView);
			}
			// A tap anywhere on the overlay, hole included, reaches this listener. When a callback
			// is set, the overlay stays up until the callback calls hide().
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (view.onClickCallback != null) {
						view.onClickCallback.onClickedGuideView();
					} else {
						view.hide();
					}
				}
			});
			return view;
		}
	}
}
