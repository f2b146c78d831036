// Stand-in for AMap's Marker: holds the settings it was added with (copied at that moment) and shows its picture (a plain pin when it has none) in a view of the stand-in map.
package com.amap.api.maps.model;

import android.widget.ImageView;

public class Marker {
	private final ImageView view;
	private final LatLng position;
	private final String title, snippet;
	private final boolean draggable;
	private final int period;
	private final float anchorU, anchorV;
	private Object object;

	public Marker(MarkerOptions options, ImageView view) {
		this.view = view;
		position = options.position;
		title = options.title;
		snippet = options.snippet;
		draggable = options.draggable;
		period = options.period;
		anchorU = options.anchorU;
		anchorV = options.anchorV;
		if (options.icon != null) {
			options.icon.showIn(view);
		} else {
			view.setImageResource(android.R.drawable.ic_menu_mylocation);// AMap's default pin
		}
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public boolean isDraggable() {
		return draggable;
	}

	public int getPeriod() {
		return period;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public void setIcon(BitmapDescriptor icon) {
		icon.showIn(view);
	}

	/** The stand-in draws no info window; the marker comes to the front instead. */
	public void showInfoWindow() {
		view.bringToFront();
	}

	/** Lays the marker's view out with its anchor at (x, y) of the map. */
	public void place(int x, int y) {
		int w = view.getMeasuredWidth(), h = view.getMeasuredHeight();
		int left = x - (int) (anchorU * w), top = y - (int) (anchorV * h);
		view.layout(left, top, left + w, top + h);
	}
}
