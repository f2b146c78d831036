/*
 * Shows BaseMapSearchEntity results, one name per row, and gives callers each row's latitude,
 * longitude and name as the strings stored in the entity. The list is held as given, so its size
 * is the row count.
 */
package com.evtarel.weibo.weibo1.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.entity.BaseMapSearchEntity;

import java.util.ArrayList;

/**
 * 地图搜索结果：每行一个地点名称；点击的界面用 getLat、getLon、getName 取出该地点。
 */
public class MapSearchAdapter extends BaseAdapter {
	ArrayList<BaseMapSearchEntity> entities;
	Context context;

	public MapSearchAdapter(ArrayList<BaseMapSearchEntity> entities, Context context) {
		this.entities = entities;
		this.context = context;
	}

	/**
	 * The coordinates stay strings here, and the caller parses them.
	 */
	public String getLat(int position) {
		return entities.get(position).getLatitude();
	}

	public String getLon(int position) {
		return entities.get(position).getLongitude();
	}

	public String getName(int position) {
		return entities.get(position).getName();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row holds only one TextView, so no holder is kept and the view is looked up on each
		// bind.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_item_one_text, null);
		}
		((TextView) convertView.findViewById(R.id.item_title)).setText(getName(position));
		return convertView;
	}
}
