/*
 * Draws a vertical list of strings centred on the selected index, scaling text size and alpha by
 * each row's distance from the middle. The selected index and a pixel offset together fix every
 * row's position. While dragging, the index shifts whenever a row passes the midpoint, which keeps
 * the offset within about a row. On release the offset snaps to zero and the chosen string is
 * reported.
 */
package com.evtarel.weibo.weibo2.view.home.newAdapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A scroll wheel of values: the selected one in the middle, large and dark, the others above and
 * below it smaller and paler. Dragging moves the values; on release the one nearest the middle is
 * selected and reported to the listener.
 */
public class PickerView extends View {

	public interface onSelectListener {
		void onSelect(String text);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Fixed at construction at 22sp and 14sp. The row height is 1.8 × 22sp, which is 39.6px at a
	 * scaled density of 1.
	 */
	private final float maxTextSize, minTextSize, rowHeight;
	private ArrayList<String> data = new ArrayList<String>();
	private int selected;
	/** How far the values are dragged from their place, in pixels. */
	private float offset;
	private float lastY;
	private onSelectListener listener;

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float sp = getResources().getDisplayMetrics().scaledDensity;
		maxTextSize = 22 * sp;
		minTextSize = 14 * sp;
		rowHeight = maxTextSize * 1.8f;
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** Shows the values with the one at index selected in the middle. */
	public void setData(ArrayList<String> data, int selected) {
		this.data = data;
		// Clamped into range. For an empty list, min gives -1 and max raises it to 0; onTouchEvent
		// checks isEmpty before reading.
		this.selected = Math.max(0, Math.min(selected, data.size() - 1));
		offset = 0;
		invalidate();
	}

	public void setOnSelectListener(onSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Asks for five rows, two on each side of the middle. resolveSize lets an exact parent
		// height win and caps the height under AT_MOST.
		setMeasuredDimension(getMeasuredWidth(), resolveSize((int) (rowHeight * 5), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float middle = getHeight() / 2f;
		for (int i = 0; i < data.size(); i++) {
			float y = middle + (i - selected) * rowHeight + offset;
			// 1 in the middle, 0 at the top and bottom edges.
			float nearness = Math.max(0, 1 - Math.abs(y - middle) / middle);
			if (nearness == 0) {
				continue;
			}
			paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * nearness);
			paint.setColor(Color.rgb(0x33, 0x33, 0x33));
			paint.setAlpha((int) (60 + 195 * nearness));
			Paint.FontMetrics fm = paint.getFontMetrics();
			// drawText takes a baseline, so subtracting half of ascent+descent centres the glyphs
			// on y.
			canvas.drawText(data.get(i), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			// The value nearest the middle becomes the selected one.
			while (offset > rowHeight / 2 && selected > 0) {
				selected--;
				offset -= rowHeight;
			}
			while (offset < -rowHeight / 2 && selected < data.size() - 1) {
				selected++;
				offset += rowHeight;
			}
			// At the first or last value the loops stop shifting, so this clamp limits overscroll
			// to one row.
			offset = Math.max(-rowHeight, Math.min(offset, rowHeight));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			offset = 0;
			invalidate();
			if (listener != null && !data.isEmpty()) {
				listener.onSelect(data.get(selected));
			}
			break;
		}
		// Always consumes the event so that the later MOVE and UP events keep arriving here.
		return true;
	}
}
