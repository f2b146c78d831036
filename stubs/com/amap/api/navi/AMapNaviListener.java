// Stand-in for AMap's AMapNaviListener: the engine's callbacks, of the older and the newer SDK that the screens mix; each has an empty default so a screen writes only those it uses.
package com.amap.api.navi;

import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;

public interface AMapNaviListener {
	default void onInitNaviFailure() {
	}

	default void onInitNaviSuccess() {
	}

	default void onStartNavi(int type) {
	}

	default void onTrafficStatusUpdate() {
	}

	default void onLocationChange(AMapNaviLocation location) {
	}

	default void onGetNavigationText(int type, String text) {
	}

	default void onEndEmulatorNavi() {
	}

	default void onArriveDestination() {
	}

	default void onCalculateRouteSuccess() {
	}

	default void onCalculateRouteSuccess(int[] routeIds) {
	}

	default void onCalculateRouteFailure(int errorCode) {
	}

	default void onReCalculateRouteForYaw() {
	}

	default void onReCalculateRouteForTrafficJam() {
	}

	default void onArrivedWayPoint(int index) {
	}

	default void onGpsOpenStatus(boolean enabled) {
	}

	default void onNaviInfoUpdated(AMapNaviInfo info) {
	}

	default void onNaviInfoUpdate(NaviInfo info) {
	}
}
