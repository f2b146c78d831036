/*
 * Shows one equal-width tab per floor in a horizontal strip. refreshFloors rebuilds the tabs from
 * a list, and clicks, refreshFloors and showDataKeys all go through changeFloor, which recolours
 * the tabs and tells the listener.
 */
package com.zalmevex.mapview.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevex.mapview.util.datautil.MapDataUtil20;

import java.util.ArrayList;

/**
 * The strip of floors above the map; the chosen floor is marked and reported to the listener.
 */
public class FloorListView2 extends LinearLayout {
	/**
	 * Holds the caller's list itself, not a copy; tab i stands for infos.get(i).
	 */
	public ArrayList<MapDataUtil20.DataInfo> infos = new ArrayList<MapDataUtil20.DataInfo>();
	private OnFloorChangeListener onFloorChangeListener;
	/**
	 * -1 before any floor is chosen; an out-of-range index passed to changeFloor leaves it
	 * unchanged.
	 */
	private int currentIndex = -1;

	public interface OnFloorChangeListener {
		void onFloorChange(int index);
	}

	public FloorListView2(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setBackgroundColor(0xEEEEEEEE);
	}

	public void setOnFloorChangeListener(OnFloorChangeListener listener) {
		onFloorChangeListener = listener;
	}

	public void refreshFloors(ArrayList<MapDataUtil20.DataInfo> infos, int showIndex) {
		this.infos = infos;
		removeAllViews();
		for (int i = 0; i < infos.size(); i++) {
			final int index = i;
			TextView tv = new TextView(getContext());
			// Width 0 with weight 1 gives every floor the same share of the strip.
			tv.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			tv.setGravity(Gravity.CENTER);
			tv.setText(infos.get(i).name);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					changeFloor(index);
				}
			});
			addView(tv);
		}
		// A showIndex outside the list marks no floor and tells no listener.
		changeFloor(showIndex);
	}

	/**
	 * Shows the floor of these keys; false when no floor has them. The listener hears only of a
	 * change of floor.
	 */
	public boolean showDataKeys(String dataKeys) {
		for (int i = 0; i < infos.size(); i++) {
			if (infos.get(i).dataKeys.equalsIgnoreCase(dataKeys)) {
				if (i != currentIndex)
					changeFloor(i);
				return true;
			}
		}
		return false;
	}

	private void changeFloor(int index) {
		if (index < 0 || index >= infos.size())
			return;
		currentIndex = index;
		// The cast holds while refreshFloors is the only code adding children; the chosen tab
		// turns blue with white text.
		for (int i = 0; i < getChildCount(); i++) {
			TextView tv = (TextView) getChildAt(i);
			tv.setBackgroundColor(i == index ? 0xFF0000FF : Color.TRANSPARENT);
			tv.setTextColor(i == index ? Color.WHITE : 0xFF0000FF);
		}
		// Clicking the floor already chosen still reaches the listener; only showDataKeys skips
		// that case.
		if (onFloorChangeListener != null)
			onFloorChangeListener.onFloorChange(index);
	}
}
