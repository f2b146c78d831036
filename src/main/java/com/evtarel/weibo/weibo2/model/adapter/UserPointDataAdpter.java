/*
 * Displays UserPointData entries as rows with a point value behind a "pointvalue:" prefix, a post
 * time and a description. Rows are recycled through a ViewHolder kept in the tag. appendList
 * extends the list given at construction and notifies the view to rebind.
 */
package com.evtarel.weibo.weibo2.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.entity.UserPointData;

import java.util.ArrayList;

public class UserPointDataAdpter extends BaseAdapter {
	private ArrayList<UserPointData> uDatas;
	private Context context;

	public UserPointDataAdpter(ArrayList<UserPointData> uDatas, Context context) {
		this.uDatas = uDatas;
		this.context = context;
	}

	/**
	 * Needs a non-null list, since addAll throws on null; items are added after the current rows.
	 */
	public void appendList(ArrayList<UserPointData> list) {
		uDatas.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return uDatas.size();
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
			convertView = View
					.inflate(context, R.layout.userpointdata_layout, null);
			// The views are looked up by the credit_ ids, so the userpointdata layout must define
			// those ids for the casts and setText calls to work.
			viewHolder.creditvalue = (TextView) convertView
					.findViewById(R.id.credit_kjltextView2);
			viewHolder.posttime = (TextView) convertView
					.findViewById(R.id.credit_now_start_time_textView1);
			viewHolder.description = (TextView) convertView
					.findViewById(R.id.credit_now_title_textView1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The value is a double, so concatenation prints it with Double.toString: 12 shows as
		// "pointvalue:12.0" and 10000000 as "pointvalue:1.0E7".
		double temp = uDatas.get(position).getPointvalue();
		viewHolder.creditvalue.setText("pointvalue:" + temp);
		viewHolder.posttime.setText(uDatas.get(position).getPosttime());
		viewHolder.description.setText(uDatas.get(position).getDescription());
		return convertView;
	}

	class ViewHolder {
		TextView creditvalue;
		TextView posttime;
		TextView description;
	}

}
