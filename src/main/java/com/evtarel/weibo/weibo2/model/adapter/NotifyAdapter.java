/*
 * Shows notices with an unread marker and a short preview of the title and content. An unread
 * notice ("0") gets a red shape behind its icon, and title and content are cut to 16 characters.
 * Tapping a row marks that notice read in memory and redraws. It then opens WebActivity on the
 * server's notify_view page for that notice id, with the session key appended. appendData adds
 * more notices to the list given to the constructor.
 */
package com.evtarel.weibo.weibo2.model.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.entity.NotifyEntity;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.web.WebActivity;

import java.util.ArrayList;

public class NotifyAdapter extends BaseAdapter {
	ArrayList<NotifyEntity> entities;
	Context context;

	/**
	 * Adds to the constructor's list itself, so the caller sees the new notices too.
	 */
	public void appendData(ArrayList<NotifyEntity> entities) {
		this.entities.addAll(entities);
		notifyDataSetChanged();
	}

	public NotifyAdapter(ArrayList<NotifyEntity> entities, Context context) {
		this.entities = entities;
		this.context = context;
	}

	/**
	 * Gives the server id of the notice at position; the click handler uses it to build the detail
	 * URL.
	 */
	public String notifyId(int position) {
		return entities.get(position).getNotifyid();
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Integer position, not the notice entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.notify_adapter, null);

			viewHolder.notify_item_ivhead = (ImageView) convertView.findViewById(R.id.notify_item_ivhead);
			viewHolder.notify_item_title = (TextView) convertView.findViewById(R.id.notify_item_title);
			viewHolder.notify_item_content = (TextView) convertView.findViewById(R.id.notify_item_content);
			viewHolder.notify_item_delete_btn = (Button) convertView.findViewById(R.id.notify_item_delete_btn);
			viewHolder.skinwebview_layout = (LinearLayout) convertView.findViewById(R.id.skinwebview_layout);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Only "0" counts as unread; any other value shows the transparent drawable. isRead must
		// be non-null.
		if (entities.get(position).getIsRead().equals("0")) {// 未读
			viewHolder.notify_item_ivhead.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.shape_hong_notify));
		} else {
			viewHolder.notify_item_ivhead.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.touming));
		}

		String title = entities.get(position).getTitle();
		// Text longer than 16 characters keeps its first 16 plus "...". A 20-character title shows
		// 19 characters, and one of exactly 16 is left unchanged.
		if (title.length() > 16) {
			title = title.substring(0, 16) + "...";
		}

		viewHolder.notify_item_title.setText(title);
		String content = entities.get(position).getContent();
		if (content.length() > 16) {
			content = content.substring(0, 16) + "...";
		}
		viewHolder.notify_item_content.setText(content);
		// The listener is set on the whole row layout and captures this bind's position.
		viewHolder.skinwebview_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String url = Util.baseUrlGetFromLocalStringXML(context) + "/notify_view" + "?notifyid="
						+ notifyId(position) + Util.getInstance().getDataSkey();
				// The notice is marked read in memory before the page opens, so the red marker is
				// gone when the list is next drawn.
				entities.get(position).setIsRead("1");
				notifyDataSetChanged();
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", "通知详情");
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Holds one row's views; the delete button is looked up but nothing in this adapter sets a
	 * listener on it.
	 */
	class ViewHolder {
		ImageView notify_item_ivhead;
		TextView notify_item_title;
		TextView notify_item_content;
		Button notify_item_delete_btn;
		LinearLayout skinwebview_layout;
	}
}
