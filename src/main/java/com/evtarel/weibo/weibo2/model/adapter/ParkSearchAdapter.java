package com.evtarel.weibo.weibo2.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.entity.ParkSearchEntity;

import java.util.ArrayList;

/**
 * 停车场搜索结果：每行一个停车场名称。点击由调用的界面处理。
 */
public class ParkSearchAdapter extends BaseAdapter {
	Context context;
	ArrayList<ParkSearchEntity> entities;

	public ParkSearchAdapter(Context context, ArrayList<ParkSearchEntity> entities) {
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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_item_one_text, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.item_title);
		tv.setText(entities.get(position).getName());
		return convertView;
	}
}
