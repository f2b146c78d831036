/*
 * Lists OneKeyParkEntity items by car park name joined with berth name, and on request starts
 * BookingActivity carrying the chosen item's details as intent extras. The owner calls
 * checkListItem with a position; getView inflates a new row on each call without reusing
 * convertView.
 */
package com.evtarel.weibo.weibo2.model.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.business.BookingActivity;
import com.evtarel.weibo.weibo2.model.entity.OneKeyParkEntity;

import java.util.ArrayList;

public class YuDingNearAdapter extends BaseAdapter {
	Context context;
	ArrayList<OneKeyParkEntity> entities;

	public YuDingNearAdapter(Context context,
			ArrayList<OneKeyParkEntity> entities) {
		super();
		this.context = context;
		this.entities = entities;
	}

	/**
	 * Reads each field from the entity at the position and starts the activity; any exception,
	 * such as an out-of-range position, is printed and swallowed, and then no activity starts.
	 */
	public void checkListItem(int position) {
		try {
			Intent intent = new Intent(context, BookingActivity.class);
			// The two names are joined with no separator, e.g. park "A" and berth "12" give "A12".
			intent.putExtra("titleCar",
					entities.get(position).getCarparkName()
							+ entities.get(position).getBerthName());
			intent.putExtra("gid", entities.get(position).getGid());
			// parkId and beforeMins are turned into strings by prefixing "", while the other
			// extras keep the types their getters return, so the receiving activity has to read
			// each key with the matching getter.
			intent.putExtra("parkId", "" + entities.get(position).getCarparkId());
			intent.putExtra("beforeMins", "" + entities.get(position).getBeforeMins());
			intent.putExtra("beforePrice", entities.get(position)
					.getBeforePrice());
			intent.putExtra("afterMins", entities.get(position).getAfterMins());
			intent.putExtra("afterPrice", entities.get(position).getAfterPrice());
			intent.putExtra("kaishi", entities.get(position).getStartBerthTime());
			intent.putExtra("jieshu", entities.get(position).getEndBerthTime());
			intent.putExtra("floorId", entities.get(position).getFloorId());
			// The value puts the latitude first, then a comma, then the longitude.
			intent.putExtra("lonlat",entities.get(position).getLatitude()+","+entities.get(position).getLongitude());
			context.startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}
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
		View view = View.inflate(context, R.layout.yudingnear_layout, null);
		TextView tv = (TextView) view.findViewById(R.id.textView_xinyuyuding1);
		tv.setText(entities.get(position).getCarparkName() // 停车场
				+ entities.get(position).getBerthName()); // 泊位号信息
		return view;
	}
}
