/*
 * Binds comment entries to rows that show the commenter's nickname, review time, text and avatar.
 * Avatars are loaded by one xUtils BitmapUtils instance created in the constructor. The image
 * address is the base URL read by Util, followed by "/" and the entry's userhead path.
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

public class CommentListAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so appendData also grows the list the caller passed in.
	 */
	ArrayList<NewDisCussEntity> entities;
	Context context;
	private boolean isFling;
	private BitmapUtils utils;

	public void setFling(boolean fling) {
		isFling = fling;
	}

	public void appendData(ArrayList<NewDisCussEntity> list) {
		this.entities.addAll(list);
		notifyDataSetChanged();
	}

	public CommentListAdapter(Context context, ArrayList<NewDisCussEntity> list) {
		this.context = context;
		this.entities = list;
		utils = new BitmapUtils(context);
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
		// Only a new row inflates the layout and looks up its four views. Recycled rows take them
		// from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.comment_list_item,
					null);
			viewHolder.logo = (ImageView) convertView
					.findViewById(R.id.imageView1_discuss_park_logo);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.username_discuss);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.discuss_time);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.disucss_content);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(entities.get(position).getNickname());
		viewHolder.time.setText(entities.get(position).getReviewTime());
		viewHolder.content.setText(entities.get(position).getContent());

		Util.getInstance();
		// This runs on every bind, including recycled rows, so the image view is always pointed at
		// the current entry. For example, userhead "a.png" gives the base URL + "/a.png".
		utils.display(viewHolder.logo, Util.baseUrlGetFromLocalStringXML(context)
				+"/"+entities.get(position).getUserhead());

		return convertView;
	}

	class ViewHolder {
		ImageView logo;
		TextView name;
		TextView time;
		TextView content;
	}
}
