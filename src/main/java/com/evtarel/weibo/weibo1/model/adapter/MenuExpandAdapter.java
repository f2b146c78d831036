/*
 * Drives an ExpandableListView whose groups come from the shared ApplicationData.parentList and
 * whose children are found in the map under each group's name. Group count and order follow that
 * shared list, so it must be filled before the view asks for groups, and the map keys must equal
 * its entries. Each child is cast to MenuExpandEntity to get the name it displays.
 */
package com.evtarel.weibo.weibo1.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.entity.MenuExpandEntity;

import java.util.List;
import java.util.Map;

/**
 * 楼层与车位的两级列表：组是 ApplicationData.parentList 里的楼层名，子项是 map 中该楼层的
 * MenuExpandEntity。
 */
public class MenuExpandAdapter extends BaseExpandableListAdapter {
	Context context;
	Map<String, List> map;

	public MenuExpandAdapter(Context context, Map<String, List> map) {
		this.context = context;
		this.map = map;
	}

	@Override
	public int getGroupCount() {
		return ApplicationData.parentList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List children = map.get(getGroup(groupPosition));
		// A group name with no map entry shows as an empty group instead of failing.
		return children == null ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return ApplicationData.parentList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Unlike getChildrenCount, this does not guard against a missing key. It is only reached
		// for groups that reported at least one child.
		return map.get(getGroup(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_item_one_text, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.item_title);
		// The arrow prefix follows the expanded state, so a closed group named B1 shows as ▶ B1.
		tv.setText((isExpanded ? "▼ " : "▶ ") + getGroup(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_item_one_text, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.item_title);
		// 子项比楼层名多缩进 15dp
		float dp = context.getResources().getDisplayMetrics().density;
		// At density 2 this gives 60 pixels on the left and 30 on the right. The cast truncates
		// any fractional pixels.
		tv.setPadding((int) (30 * dp), 0, (int) (15 * dp), 0);
		tv.setText(((MenuExpandEntity) getChild(groupPosition, childPosition)).getName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
