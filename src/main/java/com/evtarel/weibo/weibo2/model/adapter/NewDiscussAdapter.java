/*
 * Shows a list of comments, each with nickname, review time, text and an avatar. The avatar is
 * loaded through xUtils BitmapUtils from the server base URL plus "/" plus the user's head path.
 * The adapter reads from the list passed to the constructor, and appendData adds further pages to
 * that same list before redrawing.
 */
package com.evtarel.weibo.weibo2.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.entity.NewDisCussEntity;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.util.ArrayList;

public class NewDiscussAdapter extends BaseAdapter {
	ArrayList<NewDisCussEntity> entities;
	Context context;

	private boolean isFling;
	private BitmapUtils utils;

	public void setFling(boolean b) {
		isFling = b;
	}

	public void appendData(ArrayList<NewDisCussEntity> entities) {
		// Adds to the list given to the constructor, so the caller's list grows as well.
		this.entities.addAll(entities);
		notifyDataSetChanged();
	}

	public NewDiscussAdapter(Context context, ArrayList<NewDisCussEntity> entities) {
		this.context = context;
		this.entities = entities;
		// A single BitmapUtils is reused for every row's avatar load.
		utils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Integer position, not the comment entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Row views are looked up once per inflated view and cached in the tag for recycling.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.discuss_park_itrem, null);
			viewHolder.logo = (ImageView) convertView.findViewById(R.id.imageView1_discuss_park_logo);
			viewHolder.name = (TextView) convertView.findViewById(R.id.username_discuss);
			viewHolder.time = (TextView) convertView.findViewById(R.id.discuss_time);
			viewHolder.content = (TextView) convertView.findViewById(R.id.disucss_content);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 注入数据
		viewHolder.name.setText(entities.get(position).getNickname());
		viewHolder.time.setText(entities.get(position).getReviewTime());
		viewHolder.content.setText(entities.get(position).getContent());
		

		// 加载头像
		utils.display(viewHolder.logo, Util.getInstance().baseUrlGetFromLocalStringXML(context) + "/"
				+ entities.get(position).getUserhead());
		
		return convertView;
	}

	class ViewHolder {
		ImageView logo;
		TextView name;
		TextView time;
		TextView content;
	}

}
