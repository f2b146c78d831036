/*
 * Lists ParkMapEntity names, one per row, and gives each row's car park id both as the stored
 * string and as the numeric item id.
 */
package com.evtarel.weibo.weibo1.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.entity.ParkMapEntity;

import java.util.ArrayList;

/**
 * 停车场列表：每行一个停车场名称。getItemId 返回停车场 id，点击的界面用它查询该场的车位。
 */
public class MenuParkListAdapter extends BaseAdapter {
	Context context;
	ArrayList<ParkMapEntity> entities;

	public MenuParkListAdapter(Context context, ArrayList<ParkMapEntity> entities) {
		this.context = context;
		this.entities = entities;
	}

	public String getParkId(int position) {
		return entities.get(position).getCarparkid();
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		// The id string is parsed, so "12" gives 12 and a non-numeric id throws
		// NumberFormatException.
		return Long.valueOf(getParkId(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row has a single TextView, so it is looked up on every bind and no holder is kept.
			convertView = View.inflate(context, R.layout.list_item_one_text, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.item_title);
		tv.setText(entities.get(position).getName());
		return convertView;
	}
}
