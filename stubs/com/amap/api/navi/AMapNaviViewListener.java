// Stand-in for AMap's AMapNaviViewListener: the buttons of the navigation view; the stand-in view has none, so nothing calls these.
package com.amap.api.navi;

public interface AMapNaviViewListener {
	default void onNaviSetting() {
	}

	default void onNaviCancel() {
	}

	default void onNaviTurnClick() {
	}

	default void onNextRoadClick() {
	}

	default void onScanViewButtonClick() {
	}

	default void onLockMap(boolean locked) {
	}

	default void onNaviMapMode(int mode) {
	}
}
