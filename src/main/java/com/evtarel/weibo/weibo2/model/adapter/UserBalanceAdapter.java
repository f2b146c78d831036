/*
 * Shows UserBalanceData entries as rows with a post time and an intro text, recycling row views
 * through a ViewHolder kept in the tag. The list is held by reference and there is no append
 * method, so a caller that changes it must call notifyDataSetChanged itself.
 */
package com.evtarel.weibo.weibo2.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.entity.UserBalanceData;

import java.util.ArrayList;

public class UserBalanceAdapter extends BaseAdapter {
	private ArrayList<UserBalanceData> uDatas;
	private Context context;
	/**
	 * Takes the list first and the context second, the reverse of the adapters in this package
	 * that take the context first.
	 */
	public UserBalanceAdapter(ArrayList<UserBalanceData> uDatas,Context context) {
		this.uDatas = uDatas;
		this.context = context;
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
		// The layout is inflated and its two text views cached only when no recycled row is
		// offered.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View
					.inflate(context, R.layout.moneydetail_layout, null);
			viewHolder.posttime = (TextView) convertView
					.findViewById(R.id.time_detail_textView1);
			viewHolder.description = (TextView) convertView
					.findViewById(R.id.describer_textView2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Each bind overwrites both texts, so a recycled row shows nothing from the entry it held
		// before.
		viewHolder.posttime.setText(uDatas.get(position).getPosttime());
		viewHolder.description.setText(uDatas.get(position).getIntro());
		return convertView;
	}

	class ViewHolder {
		TextView creditvalue;
		TextView posttime;
		TextView description;
	}

}
