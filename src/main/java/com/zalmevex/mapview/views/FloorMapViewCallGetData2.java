/*
 * A callback the map view uses to get map data for a whole list of keys at once.
 */
package com.zalmevex.mapview.views;

import com.zalmevex.mapview.util.datautil.MapDataUtil20;

import java.util.ArrayList;

/**
 * The host fetches the map data of these keys and reports to the listener.
 */
public interface FloorMapViewCallGetData2 {
	void callGetData(MapDataUtil20.OnRecvDataLitener listener, ArrayList<String> dataKeys);
}
