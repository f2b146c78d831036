/*
 * Lists collected berths, one row per BerthCollectEntity with the car park name and the berth
 * number, and turns a chosen row into a ParkEntity for the caller. The entity list is held by
 * reference and appendData grows it in place before notifying the view.
 */
package com.evtarel.weibo.weibo1.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorletia.data.CarParkDataList;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.entity.BerthCollectEntity;
import com.evtarel.weibo.weibo2.model.entity.ParkEntity;

import java.util.ArrayList;

/**
 * 收藏的车位列表：停车场名称与车位号。点击一行时，sinEntity 给出打开车场地图、导航到该车位所用的
 * ParkEntity（类型 5）。
 */
public class CollectAdapter extends BaseAdapter {
	Context context;
	ArrayList<BerthCollectEntity> entities;

	public CollectAdapter(Context context, ArrayList<BerthCollectEntity> entities) {
		this.context = context;
		this.entities = entities;
	}

	/**
	 * 行里没有图片，滑动时无需暂停加载。
	 */
	public void setFling(boolean fling) {
	}

	public void appendData(ArrayList<BerthCollectEntity> list) {
		this.entities.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * All ids and coordinates are stored as strings and parsed here. A non-numeric car park, floor
	 * or berth id, or a lat or lon that is not a number, makes parsing throw
	 * NumberFormatException.
	 */
	public ParkEntity sinEntity(int position) {
		BerthCollectEntity entity = entities.get(position);
		CarParkDataList.SinglePark sinPark = new CarParkDataList.SinglePark();
		sinPark.name = entity.getCarparkname();
		sinPark.carparkid = Integer.parseInt(entity.getCarparkid());
		// The parsed car park id fills three argument slots, the floor id goes in the fifth and
		// the berth id comes last.
		return new ParkEntity(sinPark, 5, Double.valueOf(entity.getLat()),
				Double.valueOf(entity.getLon()),
				Integer.parseInt(entity.getFloorid()), sinPark.carparkid, 0, 0,
				0, sinPark.carparkid, Integer.parseInt(entity.getBerthid()));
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
		// The two TextViews are looked up once per inflated row and then reused through the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.list_item_two_text, null);
			viewHolder.park = (TextView) convertView.findViewById(R.id.item_title);
			viewHolder.berth = (TextView) convertView.findViewById(R.id.item_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BerthCollectEntity entity = entities.get(position);
		viewHolder.park.setText(entity.getCarparkname());
		// A berth number 12 shows as 12号车位.
		viewHolder.berth.setText(entity.getBerthnum() + "号车位");
		return convertView;
	}

	class ViewHolder {
		TextView park;
		TextView berth;
	}
}
