/*
 * Shows a popup over a dimmed parent with a title and a single text area that describes the
 * device's location. The constructor builds the views once. refreshMyLocation replaces the text
 * with the location's describeToCustom output and works whether or not the window is open. show
 * sets the title and opens the window, adding a translucent overlay to the parent that the dismiss
 * listener removes.
 */
package com.lorletia.popupviews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalmevex.wifilocation.LLocation;

/**
 * 我的位置信息窗口
 *
 */
public class MyLocationInfoPopup {
	private ViewGroup parent;
	private TextView titleView;
	private TextView messageView;
	private Context context;
	private View disableView;

	private PopupWindow guidPopupWindow;
	private View guidPopupWindowView;

	private float density = 1;

	public MyLocationInfoPopup(ViewGroup parent) {
		// The parent's context must be an Activity for the cast below; density converts the dp
		// sizes in init to pixels.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) parent.getContext()).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		density = dm.density;
		context = parent.getContext();
		this.parent = parent;
		init();
	}

	/**
	 * 显示我的位置弹出框
	 */
	public void show() {
		float width = parent.getWidth();
		float height = parent.getHeight();
		// The geometry matches the start-point popup: two thirds of the width, half the height,
		// centred horizontally, top a quarter of the way down, so a 900 by 1600 parent gives 600
		// by 800 at x 150, y 400.
		float alertWidth = width * 2 / 3f;
		float alertHeight = height / 2f;
		// Overwrites the placeholder title set in init on every show.
		titleView.setText("我的位置");
		// The window is created on the first show only, so its size stays at what the parent
		// measured then.
		if (guidPopupWindow == null) {
			guidPopupWindow = new PopupWindow(guidPopupWindowView,
					(int) alertWidth, (int) alertHeight);
			guidPopupWindow
					.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							// Removes the overlay added by show once the window closes.
							parent.removeView(disableView);
						}
					});
		}
		guidPopupWindow.setFocusable(true);
		guidPopupWindow.setOutsideTouchable(true);
		guidPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		guidPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY,
				(int) (width / 2f - alertWidth / 2f),
				(int) (height / 4f));
		parent.addView(disableView);
	}

	public void refreshMyLocation(LLocation location) {
		// location must be non-null; the message shows whatever describeToCustom returns.
		messageView.setText(location.describeToCustom());
	}

	@SuppressLint("NewApi")
	private void init() {
		disableView = new View(context);
		disableView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		disableView.setBackgroundColor(0x88000000);

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (50 * density));
		lp.weight = 1;
		titleView = new TextView(context);
		titleView.setLayoutParams(lp);
		titleView.setBackgroundColor(0x00);
		titleView.setTextColor(0xffffffff);
		titleView.setText("选择起点");
		titleView.setGravity(Gravity.CENTER);

		// Zero height with weight 100 gives the message nearly all the height, and the one-density
		// margins leave the rounded frame visible at the sides.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		lp.weight = 100;
		lp.setMargins((int) density, 0, (int) density, 0);
		messageView = new TextView(context);
		messageView.setLayoutParams(lp);
		messageView.setBackgroundColor(0xffffffff);
		messageView.setTextSize(17);
		messageView.setPadding((int) (density * 5), (int) (density * 5),
				(int) (density * 5), 0);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (10 * density));
		lp.weight = 1;
		View bottomView = new View(context);
		bottomView.setLayoutParams(lp);
		bottomView.setBackgroundColor(0x00);

		LinearLayout ll = new LinearLayout(context);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		ll.setLayoutParams(lp);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundColor(0xeeffffff);
		ll.addView(titleView);
		ll.addView(messageView);
		ll.addView(bottomView);

		Shape shape = new Shape() {
			@Override
			public void draw(Canvas canvas, Paint paint) {
				// Fixed frame colour that replaces the colour set on ll above and shows through
				// the transparent title and bottom strip.
				paint.setColor(0xffaabbcc);
				canvas.drawRoundRect(
						new RectF(0, 0, canvas.getWidth(), canvas.getHeight()),
						density * 10, density * 10, paint);
			}
		};
		ll.setBackgroundDrawable(new ShapeDrawable(shape));
		guidPopupWindowView = ll;
	}

}
