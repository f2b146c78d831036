/*
 * Shows the names of a list of GateInfo entries as one-line text rows and lets the owner look up,
 * by position, the entry itself, its latitude, its longitude and its name. getView inflates a
 * fresh row on every call and does not use convertView.
 */
package com.evtarel.weibo.weibo2.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorletia.data.CarParkDataList.GateInfo;
import com.evtarel.weibo.R;

import java.util.ArrayList;

public class SingParkAdapter extends BaseAdapter {
	Context context;
	/**
	 * Every getter indexes this list directly, so a position outside 0 to size-1 throws
	 * IndexOutOfBoundsException.
	 */
	ArrayList<GateInfo> entites;

	public SingParkAdapter(Context context, ArrayList<GateInfo> entites) {
		super();
		this.context = context;
		this.entites = entites;
	}

	public GateInfo getGateInfo(int position) {
		return entites.get(position);
	}

	public double getGeoLat(int position) {
		return entites.get(position).getLatitude();
	}

	public double getGeoLon(int position) {
		return entites.get(position).getLongitude();
	}

	public String getParkInName(int position) {
		return entites.get(position).getName();
	}

	@Override
	public int getCount() {
		return entites.size();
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
		View view = View.inflate(context,
				R.layout.item_textview_one_item, null);
		TextView tvName = (TextView) view
				.findViewById(R.id.textView1boboingche);
		// The row shows the same name that getParkInName returns to callers for this position.
		tvName.setText(getParkInName(position));
		return view;
	}
}
