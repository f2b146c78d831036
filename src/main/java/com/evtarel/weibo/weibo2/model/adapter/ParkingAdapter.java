/*
 * Binds park summaries to list rows that show each park's name and a background marking its map
 * type. A map type of 1 gets one drawable and any other value gets another. appendList grows the
 * held list and refreshes the view. getParkName and getParkId read the name and car-park id of the
 * entry at a given position.
 */
package com.evtarel.weibo.weibo2.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorletia.data.CarParkDataList;
import com.evtarel.weibo.R;

import java.util.ArrayList;

public class ParkingAdapter extends BaseAdapter {
	ArrayList<CarParkDataList.SinglePark> entites;
	Context context;

	public ParkingAdapter(ArrayList<CarParkDataList.SinglePark> entites, Context context) {
		this.entites = entites;
		this.context = context;
	}
	/**
	 * 添加的数据
	 * @param entites
	 */
	public void appendList(ArrayList<CarParkDataList.SinglePark> entites){
		// The list is the one passed to the constructor, so the caller's list grows too.
		this.entites.addAll(entites);
		notifyDataSetChanged();
	}
	
	public String getParkName(int position){
		return entites.get(position).name;
	}
	
	public int getParkId(int position){
		return entites.get(position).carparkid;
	}
	
	
	@Override
	public int getCount() {
		return entites.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		// The entry's maptype serves as the row id, so rows with the same map type share an id.
		return entites.get(position).maptype;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a newly inflated row looks up its two text views. The holder is cached in the tag
		// for recycled rows.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			//parklist
			convertView = View.inflate(context, R.layout.parklist, null);
			viewHolder.parkNameTv = (TextView) convertView.findViewById(R.id.name_textView1);
			viewHolder.parkTypeTv = (TextView) convertView.findViewById(R.id.textView1_biaoshi);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CarParkDataList.SinglePark entity = entites.get(position);
		
		viewHolder.parkNameTv.setText(entity.name);
		// Map type 1 is marked with queren_06 and any other value with queren_03. Setting the
		// background on every bind stops a recycled row from keeping its old marker.
		if (entity.maptype == 1) {
			//室外
			
			 viewHolder.parkTypeTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.queren_06));
		}else {
			//室内
			 viewHolder.parkTypeTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.queren_03));
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView parkNameTv , parkTypeTv;
	}

}
