/*
 * Lists activity entries, each with a picture loaded by BitmapUtils from the entry's picture
 * address and a line of text. A tap on a row's click area builds an appActivity_view URL from the
 * base URL, the entry id and Util's data key. It then opens that URL in WebActivity with an
 * activity-details title.
 */
package com.evtarel.weibo.weibo2.model.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.entity.Exerciseentity;
import com.evtarel.weibo.weibo2.model.utils.LogUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.web.WebActivity;

import java.util.ArrayList;

public class ExerciseAdapter extends BaseAdapter {

	ArrayList<Exerciseentity> entites;
	Context context;
	BitmapUtils utils;

	public ExerciseAdapter(ArrayList<Exerciseentity> list, Context context) {
		this.entites = list;
		this.context = context;
		utils = new BitmapUtils(context);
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

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.exercise_item, null);
			viewHolder.tpIv = (ImageView) convertView
					.findViewById(R.id.imageView1_iv);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.textView1_adress);
			viewHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.dianjilayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Set on every bind so the loaded picture is stretched to fill the view whatever its
		// aspect ratio.
		viewHolder.tpIv.setScaleType(ImageView.ScaleType.FIT_XY);

		 // The picture address is passed as it is, without the base-URL prefix that the comment
		 // list adds to avatars.
		 utils.display(viewHolder.tpIv, entites.get(position).getTpAdress());
		 
		viewHolder.content.setText(entites.get(position).getContent());
		// The listener is replaced on each bind so it uses the final position from this call.
		viewHolder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// For example, id 5 yields the base URL + "/appActivity_view?activityid=5",
				// followed directly by whatever getDataSkey returns.
				String url = Util.baseUrlGetFromLocalStringXML(context)
						+ "/appActivity_view?activityid="
						+ entites.get(position).getId()
						+ Util.getInstance().getDataSkey();
				LogUtil.i("活动接口:" + url);
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", "活动详情");
				context.startActivity(intent);

			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView tpIv;
		TextView content;
		LinearLayout layout;

	}
}
