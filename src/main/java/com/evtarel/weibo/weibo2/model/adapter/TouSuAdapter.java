/*
 * Binds TousuEntity records to list rows showing the content behind a "投诉内容:" prefix, the post
 * time, a status label and a category label, the last two decoded from numeric strings. Rows reuse
 * a ViewHolder cached in the row tag. appendData extends the caller's list in place and triggers a
 * redraw.
 */
package com.evtarel.weibo.weibo2.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.entity.TousuEntity;

import java.util.ArrayList;

public class TouSuAdapter extends BaseAdapter {
	Context context;
	ArrayList<TousuEntity> entities;

	public TouSuAdapter(Context context, ArrayList<TousuEntity> entities) {
		super();
		this.context = context;
		this.entities = entities;
	}

	/**
	 * Adds after the existing rows, keeping earlier positions, then has the list view rebind.
	 */
	public void appendData(ArrayList<TousuEntity> entities) {
		this.entities.addAll(entities);
		this.notifyDataSetChanged();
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
		// Only a missing convertView causes inflation and view lookup; a recycled row brings its
		// holder back through getTag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.tousu_item, null);
			viewHolder.liyou = (TextView) convertView.findViewById(R.id.liyou);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.textView3_trime);
			viewHolder.state = (TextView) convertView
					.findViewById(R.id.zhuangtai_state);
			viewHolder.tousudian = (TextView) convertView
					.findViewById(R.id.textView2_jieguo);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TousuEntity entity = entities.get(position);
		// The content is concatenated after the prefix, so a null content shows as the prefix
		// followed by "null".
		viewHolder.liyou.setText("投诉内容:" + entity.getContent());
		viewHolder.time.setText(entity.getPosttime());
		// Any number other than 0 to 4, such as 5 or -1, falls to the default in-progress label,
		// so every row with a numeric status gets some label; text that is not an integer makes
		// parseInt throw out of getView.
		int status = Integer.parseInt(entity.getStatus());// 0:待审核，1：驳回，2：成功，3：协商中，4：撤销
		switch (status) {
		case 0:
			viewHolder.state.setText("待审核");
			break;
		case 1:
			viewHolder.state.setText("驳回");
			break;
		case 2:
			viewHolder.state.setText("成功");
			break;
		case 3:
			viewHolder.state.setText("协商中");
			break;
		case 4:
			viewHolder.state.setText("撤销");
			break;
		default:
			viewHolder.state.setText("处理中");
			break;
		}
		// 0 to 2 each get their own category label, while 3 and any other number share the "其它"
		// label; as with status, non-numeric text throws.
		int tag = Integer.parseInt(entity.getType());// 0:车位被入驻；1：停不到车；2：超期停车；3：其它
		switch (tag) {
		case 0:
			viewHolder.tousudian.setText("车位被入驻");
			break;
		case 1:
			viewHolder.tousudian.setText("停不到车");
			break;
		case 2:
			viewHolder.tousudian.setText("超期停车");
			break;
		case 3:
			viewHolder.tousudian.setText("其它");
			break;
		default:
			viewHolder.tousudian.setText("其它");
			break;
		}
		return convertView;
	}

	class ViewHolder {
		TextView liyou, time, state, tousudian;
	}
}
