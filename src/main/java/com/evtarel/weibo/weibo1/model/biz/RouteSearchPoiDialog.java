/*
 * Builds its own ListView over the given PoiItems with a RouteSearchAdapter and acts as that
 * list's click listener. The listener is optional and set after construction, and a click with no
 * listener set still dismisses the dialog.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.evtarel.weibo.weibo1.model.adapter.RouteSearchAdapter;

import java.util.List;

/**
 * A dialog listing places found by a search. Tapping one closes the dialog and hands the place to
 * the listener.
 */
public class RouteSearchPoiDialog extends Dialog implements AdapterView.OnItemClickListener {

	public interface OnListItemClick {
		void onListItemClick(RouteSearchPoiDialog dialog, PoiItem item);
	}

	private final List<PoiItem> poiItems;
	private OnListItemClick onListItemClick;

	public RouteSearchPoiDialog(Context context, List<PoiItem> poiItems) {
		super(context);
		this.poiItems = poiItems;
		ListView listView = new ListView(context);
		listView.setAdapter(new RouteSearchAdapter(context, poiItems));
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	public void setOnListClickListener(OnListItemClick onListItemClick) {
		this.onListItemClick = onListItemClick;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		if (onListItemClick != null) {
			// The adapter shows this same list, so position maps straight to the tapped PoiItem.
			onListItemClick.onListItemClick(this, poiItems.get(position));
		}
	}
}
