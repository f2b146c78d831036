/*
 * Binds a list of NewNowYuDingEntity records to rows inflated from my_yuding_now_item, caching
 * each row's child views in a ViewHolder that is stored as the row's tag. getView fills in the
 * berth label, plate, order ID, post time and start-end range, plus a verification label read from
 * local preferences. It also wires the whole-row layout to open GoodsDetialActivity with the
 * entry's berthorderid. notifyIt removes an entry and redraws the list.
 */
package com.evtarel.weibo.weibo1.model.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.business.GoodsDetialActivity;
import com.evtarel.weibo.weibo2.model.entity.NewNowYuDingEntity;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;

import java.util.ArrayList;

public class YuDingNowAdapter extends BaseAdapter {

	Context context;
	ArrayList<NewNowYuDingEntity> entities;

	/**
	 * Keeps the caller's list reference rather than a copy, so notifyIt removes entries from the
	 * caller's list too.
	 */
	public YuDingNowAdapter(Context context,
			ArrayList<NewNowYuDingEntity> entities) {
		super();
		this.context = context;
		this.entities = entities;
	}

	/**
	 * 移除指定位置的条目并刷新列表
	 * 
	 * @param position
	 */
	public void notifyIt(int position) {
		// ArrayList.remove(int) shifts later entries down one place, and throws
		// IndexOutOfBoundsException unless position is in 0..size-1.
		entities.remove(position);
		// The redraw is required because getCount and getView read the list directly on every
		// pass.
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		// Row IDs are just positions, so an entry's ID drops by one when notifyIt removes an
		// earlier row.
		return position;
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
	public View getView(final int postion, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null view means there is no recycled row, so the layout is inflated and its children
		// looked up once; otherwise the holder is taken from the tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = View.inflate(context, R.layout.my_yuding_now_item, null);

			viewHolder.chepaihao = (TextView) view
					.findViewById(R.id.chepaihao);
			viewHolder.cheweihao = (TextView) view.findViewById(R.id.chewei);
			viewHolder.dingdanId = (TextView) view
					.findViewById(R.id.dingdan_id);
			viewHolder.dingdanShijian = (TextView) view
					.findViewById(R.id.dingdan_shijian);
			viewHolder.fenxiangshiduan = (TextView) view
					.findViewById(R.id.fenxiangshiduan);
			viewHolder.isRenzheng = (TextView) view
					.findViewById(R.id.isrenzheng);

			viewHolder.zhengtiLayout = (LinearLayout) view
					.findViewById(R.id.zhengti_layout);
			//进入点单详情
			viewHolder.gooutlLayout = (LinearLayout) view
					.findViewById(R.id.jinrudiandanxxiangqing);

			// The holder goes in the tag so that recycled rows skip the findViewById calls.
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		final NewNowYuDingEntity entity = entities.get(postion);

		// When both berth ID and number are empty the label is generic, e.g. carpark "A" gives
		// "A1个车位"; otherwise the number is inserted, e.g. berthnum "12" gives "A12号车位".
		if (entity.getBerthid().equals("")
				&& entity.getBerthnum().equals("")) {
			viewHolder.cheweihao.setText(entity.getCarparkname() + "1个车位");// 车位号
		} else {
			viewHolder.cheweihao.setText(entity.getCarparkname()
					+ entity.getBerthnum() + "号车位");// 车位号
		}

		viewHolder.chepaihao.setText(entity.getCarNumber());// 车牌号
		viewHolder.dingdanId.setText("订单ID:" + entity.getBerthorderid());//订单ID
		viewHolder.dingdanShijian.setText(entity.getPosttime());//订单时间
		viewHolder.fenxiangshiduan.setText(entity.getStartTime() + " - "
				+ entity.getEndTime());

		// Status "2" shows the verified label and any other value the unverified one; it comes
		// from the context, not the entity, so every row shows the same value.
		if (UserUtils.getUserDriverStatusFromLocalSharedPrefenrese(context).equals("2")) {
			viewHolder.isRenzheng.setText("已认证");
		} else {
			viewHolder.isRenzheng.setText("未认证");
		}
	
		// The listener is replaced on every bind so that a recycled row opens the entry it now
		// shows, not the one it first held.
		viewHolder.zhengtiLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent(context, GoodsDetialActivity.class);
				intent2.putExtra("berthorderid", entity.getBerthorderid());
				context.startActivity(intent2);
			}
		});

		return view;
	}

	class ViewHolder {

		LinearLayout zhengtiLayout;//整体
		LinearLayout gooutlLayout;//去点单详情页面

		TextView chepaihao;// 车牌号
		TextView cheweihao;// 车位
		TextView isRenzheng;// 认证状态
		TextView fenxiangshiduan;// 分享时间段
		TextView dingdanId;// 订单ID
		TextView dingdanShijian;// 订单时间
	}

}
