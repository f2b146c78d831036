/*
 * Backs a ListView of PostCarEntity rows. Each row has a title made from the car park name plus
 * either the berth number or the shared count, and a second line with the start and end times. The
 * list passed in is stored, not copied, so appendData grows the caller's own list before
 * refreshing the view.
 */
package com.evtarel.weibo.weibo1.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.entity.PostCarEntity;

import java.util.ArrayList;

/**
 * 未发布（已关闭）的车位共享列表：车位与时段。
 */
public class AuditStatusAdapter extends BaseAdapter {
	Context context;
	ArrayList<PostCarEntity> entities;

	public AuditStatusAdapter(ArrayList<PostCarEntity> entities, Context context) {
		this.entities = entities;
		this.context = context;
	}

	/**
	 * The stored list must be non-null, because the constructor keeps whatever it is given.
	 */
	public void appendData(ArrayList<PostCarEntity> list) {
		this.entities.addAll(list);
		this.notifyDataSetChanged();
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
		// A new row inflates the layout and caches both TextViews in a holder. A recycled row
		// reuses the holder kept in its tag, so findViewById runs only once per row view.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.list_item_two_text, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.item_title);
			viewHolder.time = (TextView) convertView.findViewById(R.id.item_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PostCarEntity entity = entities.get(position);
		// 与 PostCarAdapter 一样：sharetype 为 "0" 时是一个编号车位，否则显示共享的车位数
		if ("0".equals(entity.getSharetype())) {
			viewHolder.title.setText(entity.getCarparkname() + entity.getBerthnum() + "号车位");
		} else {
			viewHolder.title.setText(entity.getCarparkname() + entity.getSharenum() + "个车位");
		}
		// Both times are shown as stored, so 08:00 and 18:00 appear as 08:00 - 18:00.
		viewHolder.time.setText(entity.getStartTime() + " - " + entity.getEndTime());
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView time;
	}
}
