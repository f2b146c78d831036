/*
 * Binds YuYueListEntity records to list rows, reusing inflated rows through a ViewHolder kept as
 * the view tag. Each row shows the car park name joined with a berth label, and the start and end
 * times. Tapping the row opens YuYueDetailActivity or ZiDingYiDetailActivity, depending on the
 * entity's task type, with the entity passed as a Serializable extra named entity.
 */
package com.evtarel.weibo.weibo2.model.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.entity.YuYueListEntity;
import com.evtarel.weibo.weibo2.view.menu.yuyue.child.YuYueDetailActivity;
import com.evtarel.weibo.weibo2.view.menu.yuyue.child.ZiDingYiDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类名称：YuYueListAdapter
 * 主要功能：用于显示所有我的预约列表
 */
public class YuYueListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept as the caller's list object; when it changes, the caller must notify the adapter.
	 */
	private ArrayList<YuYueListEntity> entities;
	public YuYueListAdapter(Context context,ArrayList<YuYueListEntity> entities){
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.yuyuelist_adapter,null);
			viewHolder.tView1 = (TextView) convertView.findViewById(R.id.textView1);
			viewHolder.tView2 = (TextView) convertView.findViewById(R.id.textView2);
			viewHolder.tView4 = (TextView) convertView.findViewById(R.id.textView4);
			viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.yuyue_item_layout);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// An empty berth number gives the car park name plus the fixed text 1个车位; otherwise the
		// number is inserted, so name "A" and berth "12" give "A12号车位".
		if(entities.get(position).getBerthnum().equals("")){
			viewHolder.tView1.setText(entities.get(position).getCarparkname()
					+"1个车位");
		}else{
			viewHolder.tView1.setText(entities.get(position).getCarparkname()
					+entities.get(position).getBerthnum()+"号车位");
		}
		// Adding an empty string turns the time values into Strings before setText.
		viewHolder.tView2.setText(entities.get(position).getStartTime()+"");
		viewHolder.tView4.setText(entities.get(position).getEndTime()+"");
		
		// The listener is reset on each bind so a recycled row opens the entity at its current
		// position.
		viewHolder.layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Task type "1" leads to YuYueDetailActivity and every other value to
				// ZiDingYiDetailActivity. The Serializable cast throws ClassCastException at tap
				// time if the entity class does not implement Serializable.
				if(entities.get(position).getTasktype().equals("1")){
					Intent intent =new Intent(context, YuYueDetailActivity.class);
					intent.putExtra("entity", (Serializable) entities.get(position));
					context.startActivity(intent);
				}else{
					Intent intent =new Intent(context, ZiDingYiDetailActivity.class);
					intent.putExtra("entity", (Serializable) entities.get(position));
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}
	/**
	 * Caches the three text views and the clickable row layout of one inflated row.
	 */
	class ViewHolder{
		TextView tView1;
		TextView tView2;
		TextView tView4;
		LinearLayout layout;
	}
}
