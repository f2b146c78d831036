/*
 * Lists pairs of strings from two parallel lists: the first list sets the row count and gives each
 * row's first text, and the second list gives its second text.
 */
package com.evtarel.weibo.weibo1.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evtarel.weibo.R;

import java.util.ArrayList;

public class ParkDataAdapter extends BaseAdapter {
	Context context;
	ArrayList<String> lvList2;
	ArrayList<String> lvList;

	public ParkDataAdapter(Context context, ArrayList<String> lvList,ArrayList<String> lvList2) {
		this.lvList2=lvList2;
		this.context = context;
		this.lvList = lvList;
	}

	@Override
	public int getCount() {
		return lvList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * These views are fields shared by every getView call and are overwritten each time a row is
	 * bound.
	 */
	private TextView tvitem,tvitem2;
	private Button btGoto, btDiscuss;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call, so convertView is never reused. Only entries
		// containing a full-width colon get their texts; other rows stay empty.
		convertView = View.inflate(context, R.layout.park_data_wenzi_item,null);
		// Example: an entry containing "：" shows both lvList and lvList2 at that position, so
		// lvList2 must have that index.
		if (lvList.get(position).contains("：")) {
			tvitem = (TextView) convertView.findViewById(R.id.park_data_wenzi_item_textView1);
			tvitem2= (TextView) convertView.findViewById(R.id.park_data_wenzi_item2_textView1);
			tvitem.setText(lvList.get(position));
			tvitem2.setText(lvList2.get(position).toString());
		}
		return convertView;
	}
}
