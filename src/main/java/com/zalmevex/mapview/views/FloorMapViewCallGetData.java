/*
 * A callback the map view uses to get one floor's data, given a single key string.
 */
package com.zalmevex.mapview.views;

import com.zalmevex.mapview.util.datautil.MapDataUtil;

/**
 * The host fetches the map data of these keys and reports to the listener (MapDataUtil 1.x).
 */
public interface FloorMapViewCallGetData {
	void callGetData(MapDataUtil.OnRecvDataLitener listener, String dataKeys);
}
