/*
 * Shows the user's parking locks, one row each with car park name, berth name, lock position,
 * connection state and battery level. Rows are recycled through a cached ViewHolder, and each bind
 * rewrites the texts from the lock at that position.
 */
package com.evtarel.weibo.weibo2.model.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.entity.myLockListentity;

import java.util.ArrayList;

public class MyLockListAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList<myLockListentity> entities;
	public MyLockListAdapter(Context context,
			ArrayList<myLockListentity> entities) {
		this.context = context;
		this.entities = entities;
		inflater = LayoutInflater.from(context);
	} 
	@Override
	public int getCount() { 
		return entities.size();
	}

	@Override
	public Object getItem(int position) { 
		// Returns the lock entity itself, not its index.
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) { 
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.mylocklist_item, null); 
			holder.locklist_parkname = (TextView) convertView.findViewById(R.id.locklist_parkname); 
			holder.locklist_berthname = (TextView) convertView.findViewById(R.id.locklist_berthname);
			holder.locklist_status = (TextView) convertView.findViewById(R.id.locklist_status); 
			holder.locklist_online = (TextView) convertView.findViewById(R.id.locklist_online); 
			holder.locklist_powertext = (TextView) convertView.findViewById(R.id.locklist_powertext); 
			holder.locklist_powerimage = (ImageView) convertView.findViewById(R.id.locklist_powerimage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		myLockListentity lockListEntity = entities.get(position);   
		holder.locklist_parkname.setText(lockListEntity.getCarparkname()); 
		// Appends the suffix meaning "space number"; for example, berth "12" shows as "12号车位".
		holder.locklist_berthname.setText(lockListEntity.getBerthname()+"号车位");
		// Status "0" shows the lock as raised; any other value shows it as lowered.
		// getGroundlockStatus must not return null, since equals is called on it.
		if(lockListEntity.getGroundlockStatus().equals("0")){
			holder.locklist_status.setText("已升起");
		}else{
			holder.locklist_status.setText("已降下");
		}
		// Locks of type "2" always show online in green, whatever their online status.
		if(lockListEntity.lockType.equals("2")){
			holder.locklist_online.setText("在线");
			holder.locklist_online.setTextColor(Color.rgb(87, 174, 80)); 
		}else{
			if(lockListEntity.getOnlineStatus().equals("0")){//0:在线
				holder.locklist_online.setText("在线");
				holder.locklist_online.setTextColor(Color.rgb(87, 174, 80));
			}else if(lockListEntity.getOnlineStatus().equals("1")){//1:掉线
				holder.locklist_online.setText("掉线");
				holder.locklist_online.setTextColor(Color.RED); 
			}else{ 
				holder.locklist_online.setText("休眠");
				holder.locklist_online.setTextColor(Color.GRAY); 
			} 
		}
		
		// The server may send the literal text "null" for an unknown battery level; the text and
		// icon are then cleared.
		if(!lockListEntity.getBatteryPower().equals("null")){
			int power = 0;
			// Apart from "null", the battery text must be a decimal integer, or parseInt throws
			// NumberFormatException.
			power = Integer.parseInt(lockListEntity.getBatteryPower()); 
			holder.locklist_powertext.setText(power+"%");
			// Bands pick the icon one step below the level: 0–20 uses electricquantity0, 21–40
			// uses 20, and so on, 81–99 uses 80, and exactly 100 uses 100. For example, 55 shows
			// "55%" with electricquantity40.
			if(power<=20){
				holder.locklist_powerimage.setBackgroundResource(R.drawable.electricquantity0);
			}else if(power<=40){
				holder.locklist_powerimage.setBackgroundResource(R.drawable.electricquantity20);
			}else if(power<=60){
				holder.locklist_powerimage.setBackgroundResource(R.drawable.electricquantity40);
			}else if(power<=80){
				holder.locklist_powerimage.setBackgroundResource(R.drawable.electricquantity60);
			}else if(power<100){
				holder.locklist_powerimage.setBackgroundResource(R.drawable.electricquantity80);
			}else if(power==100){
				holder.locklist_powerimage.setBackgroundResource(R.drawable.electricquantity100);
			}
		}else{
			holder.locklist_powertext.setText("");
			// Resource 0 removes the background, so a recycled row shows no battery icon.
			holder.locklist_powerimage.setBackgroundResource(0);
		}
		
		return convertView;
	}
	class ViewHolder {
		TextView locklist_parkname;
		TextView locklist_berthname;
		TextView locklist_online;
		TextView locklist_status;
		TextView locklist_powertext;
		ImageView locklist_powerimage;
	}
}
