/*
 * Feeds a list of YuYueSearchEntity records to the list at the bottom of the booking page, reusing
 * rows through a ViewHolder. Each row shows the car park with either a free-space count or a berth
 * number, the time range, the repeat dates and a price line. The row's button starts YuyueActivity
 * with a Bundle holding the chosen entity and the date given to the constructor. appendList adds
 * later pages to the same list and refreshes the view.
 */
package com.evtarel.weibo.weibo2.model.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.entity.YuYueSearchEntity;
import com.evtarel.weibo.weibo2.view.menu.yuyue.YuyueActivity;

import java.util.ArrayList;

/**
 * 类名称：YuYueSearchAdapter
 * 主要功能：预约页，底部显示的listview界面
 */
public class YuYueSearchAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<YuYueSearchEntity> entities;
	/**
	 * Set once at construction and sent unchanged with whichever entity is chosen.
	 */
	private String date;
	public YuYueSearchAdapter(Context context,ArrayList<YuYueSearchEntity> entities,String date){
		this.context = context;
		this.entities = entities;
		this.date = date;
	}
	/**
	 * Appends to the held list, which is the caller's object, then notifies so the new rows
	 * appear.
	 */
	public void appendList(ArrayList<YuYueSearchEntity> entities){
		this.entities.addAll(entities);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.yuyue_chewei_adapter, null);
			viewHolder.tView1 = (TextView) convertView.findViewById(R.id.textView1);
			viewHolder.tView2 = (TextView) convertView.findViewById(R.id.textView2);
			viewHolder.tView3 = (TextView) convertView.findViewById(R.id.textView3);
			viewHolder.tView4 = (TextView) convertView.findViewById(R.id.textView4);
			viewHolder.button = (Button) convertView.findViewById(R.id.yuyue_button1);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The count form needs both berth id and berth number empty. If either one is set, the
		// berth number form is used, so berth id "5" with an empty number gives the name followed
		// directly by 号车位.
		if(entities.get(position).getBerthid().equals("") && 
				entities.get(position).getBerthnum().equals("")){
			viewHolder.tView1.setText(entities.get(position).getCarparkname()
					+entities.get(position).getEmptynum()+"个车位");
		}else{
			viewHolder.tView1.setText(entities.get(position).getCarparkname()
					+entities.get(position).getBerthnum()+"号车位");
		}
		// Start and end times are joined by a single hyphen with no spaces.
		viewHolder.tView2.setText(entities.get(position).getStartTime()+"-"+entities.get(position).getEndTime());
		viewHolder.tView3.setText(entities.get(position).getRepeatDate1());
		// The before-price value is placed between a fixed prefix and a per-hour suffix.
		viewHolder.tView4.setText("首停"+entities.get(position).getBeforePrice()+"元/小时");
		viewHolder.button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,YuyueActivity.class);
				YuYueSearchEntity entity = entities.get(position);
				// Date and entity travel inside one Bundle stored as the extra named content, so
				// the receiver must read that bundle first and then take date and entity from it.
				Bundle bundle = new Bundle();
				bundle.putString("date", date);
				bundle.putSerializable("entity", entity);
				intent.putExtra("content", bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	/**
	 * Caches the four text views and the booking button of one inflated row.
	 */
	class ViewHolder{
		TextView tView1;
		TextView tView2;
		TextView tView3;
		TextView tView4;
		Button button;
	}
}
