package com.evtarel.weibo.weibo2.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.entity.AddBerthEntity;

import java.util.ArrayList;

/**
 * 可发布车位的列表：车位号与楼层。点击由 AddBerthToPushActivity 处理。
 */
public class AddBerthAdapter extends BaseAdapter {
	Context context;
	ArrayList<AddBerthEntity> entities;

	public AddBerthAdapter(Context context, ArrayList<AddBerthEntity> entities) {
		super();
		this.context = context;
		this.entities = entities;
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.list_item_two_text, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.item_title);
			viewHolder.floor = (TextView) convertView.findViewById(R.id.item_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AddBerthEntity entity = entities.get(position);
		viewHolder.name.setText(entity.getBerthName() + "号车位");
		viewHolder.floor.setText(entity.getFloorname());
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView floor;
	}
}
