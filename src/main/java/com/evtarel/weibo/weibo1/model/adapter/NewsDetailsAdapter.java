/*
 * Shows rows of paired strings: each row's heading comes from headList and its body from
 * detailsList at the same position, with views recycled through a ViewHolder.
 */
package com.evtarel.weibo.weibo1.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtarel.weibo.R;

import java.util.ArrayList;

public class NewsDetailsAdapter extends BaseAdapter {
	Context context;
	ArrayList<String> detailsList;
	ArrayList<String> headList;
	public NewsDetailsAdapter(Context context,ArrayList<String> detailsList,ArrayList<String> headList) {
		this.context=context;
		this.detailsList=detailsList;
		this.headList=headList;
	}
	@Override
	public int getCount() {
		// Only detailsList sets the count, so headList must be at least as long.
		return detailsList.size();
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
		ViewHolder viewHolder = null;
		// Any exception, such as an IndexOutOfBoundsException from a shorter headList, is printed
		// and the view is still returned, so a failure after inflation yields a row with stale or
		// empty text.
		try {
			if (convertView == null) {
				viewHolder=new ViewHolder();
				convertView=View.inflate(context, R.layout.news_details_item, null);
				viewHolder.tv=(TextView) convertView.findViewById(R.id.textView1_item_details_data);
				viewHolder.tvHead=(TextView) convertView.findViewById(R.id.newsdeails_textView1);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) convertView.getTag();
			}
			String result=detailsList.get(position);
			viewHolder.tvHead.setText(headList.get(position));
			viewHolder.tv.setText(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		return convertView;
	}
	class ViewHolder{
		TextView tv;
		TextView tvHead;
	}
}
