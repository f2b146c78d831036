// Stand-in for AMap's CameraPosition (a value object): where the stand-in map looks and at what zoom.
package com.amap.api.maps.model;

public class CameraPosition {
	public final LatLng target;
	/**
	 * No tilt here, unlike AMap's CameraPosition.
	 */
	public final float zoom;
	/** The stand-in map is never rotated. */
	public final float bearing = 0;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
