/*
 * Binds TiXianEntity records to list rows showing amount, post time, card number and a status
 * label decoded from a numeric status string. Rows are recycled through a ViewHolder kept in the
 * row tag. appendData adds records to the list passed to the constructor and triggers a redraw.
 */
package com.evtarel.weibo.weibo2.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.entity.TiXianEntity;

import java.util.ArrayList;

public class TiXianAdaptrer extends BaseAdapter {
	Context context;
	ArrayList<TiXianEntity> entities;

	/**
	 * Adds after the current rows, so existing positions are unchanged, then notifies the list
	 * view to re-query and rebind.
	 */
	public void appendData(ArrayList<TiXianEntity> entities) {
		this.entities.addAll(entities);
		this.notifyDataSetChanged();
	}

	public TiXianAdaptrer(Context context, ArrayList<TiXianEntity> entities) {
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
		// Without a recycled row, a new one is inflated and its four text views are cached in the
		// tag; otherwise the cached holder is reused.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.tixian_item, null);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.textView3_trime);
			viewHolder.money = (TextView) convertView
					.findViewById(R.id.tixianjine);
			viewHolder.state = (TextView) convertView
					.findViewById(R.id.zhuangtai_state);
			viewHolder.tixianzhanghu = (TextView) convertView
					.findViewById(R.id.tixianzhanghu);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TiXianEntity entity = entities.get(position);
		viewHolder.money.setText(entity.getAmount());
		viewHolder.time.setText(entity.getPosttime());
		viewHolder.tixianzhanghu.setText(entity.getCardNum());
		// The status must be integer text; parseInt throws on null or non-numeric input. 0, 1, 2
		// and -1 map to pending, in progress, done and failed; any other number sets nothing, so a
		// recycled row keeps its earlier label.
		int indexc = Integer.parseInt(entity.getStatus());
		switch (indexc) {
		case 0:
			viewHolder.state.setText("待处理");
			break;
		case 1:
			viewHolder.state.setText("处理中");
			break;
		case 2:
			viewHolder.state.setText("完成");
			break;
		case -1:
			viewHolder.state.setText("失败");
			break;
		}
		return convertView;
	}
	
	class ViewHolder {
		TextView money,tixianzhanghu, time,state;
	}
}
