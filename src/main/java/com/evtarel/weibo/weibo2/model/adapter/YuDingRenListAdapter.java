/*
 * Binds a list of YuDingRenEntity records to the rows of a ListView. Each row layout is inflated
 * once and its child views are cached in a ViewHolder kept as the row's tag. getView fills each
 * row from the entity at that position and colours the left strip by whether the close time is
 * empty. It also attaches three click handlers: one opens the dialer with the entity's telephone,
 * one starts AccusaActivity with the booking id, and one shows the review text in a dialog.
 * appendData grows the same list the adapter was built with and then refreshes the list view.
 */
package com.evtarel.weibo.weibo2.model.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.map.child.AccusaActivity;
import com.evtarel.weibo.weibo2.model.entity.YuDingRenEntity;

import java.util.ArrayList;

/**
 * 主要功能：泊位主：预订人界面列表adapter
 */
public class YuDingRenListAdapter extends BaseAdapter {
	/**
	 * The constructor stores the caller's list object itself, so appendData changes that list too,
	 * and getCount reads its current size on every call.
	 */
	ArrayList<YuDingRenEntity> entities;
	Context context;
	ListView lv;
	public YuDingRenListAdapter(ArrayList<YuDingRenEntity> entities,Context context,ListView lv){
		this.entities = entities;
		this.context = context;
		this.lv = lv;
	}
	/**
	 * Adds the new records after the existing ones, then notifies the ListView so it asks getCount
	 * again and rebinds the visible rows.
	 */
	public void appendData(ArrayList<YuDingRenEntity> entities){
		this.entities.addAll(entities);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index boxed as an Integer rather than the entity at that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Lets callers that changed the held list directly ask the list view to redraw.
	 */
	public void notifyList(){
		notifyDataSetChanged();
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row always carries the ViewHolder set as its tag below, so only a fresh row
		// pays for inflation and the findViewById lookups.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.yudingrenlisat_item, null);
			viewHolder.nickname = (TextView) convertView.findViewById(R.id.nicheng);
			viewHolder.phone = (TextView) convertView.findViewById(R.id.phone);
			viewHolder.chepaihao = (TextView) convertView.findViewById(R.id.chepaihao);
			viewHolder.xinyu = (TextView) convertView.findViewById(R.id.xinyu);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.discuss = (TextView) convertView.findViewById(R.id.cheyoupingjia);
			viewHolder.bg = (TextView) convertView.findViewById(R.id.textView2_bg);
			viewHolder.left_bg = (TextView) convertView.findViewById(R.id.textView1_bg_coloe);
			viewHolder.bohao = (Button) convertView.findViewById(R.id.bodadianhao);
			viewHolder.jubao_layout = (LinearLayout) convertView.findViewById(R.id.jubao_layout);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both branches set a colour because recycled rows would otherwise keep the previous
		// entity's colour: a non-empty close time gives ff8033, an empty one gives
		// pushBerth_Top_color.
		if(!entities.get(position).getClosetime().equals("")){
			viewHolder.left_bg.setBackgroundColor(context.getResources().getColor(R.color.ff8033));
		}else{
			viewHolder.left_bg.setBackgroundColor(context.getResources().getColor(R.color.pushBerth_Top_color));
		}
		// Concatenating an empty string turns the value into a String, and a null value shows as
		// the text null.
		viewHolder.nickname.setText(entities.get(position).getNickname()+"");
		viewHolder.chepaihao.setText("车牌号:"+entities.get(position).getCarNumber());
		// The row shows post time, " - ", then close time, so an empty close time leaves the text
		// ending in " - ".
		viewHolder.time.setText(entities.get(position).getPosttime()+" - "+entities.get(position).getClosetime());
		viewHolder.discuss.setText("车友评论:"+entities.get(position).getReviewDetails());
		viewHolder.xinyu.setText("信誉:"+entities.get(position).getCredit());
		// Only a driver status of exactly "2" gives the first label; any other value, including an
		// empty one, gives the second.
		if(entities.get(position).getDriverStatus().equals("2")){
			viewHolder.phone.setText("(已认证)");
		}else{
			viewHolder.phone.setText("(未认证)");
		}
		// Handlers are replaced on every bind, so a recycled row acts on the position captured
		// here and not on the one it was first built for.
		viewHolder.bohao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// ACTION_DIAL opens the dialer with the number filled in but does not place
					// the call; any failure to start it, such as no app handling the intent, is
					// caught and printed.
					Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + entities.get(position).getTelephone()));  
					context.startActivity(it);         
				} catch (Exception e) {
					e.printStackTrace();
				}
			}	
		});
		viewHolder.jubao_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The string extras type, tag and berthorderid are passed to AccusaActivity, with
				// the booking id converted to a String.
				Intent intentks = new Intent(context, AccusaActivity.class);
				intentks.putExtra("type", "berthorderid");
				intentks.putExtra("tag", "2");
				intentks.putExtra("berthorderid", entities.get(position).getBerthorderid()+"");
				context.startActivity(intentks);
			}
		});
		viewHolder.discuss.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The positive button has a null listener, so pressing it only dismisses the
				// dialog.
				new AlertDialog.Builder(context)
				.setTitle("车友评论:")
				.setMessage(entities.get(position).getReviewDetails()+"")
				.setPositiveButton("知道了",null)
				.create()
				.show();
			}
		});
		return convertView;
	}
	/**
	 * Holds the child views of one inflated row so binding does not search the view tree again.
	 */
	class ViewHolder{
		TextView nickname;
		TextView phone;
		TextView chepaihao;
		TextView xinyu;
		TextView time;
		TextView discuss;
		TextView bg;
		TextView left_bg;
		Button bohao;
		LinearLayout more_layout;
		LinearLayout jubao_layout;
	}

}
