/*
 * Displays UserCreditData entries as rows with an integer credit value behind a "creditvalue:"
 * prefix, a post time and a description. Row views are recycled through a ViewHolde stored in each
 * row's tag. appendList adds to the list given at construction and notifies the attached view.
 */
package com.evtarel.weibo.weibo2.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.entity.UserCreditData;

import java.util.ArrayList;

public class UserCreditDataAdapter extends BaseAdapter {
	private ArrayList<UserCreditData> ucDatas;
	private Context context;

	public UserCreditDataAdapter(ArrayList<UserCreditData> ucDatas,
			Context context) {
		this.ucDatas = ucDatas;
		this.context = context;
	}

	/**
	 * The argument must be non-null, since ArrayList.addAll throws NullPointerException on null;
	 * new items go after existing ones and the notify call makes the view rebind.
	 */
	public void appendList(ArrayList<UserCreditData> list) {
		ucDatas.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ucDatas.size();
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
		ViewHolde viewHolde;
		// With no recycled row, the layout is inflated and its three text views cached; otherwise
		// the tag supplies them.
		if (convertView == null) {
			viewHolde = new ViewHolde();
			convertView = View.inflate(context,
					R.layout.usercreditdata_list_layout, null);
			viewHolde.creditvalue = (TextView) convertView
					.findViewById(R.id.credit_kjltextView2);
			viewHolde.posttime = (TextView) convertView
					.findViewById(R.id.credit_now_start_time_textView1);
			viewHolde.description = (TextView) convertView
					.findViewById(R.id.credit_now_title_textView1);
			convertView.setTag(viewHolde);
		} else {
			viewHolde = (ViewHolde) convertView.getTag();
		}
		// The int is concatenated into the label, e.g. a credit value of 15 shows as
		// "creditvalue:15".
		int temp = ucDatas.get(position).getCreditvalue();
		viewHolde.creditvalue.setText("creditvalue:" + temp);
		viewHolde.posttime.setText(ucDatas.get(position).getPosttime());
		viewHolde.description.setText(ucDatas.get(position).getDescription());
		return convertView;
	}

	
	
	/**
	 * Holds the three text views of one row so that rebinding needs no lookups.
	 */
	class ViewHolde {
		TextView creditvalue;
		TextView posttime;
		TextView description;
		
	}

}
