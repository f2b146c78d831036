// Stand-in for AMap's map controller (a renderer, not rebuilt): keeps the camera, the markers (each a clickable picture laid out on the MapView) and the "my location" dot, and calls the listeners on map loaded, map click, marker click and camera change.
package com.amap.api.maps;

import android.location.Location;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	public static final int LOCATION_TYPE_LOCATE = 1;

	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;
	private OnMapLoadedListener mapLoadedListener;
	private OnCameraChangeListener cameraChangeListener;
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private MyLocationStyle myLocationStyle;
	private float myLocationAngle;
	private ImageView dot;

	private final LocationSource.OnLocationChangedListener dotMover = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			if (location == null) {
				return;
			}
			if (dot == null) {
				dot = new ImageView(view.getContext());
				if (myLocationStyle != null && myLocationStyle.getMyLocationIcon() != null) {
					myLocationStyle.getMyLocationIcon().showIn(dot);
				} else {
					// Without a style icon this stub shows Android's presence_online drawable, not
					// AMap's own location dot.
					dot.setImageResource(android.R.drawable.presence_online);
				}
				dot.setRotation(myLocationAngle);
				view.addView(dot, wrap());
			}
			dot.setTag(new LatLng(location.getLatitude(), location.getLongitude()));
			view.requestLayout();
		}
	};

	AMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void moveCamera(CameraUpdate update) {
		camera = new CameraPosition(update.target, update.zoom);
		view.requestLayout();
		if (cameraChangeListener != null) {
			cameraChangeListener.onCameraChange(camera);
			cameraChangeListener.onCameraChangeFinish(camera);
		}
	}

	/** The stand-in does not animate: the camera moves at once. */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public Marker addMarker(MarkerOptions options) {
		ImageView picture = new ImageView(view.getContext());
		final Marker marker = new Marker(options, picture);
		picture.setTag(marker);
		picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (markerClickListener != null) {
					// The listener's return value is ignored here. In AMap, a false return lets
					// the map go on to its default action, moving to the marker and showing its
					// info window.
					markerClickListener.onMarkerClick(marker);
				}
			}
		});
		view.addView(picture, wrap());
		return marker;
	}

	/** Removes every marker and the "my location" dot (the location source draws it again). */
	public void clear() {
		view.removeAllViews();
		dot = null;
	}

	/** The markers whose anchor lies inside the map, in the order they were added. */
	public List<Marker> getMapScreenMarkers() {
		List<Marker> onScreen = new ArrayList<Marker>();
		for (int i = 0; i < view.getChildCount(); i++) {
			Object tag = view.getChildAt(i).getTag();
			if (tag instanceof Marker) {
				int[] p = toScreen(((Marker) tag).getPosition());
				if (p[0] >= 0 && p[1] >= 0 && p[0] <= view.getWidth() && p[1] <= view.getHeight()) {
					onScreen.add((Marker) tag);
				}
			}
		}
		return onScreen;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		mapLoadedListener = listener;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		myLocationStyle = style;
	}

	public void setMyLocationRotateAngle(float angle) {
		myLocationAngle = angle;
		if (dot != null) {
			dot.setRotation(angle);
		}
	}

	/** The stand-in only shows the dot where the source puts it; it moves no camera for it. */
	public void setMyLocationType(int type) {
	}

	public void setLocationSource(LocationSource source) {
		locationSource = source;
		if (myLocationEnabled && source != null) {
			source.activate(dotMover);
		}
	}

	public void setMyLocationEnabled(boolean enabled) {
		if (enabled != myLocationEnabled && locationSource != null) {
			if (enabled) {
				locationSource.activate(dotMover);
			} else {
				locationSource.deactivate();
			}
		}
		myLocationEnabled = enabled;
	}

	private static FrameLayout.LayoutParams wrap() {
		return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	}

	void mapLoaded() {
		if (mapLoadedListener != null) {
			mapLoadedListener.onMapLoaded();
		}
	}

	/** A tap on the map away from the markers. */
	void tapped(float x, float y) {
		if (mapClickListener != null) {
			mapClickListener.onMapClick(toLatLng(x, y));
		}
	}

	/** A drag of the map by (dx, dy) pixels; finished is true when the finger is lifted. */
	void dragged(float dx, float dy, boolean finished) {
		if (!finished) {
			camera = new CameraPosition(toLatLng(view.getWidth() / 2f - dx, view.getHeight() / 2f - dy), camera.zoom);
			view.requestLayout();
		}
		if (cameraChangeListener != null) {
			if (finished) {
				cameraChangeListener.onCameraChangeFinish(camera);
			} else {
				cameraChangeListener.onCameraChange(camera);
			}
		}
	}

	/** Puts each marker and the dot where its point lies (Web Mercator, 256-pixel tiles). */
	void layoutOverlays() {
		for (int i = 0; i < view.getChildCount(); i++) {
			View child = view.getChildAt(i);
			if (child.getTag() instanceof Marker) {
				Marker marker = (Marker) child.getTag();
				int[] p = toScreen(marker.getPosition());
				marker.place(p[0], p[1]);
			} else if (child.getTag() instanceof LatLng) {
				int[] p = toScreen((LatLng) child.getTag());
				int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
				child.layout(p[0] - w / 2, p[1] - h / 2, p[0] - w / 2 + w, p[1] - h / 2 + h);
			}
		}
	}

	private double worldSize() {
		return 256 * Math.pow(2, camera.zoom);
	}

	private static double[] project(LatLng p, double world) {
		double sin = Math.sin(Math.toRadians(p.latitude));
		return new double[] { (p.longitude + 180) / 360 * world,
				(0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world };
	}

	private int[] toScreen(LatLng p) {
		double world = worldSize();
		double[] c = project(camera.target, world), q = project(p, world);
		return new int[] { (int) Math.round(q[0] - c[0] + view.getWidth() / 2.0),
				(int) Math.round(q[1] - c[1] + view.getHeight() / 2.0) };
	}

	private LatLng toLatLng(float x, float y) {
		double world = worldSize();
		double[] c = project(camera.target, world);
		double px = c[0] + x - view.getWidth() / 2.0, py = c[1] + y - view.getHeight() / 2.0;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / world))));
		return new LatLng(lat, px / world * 360 - 180);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}
}
