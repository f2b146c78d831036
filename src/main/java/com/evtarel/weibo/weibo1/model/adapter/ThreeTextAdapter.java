/*
 * Base ListView adapter for rows of title, content and time text, with subclasses supplying the
 * three strings per entity. The list is held by reference: changeData replaces it, appendData
 * grows it in place, and each then calls notifyDataSetChanged so the list redraws.
 */
package com.evtarel.weibo.weibo1.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtarel.weibo.R;

import java.util.ArrayList;

/**
 * 三行文字的列表（我的评论）：标题、内容、时间，由子类从实体取出。
 */
public abstract class ThreeTextAdapter<T> extends BaseAdapter {
	Context context;
	ArrayList<T> entities;

	ThreeTextAdapter(Context context, ArrayList<T> entities) {
		this.context = context;
		setEntities(entities);
	}

	abstract String title(T entity);

	abstract String content(T entity);

	abstract String time(T entity);

	/**
	 * 行里没有图片，滑动时无需暂停加载。
	 */
	public void setFling(boolean isFling) {
	}

	private void setEntities(ArrayList<T> entities) {
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		this.entities = entities != null ? entities : new ArrayList<T>();
	}

	public void changeData(ArrayList<T> list) {
		setEntities(list);
		notifyDataSetChanged();
	}

	public void appendData(ArrayList<T> list) {
		// The argument must be non-null, because ArrayList.addAll throws on null.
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
		// The three TextViews are found once per inflated row and kept in the tag for later binds.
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
		T entity = entities.get(position);
		viewHolder.title.setText(title(entity));
		viewHolder.content.setText(content(entity));
		viewHolder.time.setText(time(entity));
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView content;
		TextView time;
	}
}
