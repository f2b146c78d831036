/*
 * Shows PoiItem search results by title and lets the caller read each item's coordinates from its
 * LatLonPoint. RouteSearchPoiDialog builds one over the same list it later indexes on click, so
 * adapter positions and list positions line up.
 */
package com.evtarel.weibo.weibo1.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.evtarel.weibo.R;

import java.util.List;

/**
 * 高德 POI 搜索结果：每行一个地点名称；点击的界面用 getLat、getLon、getTitle 取出该地点。
 */
public class RouteSearchAdapter extends BaseAdapter {
	Context context;
	List<PoiItem> poiItems;

	public RouteSearchAdapter(Context context, List<PoiItem> poiItems) {
		this.context = context;
		this.poiItems = poiItems;
	}

	public double getLat(int position) {
		// Returns a double straight from the PoiItem, while MapSearchAdapter returns coordinates
		// as strings.
		return poiItems.get(position).getLatLonPoint().getLatitude();
	}

	public double getLon(int position) {
		return poiItems.get(position).getLatLonPoint().getLongitude();
	}

	public String getTitle(int position) {
		return poiItems.get(position).getTitle();
	}

	@Override
	public int getCount() {
		return poiItems.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_item_one_text, null);
		}
		((TextView) convertView.findViewById(R.id.item_title)).setText(getTitle(position));
		return convertView;
	}
}
