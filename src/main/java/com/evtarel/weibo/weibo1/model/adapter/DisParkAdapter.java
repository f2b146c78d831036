package com.evtarel.weibo.weibo1.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.entity.MyParkDisEntity;

import java.util.ArrayList;

/**
 * 我的停车场点评：停车场名称、点评内容、时间。
 */
public class DisParkAdapter extends BaseAdapter {
	Context context;
	ArrayList<MyParkDisEntity> entities;

	public DisParkAdapter(Context context, ArrayList<MyParkDisEntity> entities) {
		this.context = context;
		setEntities(entities);
	}

	/**
	 * 行里没有图片，滑动时无需暂停加载。
	 */
	public void setFling(boolean isFling) {
	}

	private void setEntities(ArrayList<MyParkDisEntity> entities) {
		this.entities = entities != null ? entities : new ArrayList<MyParkDisEntity>();
	}

	public void changeData(ArrayList<MyParkDisEntity> list) {
		setEntities(list);
		notifyDataSetChanged();
	}

	public void appendData(ArrayList<MyParkDisEntity> list) {
		this.entities.addAll(list);
		notifyDataSetChanged();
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
			convertView = View.inflate(context, R.layout.list_item_three_text, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.item_title);
			viewHolder.content = (TextView) convertView.findViewById(R.id.item_content);
			viewHolder.time = (TextView) convertView.findViewById(R.id.item_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MyParkDisEntity entity = entities.get(position);
		viewHolder.title.setText(entity.getParkName());
		viewHolder.content.setText(entity.getContent());
		viewHolder.time.setText(entity.getReviewTime());
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView content;
		TextView time;
	}
}
