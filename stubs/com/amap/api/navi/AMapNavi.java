// Stand-in for AMap's navigation engine (a route engine, not rebuilt): the route it "calculates" is the straight line from start to end; starting navigation reports that line's length as the distance left. Callbacks come on the main thread.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
	public static final int GPSNaviMode = 1;

	private static AMapNavi instance;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
	private NaviLatLng start, end;

	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null) {
			instance = new AMapNavi();
		}
		return instance;
	}

	/** There is nothing to initialise, so a new listener hears at once that initialising worked. */
	public void addAMapNaviListener(final AMapNaviListener listener) {
		listeners.add(listener);
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onInitNaviSuccess();
			}
		});
	}

	public void removeAMapNaviListener(AMapNaviListener listener) {
		listeners.remove(listener);
	}

	/** The straight line has no strategy; the flags are packed into the number the caller hands back. */
	public int strategyConvert(boolean congestion, boolean avoidHighway, boolean avoidCost, boolean highwayFirst,
			boolean multipleRoute) {
		return (congestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (avoidCost ? 4 : 0) | (highwayFirst ? 8 : 0)
				| (multipleRoute ? 16 : 0);
	}

	/**
	 * The way points and the strategy are ignored, unlike AMap's engine, which routes through the
	 * way points under the given strategy.
	 */
	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
			int strategy) {
		if (from == null || to == null || from.isEmpty() || to.isEmpty() || to.get(to.size() - 1) == null) {
			return false;
		}
		start = from.get(from.size() - 1);
		end = to.get(to.size() - 1);
		main.post(new Runnable() {
			@Override
			public void run() {
				for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
					l.onCalculateRouteSuccess();
					l.onCalculateRouteSuccess(new int[] { 0 });
				}
			}
		});
		return true;
	}

	/**
	 * Only one distance update is sent and no position is followed, unlike AMap's engine, which
	 * keeps updating while navigating.
	 */
	public boolean startNavi(final int mode) {
		if (start == null || end == null) {
			return false;
		}
		final int left = Math.round(AMapUtils.calculateLineDistance(new LatLng(start.getLatitude(), start.getLongitude()),
				new LatLng(end.getLatitude(), end.getLongitude())));
		main.post(new Runnable() {
			@Override
			public void run() {
				for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
					l.onStartNavi(mode);
					l.onNaviInfoUpdate(new NaviInfo(left));
				}
			}
		});
		return true;
	}

	/** The stand-in runs no emulated drive, so the speed of one changes nothing. */
	public void setEmulatorNaviSpeed(int speed) {
	}
}
