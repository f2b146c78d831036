/*
 * Shows one row per DealFixEntity with the car number, the telephone and a status line, styled by
 * the entity's isStop value. A value of "0" gives grey label and plate backgrounds with the in-car
 * Bluetooth authorised user text. Any other value gives the green backgrounds with the text saying
 * the user is parked in the space.
 */
package com.evtarel.weibo.weibo2.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.entity.DealFixEntity;

import java.util.ArrayList;

public class DealFixListAdapter extends BaseAdapter {

	Context con;

	/**
	 * The same list object the caller passed, not a copy.
	 */
	ArrayList<DealFixEntity> Entities;
	LayoutInflater inflater;
	
	public DealFixListAdapter(Context con, ArrayList<DealFixEntity> arrayList) {
		super();
		this.con = con;
		this.inflater = LayoutInflater.from(con);
		this.Entities = arrayList;
	}


	@Override
	public int getCount() {
		return Entities.size();
	}

	/**
	 * Returns the entity at that position, not the index.
	 */
	@Override
	public Object getItem(int position) {
		return Entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// The layout is inflated with a null parent, and its views are cached in the holder tag
		// for reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.dealfixlist_item, null);
			holder.dealfix_image = (ImageView) convertView.findViewById(R.id.dealfix_image);
			holder.dealfix_chepai = (TextView) convertView.findViewById(R.id.dealfix_chepai);
			holder.dealfix_phone = (TextView) convertView.findViewById(R.id.dealfix_phone);
			holder.dealfix_status = (TextView) convertView.findViewById(R.id.dealfix_status);
												
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String phone = Entities.get(position).getTelephone();
		String isStop = Entities.get(position).getIsStop();
		String licence = Entities.get(position).getCarNumber();
		// Both branches set the image, the plate background and the status text, so a recycled row
		// never keeps the previous row's colours. isStop must not be null, or equals throws.
		if (isStop.equals("0")) {
			
			holder.dealfix_image.setBackgroundResource(R.drawable.deallist_huiselabel);
			holder.dealfix_chepai.setBackgroundResource(R.drawable.deal_list_huise);
			holder.dealfix_status.setText("车载蓝牙授权用户");
		}else{
			
			holder.dealfix_image.setBackgroundResource(R.drawable.deallist_lvselabel);
			holder.dealfix_chepai.setBackgroundResource(R.drawable.deal_list_lvse);
			holder.dealfix_status.setText("该用户正停在车位上");
		}
		holder.dealfix_chepai.setText(licence);
		holder.dealfix_phone.setText(phone);
		
		
		return convertView;
	}


	class ViewHolder {
		public ImageView dealfix_image;
		public TextView dealfix_chepai,dealfix_phone,dealfix_status;
	}
}
